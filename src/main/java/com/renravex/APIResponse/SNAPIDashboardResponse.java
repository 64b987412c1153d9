/*
 * Wraps the whole dashboard payload in an SNDashboard object once the base class has processed the
 * response.
 */
package com.renravex.APIResponse;

import com.renravex.modals.SNDashboard;

import org.json.JSONObject;

public class SNAPIDashboardResponse extends SNAPIResponse {

    private SNDashboard dashboard;

    public SNAPIDashboardResponse() {
        super();
    }

    public SNDashboard getDashboard() {
        return dashboard;
    }

    public void setDashboard(SNDashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public SNAPIDashboardResponse initWithDictionary(JSONObject response) {
        super.initWithDictionary(response);

        try
        {
            // The full response, not its "data" field, is passed in. Any exception is caught and
            // printed, leaving dashboard null on a new object.
            this.setDashboard(new SNDashboard(response));
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        return this;
    }


}
