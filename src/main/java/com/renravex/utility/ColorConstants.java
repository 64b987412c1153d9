/*
 * Colour values as 32-bit ARGB ints, the form Android's colour setters take. The leading FF byte
 * makes each one fully opaque.
 */
package com.renravex.utility;

/**
 * ARGB colours used in code for backgrounds and texts.
 */
public class ColorConstants {

	public static final int white = 0xFFFFFFFF;
	public static final int red = 0xFFD32F2F;
	// Background of the follow button on the row of the user himself.
	public static final int itsYou = 0xFF78909C;
	public static final int BYBGray = 0xFF9E9E9E;
	public static final int BYBGreen = 0xFF388E3C;
	public static final int BYBLightGray = 0xFFE0E0E0;
	public static final int BYBCelebrityChallengeColor = 0xFF6A1B9A;
	public static final int BYBPrivateChallengeColor = 0xFF558B2F;
	public static final int BYBRaisedChallengeColor = 0xFF1565C0;
}
