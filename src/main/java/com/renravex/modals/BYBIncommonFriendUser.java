/*
 * Builds a pairing of a user and an in-common friend count from a JSON object. Each key is read
 * only when present, so an absent key leaves its field null. Any JSONException is printed and
 * swallowed, which can leave the object partly filled.
 */
package com.renravex.modals;

import org.json.JSONException;
import org.json.JSONObject;

public class BYBIncommonFriendUser {

    // - properties
    private BYBUser user;
    private Integer inCommonFriends;

    // - constructors
    public BYBIncommonFriendUser(JSONObject incommonFriendUserJsonObject) {
        super();
        try {
            if (incommonFriendUserJsonObject.has("inCommonFriends")) {
                String avlString = incommonFriendUserJsonObject.getString("inCommonFriends");
                // The count is read as text and then parsed, so a value of 12 becomes "12" and
                // then 12. A non-numeric value throws NumberFormatException, which the
                // JSONException catch below does not handle.
                this.inCommonFriends = new Integer(avlString);
            }

            if (incommonFriendUserJsonObject.has("user"))
                this.user = new BYBUser(incommonFriendUserJsonObject.getJSONObject("user"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    // - getters & setters
    public Integer getInCommonFriends() {
        return inCommonFriends;
    }

    public void setInCommonFriends(Integer inCommonFriends) {
        this.inCommonFriends = inCommonFriends;
    }

    public BYBUser getUser() {
        return user;
    }

    public void setUser(BYBUser user) {
        this.user = user;
    }

}
