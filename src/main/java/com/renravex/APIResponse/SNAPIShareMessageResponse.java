/*
 * Builds the share invitation text from the "data" object through
 * SNInvitationMessage.getmInvitationMessageForShare, after the base status parsing.
 */
package com.renravex.APIResponse;

import com.renravex.modals.SNInvitationMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class SNAPIShareMessageResponse extends SNAPIResponse
{
    private SNInvitationMessage invitationMessage;

    public SNInvitationMessage getShareMessage()
    {
        return invitationMessage;
    }

    /**
     * Despite the name, this sets the invitation message that getShareMessage returns.
     */
    public void setMatch(SNInvitationMessage match)
    {
        this.invitationMessage = match;
    }

    public SNAPIShareMessageResponse initWithDictionary(JSONObject jsonObject)
    {
        super.initWithDictionary(jsonObject);
        try
        {
            JSONObject dataJsonObject = jsonObject.getJSONObject("data");
            // Runs only when "data" exists as an object. Otherwise the JSONException is caught
            // below and the previous message is kept.
            this.invitationMessage = SNInvitationMessage.getmInvitationMessageForShare(dataJsonObject);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return  this;
    }
}
