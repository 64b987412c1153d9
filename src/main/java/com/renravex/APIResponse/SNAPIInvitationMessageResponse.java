/*
 * Builds an SNInvitationMessage from the "data" object of a response, after base processing, and
 * stores it through setMatch so that getShareMessage can return it.
 */
package com.renravex.APIResponse;

import com.renravex.modals.SNInvitationMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class SNAPIInvitationMessageResponse extends SNAPIResponse {

    private SNInvitationMessage invitationMessage;

    public SNInvitationMessage getShareMessage() {
        return invitationMessage;
    }

    /**
     * This setter and getShareMessage both work on the same invitationMessage field.
     */
    public void setMatch(SNInvitationMessage invitationMessage) {
        this.invitationMessage = invitationMessage;
    }

    @Override
    public SNAPIInvitationMessageResponse initWithDictionary(JSONObject response) {
        super.initWithDictionary(response);

        try {
            JSONObject jsonData = response.getJSONObject("data");

            setMatch(SNInvitationMessage.getInstance(jsonData));

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

}
