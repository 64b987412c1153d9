/*
 * Sends friend requests: adding or removing a friend, fetching the invitation message, paging
 * friends in common, and matching Twitter or Facebook IDs. Each method stores the response handler
 * in the inherited apiResponseHandlerClass field and builds a JSON body. It then creates a request
 * with postJsonObjectRequest or getJsonObjectRequest, sets a 120-second retry policy and a tag,
 * and queues it on the shared SNConnectionProvider. The paged calls take their page size from the
 * inherited count field.
 */
package com.renravex.operations;

import com.android.volley.DefaultRetryPolicy;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.volleyHelper.SNConnectionOperation;
import com.renravex.volleyHelper.SNConnectionOprListener;
import com.renravex.volleyHelper.SNConnectionProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SNInviteOperations extends SNConnectionOperation {

    public SNInviteOperations(SNConnectionOprListener operationListener) {
        super(operationListener);
    }

    public void inviteSNUserWithId(String personId, String action, SNAPIResponse responseHandlerClass) {

        apiResponseHandlerClass = responseHandlerClass;

        // The body is {"action": action, "people": [{"id": personId}]}, with the single person
        // wrapped in a one-element array. removeSNUserWithId sends a flat user_id instead.
        JSONObject params = new JSONObject();
        try {
            JSONArray people = new JSONArray();
            JSONObject people1 = new JSONObject();
            people1.put("id", personId);
            people.put(people1);

            params.put("action", action);
            params.put("people", people);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Shares the friends.json endpoint with removeSNUserWithId, so only the body tells the two
        // calls apart.
        String url = "friends.json";

        request = postJsonObjectRequest(url, params);
        request.setRetryPolicy(new DefaultRetryPolicy(120 * 1000, 1, 1.0f));
        request.setTag("SignInController");
        SNConnectionProvider.getInstance().addOperationForExecution(request);
    }

    public void removeSNUserWithId(String personId, String action, SNAPIResponse responseHandlerClass) {

        apiResponseHandlerClass = responseHandlerClass;

        JSONObject params = new JSONObject();
        try {
            params.put("action", action);
            params.put("user_id", personId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = "friends.json";

        request = postJsonObjectRequest(url, params);
        request.setRetryPolicy(new DefaultRetryPolicy(120 * 1000, 1, 1.0f));
        request.setTag("SignInController");
        SNConnectionProvider.getInstance().addOperationForExecution(request);
    }

    public void getInvitationMessage(SNAPIResponse responseHandlerClass) {

        apiResponseHandlerClass = responseHandlerClass;

        String url = "messages/friend-invite.json";

        JSONObject params = new JSONObject();
        try {
            JSONObject model = new JSONObject();
            // The free text is a fixed string, and callers cannot supply their own.
            model.put("freetext", "Come and join me dude");
            params.put("model", model);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        request = postJsonObjectRequest(url, params);
        request.setRetryPolicy(new DefaultRetryPolicy(120 * 1000, 1, 1.0f));
        request.setTag("SignInController");
        SNConnectionProvider.getInstance().addOperationForExecution(request);

    }

    public void getFreindsOfFriend(Integer skip, SNAPIResponse responseHandlerClass) {

        apiResponseHandlerClass = responseHandlerClass;

        String url = "friends/incommon.json";

        JSONObject params = new JSONObject();
        try {
            // skip is the offset and count comes from the inherited field, so skip 0 and then skip
            // equal to count fetch consecutive pages. With Android's org.json, a null skip removes
            // the key instead of sending null.
            params.put("skip", skip);
            params.put("count", this.count);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        request = getJsonObjectRequest(url, params);
        request.setRetryPolicy(new DefaultRetryPolicy(120 * 1000, 1, 1.0f));
        request.setTag("SignInController");
        SNConnectionProvider.getInstance().addOperationForExecution(request);

    }

    public void syncTwitterFollowers(JSONArray twittedIds, SNAPIResponse responseHandlerClass) {

        apiResponseHandlerClass = responseHandlerClass;

        String url = "friends/users.json";

        JSONObject params = new JSONObject();
        try {
            // Always asks for the first page: offset 0, with the page size taken from the
            // inherited count.
            params.put("skip", 0);
            params.put("count", this.count);
            params.put("twitter_ids", twittedIds);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        request = postJsonObjectRequest(url, params);
        request.setRetryPolicy(new DefaultRetryPolicy(120 * 1000, 1, 1.0f));
        // Volley can cancel requests by tag, so the Twitter and Facebook syncs can be cancelled
        // apart from the requests tagged "SignInController".
        request.setTag("ScyncWithTwitter");
        SNConnectionProvider.getInstance().addOperationForExecution(request);

    }

    public void syncfacebookFriends(JSONArray facebookids, SNAPIResponse responseHandlerClass) {

        apiResponseHandlerClass = responseHandlerClass;

        String url = "friends/users.json";

        JSONObject params = new JSONObject();
        try {
            params.put("skip", 0);
            params.put("count", this.count);
            // Same request as syncTwitterFollowers, except the IDs go under facebook_ids.
            params.put("facebook_ids", facebookids);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        request = postJsonObjectRequest(url, params);
        request.setRetryPolicy(new DefaultRetryPolicy(120 * 1000, 1, 1.0f));
        request.setTag("ScyncWithacebook");
        SNConnectionProvider.getInstance().addOperationForExecution(request);

    }

}
