/*
 * Two public string constants, PICK and TIP, whose values equal their names.
 */
package com.renravex.inappbilling.util;

public class AppConstants {

	public static final String PICK = "PICK";
	public static final String TIP = "TIP";
}
