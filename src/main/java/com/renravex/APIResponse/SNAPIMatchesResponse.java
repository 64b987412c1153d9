/*
 * Converts the "data" array of a match list response into BYBMatch objects, after SNAPIResponse
 * has read the status and error fields.
 */
package com.renravex.APIResponse;

import com.renravex.modals.BYBMatch;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SNAPIMatchesResponse extends SNAPIResponse
{
    private ArrayList<BYBMatch> matchs;

    public ArrayList<BYBMatch> getMatchs()
    {
        return matchs;
    }

    public void setMatchs(ArrayList<BYBMatch> matchs)
    {
        this.matchs = matchs;
    }

    @Override
    public SNAPIMatchesResponse initWithDictionary(JSONObject jsonObject)
    {
        super.initWithDictionary(jsonObject);
        try
        {
            JSONArray eventsJsonArray = jsonObject.getJSONArray("data");
            // The list is only created when absent. Calling initWithDictionary twice, or after
            // setMatchs, appends to the same list.
            if (this.matchs == null)
            {
                this.matchs = new ArrayList<BYBMatch>();
            }
            for (int i = 0 ; i < eventsJsonArray.length() ; i++)
            {
                BYBMatch match = new com.renravex.modals.BYBMatch(eventsJsonArray.getJSONObject(i));
                // Elements are added in array order. If element 3 of 5 fails to parse, elements 0
                // to 2 are kept and the loop stops there.
                this.matchs.add(match);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return  this;
    }
}
