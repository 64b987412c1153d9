/*
 * Process-wide holder for filter choices: a league ID and a four-slot settings array addressed by
 * the INDEX_ constants.
 */
package com.renravex;

public class LeaderFilterHolder {
	
	public static final short INDEX_WHO = 0;
	public static final short INDEX_WHERE = 1;
	public static final short INDEX_WHEN = 2;
	public static final short INDEX_WHAT = 3;

	private String leagueID = "";

	private static LeaderFilterHolder instance = null;

	private String arrSettings[];
	
	protected LeaderFilterHolder() {
	}
	
	public String getLeagueID() {
		return leagueID;
	}

	public void setLeagueID(String leagueID) {
		this.leagueID = leagueID;
	}

	public static LeaderFilterHolder getInstance() {
		// Created lazily on the first call, with all four slots set to empty strings.
		if(instance == null){
			 instance = new LeaderFilterHolder();
			 instance.setSettings(new String[]{"","","",""});
		}
		return instance;
	}

	public String[] getSettings() {
		// The array itself is returned, so writes by callers change the shared settings.
		return arrSettings;
	}

	public void setSettings(String[] arrSettings) {
		this.arrSettings = arrSettings;
	}

}
