/*
 * Holds a user's relationship state: friendship and pending request flags, following, competition
 * membership, sport, common followers, and place and balls as text. The JSON constructor reads
 * each optional key on its own and stores it through the setters. The no-argument constructor sets
 * only the two friendship flags. getLeagueArray is separate from construction: it builds BYBLeague
 * objects from a response's "data" array and resets the numberOfMatchesByLeagueId map, but it does
 * not touch the leagues field.
 */
package com.renravex.modals;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BYBUserFriendStateMetaData implements Serializable {


	/**
	 * Changing this value makes instances serialized with the old value fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 15344L;
	/**
	 * Public as well as reachable through isMyFriend/setMyFriend, so direct writes skip the
	 * setter; the JSON constructor fills it from the "friend" key.
	 */
	public boolean myFriend;
    public boolean invitationPending; //if a friend request has been sent
    private ArrayList<BYBLeague> leagues;
    private HashMap<String, String> numberOfMatchesByLeagueId;
    private boolean following;
    private String sport;
    private String inCommonFollowers;
    private boolean compMember;
    private boolean compInvitePending;
    private boolean friendRequestInvitee;//if a i have received friend request
	/**
	 * Numeric "place" and "balls" values are stored as decimal text, so place 3 becomes "3"; both
	 * stay null when the key is absent.
	 */
	private String ballsString;
	private String placeString;

	public boolean isFriendRequestInvitee() {
		return friendRequestInvitee;
	}

	public void setFriendRequestInvitee(boolean friendRequestInvitee) {
		this.friendRequestInvitee = friendRequestInvitee;
	}

	public String getPlaceString() {
		return placeString;
	}

	public void setPlaceString(String placeString) {
		this.placeString = placeString;
	}

	public String getBallsString() {
		return ballsString;
	}

	public void setBallsString(String ballsString) {
		this.ballsString = ballsString;
	}

	public boolean isCompMember() {
		return compMember;
	}

	public void setCompMember(boolean compMember) {
		this.compMember = compMember;
	}

	public boolean isCompInvitePending() {
		return compInvitePending;
	}

	public void setCompInvitePending(boolean compInvitePending) {
		this.compInvitePending = compInvitePending;
	}

	/**
	 * Every other field keeps its Java default: null for the list, map and strings, false for the
	 * other booleans.
	 */
	public BYBUserFriendStateMetaData() {
        this.myFriend = false;
        this.invitationPending = false;
    }

	
	public boolean isMyFriend() {
		return myFriend;
	}
	public void setMyFriend(boolean myFriend) {
		this.myFriend = myFriend;
	}
	
	public boolean isInvitationPending() {
		return invitationPending;
	}
	
	public void setInvitationPending(boolean invitationPending) {
		this.invitationPending = invitationPending;
	}
	
	public ArrayList<BYBLeague> getLeagues() {
		return leagues;
	}
	
	public void setLeagues(ArrayList<BYBLeague> leagues) {
		this.leagues = leagues;
	}
	
	public boolean getFollowing() {
		return following;
	}

	public void setFollowing(boolean following) {
		this.following = following;
	}
	
	public String getSport() {
		return sport;
	}
	
	public void setSport(String sport) {
		this.sport = sport;
	}

	public String getInCommonFollowers() {
		return inCommonFollowers;
	}

	public void setInCommonFollowers(String inCommonFollowers) {
		this.inCommonFollowers = inCommonFollowers;
	}

	/**
	 * Each key is optional and checked with has() before it is read, so an absent key leaves its
	 * field at the default. All reads share one try block: the first value of the wrong type
	 * throws, the exception is printed, and every key after it in the order below stays unread.
	 * For example, a non-numeric "place" stops parsing before anything is set.
	 */
	public BYBUserFriendStateMetaData(JSONObject userFriendsStateMetaDataJsonObject){

		try {

			//Place
			if(userFriendsStateMetaDataJsonObject.has("place")) {
				setPlaceString(userFriendsStateMetaDataJsonObject.getInt("place") + "");
			}

			//balls
			if(userFriendsStateMetaDataJsonObject.has("balls")) {
				setBallsString(userFriendsStateMetaDataJsonObject.getInt("balls") + "");
			}

			//Is competition invitation pending?
			if(userFriendsStateMetaDataJsonObject.has("compInvitePending")) {
				this.compInvitePending = userFriendsStateMetaDataJsonObject.getBoolean("compInvitePending");
			}

			//Is competition member?
			if(userFriendsStateMetaDataJsonObject.has("compMember")) {
				this.compMember = userFriendsStateMetaDataJsonObject.getBoolean("compMember");
			}

			//Is user a friend?
			if(userFriendsStateMetaDataJsonObject.has("friend")) {
				setMyFriend(userFriendsStateMetaDataJsonObject.getBoolean("friend"));
			}

			//Is pending invitation?
			if(userFriendsStateMetaDataJsonObject.has("invitationPending")) {
				// Only the first present key among "invitationPending", "friendRequestPending" and
				// "friendRequestInvitee" is used, so friendRequestPending false with
				// friendRequestInvitee true gives false. The "friendRequestInvitee" key feeds
				// invitationPending, not the friendRequestInvitee field, which this constructor
				// never sets.
				setInvitationPending(userFriendsStateMetaDataJsonObject.getBoolean("invitationPending"));

			}else if(userFriendsStateMetaDataJsonObject.has("friendRequestPending")) {
				setInvitationPending(userFriendsStateMetaDataJsonObject.getBoolean("friendRequestPending"));
			}else if(userFriendsStateMetaDataJsonObject.has("friendRequestInvitee")) {
				setInvitationPending(userFriendsStateMetaDataJsonObject.getBoolean("friendRequestInvitee"));
			}

			//set sport
			if(userFriendsStateMetaDataJsonObject.has("sport") && !userFriendsStateMetaDataJsonObject.isNull("sport")) {
				setSport(userFriendsStateMetaDataJsonObject.getString("sport"));
			}

			//is follwoing ?
			if(userFriendsStateMetaDataJsonObject.has("following")) {
				setFollowing(userFriendsStateMetaDataJsonObject.getBoolean("following"));
			}

			//leagues are not read here
			if(userFriendsStateMetaDataJsonObject.has("leagues") ) {
				if(!userFriendsStateMetaDataJsonObject.isNull("leagues")){

				}
			}

			//set in common followers details
			if(userFriendsStateMetaDataJsonObject.has("inCommonFollowers") && !userFriendsStateMetaDataJsonObject.isNull("inCommonFollowers")) {
				setInCommonFollowers(userFriendsStateMetaDataJsonObject.getString("inCommonFollowers"));
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		
		
		
	}
	
	
	/**
	 * Builds a new list on each call and returns it without storing it in the leagues field. On
	 * JSONException the leagues built so far are returned: with three entries where the third is
	 * not an object, the list holds two.
	 */
	public ArrayList<BYBLeague> getLeagueArray(JSONObject usersLeaguesJsonObject){
		
		ArrayList<BYBLeague> myLeague = new ArrayList<BYBLeague>();
		
		try {
			
			JSONArray leaguesAndMatchesJsonArray = usersLeaguesJsonObject.getJSONArray("data");
			
			// Created only after "data" is found, so a missing "data" key returns an empty list
			// and leaves the previous map in place.
			numberOfMatchesByLeagueId = new HashMap<String, String>();
			
			for (int i = 0; i < leaguesAndMatchesJsonArray.length(); i++) {
				
				JSONObject leagueJsonObject = leaguesAndMatchesJsonArray.getJSONObject(i);
				
				BYBLeague league = new BYBLeague(leagueJsonObject);
				
				myLeague.add(league);
				
			}
			
			return myLeague;
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return myLeague;
		
	}	
}
