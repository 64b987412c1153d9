/*
 * Reads an optional "data" array of BYBLeaderboardEntry items from a leaderboard response, after
 * the base class has run. It also reads the caller's own rank from a top-level "rank" field when
 * an "extn" key is present. Either part may be absent without affecting the other, unless the rank
 * read throws.
 */
package com.renravex.APIResponse;

import com.renravex.modals.BYBLeaderboardEntry;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SNAPILeaderboardEntriesResponse extends SNAPIResponse {


    private ArrayList<BYBLeaderboardEntry> leaderboardEntries;
    /**
     * Kept as an Integer, so it stays null until a rank has been read.
     */
    private Integer myRank;

    public SNAPILeaderboardEntriesResponse() {
        super();
    }

    public ArrayList<BYBLeaderboardEntry> getLeaderboardEntries() {
        return leaderboardEntries;
    }

    public void setLeaderboardEntries(ArrayList<BYBLeaderboardEntry> leaderboardEntries) {
        this.leaderboardEntries = leaderboardEntries;
    }

    @Override
    public SNAPILeaderboardEntriesResponse initWithDictionary(JSONObject response) {
        super.initWithDictionary(response);
        try {

            // The has check makes "data" optional, so a response without it leaves
            // leaderboardEntries unchanged instead of raising an exception.
            if (response.has("data")) {
                JSONArray eventsJson = response.getJSONArray("data");

                // The list is created only when null, so a second call appends its entries after
                // the first batch.
                if (leaderboardEntries == null) {
                    leaderboardEntries = new ArrayList<BYBLeaderboardEntry>();
                }

                for (int i = 0; i < eventsJson.length(); i++) {
                    BYBLeaderboardEntry event = new BYBLeaderboardEntry(eventsJson.getJSONObject(i));
                    leaderboardEntries.add(event);
                }
            }

            // The presence of "extn" decides whether "rank" is read. If "extn" exists but "rank"
            // does not, getInt throws and myRank stays null.
            if (response.has("extn")) {
                setMyRank(response.getInt("rank"));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public Integer getMyRank() {
        return myRank;
    }

    public void setMyRank(Integer myRank) {
        this.myRank = myRank;
    }
}
