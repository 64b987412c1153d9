/*
 * Extracts the "ballsAwarded" value from a response's "data" object, after the base class has run,
 * and keeps it as a string.
 */
package com.renravex.APIResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class SNAPIGrabResponse extends SNAPIResponse {

    private String ballsAwarded;

    public String getBallsAwarded() {
        return ballsAwarded;
    }

    public void setBallsAwarded(String ballsAwarded) {
        this.ballsAwarded = ballsAwarded;
    }

    @Override
    public SNAPIGrabResponse initWithDictionary(JSONObject response) {
        super.initWithDictionary(response);

        try {
            JSONObject jsonData = response.getJSONObject("data");

            // If "data" or "ballsAwarded" is missing, the exception is printed and ballsAwarded
            // keeps its previous value.
            ballsAwarded = jsonData.getString("ballsAwarded");

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

}
