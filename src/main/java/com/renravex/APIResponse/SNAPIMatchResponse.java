/*
 * Reads one match from data.match into a BYBMatch, after the base class has set the status and
 * error code.
 */
package com.renravex.APIResponse;

import com.renravex.modals.BYBMatch;

import org.json.JSONException;
import org.json.JSONObject;

public class SNAPIMatchResponse extends SNAPIResponse
{
    private BYBMatch match;

    public BYBMatch getMatch()
    {
        return match;
    }

    public void setMatch(BYBMatch match)
    {
        this.match = match;
    }

    public SNAPIMatchResponse initWithDictionary(JSONObject jsonObject)
    {
        super.initWithDictionary(jsonObject);
        try
        {
            JSONObject dataJsonObject = jsonObject.getJSONObject("data");
            // Missing "data" or "match" throws JSONException. The exception is caught below, so
            // match keeps its previous value, which is null on a fresh instance.
            this.match = new BYBMatch(dataJsonObject.getJSONObject("match"));

        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return  this;
    }
}
