/*
 * Holds one team's league standing, parsed from a JSON object in which every key is optional:
 * rank, games played, wins, losses, draws, points, points for and against, and two text fields.
 * Numeric fields are boxed Integers, so a missing or null key yields null, which callers must tell
 * apart from 0.
 */
package com.renravex.modals;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BYBTeamStanding implements Serializable {

	
	private static final long serialVersionUID = 3000l;

	private Integer rank;
	private Integer played;
	private Integer wins;
	private Integer losses;
	private Integer draws;
	/**
	 * Kept separate from pointsFor and pointsAgainst; the constructor reads each from its own key.
	 */
	private Integer points;
	private Integer pointsFor;
	private Integer pointsAgainst;
	private String winloss;
	private String summary;
	
	
	/**
	 * This is the only constructor, so a standing can only be created from JSON; setters adjust it
	 * afterwards.
	 */
	public BYBTeamStanding(JSONObject teamStendingDetails)
	{
		// Reads happen in declaration order inside one try block, so a bad value stops the rest.
		// Example: {"rank":"first","wins":3} makes getInt throw on rank, so wins and every later
		// field stay null.
		try
		{
			// getInt accepts numbers and numeric strings and truncates decimals, so "5" and 5.8
			// both become 5.
			if(teamStendingDetails.has("rank") && teamStendingDetails.isNull("rank")==false)
			{rank=teamStendingDetails.getInt("rank");}
			if(teamStendingDetails.has("played") && teamStendingDetails.isNull("played")==false)
			{played=teamStendingDetails.getInt("played");}
			if(teamStendingDetails.has("wins") && teamStendingDetails.isNull("wins")==false)
			{wins=teamStendingDetails.getInt("wins");}
			if(teamStendingDetails.has("losses") && teamStendingDetails.isNull("losses")==false)
			{losses=teamStendingDetails.getInt("losses");}
			if(teamStendingDetails.has("draws") && teamStendingDetails.isNull("draws")==false)
			{draws=teamStendingDetails.getInt("draws");}
			if(teamStendingDetails.has("points") && teamStendingDetails.isNull("points")==false)
			{points=teamStendingDetails.getInt("points");}
			if(teamStendingDetails.has("pointsFor") && teamStendingDetails.isNull("pointsFor")==false)
			{pointsFor=teamStendingDetails.getInt("pointsFor");}
			if(teamStendingDetails.has("pointsAgainst") && teamStendingDetails.isNull("pointsAgainst")==false)
			{pointsAgainst=teamStendingDetails.getInt("pointsAgainst");}
			// winloss and summary use getString, which turns any non-null JSON value, including a
			// number, into text.
			if(teamStendingDetails.has("winloss") && teamStendingDetails.isNull("winloss")==false)
			{winloss=teamStendingDetails.getString("winloss");}
			if(teamStendingDetails.has("summary") && teamStendingDetails.isNull("summary")==false)
			{summary=teamStendingDetails.getString("summary");}
			
			
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
	
	
	public Integer getRank() {
		return rank;
	}
	public void setRank(Integer rank) {
		this.rank = rank;
	}

	public Integer getPlayed() {
		return played;
	}
	public void setPlayed(Integer played) {
		this.played = played;
	}

	public Integer getWins() {
		return wins;
	}
	public void setWins(Integer wins) {
		this.wins = wins;
	}
	public Integer getLosses() {
		return losses;
	}
	public void setLosses(Integer losses) {
		this.losses = losses;
	}

	public Integer getDraws() {
		return draws;
	}
	public void setDraws(Integer draws) {
		this.draws = draws;
	}

	public Integer getPointsFor() {
		return pointsFor;
	}
	public void setPointsFor(Integer pointsFor) {
		this.pointsFor = pointsFor;
	}

	public Integer getPointsAgainst() {
		return pointsAgainst;
	}
	public void setPointsAgainst(Integer pointsAgainst) {
		this.pointsAgainst = pointsAgainst;
	}

	public Integer getPoints() {
		return points;
	}
	public void setPoints(Integer points) {
		this.points = points;
	}

	public String getWinloss() {
		return winloss;
	}
	public void setWinloss(String winloss) {
		this.winloss = winloss;
	}

	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
		
		
}
