/*
 * Static keys and values shared across screens: intent extra names, preference keys, Twitter OAuth
 * callback parts and chat polling timings. Most are final. TWITTER_CALLBACK_URL and
 * DefaultPoleTime are mutable statics, so a write from any screen is seen by every later reader.
 */
package com.renravex.utility;

/**
 * Keys and values shared by several screens.
 */
public class Constants {

	// Extras of SNChatActivity.
	public static final String SEND_TO_ID = "sendToId";
	public static final String CHAT_TYPE = "chatType";
	public static final String CHAT_FRIEND_NAME = "chatFriendName";
	public static final String TEAM_A_NAME = "teamAName";
	public static final String TEAM_B_NAME = "teamBName";

	// Extra of TCActivity: which page to load (1 to 6).
	public static final String KEY_LOAD = "keyLoad";

	// Shared preference key of the leaderboard "what" filter ("Picks" or "Challenge").
	public static final String LEADER_BOARD_TEXT_WHAT = "leaderBoardTextWhat";

	public static final String FACEBOOK_ID = "YOUR_FACEBOOK_APP_ID";

	// Shared preference keys of the Twitter session.
	public static final String PREFERENCE_TWITTER_OAUTH_TOKEN = "TWITTER_OAUTH_TOKEN";
	public static final String PREFERENCE_TWITTER_OAUTH_TOKEN_SECRET = "TWITTER_OAUTH_TOKEN_SECRET";
	public static final String PREFERENCE_TWITTER_IS_LOGGED_IN = "TWITTER_IS_LOGGED_IN";
	public static final String PREFERENCE_TWITTER_ID = "TWITTER_ID";

	// Query parameters of the Twitter OAuth callback.
	public static final String URL_PARAMETER_TWITTER_OAUTH_VERIFIER = "oauth_verifier";
	public static final String URL_PARAMETER_TWITTER_OAUTH_DENIED = "denied";

	// The callback the Twitter request token is asked with. Screens set it before they ask.
	public static String TWITTER_CALLBACK_URL = "oauth://com.renravex.activities.SNTweetActivity";

	// Chat polling without push notifications, in milliseconds: it starts at DefaultPoleTime,
	// grows by PoleJumpTime after each fetch, and starts again from 3000 once it reaches
	// MaxPoleTime.
	public static int DefaultPoleTime = 3000;
	/**
	 * Example: waits of 3000, 5000, 7000 … 15000 ms, then back to 3000. A quiet chat is therefore
	 * checked at least every 15 seconds.
	 */
	public static final int MaxPoleTime = 15000;
	public static final int PoleJumpTime = 2000;

	/**
	 * Passed with the Messenger share so that its result can be told apart from other activity
	 * results.
	 */
	public static final int REQUEST_CODE_SHARE_TO_MESSENGER = 1;
}
