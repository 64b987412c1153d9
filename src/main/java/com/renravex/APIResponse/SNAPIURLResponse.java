/*
 * Parses a server response whose data object carries a url. The base class reads the common fields
 * first, and then the url is taken from data.
 */
package com.renravex.APIResponse;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the URL the server returns in "data" (for example the image shared to Facebook
 * Messenger, image/fbmessenger).
 */
public class SNAPIURLResponse extends SNAPIResponse
{
	private String url;

	public String getUrl()
	{
		return url;
	}

	@Override
	public SNAPIURLResponse initWithDictionary(JSONObject jsonObject)
	{
		super.initWithDictionary(jsonObject);
		try
		{
			JSONObject dataJsonObject = jsonObject.getJSONObject("data");
			this.url = dataJsonObject.getString("url");
		}
		catch (JSONException e)
		{
			// If it is missing, url keeps its earlier value.
			e.printStackTrace();
		}
		// Returns itself, so the call can be chained where the response object is created.
		return this;
	}
}
