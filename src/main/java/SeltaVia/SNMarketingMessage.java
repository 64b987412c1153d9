/*
 * Builds one marketing message from a JSON object. The constructor copies three optional string
 * keys into fields, and the getters and setters expose them. Nothing else reads or checks the
 * values.
 */
package SeltaVia;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the image URL, target screen and insert time of one marketing message, each kept as the
 * raw JSON string.
 */
public class SNMarketingMessage {
	String imageUrl;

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

	String linkScreen;
	String insertTime;

	/**
	 * A key that is absent or JSON null leaves its field null; a non-string value is converted by
	 * getString, and any JSONException is only printed.
	 */
	public SNMarketingMessage(JSONObject obj) {
		// All three reads share one try block, so an exception on an earlier key leaves the later
		// fields null as well, even when their keys are present.
		try {
			if (!obj.isNull("imageUrl")) {
				imageUrl = obj.getString("imageUrl");
			}
			if (!obj.isNull("linkScreen")) {
				linkScreen = obj.getString("linkScreen");
			}
			if (!obj.isNull("insertTime")) {
				insertTime = obj.getString("insertTime");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
