/*
 * Splits a response's "data" object into groups of SNComp lists and also stores its "howtoplay"
 * text. The groups are read in the fixed order completed, current, upcoming, and each non-empty
 * group goes through fillComponentsInContainer, which appends one inner list to comps. Because
 * comps is reset before parsing starts, it is never null after a call, even when parsing fails.
 */
package com.renravex.APIResponse;

import com.renravex.modals.SNComp;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SNAPICompsResponse extends SNAPIResponse {

    private ArrayList< ArrayList<SNComp> > comps;
    private String howtoplay;

    public SNAPICompsResponse() {
        super();
    }

    @Override
    public SNAPICompsResponse initWithDictionary(JSONObject response) {
        super.initWithDictionary(response);

        // This reset sits outside the try block, so a failure at any step still leaves an empty
        // outer list instead of stale data.
        comps = new  ArrayList< ArrayList<SNComp> >();

        JSONObject jsonData = null;
        try {
            jsonData = response.getJSONObject("data");
            JSONArray compItem;

            // Absent or empty groups add no inner list, so positions in comps don't map to fixed
            // categories. For example, with an empty "completed" array, two current items and
            // three upcoming items, comps.get(0) holds the two current ones and comps.get(1) the
            // three upcoming ones.
            if (jsonData.has("completed")) {
                compItem = jsonData.getJSONArray("completed");
                if (compItem.length() > 0) {
                    fillComponentsInContainer(compItem);
                }
            }

            if (jsonData.has("current")) {
                compItem = jsonData.getJSONArray("current");
                if (compItem.length() > 0) {
                    fillComponentsInContainer(compItem);
                }
            }

            if (jsonData.has("upcoming")) {
                compItem = jsonData.getJSONArray("upcoming");
                if (compItem.length() > 0) {
                    fillComponentsInContainer(compItem);
                }
            }

            // This is read last: if the key is missing, howtoplay stays unset, but the groups
            // already parsed are kept.
            howtoplay = jsonData.getString("howtoplay");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return this;
    }

    /**
     * Each element is parsed in its own try block, so a bad element is dropped and the rest are
     * kept. The inner list is appended even if every element fails, which can leave an empty group
     * in comps.
     */
    private void fillComponentsInContainer(JSONArray data) {
        ArrayList<SNComp> localComps = new ArrayList<SNComp>();
        for (int i = 0; i < data.length(); i++) {
            try {
                JSONObject jobj = data.getJSONObject(i);
                SNComp comp_ = new SNComp(jobj);
                localComps.add(comp_);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        comps.add(localComps);
    }

    public ArrayList<ArrayList<SNComp>> getComps() {
        return comps;
    }

    public void setComps(ArrayList<ArrayList<SNComp>> comps) {
        this.comps = comps;
    }

    public String getHowtoplay() {
        return howtoplay;
    }

    public void setHowtoplay(String howtoplay) {
        this.howtoplay = howtoplay;
    }

}
