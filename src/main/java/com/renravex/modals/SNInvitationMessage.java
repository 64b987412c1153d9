/*
 * Holds sharing texts for a title, email, Facebook, Twitter and iMessage, built from a JSON
 * object. Shared copies sit in static slots for share, leaderboard, competition invite and friends
 * invite, alongside a static shareOption. The private constructor copies whichever text keys are
 * present. When the shared user has both a full name and an email, it then fills their
 * placeholders in each text. Because the slots are static, every caller in the process reads and
 * overwrites the same objects.
 */
package com.renravex.modals;

import org.json.JSONException;
import org.json.JSONObject;

public class  SNInvitationMessage   {

	public static SNInvitationMessage mInvitationMessageForShare;
	public static SNInvitationMessage mInvitationMessageForLeaderBoard;

	public static SNInvitationMessage getmInvitationMessageForShare() {
		return mInvitationMessageForShare;
	}

	/**
	 * Always parses a new message and replaces the share slot, unlike getInstance(JSONObject),
	 * which builds only once.
	 */
	public static SNInvitationMessage getmInvitationMessageForShare(JSONObject jsonMessage) {
		mInvitationMessageForShare = new SNInvitationMessage(jsonMessage);
		return mInvitationMessageForShare;
	}

	public static void setmInvitationMessageForShare(
			SNInvitationMessage mInvitationMessageForShare) {
		SNInvitationMessage.mInvitationMessageForShare = mInvitationMessageForShare;
	}

	public String getTitleString() {
		return titleString;
	}

	public void setTitleString(String titleString) {
		this.titleString = titleString;
	}

	public String getTwitterString() {
		return twitterString;
	}

	public void setTwitterString(String twitterString) {
		this.twitterString = twitterString;
	}

	public String getFacebookString() {
		return facebookString;
	}

	public void setFacebookString(String facebookString) {
		this.facebookString = facebookString;
	}

	public String getEmailString() {
		return emailString;
	}

	public void setEmailString(String emailString) {
		this.emailString = emailString;
	}

	public String getImessageString() {
		return imessageString;
	}

	public void setImessageString(String imessageString) {
		this.imessageString = imessageString;
	}

	
	public static SNInvitationMessage mInvitationMessageForCompInvite;
	public static SNInvitationMessage getmInvitationMessageForCompInvite() {
		return mInvitationMessageForCompInvite;
	}

	public static void setmInvitationMessageForCompInvite(
			SNInvitationMessage mInvitationMessageForCompInvite) {
		SNInvitationMessage.mInvitationMessageForCompInvite = mInvitationMessageForCompInvite;
	}

	/**
	 * Builds the friends-invite message only while the slot is null. Later calls return the stored
	 * object and ignore their argument, so new JSON takes effect only after
	 * setmInvitationMessageForFriendsInvite(null).
	 */
	public static SNInvitationMessage getInstance(JSONObject jsonMessage) {

    	if(mInvitationMessageForFriendsInvite == null) {
    		mInvitationMessageForFriendsInvite = new SNInvitationMessage( jsonMessage );
    	}
    	
        return mInvitationMessageForFriendsInvite;
    }
	
	static private SNInvitationMessage mInvitationMessageForFriendsInvite;
	
	public static void setmInvitationMessageForFriendsInvite(
			SNInvitationMessage mInvitationMessageForFriendsInvite) {
		SNInvitationMessage.mInvitationMessageForFriendsInvite = mInvitationMessageForFriendsInvite;
	}

	public static SNInvitationMessage getmInvitationMessageForFriendsInvite() {
		return mInvitationMessageForFriendsInvite;
	}

	
	
	/**
	 * Returns null until getInstance(JSONObject) or the setter has filled the slot.
	 */
	public static SNInvitationMessage getInstance() {
        return mInvitationMessageForFriendsInvite;
    }
	
	/**
	 * Leaves every text null; the setters fill them.
	 */
	public SNInvitationMessage () {
		
	}
	private String titleString;
	private String twitterString;
	private String facebookString;
	private String emailString;
	private String imessageString;
	
	/**
	 * Static, so one value, starting at 0, is shared across all messages.
	 */
	private static int shareOption;
	
	public static int getShareOption() {
		return shareOption;
	}

	public static void setShareOption(int shareOption) {
		SNInvitationMessage.shareOption = shareOption;
	}

	private SNInvitationMessage(JSONObject jsonMessage) {
		
		
		try {
			JSONObject jsonObject;
			
			// Accepts the texts either directly or wrapped in a "messages" object. Unwrapping here
			// means both the reads below and updateInvitationMessage see the inner object.
			if (jsonMessage.has("messages")) {
				
				jsonObject = jsonMessage.getJSONObject("messages");
				jsonMessage = jsonObject;
			}
			// An absent key leaves its text null, and a JSONException from any read is printed and
			// stops the remaining reads.
			if (jsonMessage.has("title")) {					
					setTitleString(jsonMessage.getString("title"));
					
				}
				if (jsonMessage.has("email")) {					
					setEmailString(jsonMessage.getString("email"));
					
				}
				if (jsonMessage.has("facebook")) {					
					setFacebookString(jsonMessage.getString("facebook"));
					
				}
				if (jsonMessage.has("twitter")) {					
					setTwitterString(jsonMessage.getString("twitter"));
					
				}
				if (jsonMessage.has("imessage")) {
					
					setImessageString(jsonMessage.getString("imessage"));
				}
				// The stored texts carry the signed-in user's name and e-mail; a guest on the tour
				// has none to fill in.
				if (BYBSharedUser.getInstance().getFullName() != null && BYBSharedUser.getInstance().getEmail() != null)
					updateInvitationMessage(jsonMessage);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}	
	
	/**
	 * Re-reads each raw text from the JSON rather than from the stored field, so calling it again
	 * does not compound replacements. It does not unwrap "messages", so callers must pass the
	 * inner object. The shared user's full name and email must both be non-null, because
	 * String.replace throws on a null replacement.
	 */
	public void updateInvitationMessage(JSONObject jsonMessage)
	{
		try {
			if (jsonMessage.has("title")) {					
				// Name is replaced before email, at every occurrence. "Join $user_name at
				// $user_email" becomes "Join ", then the full name, then " at ", then the email.
				setTitleString(jsonMessage.getString("title").replace("$user_name", BYBSharedUser
						.getInstance().getFullName()));
				setTitleString(getTitleString().replace("$user_email", BYBSharedUser
						.getInstance().getEmail()));
				
			}
			if (jsonMessage.has("email")) {					
				setEmailString(jsonMessage.getString("email").replace("$user_name", BYBSharedUser
						.getInstance().getFullName()));
				setEmailString(getEmailString().replace("$user_email", BYBSharedUser
						.getInstance().getEmail()));
				
			}
			if (jsonMessage.has("facebook")) {					
				setFacebookString(jsonMessage.getString("facebook").replace("$user_name", BYBSharedUser
						.getInstance().getFullName()));
				setFacebookString(getFacebookString().replace("$user_email", BYBSharedUser
						.getInstance().getEmail()));
				
			}
			if (jsonMessage.has("twitter")) {					
				setTwitterString(jsonMessage.getString("twitter").replace("$user_name", BYBSharedUser
						.getInstance().getFullName()));
				setTwitterString(getTwitterString().replace("$user_email", BYBSharedUser
						.getInstance().getEmail()));
				
			}
			if (jsonMessage.has("imessage")) {
				
				setImessageString(jsonMessage.getString("imessage").replace("$user_name", BYBSharedUser
						.getInstance().getFullName()));
				setImessageString(getImessageString().replace("$user_email", BYBSharedUser
						.getInstance().getEmail()));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
