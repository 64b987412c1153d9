/*
 * Parses a league's metadata: a favourite flag, celebrity and league counts, and an optional list
 * of leagues. Each league is built with the BYBLeague JSON constructor, whose own "meta" key can
 * nest further metadata, so parsing recurses as deep as the JSON goes.
 */
package com.renravex.modals;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BYBLeagueMetaData implements Serializable {
    private static final long serialVersionUID = 8000;
    /**
     * Defaults to false, so a missing "favourite" key reads as false, while the counts stay null
     * when absent.
     */
    private Boolean favourite=false;
    private Integer celebrityCount;
    private Integer leagueCount;
    private ArrayList<BYBLeague> leagues;

    public BYBLeagueMetaData(JSONObject jsonObject) {

        try {

            if (jsonObject.has("favourite"))
            {
                this.setFavourite(jsonObject.getBoolean("favourite"));
            }

            if (jsonObject.has("celebrityCount"))
            {
                // getInt throws for a non-numeric value, which ends parsing of the remaining keys.
                this.setCelebrityCount(jsonObject.getInt("celebrityCount"));
            }

            if (jsonObject.has("leagueCount"))
            {
                // optInt returns 0 for a value that cannot be read as a number instead of
                // throwing, unlike the getInt used for celebrityCount.
                this.setLeagueCount(jsonObject.optInt("leagueCount"));
            }

            if (jsonObject.has("leagues"))
            {
                // The list exists only when "leagues" is present; otherwise getLeagues returns
                // null rather than an empty list. A JSONException inside the loop keeps the
                // leagues already added and drops the rest.
                leagues=new ArrayList<BYBLeague>();
                JSONArray lgs=jsonObject.getJSONArray("leagues");

                for (Integer index = 0; index < lgs.length(); index++) {
                    BYBLeague leagueItem = new BYBLeague(lgs.getJSONObject(index));
                    leagues.add(leagueItem);
                }
            }
        }

        catch (JSONException e) {
            e.printStackTrace();
        }
    }


    public Boolean getFavourite() {
        return favourite;
    }

    public void setFavourite(Boolean favourite) {
        this.favourite = favourite;
    }

    public Integer getCelebrityCount() {
        return celebrityCount;
    }

    public void setCelebrityCount(Integer celebrityCount) {
        this.celebrityCount = celebrityCount;
    }

    public Integer getLeagueCount() {
        return leagueCount;
    }

    public void setLeagueCount(Integer leagueCount) {
        this.leagueCount = leagueCount;
    }

    public ArrayList<BYBLeague> getLeagues() {
        return leagues;
    }

    public void setLeagues(ArrayList<BYBLeague> leagues) {
        this.leagues = leagues;
    }
}
