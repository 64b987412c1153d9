/*
 * Reads the ball balance from a statistics JSON object and exposes it, keeping 0 when the key is
 * missing, JSON null or unreadable.
 */
package com.renravex.modals;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's "statistics" object. It travels inside BYBUser, so it is Serializable too.
 */
public class BYBUserStatistics implements Serializable {
    /**
     * A fixed serial version lets stored copies load again as long as the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Starts at 0 so callers that compare or unbox it never meet null.
     */
    private Integer ballsAvailable = 0;

    public BYBUserStatistics(JSONObject statisticsData) {
        try {
            if (statisticsData.has("ballsAvailable") && !statisticsData.isNull("ballsAvailable")) {
                // getInt also accepts numeric text, so "12" gives 12; a value such as "abc"
                // throws, is logged below, and the balance stays 0.
                this.ballsAvailable = statisticsData.getInt("ballsAvailable");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public Integer getBallsAvailable() {
        return ballsAvailable;
    }
}
