/*
 * Builds the list of OpenBets from the response's "data" array, one entry per element, once the
 * base status fields are set. The list is reused across calls, so repeated parsing appends.
 */
package com.renravex.APIResponse;

import com.renravex.modals.OpenBets;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Open bets list parsed from the server response
 */
public class SNAPIOpenBetsResponse extends SNAPIResponse
{
	private ArrayList<OpenBets> bets;

	@Override
	public SNAPIOpenBetsResponse initWithDictionary(JSONObject jsonObject)
	{
		super.initWithDictionary(jsonObject);
		try
		{
			JSONArray betsJsonArray = jsonObject.getJSONArray("data");
			// A list supplied through setBets is kept and appended to, not replaced.
			if (this.bets == null)
			{
				this.bets = new ArrayList<OpenBets>();
			}
			for (int i = 0; i < betsJsonArray.length(); i++)
			{
				// This local shadows the field name, but it holds a single OpenBets built from
				// element i.
				OpenBets bets = new OpenBets(betsJsonArray.getJSONObject(i));
				this.bets.add(bets);
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return this;
	}

	public ArrayList<OpenBets> getBets()
	{
		return bets;
	}

	public void setBets(ArrayList<OpenBets> bets)
	{
		this.bets = bets;
	}
}
