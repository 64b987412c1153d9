/*
 * Builds a list of SNMessages from the "data" array of a chat-list response, after the base class
 * has processed the JSON, for callers to read through getMessages.
 */
package com.renravex.APIResponse;

import com.renravex.modals.SNMessages;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SNAPIChatListResponse extends SNAPIResponse {

    private ArrayList<SNMessages> messages;

    public SNAPIChatListResponse() {
        super();
    }


    @Override
    public SNAPIChatListResponse initWithDictionary(JSONObject response) {
        super.initWithDictionary(response);

        try {
            JSONArray messagesJson = response.getJSONArray("data");

            // A fresh list replaces any earlier one on each call rather than being appended to. If
            // "data" is missing, the exception is raised before this line, so messages keeps its
            // old value.
            messages = new ArrayList<SNMessages>();

            for (int i = 0; i < messagesJson.length(); i++) {
                SNMessages message = new SNMessages(messagesJson.getJSONObject(i));
                messages.add(message);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public ArrayList<SNMessages> getMessages() {
        return messages;
    }

    public void setMessages(ArrayList<SNMessages> messages) {
        this.messages = messages;
    }

}
