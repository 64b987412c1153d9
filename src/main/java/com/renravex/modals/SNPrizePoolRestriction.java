/*
 * Holds one joining condition of a prize pool, parsed from JSON: whether the user meets it, its
 * description, and the screen that can help meet it. It is Serializable, so it can travel with the
 * other serialized models.
 */
package com.renravex.modals;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One entry of a prize pool's compRestrictions: a condition the user must meet to join. screen, when
 * set, names the screen that lets the user meet it (e.g. "buy", "settings" or "f:p:" plus a user
 * id).
 */
public class SNPrizePoolRestriction implements Serializable {
    /**
     * A fixed serial version lets stored copies load again as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    private boolean passed;
    private String desc;
    private String screen;

    /**
     * Every key is optional; a missing passed flag counts as not passed.
     */
    public SNPrizePoolRestriction(JSONObject restrictionData) {
        try {
            if (restrictionData.has("passed") && !restrictionData.isNull("passed")) {
                // getBoolean also accepts the text "true" or "false" in any case; any other value,
                // such as 1, throws, and desc and screen are then not read.
                this.passed = restrictionData.getBoolean("passed");
            }
            if (restrictionData.has("desc") && !restrictionData.isNull("desc")) {
                this.desc = restrictionData.getString("desc");
            }
            if (restrictionData.has("screen") && !restrictionData.isNull("screen")) {
                // A missing screen stays null.
                this.screen = restrictionData.getString("screen");
            }
        } catch (JSONException e) {
            // Parsing stops at the failing key; fields read before it are kept.
            e.printStackTrace();
        }
    }

    public boolean getPassed() {
        return passed;
    }

    public String getDesc() {
        return desc;
    }

    public String getScreen() {
        return screen;
    }
}
