/*
 * Represents a comment or message, filled from JSON, from an id, time and text, or by copying
 * another instance. The JSON constructor reads each key only when present and builds nested
 * BYBMatch and BYBUser objects for "match", "user" and "replyToUser". commentType classifies the
 * type text. Instances are Serializable with a fixed serialVersionUID.
 */
package com.renravex.modals;

import java.io.Serializable;

import org.json.JSONObject;

public class SNMessages implements Serializable {
	
	public static enum CommentType { CommentTypeMatch, CommentTypePrivate, CommentTypeUnknown };

    /**
     * Deserialization checks this value, so keep it unchanged while older serialized forms must
     * still load.
     */
    private static final long serialVersionUID = 1L;
    
	private String id;
	private String type;
	private String scope;
	private String description;
	private String comment; //actual comment message
	/**
	 * Never read from JSON; only its setter or updateMessage sets it.
	 */
	private String user_lastSeen;
	private long commenttime; //commentTime
	private BYBMatch match; // match information
	private BYBUser userDetails; // details of the "user" entry
	private BYBUser replyToUser;
    /**
     * Kept as text; the JSON constructor reads it with getString.
     */
    private String unreadCount;
   
	
	/**
	 * Copies every field from the other message, including references to its match and user
	 * objects, so both instances then share those objects.
	 */
	public void updateMessage(SNMessages message)
	{
		this.id = message.getId();
		this.type = message.getType();
		this.scope = message.getScope();
		this.description = message.getDescription();
		this.user_lastSeen = message.getUser_lastSeen();
		this.match = message.getMatch();
		this.comment = message.getComment();
		this.commenttime = message.getCommenttime();
		this.userDetails = message.getUserDetails();
		this.replyToUser = message.getReplyToUser();
        this.unreadCount = message.getUnreadCount();
	}

	/**
	 * The userID argument becomes the message id. Type, scope, description, users and match stay
	 * null.
	 */
	public SNMessages (String userID, long commentTime, String comment)
	{
		setId(userID);
		this.commenttime = commentTime;
		this.comment = comment;
	}
	
	public SNMessages(JSONObject jsonMessage) 
	{
		// Any exception from a read or a nested constructor is swallowed without a trace. That
		// field and every later one keep their current values.
		try {
			if (jsonMessage.has("id")) {
				setId(jsonMessage.getString("id"));
			}
			if (jsonMessage.has("type")) {
				setType(jsonMessage.getString("type"));
			}
			if (jsonMessage.has("scope")) {
				setScope(jsonMessage.getString("scope"));
			}
			if (jsonMessage.has("description")) {
				setDescription(jsonMessage.getString("description"));
			}
			if (jsonMessage.has("comment")) {
				setComment(jsonMessage.getString("comment"));
			}
			// The JSON key "commentTime" fills commenttime, and further down "user" fills
			// userDetails.
			if (jsonMessage.has("commentTime")) {
				setCommenttime(jsonMessage.getLong("commentTime"));
			}
			if (jsonMessage.has("match")) {
				JSONObject jsonmatch = jsonMessage.getJSONObject("match");
				match = new BYBMatch(jsonmatch);
			}
			if (jsonMessage.has("user")) {
				JSONObject jsonUser = jsonMessage.getJSONObject("user");
				userDetails = new BYBUser(jsonUser);
			}
			if (jsonMessage.has("replyToUser")) {
				JSONObject jsonReplyToUser = jsonMessage.getJSONObject("replyToUser");
				replyToUser = new BYBUser(jsonReplyToUser);
			}
            if (jsonMessage.has("unreadCount")) {
                setUnreadCount(jsonMessage.getString("unreadCount"));
            }
		} catch (Exception e) {
			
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

	public BYBUser getReplyToUser() {
		return replyToUser;
	}

	public void setReplyToUser(BYBUser user_replyToUser) {
		this.replyToUser = user_replyToUser;
	}

	public String getUser_lastSeen() {
		return user_lastSeen;
	}

	public void setUser_lastSeen(String user_lastSeen) {
		this.user_lastSeen = user_lastSeen;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public long getCommenttime() {
		return commenttime;
	}

	public void setCommenttime(long commenttime) {
		this.commenttime = commenttime;
	}

	public BYBUser getUserDetails() {
		return userDetails;
	}

	public void setUserDetails(BYBUser userDetails) {
		this.userDetails = userDetails;
	}

	public BYBMatch getMatch() {
		return match;
	}

	public void setMatch(BYBMatch match) {
		this.match = match;
	}	
	
	public CommentType commentType() {
		
		// Matching ignores case, so "Private" and "PRIVATE" both give CommentTypePrivate, and any
		// other text gives CommentTypeUnknown.
		if (getType().equalsIgnoreCase("PRIVATE")) {
			
			return CommentType.CommentTypePrivate;
		}
		else if (getType().equalsIgnoreCase("MATCH"))
		{
			return CommentType.CommentTypeMatch;
		}
		else {
			return CommentType.CommentTypeUnknown;
		}
	}

    public String getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(String unreadCount) {
        this.unreadCount = unreadCount;
    }
}
