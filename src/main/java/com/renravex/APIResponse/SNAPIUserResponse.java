/*
 * Parses a user reply from the API. The JSON "data" object's "user" entry is pushed into the
 * shared BYBSharedUser and also copied into a BYBUser kept on this response. An optional access
 * token and temp-password flag are stored as well. The token is also written to a static field, so
 * getAccessToken returns the token from the last reply that carried one.
 */
package com.renravex.APIResponse;

import com.renravex.modals.BYBSharedUser;
import com.renravex.modals.BYBUser;

import org.json.JSONException;
import org.json.JSONObject;

public class SNAPIUserResponse extends SNAPIResponse {
	public SNAPIUserResponse()
	{
		
	}
	
	/**
	 * Static and shared by every instance. It keeps its old value when a reply has no
	 * "access_token".
	 */
	private static String accessToken = null;
	
	public static String getAccessToken()
	{
		return accessToken;
	}
	
	@Override
	public SNAPIUserResponse initWithDictionary(JSONObject dictionary)
	{
		super.initWithDictionary(dictionary);
		try
		{
			// If "user" is missing, getJSONObject throws, and the catch skips the token and the
			// flag, leaving user null.
			if (dictionary.has("data"))
			{
				JSONObject dataJsonObject = dictionary.getJSONObject("data");
				BYBSharedUser user = BYBSharedUser.getInstance();
				
				user.updateBybUser(dataJsonObject.getJSONObject("user"));
				
				this.user = new BYBUser(dataJsonObject.getJSONObject("user"));

				// The token is copied onto the new BYBUser, so callers holding getUser() see the
				// same token as getAccessToken().
				if(dataJsonObject.has("access_token"))
				{
					accessTokenString = dataJsonObject.getString("access_token");
					accessToken = accessTokenString;
					this.user.setAccessToken(accessToken);
				}
				
				if(dataJsonObject.has("has_temp_password"))
				{
					hasTempPassword = dataJsonObject.getString("has_temp_password");
				}
			}
			else if (dictionary.has("errorCode"))
			{
				
			}
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
	    return this;
	}
	
	private BYBUser user;
	public BYBUser getUser() {
		return user;
	}
	public void setUser(BYBUser user) {
		this.user = user;
	}
	
	private String accessTokenString;
	public String getAccessTokenString()
	{
		return accessTokenString;
	}
	
	public void setAccessTokenString(String accessTokenString)
	{
		this.accessTokenString = accessTokenString;
	}
	
	private String hasTempPassword;
	
	public String getHasTempPassword()
	{
		return this.hasTempPassword;
	}
	
	public void setHasTempPassword(String hasTempPassword)
	{
		this.hasTempPassword = hasTempPassword;
	}
}
