/*
 * Holds share and invitation text for each channel: title, email, Facebook, Twitter and iMessage.
 * Several process-wide instances live in static fields: one is created lazily by getInstance, and
 * the others are assigned for leaderboard sharing, competition invites and general sharing. The
 * JSON constructor copies texts verbatim, while updateInvitationMessage also puts the shared
 * user's name and email into placeholders. The share option is static as well, so one value serves
 * every instance.
 */
package com.renravex.modals;

import org.json.JSONException;
import org.json.JSONObject;

public class BYBInvitationMessage {

    // - properties
    private static BYBInvitationMessage mInvitationMessageForFriendsInvite = null;

    // -- message for leaderboard share --
    public static BYBInvitationMessage mInvitationMessageForLeaderBoard = null;

    // -- message for competition invite --
    public static  BYBInvitationMessage mInvitationMessageForCompInvite;

    // -- message for share --
    public static  BYBInvitationMessage mInvitationMessageForShare;

    // -- share option --
    private static int shareOption;

    // -- title string --
    private String titleString;

    // -- twitter string --
    private String twitterString;

    // -- facebook string --
    private String facebookString;

    // -- email string --
    private String emailString;

    // -- imessage String --
    private String imessageString;

    public static int getShareOption() {
        return shareOption;
    }

    public static void setShareOption(int shareOption) {
        BYBInvitationMessage.shareOption = shareOption;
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

    public static BYBInvitationMessage getmInvitationMessageForShare() {
        return mInvitationMessageForShare;
    }

    public static void setmInvitationMessageForShare(BYBInvitationMessage mInvitationMessageForShare) {
        BYBInvitationMessage.mInvitationMessageForShare = mInvitationMessageForShare;
    }

    // -- getters & setters
    public static BYBInvitationMessage getmInvitationMessageForCompInvite() {
        return mInvitationMessageForCompInvite;
    }

    public static void setmInvitationMessageForCompInvite(BYBInvitationMessage mInvitationMessageForCompInvite) {
        BYBInvitationMessage.mInvitationMessageForCompInvite = mInvitationMessageForCompInvite;
    }

    /**
     * Creates the shared instance with every string null on the first call, then returns that same
     * object on every later call.
     */
    public static BYBInvitationMessage getInstance () {
        if (mInvitationMessageForFriendsInvite == null) {
            mInvitationMessageForFriendsInvite = new BYBInvitationMessage();
        }

        return mInvitationMessageForFriendsInvite;
    }

    // - constructors
    public BYBInvitationMessage() {
        super();
    }

    /**
     * Copies each present key verbatim, with no placeholder substitution, and leaves absent keys
     * null. Keys are read in the order title, email, facebook, twitter, imessage, so a
     * JSONException at one key leaves all later fields unset.
     */
    public BYBInvitationMessage(JSONObject jsonMessage) {
        try {
            if (jsonMessage.has("title"))
                this.setTitleString(jsonMessage.getString("title"));

            if (jsonMessage.has("email"))
                this.setEmailString(jsonMessage.getString("email"));

            if (jsonMessage.has("facebook"))
                this.setFacebookString(jsonMessage.getString("facebook"));

            if (jsonMessage.has("twitter"))
                this.setTwitterString(jsonMessage.getString("twitter"));

            if (jsonMessage.has("imessage"))
                this.setImessageString(jsonMessage.getString("imessage"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // - public methods
    public void updateInvitationMessage (JSONObject jsonMessage) {
        try {
            if (jsonMessage.has("title")) {
                this.setTitleString(jsonMessage.getString("title").replace("$user_name", BYBSharedUser.getInstance().getFullName()));
                // Works on the title after the name has already been substituted, so a name that
                // contains "$user_email" is also replaced in this pass.
                this.setTitleString(this.getTitleString().replace("$user_email", BYBSharedUser.getInstance().getEmail()));
            }

            if (jsonMessage.has("email")) {
                this.setEmailString(jsonMessage.getString("email").replace("$user_name", BYBSharedUser.getInstance().getFullName()));
                this.setEmailString(this.getEmailString().replace("$user_email", BYBSharedUser.getInstance().getEmail()));
            }

            if (jsonMessage.has("facebook")) {
                this.setFacebookString(jsonMessage.getString("facebook").replace("$user_name", BYBSharedUser.getInstance().getFullName()));
                this.setFacebookString(this.getFacebookString().replace("$user_email", BYBSharedUser.getInstance().getEmail()));
            }

            if (jsonMessage.has("twitter")) {
                this.setTwitterString(jsonMessage.getString("twitter").replace("$user_name", BYBSharedUser.getInstance().getFullName()));
                this.setTwitterString(this.getTwitterString().replace("$user_email", BYBSharedUser.getInstance().getEmail()));
            }

            if (jsonMessage.has("imessage")) {
                this.setImessageString(jsonMessage.getString("imessage").replace("$user_name", BYBSharedUser.getInstance().getFullName()));
                this.setImessageString(this.getImessageString().replace("$user_email", BYBSharedUser.getInstance().getEmail()));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
