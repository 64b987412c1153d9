/*
 * Reads the "activePowerup", "friend" and "invitationPending" keys of a user meta JSON object into
 * fields, each only when present, and exposes them through getters and setters.
 */
package com.renravex.modals;

import org.json.JSONException;
import org.json.JSONObject;

public class BYBUserMeta {
	
	private String activePowerup;
	private boolean friend;
	private boolean invitationPending;
	
	/**
	 * The reads run in that order inside one try block. A wrong-typed value, such as "friend"
	 * holding a non-boolean, is printed, and both it and "invitationPending" stay unread at false.
	 * Absent keys leave activePowerup null and the flags false.
	 */
	public BYBUserMeta(JSONObject userMetaJsonObject){
		
		try {
			
			//set Active Powerup
			if(userMetaJsonObject.has("activePowerup")) {
				setActivePowerup(userMetaJsonObject.getString("activePowerup"));
			}
			
			//set Friend
			if(userMetaJsonObject.has("friend")) {
				setFriend(userMetaJsonObject.getBoolean("friend"));
			}
			
			//set Invitation Pending
			if(userMetaJsonObject.has("invitationPending")) {
				setInvitationPending(userMetaJsonObject.getBoolean("invitationPending"));
			}
			
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		
	}
	
	public String getActivePowerup() {
		return activePowerup;
	}
	public void setActivePowerup(String activePowerup) {
		this.activePowerup = activePowerup;
	}
	public boolean isFriend() {
		return friend;
	}
	public void setFriend(boolean friend) {
		this.friend = friend;
	}
	public boolean isInvitationPending() {
		return invitationPending;
	}
	public void setInvitationPending(boolean invitationPending) {
		this.invitationPending = invitationPending;
	}
	
	
}
