/*
 * Builds share requests for matches, bets, competitions, redemptions and leaderboards. Each public
 * method stores the response handler in the inherited apiResponseHandlerClass field and turns its
 * arguments into a relative URL and a JSON body. It then creates a request with
 * postJsonObjectRequest or getJsonObjectRequest, gives it a 120-second retry policy and a tag, and
 * queues it on the shared SNConnectionProvider. Every call overwrites the inherited handler and
 * request fields, so one instance holds only its latest call's handler and request.
 */
package com.renravex.operations;

import com.android.volley.DefaultRetryPolicy;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.volleyHelper.SNConnectionOperation;
import com.renravex.volleyHelper.SNConnectionOprListener;
import com.renravex.volleyHelper.SNConnectionProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class SNInvitationOperations extends SNConnectionOperation {

    /**
     * Picks which endpoint shareMessage and shareCompLeaderBoard build, and for Redeem what goes
     * into the body.
     */
    public enum SNShareMessageType {
        SNShareMessageTypeMatch,
        SNShareMessageTypeBet,
        SNShareMessageTypeComp,
        SNShareMessageTypeLeadeBoard,
        SNShareMessageTypeRedeem
    }

    public SNInvitationOperations(SNConnectionOprListener operationListener) {
        super(operationListener);
    }

    public void shareMessage(SNShareMessageType shareMessageType, String title, SNAPIResponse responseHandlerClass) {

        // The handler is stored in an inherited field before the request is queued, and a later
        // call on the same instance replaces it.
        apiResponseHandlerClass = responseHandlerClass;

        String url = "";

        JSONObject params = new JSONObject();
        try {

            // A null shareMessageType throws NullPointerException here, because a switch on an
            // enum dereferences it. Match with "42" gives "matches/42/share.json", and Bet with
            // "7" gives "bets/share/7.json".
            switch (shareMessageType) {
                case SNShareMessageTypeMatch:
                    url = "matches/" + title + "/share.json";
                    break;
                case SNShareMessageTypeBet:
                    url = "bets/share/" + title + ".json";
                    break;
                case SNShareMessageTypeComp:
                    url = "comps/" + title + "/leaderboard/share";
                    break;
                case SNShareMessageTypeRedeem:
                    // For Redeem, title is sent in the body as the platform name, and the URL is
                    // fixed.
                    params.put("platform", title);
                    url = "redeem/socialshare.json";
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        request = postJsonObjectRequest(url, params);
        // The first attempt has a 120000 ms timeout and at most one retry is made; with a backoff
        // multiplier of 1.0, Volley doubles the timeout to 240000 ms for that retry.
        request.setRetryPolicy(new DefaultRetryPolicy(120 * 1000, 1, 1.0f));
        request.setTag("SignInController");
        // Hands the built request to the shared provider instance for execution.
        SNConnectionProvider.getInstance().addOperationForExecution(request);
    }

    /**
     * Builds the same URLs and body as shareMessage, but creates the request with
     * getJsonObjectRequest instead of postJsonObjectRequest.
     */
    public void shareCompLeaderBoard(SNShareMessageType shareMessageType, String title, SNAPIResponse responseHandlerClass) {

        apiResponseHandlerClass = responseHandlerClass;

        String url = "";

        JSONObject params = new JSONObject();
        try {

            switch (shareMessageType) {
                case SNShareMessageTypeMatch:
                    url = "matches/" + title + "/share.json";
                    break;
                case SNShareMessageTypeBet:
                    url = "bets/share/" + title + ".json";
                    break;
                case SNShareMessageTypeComp:
                    url = "comps/" + title + "/leaderboard/share";
                    break;
                case SNShareMessageTypeRedeem:
                    params.put("platform", title);
                    url = "redeem/socialshare.json";
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        request = getJsonObjectRequest(url, params);
        request.setRetryPolicy(new DefaultRetryPolicy(120 * 1000, 1, 1.0f));
        request.setTag("SignInController");
        SNConnectionProvider.getInstance().addOperationForExecution(request);
    }


    /**
     * To Share Competition Message
     * */
    public void shareCompMessage(String compId, SNAPIResponse responseHandlerClass) {

        apiResponseHandlerClass = responseHandlerClass;

        JSONObject params = new JSONObject();

        // compId goes into the path, so "9" gives "comps/9/share.json" with an empty body; the
        // Comp case of shareMessage builds "comps/9/leaderboard/share" instead.
        String url = "comps/"+ compId +"/share.json";

        request = getJsonObjectRequest(url, params);
        request.setRetryPolicy(new DefaultRetryPolicy(120 * 1000, 1, 1.0f));
        request.setTag("SignInController");
        SNConnectionProvider.getInstance().addOperationForExecution(request);
    }

    /**
     * Requests a share of the leaderboard described by the given filters.
     *
     *  @param type leaderboard type
     *  @param periodicity leaderboard periodicity
     *  @param period current or previous period
     *  @param scope global, friends or celebrity scope
     *  @param leagueID optional league filter
     *  @param size page size
     *  @param count unused; the operation's own count is sent
     */
    public void leaderShare(SNOperations.BYBAPILeaderboardType type, SNOperations.BYBAPIPeriodicity periodicity, SNOperations.BYBAPIPeriod period,
                                     SNOperations.BYBAPIScope scope, String leagueID, Integer size, Integer count, SNInvitationOperations.SNShareMessageType shareMessageType, SNAPIResponse responseHandlerClass) {

        apiResponseHandlerClass = responseHandlerClass;

        // type and period are checked with ==, so null or any other value falls back to "all" and
        // "current". periodicity and scope go through a switch and throw NullPointerException on
        // null.
        String typeStr = "all";
        if (type == SNOperations.BYBAPILeaderboardType.BYBAPILeaderboardTypeChallenge) {
            typeStr = "betting";
        } else if (type == SNOperations.BYBAPILeaderboardType.BYBAPILeaderboardTypeTipping) {
            typeStr = "tipping";
        }

        String periodicityStr = null;
        switch (periodicity) {
            case BYBAPIPeriodicityEnduring:
                periodicityStr = "enduring";
                break;
            case BYBAPIPeriodicityWeekly:
                periodicityStr = "weekly";
                break;
            case BYBAPIPeriodicityMonthly:
                periodicityStr = "monthly";
                break;
            case BYBAPIPeriodicitySeason:
                periodicityStr = "season";
                break;
        }

        String periodStr = "current";
        if (period == SNOperations.BYBAPIPeriod.BYBAPIPeriodPrevious) {
            periodStr = "previous";
        }

        String scopeStr = "global";
        switch (scope) {
            case BYBAPIScopeGlobal:
                scopeStr = "global";
                break;
            case BYBAPIScopeFriends:
                scopeStr = "friends";
                break;
            case BYBAPIScopeCeleb:
                scopeStr = "celebrity";
                break;
            default:
                scopeStr = "global";
                break;
        }

        String url;
        // Example: Challenge, Weekly, Current, Friends, no league and size 20 give
        // "leaderboard/share.json?type=betting&periodicity=weekly&period=current&scope=friends&size=20&count="
        // followed by this.count. A non-null leagueID inserts "&leagueId=" plus the ID before
        // size.
        if(leagueID != null) {
            url = "leaderboard/share.json?type=" + typeStr + "&periodicity=" + periodicityStr + "&period=" + periodStr + "&scope=" + scopeStr + "&leagueId=" + leagueID + "&size=" + size + "&count=" + this.count;
        }else{
            url = "leaderboard/share.json?type=" + typeStr + "&periodicity=" + periodicityStr + "&period=" + periodStr + "&scope=" + scopeStr + "&size=" + size + "&count=" + this.count;
        }

        // All filters travel in the query string, so the POST body is an empty object.
        JSONObject params = new JSONObject();
        request = postJsonObjectRequest(url,params);
        request.setRetryPolicy(new DefaultRetryPolicy(120 * 1000, 1, 1.0f));
        request.setTag("SignInController");
        SNConnectionProvider.getInstance().addOperationForExecution(request);
    }


}
