/*
 * A serializable competition model filled from JSON by updateComp. The constructor calls it once,
 * and it can be called again to merge a later response: only keys present in the JSON overwrite
 * fields, and everything else keeps its current value. Periodicity is stored from JSON only as the
 * raw string. The enum field is set only through its setter, and getPeriodicityString turns that
 * enum into a lowercase word. The member list is transient and created lazily by its getter.
 */
package com.renravex.modals;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BYBComp implements Serializable {

	/**
	 * Fixed stream version id. Changing it makes instances serialized under the old value fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 12311231231L;

	private String compIDString;
	private String compNameString;
	private String compPasswordString;
	/**
	 * Holds the integer "numberOfMembers" value despite the String suffix in its name.
	 */
	private Integer compNumberOfMembersString;
	private BYBLeague compLeague;
	private BYBCompPeriodicity compPeriodicity;
	private String compPeriodicityString;
	private String fullAvatarURL;
	private String thumbnailAvatarURL;
	private BYBUser compOwner;
	/**
	 * Skipped by serialization, so a deserialized instance has null here until getCompUsers
	 * creates an empty list.
	 */
	private transient ArrayList<BYBUser> compUsers;


	public String getCompPeriodicityString() {
		return compPeriodicityString;
	}

	public void setCompPeriodicityString(String compPeriodicityString) {
		this.compPeriodicityString = compPeriodicityString;
	}

	/**
	 * Leaves every field null, for callers that fill the object through setters or updateComp.
	 */
	public BYBComp() {

	}

	/**
	 * A JSONException is only printed, leaving whatever fields were read before the failure.
	 */
	public BYBComp(JSONObject jsonObject) {
		try {
			updateComp(jsonObject);		
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Throws on the first malformed key and does not roll back, so fields read earlier stay
	 * updated.
	 */
	public void updateComp(JSONObject jsonObject) throws JSONException {
		// The password can come from meta.password or a top-level "password". The top-level value
		// is read later, so when both are present it wins.
		if (jsonObject.has("meta")) {
			JSONObject meta = jsonObject.getJSONObject("meta");
			if(meta.has("password"))
				this.compPasswordString = meta.getString("password");
		}
		if (jsonObject.has("periodicity")) 
			this.compPeriodicityString = jsonObject.getString("periodicity");
		if (jsonObject.has("id")) 
			this.compIDString = jsonObject.getString("id");

		if (jsonObject.has("name")) 
			this.compNameString = jsonObject.getString("name");

		if (jsonObject.has("password")) 
			this.compPasswordString = jsonObject.getString("password");

		if (jsonObject.has("numberOfMembers")) 
			this.compNumberOfMembersString = jsonObject.getInt("numberOfMembers");

		// A present league or owner replaces the previous object wholesale instead of merging into
		// it.
		if (jsonObject.has("league")) {
			JSONObject league = jsonObject.getJSONObject("league");
			BYBLeague mLeague = new BYBLeague(league);
			this.compLeague = mLeague;
		}

		if (jsonObject.has("ownerUser")) {
			JSONObject ownerUser = jsonObject.getJSONObject("ownerUser");
			BYBUser mUser = new BYBUser(ownerUser);
			setCompOwner(mUser);
		}

		if (jsonObject.has("thumbnailAvatarURL")) 
			this.setThumbnailAvatarURL(jsonObject.getString("thumbnailAvatarURL"));

		if (jsonObject.has("fullAvatarURL")) 
			this.setFullAvatarURL(jsonObject.getString("fullAvatarURL"));
		
		// A JSON null or an empty array leaves the current list untouched. A non-empty array
		// replaces it with a new list, so three members in JSON give a fresh list of three users.
		if (jsonObject.has("members") && !jsonObject.isNull("members")) {
			JSONArray members = jsonObject.getJSONArray("members");
			if (members.length() > 0)
				this.compUsers = new ArrayList<BYBUser>();
			for (int i = 0; i < members.length(); i++) {
				JSONObject compUserObject = (JSONObject)members.get(i);
				BYBUser compUser = new BYBUser(compUserObject);
				this.compUsers.add(compUser);
			}
		}
	}

	public String getCompIDString() {
		return compIDString;
	}
	public void setCompIDString(String compIDString) {
		this.compIDString = compIDString;
	}
	public String getCompNameString() {
		return compNameString;
	}
	public void setCompNameString(String compNameString) {
		this.compNameString = compNameString;
	}
	public Integer getCompNumberOfMembersString() {
		return compNumberOfMembersString;
	}
	public void setCompNumberOfMembersString(Integer compNumberOfMembersString) {
		this.compNumberOfMembersString = compNumberOfMembersString;
	}
	public BYBLeague getCompLeague() {
		return compLeague;
	}
	public void setCompLeague(BYBLeague compLeague) {
		this.compLeague = compLeague;
	}
	public BYBCompPeriodicity getCompPeriodicity() {
		return compPeriodicity;
	}
	public void setCompPeriodicity(BYBCompPeriodicity compPeriodicity) {
		this.compPeriodicity = compPeriodicity;
	}

	public ArrayList<BYBUser> getCompUsers() {
		// The lazily created list is stored in the field, so items a caller adds to the returned
		// list persist in this comp.
		return (compUsers != null)? compUsers : ( compUsers = new ArrayList<BYBUser>());
	}
	public void setCompUsers(ArrayList<BYBUser> compUsers) {
		this.compUsers = compUsers;
	}
	public String getCompPasswordString() {
		return compPasswordString;
	}
	public void setCompPasswordString(String compPasswordString) {
		this.compPasswordString = compPasswordString;
	}

	public static enum BYBCompPeriodicity {
		BYBCompPeriodicityEnduring,
		BYBCompPeriodicityWeekly,
		BYBCompPeriodicityMonthly,
		BYBCompPeriodicitySeason;
	}

	/**
	 * Maps the enum to a lowercase word, with Enduring giving "annually". It returns null when no
	 * enum has been set through setCompPeriodicity, whatever the raw periodicity string holds.
	 */
	public String getPeriodicityString() {
		if (getCompPeriodicity() != null) {
			switch(getCompPeriodicity()) {
			case BYBCompPeriodicityEnduring:
				return "annually";
			case BYBCompPeriodicityWeekly:
				return "weekly";
			case BYBCompPeriodicityMonthly:
				return "monthly";
			case BYBCompPeriodicitySeason:
				return "season";
			}
		}
		return null;
	}


	public BYBUser getCompOwner() {
		return compOwner;
	}

	public void setCompOwner(BYBUser compOwner) {
		this.compOwner = compOwner;
	}

	public String getThumbnailAvatarURL() {
		return thumbnailAvatarURL;
	}

	public void setThumbnailAvatarURL(String thumbnailAvatarURL) {
		this.thumbnailAvatarURL = thumbnailAvatarURL;
	}

	public String getFullAvatarURL() {
		return fullAvatarURL;
	}

	public void setFullAvatarURL(String fullAvatarURL) {
		this.fullAvatarURL = fullAvatarURL;
	}

}
