/*
 * Parses a dashboard response into a list of prize pools, a list of marketing messages and several
 * counters. The constructor descends into the "data" object and fills the fields in order. A
 * JSONException at any step is printed, and every field after it stays null. updateDashboard lets
 * a freshly parsed instance refresh an existing one in place.
 */
package com.renravex.modals;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SNDashboard 
{
	ArrayList<SNPrizePool> comps;
	ArrayList<SNMarketingMessage> marketingMessages;
	/**
	 * The counters are Integer, not int, so any counter that was not parsed stays null, and
	 * unboxing it throws.
	 */
	Integer pointsUnread;
	Integer suggestedUnred;
	Integer messagesUnread;
	Integer followersUnread;
	Integer pointsWaitingForAcceptance;
	Integer pointsWaitingForResult;
	Integer privateChallengesUnread;
	
	public SNDashboard(JSONObject jsonData)
	{
		try {
			JSONObject data = jsonData.getJSONObject("data");
			// If "comps" is missing, the throw comes before the list is created, so comps stays
			// null rather than empty, and marketingMessages is never read.
			JSONArray currentComps = data.getJSONArray("comps");
			comps = new ArrayList<SNPrizePool>();
			
			for (int cloop = 0; cloop < currentComps.length(); cloop++) 
			{
				JSONObject jobj=currentComps.getJSONObject(cloop);
				SNPrizePool comp = new SNPrizePool(jobj);
				comps.add(comp);
			}
			
			JSONArray currentMarketingMessages = data.getJSONArray("marketingMessages");
			marketingMessages = new ArrayList<SNMarketingMessage>();
			
			for (int mloop = 0; mloop < currentMarketingMessages.length(); mloop++) 
			{
				JSONObject jobj=currentMarketingMessages.getJSONObject(mloop);
				SNMarketingMessage marketingMessage = new SNMarketingMessage(jobj);
				marketingMessages.add(marketingMessage);
			}
			
			// These five keys are required. getInt throws when one is missing or cannot be read as
			// a number, which leaves the remaining counters and both points fields null. The key
			// "suggestedUnread" feeds the field suggestedUnred.
			suggestedUnred = data.getInt("suggestedUnread");
			messagesUnread = data.getInt("messagesUnread");
			followersUnread = data.getInt("followersUnread");
			privateChallengesUnread = data.getInt("privateChallengesUnread");
			pointsUnread = data.getInt("pointsUnread");
			
			// Each points field prefers its own key and falls back to another name. With no
			// "pointsWaitingForAcceptance" but "pointsSent": 3, the field becomes 3; with neither
			// key, it stays null.
			if (data.has("pointsWaitingForAcceptance"))
			{
				pointsWaitingForAcceptance = data.getInt("pointsWaitingForAcceptance");
			}
			else if (data.has("pointsSent"))
			{
				pointsWaitingForAcceptance = data.getInt("pointsSent");	
			}
			
			if (data.has("pointsWaitingForResult"))
			{
				pointsWaitingForResult = data.getInt("pointsWaitingForResult");
			}
			else if (data.has("pointsAccepted"))
			{
				pointsWaitingForResult = data.getInt("pointsAccepted");
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Copies both list references and the five unread counters from the other dashboard, so
	 * afterwards the two share the same lists. pointsWaitingForAcceptance and
	 * pointsWaitingForResult keep their old values.
	 */
	public void updateDashboard( SNDashboard sndashboard)
	{
		this.comps = sndashboard.comps;
		this.marketingMessages = sndashboard.marketingMessages;
		this.pointsUnread = sndashboard.pointsUnread;
		this.suggestedUnred = sndashboard.suggestedUnred;
		this.messagesUnread = sndashboard.messagesUnread;
		this.followersUnread = sndashboard.followersUnread;
		this.privateChallengesUnread = sndashboard.privateChallengesUnread;
	}
	
	public ArrayList<SNPrizePool> getComps() {
		return comps;
	}

	public void setComps(ArrayList<SNPrizePool> comps) {
		this.comps = comps;
	}

	public ArrayList<SNMarketingMessage> getMarketingMessages() {
		return marketingMessages;
	}

	public void setMarketingMessages(ArrayList<SNMarketingMessage> marketingMessages) {
		this.marketingMessages = marketingMessages;
	}

	public Integer getPointsUnread() {
		return pointsUnread;
	}

	public void setPointsUnread(Integer pointsUnread) {
		this.pointsUnread = pointsUnread;
	}

	public Integer getSuggestedUnred() {
		return suggestedUnred;
	}

	public void setSuggestedUnred(Integer suggestedUnred) {
		this.suggestedUnred = suggestedUnred;
	}

	public Integer getMessagesUnread() {
		return messagesUnread;
	}

	public void setMessagesUnread(Integer messagesUnread) {
		this.messagesUnread = messagesUnread;
	}

	public Integer getFollowersUnread() {
		return followersUnread;
	}

	public void setFollowersUnread(Integer followersUnread) {
		this.followersUnread = followersUnread;
	}

	public Integer getPointsWaitingForAcceptance() {
		return pointsWaitingForAcceptance;
	}

	public void setPointsWaitingForAcceptance(Integer pointsWaitingForAcceptance) {
		this.pointsWaitingForAcceptance = pointsWaitingForAcceptance;
	}

	public Integer getPointsWaitingForResult() {
		return pointsWaitingForResult;
	}

	public void setPointsWaitingForResult(Integer pointsWaitingForResult) {
		this.pointsWaitingForResult = pointsWaitingForResult;
	}

	public Integer getPrivateChallengesUnread() {
		return privateChallengesUnread;
	}

	public void setPrivateChallengesUnread(Integer privateChallengesUnread) {
		this.privateChallengesUnread = privateChallengesUnread;
	}
	
}
