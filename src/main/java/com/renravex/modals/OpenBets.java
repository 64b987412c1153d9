/*
 * Holds one bet parsed from server JSON: ids, amounts as text, the two users, the challenge state
 * and the match. The constructor fills whichever fields have keys, betScopeType turns the scope
 * text into a BYBBets scope value, and updateBet overwrites this instance from a newer parse, so
 * screens that keep a reference to it see the new values.
 */
package com.renravex.modals;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The older bet model used by the first bet lists. It reads the same bet JSON as BYBBets, but keeps
 * amount and matchedAmount as text.
 */
public class OpenBets {
    private String mID;
    private String mAmount;
    private String mMatchedAmount;
    private String mBetTeamID;
    private String mAcceptdUserID;
    private String mInitiatorUserID;
    private BYBUser mAcceptedUser;
    private BYBUser mInitiatorUser;
    /**
     * Raw scope text, read only through betScopeType.
     */
    private String scope;
    private String challengeTeamId;
    private String challengeUserId;
    private String challengeWaitingTeamId;
    private String teamAUserId;
    private String teamBUserId;
    private BYBMatch match;

    /**
     * Each key is read only when present and not JSON null; a wrongly typed value stops parsing at
     * that key and leaves the later fields null.
     */
    public OpenBets(JSONObject json) {
        try {
            // getString turns non-string values into text, so a numeric id 42 is stored as "42".
            if (json.has("id") && !json.isNull("id")) {
                this.mID = json.getString("id");
            }
            if (json.has("amount") && !json.isNull("amount")) {
                // The amount stays as the server's text; nothing here converts it to a number.
                this.mAmount = json.getString("amount");
            }
            if (json.has("matchedAmount") && !json.isNull("matchedAmount")) {
                this.mMatchedAmount = json.getString("matchedAmount");
            }
            if (json.has("betTeamId") && !json.isNull("betTeamId")) {
                this.mBetTeamID = json.getString("betTeamId");
            }
            if (json.has("acceptedUserId") && !json.isNull("acceptedUserId")) {
                this.mAcceptdUserID = json.getString("acceptedUserId");
            }
            if (json.has("initiatorUserId") && !json.isNull("initiatorUserId")) {
                this.mInitiatorUserID = json.getString("initiatorUserId");
            }
            if (json.has("acceptedUser") && !json.isNull("acceptedUser")) {
                // The users are parsed before scope and the challenge ids, so if acceptedUser is,
                // for example, a string, getJSONObject throws and every field from here on stays
                // null.
                this.mAcceptedUser = new BYBUser(json.getJSONObject("acceptedUser"));
            }
            if (json.has("initiatorUser") && !json.isNull("initiatorUser")) {
                this.mInitiatorUser = new BYBUser(json.getJSONObject("initiatorUser"));
            }
            if (json.has("scope") && !json.isNull("scope")) {
                this.scope = json.getString("scope");
            }
            if (json.has("challengeTeamId") && !json.isNull("challengeTeamId")) {
                this.challengeTeamId = json.getString("challengeTeamId");
            }
            if (json.has("challengeUserId") && !json.isNull("challengeUserId")) {
                this.challengeUserId = json.getString("challengeUserId");
            }
            if (json.has("challengeWaitingTeamId") && !json.isNull("challengeWaitingTeamId")) {
                this.challengeWaitingTeamId = json.getString("challengeWaitingTeamId");
            }
            if (json.has("teamAUserId") && !json.isNull("teamAUserId")) {
                this.teamAUserId = json.getString("teamAUserId");
            }
            if (json.has("teamBUserId") && !json.isNull("teamBUserId")) {
                this.teamBUserId = json.getString("teamBUserId");
            }
            if (json.has("match") && !json.isNull("match")) {
                // Match is read last, so a failure at any earlier key also leaves it null.
                this.match = new BYBMatch(json.getJSONObject("match"));
            }
        } catch (JSONException e) {
            // The exception is only logged; the object is still built with whatever was read
            // before it.
            e.printStackTrace();
        }
    }

    public String getID() {
        return mID;
    }

    public String getAmount() {
        return mAmount;
    }

    public String getMatchedAmount() {
        return mMatchedAmount;
    }

    public String getBetTeamID() {
        return mBetTeamID;
    }

    public String getmAcceptdUserID() {
        return mAcceptdUserID;
    }

    public String getInitiatorUserID() {
        return mInitiatorUserID;
    }

    public BYBUser getAcceptedUser() {
        return mAcceptedUser;
    }

    public BYBUser getInitiatorUser() {
        return mInitiatorUser;
    }

    public String getChallengeTeamId() {
        return challengeTeamId;
    }

    public String getChallengeUserId() {
        return challengeUserId;
    }

    public String getChallengeWaitingTeamId() {
        return challengeWaitingTeamId;
    }

    public String getTeamAUserId() {
        return teamAUserId;
    }

    public String getTeamBUserId() {
        return teamBUserId;
    }

    public BYBMatch getMatch() {
        return match;
    }

    /**
     * FOLLOWERS and PRIVATE are matched without case; any other or missing scope is unknown.
     */
    public BYBBets.SNChallengeScope betScopeType() {
        // The null checks run first, so a missing scope reaches Unknown; "private" and "Private"
        // both map to Private.
        if (scope != null && scope.equalsIgnoreCase("FOLLOWERS")) {
            return BYBBets.SNChallengeScope.SNChallengeScopeFollowers;
        } else if (scope != null && scope.equalsIgnoreCase("PRIVATE")) {
            return BYBBets.SNChallengeScope.SNChallengeScopePrivate;
        }
        return BYBBets.SNChallengeScope.SNChallengeScopeUnknown;
    }

    /**
     * Copies the given bet into this one, so holders of this object see the new state. Users held
     * on both sides are merged in place with updateUser; otherwise the incoming reference is taken.
     */
    public void updateBet(OpenBets openBet) {
        // Plain fields are overwritten even with null, so if openBet has no id, this bet loses its
        // id too.
        mID = openBet.mID;
        mAmount = openBet.mAmount;
        mMatchedAmount = openBet.mMatchedAmount;
        mBetTeamID = openBet.mBetTeamID;
        mAcceptdUserID = openBet.mAcceptdUserID;
        mInitiatorUserID = openBet.mInitiatorUserID;

        if (openBet.mAcceptedUser != null && mAcceptedUser != null) {
            // Merging keeps this bet's existing BYBUser instance, so other references to it stay
            // current; updateUser decides what is copied.
            mAcceptedUser.updateUser(openBet.mAcceptedUser);
        } else {
            // If either side is null the incoming reference is taken, so a null clears the user,
            // and a new user object becomes shared by both bets.
            mAcceptedUser = openBet.mAcceptedUser;
        }

        if (openBet.mInitiatorUser != null && mInitiatorUser != null) {
            mInitiatorUser.updateUser(openBet.mInitiatorUser);
        } else {
            mInitiatorUser = openBet.mInitiatorUser;
        }

        scope = openBet.scope;
        challengeTeamId = openBet.challengeTeamId;
        challengeUserId = openBet.challengeUserId;
        challengeWaitingTeamId = openBet.challengeWaitingTeamId;
        teamAUserId = openBet.teamAUserId;
        teamBUserId = openBet.teamBUserId;
        // Match is copied by reference, so both bets now point to one BYBMatch.
        match = openBet.match;
    }
}
