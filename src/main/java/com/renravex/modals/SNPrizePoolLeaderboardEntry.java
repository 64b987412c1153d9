/*
 * Models one row of a prize pool leaderboard: the user, the current and previous rank and points,
 * and the per-match points. The constructor reads each required key in turn and then builds a
 * BYBMatch from every element of the matches array. A JSONException is printed and leaves the
 * remaining fields null and matches empty or partial.
 */
package com.renravex.modals;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SNPrizePoolLeaderboardEntry implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Boxed, so each stays null rather than 0 when parsing stops before it.
     */
    Integer points;
    Integer previousRank;
    Integer previousPoints;
    Integer rank;
    ArrayList<BYBMatch> matches;
    BYBUser user;


    public SNPrizePoolLeaderboardEntry(JSONObject leaderBoardDict){
        try{
            points = leaderBoardDict.getInt("points");
            previousRank = leaderBoardDict.getInt("previousRank");
            previousPoints = leaderBoardDict.getInt("previousPoints");
            rank = leaderBoardDict.getInt("rank");
            user = new BYBUser(leaderBoardDict.getJSONObject("user"));

            // Created before the array is read, so a missing matches key leaves an empty list, not
            // null.
            matches = new ArrayList<BYBMatch>();
            JSONArray matchesArray = leaderBoardDict.getJSONArray("matches");
            for(int i = 0; i < matchesArray.length();i++){
                String matchID = matchesArray.getJSONObject(i).getString("id");
                // pointsWon is taken as a string and parsed. A non-numeric value such as "1.5"
                // throws NumberFormatException, which the JSONException handler does not catch, so
                // it propagates out of the constructor.
                Integer pointsWon = Integer.parseInt(matchesArray.getJSONObject(i).getString("pointsWon"));
                Log.d("Points Won:",""+pointsWon);
                BYBMatch match = new BYBMatch(matchID,pointsWon);
                matches.add(match);
            }

        }catch(JSONException e){
            e.printStackTrace();
        }

    }

    /**
     * Copies only the user reference from the other entry; rank, points and matches stay as they
     * were.
     */
    public void updateLeaderBoardEntry(SNPrizePoolLeaderboardEntry leaderBoardEntry){
        this.user = leaderBoardEntry.getUser();
    }

    public Integer getPoints() {
        return points;
    }
    public void setPoints(Integer points) {
        this.points = points;
    }
    public Integer getPreviousRank() {
        return previousRank;
    }
    public void setPreviousRank(Integer previousRank) {
        this.previousRank = previousRank;
    }
    public Integer getPreviousPoints() {
        return previousPoints;
    }
    public void setPreviousPoints(Integer previousPoints) {
        this.previousPoints = previousPoints;
    }
    public Integer getRank() {
        return rank;
    }
    public void setRank(Integer rank) {
        this.rank = rank;
    }

    public ArrayList<BYBMatch> getMatches() {
        return matches;
    }
    public void setMatches(ArrayList<BYBMatch> matches) {
        this.matches = matches;
    }
    public BYBUser getUser() {
        return user;
    }
    public void setUser(BYBUser user) {
        this.user = user;
    }
}
