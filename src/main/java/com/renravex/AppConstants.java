/*
 * String keys naming three kinds of entry: pick, challenge and tip.
 */
package com.renravex;

public class AppConstants {

	public static final String PICK = "PICK";
	public static final String CHALLENGE = "CHALLENGE";
	public static final String TIP = "TIP";
	
}
