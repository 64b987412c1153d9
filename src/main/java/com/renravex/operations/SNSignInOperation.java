/*
 * Logs a user in, either by email and password or with a Twitter or Facebook payload built by the
 * caller; all three are posted to login.json. Each method stores its handler in the inherited
 * apiResponseHandlerClass field and queues the request. The overridden success later casts that
 * handler to SNAPIUserResponse. Unless the status is fail or error, it saves the returned user ID
 * and token through logedInUserAuthorizationParameters.
 */
package com.renravex.operations;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.APIResponse.SNAPIUserResponse;
import com.renravex.utility.Utility;
import com.renravex.volleyHelper.SNConnectionOperation;
import com.renravex.volleyHelper.SNConnectionOprListener;
import com.renravex.volleyHelper.SNConnectionProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class SNSignInOperation extends SNConnectionOperation{

	public SNSignInOperation(SNConnectionOprListener operationListener){
		super(operationListener);
	}

	public void cancelOperation()
	{
		// Cancels whichever of the three login requests was sent last.
		request.cancel();
	}

	public void signIn(String userName, String password, SNAPIResponse responseHandlerClass, Context c){

        apiResponseHandlerClass = responseHandlerClass;

		String url = "login.json";

		JSONObject params = new JSONObject();
		try {
			params.put("email", userName);
			params.put("password", password);
            // The build and OS versions are sent along with the credentials; c is used only to
            // read the build version.
            params.put("app_version", Utility.getBuildVersion(c));
            params.put("device_os", Utility.getOSVersion());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		request = postJsonObjectRequest(url, params);
		request.setRetryPolicy(new DefaultRetryPolicy(120 * 1000, 1, 1.0f));
		request.setTag("SignInController");
		SNConnectionProvider.getInstance().addOperationForExecution(request);
	}

	@Override
	protected void success(JSONObject response) {
		try {
		super.success(response);
		
		String token = null;
		String userId = null;

		

			// A "fail" or "error" status, in any letter case, returns before the credentials are
			// read. A missing status throws JSONException, which is caught below.
			if (response.getString("status").equalsIgnoreCase("fail") || (response.getString("status").equalsIgnoreCase("error"))){
				return;
			}
			
			// signTwitter and signFacebook only accept a SNAPIUserResponse, so this cast holds for
			// them. After signIn, it holds only if the caller passed that type.
			token = ((SNAPIUserResponse)apiResponseHandlerClass).getAccessTokenString();
			userId = ((SNAPIUserResponse)apiResponseHandlerClass).getUser().getID();
			logedInUserAuthorizationParameters(userId, token);

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void failedWithError(Exception error){
		super.failedWithError(error);
		
	}
	
	/**
	 * params is posted unchanged, so the caller must build the whole login body; no app or device
	 * versions are added here.
	 */
	public void signTwitter(JSONObject params, SNAPIUserResponse responseHandlerClass){

		apiResponseHandlerClass = responseHandlerClass;

		String url = "login.json";
		
		request = postJsonObjectRequest(url, params);
		request.setRetryPolicy(new DefaultRetryPolicy(120 * 1000, 1, 1.0f));
		request.setTag("SignInController");
		SNConnectionProvider.getInstance().addOperationForExecution(request);
	
	}
	
	/**
	 * As in signTwitter, the caller's params are posted to login.json as given.
	 */
	public void signFacebook(JSONObject params, SNAPIUserResponse responseHandlerClass){
		
		apiResponseHandlerClass = responseHandlerClass;

		String url = "login.json";
		
		request = postJsonObjectRequest(url, params);
		request.setRetryPolicy(new DefaultRetryPolicy(120 * 1000, 1, 1.0f));
		request.setTag("SignInController");
		SNConnectionProvider.getInstance().addOperationForExecution(request);
	}

}
