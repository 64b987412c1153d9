/*
 * Turns a league list response into BYBLeague objects, after the shared status and error parsing
 * in SNAPIResponse has run. Each element of the "data" array is passed to the BYBLeague JSON
 * constructor and appended to leagues, in array order.
 */
package com.renravex.APIResponse;

import com.renravex.modals.BYBLeague;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SNAPILeaguesAndMatchesResponse extends SNAPIResponse
{
    private ArrayList<BYBLeague> leagues;
    private HashMap<String,String> numberOfMatchesByLeagueId;

    public ArrayList<BYBLeague> getLeagues()
    {
        return leagues;
    }

    public void setLeagues(ArrayList<BYBLeague> leagues)
    {
        this.leagues = leagues;
    }

    public HashMap<String, String> getNumberOfMatchesByLeagueId()
    {
        return numberOfMatchesByLeagueId;
    }

    public void setNumberOfMatchesByLeagueId(HashMap<String, String> numberOfMatchesByLeagueId)
    {
        this.numberOfMatchesByLeagueId = numberOfMatchesByLeagueId;
    }

    @Override
    public SNAPILeaguesAndMatchesResponse initWithDictionary(JSONObject jsonObject)
    {
        super.initWithDictionary(jsonObject);
        try
        {
            JSONArray leaguesAndMatchesJsonArray = jsonObject.getJSONArray("data");
            // Both collections are created only when leagues is still null. A second call on the
            // same instance therefore appends to the existing list and does not replace it.
            if (this.leagues == null)
            {
                this.leagues = new ArrayList<BYBLeague>();
                // This map is created in the same branch as the list but is not filled here, so
                // after parsing it is empty or null.
                this.numberOfMatchesByLeagueId = new HashMap<String, String>();
            }
            for (int i = 0 ; i < leaguesAndMatchesJsonArray.length() ; i++)
            {
                JSONObject leagueJsonObject = leaguesAndMatchesJsonArray.getJSONObject(i);
                BYBLeague league = new com.renravex.modals.BYBLeague(leagueJsonObject);
                this.leagues.add(league);
            }
        }
        catch (JSONException e)
        {
            // On a missing "data" array or a bad element, leagues parsed before the failure stay
            // in the list, and the instance is still returned with the status set by the
            // superclass.
            e.printStackTrace();
        }
        return  this;
    }
}
