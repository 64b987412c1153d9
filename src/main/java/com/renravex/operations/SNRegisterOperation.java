/*
 * Creates a user account and, when the server's reply is not a failure, records the new user's ID
 * and access token as the logged-in credentials. registerUser stores the handler and posts a
 * create action to users.json. The overridden success later reads that same handler, which must be
 * a SNAPIUserResponse.
 */
package com.renravex.operations;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.APIResponse.SNAPIUserResponse;
import com.renravex.volleyHelper.SNConnectionOperation;
import com.renravex.volleyHelper.SNConnectionOprListener;
import com.renravex.volleyHelper.SNConnectionProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class SNRegisterOperation extends SNConnectionOperation {

    public SNRegisterOperation(SNConnectionOprListener operationListener) {
        super(operationListener);
    }

    Context context;

    /**
     * Cancels the request stored by the latest registerUser call.
     */
    public void cancelOperation() {
        request.cancel();
    }

    public void registerUser(String firstname, String lastname, String email, String password, SNAPIResponse responseHandlerClass, Context regContext) {

        this.context = regContext;
        apiResponseHandlerClass = responseHandlerClass;

        String url = "users.json";

        JSONObject params = new JSONObject();
        JSONObject mParams = new JSONObject();

        try {
            mParams.put("email", email);
            mParams.put("firstName", firstname);
            mParams.put("lastName", lastname);
            // New accounts start with all three notifications on and publicAccount set to 0. The
            // user object is nested under "user", beside the "create" action.
            mParams.put("notifyWhenAdded", true);
            mParams.put("notifyWhenLostABet", true);
            mParams.put("notifyWhenWonABet", true);
            mParams.put("password", password);
            mParams.put("publicAccount", 0);

            params.put("action", "create");
            params.put("user", mParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        request = postJsonObjectRequest(url, params);
        request.setRetryPolicy(new DefaultRetryPolicy(120 * 1000, 1, 1.0f));
        request.setTag("RegisterUser Controller");
        SNConnectionProvider.getInstance().addOperationForExecution(request);
    }

    @Override
    protected void success(JSONObject response) {
        // The base handling runs before the status check, so it runs even for failed replies.
        super.success(response);

        String token;
        String userId;

        try {
            // A "fail" or "error" status, in any letter case, returns here without storing
            // credentials. A missing status throws JSONException, which is caught below with the
            // same result.
            if (response.getString("status").equalsIgnoreCase("fail") || (response.getString("status").equalsIgnoreCase("error"))) return;

            // This cast throws ClassCastException if registerUser was given any other
            // SNAPIResponse type.
            token = ((SNAPIUserResponse) apiResponseHandlerClass).getAccessTokenString();
            userId = ((SNAPIUserResponse) apiResponseHandlerClass).getUser().getID();
            logedInUserAuthorizationParameters(userId, token);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
