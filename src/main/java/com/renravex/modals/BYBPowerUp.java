package com.renravex.modals;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The power-up a badge grants (badge meta "powerUp"). Only its id is kept, the value match meta
 * data names as activePowerUp.
 */
public class BYBPowerUp {
    private String ID;

    public BYBPowerUp(JSONObject powerUpData) {
        try {
            if (powerUpData.has("id") && !powerUpData.isNull("id")) {
                this.ID = powerUpData.getString("id");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
