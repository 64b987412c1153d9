/*
 * Holds per-match data for the current user, filled once from a JSON object and later refreshed in
 * place: tip and bet ids, a power-up, ball counts, friend activity counts, an open challenge and
 * team points. The JSON constructor reads each key only when it is present and non-null, so absent
 * keys leave their fields null. updateMatchMetaData merges a newer instance into this one. Scalar
 * fields are overwritten outright, while the single bet and the challenge list are updated object
 * by object through BYBBets, so existing bet objects keep their identity.
 */
package com.renravex.modals;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BYBMatchMetaData implements Serializable{

	
	
	
	/**
	 * Fixed stream version id; Java serialization rejects streams written with a different value,
	 * so changing it makes previously serialized copies unreadable.
	 */
	private static final long serialVersionUID = 5000L;
	
	
	
	private String mTippedTeamId;
	private String mTippedBetId;
	private String mActivePowerUp;
	/**
	 * This and the following count fields are strings: getString in the constructor turns a JSON
	 * number such as 4 into "4", so callers must parse them.
	 */
	private String mMyBallsMatched;
	private String mMyBallsUnmatched;
	private String mFriendTipsCount;
	private String mFriendBetsCount;
	private String mFriendMsgsCount;
	
	private String openChallengeBetId;
	private String challengedTeamId;
	private String myTeamBMatchedPoints;
	private String myTeamAMatchedPoints ;
	private BYBBets bet;
	private ArrayList<BYBBets> challenges;
	/**
	 * Boxed so that an absent or null JSON value stays null rather than becoming 0.
	 */
	private Integer openChallengeAmount ;
	
	
	
	/**
	 * Merges a newer copy into this instance; a null argument leaves everything unchanged.
	 */
	public void updateMatchMetaData(BYBMatchMetaData metaData)
	{
		if(metaData!=null)
		{
		
			// Scalar fields are copied unconditionally, so a null in metaData clears the current
			// value rather than keeping it.
			mTippedTeamId=metaData.mTippedTeamId;
			mTippedBetId=metaData.mTippedBetId;
			mActivePowerUp=metaData.mActivePowerUp;
			mMyBallsMatched=metaData.mMyBallsMatched;
			mMyBallsUnmatched=metaData.mMyBallsUnmatched;
			mFriendTipsCount=metaData.mFriendTipsCount;
			mFriendBetsCount=metaData.mFriendBetsCount;
			mFriendMsgsCount=metaData.mFriendMsgsCount;
			openChallengeBetId=metaData.openChallengeBetId;
			challengedTeamId=metaData.challengedTeamId;
			myTeamBMatchedPoints=metaData.myTeamBMatchedPoints;
			myTeamAMatchedPoints=metaData.myTeamAMatchedPoints;
			openChallengeAmount=metaData.openChallengeAmount;
			
			
			
			
			// When both lists exist, an incoming bet whose id matches an existing one
			// case-insensitively updates that object in place, and an unmatched one is appended.
			// Existing bets absent from the update are never removed. Example: existing [A, B] and
			// incoming [b, C] update B from b and give the list [A, B, C].
			if(this.challenges!=null && metaData.challenges!=null)
			{
				// New bets are gathered here and appended only after the scan, so each incoming
				// bet is compared against the original entries only, never against another
				// incoming one.
				ArrayList<BYBBets> challenges= new ArrayList<BYBBets>();
				for(int j=0;j<metaData.getChallenges().size();j++)
				{
					BYBBets newBet= metaData.getChallenges().get(j);
					
					boolean isObjectFound = false;
				
					for(int i=0;i< this.getChallenges().size();i++)
					{
						BYBBets oldBet= this.getChallenges().get(i);
						Log.d("Challenge Status", "New Bet ID:"+newBet.getID()+" Old Bet ID:"+oldBet.getID());
						if(oldBet.getID().equalsIgnoreCase(newBet.getID()))
						{
							oldBet.updateBet(newBet);
							isObjectFound = true;
							// Stops at the first match, so only one existing bet with that id is
							// updated.
							break;
						}
						
					}
					
					if (!isObjectFound)
					{
						challenges.add(newBet);
					}
					
							
				}
				if(challenges.size() >0) this.getChallenges().addAll(challenges);
			}
			else if(this.challenges==null && metaData.challenges!=null)
			{
				// With no current list, the incoming list object itself is adopted, so both
				// instances hold the same list afterward.
				this.challenges =metaData.challenges;
			}
			
			
			
			// The single bet follows the same rule: update the existing object in place when both
			// are present, adopt the incoming one when only it exists, and keep the current bet
			// when the update has none.
			if(this.bet!=null && metaData.bet!=null)
			{
				bet.updateBet(metaData.bet);
			}
			else if(metaData.bet!=null)
			{
				this.bet = metaData.bet;
			}
			
			
			
		}
		
	}
	
	
	
	public BYBMatchMetaData(JSONObject matchMetaData)
	{
		 // All reads share one try block, so a JSONException stops the remaining reads: fields
		 // parsed before the failure keep their values and later ones stay null.
		 try 
		 {
			// isNull is true both for a missing key and for an explicit JSON null, so either case
			// leaves bet null.
			if(!matchMetaData.isNull("bet"))
			{
				 bet = new BYBBets(matchMetaData.getJSONObject("bet"));
			}
			 
			 if(!matchMetaData.isNull("challenges"))
			 {
				 // The list is created before its elements are parsed, so a failure part way
				 // through leaves a partly filled list.
				 challenges =  new ArrayList<BYBBets>();
				 JSONArray closeArray = matchMetaData.getJSONArray("challenges");
					for (int position = 0; position < closeArray.length(); position++) 
					{
						BYBBets open = new BYBBets(closeArray.getJSONObject(position));
						challenges.add(open);
					}
			 }
			 
			// getInt also accepts numeric strings and truncates decimals, so "7" and 7.9 both
			// yield 7.
			if (matchMetaData.has("openChallengeAmount") && matchMetaData.isNull("openChallengeAmount") == false) {
				 openChallengeAmount = matchMetaData
						.getInt("openChallengeAmount");
				}
			 
			 
			 if(matchMetaData.has("tippedTeamId") && 
					 matchMetaData.isNull("tippedTeamId")==false)
			 {mTippedTeamId=matchMetaData.getString("tippedTeamId");}
			 
			 if(matchMetaData.has("tippedBetId") && 
					 matchMetaData.isNull("tippedBetId")==false)
			 {mTippedBetId=matchMetaData.getString("tippedBetId");}
			 
			 if(matchMetaData.has("activePowerUp") && 
					 matchMetaData.isNull("activePowerUp")==false)
			 {mActivePowerUp=matchMetaData.getString("activePowerUp");}
			 
			 if(matchMetaData.has("myBallsMatched") && 
					 matchMetaData.isNull("myBallsMatched")==false)
			 {mMyBallsMatched=matchMetaData.getString("myBallsMatched");}
			 
			 if(matchMetaData.has("myBallsUnmatched") && 
					 matchMetaData.isNull("myBallsUnmatched")==false)
			 {mMyBallsUnmatched=matchMetaData.getString("myBallsUnmatched");}
			 
			 if(matchMetaData.has("friendTipsCount") && 
					 matchMetaData.isNull("friendTipsCount")==false)
			 {mFriendTipsCount=matchMetaData.getString("friendTipsCount");}
			 
			 if(matchMetaData.has("friendBetsCount") && 
					 matchMetaData.isNull("friendBetsCount")==false)
			 {mFriendBetsCount=matchMetaData.getString("friendBetsCount");}
			 
			 if(matchMetaData.has("friendMsgsCount") && 
					 matchMetaData.isNull("friendMsgsCount")==false)
			 {mFriendMsgsCount=matchMetaData.getString("friendMsgsCount");}
			 
			 if(matchMetaData.has("openChallengeBetId") && 
					 matchMetaData.isNull("openChallengeBetId")==false)
			 {openChallengeBetId=matchMetaData.getString("openChallengeBetId");}
			 
			 if(matchMetaData.has("challengedTeamId") && 
					 matchMetaData.isNull("challengedTeamId")==false)
			 {challengedTeamId=matchMetaData.getString("challengedTeamId");}
			 
			 if(matchMetaData.has("myTeamBMatchedPoints") && 
					 matchMetaData.isNull("myTeamBMatchedPoints")==false)
			 {myTeamBMatchedPoints=matchMetaData.getString("myTeamBMatchedPoints");}
			 
			 if(matchMetaData.has("myTeamAMatchedPoints") && 
					 matchMetaData.isNull("myTeamAMatchedPoints")==false)
			 {myTeamAMatchedPoints=matchMetaData.getString("myTeamAMatchedPoints");}
			 
			 
			 
		 } catch (JSONException e) 
		 {
			e.printStackTrace();
		
		 }
		
		
	}
	
	/**
	 * Leaves every field null; calling updateMatchMetaData on such an instance adopts the incoming
	 * bet and challenge list objects directly.
	 */
	public BYBMatchMetaData()
	{
		
	}
	
	
	public String getmTippedTeamId() {
				return mTippedTeamId;
			}
		
	
	public void setmTippedTeamId(String mTippedTeamId) {
				this.mTippedTeamId = mTippedTeamId;
			}
		
	
	public String getmTippedBetId() {
				return mTippedBetId;
			}
		
	
	public void setmTippedBetId(String mTippedBetId) {
				this.mTippedBetId = mTippedBetId;
			}
		
	
	public String getmActivePowerUp() {
				return mActivePowerUp;
			}
		
	
	public void setmActivePowerUp(String mActivePowerUp) {
				this.mActivePowerUp = mActivePowerUp;
			}
		
	
	public String getmMyBallsMatched() {
				return mMyBallsMatched;
			}
		
	
	public void setmMyBallsMatched(String mMyBallsMatched) {
				this.mMyBallsMatched = mMyBallsMatched;
			}
		
	
	public String getmMyBallsUnmatched() {
				return mMyBallsUnmatched;
			}
		
	
	public void setmMyBallsUnmatched(String mMyBallsUnmatched) {
				this.mMyBallsUnmatched = mMyBallsUnmatched;
			}
		
	
	public String getmFriendTipsCount() {
				return mFriendTipsCount;
			}
		
	
	public void setmFriendTipsCount(String mFriendTipsCount) {
				this.mFriendTipsCount = mFriendTipsCount;
			}
		
	
	public String getmFriendBetsCount() {
				return mFriendBetsCount;
			}
		
	
	public void setmFriendBetsCount(String mFriendBetsCount) {
				this.mFriendBetsCount = mFriendBetsCount;
			}
		
	
	public String getmFriendMsgsCount() {
				return mFriendMsgsCount;
			}
		
	
	public void setmFriendMsgsCount(String mFriendMsgsCount) {
				this.mFriendMsgsCount = mFriendMsgsCount;
			}



	public String getOpenChallengeBetId() {
		return openChallengeBetId;
	}



	public void setOpenChallengeBetId(String openChallengeBetId) {
		this.openChallengeBetId = openChallengeBetId;
	}



	public String getChallengedTeamId() {
		return challengedTeamId;
	}



	public void setChallengedTeamId(String challengedTeamId) {
		this.challengedTeamId = challengedTeamId;
	}



	public String getMyTeamBMatchedPoints() {
		return myTeamBMatchedPoints;
	}



	public void setMyTeamBMatchedPoints(String myTeamBMatchedPoints) {
		this.myTeamBMatchedPoints = myTeamBMatchedPoints;
	}



	public String getMyTeamAMatchedPoints() {
		return myTeamAMatchedPoints;
	}



	public void setMyTeamAMatchedPoints(String myTeamAMatchedPoints) {
		this.myTeamAMatchedPoints = myTeamAMatchedPoints;
	}

	
	
	
	public BYBBets getBet() {
		return bet;
	}



	public void setBet(BYBBets bet) {
		this.bet = bet;
	}



	/**
	 * Returns the live list, not a copy, so changes made by callers affect later merges.
	 */
	public ArrayList<BYBBets> getChallenges() {
		return challenges;
	}



	public void setChallenges(ArrayList<BYBBets> challenges) {
		this.challenges = challenges;
	}



	public Integer getOpenChallengeAmount() {
		return openChallengeAmount;
	}



	public void setOpenChallengeAmount(Integer openChallengeAmount) {
		this.openChallengeAmount = openChallengeAmount;
	}


	
	
	
	
	
	
}
