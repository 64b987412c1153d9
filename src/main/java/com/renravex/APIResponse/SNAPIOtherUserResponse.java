/*
 * Parses a user response: data.user becomes a BYBUser, and the optional access_token and
 * has_temp_password strings are read when present. The token is copied into a static field, so the
 * value from the most recent response carrying one is readable through getAccessToken without
 * holding the instance.
 */
package com.renravex.APIResponse;

import com.renravex.modals.BYBUser;

import org.json.JSONException;
import org.json.JSONObject;

public class SNAPIOtherUserResponse extends SNAPIResponse
{
	private BYBUser user;
	private String accessTokenString;
	private String hasTempPassword;
	/**
	 * Shared by all instances and overwritten only when a response contains access_token.
	 * Responses without it leave the earlier value in place.
	 */
	private static String accessToken;

	public static String getAccessToken()
	{
		return accessToken;
	}

	@Override
	public SNAPIOtherUserResponse initWithDictionary(JSONObject jsonObject)
	{
		super.initWithDictionary(jsonObject);
		try
		{
			JSONObject dataJsonObject = jsonObject.getJSONObject("data");
			this.user = new BYBUser(dataJsonObject.getJSONObject("user"));
			// The key is optional, so has() avoids a JSONException that would otherwise skip the
			// has_temp_password read below.
			if (dataJsonObject.has("access_token"))
			{
				this.accessTokenString = dataJsonObject.getString("access_token");
				accessToken = accessTokenString;
			}
			if (dataJsonObject.has("has_temp_password"))
			{
				// Kept as the raw string from the JSON, not converted to a boolean.
				this.hasTempPassword = dataJsonObject.getString("has_temp_password");
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return this;
	}

	public BYBUser getUser()
	{
		return user;
	}

	public void setUser(BYBUser user)
	{
		this.user = user;
	}

	public String getAccessTokenString()
	{
		return accessTokenString;
	}

	public void setAccessTokenString(String accessTokenString)
	{
		this.accessTokenString = accessTokenString;
	}

	public String getHasTempPassword()
	{
		return hasTempPassword;
	}

	public void setHasTempPassword(String hasTempPassword)
	{
		this.hasTempPassword = hasTempPassword;
	}
}
