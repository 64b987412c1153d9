/*
 * Holds one entrant's current and previous rank and points, plus the entrant's user, parsed from a
 * JSON object. rank, points, previousRank and previousPoints are required and read in that order.
 * A JSONException is only printed, which leaves the failing field and every field after it at 0 or
 * null.
 */
package com.renravex.modals;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SNPrizePoolEntrant implements Serializable {
    int rank;
    int points;
    int previousRank;
    int previousPoints;
    BYBUser entrant;

    public SNPrizePoolEntrant(JSONObject entrantObj)
    {
        try {
            this.rank = entrantObj.getInt("rank");
            this.points = entrantObj.getInt("points");
            this.previousRank = entrantObj.getInt("previousRank");
            this.previousPoints = entrantObj.getInt("previousPoints");

            // user is optional; when it is absent, entrant stays null while the numbers are still
            // filled.
            if(entrantObj.has("user")) {
                entrant = new BYBUser(entrantObj.getJSONObject("user"));
            }
        }catch(JSONException e){
            e.printStackTrace();
        }
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(int points) {
        this.points = points;
    }

    public int getPreviousRank() {
        return previousRank;
    }

    public void setPreviousRank(int previousRank) {
        this.previousRank = previousRank;
    }

    public int getPreviousPoints() {
        return previousPoints;
    }

    public void setPreviousPoints(int previousPoints) {
        this.previousPoints = previousPoints;
    }

    public BYBUser getEntrant() {
        return entrant;
    }

    public void setEntrant(BYBUser entrant) {
        this.entrant = entrant;
    }
}
