/*
 * Parses a prize pool leaderboard from "data": an optional leaderboardmatches array of BYBMatch, a
 * required leaderboard array of SNPrizePoolLeaderboardEntry, and the leaderboardlastmatchid
 * string. Unlike the other list responses, both lists are recreated on every call, so results are
 * never appended.
 */
package com.renravex.APIResponse;

import com.renravex.modals.BYBMatch;
import com.renravex.modals.SNPrizePoolLeaderboardEntry;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SNAPIPrizePoolLeaderboradResponse extends SNAPIResponse
{
	String leaderBoardLastMatchId;
	ArrayList<BYBMatch> leaderBoardMatches;
	ArrayList<SNPrizePoolLeaderboardEntry> leaderboard;

	@Override
	public SNAPIPrizePoolLeaderboradResponse initWithDictionary(JSONObject jsonObject)
	{
		super.initWithDictionary(jsonObject);
		try
		{
			JSONObject dataJsonObject = jsonObject.getJSONObject("data");
			JSONArray leaderboardmatchesFromJSON = null;
			// Leaderboard matches are optional. When the key is absent, leaderBoardMatches ends up
			// as an empty list, not null.
			if (dataJsonObject.has("leaderboardmatches"))
			{
				leaderboardmatchesFromJSON = dataJsonObject.getJSONArray("leaderboardmatches");
			}

			// This key is required. If it is missing, the exception is thrown before either list
			// is created, so both lists and the match id keep their previous values.
			JSONArray leaderboardEntriesFromJSON = dataJsonObject.getJSONArray("leaderboard");

			leaderBoardMatches = new ArrayList<BYBMatch>();

			int i;
			if (leaderboardmatchesFromJSON != null)
			{
				for (i = 0; i < leaderboardmatchesFromJSON.length(); i++)
				{
					JSONObject matchObject = leaderboardmatchesFromJSON.getJSONObject(i);
					BYBMatch match = new BYBMatch(matchObject);
					leaderBoardMatches.add(match);
				}
			}

			// Entries keep the order of the JSON array, so any ranking comes from the server.
			leaderboard = new ArrayList<SNPrizePoolLeaderboardEntry>();

			for (i = 0; i < leaderboardEntriesFromJSON.length(); i++)
			{
				JSONObject leaderBoardObject = leaderboardEntriesFromJSON.getJSONObject(i);
				SNPrizePoolLeaderboardEntry prizePoolLeaderboardEntry = new SNPrizePoolLeaderboardEntry(leaderBoardObject);
				leaderboard.add(prizePoolLeaderboardEntry);
			}

			// Read last, so if this key is missing both lists are already filled but
			// leaderBoardLastMatchId is not updated.
			leaderBoardLastMatchId = dataJsonObject.getString("leaderboardlastmatchid");

		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return this;
	}

	public String getLeaderBoardLastMatchId()
	{
		return leaderBoardLastMatchId;
	}

	public ArrayList<BYBMatch> getLeaderBoardMatches()
	{
		return leaderBoardMatches;
	}

	public ArrayList<SNPrizePoolLeaderboardEntry> getLeaderboard()
	{
		return leaderboard;
	}
}
