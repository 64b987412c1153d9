/*
 * Requests the list of users for a private challenge on a match: it stores the caller's response
 * handler on the inherited field, builds a relative URL, wraps it with the inherited
 * getJsonObjectRequest helper, and queues it on the SNConnectionProvider singleton.
 */
package com.renravex.operations;

import com.android.volley.DefaultRetryPolicy;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.volleyHelper.SNConnectionOperation;
import com.renravex.volleyHelper.SNConnectionOprListener;
import com.renravex.volleyHelper.SNConnectionProvider;

public class SNChallengesOperation extends SNConnectionOperation{

	public SNChallengesOperation(SNConnectionOprListener operationListener) {
		super(operationListener);
	}
	public void getFriendsForPrivateChallenge(String matchIDString,SNAPIResponse responseHandlerClass){
		apiResponseHandlerClass = responseHandlerClass;
		// The match ID goes straight into the path, for example "42" gives
		// challenge/private/42/users.
		String urlString = "challenge/private/"+ matchIDString + "/users";
		this.request= getJsonObjectRequest(urlString); 
		request.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0f));
		request.setTag("getMessage");
		SNConnectionProvider.getInstance().addOperationForExecution(this.request);
		
	}
}
