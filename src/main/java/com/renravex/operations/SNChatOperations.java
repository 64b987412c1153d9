/*
 * Builds and queues the chat comment requests. Each method stores the caller's handler on the
 * inherited field, picks an endpoint and JSON body from the SNChatType, and wraps them with an
 * inherited request helper. It then sets a retry policy and a tag and hands the request to the
 * SNConnectionProvider singleton. The send and receive methods first cancel anything tagged
 * receiveChatMessage, which is the tag the full receive methods give their own requests.
 */
package com.renravex.operations;

import com.android.volley.DefaultRetryPolicy;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.enums.SNChatType;
import com.renravex.volleyHelper.SNConnectionOperation;
import com.renravex.volleyHelper.SNConnectionOprListener;
import com.renravex.volleyHelper.SNConnectionProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class SNChatOperations extends SNConnectionOperation{

	public SNChatOperations(SNConnectionOprListener operationListener) {
		super(operationListener);
	}
	/**
	 * Fetches comments for one ID, for example "12" gives comments/12. It cancels nothing first,
	 * and its getMessage tag is also used by SNChallengesOperation.
	 */
	public void getMessage(String comID,SNAPIResponse responseHandlerClass){
		apiResponseHandlerClass=responseHandlerClass;
		String urlString = "comments/"+comID;
		this.request= getJsonObjectRequest(urlString);
		// Volley's DefaultRetryPolicy(120000, 1, 1.0f) means a 120000 ms timeout and one retry.
		// The backoff multiplier is 1.0, so the retry waits the same two minutes; every request in
		// these files uses this policy.
		request.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0f));
		request.setTag("getMessage");
		SNConnectionProvider.getInstance().addOperationForExecution(this.request);
		
	}
	public void sendMessage(String Message,String sendToId,SNChatType chatType,SNAPIResponse responseHandlerClass){
		
		// Asks the provider to cancel queued requests tagged receiveChatMessage before the shared
		// handler field is replaced below.
		SNConnectionProvider.getInstance().cancelOperationForTag("receiveChatMessage");
		apiResponseHandlerClass=responseHandlerClass;
		String apiNameString = null;
		JSONObject jobj =new JSONObject();;
		try{
			
			// Match with sendToId "7" posts {"match_id":"7","comment":...} to comments/match.
			// PrivateChat sends the ID as reply_to_user_id to comments/private.
			switch (chatType) {
			case SNChatTypeActivity:
				break;
			case SNChatTypeMatch:
				apiNameString="comments/match";
				jobj.put("match_id", sendToId);
				break;
			case SNChatTypePrivateChat:
				apiNameString="comments/private";
				jobj.put("reply_to_user_id", sendToId);
				break;
			default:
				break;
			}
			jobj.put("comment", Message);
		}catch (JSONException e) {
			e.printStackTrace();
		}
		this.request = postJsonObjectRequest(apiNameString, jobj);
		request.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0f));
		request.setTag("sendChateMessage");
		SNConnectionProvider.getInstance().addOperationForExecution(this.request);
		
	}
	/**
	 * Builds the same body, endpoint, tag and cancellation as sendMessage.
	 */
	public void sendMessageForActivity(String Message,String sendToId,SNChatType chatType,SNAPIResponse responseHandlerClass){
		
		SNConnectionProvider.getInstance().cancelOperationForTag("receiveChatMessage");
		apiResponseHandlerClass=responseHandlerClass;
		String apiNameString = null;
		JSONObject jobj =new JSONObject();;
		try{
			
			switch (chatType) {
			case SNChatTypeActivity:
				break;
			case SNChatTypeMatch:
				apiNameString="comments/match";
				jobj.put("match_id", sendToId);
				break;
			case SNChatTypePrivateChat:
				apiNameString="comments/private";
				jobj.put("reply_to_user_id", sendToId);
				break;
			default:
				break;
			}
			jobj.put("comment", Message);
		}catch (JSONException e) {
			e.printStackTrace();
		}
		this.request = postJsonObjectRequest(apiNameString, jobj);
		request.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0f));
		request.setTag("sendChateMessage");
		SNConnectionProvider.getInstance().addOperationForExecution(this.request);
		
	}
	
	/**
	 * Polls comments for one chat. sinceTime and beforeTime are optional bounds, added only when
	 * non-null, and the page size sent is the inherited count field.
	 */
	public void receiveMessage(String sendToId,SNChatType chatType,String sinceTime,String beforeTime,int count,int skip, SNAPIResponse responseHandlerClass){
		
		SNConnectionProvider.getInstance().cancelOperationForTag("receiveChatMessage");
		apiResponseHandlerClass=responseHandlerClass;
		String apiNameString = null;
		JSONObject jobj =new JSONObject();
		try{
			// Example: SNChatTypeMyChat with skip 20 and no bounds gives comments/friends with
			// type PRIVATE, skip 20 and count. Activity is the same without type, and PrivateChat
			// sends the other user as profile_user_id.
			switch (chatType) {
			case SNChatTypeActivity:
				apiNameString="comments/friends";
				jobj.put("skip", skip);
				break;
			case SNChatTypeMatch:
				apiNameString="comments/match";
				jobj.put("match_id", sendToId);
				jobj.put("count", this.count);
				break;
			case SNChatTypePrivateChat:
				apiNameString="comments/private";
				jobj.put("profile_user_id", sendToId);
				break;
			case SNChatTypeMyChat:
				apiNameString="comments/friends";
				jobj.put("type", "PRIVATE");
				jobj.put("skip", skip);
				break;
			default:
				break;
			}
			if(sinceTime !=null){
				jobj.put("since_time", sinceTime);
			}
			if(beforeTime !=null){
				jobj.put("before_time", beforeTime);
			}
			jobj.put("count", this.count);
		}catch (JSONException e) {
			e.printStackTrace();
		}
		this.request = getJsonObjectRequest(apiNameString, jobj);
		request.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0f));
		// The send and receive methods cancel this tag at their start, so a later call asks the
		// provider to drop this request if it is still queued.
		request.setTag("receiveChatMessage");
		SNConnectionProvider.getInstance().addOperationForExecution(this.request);
		
	}
	/**
	 * Uses the same endpoint choice, bounds, count, cancellation and tag as receiveMessage.
	 */
	public void receiveMessageForActivity(String sendToId,SNChatType chatType,String sinceTime,String beforeTime,int count,int skip, SNAPIResponse responseHandlerClass){
		
		SNConnectionProvider.getInstance().cancelOperationForTag("receiveChatMessage");
		apiResponseHandlerClass=responseHandlerClass;
		String apiNameString = null;
		JSONObject jobj =new JSONObject();
		try{
			switch (chatType) {
			case SNChatTypeActivity:
				apiNameString="comments/friends";
				jobj.put("skip", skip);
				break;
			case SNChatTypeMatch:
				apiNameString="comments/match";
				jobj.put("match_id", sendToId);
				jobj.put("count", this.count);
				break;
			case SNChatTypePrivateChat:
				apiNameString="comments/private";
				jobj.put("profile_user_id", sendToId);
				break;
			case SNChatTypeMyChat:
				apiNameString="comments/friends";
				jobj.put("type", "PRIVATE");
				jobj.put("skip", skip);
				break;
			default:
				break;
			}
			if(sinceTime !=null){
				jobj.put("since_time", sinceTime);
			}
			if(beforeTime !=null){
				jobj.put("before_time", beforeTime);
			}
			jobj.put("count", this.count);
		}catch (JSONException e) {
			e.printStackTrace();
		}
		this.request = getJsonObjectRequest(apiNameString, jobj);
		request.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0f));
		request.setTag("receiveChatMessage");
		SNConnectionProvider.getInstance().addOperationForExecution(this.request);
		
	}
	/**
	 * Requests a page of comments/friends with skip and the inherited count. It does no prior
	 * cancellation, and its own tag keeps it out of the receiveChatMessage cancellations.
	 */
	public void receiveMessageForActivity(int skip,SNChatType chatType,SNAPIResponse responseHandlerClass){
		apiResponseHandlerClass=responseHandlerClass;
		String apiNameString = "comments/friends";
		JSONObject jobj =new JSONObject();
		try {
			// With only a default branch, chatType does not change the body, but a null chatType
			// still throws NullPointerException at the switch.
			switch (chatType) {
			default:
				jobj.put("skip", skip);
				jobj.put("count", count);
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		this.request = getJsonObjectRequest(apiNameString,jobj);
		request.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0f));
		request.setTag("receiveMessageForActivity");
		SNConnectionProvider.getInstance().addOperationForExecution(this.request);
	}
}
