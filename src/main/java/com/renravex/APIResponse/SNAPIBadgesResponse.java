/*
 * Turns the "data" array of a response into a list of BYBBedge objects, once the base class has
 * handled the same JSON, and exposes it through getBadges.
 */
package com.renravex.APIResponse;

import com.renravex.modals.BYBBedge;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SNAPIBadgesResponse extends SNAPIResponse {

    private ArrayList<BYBBedge> badges;


    public SNAPIBadgesResponse() {
        super();
    }


    @Override
    public SNAPIBadgesResponse initWithDictionary(JSONObject response) {
        super.initWithDictionary(response);
        try {

            // If "data" is missing or not an array, the exception is printed and badges keeps its
            // previous value, which is null on a new object.
            JSONArray badgesJson = response.getJSONArray("data");

            // The list is only created when null, so repeated calls keep adding to the same list.
            if (badges == null) {
                badges = new ArrayList<BYBBedge>();
            }

            for (int i = 0; i < badgesJson.length(); i++) {
                BYBBedge badge = new BYBBedge(badgesJson.getJSONObject(i));
                badges.add(badge);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }


    public ArrayList<BYBBedge> getBadges() {
        return badges;
    }

    public void setBadges(ArrayList<BYBBedge> badges) {
        this.badges = badges;
    }

}
