/*
 * Collects the members of a competition as BYBUser objects, taken from the "members" array nested
 * inside the response's "data" object, after the base class has run.
 */
package com.renravex.APIResponse;

import com.renravex.modals.BYBUser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SNAPICompUsersResponse extends SNAPIResponse {
    private ArrayList<BYBUser> users;

    public SNAPICompUsersResponse() {
        super();
    }

    @Override
    public SNAPICompUsersResponse initWithDictionary(JSONObject response) {
        super.initWithDictionary(response);
        try {
            // Both levels must be present: a missing "data" object or "members" array throws
            // before any user is added.
            JSONArray eventsJson = response.getJSONObject("data").getJSONArray("members");

            // The list is created only when null, so repeated calls append to the existing users.
            if (users == null) {
                users = new ArrayList<BYBUser>();
            }

            for (int i = 0; i < eventsJson.length(); i++) {
                BYBUser user = new BYBUser(eventsJson.getJSONObject(i));
                users.add(user);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }


    public ArrayList<BYBUser> getUsers() {
        return users;
    }

    public void setUsers(ArrayList<BYBUser> users) {
        this.users = users;
    }

}
