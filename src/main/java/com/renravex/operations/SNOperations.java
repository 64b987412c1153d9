/*
 * Builds and queues the app's REST calls. Each public method stores the caller's SNAPIResponse in
 * the inherited apiResponseHandlerClass field and chooses a relative path. It fills a JSONObject
 * of parameters and gets a GET or POST request from the base-class helpers getJsonObjectRequest or
 * postJsonObjectRequest. It then sets a 120-second timeout, tags the request, and hands it to the
 * SNConnectionProvider singleton. Because the handler and the request are instance fields, each
 * call on the same object overwrites what the previous call stored. Page size always comes from
 * the inherited count field, and a few methods cancel earlier work with the same tag before
 * queuing new work.
 */
package com.renravex.operations;

import android.content.Context;
import android.graphics.Bitmap;

import com.android.volley.DefaultRetryPolicy;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.enums.SNChallengeDataSourceType;
import com.renravex.enums.SNUpComingMatchType;
import com.renravex.modals.BYBComp;
import com.renravex.modals.BYBSharedUser;
import com.renravex.utility.BYBPreferences;
import com.renravex.utility.Utility;
import com.renravex.volleyHelper.SNConnectionOperation;
import com.renravex.volleyHelper.SNConnectionOprListener;
import com.renravex.volleyHelper.SNConnectionProvider;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The nested enums are the values callers pass in. The methods below turn each one into the
 * literal query value the server receives, so adding an enum constant also needs a matching case
 * in the switch that maps it.
 */
public class SNOperations extends SNConnectionOperation {

	/**
	 * Defines direction of sort order
	 */
	public enum APISortOrder {
		/**
		 * getMatches and getMatchesLeague send these as the order parameter: Alphabetical becomes
		 * "league" and Time becomes "start_time".
		 */
		APISortOrderAlphabetical, APISortOrderTime,
	}

	public SNOperations() {
		super();
	}

	/**
	 * The listener goes to the base class; logout below calls it directly instead of sending a
	 * request.
	 */
	public SNOperations(SNConnectionOprListener operationListener) {
		super(operationListener);
	}

	/**
	 * getLeaguesAndMatchCount implementation
	 */
	public void getLeaguesAndMatchCount(final Integer skip,
			SNAPIResponse responseHandlerClass) {
		// Stored before the request is built, so the handler in place when this request completes
		// is whichever one was set last on this instance.
		apiResponseHandlerClass = responseHandlerClass;

		String url = "leagues_and_matches.json";
		JSONObject params = new JSONObject();

		try {

			// Unlike most methods here, skip is sent even when it is zero. On the standard
			// org.json put, a null Integer removes the key instead of sending null.
			params.put("skip", skip);
			params.put("count", count);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		request = getJsonObjectRequest(url, params);
		// Volley reads the first argument as the initial timeout in milliseconds, so 120000 allows
		// two minutes per attempt; the retry count and backoff are Volley's defaults. The same
		// policy is repeated in every method.
		request.setRetryPolicy(new DefaultRetryPolicy(
				120000,

				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// Most methods share this tag, so anything that works on requests by tag treats them as
		// one group.
		request.setTag("SignInController");
		SNConnectionProvider.getInstance().addOperationForExecution(request);
	}

	/**
	 * get Matches
	 * 
	 * @param order
	 * @param skip
	 * @param responseHandlerClass
	 */
	public void getMatches(final APISortOrder order, final Integer skip,
			SNAPIResponse responseHandlerClass) {
		apiResponseHandlerClass = responseHandlerClass;

		String url = "matches.json";
		String orderParameterString = null;
		// A null order throws NullPointerException here, because switching on an enum unboxes it.
		// Both constants are handled, so orderParameterString is always set once the switch
		// completes.
		switch (order) {
		case APISortOrderAlphabetical:
			orderParameterString = "league";
			break;
		case APISortOrderTime:
			orderParameterString = "start_time";
			break;
		default:
			break;
		}

		JSONObject params = new JSONObject();
		try {
			params.put("skip", skip);
			params.put("count", count);
			// skip is sent even when it is 0, unlike getMatchesLeague, which leaves it out for
			// non-positive values.
			params.put("order", orderParameterString);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		request = getJsonObjectRequest(url, params);
		request.setRetryPolicy(new DefaultRetryPolicy(
				120000,

				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		request.setTag("SignInController");
		SNConnectionProvider.getInstance().addOperationForExecution(request);
	}

	/**
	 * Get User Detail
	 * 
	 * @param userID
	 * @param responseHandlerClass
	 */
	public void getUserDetail(final String userID,
			SNAPIResponse responseHandlerClass) {
		apiResponseHandlerClass = responseHandlerClass;

		// userID is concatenated unescaped; a null id produces the path "users/null.json" through
		// Java string concatenation.
		String url = "users/" + userID + ".json";

		// Uses the base-class overload that takes only a URL, so no parameter object is built for
		// this GET.
		request = getJsonObjectRequest(url);
		request.setRetryPolicy(new DefaultRetryPolicy(
				120000,

				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		request.setTag("SignInController");
		SNConnectionProvider.getInstance().addOperationForExecution(request);
	}

	/**
	 * updateUserDetail
	 * 
	 * @param userID
	 * @param userJsonObject
	 * @param responseHandlerClass
	 */
	public void getUserDetailUpdate(String userID, JSONObject userJsonObject,
			Bitmap avatarImage, boolean isImageSet,
			SNAPIResponse responseHandlerClass) {
		apiResponseHandlerClass = responseHandlerClass;

		// Goes to the same update endpoint that detachFromSocialMedia posts to, and also with
		// action "update".
		String url = "users/update/" + userID + ".json";

		JSONObject params = new JSONObject();
		try {

			params.put("action", "update");
			params.put("user", userJsonObject);
			// There are three outcomes. isImageSet false sends no avatar key, so the server gets
			// no avatar change. true with a bitmap sends the string from Utility.BitMapToString.
			// true with a null bitmap sends an empty string.
			if (isImageSet) {
				if (avatarImage != null) {

					params.put("avatar", Utility.BitMapToString(avatarImage));

				} else {
					params.put("avatar", "");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// A POST, since this changes data, in contrast to the read methods that use
		// getJsonObjectRequest.
		request = postJsonObjectRequest(url, params);
		request.setRetryPolicy(new DefaultRetryPolicy(
				120000,

				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// This is one of the few write calls with its own tag rather than "SignInController".
		request.setTag("updateUserDetails");
		SNConnectionProvider.getInstance().addOperationForExecution(request);
	}

	/**
	 * detachFromSocialMedia implementation
	 */
	public void detachFromSocialMedia(String action,
			SNAPIResponse responseHandlerClass) {
		apiResponseHandlerClass = responseHandlerClass;
		// The target user comes from the shared singleton rather than from a parameter, so it only
		// acts on the user held there.
		BYBSharedUser sharedUser = BYBSharedUser.getInstance();

		String url = "users/update/" + sharedUser.getID() + ".json";
		JSONObject params = new JSONObject();

		try {
			params.put("action", "update");

			// The match ignores case, so "FACEBOOKACTION" also sends facebookAction=DF. Any other
			// string sends only action=update, and a null action throws NullPointerException.
			if (action.equalsIgnoreCase("facebookAction"))
				params.put("facebookAction", "DF");

			else if (action.equalsIgnoreCase("twitterAction"))
				params.put("twitterAction", "DT");

		} catch (JSONException e) {
			e.printStackTrace();
		}

		request = postJsonObjectRequest(url, params);
		request.setRetryPolicy(new DefaultRetryPolicy(
				120000,

				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		request.setTag("SignInController");
		SNConnectionProvider.getInstance().addOperationForExecution(request);

	}

	/**
	 * get Bets open or closed
	 * 
	 * @param order
	 * @param skip
	 * @param responseHandlerClass
	 */
	public void getBetsList(final APISortOrder order, final Integer skip,
			SNAPIResponse responseHandlerClass, boolean isOpen, String league_id) {
		apiResponseHandlerClass = responseHandlerClass;

		String url;

		// isOpen only picks the path; the parameters are built the same way for both lists.
		if (isOpen) {
			url = "bets/open.json";
		} else {
			url = "bets/closed.json";
		}

		JSONObject params = new JSONObject();
		try {
			// league_id is left out when null or empty, so "" and null both mean all leagues.
			if (league_id != null && league_id.length() > 0) {
				params.put("league_id", league_id);
			}
			// skip must not be null, since comparing an Integer with 0 unboxes it. Zero or
			// negative values leave the offset out.
			if (skip > 0) {
				params.put("Skip", skip);
			}

			params.put("count", count);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		request = getJsonObjectRequest(url, params);
		request.setRetryPolicy(new DefaultRetryPolicy(
				120000,

				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		request.setTag("SignInController");
		SNConnectionProvider.getInstance().addOperationForExecution(request);

	}

	/**
	 * get LeagueList implementation
	 */
	public void getLeagueList(final String skip,
			SNAPIResponse responseHandlerClass) {
		apiResponseHandlerClass = responseHandlerClass;

		// skip is a String here and is put as-is, so the server receives text rather than a
		// number.
		String url = "sports.json";
		JSONObject params = new JSONObject();

		try {
			params.put("skip", skip);
			params.put("count", count);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		request = getJsonObjectRequest(url, params);
		request.setRetryPolicy(new DefaultRetryPolicy(
				120000,

				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		request.setTag("SignInController");
		SNConnectionProvider.getInstance().addOperationForExecution(request);

	}

	/**
	 * getLederBoardList turns each value into the type parameter: All becomes "all", Tipping
	 * becomes "tipping", and both Betting and Challenge become "betting".
	 */
	public enum BYBAPILeaderboardType {

		/** The user is asking for the overall leaderboard */
		BYBAPILeaderboardTypeAll,
		/** The user is asking for the leaderboard for the best tippers */
		BYBAPILeaderboardTypeTipping,
		/** The user is asking for the leaderboard for the best bookmakers */
		BYBAPILeaderboardTypeBetting,

		/**
		 * Sent as type "betting", the same as BYBAPILeaderboardTypeBetting, so the server cannot
		 * tell these two apart from the type value alone.
		 */
		BYBAPILeaderboardTypeChallenge,

	}

	/**
	 * Defines the periodicity of the leaderboard requested
	 */
	public enum BYBAPIPeriodicity {

		/**
		 * User wants the enduring leaderboard (lifetime, all bets regardless of
		 * time)
		 */
		BYBAPIPeriodicityEnduring,
		/** User wants the weekly leaderboard */
		BYBAPIPeriodicityWeekly,
		/** User wants the monthly leaderboard */
		BYBAPIPeriodicityMonthly,
		/** User wants the season leaderboard */
		BYBAPIPeriodicitySeason,

	}

	/**
	 * Defines which time period the user is after leaderboard data for
	 */
	public enum BYBAPIPeriod {

		/**
		 * User wants leaderboard for the current period (Week, Month, Season,
		 * Challenge)
		 */
		BYBAPIPeriodCurrent,
		/**
		 * User wants leaderboard for the previous period (Week, Month, Season,
		 * Challenge)
		 */
		BYBAPIPeriodPrevious,
		/** Used to identify when a period is not defined */
		BYBAPIPeriodUnknown,

	}

	/**
	 * Defines the scope of the leaderboard requested
	 */
	public enum BYBAPIScope {

		/** User wants the global leaderboard */
		BYBAPIScopeGlobal,
		/** User wants the friends leaderboard */
		BYBAPIScopeFriends,
		/** User wants the celebrities leaderboard */
		BYBAPIScopeCeleb,

	}

	/**
	 * get LederBoardList implementation
	 * 
	 * @param leaderBoardType
	 * @param periodicitytype
	 * @param periodType
	 * @param scope
	 * @param leagueID
	 *            -> Optional argument for leagues
	 * @param skip
	 * @param responseHandlerClass
	 */
	public void getLederBoardList(final BYBAPILeaderboardType leaderBoardType,
			final BYBAPIPeriodicity periodicitytype,
			final BYBAPIPeriod periodType, final BYBAPIScope scope,
			String leagueID, final Integer skip, Context context,
			SNAPIResponse responseHandlerClass) {
		apiResponseHandlerClass = responseHandlerClass;

		String url = "leaderboard.json";
		JSONObject params = new JSONObject();

		try {

			// A null leaderBoardType, periodicitytype or scope throws NullPointerException at its
			// switch, because the switch unboxes the enum.
			switch (leaderBoardType) {
			case BYBAPILeaderboardTypeTipping:
				params.put("type", "tipping");
				break;
			case BYBAPILeaderboardTypeBetting:
				params.put("type", "betting");
				break;
			case BYBAPILeaderboardTypeAll:
				params.put("type", "all");
				break;
			case BYBAPILeaderboardTypeChallenge:
				params.put("type", "betting");
				break;
			default:
				params.put("type", "all");
				break;
			}

			// The season case has no break, but the default branch only breaks, so Season still
			// ends up sending only "season".
			switch (periodicitytype) {
			case BYBAPIPeriodicityEnduring:
				params.put("periodicity", "enduring");
				break;
			case BYBAPIPeriodicityWeekly:
				params.put("periodicity", "weekly");
				break;
			case BYBAPIPeriodicityMonthly:
				params.put("periodicity", "monthly");
				break;
			case BYBAPIPeriodicitySeason:
				params.put("periodicity", "season");
			default:
				break;
			}

			// Only Previous sends "previous". Current and Unknown both send "current", so Unknown
			// behaves as Current, and a null periodType also gives "current" without throwing.
			params.put("period", periodType == BYBAPIPeriod.BYBAPIPeriodPrevious ? "previous"
					: "current");

			// The celebrity case falls into a default that only breaks, so Celeb sends "celebrity"
			// and nothing else.
			switch (scope) {
			case BYBAPIScopeGlobal:
				params.put("scope", "global");
				break;
			case BYBAPIScopeFriends:
				params.put("scope", "friends");
				break;
			case BYBAPIScopeCeleb:
				params.put("scope", "celebrity");
			default:
				break;
			}

			// Here skip is sent as text; for example 20 becomes "20". Other methods send it as a
			// number.
			if (skip > 0) {
				params.put("skip", skip.toString());
			}

			params.put("count", count);

			// The league filter is only sent when leagueID is non-null. An empty string is still
			// sent as an empty value.
			if (leagueID != null)
				params.put("leagueId", leagueID);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		request = getJsonObjectRequest(url, params);
		request.setRetryPolicy(new DefaultRetryPolicy(
				120000,

				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		request.setTag("SignInController");
		SNConnectionProvider.getInstance().addOperationForExecution(request);
	}

	/**
	 * get Celeb List
	 * 
	 * @param responseHandlerClass
	 */
	public void getCelebList(SNAPIResponse responseHandlerClass,
			Integer pageCount, Integer counts) {
		// pageCount is used as the offset and the counts argument is not read; the page size comes
		// from the inherited count field.
		apiResponseHandlerClass = responseHandlerClass;

		String url = "celebrities/search.json";
		JSONObject params = new JSONObject();

		try {
			// A null pageCount throws NullPointerException when unboxed; a positive value is sent
			// as text, for example 3 becomes "3".
			if (pageCount > 0) {
				params.put("skip", pageCount.toString());
			}
			params.put("count", count);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		request = getJsonObjectRequest(url, params);
		request.setRetryPolicy(new DefaultRetryPolicy(
				120000,

				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		request.setTag("SignInController");
		SNConnectionProvider.getInstance().addOperationForExecution(request);

	}

	/**
	 * Reset Password
	 * 
	 * @param emailId
	 * @param responseHandlerClass
	 */
	public void resetPassword(final String emailId,
			SNAPIResponse responseHandlerClass) {
		apiResponseHandlerClass = responseHandlerClass;

		String url = "resetpass.json";
		JSONObject params = new JSONObject();

		try {
			params.put("email", emailId);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		request = postJsonObjectRequest(url, params);
		request.setRetryPolicy(new DefaultRetryPolicy(
				120000,

				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		request.setTag("SignInController");
		SNConnectionProvider.getInstance().addOperationForExecution(request);
	}

	/**
	 * get Upcoming GamesList
	 * 
	 * @param responseHandlerClass
	 */
	public void getUpcomingGamesList(SNAPIResponse responseHandlerClass,
			Integer skip, SNUpComingMatchType matchType) {
		// Called with the same tag that the new request gets below, so starting a new
		// upcoming-games load is paired with cancelling any earlier one still tagged
		// "UpcomingGames".
		cancelOperation("UpcomingGames");
		apiResponseHandlerClass = responseHandlerClass;

		JSONObject params = new JSONObject();

		String url = "matches/upcoming";

		// Only the Following type adds a filter; every other match type sends no filter key and
		// gets the unfiltered list.
		switch (matchType) {
		case SNUpComingMatchTypeFollowing:
			try {
				params.put("filter", "followleagues");
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			break;

		default:
			break;
		}

		try {
			// skip must be non-null; with 0, the offset is left out and only count is sent.
			if (skip > 0) {
				params.put("skip", skip);
			}
			params.put("count", count);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		request = getJsonObjectRequest(url, params);
		request.setRetryPolicy(new DefaultRetryPolicy(
				120000,

				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// This tag has to stay equal to the string passed to cancelOperation at the top of the
		// method, or a new call would no longer cancel an earlier one.
		request.setTag("UpcomingGames");
		SNConnectionProvider.getInstance().addOperationForExecution(request);

	}

	/**
	 * get Hot Games List
	 * 
	 * @param responseHandlerClass
	 */
	public void getHotGamesList(SNAPIResponse responseHandlerClass, Integer skip) {
		apiResponseHandlerClass = responseHandlerClass;

		// Takes the same offset and page rules as getUpcomingGamesList but has no cancel step, so
		// repeated calls can overlap.
		String url = "matches/featured.json";
		JSONObject params = new JSONObject();

		try {
			if (skip > 0) {
				params.put("skip", skip);
			}

			params.put("count", count);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		request = getJsonObjectRequest(url, params);
		request.setRetryPolicy(new DefaultRetryPolicy(
				120000,

				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		request.setTag("HotGames");
		SNConnectionProvider.getInstance().addOperationForExecution(request);

	}

	/**
	 * Follow Unfollow Celebrity task
	 * 
	 * Parameter { "people" : [{ "id" : peopleID }], "action" : action }
	 * 
	 * @param peopleID
	 * @param action
	 * @param responseHandlerClass
	 */
	public void celebFollowUnfollow(final String peopleID, String action,
			SNAPIResponse responseHandlerClass) {
		apiResponseHandlerClass = responseHandlerClass;

		String url = "friends.json";
		JSONObject params = new JSONObject();
		try {
			// A single id is wrapped into the same people array shape that followAllUsers accepts,
			// so both methods hit friends.json with one body format.
			JSONArray jArray = new JSONArray();
			JSONObject pId = new JSONObject();
			pId.put("id", peopleID);
			jArray.put(pId);
			params.put("action", action);
			params.put("people", jArray);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		request = postJsonObjectRequest(url, params);
		request.setRetryPolicy(new DefaultRetryPolicy(
				120000,

				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		request.setTag("SignInController");
		SNConnectionProvider.getInstance().addOperationForExecution(request);
	}

	/**
	 * 
	 * @param peopleArray
	 * @param action
	 * @param responseHandlerClass
	 */
	public void followAllUsers(JSONArray peopleArray, String action,
			SNAPIResponse responseHandlerClass) {

		apiResponseHandlerClass = responseHandlerClass;

		String url = "friends.json";
		JSONObject params = new JSONObject();
		try {
			params.put("action", action);
			// The caller's array is put unchanged; each element should already have the {"id":
			// ...} shape that celebFollowUnfollow builds.
			params.put("people", peopleArray);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		request = postJsonObjectRequest(url, params);
		request.setRetryPolicy(new DefaultRetryPolicy(
				120000,

				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		request.setTag("SignInController");
		SNConnectionProvider.getInstance().addOperationForExecution(request);
	}

	/**
	 * addLeague implementation
	 */
	public void addLeague(String leagueIds, SNAPIResponse responseHandlerClass) {
		apiResponseHandlerClass = responseHandlerClass;

		String url = "favourite/leagues/add.json";
		JSONObject params = new JSONObject();
		try {
			// The whole string becomes one array element without splitting; for example, "5,7" is
			// sent as ["5,7"], not ["5","7"].
			JSONArray jArrary = new JSONArray();
			jArrary.put(leagueIds);

			params.put("league_ids", jArrary);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		request = postJsonObjectRequest(url, params);
		request.setRetryPolicy(new DefaultRetryPolicy(
				120000,

				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		request.setTag("SignInController");
		SNConnectionProvider.getInstance().addOperationForExecution(request);
	}

	/**
	 * remove League implementation
	 */
	public void removeLeague(String leagueIds,
			SNAPIResponse responseHandlerClass) {
		apiResponseHandlerClass = responseHandlerClass;

		String url = "favourite/leagues/remove.json";
		JSONObject params = new JSONObject();
		try {
			JSONArray jArrary = new JSONArray();
			// Same one-element wrapping as addLeague: "12" is sent as {"league_ids":["12"]}.
			jArrary.put(leagueIds);
			params.put("league_ids", jArrary);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		request = postJsonObjectRequest(url, params);
		request.setRetryPolicy(new DefaultRetryPolicy(
				120000,

				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		request.setTag("SignInController");
		SNConnectionProvider.getInstance().addOperationForExecution(request);
	}

	/**
	 * get BadgeList
	 * 
	 * @param responseHandlerClass
	 * @param skip
	 */
	public void getBadgeList(SNAPIResponse responseHandlerClass, int skip) {
		apiResponseHandlerClass = responseHandlerClass;

		String url = "badges.json";
		JSONObject params = new JSONObject();

		try {
			if (skip > 0) {
				params.put("skip", skip);
			}
			params.put("count", count);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		request = getJsonObjectRequest(url, params);
		request.setRetryPolicy(new DefaultRetryPolicy(
				120000,

				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		request.setTag("SignInController");
		SNConnectionProvider.getInstance().addOperationForExecution(request);
	}

	/**
	 * searchUserOnServer
	 * 
	 * @param searchString
	 * @param bybComp
	 * @param responseHandlerClass
	 */
	public void searchUserOnServer(final String searchString, BYBComp bybComp,
			SNAPIResponse responseHandlerClass) {
		apiResponseHandlerClass = responseHandlerClass;

		String url;
		if (bybComp != null) {

			// The search term and comp id go into the query string, and replace then rewrites only
			// spaces in the whole URL. For example, "john smith" becomes term=john%20smith, while
			// other characters are left as given.
			url = ("friends/search.json?term=" + searchString + "&comp_id="
					+ bybComp.getCompIDString()).replace(" ", "%20");
		} else {

			url = ("friends/search.json?term=" + searchString)
					.replace(" ", "%20");
		}

		// The filters travel in the URL, so the parameter object stays empty.
		JSONObject params = new JSONObject();

		request = getJsonObjectRequest(url, params);
		request.setRetryPolicy(new DefaultRetryPolicy(
				120000,

				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		request.setTag("searchUserOnServer");
		SNConnectionProvider.getInstance().addOperationForExecution(request);

	}

	/**
	 * searchUserFromEmailIDs
	 * 
	 * @param emailList
	 * @param responseHandlerClass
	 */
	public void searchUserFromEmailID(JSONObject emailList,
			SNAPIResponse responseHandlerClass) {
		apiResponseHandlerClass = responseHandlerClass;

		String url = "friends/users.json";

		// The caller's JSONObject is posted as the whole body, so its layout is decided entirely
		// by the caller.
		request = postJsonObjectRequest(url, emailList);
		request.setRetryPolicy(new DefaultRetryPolicy(
				120000,

				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		request.setTag("searchUserOnServer");
		SNConnectionProvider.getInstance().addOperationForExecution(request);

	}

	/**
	 * Get all pending events where logged in user is owner
	 * 
	 * @param responseHandlerClass
	 * @param sinceTime
	 * @param beforeTime
	 */
	public void eventsPending(SNAPIResponse responseHandlerClass,
			Integer sinceTime, Integer beforeTime) {
		apiResponseHandlerClass = responseHandlerClass;

		String url = "events.json";

		JSONObject params = new JSONObject();
		try {

			// A value of 0 or less means no bound. For example, sinceTime 0 and beforeTime 1500
			// send only before_time=1500. Both arguments must be non-null to be unboxed.
			if (sinceTime > 0) {
				params.put("since_time", sinceTime);
			}
			if (beforeTime > 0) {
				params.put("before_time", beforeTime);
			}
			params.put("count", count);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		request = getJsonObjectRequest(url, params);
		request.setRetryPolicy(new DefaultRetryPolicy(
				120000,

				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		request.setTag("following");
		SNConnectionProvider.getInstance().addOperationForExecution(request);
	}

	/**
	 * getPandingEventForUser
	 * 
	 * @param responseHandlerClass
	 * @param sinceTime
	 * @param beforeTime
	 * @param UserID
	 */

	public void getPandingEventForUser(SNAPIResponse responseHandlerClass,
			Integer sinceTime, Integer beforeTime, String UserID) {
		apiResponseHandlerClass = responseHandlerClass;

		// Unlike most paths here, this one has no ".json" suffix. A null UserID becomes
		// "users/null/events".
		String url = "users/" + UserID + "/events";

		JSONObject params = new JSONObject();
		try {

			if (sinceTime > 0) {
				params.put("since_time", sinceTime);
			}
			if (beforeTime > 0) {
				params.put("before_time", beforeTime);
			}
			params.put("count", count);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		request = getJsonObjectRequest(url, params);
		request.setRetryPolicy(new DefaultRetryPolicy(
				120000,

				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		request.setTag("following");
		SNConnectionProvider.getInstance().addOperationForExecution(request);
	}

	/**
	 * The key is placed into the path unescaped, and the offset follows the usual rule: it is left
	 * out when it is 0 or less.
	 */
	public void getFollowingList(String key, int skip,
			SNAPIResponse responseHandlerClass) {
		apiResponseHandlerClass = responseHandlerClass;

		String url = "following/" + key + ".json";

		JSONObject params = new JSONObject();
		try {

			if (skip > 0) {
				params.put("skip", skip);
			}
			params.put("count", count);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		request = getJsonObjectRequest(url, params);
		request.setRetryPolicy(new DefaultRetryPolicy(
				120000,

				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		request.setTag("celebrities");
		SNConnectionProvider.getInstance().addOperationForExecution(request);

	}

	/**
	 * getFollowersList
	 * 
	 * @param UserID
	 * @param skip
	 * @param responseHandlerClass
	 */
	public void getFollowersList(String UserID, int skip,
			SNAPIResponse responseHandlerClass) {
		apiResponseHandlerClass = responseHandlerClass;

		String url = "followers/" + UserID + ".json";

		JSONObject params = new JSONObject();
		try {

			if (skip > 0) {
				params.put("skip", skip);
			}
			params.put("count", count);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		request = getJsonObjectRequest(url, params);
		request.setRetryPolicy(new DefaultRetryPolicy(
				120000,

				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// No tag is set on this request, unlike most methods in this class.
		SNConnectionProvider.getInstance().addOperationForExecution(request);

	}

	/**
	 * getFriendList
	 * 
	 * @param skip
	 * @param userID
	 * @param responseHandlerClass
	 */
	public void getFriendList(final int skip, final String userID,
			final SNAPIResponse responseHandlerClass) {
		apiResponseHandlerClass = responseHandlerClass;

		String url = "users/friends/" + userID + ".json";

		JSONObject params = new JSONObject();
		try {
			if (skip > 0) {
				params.put("skip", skip);
			}
			params.put("count", count);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		request = getJsonObjectRequest(url, params);
		request.setRetryPolicy(new DefaultRetryPolicy(
				120000,

				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// No tag is set here either, so this request is not grouped with the tagged ones.
		SNConnectionProvider.getInstance().addOperationForExecution(request);
	}

	/**
	 * Get celebrity events
	 * 
	 * @param responseHandlerClass
	 * @param sinceTime
	 * @param beforeTime
	 */
	public void getCelebEvent(SNAPIResponse responseHandlerClass,
			Integer sinceTime, Integer beforeTime) {
		apiResponseHandlerClass = responseHandlerClass;

		String url = "events/celebrity.json";

		JSONObject params = new JSONObject();
		try {
			if (sinceTime > 0) {
				params.put("since_time", sinceTime);
			}
			if (beforeTime > 0) {
				params.put("before_time", beforeTime);
			}
			params.put("count", count);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		request = getJsonObjectRequest(url, params);
		request.setRetryPolicy(new DefaultRetryPolicy(
				120000,

				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// The since and before rules match eventsPending, but no tag is set.
		SNConnectionProvider.getInstance().addOperationForExecution(request);
	}

	/**
	 * Get completed match results
	 * 
	 * @param skip
	 * @param responseHandlerClass
	 */
	public void getResultList(final String skip,
			SNAPIResponse responseHandlerClass) {
		apiResponseHandlerClass = responseHandlerClass;

		String url = "matches/results/completed.json";

		JSONObject params = new JSONObject();
		try {
			// skip is a String and is always put. On the standard org.json put, a null value
			// removes the key rather than sending null.
			params.put("skip", skip);
			params.put("count", count);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		request = getJsonObjectRequest(url, params);
		request.setRetryPolicy(new DefaultRetryPolicy(
				120000,

				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		request.setTag("SignInController");
		SNConnectionProvider.getInstance().addOperationForExecution(request);

	}

	/**
	 * getLiveList
	 * 
	 * @param skip
	 * @param responseHandlerClass
	 */
	public void getLiveList(String skip, SNAPIResponse responseHandlerClass) {
		apiResponseHandlerClass = responseHandlerClass;

		String url = "matches/live.json";

		JSONObject params = new JSONObject();
		try {
			// Like getResultList, the offset is a String and is sent even when it is "0".
			params.put("skip", skip);
			params.put("count", count);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		request = getJsonObjectRequest(url, params);
		request.setRetryPolicy(new DefaultRetryPolicy(
				120000,

				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		request.setTag("SignInController");
		SNConnectionProvider.getInstance().addOperationForExecution(request);
	}

	/**
	 * get Matches leagge wise
	 * 
	 * @param league_id
	 * @param order
	 * @param skip
	 * @param responseHandlerClass
	 */
	public void getMatchesLeague(final String league_id,
			final APISortOrder order, final Integer skip,
			SNAPIResponse responseHandlerClass) {
		apiResponseHandlerClass = responseHandlerClass;

		String url = "matches.json";
		String orderParameterString = null;
		// Same order mapping as getMatches. A null order throws NullPointerException here.
		switch (order) {
		case APISortOrderAlphabetical:
			orderParameterString = "league";
			break;
		case APISortOrderTime:
			orderParameterString = "start_time";
			break;
		default:
			break;
		}

		JSONObject params = new JSONObject();
		try {
			// The offset is left out when skip is 0 or less. A null league_id drops that key
			// through org.json's null-removes rule, which turns this into an unfiltered match
			// list.
			if (skip > 0) {
				params.put("skip", skip);
			}
			params.put("count", count);
			params.put("order", orderParameterString);
			params.put("league_id", league_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		request = getJsonObjectRequest(url, params);
		request.setRetryPolicy(new DefaultRetryPolicy(
				120000,

				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		request.setTag("SignInController");
		SNConnectionProvider.getInstance().addOperationForExecution(request);
	}

	/**
	 * update Transaction
	 * 
	 * @param amount
	 * @param apple_transaction_id
	 * @param responseHandlerClass
	 */
	public void updateTransaction(final Integer amount,
			final String apple_transaction_id,
			SNAPIResponse responseHandlerClass) {
		apiResponseHandlerClass = responseHandlerClass;

		String url = "purchase/success.json";
		JSONObject params = new JSONObject();
		try {
			// The amount is sent as a number. If amount is null, the key is removed rather than
			// sent.
			params.put("amount", amount);
			params.put("apple_transaction_id", apple_transaction_id);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		request = postJsonObjectRequest(url, params);
		request.setRetryPolicy(new DefaultRetryPolicy(
				120000,

				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// Shares its tag with unRegisterDevice, so anything that acts on requests by tag treats
		// the two together.
		request.setTag("unregisterOnGCMServer");
		SNConnectionProvider.getInstance().addOperationForExecution(request);

	}

	/**
	 * Register on server for push notification
	 * 
	 * @param params
	 * @param responseHandlerClass
	 */
	public void registerDevice(JSONObject params,
			SNAPIResponse responseHandlerClass) {
		apiResponseHandlerClass = responseHandlerClass;

		String url = "notifications/register.json";

		// The caller builds the whole registration body; this method adds no keys of its own.
		request = postJsonObjectRequest(url, params);
		request.setRetryPolicy(new DefaultRetryPolicy(
				120000,

				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		request.setTag("registerOnGCMServer");
		SNConnectionProvider.getInstance().addOperationForExecution(request);
	}

	/**
	 * Unregister on server for push notification
	 * 
	 * @param params
	 * @param responseHandlerClass
	 */
	public void unRegisterDevice(JSONObject params,
			SNAPIResponse responseHandlerClass) {
		apiResponseHandlerClass = responseHandlerClass;

		String url = "notifications/unregister.json";

		request = postJsonObjectRequest(url, params);
		request.setRetryPolicy(new DefaultRetryPolicy(
				120000,

				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		request.setTag("unregisterOnGCMServer");
		SNConnectionProvider.getInstance().addOperationForExecution(request);

	}

	/**
	 * No request is made. The base class clears its authorization parameters first, and then the
	 * listener gets OperationSuceed(null) right away, so callers get a success callback with no
	 * response data.
	 */
	public void logout() {
		super.resetAuthorizationParameter();
		operationListener.OperationSuceed(null);
	}

	/**
	 * get Challenge List
	 * 
	 * @param responseHandlerClass
	 * @param skip
	 */
	public void getChallengeList(SNChallengeDataSourceType dataSourceType,
			int skip, SNAPIResponse responseHandlerClass) {

		// Cancels by the same tag the new request is given below, as getUpcomingGamesList does, so
		// each new challenge load follows a cancel of any earlier one with that tag.
		cancelOperation("SNChallengesFragment");

		apiResponseHandlerClass = responseHandlerClass;

		// The category is appended to a query string already in the path. For example,
		// SNChallengeDataSourceTypeOpen gives "challenge/list.json?category=open", and any value
		// not listed in the switch leaves the category empty.
		String url = "challenge/list.json?category=";

		switch (dataSourceType) {
		case SNChallengeDataSourceTypeCelebrity:
			url += "celebrity";
			break;
		case SNChallengeDataSourceTypePrivate:
			url += "private";
			break;
		case SNChallengeDataSourceTypeOpen:
			url += "open";
			break;
		case SNChallengeDataSourceTypeSuggested:
			url += "suggested";
			break;
		case SNChallengeDataSourceTypeCompleted:
			url += "completed";
			break;
		case SNChallengeDataSourceTypeWaiting:
			url += "waiting";
			break;
		case SNChallengeDataSourceTypeAccepted:
			url += "accepted";
			break;

		default:
			break;
		}

		JSONObject params = new JSONObject();
		try {
			if (skip > 0) {
				params.put("skip", skip);
			}
			params.put("count", count);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		request = getJsonObjectRequest(url, params);
		request.setRetryPolicy(new DefaultRetryPolicy(
				120000,

				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		request.setTag("SNChallengesFragment");
		SNConnectionProvider.getInstance().addOperationForExecution(request);

	}

	/**
	 * searchCelebrity on server
	 * 
	 * @param searchString
	 * @param responseHandlerClass
	 * @param pageCount
	 */
	public void searchCelebrity(String searchString,
			SNAPIResponse responseHandlerClass, final int pageCount) {
		apiResponseHandlerClass = responseHandlerClass;

		// The one-argument URLEncoder.encode uses the platform default charset and turns spaces
		// into "+", so "john smith" becomes filtervalue=john+smith. A null searchString throws
		// NullPointerException.
		String url = "celebrities/search.json?filterby=name&filtervalue="
				+ URLEncoder.encode(searchString);

		JSONObject params = new JSONObject();
		try {
			if (pageCount > 0) {
				params.put("skip", pageCount);
			}
			params.put("count", count);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		request = getJsonObjectRequest(url, params);
		request.setRetryPolicy(new DefaultRetryPolicy(
				120000,

				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		request.setTag("searchCelebrity");
		SNConnectionProvider.getInstance().addOperationForExecution(request);
	}

	/**
	 * get VedioList
	 * 
	 * @param count
	 * @param skip
	 * @param responseHandlerClass
	 */
	public void getVedioList(Integer count, Integer skip,
			SNAPIResponse responseHandlerClass) {
		apiResponseHandlerClass = responseHandlerClass;

		String url = "video/howto";
		JSONObject params = new JSONObject();

		try {
			if (skip > 0) {
				params.put("skip", skip);
			}
			// this.count names the inherited field, because the parameter of the same name hides
			// it inside this method.
			params.put("count", this.count);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		request = getJsonObjectRequest(url, params);
		request.setRetryPolicy(new DefaultRetryPolicy(
				120000,

				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		request.setTag("SignInController");
		SNConnectionProvider.getInstance().addOperationForExecution(request);

	}

	/**
	 * get Dash Board Data
	 * 
	 * @param responseHandlerClass
	 */
	public void getDashBoardData(SNAPIResponse responseHandlerClass) {

		// Cancel Currently Executed Operation
		cancelOperation("dashboard");
		apiResponseHandlerClass = responseHandlerClass;

		String url = "dashboard";

		// Passes null rather than an empty JSONObject, so this GET carries no parameter object at
		// all.
		request = getJsonObjectRequest(url, null);
		request.setRetryPolicy(new DefaultRetryPolicy(
				120000,

				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		request.setTag("dashboard");
		SNConnectionProvider.getInstance().addOperationForExecution(request);

	}

	/**
	 * Sets the authorization parameters from BYBPreferences and pings the
	 * server to validate the auth token.
	 * 
	 * @param response
	 */
	public void pingToValidateAuthToken(SNAPIResponse response, Context c) {

		// The stored user id and token are loaded and set through
		// logedInUserAuthorizationParameters before the request is built, so they are already in
		// place when getJsonObjectRequest runs.
		BYBPreferences mPreference = BYBPreferences.getInstance(c);
		String userID = mPreference.getUserID();
		String accessToken = mPreference.getAccessToken();
		this.logedInUserAuthorizationParameters(userID, accessToken);

		apiResponseHandlerClass = response;

		String url = "ping.json";
		JSONObject params = new JSONObject();

		try {
			// The ping reports the app build and OS version together with the token check.
			params.put("app_version", Utility.getBuildVersion(c));
			params.put("device_os", Utility.getOSVersion());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		request = getJsonObjectRequest(url, params);
		request.setRetryPolicy(new DefaultRetryPolicy(
				120000,

				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		request.setTag("PingAPIUpdate");
		SNConnectionProvider.getInstance().addOperationForExecution(request);

	}

	/**
	 * changeePassword implements
	 * 
	 * 
	 * @param newPassword
	 * @param responseHandlerClass
	 */
	public void changePassword(String newPassword,
			SNAPIResponse responseHandlerClass) {
		apiResponseHandlerClass = responseHandlerClass;

		String url = "changepass";

		JSONObject params = new JSONObject();
		try {
			// The body carries only the new password; the account is not named in it.
			params.put("newpwd", newPassword);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		request = postJsonObjectRequest(url, params);
		request.setRetryPolicy(new DefaultRetryPolicy(
				120000,

				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		request.setTag("ChangePassword");
		SNConnectionProvider.getInstance().addOperationForExecution(request);

	}

	/**
	 * get Fbmessenger image implementation
	 * 
	 * @param responseHandlerClass
	 */
	public void getFBMessengerImage(SNAPIResponse responseHandlerClass) {
		apiResponseHandlerClass = responseHandlerClass;

		String url = "image/fbmessenger";
		JSONObject params = new JSONObject();

		request = getJsonObjectRequest(url, params);
		request.setRetryPolicy(new DefaultRetryPolicy(
				120000,

				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// Shares the "ChangePassword" tag with changePassword, so anything that acts by tag treats
		// the two together.
		request.setTag("ChangePassword");
		SNConnectionProvider.getInstance().addOperationForExecution(request);

	}
}
