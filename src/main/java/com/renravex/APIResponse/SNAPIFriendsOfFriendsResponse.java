/*
 * Reads the "data" array of a response into a list of BYBIncommonFriendUser objects, after the
 * base class has processed the JSON, for callers to fetch through getFriends.
 */
package com.renravex.APIResponse;

import com.renravex.modals.BYBIncommonFriendUser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SNAPIFriendsOfFriendsResponse extends SNAPIResponse {
    private ArrayList<BYBIncommonFriendUser> friends;

    public SNAPIFriendsOfFriendsResponse() {
        super();
    }

    @Override
    public SNAPIFriendsOfFriendsResponse initWithDictionary(JSONObject response) {
        super.initWithDictionary(response);
        try {

            // If "data" is missing or not an array, nothing is added and friends keeps its
            // previous value.
            JSONArray eventsJson = response.getJSONArray("data");

            // The list is only created when null, so repeated calls append. An element that isn't
            // an object stops the loop but keeps the earlier entries.
            if (friends == null) {
                friends = new ArrayList<BYBIncommonFriendUser>();
            }

            for (int i = 0; i < eventsJson.length(); i++) {
                JSONObject jsonObject = eventsJson.getJSONObject(i);

                BYBIncommonFriendUser event = new BYBIncommonFriendUser(jsonObject);
                friends.add(event);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }


    public ArrayList<BYBIncommonFriendUser> getFriends() {
        return friends;
    }

    public void setFriends(ArrayList<BYBIncommonFriendUser> friends) {
        this.friends = friends;
    }

}
