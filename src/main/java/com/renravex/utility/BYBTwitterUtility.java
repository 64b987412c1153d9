/*
 * Keeps one twitter4j factory for the app, built from a single configuration, plus the current
 * client and the request token of a sign-in in progress. getRequestToken fetches and caches a
 * token carrying the callback URL. Once access is allowed, setTwitterFactory swaps the client for
 * one bound to the resulting access token. reset returns to an unsigned client and drops the
 * cached token, so the next sign-in asks again.
 */
package com.renravex.utility;

import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Holds the twitter4j client of the in-app Twitter sign-in: the request token asked for with
 * Constants.TWITTER_CALLBACK_URL, and the Twitter instance, which gets the access token once the
 * user has allowed access.
 */
public class BYBTwitterUtility {

	private static final String TWITTER_CONSUMER_KEY = "YOUR_TWITTER_CONSUMER_KEY";
	private static final String TWITTER_CONSUMER_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";

	private static BYBTwitterUtility twitterUtility;

	private TwitterFactory twitterFactory;
	private Twitter twitter;
	private RequestToken requestToken;

	private BYBTwitterUtility() {
		// Built before TwitterFactory loads: its global configuration reads the OAuth page URLs once.
		ConfigurationBuilder builder = createConfigurationBuilder();
		// The factory keeps this configuration, so every client it hands out, signed or not,
		// shares the consumer key and URLs.
		twitterFactory = new TwitterFactory(builder.build());
		twitter = twitterFactory.getInstance();
	}

	/**
	 * Synchronized, so two threads making the first call at the same moment still end up with one
	 * instance.
	 */
	public static synchronized BYBTwitterUtility getInstance() {
		if (twitterUtility == null) {
			twitterUtility = new BYBTwitterUtility();
		}
		return twitterUtility;
	}

	/**
	 * The settings every twitter4j client of the app is built with.
	 */
	private ConfigurationBuilder createConfigurationBuilder() {
		ConfigurationBuilder builder = new ConfigurationBuilder();
		builder.setOAuthConsumerKey(TWITTER_CONSUMER_KEY);
		builder.setOAuthConsumerSecret(TWITTER_CONSUMER_SECRET);
		// The setting that points the app at another server (renravex.server) points Twitter's calls
		// at its twitter/ path too.
		String server = System.getProperty("renravex.server");
		if (server != null) {
			// A server value ending in "x/1/" becomes "x/twitter/". A value not ending in "1/"
			// just has "twitter/" appended.
			String twitter = server.replaceFirst("1/$", "") + "twitter/";
			// The system property covers the authentication URL that twitter4j's global
			// configuration reads. The builder setters cover this factory's clients.
			System.setProperty("twitter4j.oauth.authenticationURL", twitter + "oauth/authenticate");
			builder.setOAuthRequestTokenURL(twitter + "oauth/request_token");
			builder.setOAuthAuthenticationURL(twitter + "oauth/authenticate");
			builder.setOAuthAccessTokenURL(twitter + "oauth/access_token");
			builder.setRestBaseURL(twitter + "1.1/");
		}
		return builder;
	}

	/**
	 * Asks Twitter for a request token once (a network call) and keeps it, so that the callback
	 * screen exchanges the same token for the access token. Returns null when Twitter refuses.
	 */
	public RequestToken getRequestToken() {
		// The token is cached until reset. A failed request leaves it null, so the next call tries
		// the network again.
		if (requestToken == null) {
			try {
				// Asks through a separate client from the factory rather than the twitter field,
				// so a signed-in client is left as it is.
				requestToken = twitterFactory.getInstance().getOAuthRequestToken(Constants.TWITTER_CALLBACK_URL);
			} catch (TwitterException e) {
				e.printStackTrace();
			}
		}
		return requestToken;
	}

	public Twitter getTwitter() {
		return twitter;
	}

	/**
	 * Replaces only the client and keeps the factory. After this call, getTwitter returns a client
	 * acting with accessToken until reset.
	 */
	public void setTwitterFactory(AccessToken accessToken) {
		twitter = twitterFactory.getInstance(accessToken);
	}

	/**
	 * Forgets the request token and the signed-in client.
	 */
	public void reset() {
		requestToken = null;
		twitter = twitterFactory.getInstance();
	}
}
