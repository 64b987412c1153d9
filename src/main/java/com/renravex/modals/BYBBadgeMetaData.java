/*
 * Parses badge metadata from JSON into a required times-earned count and an optional power-up. The
 * power-up is read as text and reparsed into a JSONObject before it becomes a BYBPowerUp.
 */
package com.renravex.modals;

import org.json.JSONException;
import org.json.JSONObject;

public class BYBBadgeMetaData {
	private Integer timesEarned;  
	private BYBPowerUp powerUp;
	
	public BYBBadgeMetaData(JSONObject badgeMetaObject) {
		// A JSONException is only printed. If timesEarned is missing, both fields stay null; if
		// only the power-up fails to parse, the count is still kept.
		try {
			timesEarned = badgeMetaObject.getInt("timesEarned");
			if (badgeMetaObject.has("powerUp"))
				powerUp = new BYBPowerUp(new JSONObject(badgeMetaObject.getString("powerUp")));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public Integer getTimesEarned() {
		return timesEarned;
	}
	public void setTimesEarned(Integer timesEarned) {
		this.timesEarned = timesEarned;
	}
	public BYBPowerUp getPowerUp() {
		return powerUp;
	}
	public void setPowerUp(BYBPowerUp powerUp) {
		this.powerUp = powerUp;
	}
	

}
