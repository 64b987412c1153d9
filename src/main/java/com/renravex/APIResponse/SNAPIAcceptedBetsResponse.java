/*
 * Parses a response whose "data" field is a JSON array of bets into BYBBets objects, after the
 * base class has processed the same JSON. Callers then read the parsed list through getBets.
 */
package com.renravex.APIResponse;

import com.renravex.modals.BYBBets;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SNAPIAcceptedBetsResponse extends SNAPIResponse {
    private ArrayList<BYBBets> bets;

    public SNAPIAcceptedBetsResponse() {
        super();
    }

    @Override
    public SNAPIAcceptedBetsResponse initWithDictionary(JSONObject response) {
        super.initWithDictionary(response);
        try {
            JSONArray betsJson = response.getJSONArray("data");

            // The list is created only when it is still null, so calling initWithDictionary twice
            // on one object appends the second batch after the first.
            if (bets == null) {
                bets = new ArrayList<BYBBets>();
            }

            for (int i = 0; i < betsJson.length(); i++) {
                BYBBets bet = new BYBBets(betsJson.getJSONObject(i));
                bets.add(bet);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public ArrayList<BYBBets> getBets() {
        return bets;
    }

    public void setBets(ArrayList<BYBBets> bets) {
        this.bets = bets;
    }
}
