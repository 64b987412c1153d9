/*
 * Carries a marketing message's image URL, link screen and insert time, parsed from JSON and
 * changeable through setters.
 */
package com.renravex.modals;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields have no access modifier, so classes in this package can set them directly as well as
 * through the setters.
 */
public class SNMarketingMessage {
	String imageUrl;
	String linkScreen;
	String insertTime;
	
	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getLinkScreen() {
		return linkScreen;
	}

	public void setLinkScreen(String linkScreen) {
		this.linkScreen = linkScreen;
	}

	public String getInsertTime() {
		return insertTime;
	}

	public void setInsertTime(String insertTime) {
		this.insertTime = insertTime;
	}
	
	/**
	 * Only isNull is checked; getString turns non-string values into text, so an insertTime of
	 * 1000 is stored as "1000".
	 */
	public SNMarketingMessage(JSONObject obj) 
	{
		try {
			// isNull is also true for missing keys, so absent and null both leave the field null.
			if(!obj.isNull("imageUrl")) {
				this.imageUrl = obj.getString("imageUrl");
			}
			if(!obj.isNull("linkScreen")) {
				this.linkScreen = obj.getString("linkScreen");
			}
			if(!obj.isNull("insertTime")) {
				this.insertTime = obj.getString("insertTime");
			}			
		} catch (JSONException e) {
			// The error is only logged, and the message keeps whatever fields were read.
			e.printStackTrace();
		}
	}
}
