/*
 * Turns a single chat reply into one SNMessages object when the status is ok, and otherwise
 * records an error code and description. Unlike the sibling responses, it does not call the base
 * initWithDictionary first.
 */
package com.renravex.APIResponse;

import com.renravex.modals.SNMessages;

import org.json.JSONException;
import org.json.JSONObject;

public class SNAPIChatResponse extends SNAPIResponse {

    private SNMessages message;
    private String errorDescription;

    public SNMessages getMessage() {
        return message;
    }

    public void setMessage(SNMessages message) {
        this.message = message;
    }

    @Override
    public SNAPIChatResponse initWithDictionary(JSONObject response) {
        try {
            String status = response.getString("status");
            // The match ignores case, so "OK" and "ok" both succeed; a missing status throws and
            // nothing is set.
            if (status.equalsIgnoreCase("ok")) {
                JSONObject jsonData = response.getJSONObject("data");
                setMessage(new SNMessages(jsonData));
            } else {
                if (response.has("errorDescription")) {
                    // The errorCode value is read but not kept. If it is absent, getString throws,
                    // so neither the fixed code below nor the description gets set.
                    response.getString("errorCode");
                    setResponseErrorCode(SNAPIResponseErrorCode.SNAPIResponcePrivateMessageNotFriends);
                }
                if (response.has("errorDescription")) {
                    errorDescription = response.getString("errorDescription");
                    setErrorDescription(errorDescription);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }


}
