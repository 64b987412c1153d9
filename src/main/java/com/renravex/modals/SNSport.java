/*
 * Describes a sport read from JSON: its id, score type, abbreviation and logo URL, each read only
 * when present and non-null, plus a derived MatchScoreType. name is never read from the JSON and
 * is set only through setName. Parse errors are printed and leave the remaining fields null.
 */
package com.renravex.modals;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class SNSport implements Serializable {
    private static final long serialVersionUID = 234421;
    private String name;
    private String ID;
    private String scoreType;
    private String abbreviation;
    private String logoImageUrl;
    private MatchScoreType matchScoreType;

    public enum MatchScoreType {
        MatchScoreTypeCricket,
        MatchScoreTypeUnknown;
    }

    public SNSport(JSONObject sportData) {
        try {
            if (sportData.has("id") && !sportData.isNull("id")) {
                this.ID = sportData.getString("id");
            }
            if (sportData.has("scoreType") && !sportData.isNull("scoreType")) {
                this.scoreType = sportData.getString("scoreType");
            }
            if (sportData.has("abbreviation") && !sportData.isNull("abbreviation")) {
                this.abbreviation = sportData.getString("abbreviation");
            }
            if (sportData.has("logoImageUrl") && !sportData.isNull("logoImageUrl")) {
                this.logoImageUrl = sportData.getString("logoImageUrl");
            }
            // A case-insensitive match on scoreType decides the type: "Cricket" or "CRICKET" gives
            // MatchScoreTypeCricket, and "football" gives MatchScoreTypeUnknown. A missing or null
            // scoreType leaves matchScoreType null.
            if (sportData.has("scoreType") && !sportData.isNull("scoreType")) {
                if (sportData.getString("scoreType").equalsIgnoreCase("cricket")) {
                    this.matchScoreType = MatchScoreType.MatchScoreTypeCricket;
                } else {
                    this.matchScoreType = MatchScoreType.MatchScoreTypeUnknown;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        ID = iD;
    }

    public String getScoreType() {
        return scoreType;
    }

    public void setScoreType(String scoreType) {
        this.scoreType = scoreType;
    }

    public String getAbbreviation() {
        return abbreviation;
    }

    public void setAbbreviation(String abbreviation) {
        this.abbreviation = abbreviation;
    }

    public String getLogoImageUrl() {
        return logoImageUrl;
    }

    public void setLogoImageUrl(String logoImageUrl) {
        this.logoImageUrl = logoImageUrl;
    }

    public MatchScoreType getMatchScoreType() {
        return matchScoreType;
    }

    /**
     * Setting the type directly does not change scoreType, so the two can disagree.
     */
    public void setMatchScoreType(MatchScoreType matchScoreType) {
        this.matchScoreType = matchScoreType;
    }

    /**
     * Compares by identity, so a null matchScoreType yields false; the returned Boolean is never
     * null.
     */
    public Boolean isCricket() {
        if (matchScoreType == MatchScoreType.MatchScoreTypeCricket) {
            return true;
        }
        return false;
    }
}
