/*
 * Builds Volley JSON requests against the API base URL and routes their outcome to a
 * SNConnectionOprListener. A response goes to success, which fills apiResponseHandlerClass and
 * reports OperationSuceed; a Volley error is wrapped and passed to failedWithError, which reports
 * OperationFailed. The Basic authorization value is static, so once
 * logedInUserAuthorizationParameters has run, every instance sends it until an auth failure or
 * resetAuthorizationParameter clears it. apiResponseHandlerClass is not assigned here, so it must
 * be set before a response arrives.
 */
package com.renravex.volleyHelper;

import android.util.Base64;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.utility.JWTHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class SNConnectionOperation {
	
	private String baseURL         = null;
	protected final Integer count  = 40;
	/**
	 * Shared by all instances. Null means requests go out without an Authorization header.
	 */
	private static String authorizationSet;
	public static Boolean isApplicationInDebug; 
	
	protected SNConnectionOprListener operationListener;
	protected Request<JSONObject> request;
	protected SNAPIResponse apiResponseHandlerClass;
	protected Response.Listener<JSONObject> jsonObjectListener;
	protected Response.ErrorListener errorListener;
	
	/**
	 * Sets only the base URL; the listener fields stay null.
	 */
	protected SNConnectionOperation() {
		decideURL();
	}
	
	public SNConnectionOperation(SNConnectionOprListener operationListener) {
		
		decideURL();
		this.operationListener = operationListener;
				
		this.jsonObjectListener = new Response.Listener<JSONObject>() {
			
			@Override
			public void onResponse(JSONObject response) {
				
				// Passes the parsed JSON to this operation's success, so a subclass that overrides
				// success sees every response.
				SNConnectionOperation.this.success(response);
			}
		};

		this.errorListener = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				
				error.printStackTrace();
				String errorString = error.getMessage();
				
                // Keeping the VolleyError as the cause lets failedWithError detect
                // AuthFailureError through getCause.
                Exception exception = new Exception(errorString, error);
                failedWithError(exception);
				
			}
		};
	}
	
	/**
	 * The API's base URL: the system property renravex.server when it is set, else the app's server.
	 */
	public static String serverURL() {
		return System.getProperty("renravex.server", "https://api.teamapp.example/1/");
	}

	private static String getAuthorizationSet() {
		return authorizationSet;
	}

	private static void setAuthorizationSet(String authorizationSet) {
		SNConnectionOperation.authorizationSet = authorizationSet;
	}

	/**
	 * Builds the Basic authorization value sent in request headers
	 * from the user id and access token.
	 */
	protected static void logedInUserAuthorizationParameters(String usedID, String accessToken) 
	{		
			
			// Example: id "42" and token "abc" give "42:abc", whose UTF-8 Base64 is "NDI6YWJj",
			// stored as "Basic NDI6YWJj". NO_WRAP keeps the value on one line so it is valid as a
			// header.
			String authorizationToken = usedID + ":" + accessToken;
			byte[] data = null;
			
			try {
				data = authorizationToken.getBytes("UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

			String base64 = Base64.encodeToString(data, Base64.NO_WRAP);
			SNConnectionOperation.setAuthorizationSet("Basic " + base64);		
		
		
	}
	
	/**
	 * Clears the static value, so every instance's later requests drop Authorization, and for GET
	 * and DELETE also Security-Token.
	 */
	public void resetAuthorizationParameter() {
		authorizationSet = null;
	}
	 
	protected void addOperationForExecution(Request<JSONObject> request) {
		
		SNConnectionProvider.getInstance().addOperationForExecution(request);
	}
	
	protected void cancelOperation(String tag) {
		
		SNConnectionProvider.getInstance().cancelOperationForTag(tag);
	}
	
	protected void success(JSONObject response) {

		// Fills the handler first so the listener receives it already populated.
		this.apiResponseHandlerClass.initWithDictionary(response);
		this.operationListener.OperationSuceed(this.apiResponseHandlerClass);
	}

	protected void failedWithError(Exception exception) {
		
		// An authorization failure clears the shared credentials so later requests stop sending
		// them.
		if(exception.getCause() instanceof AuthFailureError) {
			resetAuthorizationParameter();
		}
		
		exception.printStackTrace();
		this.operationListener.OperationFailed(this.apiResponseHandlerClass.initWithException(exception));
	}
	
	public void decideURL() {
		// The property is read only when this runs, so a later change to it takes effect only
		// after decideURL runs again.
		baseURL = serverURL();
	}
	
	public Request<JSONObject> getJsonObjectRequest(String url) {
		return getJsonObjectRequest(url, null);
	}

	public Request<JSONObject> getJsonObjectRequest(String url,
			JSONObject params) {
		// here appending parameters

		if (params != null) {
			// Example: url "users" with {"page":"2","q":"a b"} becomes "users?page=2&q=a+b"; keys
			// after the first use "&" because url now holds "?". Key order follows the
			// JSONObject's iteration, and a key whose value cannot be read is left out.
			for (Iterator iterator = params.keys(); iterator.hasNext();) {
				String key = (String) iterator.next();
				try {
					String value = params.getString(key);
					if (url.indexOf("?") > 0)
						url += "&";
					else
						url += "?";
					url += key + "=" + URLEncoder.encode(value, "utf-8");

				} catch (Exception ex) {

				}

			}
		}
		System.out.println("JsonObjectRequest url=(" + url + ")");
		
		// url is relative to baseURL, which is prefixed only here, after the query string is
		// built.
		return new JsonObjectRequest(Request.Method.GET,
				baseURL + url, null, jsonObjectListener, errorListener) {

			@Override
			public Map<String, String> getHeaders() {

				Map<String, String> params = new HashMap<String, String>();
				if (authorizationSet != null) {
					params.put("Authorization", getAuthorizationSet());
					JWTHelper jWTHelper = new JWTHelper();
		    		String resultToken = jWTHelper.sign();		    		
		    		params.put("Security-Token",resultToken);
				}
				
				return params;
			}
		};
	}

	public Request<JSONObject> deleteJsonObjectRequest(String url, JSONObject param) {

		// The param object is sent as the request body. Headers, including Content-Type, are added
		// only when credentials are set.
		return new JsonObjectRequest(Request.Method.DELETE,
				baseURL + url, param, jsonObjectListener, errorListener) {

			@Override
			public Map<String, String> getHeaders() {

				Map<String, String> params = new HashMap<String, String>();
				if (authorizationSet != null) {
					params.put("Content-Type", "application/json");
					params.put("Authorization", getAuthorizationSet());
					JWTHelper jWTHelper = new JWTHelper();
		    		String resultToken = jWTHelper.sign();		    		
		    		params.put("Security-Token",resultToken);
				}
				return params;
				
			}
		};
	}
		
    public Request<JSONObject> postJsonObjectRequest(String url, JSONObject data) {
    	    	
		return new JsonObjectRequest(Request.Method.POST, baseURL + url, data,
				jsonObjectListener, errorListener) {

			@Override
			public Map<String, String> getHeaders() {
				// Unlike GET and DELETE, this request sends Accept, Content-Type and
				// Security-Token even without credentials; only Authorization depends on them.
				Map<String, String> params = new HashMap<String, String>();
				
				if (authorizationSet != null)
					params.put("Authorization", getAuthorizationSet());
				params.put("Accept", "application/json");
				params.put("Content-Type", "application/json");
				JWTHelper jWTHelper = new JWTHelper();
	    		String resultToken = jWTHelper.sign();
	    		params.put("Security-Token",resultToken);
	    		
				return params;
			}
		};    	 
    	
    }
	
	
	

}
