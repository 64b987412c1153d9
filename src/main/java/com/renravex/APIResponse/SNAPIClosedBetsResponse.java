/*
 * Parses the "data" array of a response into a list of BYBBedge objects, after the base class has
 * handled the JSON, and exposes the list through getBets.
 */
package com.renravex.APIResponse;

import com.renravex.modals.BYBBedge;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SNAPIClosedBetsResponse extends SNAPIResponse {

    private ArrayList<BYBBedge> bets;


    public SNAPIClosedBetsResponse() {
        super();
    }

    @Override
    public SNAPIClosedBetsResponse initWithDictionary(JSONObject response) {
        super.initWithDictionary(response);
        try {
            JSONArray betsJson = response.getJSONArray("data");

            // The list is only created when it is null, so a second call appends to it. An element
            // that isn't an object throws and stops the loop, but entries already added are kept.
            if (bets == null) {
                bets = new ArrayList<BYBBedge>();
            }

            for (int i = 0; i < betsJson.length(); i++) {
                BYBBedge bet = new BYBBedge(betsJson.getJSONObject(i));
                bets.add(bet);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }


    public ArrayList<BYBBedge> getBets() {
        return bets;
    }

    public void setBets(ArrayList<BYBBedge> bets) {
        this.bets = bets;
    }

}
