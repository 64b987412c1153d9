/*
 * Converts the "data" array of a response into a list of SNPrizePool objects, after the base class
 * has processed the JSON. The list is available through getCompList.
 */
package com.renravex.APIResponse;

import com.renravex.modals.SNPrizePool;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SNAPICompListResponse extends SNAPIResponse {

    private ArrayList<SNPrizePool> compList;


    public SNAPICompListResponse() {
        super();
    }

    @Override
    public SNAPICompListResponse initWithDictionary(JSONObject response) {
        super.initWithDictionary(response);

        try {
            JSONArray compListJson = response.getJSONArray("data");

            // Each call starts a new list, so an earlier result is replaced rather than extended.
            compList = new ArrayList<SNPrizePool>();

            for (int i = 0; i < compListJson.length(); i++) {
                // The per-element try means one bad entry is skipped while the others still load.
                // For example, if "data" holds objects at positions 0 and 2 and a string at 1, the
                // list ends with two items.
                try {
                    JSONObject jobj = compListJson.getJSONObject(i);
                    SNPrizePool comp = new SNPrizePool(jobj);

                    compList.add(comp);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    public ArrayList<SNPrizePool> getCompList() {
        return compList;
    }

    public void setCompList(ArrayList<SNPrizePool> compList) {
        this.compList = compList;
    }

}
