/*
 * Builds a badge from its JSON object. "id" and "name" are required; the description and the four
 * image URLs are copied only when their keys exist. An optional "meta" entry is read as text,
 * reparsed, and handed to BYBBadgeMetaData. Every field also has a plain getter and setter, so the
 * object can be changed after parsing.
 */
package com.renravex.modals;

import org.json.JSONException;
import org.json.JSONObject;

public class BYBBedge {
	private String ID;
	private String name;
	private String descriptionText;
	private String smallImageURL;
	private String largeImageURL;
	private String disabledLargeImageURL;
	private String disabledSmallImageURL;
	private BYBBadgeMetaData meta;
	
	public BYBBedge(JSONObject jsonObject) {
		// Parsing runs top to bottom and stops at the first JSONException, which is only printed.
		// A missing "id" leaves every field null. A missing "name" leaves only ID set.
		try {
			this.ID = jsonObject.getString("id");
			this.name = jsonObject.getString("name");
			if (jsonObject.has("description")) 
				descriptionText = jsonObject.getString("description");
			if (jsonObject.has("smallImageURL")) 
				smallImageURL = jsonObject.getString("smallImageURL");
			if (jsonObject.has("largeImageURL")) 
				largeImageURL = jsonObject.getString("largeImageURL");
			if (jsonObject.has("disabledLargeImageURL")) 
				disabledLargeImageURL = jsonObject.getString("disabledLargeImageURL");
			if (jsonObject.has("disabledSmallImageURL")) 
				disabledSmallImageURL = jsonObject.getString("disabledSmallImageURL");
			// Meta is parsed last, so a failure here still keeps every field read before it.
			// Errors inside BYBBadgeMetaData are caught there and do not reach this catch.
			if (jsonObject.has("meta")) 
				meta = new BYBBadgeMetaData(new JSONObject(jsonObject.getString("meta")));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDescriptionText() {
		return descriptionText;
	}
	public void setDescriptionText(String descriptionText) {
		this.descriptionText = descriptionText;
	}
	public String getSmallImageURL() {
		return smallImageURL;
	}
	public void setSmallImageURL(String smallImageURL) {
		this.smallImageURL = smallImageURL;
	}
	public String getLargeImageURL() {
		return largeImageURL;
	}
	public void setLargeImageURL(String largeImageURL) {
		this.largeImageURL = largeImageURL;
	}
	public String getDisabledSmallImageURL() {
		return disabledSmallImageURL;
	}
	public void setDisabledSmallImageURL(String disabledSmallImageURL) {
		this.disabledSmallImageURL = disabledSmallImageURL;
	}
	public String getDisabledLargeImageURL() {
		return disabledLargeImageURL;
	}

	public void setDisabledLargeImageURL(String disabledLargeImageURL) {
		this.disabledLargeImageURL = disabledLargeImageURL;
	}

	public BYBBadgeMetaData getMeta() {
		return meta;
	}

	public void setMeta(BYBBadgeMetaData meta) {
		this.meta = meta;
	}
	



}
