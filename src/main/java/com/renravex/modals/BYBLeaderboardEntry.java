/*
 * Models one leaderboard row (place, user, balls, best) built from JSON and later refreshed in
 * place from another entry.
 */
package com.renravex.modals;

import org.json.JSONObject;

public class BYBLeaderboardEntry {

    // - properties
    private Integer place;
    private BYBUser user;
    private Integer best;
    private Integer balls;

    // - contructors
    public BYBLeaderboardEntry(JSONObject jsonObject) {
        super();
        try {
            // getInt and getJSONObject throw when a key is missing, and the reads run in the order
            // balls, place, user. A failure is printed and swallowed, so every field after it
            // stays null. best is not read here, so it remains null until setBest or
            // updateLeaderBoardEntry sets it.
            this.setBalls(jsonObject.getInt("balls"));
            this.setPlace(jsonObject.getInt("place"));
            this.setUser(new BYBUser(jsonObject.getJSONObject("user")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // - public methods
    public void updateLeaderBoardEntry (BYBLeaderboardEntry leaderBoardEntry) {
        this.balls = leaderBoardEntry.getBalls();
        this.best = leaderBoardEntry.getBest();
        this.place = leaderBoardEntry.getPlace();
        this.user = leaderBoardEntry.getUser();

    }

    // - getters & setters
    public Integer getPlace() {
        return place;
    }

    public void setPlace(Integer place) {
        this.place = place;
    }

    public BYBUser getUser() {
        return user;
    }

    public void setUser(BYBUser user) {
        this.user = user;
    }

    public Integer getBest() {
        return best;
    }

    public void setBest(Integer best) {
        this.best = best;
    }

    public Integer getBalls() {
        return balls;
    }

    public void setBalls(Integer balls) {
        this.balls = balls;
    }
}
