/*
 * Takes the power-up JSON and keeps nothing from it.
 */
package com.renravex.modals;

import org.json.JSONObject;

/**
 * The power-up a badge grants (badge meta "powerUp"). Nothing reads its fields, so none is kept.
 */
public class BYBPowerUp {

    public BYBPowerUp(JSONObject powerUpData) {
    }
}
