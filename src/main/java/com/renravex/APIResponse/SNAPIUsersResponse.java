/*
 * Turns a reply whose "data" is a JSON array into BYBUser objects, one per array element, appended
 * to the list held on this response.
 */
package com.renravex.APIResponse;

import com.renravex.modals.BYBUser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SNAPIUsersResponse extends SNAPIResponse {
	
	@Override
	public SNAPIUsersResponse initWithDictionary(JSONObject dictionary)
	{
		super.initWithDictionary(dictionary);
		try
		{
			
			// The list is created only once and then only appended to. Calling initWithDictionary
			// twice on one instance therefore holds both replies' users. A parse error midway
			// keeps the users read before it.
			if(users == null)
			{
				users = new ArrayList<BYBUser>();
			}
			
			if (dictionary.has("data"))
			{
				JSONArray eventsJsonArray = dictionary.getJSONArray("data");
				for(int index = 0; index < eventsJsonArray.length(); index++)
				{
					BYBUser user = new BYBUser(eventsJsonArray.getJSONObject(index));
					users.add(user);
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
	
	private ArrayList<BYBUser> users;

	public ArrayList<BYBUser> getUsers() {
		return users;
	}

	public void setUsers(ArrayList<BYBUser> users) {
		this.users = users;
	}
	
}
