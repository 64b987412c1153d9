/*
 * Models one bet or challenge parsed from a server JSON object: participant IDs, amounts, times,
 * challenge and scope data, plus nested user, match and comment objects. The constructor reads a
 * key only when it is present and non-null, so absent keys leave Java defaults (null, 0, false).
 * Raw strings and integer codes are stored as read and turned into enums only when asked, by
 * getBetType, currentChallengeType, betScopeType, the private-challenge getters and commentOnTeam.
 * updateBet refreshes an existing instance from a newer parse and merges user objects in place.
 * The predicate methods compare a supplied user ID with the stored IDs to answer questions about
 * the current user.
 */
package com.renravex.modals;

import com.renravex.utility.CusomHotGamesBackCellView;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class BYBBets implements Serializable {

    /**
     * An explicit version ID stops Java serialization from deriving one from the class shape, so
     * instances serialized earlier stay readable after compatible edits to the class.
     */
    private static final long serialVersionUID = 7000L;

    /**
     * Result of currentChallengeType; Unknown is used when none of the open, accepted or raised
     * predicates holds.
     */
    public enum BYBCurrentChallengeType {
        BYBCurrentChallengeTypeOpenChallenge,
        BYBCurrentChallengeTypeAcceptedChallenge,
        BYBCurrentChallengeTypeRaisedChallenge,
        BYBCurrentChallengeTypeUnknown,
    }

    /**
     * Result of getBetType; the "OPEN_BET" and "BET" type strings both map to BYBBetTypeBet.
     */
    public enum BetType {
        BYBBetTypeBet,
        BYBBetTypeClosedBet,
        BYBBetTypeTip,
    }

    /**
     * Returned by commentOnTeam to say which team's user wrote the attached comment.
     */
    public enum SNCommentOnTeam {
        SNCommentOnTeamA,
        SNCommentOnTeamB,
        SNCommentTeamUnknown,
    }

    /**
     * Decoded from the integer codes 0, 1 and 2 kept in privateChallengeTeamANotAllowed and
     * privateChallengeTeamBNotAllowed.
     */
    public enum PrivateChallengeAllowedStatus {
        PrivateChallengeAllowed,
        PrivateChallengeNotAFriend,
        PrivateChallengeAllreadyExist
    }

    /**
     * Returned by betScopeType; any scope string other than "FOLLOWERS" or "PRIVATE" becomes
     * Unknown.
     */
    public enum SNChallengeScope {
        SNChallengeScopePrivate,
        SNChallengeScopeFollowers,
        SNChallengeScopeUnknown
    }

    private String mID;
    private String mResult;
    /**
     * Raw "type" string from JSON, converted to an enum only inside getBetType.
     */
    private String mBetType;
    private BYBUser mInitiatorUser;
    private BYBUser mAcceptedUser;
    private int  mAcceptTime ;
    private String  mAcceptedUserID;
    private int  mAmount;
    private String  mBetsTeamID;
    private int  mBetsTime ;
    private String  mInitiatorUserID;
    private int mLastModifiedTime;
    private String  mMatchID;
    private int  mMatchedAmount;
    private String  mStatus;
    /**
     * The constructor never reads these two counts, so they change only through their setters or
     * updateBet.
     */
    private int mMyBallsMatched;
    private int mMyBallsUnMatched;
    /**
     * These flags are boxed, so a key that was never sent stays null instead of reading as false.
     */
    private Boolean ignoreBet;

    private String scope ;
    /**
     * Filled from an integer in JSON rather than a boolean: 0 gives false and any other number
     * gives true.
     */
    private Boolean privateChallengeAllowed;
    /**
     * Raw status codes. They stay 0 when the key is absent, and 0 decodes to
     * PrivateChallengeAllowed.
     */
    private int privateChallengeTeamANotAllowed;
    private int privateChallengeTeamBNotAllowed;
    private Boolean challengeBet;
    private Boolean celebrityBet;
    private String challengeStatus;
    private String challengeFrom;
    private String challengeWaitingUserId;
    private String challengeWaitingTeamId;
    private String challengeTeamId;
    private BYBUser challengeUser;
    private String challengeUserId;
    private String teamAUserId;
    private String teamBUserId;
    private BetType betType ;
    private String leftOption;
    private String rightOption;
    /**
     * Starts as NONE rather than null so callers can compare it directly. updateBet does not copy
     * it, so it survives a refresh.
     */
    private CusomHotGamesBackCellView.SWIPEACTION swipeAction = CusomHotGamesBackCellView.SWIPEACTION.NONE;
    private BYBMatch match ;
    private SNMessages comment ;

    public String getLeftOption() {
        return leftOption;
    }

    public void setLeftOption(String leftOption) {
        this.leftOption = leftOption;
    }

    public String getRightOption() {
        return rightOption;
    }

    public void setRightOption(String rightOption) {
        this.rightOption = rightOption;
    }

    public CusomHotGamesBackCellView.SWIPEACTION getSwipeAction() {
        return swipeAction;
    }

    public void setSwipeAction(CusomHotGamesBackCellView.SWIPEACTION swipeAction) {
        this.swipeAction = swipeAction;
    }

    /**
     * Bets with equal IDs are equal whatever their other fields hold, and two bets with null IDs
     * are also equal. other must not be null.
     */
    public boolean equals(BYBBets other) {
        return this.getID() != null ? this.getID().equals(other.getID()) : other.getID() == null;
    }

    /**
     * Tests mBetType case-insensitively in a fixed order; for example "open_bet" gives
     * BYBBetTypeBet. Any other string falls through to the betType field. mBetType must be
     * non-null, because equalsIgnoreCase is called on it.
     */
    public BetType getBetType() {
        if (this.getmBetType().equalsIgnoreCase("TIP")) {
            return BetType.BYBBetTypeTip;
        }else if (this.getmBetType().equalsIgnoreCase("CLOSED_BET")) {
            return BetType.BYBBetTypeClosedBet;
        }else if (this.getmBetType().equalsIgnoreCase("OPEN_BET")) {
            return BetType.BYBBetTypeBet;
        }else if (this.getmBetType().equalsIgnoreCase("BET")) {
            return BetType.BYBBetTypeBet;
        }
        return betType;
    }


    /**
     * isNull is true both for an absent key and for an explicit JSON null, so only real values
     * reach the setters. Every read shares one try block. A JSONException on any key, for example
     * "amount" holding non-numeric text, is caught, and every key after it in this order stays
     * unset. The object is then returned partly filled instead of the constructor failing.
     */
    public BYBBets(JSONObject json)
    {
        try {
            if (!json.isNull("leftOption")) {
                this.setLeftOption(json.getString("leftOption"));
            }

            if (!json.isNull("rightOption")) {
                this.setRightOption(json.getString("rightOption"));
            }

            if (!json.isNull("acceptTime")) {
                // getInt accepts JSON numbers and numeric strings; other text throws JSONException
                // and ends the parse here.
                this.setAcceptTime(json.getInt("acceptTime"));
            }

            if (!json.isNull("amount")) {
                this.setAmount(json.getInt("amount"));
            }

            if (!json.isNull("betTeamId")) {
                this.setBetsTeamID(json.getString("betTeamId"));
            }

            if (!json.isNull("acceptedUserId")) {
                this.setAcceptedUserID(json.getString("acceptedUserId"));
            }

            if (!json.isNull("betTime")) {
                this.setBetsTime(json.getInt("betTime"));
            }

            if (!json.isNull("initiatorUserId")) {
                this.setInitiatorUserID(json.getString("initiatorUserId"));
            }

            if (!json.isNull("lastModifiedTime")) {
                this.setLastModifiedTime(json.getInt("lastModifiedTime"));
            }

            if (!json.isNull("matchId")) {
                this.setMatchID(json.getString("matchId"));
            }

            if (!json.isNull("matchedAmount")) {
                this.setMatchedAmount(json.getInt("matchedAmount"));
            }

            if (!json.isNull("result")) {
                this.setResult(json.getString("result"));
            }

            if (!json.isNull("status")) {
                this.setStatus(json.getString("status"));
            }

            if (!json.isNull("id")) {
                this.setID(json.getString("id"));
            }

            if (!json.isNull("type")) {
                this.setmBetType(json.getString("type"));
            }

            if (!json.isNull("privateChallengeTeamANotAllowed")) {
                this.setPrivateChallengeTeamANotAllowed(json.getInt("privateChallengeTeamANotAllowed"));
            }

            if (!json.isNull("privateChallengeTeamBNotAllowed")) {
                this.setPrivateChallengeTeamBNotAllowed(json.getInt("privateChallengeTeamBNotAllowed"));
            }

            if (!json.isNull("acceptedUser")) {
                // Nested users, the match and the comment are each built from their own sub-object
                // by their own constructors.
                BYBUser acceptedUser = new BYBUser(json.getJSONObject("acceptedUser"));
                this.setAcceptedUser(acceptedUser);
            }

            if (!json.isNull("challengeUser")) {
                BYBUser challengeUser = new BYBUser(json.getJSONObject("challengeUser"));
                this.setChallengeUser(challengeUser);
            }

            if (!json.isNull("challengeWaitingUserId")) {
                this.setChallengeWaitingUserId(json.getString("challengeWaitingUserId"));
            }

            if (!json.isNull("teamAUserId")) {
                this.setTeamAUserId(json.getString("teamAUserId"));
            }

            if (!json.isNull("teamBUserId")) {
                this.setTeamBUserId(json.getString("teamBUserId"));
            }

            //check if null
            if (!json.isNull("initiatorUser")) {
                BYBUser initiatorUser = new BYBUser(json.getJSONObject("initiatorUser"));
                this.setInitiatorUser(initiatorUser);
            }

            if (!json.isNull("scope")) {
                this.setScope(json.getString("scope"));
            }

            if (!json.isNull("ignoreBet")) {
                // getBoolean takes a JSON boolean or the strings "true" and "false"; any other
                // value throws and stops the parse.
                this.setIgnoreBet(json.getBoolean("ignoreBet"));
            }

            if (!json.isNull("challengeBet")) {
                this.setChallengeBet(json.getBoolean("challengeBet"));
            }

            if (!json.isNull("celebrityBet")) {
                this.setCelebrityBet(json.getBoolean("celebrityBet"));
            }

            if (!json.isNull("challengeStatus")) {
                this.setChallengeStatus(json.getString("challengeStatus"));
            }

            if (!json.isNull("challengeFrom")) {
                this.setChallengeFrom(json.getString("challengeFrom"));
            }


            if (!json.isNull("privateChallengeAllowed")) {
                // Example: 0 gives false; 1 or 2 gives true.
                this.setPrivateChallengeAllowed(json.getInt("privateChallengeAllowed") == 0 ? false : true);
            }

            if (!json.isNull("challengeWaitingTeamId")) {
                this.setChallengeWaitingTeamId(json.getString("challengeWaitingTeamId"));
            }

            if (!json.isNull("challengeTeamId")) {
                this.setChallengeTeamId(json.getString("challengeTeamId"));
            }

            if (!json.isNull("challengeUserId")) {
                this.setChallengeUserId(json.getString("challengeUserId"));
            }

            if (!json.isNull("challengeWaitingUserId")) {
                this.setChallengeWaitingUserId(json.getString("challengeWaitingUserId"));
            }

            if (!json.isNull("match")) {
                JSONObject matchObject = json.getJSONObject("match");
                BYBMatch match = new BYBMatch(matchObject);
                this.setMatch(match);
            }

            if (!json.isNull("comment")) {
                SNMessages comment = new SNMessages(json.getJSONObject("comment"));
                this.setComment(comment);
            }



        }  catch (JSONException e) {
            // The exception is printed and not rethrown, so the constructor always returns.
            // Callers get only the fields that were set before the failing key.
            e.printStackTrace();
        }



    }


    public String getID() {
        return mID;
    }

    public void setID(String iD) {
        mID = iD;
    }

    public String getResult() {
        return mResult;
    }

    public void setResult(String result) {
        mResult = result;
    }




    public BYBUser getmInitiatorUser() {
        return mInitiatorUser;
    }

    public void setInitiatorUser(BYBUser iuser) {
        mInitiatorUser = iuser;
    }

    public BYBUser getAcceptedUser() {
        return mAcceptedUser;
    }

    public void setAcceptedUser(BYBUser user) {
        mAcceptedUser = user;
    }

    public int getAcceptTime() {
        return mAcceptTime;
    }

    public void setAcceptTime(int mAcceptTime) {
        this.mAcceptTime = mAcceptTime;
    }

    public String getAcceptedUserID() {
        return mAcceptedUserID;
    }

    public void setAcceptedUserID(String mAcceptedUserID) {
        this.mAcceptedUserID = mAcceptedUserID;
    }

    public int getAmount() {
        return mAmount;
    }

    public void setAmount(int mAmount) {
        this.mAmount = mAmount;
    }

    public String getBetsTeamID() {
        return mBetsTeamID;
    }

    public void setBetsTeamID(String mBetsTeamID) {
        this.mBetsTeamID = mBetsTeamID;
    }

    public int getBetsTime() {
        return mBetsTime;
    }

    public void setBetsTime(int mBetsTime) {
        this.mBetsTime = mBetsTime;
    }

    public String getInitiatorUserID() {
        return mInitiatorUserID;
    }

    public void setInitiatorUserID(String mInitiatorUserID) {
        this.mInitiatorUserID = mInitiatorUserID;
    }

    public int getLastModifiedTime() {
        return mLastModifiedTime;
    }

    public void setLastModifiedTime(int mLastModifiedTime) {
        this.mLastModifiedTime = mLastModifiedTime;
    }

    public String getMatchID() {
        return mMatchID;
    }

    public void setMatchID(String mMatchID) {
        this.mMatchID = mMatchID;
    }

    public int getMatchedAmount() {
        return mMatchedAmount;
    }

    public void setMatchedAmount(int mMatchedAmount) {
        this.mMatchedAmount = mMatchedAmount;
    }

    public String getStatus() {
        return mStatus;
    }

    public void setStatus(String mStatus) {
        this.mStatus = mStatus;
    }

    public int getMyBallsMatched() {
        return mMyBallsMatched;
    }

    public void setMyBallsMatched(int mMyBallsMatched) {
        this.mMyBallsMatched = mMyBallsMatched;
    }

    public int getMyBallsUnMatched() {
        return mMyBallsUnMatched;
    }

    public void setMyBallsUnMatched(int mMyBallsUnMatched) {
        this.mMyBallsUnMatched = mMyBallsUnMatched;
    }

    public String getmBetType() {
        return mBetType;
    }

    public void setmBetType(String mBetType) {
        this.mBetType = mBetType;
    }

    public Boolean getIgnoreBet() {
        return ignoreBet;
    }

    public void setIgnoreBet(Boolean ignoreBet) {
        this.ignoreBet = ignoreBet;
    }


    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    public Boolean getPrivateChallengeAllowed() {
        return privateChallengeAllowed;
    }

    public void setPrivateChallengeAllowed(Boolean privateChallengeAllowed) {
        this.privateChallengeAllowed = privateChallengeAllowed;
    }

    public Boolean getChallengeBet() {
        return challengeBet;
    }

    public void setChallengeBet(Boolean challengeBet) {
        this.challengeBet = challengeBet;
    }

    public Boolean getCelebrityBet() {
        return celebrityBet;
    }

    public void setCelebrityBet(Boolean celebrityBet) {
        this.celebrityBet = celebrityBet;
    }

    public String getChallengeStatus() {
        return challengeStatus;
    }

    public void setChallengeStatus(String challengeStatus) {
        this.challengeStatus = challengeStatus;
    }

    public String getChallengeFrom() {
        return challengeFrom;
    }

    public void setChallengeFrom(String challengeFrom) {
        this.challengeFrom = challengeFrom;
    }

    public String getChallengeWaitingTeamId() {
        return challengeWaitingTeamId;
    }

    public void setChallengeWaitingTeamId(String challengeWaitingTeamId) {
        this.challengeWaitingTeamId = challengeWaitingTeamId;
    }

    public String getChallengeTeamId() {
        return challengeTeamId;
    }

    public void setChallengeTeamId(String challengeTeamId) {
        this.challengeTeamId = challengeTeamId;
    }

    public BYBUser getChallengeUser() {
        return challengeUser;
    }

    public void setChallengeUser(BYBUser challengeUser) {
        this.challengeUser = challengeUser;
    }

    public String getChallengeUserId() {
        return challengeUserId;
    }

    public void setChallengeUserId(String challengeUserId) {
        this.challengeUserId = challengeUserId;
    }

    public String getChallengeWaitinUserId() {
        return challengeWaitingUserId;
    }

    public void setChallengeWaitingUserId(String challengeWaitinUserId) {
        this.challengeWaitingUserId = challengeWaitinUserId;
    }

    /**
     * True when there is an initiator and either no accepter or nothing matched yet. Example:
     * initiator "u1", accepter "u2" and mMatchedAmount 0 is open; with mMatchedAmount 20 it is
     * not.
     */
    public boolean isOpenBet() {
        return (mInitiatorUserID != null && (mAcceptedUserID == null || mMatchedAmount == 0));
    }

    /**
     * Accepted means both sides are present, the remaining amount is 0 and some amount was
     * matched, for example amount 0 and matched 50.
     */
    public boolean isAcceptedChallenge() {
        return (mInitiatorUserID != null && mAcceptedUserID != null && mAmount == 0 && mMatchedAmount > 0);
    }

    /**
     * Raised means both the amount and the matched amount are positive, for example 30 and 50.
     * Participant IDs are not checked here.
     */
    public boolean isRaisedChallenge() {
        return (mAmount > 0 && mMatchedAmount > 0);
    }

    /**
     * Unboxes celebrityBet, so the flag must have been set from JSON or a setter before this call.
     */
    public boolean isCelebrityChallenge() {
        return celebrityBet;
    }

    /**
     * mBetsTeamID must be non-null; case is ignored.
     */
    public boolean isChallengeOnTeamA(String teamAID) {
        return mBetsTeamID.equalsIgnoreCase(teamAID);
    }

    public boolean isChallengeOnTeamB(String teamBID) {
        return mBetsTeamID.equalsIgnoreCase(teamBID);
    }

    public boolean isChallengeRaisedOnTeamA(String teamAID) {
        return !challengeTeamId.equalsIgnoreCase(teamAID);
    }

    public boolean isChallengeRaisedOnTeamB(String teamBID) {
        return !challengeTeamId.equalsIgnoreCase(teamBID);
    }

    /**
     * String.valueOf turns a null initiator ID into "null". A null ID therefore returns false
     * instead of throwing, unless userID is itself "null" in some letter case.
     */
    public boolean isChallengeInitiatedByMe(String userID) {
        return String.valueOf(mInitiatorUserID).equalsIgnoreCase(userID);
    }

    /**
     * A missing user gives false; otherwise the result is the friend flag from that user's
     * metadata, which must be non-null.
     */
    public boolean isChallengeAcceptedByAFriend(){
        return mAcceptedUser!=null?mAcceptedUser.getmMetaData().isMyFriend():false;
    }

    public boolean isChallengeInitiatedByAFriend(){
        return mInitiatorUser!=null?mInitiatorUser.getmMetaData().isMyFriend():false;
    }

    public boolean isChallengeAcceptedByMe(String userID) {
        return String.valueOf(mAcceptedUserID).equalsIgnoreCase(userID);
    }


    public boolean isChallengeAccepterFollowedByMe(){
        return mAcceptedUser!=null?mAcceptedUser.getmMetaData().getFollowing():false;
    }

    public boolean isChallengeInitiatorFollowedByMe(){
        return mInitiatorUser!=null?mInitiatorUser.getmMetaData().getFollowing():false;
    }

    public boolean isChallengeAccepterIsMyFollower(){
        return mAcceptedUser!=null?mAcceptedUser.getmMetaData().getFollowing():false;
    }

    public boolean isChallengeInitiatorIsMyFollower() {
        return mInitiatorUser!=null?mInitiatorUser.getmMetaData().getFollowing():false;
    }

    /**
     * challengeUser must be set, because this check has no null guard, unlike the initiator and
     * accepter checks.
     */
    public boolean isChallengeRaisedByMyFriend() {
        return challengeUser.getmMetaData().isMyFriend();
    }

    public boolean isChallengeRaiserIsFollowedByMe(){
        return challengeUser.getmMetaData().getFollowing();
    }
    
    /**
     * Checks open, then accepted, then raised, so a bet that fits several rules gets the first
     * that matches. Example: initiator set, accepter null, amount 30, matched 50.
     * isRaisedChallenge also holds, but the result is OpenChallenge.
     */
    public BYBCurrentChallengeType currentChallengeType() {
        return isOpenBet()?BYBCurrentChallengeType.BYBCurrentChallengeTypeOpenChallenge:
                isAcceptedChallenge()?BYBCurrentChallengeType.BYBCurrentChallengeTypeAcceptedChallenge:
                        isRaisedChallenge()?BYBCurrentChallengeType.BYBCurrentChallengeTypeRaisedChallenge:
                                BYBCurrentChallengeType.BYBCurrentChallengeTypeUnknown;
    }

    /**
     * The accepted ID is checked before the initiator ID, so if both equal userID the accepted
     * user is returned. Null IDs compare as "null" through String.valueOf. Returns null when
     * neither matches, or when the matching user object was not parsed.
     */
    public BYBUser getUserForID(String userID) {
        return String.valueOf(mAcceptedUserID).equalsIgnoreCase(userID)?mAcceptedUser:
                String.valueOf(mInitiatorUserID).equalsIgnoreCase(userID)?mInitiatorUser:null;
    }


    /**
     * challengeUserId must be non-null; case is ignored.
     */
    public boolean isChallengeRaisedByMe(String userID) {
        return  challengeUserId.equalsIgnoreCase(userID);
    }

    /**
     * The waiting user is looked up only among the initiator and the accepter.
     * challengeWaitingUserId must equal one of their IDs, and that user object must be present. A
     * null waiting ID gives false.
     */
    public boolean isChallengeWaitingUserIsMyFriend() {

        if (challengeWaitingUserId!=null) {
            BYBUser waitingUser = getUserForID(challengeWaitingUserId);
            return waitingUser.getmMetaData().isMyFriend();
        }
        return false;

    }

    public boolean isChallengeWaitingUserIsFollowedByMe() {

        if (challengeWaitingUserId!=null) {
            BYBUser waitingUser = getUserForID(challengeWaitingUserId);
            return waitingUser.getmMetaData().getFollowing();
        }
        return false;

    }

    /**
     * Decodes the team A code: 0 is allowed, 1 is not a friend and 2 already exists. Any other
     * value, for example 7 or -1, falls back to allowed.
     */
    public PrivateChallengeAllowedStatus getPrivateChallengeTeamANotAllowed() {
        switch (privateChallengeTeamANotAllowed) {
            case 0:
                return PrivateChallengeAllowedStatus.PrivateChallengeAllowed;
            case 1:
                return PrivateChallengeAllowedStatus.PrivateChallengeNotAFriend;
            case 2:
                return PrivateChallengeAllowedStatus.PrivateChallengeAllreadyExist;

            default:return PrivateChallengeAllowedStatus.PrivateChallengeAllowed;
        }

    }

    public void setPrivateChallengeTeamANotAllowed(int privateChallengeTeamANotAllowed) {
        this.privateChallengeTeamANotAllowed = privateChallengeTeamANotAllowed;
    }

    /**
     * Uses the same mapping as team A, applied to the team B code.
     */
    public PrivateChallengeAllowedStatus getPrivateChallengeTeamBNotAllowed() {
        switch (privateChallengeTeamBNotAllowed) {
            case 0:
                return PrivateChallengeAllowedStatus.PrivateChallengeAllowed;
            case 1:
                return PrivateChallengeAllowedStatus.PrivateChallengeNotAFriend;
            case 2:
                return PrivateChallengeAllowedStatus.PrivateChallengeAllreadyExist;

            default:return PrivateChallengeAllowedStatus.PrivateChallengeAllowed;
        }

    }

    public void setPrivateChallengeTeamBNotAllowed(int privateChallengeTeamBNotAllowed) {
        this.privateChallengeTeamBNotAllowed = privateChallengeTeamBNotAllowed;
    }

    public String getTeamAUserId() {
        return teamAUserId;
    }

    public void setTeamAUserId(String teamAUserId) {
        this.teamAUserId = teamAUserId;
    }

    public String getTeamBUserId() {
        return teamBUserId;
    }

    public void setTeamBUserId(String teamBUserId) {
        this.teamBUserId = teamBUserId;
    }

    /**
     * scope must be non-null. Case is ignored, so "private" gives Private; any other string stays
     * Unknown.
     */
    public SNChallengeScope betScopeType() {
        SNChallengeScope scopeType = SNChallengeScope.SNChallengeScopeUnknown;

        if (this.scope.equalsIgnoreCase("FOLLOWERS")) {
            scopeType = SNChallengeScope.SNChallengeScopeFollowers;

        }else if(this.scope.equalsIgnoreCase("PRIVATE")) {
            scopeType = SNChallengeScope.SNChallengeScopePrivate;
        }
        return scopeType;
    }

    public BYBMatch getMatch() {
        return match;
    }

    public void setMatch(BYBMatch match) {
        this.match = match;
    }

    /**
     * Copies each parsed field from openBet into this instance, so references to this object held
     * elsewhere see the new data. leftOption, rightOption and swipeAction are not copied and keep
     * their local values.
     */
    public void updateBet(BYBBets openBet) {

        mBetsTeamID = openBet.mBetsTeamID;
        mMatchID =  openBet.mMatchID;
        mStatus  = openBet.mStatus;
        mResult  =  openBet.mResult;
        mBetType = openBet.mBetType;

        // When both bets have an initiator object, the existing one is updated through updateUser
        // so current references stay valid. Otherwise it is replaced, which also clears it when
        // openBet has none.
        if (openBet.mInitiatorUser != null && mInitiatorUser != null) {
            mInitiatorUser.updateUser(openBet.mInitiatorUser);
        }
        else{
            mInitiatorUser = openBet.mInitiatorUser;
        }

        if (openBet.mAcceptedUser != null && mAcceptedUser != null) {
            mAcceptedUser.updateUser(openBet.mAcceptedUser);
        }
        else{
            mAcceptedUser = openBet.mAcceptedUser;
        }

        mAcceptTime = openBet.mAcceptTime;
        mAcceptedUserID =  openBet.mAcceptedUserID;
        mMyBallsUnMatched =  openBet.mMyBallsUnMatched;
        mAmount =  openBet.mAmount;
        mBetsTime = openBet.mBetsTime;
        mInitiatorUserID=  openBet.mInitiatorUserID;
        mLastModifiedTime = openBet.mLastModifiedTime;
        mMatchedAmount = openBet.mMatchedAmount;
        mMyBallsMatched = openBet.mMyBallsMatched;
        mID =  openBet.mID;
        ignoreBet =  openBet.ignoreBet;
        scope = openBet.scope;
        privateChallengeAllowed = openBet.privateChallengeAllowed;
        privateChallengeTeamANotAllowed = openBet.privateChallengeTeamANotAllowed;
        privateChallengeTeamBNotAllowed = openBet.privateChallengeTeamBNotAllowed;
        challengeBet = openBet.challengeBet;
        celebrityBet = openBet.celebrityBet;
        challengeStatus = openBet.challengeStatus;
        challengeFrom = openBet.challengeFrom;
        challengeWaitingTeamId = openBet.challengeWaitingTeamId;
        challengeTeamId = openBet.challengeTeamId;

        // challengeUser, match and comment are assigned by reference, so after this call both bets
        // share those objects.
        challengeUser = openBet.challengeUser;
        challengeUserId = openBet.challengeUserId;
        challengeWaitingUserId = openBet.challengeWaitingUserId;
        teamAUserId = openBet.teamAUserId;
        teamBUserId = openBet.teamBUserId;
        match= openBet.match ;
        comment = openBet.comment;
    }

    /**
     * Compares with the IDs inside the user objects, not the stored ID strings. Returns false
     * unless both user objects are present, even when userID matches the one that is.
     */
    public boolean amIPartOfTheChallenge(String userID) {
        BYBUser acceptedUser = getAcceptedUser();
        BYBUser initiatorUser = getmInitiatorUser();
        return (acceptedUser != null && initiatorUser !=null && (acceptedUser.getID().equalsIgnoreCase(userID) || initiatorUser.getID().equalsIgnoreCase(userID)));
    }

    /**
     * A missing waiting ID returns false instead of throwing; case is ignored.
     */
    public boolean isChallengeWaitingForMeToAccept(String userID) {
        if (challengeWaitingUserId!=null && challengeWaitingUserId.equalsIgnoreCase(userID)) {
            return true;
        }
        return false;
    }

    /**
     * Tries the initiator first, then the accepter, and returns null when neither matches.
     * contentEquals is case-sensitive. teamAUserId and mInitiatorUserID must be non-null, and
     * mAcceptedUserID too when the initiator does not match.
     */
    public BYBUser getTeamAUser() {
        if (teamAUserId.contentEquals(mInitiatorUserID))
            return mInitiatorUser;
        if (teamAUserId.contentEquals(mAcceptedUserID))
            return mAcceptedUser;
        return null;
    }

    /**
     * Uses the same order and preconditions as getTeamAUser, with teamBUserId.
     */
    public BYBUser getTeamBUser() {
        if (teamBUserId.contentEquals(mInitiatorUserID))
            return mInitiatorUser;
        if (teamBUserId.contentEquals(mAcceptedUserID))
            return mAcceptedUser;
        return null;
    }

    public SNMessages getComment() {
        return comment;
    }

    public void setComment(SNMessages comment) {
        this.comment = comment;
    }

    /**
     * comment and its user details must be present. Team A is tested first with an exact,
     * case-sensitive match. A null team ID is skipped, so a bet with only teamBUserId can still
     * resolve to team B.
     */
    public SNCommentOnTeam commentOnTeam() {
        if (teamAUserId != null && teamAUserId.contentEquals(comment.getUserDetails().getID())) {
            return SNCommentOnTeam.SNCommentOnTeamA;
        }
        else if (teamBUserId != null && teamBUserId.contentEquals(comment.getUserDetails().getID())) {
            return SNCommentOnTeam.SNCommentOnTeamB;
        }
        return SNCommentOnTeam.SNCommentTeamUnknown;
    }
}
