/*
 * Builds and queues the app's REST calls for tips, bets and challenges. Every method follows the
 * same steps: store the caller's response handler in the inherited apiResponseHandlerClass field,
 * form an endpoint path, fill a JSONObject body, and wrap both in a POST, DELETE or GET request
 * from the inherited helpers. The request then gets a 120-second retry policy and a tag before it
 * is handed to the SNConnectionProvider singleton. Each call replaces the inherited handler and
 * request fields, so an instance holds only the most recent call's handler.
 */
package com.renravex.operations;

import com.android.volley.DefaultRetryPolicy;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.activities.SNMatchChallengesActivity;
import com.renravex.modals.BYBUser;
import com.renravex.volleyHelper.SNConnectionOperation;
import com.renravex.volleyHelper.SNConnectionOprListener;
import com.renravex.volleyHelper.SNConnectionProvider;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SNTipAndBetsOperations extends SNConnectionOperation {


    /**
     * The listener is passed to SNConnectionOperation unchanged; this class adds no state of its
     * own.
     */
    public SNTipAndBetsOperations(SNConnectionOprListener listener) {
        super(listener);
    }

    public void addNewTip(String betAmount, String selectedTeam, String userId, String speedMatchID, SNAPIResponse handlerClass) {

        // Set before the request is built, so the handler is already in place when the request is
        // queued.
        apiResponseHandlerClass = handlerClass;

        String userServiceEndPoint = "tips.json";

        JSONObject objJson = new JSONObject();
        try {
            // All values go in as strings, including the fixed "0" for matchedAmount, so a new tip
            // starts with nothing matched.
            objJson.put("amount", betAmount);
            objJson.put("betTeamId", selectedTeam);
            objJson.put("initiatorUserId", userId);
            objJson.put("matchId", speedMatchID);
            objJson.put("matchedAmount", "0");

        } catch (JSONException e) {
            // JSONObject.put throws only for a null key or a non-finite number, which these
            // literal keys and string values cannot produce. If it did throw, the request below
            // would still be sent with the keys put so far.
            e.printStackTrace();
        }

        request = postJsonObjectRequest(userServiceEndPoint, objJson);
        // The first attempt may run 120000 ms (two minutes). The retry count and the growth of the
        // timeout between retries follow Volley's default values.
        request.setRetryPolicy(new DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Volley tags let queued requests be found or cancelled as a group; the label here names
        // the action.
        request.setTag("Add Tip");
        // Queuing comes last so the body, retry policy and tag are all on the request when it is
        // handed over.
        SNConnectionProvider.getInstance().addOperationForExecution(request);

    }

    public void deleteTip(String tipId, SNAPIResponse handlerClass) {
        apiResponseHandlerClass = handlerClass;

        // A tipId of "42" yields the path "tips/42.json"; the id is appended as given, with no
        // encoding.
        String userServiceEndPoint = "tips/";
        userServiceEndPoint += tipId + ".json";

        // The DELETE carries an empty body; the id travels only in the path.
        JSONObject objJson = new JSONObject();

        request = deleteJsonObjectRequest(userServiceEndPoint, objJson);
        request.setRetryPolicy(new DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setTag("Delete Tip");
        SNConnectionProvider.getInstance().addOperationForExecution(request);
    }

    public void deleteBet(String betId, SNAPIResponse handlerClass) {
        apiResponseHandlerClass = handlerClass;

        String userServiceEndPoint = "bets/";
        // Same shape as deleteTip under "bets/": a betId of "8" gives "bets/8.json".
        userServiceEndPoint += betId + ".json";

        JSONObject objJson = new JSONObject();

        request = deleteJsonObjectRequest(userServiceEndPoint, objJson);
        request.setRetryPolicy(new DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setTag("Delete Bet");
        SNConnectionProvider.getInstance().addOperationForExecution(request);
    }

    public void updateBet(String betId, String newBetAmount, SNAPIResponse handlerClass) {
        apiResponseHandlerClass = handlerClass;

        // Updates go to a separate "bets/update/" path rather than the bet's own path, and only
        // the new amount is sent: a betId of "8" gives "bets/update/8.json".
        String userServiceEndPoint = "bets/update/";
        userServiceEndPoint += betId + ".json";

        JSONObject objJson = new JSONObject();
        try {
            objJson.put("amount", newBetAmount);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        request = postJsonObjectRequest(userServiceEndPoint, objJson);
        request.setRetryPolicy(new DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setTag("Update Bet");
        SNConnectionProvider.getInstance().addOperationForExecution(request);
    }

    public void updatePick(String pickId, String newPickTeamID, SNAPIResponse handlerClass) {
        apiResponseHandlerClass = handlerClass;

        String userServiceEndPoint = "tips/update/";
        userServiceEndPoint += pickId + ".json";

        JSONObject objJson = new JSONObject();
        try {
            // The team goes under tippedTeamId here, while addNewTip sends it under betTeamId.
            objJson.put("tippedTeamId", newPickTeamID);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        request = postJsonObjectRequest(userServiceEndPoint, objJson);
        request.setRetryPolicy(new DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setTag("Update Pick");
        SNConnectionProvider.getInstance().addOperationForExecution(request);
    }

    public void addNewBet(String betAmount, String userId, String selectdTeam, String speedMatchID, String betcomment, SNAPIResponse handlerClass) {
        apiResponseHandlerClass = handlerClass;

        String userServiceEndPoint = "bets.json";
        JSONObject objJson = new JSONObject();
        try {
            objJson.put("amount", betAmount);
            objJson.put("initiatorUserId", userId);
            objJson.put("betTeamId", selectdTeam);
            objJson.put("matchId", speedMatchID);
            objJson.put("matchedAmount", "0");
            // Unlike a tip, a new bet also carries the caller's comment; matchedAmount again
            // starts at "0".
            objJson.put("comment", betcomment);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        request = postJsonObjectRequest(userServiceEndPoint, objJson);
        request.setRetryPolicy(new DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setTag("Add Bet");
        SNConnectionProvider.getInstance().addOperationForExecution(request);

    }

    public void acceptBet(String toUserId, String newMatchedAmount, String betId, String fromuserId, String betTeamID, boolean betMatchStatus, String matchID, String betAmount, SNAPIResponse handlerClass) {
        apiResponseHandlerClass = handlerClass;

        // Acceptance posts to the same "bets.json" path as addNewBet. What sets it apart is the
        // existing bet "id", the "acceptedUserId", and a matchedAmount supplied by the caller
        // instead of "0".
        String userServiceEndPoint = "bets.json";
        JSONObject objJson = new JSONObject();
        try {
            objJson.put("acceptedUserId", toUserId);
            objJson.put("amount", betAmount);
            objJson.put("betTeamId", betTeamID);
            objJson.put("initiatorUserId", fromuserId);
            objJson.put("matchId", matchID);
            objJson.put("matchedAmount", newMatchedAmount);
            objJson.put("id", betId);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        request = postJsonObjectRequest(userServiceEndPoint, objJson);
        request.setRetryPolicy(new DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setTag("Add Bet");
        SNConnectionProvider.getInstance().addOperationForExecution(request);
    }

    public void dismissOperation(String notifiactionId, String fromuser, SNAPIResponse handlerClass) {
        apiResponseHandlerClass = handlerClass;

        String userServiceEndPoint = "bets/dismiss?";
        // The fromuser value becomes the query key and notifiactionId its value: fromuser "7" and
        // notifiactionId "15" give "bets/dismiss?7=15".
        userServiceEndPoint += fromuser + "=";
        userServiceEndPoint += notifiactionId;

        JSONObject objJson = new JSONObject();

        request = deleteJsonObjectRequest(userServiceEndPoint, objJson);
        request.setRetryPolicy(new DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setTag("Dismiss Bet");
        SNConnectionProvider.getInstance().addOperationForExecution(request);

    }

    public void raiseBet(String betMatchID, String betTeamID, String betAmount, String comment, SNAPIResponse handlerClass) {

        apiResponseHandlerClass = handlerClass;
        // Here the request is built inside the try, so a JSONException skips queuing entirely
        // instead of sending a partial body.
        try {

            String userServiceEndPoint = "challenge.json";
            JSONObject objJson = new JSONObject();
            // Integer.valueOf makes bet_id and amount JSON numbers. A non-numeric string such as
            // "ten" throws NumberFormatException, which this catch does not handle, before
            // anything is queued.
            objJson.put("bet_id", Integer.valueOf(betMatchID));
            objJson.put("team_id", betTeamID);
            objJson.put("amount", Integer.valueOf(betAmount));
            objJson.put("comment", comment);

            request = postJsonObjectRequest(userServiceEndPoint, objJson);
            request.setRetryPolicy(new DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            request.setTag("Challenge Bet");
            SNConnectionProvider.getInstance().addOperationForExecution(request);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void privateChallengeWithMessage(String betTeamID, String betMatchID, String betAmount, ArrayList<BYBUser> userInfo, String comment, SNAPIResponse handlerClass) {
        apiResponseHandlerClass = handlerClass;

        try {
            // This path has no ".json" suffix, unlike most endpoints in this class.
            String userServiceEndPoint = "challenge/users";
            JSONObject objJson = new JSONObject();
            objJson.put("team_id", betTeamID);
            objJson.put("match_id", betMatchID);
            objJson.put("comment", comment);
            // amount is sent as a number, while team_id and match_id stay strings.
            objJson.put("amount", Integer.valueOf(betAmount));
            JSONArray userids = new JSONArray();

            // A null or empty list still yields a "user_ids" key, holding an empty array.
            if (userInfo != null && userInfo.size() > 0) {
                for (BYBUser user : userInfo) {
                    // Only each user's ID is sent, in list order, and duplicates in the list are
                    // kept.
                    userids.put(user.getID());
                }
            }
            objJson.put("user_ids", userids);
            request = postJsonObjectRequest(userServiceEndPoint, objJson);
            request.setRetryPolicy(new DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            request.setTag("Challenge Bet");
            SNConnectionProvider.getInstance().addOperationForExecution(request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void getMatchDetails(String matchID, SNAPIResponse handlerClass) {
        apiResponseHandlerClass = handlerClass;

        String userServiceEndPoint = "matches/";
        userServiceEndPoint += matchID + ".json";

        JSONObject objJson = new JSONObject();
        // The match is read with a GET and an empty JSONObject; the id travels only in the path,
        // for example "matches/3.json".
        request = getJsonObjectRequest(userServiceEndPoint, objJson);
        request.setRetryPolicy(new DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setTag("Dismiss Bet");
        SNConnectionProvider.getInstance().addOperationForExecution(request);

    }

    public void getMatchDetailsforID(String matchID, int skip, SNMatchChallengesActivity.BYBMatchSelectedOptionType selectedBetType, SNAPIResponse handlerClass) {
        apiResponseHandlerClass = handlerClass;

        String userServiceEndPoint = "matches/";
        userServiceEndPoint += matchID + ".json";
        JSONObject objJson = new JSONObject();
        try {
            // The selected option sets the "type" filter: challenge sends "challenge", pick sends
            // "pick", and any other value sends no type. A null selectedBetType throws
            // NullPointerException at the switch.
            switch (selectedBetType) {
                case BYBMatchSelectedOptionTypeChallenge: {
                    objJson.put("type", "challenge");
                }

                break;
                case BYBMatchSelectedOptionTypePick: {
                    objJson.put("type", "pick");
                }
                break;
                default:
            }
            // skip is sent only when positive. The first page (skip 0) omits it, while a skip of
            // 20 adds "skip": 20.
            if (skip > 0) {
                objJson.put("skip", skip);

            }
            // count comes from inherited state and is put on every call, whatever the type and
            // skip.
            objJson.put("count", count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        request = getJsonObjectRequest(userServiceEndPoint, objJson);
        request.setRetryPolicy(new DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setTag("Dismiss Bet");
        SNConnectionProvider.getInstance().addOperationForExecution(request);

    }

    public void acceptRaiseBet(String betMatchID, String betTeamID, String newMatchedAmount, String comment, SNAPIResponse handlerClass) {
        apiResponseHandlerClass = handlerClass;

        String userServiceEndPoint = "challenge.json";
        JSONObject objJson = new JSONObject();
        try {
            // Uses the same endpoint and keys as raiseBet, but bet_id and amount go in as strings
            // rather than numbers. A JSONException here still lets the request be sent.
            objJson.put("bet_id", betMatchID);
            objJson.put("team_id", betTeamID);
            objJson.put("amount", newMatchedAmount);
            objJson.put("comment", comment);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        request = postJsonObjectRequest(userServiceEndPoint, objJson);
        request.setRetryPolicy(new DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setTag("Challenge Bet");
        SNConnectionProvider.getInstance().addOperationForExecution(request);
    }

    public void cancelChallenge(String betMatchID, SNAPIResponse handlerClass) {
        apiResponseHandlerClass = handlerClass;

        String userServiceEndPoint = "challenge/cancel/";
        // No ".json" suffix is added: a betMatchID of "9" gives "challenge/cancel/9", sent as a
        // DELETE with an empty body.
        userServiceEndPoint += betMatchID;

        JSONObject objJson = new JSONObject();

        request = deleteJsonObjectRequest(userServiceEndPoint, objJson);
        request.setRetryPolicy(new DefaultRetryPolicy(120000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        request.setTag("Cancel Challenge");
        SNConnectionProvider.getInstance().addOperationForExecution(request);
    }
}
