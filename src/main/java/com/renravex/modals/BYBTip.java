/*
 * Holds a bet record with its amounts, times, status, result and the initiating and accepting
 * users. It is parsed from a JSON object that wraps those fields under a "bet" key. Every inner
 * key is optional, and the two users are built by BYBUser's JSON constructor. The class does not
 * implement Serializable.
 */
package com.renravex.modals;

import org.json.JSONException;
import org.json.JSONObject;

public class BYBTip {

	
	private String acceptTime;
	private BYBUser acceptedUser;
	private String amount;
	private String betTeamId;
	private String betTime ;
	private String id;
	private BYBUser initiatorUser;
	private String initiatorUserId;
	private String lastModifiedTime;
	private String matchId;
	private String matchedAmount;
	private String result;
	private String status;
	
	
	
	
	
	public String getAcceptTime() {
		return acceptTime;
	}
	public void setAcceptTime(String acceptTime) {
		this.acceptTime = acceptTime;
	}
	public BYBUser getAcceptedUser() {
		return acceptedUser;
	}
	public void setAcceptedUser(BYBUser acceptedUser) {
		this.acceptedUser = acceptedUser;
	}
	public String getAmount() {
		return amount;
	}
	public void setAmount(String amount) {
		this.amount = amount;
	}
	public String getBetTeamId() {
		return betTeamId;
	}
	public void setBetTeamId(String betTeamId) {
		this.betTeamId = betTeamId;
	}
	public String getBetTime() {
		return betTime;
	}
	public void setBetTime(String betTime) {
		this.betTime = betTime;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public BYBUser getInitiatorUser() {
		return initiatorUser;
	}
	public void setInitiatorUser(BYBUser initiatorUser) {
		this.initiatorUser = initiatorUser;
	}
	public String getInitiatorUserId() {
		return initiatorUserId;
	}
	public void setInitiatorUserId(String initiatorUserId) {
		this.initiatorUserId = initiatorUserId;
	}
	public String getLastModifiedTime() {
		return lastModifiedTime;
	}
	public void setLastModifiedTime(String lastModifiedTime) {
		this.lastModifiedTime = lastModifiedTime;
	}
	public String getMatchId() {
		return matchId;
	}
	public void setMatchId(String matchId) {
		this.matchId = matchId;
	}
	public String getMatchedAmount() {
		return matchedAmount;
	}
	public void setMatchedAmount(String matchedAmount) {
		this.matchedAmount = matchedAmount;
	}
	public String getResult() {
		return result;
	}
	public void setResult(String result) {
		this.result = result;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	
	
	/**
	 * This is the only constructor; fields are filled through the setters, in the order shown.
	 */
	public BYBTip(JSONObject jsonObject)
	{
		try
		{
			// All fields sit under "bet"; if that key is missing or not an object, getJSONObject
			// throws at once and every field stays null.
			JSONObject jsonObject1= jsonObject.getJSONObject("bet");
			 
			// Only isNull is checked; it is true for an absent key as well as for a JSON null, so
			// either case leaves the field null.
			if(jsonObject1.isNull("id") == false)
			{setId(jsonObject1.getString("id"));}
			
			// Read as an int and turned into a string, so 25 gives "25" and 25.9 also gives "25".
			// matchedAmount below is taken with getString, so 25.9 there stays "25.9".
			if(jsonObject1.isNull("amount") == false)
			{setAmount(jsonObject1.getInt("amount")+"");}
			
			if(jsonObject1.isNull("lastModifiedTime") == false)
			{setLastModifiedTime(jsonObject1.getString("lastModifiedTime"));}
			
			if(jsonObject1.isNull("initiatorUserId") == false)
			{setInitiatorUserId(jsonObject1.getString("initiatorUserId"));}
			
			if(jsonObject1.isNull("result") == false)
			{setResult(jsonObject1.getString("result"));}
			
			if(jsonObject1.isNull("betTeamId") == false)
			{setBetTeamId(jsonObject1.getString("betTeamId"));}
			
			if(jsonObject1.isNull("status") == false)
			{setStatus(jsonObject1.getString("status"));}
			
			if(jsonObject1.isNull("acceptTime") == false)
			{setAcceptTime(jsonObject1.getString("acceptTime"));}
			
			if(jsonObject1.isNull("betTime") == false)
			{setBetTime(jsonObject1.getString("betTime"));}
			
			// A nested user object is parsed here; if it is present but not an object, the
			// exception skips matchId, matchedAmount and initiatorUser.
			if(jsonObject1.isNull("acceptedUser") == false)
			{
				BYBUser user=new BYBUser(jsonObject1.getJSONObject("acceptedUser"));
				setAcceptedUser(user);
			}
			
			if(jsonObject1.isNull("matchId") == false)
			{setMatchId(jsonObject1.getString("matchId"));}
			
			if(jsonObject1.isNull("matchedAmount") == false)
			{setMatchedAmount(jsonObject1.getString("matchedAmount"));}
			
			if(jsonObject1.isNull("initiatorUser") == false)
			{
				BYBUser user=new BYBUser(jsonObject1.getJSONObject("initiatorUser"));
				setInitiatorUser(user);
			}
			 
		}
		 	catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}
}
