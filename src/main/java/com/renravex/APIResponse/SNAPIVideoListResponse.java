/*
 * Parses a reply whose "data" array holds video objects into SNVideo items, which getEvents
 * exposes.
 */
package com.renravex.APIResponse;

import com.renravex.modals.SNVideo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SNAPIVideoListResponse extends SNAPIResponse {
	
	@Override
	public SNAPIVideoListResponse initWithDictionary(JSONObject dictionary)
	{
		super.initWithDictionary(dictionary);
		try
		{
			// This runs before the list is created. A reply without a "data" array throws here, so
			// a fresh instance keeps a null list.
			JSONArray eventsJsonArray = dictionary.getJSONArray("data");
			if(videoList == null)
			{
				videoList = new ArrayList<SNVideo>();
			}
			
			// Items are appended, so reusing an instance collects the videos from each reply.
			for(int index = 0; index < eventsJsonArray.length(); index++) {
				SNVideo vedio = new SNVideo(eventsJsonArray.getJSONObject(index));
				videoList.add(vedio);
			}
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
	    return this;
	}

	private ArrayList<SNVideo> videoList;
	
	public ArrayList<SNVideo> getEvents() {
		return videoList;
	}

	public void setEvents(ArrayList<SNVideo> videoList) {
		this.videoList = videoList;
	}
}
