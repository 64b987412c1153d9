/*
 * An activity-feed event built from JSON. The constructor copies whichever scalar keys are present
 * and builds BYBUser objects for "requestUser" and "user"; a request user also replaces the
 * event's icon with that user's thumbnail. The raw type string is classified into SNEventType by
 * eventType. activityTypeForEvent then groups that type into the kind of screen the event leads
 * to. updateEvent refreshes an existing instance from a newer one in place.
 */
package com.renravex.modals;

import org.json.JSONException;
import org.json.JSONObject;

public class BYBEvent 
{
	/**
	 * Set only when "requestUser" is present and not JSON null.
	 */
	private BYBUser requestUser;
	private String matchId;
	private String id;
	private String type;
	private String scope;
	private String description;
	private String action;
	private Integer timestamp;
	private String iconURL;
	/**
	 * Never read from JSON. It changes only through its setter or updateEvent.
	 */
	private BYBHighlightRange mHighlightRanges;
	/**
	 * Not set by the constructor or by updateEvent, only through setEventData.
	 */
	private BYBEventData eventData;
	private BYBUser user;

	/**
	 * Copies every field except requestUser and eventData, which keep this instance's values.
	 * References are shared with the source event, not cloned.
	 */
	public void updateEvent(BYBEvent event){
		this.id = event.id;
		this.type = event.type;
		this.scope = event.scope;
		this.description = event.description;
		this.action = event.action;
		this.timestamp = event.timestamp;
		this.iconURL = event.iconURL;
		this.mHighlightRanges = event.mHighlightRanges;
		this.matchId = event.matchId;
		this.user = event.user;

	}
	/**
	 * Parsing stops at the first JSONException, which is only printed, so the fields set before it
	 * remain.
	 */
	public BYBEvent(JSONObject jsonObject) {
		try {
			if (jsonObject.has("id")) 
				this.setId(jsonObject.getString("id"));
			if (jsonObject.has("type")) 
				this.setType(jsonObject.getString("type"));
			if (jsonObject.has("scope")) 
				this.setScope(jsonObject.getString("scope"));
			if (jsonObject.has("description")) 
				this.setDescription(jsonObject.getString("description"));
			if (jsonObject.has("action")) 
				this.setAction(jsonObject.getString("action"));
			if (jsonObject.has("timestamp")) 
				this.setTimestamp(jsonObject.getInt("timestamp"));
			if (jsonObject.has("iconURL")) 
				this.setIconURL(jsonObject.getString("iconURL"));
			if (jsonObject.has("matchId")) 
				this.setMatchId(jsonObject.getString("matchId"));
			// This runs after "iconURL" is read, so the request user's thumbnailAvatarURL
			// overrides it: an event icon "a" with thumbnail "b" ends as "b". If the thumbnail key
			// is missing, getString throws after requestUser is set, and "user" is then never
			// parsed.
			if (jsonObject.has("requestUser") && !jsonObject.isNull("requestUser")) {
				JSONObject requestUser = jsonObject.getJSONObject("requestUser");
				BYBUser mUser = new BYBUser(requestUser);
				this.setRequestUser(mUser);
				this.setIconURL(requestUser.getString("thumbnailAvatarURL"));
			}
				
			// There is no isNull check here. A JSON null value makes getJSONObject throw, the
			// catch handles it, and user stays null.
			if (jsonObject.has("user")) {
				JSONObject userJSON = jsonObject.getJSONObject("user");
				BYBUser mUser = new BYBUser(userJSON);
				this.setUser(mUser);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getScope() {
		return scope;
	}

	public void setScope(String scope) {
		this.scope = scope;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAction() {
		return action;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public Integer getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(Integer timestamp) {
		this.timestamp = timestamp;
	}

	public String getIconURL() {
		return iconURL;
	}

	public void setIconURL(String iconURL) {
		this.iconURL = iconURL;
	}

	public BYBHighlightRange getmHighlightRanges() {
		return mHighlightRanges;
	}

	public void setmHighlightRanges(BYBHighlightRange mHighlightRanges) {
		this.mHighlightRanges = mHighlightRanges;
	}

	public String getMatchId() {
		return matchId;
	}

	public void setMatchId(String matchId) {
		this.matchId = matchId;
	}

	public BYBUser getUser() {
		return user;
	}

	public void setUser(BYBUser user) {
		this.user = user;
	}

	/**
	 * Overloads rather than overrides Object.equals, so it only applies where the argument's
	 * static type is BYBEvent. Ids are compared ignoring case, so "Ab1" matches "aB1". This
	 * event's id must be non-null.
	 */
	public boolean equals(BYBEvent o) {
		return getId().equalsIgnoreCase(o.getId());
	}


	/**
	 * One constant for each type string that eventType recognises, plus Unknown for anything else.
	 */
	public static enum SNEventType {
		SNEventTypeTIP_WON,
		SNEventTypeBET_WON,
		SNEventTypeTIP_LOSS,
		SNEventTypeBET_LOSS,
		SNEventTypeTIP_DRAW,
		SNEventTypeBET_DRAW,
		SNEventTypeOPEN_BET_PLACED,
		SNEventTypePRIVATE_CHALLENGE,
		SNEventTypeRAISE_BET,
		SNEventTypeFAN_CELEBRITY_BET,
		SNEventTypeACCEPTED_BET,
		SNEventTypeUSER_FOLLOW,
		SNEventTypeCOMP_INVITE,
		SNEventTypeBADGE_WON,
		SNEventTypeFRIEND_REQUEST, 
		SNEventTypeUnknown;
	}

	public BYBUser getRequestUser() {
		return requestUser;
	}
	public void setRequestUser(BYBUser requestUser) {
		this.requestUser = requestUser;
	}
	public BYBEventData getEventData() {
		return eventData;
	}
	public void setEventData(BYBEventData eventData) {
		this.eventData = eventData;
	}

	/**
	 * Empty marker type for extra event payloads. It has no members to call.
	 */
	public interface BYBEventData {
	}

	public enum SNViewControllerType {
		SNViewControllerTypeUserProfile,
		SNViewControllerTypeMatchDetails,
		SNViewControllerTypeUnknown
	};

	/**
	 * Classifies the event with eventType, then groups the result. USER_FOLLOW leads to the user
	 * profile, every win, loss, draw, bet and challenge type leads to match details, and invites,
	 * friend requests, badges and unknown types stay Unknown. For example, type "bet_won" becomes
	 * BET_WON, which gives MatchDetails. The type must be non-null.
	 */
	public SNViewControllerType activityTypeForEvent() {

		SNViewControllerType activityType = SNViewControllerType.SNViewControllerTypeUnknown;

		switch (this.eventType()) {
		case SNEventTypeUSER_FOLLOW:
			activityType = SNViewControllerType.SNViewControllerTypeUserProfile;
			break;
		case SNEventTypeTIP_WON:
		case SNEventTypeBET_WON:
		case SNEventTypeTIP_DRAW:
		case SNEventTypeBET_DRAW:
		case SNEventTypeTIP_LOSS:
		case SNEventTypeBET_LOSS:
		case SNEventTypeOPEN_BET_PLACED:
		case SNEventTypeRAISE_BET:
		case SNEventTypePRIVATE_CHALLENGE:
		case SNEventTypeFAN_CELEBRITY_BET:
		case SNEventTypeACCEPTED_BET:
			activityType = SNViewControllerType.SNViewControllerTypeMatchDetails;
			break;	
		case SNEventTypeCOMP_INVITE:
		case SNEventTypeFRIEND_REQUEST:
		case SNEventTypeBADGE_WON:
		case SNEventTypeUnknown:
			activityType = SNViewControllerType.SNViewControllerTypeUnknown;
			break;
		}
		return activityType;
	}

	/**
	 * Compares the raw type against each label ignoring case and returns the constant for the
	 * first match. Any unrecognised string falls through to SNEventTypeUnknown.
	 */
	private SNEventType eventType() {
		SNEventType eventType;

		if (this.type.equalsIgnoreCase("TIP_WON")) 
			eventType = SNEventType.SNEventTypeTIP_WON;
		else if (this.type.equalsIgnoreCase("BET_WON")) 
			eventType = SNEventType.SNEventTypeBET_WON;

		else if (this.type.equalsIgnoreCase("TIP_LOSS")) 
			eventType = SNEventType.SNEventTypeTIP_LOSS;
		else if (this.type.equalsIgnoreCase("BET_LOSS")) 
			eventType = SNEventType.SNEventTypeBET_LOSS;

		else if (this.type.equalsIgnoreCase("TIP_DRAW")) 
			eventType = SNEventType.SNEventTypeTIP_DRAW;
		else if (this.type.equalsIgnoreCase("BET_DRAW")) 
			eventType = SNEventType.SNEventTypeBET_DRAW;

		else if (this.type.equalsIgnoreCase("OPEN_BET_PLACED")) 
			eventType = SNEventType.SNEventTypeOPEN_BET_PLACED;
		else if (this.type.equalsIgnoreCase("PRIVATE_CHALLENGE")) 
			eventType = SNEventType.SNEventTypePRIVATE_CHALLENGE;
		else if (this.type.equalsIgnoreCase("RAISE_BET")) 
			eventType = SNEventType.SNEventTypeRAISE_BET;
		else if (this.type.equalsIgnoreCase("FAN_CELEBRITY_BET")) 
			eventType = SNEventType.SNEventTypeFAN_CELEBRITY_BET;
		else if (this.type.equalsIgnoreCase("ACCEPTED_BET")) 
			eventType = SNEventType.SNEventTypeACCEPTED_BET;
		else if (this.type.equalsIgnoreCase("USER_FOLLOW")) 
			eventType = SNEventType.SNEventTypeUSER_FOLLOW;
		else if (this.type.equalsIgnoreCase("COMP_INVITE")) 
			eventType = SNEventType.SNEventTypeCOMP_INVITE;
		else if (this.type.equalsIgnoreCase("BADGE_WON")) 
			eventType = SNEventType.SNEventTypeBADGE_WON;
		else if (this.type.equalsIgnoreCase("FRIEND_REQUEST")) 
			eventType = SNEventType.SNEventTypeFRIEND_REQUEST;

		else eventType = SNEventType.SNEventTypeUnknown;

		return eventType;
	}
}
