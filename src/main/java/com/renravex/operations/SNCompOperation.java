/*
 * Builds and queues the competition requests, and every method follows one pattern. It stores the
 * caller's handler on the inherited apiResponseHandlerClass field, builds a relative URL and
 * optional JSON body, and wraps them with an inherited get or post helper. It then applies a
 * two-minute, one-retry policy, tags the request and passes it to the SNConnectionProvider
 * singleton. Each call overwrites the handler field, so the handler in place is the one from the
 * last call. Two URL families appear, comps/... and comp/..., and the latter sometimes ends in
 * .json.
 */
package com.renravex.operations;

import android.graphics.Bitmap;

import com.android.volley.DefaultRetryPolicy;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.modals.BYBComp;
import com.renravex.utility.Utility;
import com.renravex.volleyHelper.SNConnectionOperation;
import com.renravex.volleyHelper.SNConnectionOprListener;
import com.renravex.volleyHelper.SNConnectionProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class SNCompOperation extends SNConnectionOperation {

	public SNCompOperation(SNConnectionOprListener operationListener) {
		super(operationListener);
	}
	/**
	 * Posts a null body to comps/{id}/join, for example compID "3" gives comps/3/join, so the ID
	 * travels only in the path.
	 */
	public void joinComp(String compID,SNAPIResponse responseHandlerClass){
		
		apiResponseHandlerClass=responseHandlerClass;
		String urlString = "comps/"+compID+"/join";
		this.request= postJsonObjectRequest(urlString,null);
		request.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0f));
		request.setTag("JoinComp");
		SNConnectionProvider.getInstance().addOperationForExecution(this.request);
		
	}
	public void getCompList(SNAPIResponse responseHandlerClass){
		
		apiResponseHandlerClass=responseHandlerClass;
		String urlString = "comps";
		this.request= getJsonObjectRequest(urlString);
		request.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0f));
		// Many methods here share the GetCompList tag, so cancelling by that tag would reach all
		// of them, not just this list call.
		request.setTag("GetCompList");
		SNConnectionProvider.getInstance().addOperationForExecution(this.request);
		
	}
	/**
	 * The prize pool ID goes straight into the path, for example "11" gives comps/11.
	 */
	public void getCompByPrizePoolId(String prizePoolID,SNAPIResponse responseHandlerClass){
		
		apiResponseHandlerClass=responseHandlerClass;
		String urlString = "comps/"+prizePoolID;
		this.request= getJsonObjectRequest(urlString);
		request.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0f));
		request.setTag("GetCompListByPrizePoolId");
		SNConnectionProvider.getInstance().addOperationForExecution(this.request);
		
	}
	public void getMatchesByCompId(String CompId,int skip,SNAPIResponse responseHandlerClass){
		
		apiResponseHandlerClass=responseHandlerClass;
		String urlString = "comps/"+CompId+"/matches";
		JSONObject jsonCompID = new JSONObject();
		try {
			jsonCompID.put("skip", skip);
			jsonCompID.put("count", count);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		this.request = getJsonObjectRequest(urlString, jsonCompID);
		this.request= getJsonObjectRequest(urlString);
		request.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0f));
		request.setTag("GetMatchListByCompId");
		SNConnectionProvider.getInstance().addOperationForExecution(this.request);
		
	}
	public void getCompsByMatchID(String matchID,SNAPIResponse responseHandlerClass){
		
		apiResponseHandlerClass=responseHandlerClass;
		// For example, matchID "9" gives comps/match/9.
		String urlString = "comps/match/"+matchID;
		this.request= getJsonObjectRequest(urlString);
		request.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0f));
		request.setTag("GetCompList");
		SNConnectionProvider.getInstance().addOperationForExecution(this.request);
		
	}
	public void getCompMatchList(String compID,SNAPIResponse responseHandlerClass){
		
		apiResponseHandlerClass = responseHandlerClass;
		String urlString = "comps/"+compID+"/matches";
		this.request= getJsonObjectRequest(urlString);
		request.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0f));
		request.setTag("GetCompList");
		SNConnectionProvider.getInstance().addOperationForExecution(this.request);
		
	}
	/**
	 * Builds the query string by hand, appending values without encoding. compId "5", count 20,
	 * skip 40 and matchId "9" give comps/5/leaderboard?count=20&skip=40&match_id=9. A null matchId
	 * drops match_id, and count is the inherited field.
	 */
	public void getCompLeaderBoard(String compId,String matchId,int skip,SNAPIResponse responseHandlerClass){
		
		apiResponseHandlerClass = responseHandlerClass;
		String urlString=null;
		if(matchId!=null){
			urlString = "comps/"+compId+"/leaderboard?count="+count+"&skip="+skip+"&match_id="+matchId;
		}
		else{
			urlString = "comps/"+compId+"/leaderboard?count="+count+"&skip="+skip;
		}
		this.request= getJsonObjectRequest(urlString);
		request.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0f));
		request.setTag("GetCompList");
		SNConnectionProvider.getInstance().addOperationForExecution(this.request);
		
	}
	/**
	 * Posts name, password, periodicity, league and an optional avatar to comp/create.json.
	 */
	public void createComp(BYBComp comp, boolean isUpdate, Bitmap icon, SNAPIResponse responseHandler) {
		apiResponseHandlerClass = responseHandler;
		String urlString="comp/create.json";
		JSONObject compjsonObject = new JSONObject();
		try {
			compjsonObject.put("name", comp.getCompNameString());
			compjsonObject.put("password", comp.getCompPasswordString());
			compjsonObject.put("periodicity", comp.getPeriodicityString());
			// A league ID matching All Sports, ignoring case, is sent as an empty league_id. A
			// comp whose getCompLeague returns null throws NullPointerException here, before any
			// request is built.
			if(comp.getCompLeague().getID().equalsIgnoreCase("All Sports"))
				compjsonObject.put("league_id", "");
			else
				compjsonObject.put("league_id", comp.getCompLeague().getID());
			// The avatar key is added only when an icon is given, in the string form produced by
			// Utility.BitMapToString.
			if (icon != null)
				compjsonObject.put("avatar", Utility.BitMapToString(icon));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		this.request = postJsonObjectRequest(urlString, compjsonObject);
		request.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0f));
		request.setTag("GetCompList");
		SNConnectionProvider.getInstance().addOperationForExecution(this.request);
	}
	public void getCompDetails(String compIDString, SNAPIResponse responseHandleriClass) {
		
		apiResponseHandlerClass = responseHandleriClass;
		// For example, compIDString "8" gives comp/8.json.
		String urlString="comp/" + compIDString+".json";
		this.request= getJsonObjectRequest(urlString);
		request.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0f));
		request.setTag("GetCompList");
		SNConnectionProvider.getInstance().addOperationForExecution(this.request);
	}
	public void getCompMessages(String compID,SNAPIResponse responseHandleriClass){
		apiResponseHandlerClass = responseHandleriClass;
		
		// For example, compID "8" gives comp/8/invite/messages.json.
		String urlString="comp/"+compID+"/invite/messages.json";
		this.request = getJsonObjectRequest(urlString);
		request.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0f));
		request.setTag("GetCompList");
		SNConnectionProvider.getInstance().addOperationForExecution(this.request);
	}
	/**
	 * Posts id, password, name and periodicity to comp/update. A null periodicity is sent as
	 * monthly, so that key is always in the body.
	 */
	public void updateCompDetails(BYBComp comp,SNAPIResponse responseHandleriClass){
		
		apiResponseHandlerClass = responseHandleriClass;
		String urlString="comp/update";
		JSONObject compjsonObject = new JSONObject();
		try {
			compjsonObject.put("id", comp.getCompIDString());
			compjsonObject.put("password", comp.getCompPasswordString());
			compjsonObject.put("name", comp.getCompNameString());
			
			if(comp.getPeriodicityString()!=null){
				compjsonObject.put("periodicity", comp.getPeriodicityString());
			}
			else{
				compjsonObject.put("periodicity", "monthly");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		this.request = postJsonObjectRequest(urlString, compjsonObject);
		request.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0f));
		request.setTag("GetCompList");
		SNConnectionProvider.getInstance().addOperationForExecution(this.request);
	}
	/**
	 * Joins by ID and password in a JSON body posted to comp/join.json, unlike joinComp, which
	 * posts no body to comps/{id}/join.
	 */
	public void joinExistingComp(BYBComp comp,SNAPIResponse responseHandleriClass){
		
		apiResponseHandlerClass = responseHandleriClass;
		String urlString="comp/join.json";
		JSONObject compjsonObject = new JSONObject();
		try {
			compjsonObject.put("id", comp.getCompIDString());
			compjsonObject.put("password", comp.getCompPasswordString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		this.request = postJsonObjectRequest(urlString, compjsonObject);
		request.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0f));
		request.setTag("GetCompList");
		SNConnectionProvider.getInstance().addOperationForExecution(this.request);
	}

	public void removeCompMember(String compID, String userID, SNAPIResponse responseHandleriClass) {
		
		 apiResponseHandlerClass = responseHandleriClass; 
		 // For example, compID "3" and userID "u1" give comp/3/member/u1. The request is built
		 // with getJsonObjectRequest and tagged removeUserFromComp.
		 String urlString="comp/"+compID+"/member/"+userID;
		 this.request = getJsonObjectRequest(urlString); 
		 request.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0f));
		 request.setTag("removeUserFromComp");
		 SNConnectionProvider.getInstance().addOperationForExecution(this.request);
	}
	public void deleteComp(String compId, SNAPIResponse responseHandleriClass) {
		
		 apiResponseHandlerClass = responseHandleriClass; 
		 // compId "3" gives comp/3, the path of getCompDetails without the .json suffix, and the
		 // request carries the shared GetCompList tag.
		 String urlString="comp/"+compId;
		 this.request = getJsonObjectRequest(urlString); 
		 request.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0f));
		 request.setTag("GetCompList");
		 SNConnectionProvider.getInstance().addOperationForExecution(this.request);
	}
}
