/*
 * Reads up to three optional objects, "bet", "frombet" and "match", from the "data" object of a
 * response after the base class has handled it. Each parsed object is then exposed through its own
 * getter and setter.
 */
package com.renravex.APIResponse;

import com.renravex.modals.BYBBets;
import com.renravex.modals.BYBMatch;

import org.json.JSONException;
import org.json.JSONObject;

public class SNAPIBetResponse extends SNAPIResponse {

    private BYBBets bet;
    private BYBBets fromBet;
    private BYBMatch match;

    public BYBBets getBet() {
        return bet;
    }

    public void setBet(BYBBets bet) {
        this.bet = bet;
    }

    public BYBBets getFromBet() {
        return fromBet;
    }

    public void setFromBet(BYBBets fromBet) {
        this.fromBet = fromBet;
    }

    public BYBMatch getMatch() {
        return match;
    }

    public void setMatch(BYBMatch match) {
        this.match = match;
    }

    @Override
    public SNAPIBetResponse initWithDictionary(JSONObject response) {
        super.initWithDictionary(response);

        try {
            JSONObject jsonData = response.getJSONObject("data");

            // Each key is checked with has, so a missing key leaves its field unchanged (null on a
            // new object) instead of throwing. A present key whose value isn't an object throws,
            // and the keys after it are skipped.
            if (jsonData.has("bet"))
                bet = new BYBBets(jsonData.getJSONObject("bet"));

            if (jsonData.has("frombet"))
                fromBet = new BYBBets(jsonData.getJSONObject("frombet"));

            if (jsonData.has("match"))
                match = new BYBMatch(jsonData.getJSONObject("match"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

}
