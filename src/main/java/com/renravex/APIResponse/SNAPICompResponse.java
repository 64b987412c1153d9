/*
 * Reads the "data" object of a response into a single SNPrizePool once the base class has handled
 * the JSON. It relies on the implicit no-argument constructor.
 */
package com.renravex.APIResponse;

import com.renravex.modals.SNPrizePool;

import org.json.JSONException;
import org.json.JSONObject;

public class SNAPICompResponse extends SNAPIResponse {

    private SNPrizePool comp;



    @Override
    public SNAPICompResponse initWithDictionary(JSONObject response) {
        super.initWithDictionary(response);
        try {

            JSONObject compJson = response.getJSONObject("data");

            // This is reached only when "data" is an object; otherwise comp keeps its previous
            // value.
            comp = new SNPrizePool(compJson);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public SNPrizePool getComp() {
        return comp;
    }

    public void setComp(SNPrizePool comp) {
        this.comp = comp;
    }

}
