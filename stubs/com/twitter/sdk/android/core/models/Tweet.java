// Stand-in for Twitter Kit's Tweet model, the result type of a posted status. Twitter Kit is not
// served; the app reads nothing from it.
package com.twitter.sdk.android.core.models;

/**
 * Has no fields, unlike Twitter Kit's Tweet, so Gson fills nothing.
 */
public class Tweet {
}
