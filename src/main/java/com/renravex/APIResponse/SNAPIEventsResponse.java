/*
 * Parses the "data" array of a response into BYBEvent objects, after the base class has handled
 * the JSON, and exposes them through getEvents.
 */
package com.renravex.APIResponse;

import com.renravex.modals.BYBEvent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SNAPIEventsResponse extends SNAPIResponse {

    private ArrayList<BYBEvent> events;


    public SNAPIEventsResponse() {
        super();

    }


    @Override
    public SNAPIEventsResponse initWithDictionary(JSONObject response) {
        super.initWithDictionary(response);
        try {

            JSONArray eventsJson = response.getJSONArray("data");

            // The list is only created on first use, so calling initWithDictionary again adds more
            // events to the same list.
            if (events == null) {
                events = new ArrayList<BYBEvent>();
            }

            for (int i = 0; i < eventsJson.length(); i++) {
                BYBEvent event = new BYBEvent(eventsJson.getJSONObject(i));
                events.add(event);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }


    public ArrayList<BYBEvent> getEvents() {
        return events;
    }

    public void setEvents(ArrayList<BYBEvent> events) {
        this.events = events;
    }

}
