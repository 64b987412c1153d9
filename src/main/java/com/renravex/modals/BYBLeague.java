/*
 * Models a league from an API JSON object, with optional nested metadata that can itself list
 * further leagues. The JSON constructor reads each key only when present. updateMatch overwrites
 * this league from another in place, and getJSON emits just the name and id. Match counts are kept
 * as strings.
 */
package com.renravex.modals;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BYBLeague extends SNObjectBase implements Serializable {
    /**
     * Fixed serial id: changing it makes previously serialized leagues fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 234234;

    private String logoImageURL;
    /**
     * The metadata type is Serializable too, so serializing a league also writes its metadata and
     * any leagues listed inside it.
     */
    private BYBLeagueMetaData bybLeagueMetaData;
    private String seasonStartTime;
    private String seasonEndTime;
    public String getSeasonStartTime() {return seasonStartTime;}
    public void setSeasonStartTime(String seasonStartTime) {this.seasonStartTime = seasonStartTime;}
    public String getLogoImageURL() {
        return logoImageURL;
    }

    public void setLogoImageURL(String logoImageURL) {
        this.logoImageURL = logoImageURL;
    }

    public BYBLeagueMetaData getBybLeagueMetaData() {
        return bybLeagueMetaData;
    }

    public void setBybLeagueMetaData(BYBLeagueMetaData bybLeagueMetaData) {
        this.bybLeagueMetaData = bybLeagueMetaData;
    }

    // -- is expanded
    private Boolean isExpanded;

    public String getSeasonEndTime() {
        return seasonEndTime;
    }

    public void setSeasonEndTime(String seasonEndTime) {
        this.seasonEndTime = seasonEndTime;
    }




    // -- properties :- API response
    private String mNumberOfMatch;

    private String mID;

    private String mSports;

    private String mName;

    private String mFeed;

    private String mAbbreviation;

    /**
     * Stays false when "live" is absent or JSON null.
     */
    private boolean mLive=false;

    private String hastag;

    private String matchesRemaining;

    public BYBLeague(){
         // empty constructor
    }

    /**
     * Season start and end times are not read here; they are set only through setters or
     * updateMatch. Keys are read in order starting with "meta", so a JSONException there skips
     * every later key.
     */
    public BYBLeague(JSONObject leagJsonObject){
        super();
        try {

            if (leagJsonObject.has("meta"))
            {
                    JSONObject leagueMetaObject = leagJsonObject.getJSONObject("meta");
                    this.bybLeagueMetaData = new BYBLeagueMetaData(leagueMetaObject);
            }

            // The isNull check keeps a JSON null from reaching getBoolean, which would throw and
            // abort the remaining keys.
            if (leagJsonObject.has("live")&& !leagJsonObject.isNull("live"))
            {
                this.setmLive(leagJsonObject.getBoolean("live"));
            }

            if (leagJsonObject.has("id"))
            {
                this.mID=leagJsonObject.getString("id");
            }

            if (leagJsonObject.has("logoImageUrl"))
            {
                logoImageURL = leagJsonObject.getString("logoImageUrl");
            }

            if (leagJsonObject.has("sport"))
            {
                this.mSports=leagJsonObject.getString("sport");
            }

            if (leagJsonObject.has("name"))
            {
                this.mName=leagJsonObject.getString("name");
            }

            if (leagJsonObject.has("feed"))
            {
                this.mFeed=leagJsonObject.getString("feed");
            }

            if (leagJsonObject.has("abbreviation"))
            {
                this.mAbbreviation=leagJsonObject.getString("abbreviation");
            }

            if (leagJsonObject.has("number_of_matches"))
            {
                // Stored as text even though it counts matches, so callers must parse it to use it
                // as a number.
                this.mNumberOfMatch=leagJsonObject.getString("number_of_matches");
            }

            if (leagJsonObject.has("matchesRemaining"))
            {
                this.matchesRemaining=leagJsonObject.getString("matchesRemaining");
            }

            // The JSON key "hashtag" is stored in the field spelled hastag.
            if (leagJsonObject.has("hashtag"))
            {
                this.setHastag(leagJsonObject.getString("hashtag"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //copies every field from the given league
    public void updateMatch(BYBLeague league) {
        // Assigns references rather than clones, so afterwards both leagues share one metadata
        // object and its league list. Because mID is copied as well, this object takes on the
        // other league's identity.
        this.mNumberOfMatch = league.mNumberOfMatch;
        this.mID = league.mID;
        this.mSports = league.mSports;
        this.mName = league.mName;
        this.mFeed = league.mFeed;
        this.mAbbreviation = league.mAbbreviation;
        this.mLive = league.mLive;
        this.seasonStartTime = league.seasonStartTime;
        this.seasonEndTime = league.seasonEndTime;
        this.bybLeagueMetaData = league.bybLeagueMetaData;
        this.hastag = league.hastag;
        this.matchesRemaining = league.matchesRemaining;
        this.isExpanded = league.isExpanded;
        this.logoImageURL = league.logoImageURL;
    }

    /**
     * JSONObject.put with a null value drops that key, so a league with only an id of 7 yields
     * {"id":"7"}. A JSONException is printed and the partial object is still returned.
     */
    public String getJSON(){
        JSONObject jObject ;
        jObject = new JSONObject();
        try {
            jObject.put("name",mName);
            jObject.put("id",mID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jObject.toString();
    }

    public String getmFeed() {
        return mFeed;
    }

    public void setmFeed(String mFeed) {
        this.mFeed = mFeed;
    }

    public String getNumberOfMatch() {
        return mNumberOfMatch;
    }

    public void setNumberOfMatch(String mNumberOfMatch) {
        this.mNumberOfMatch = mNumberOfMatch;
    }

    public String getID() {
        return mID;
    }

    public void setID(String mID) {
        this.mID = mID;
    }

    public String getSports() {
        return mSports;
    }

    public void setSports(String mSports) {
        this.mSports = mSports;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public String getmAbbreviation() {
        return mAbbreviation;
    }

    public void setmAbbreviation(String mAbbreviation) {
        this.mAbbreviation = mAbbreviation;
    }

    public boolean ismLive() {
        return mLive;
    }

    public void setmLive(boolean mLive) {
        this.mLive = mLive;
    }


    public String getHastag() {
        return hastag;
    }

    public void setHastag(String hastag) {
        this.hastag = hastag;
    }

    public String getMatchesRemaining() {
        return matchesRemaining;
    }

    public void setMatchesRemaining(String matchesRemaining) {
        this.matchesRemaining = matchesRemaining;
    }
}
