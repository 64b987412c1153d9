/*
 * Reads the "data" object itself, not a nested "user" key, as a BYBUser, after the base status
 * parsing.
 */
package com.renravex.APIResponse;

import com.renravex.modals.BYBUser;

import org.json.JSONException;
import org.json.JSONObject;

public class SNAPIPingResponse extends SNAPIResponse
{
	private BYBUser user;

	@Override
	public SNAPIPingResponse initWithDictionary(JSONObject jsonObject)
	{
		super.initWithDictionary(jsonObject);
		try
		{
			// When "data" is absent and "errorCode" is present, user is cleared to null. When
			// neither key is present, user keeps whatever value it already had.
			if (jsonObject.has("data"))
			{
				JSONObject dataJsonObject = jsonObject.getJSONObject("data");
				this.user = new BYBUser(dataJsonObject);
			}
			else if (jsonObject.has("errorCode"))
			{
				this.user = null;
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
}
