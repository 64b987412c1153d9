/*
 * Robolectric tests that drive the app's screens against the server reached through AppHost and
 * check that each list shows what the same endpoint returns when called directly. Each test makes
 * fresh accounts with newUser and seeds server state with AppHost calls (follows, comments,
 * challenges, picks). It then opens the main screen and acts as a user would: menu rows, tab
 * texts, taps, and sideways swipes built from raw touch events. The private helpers read rows
 * through the unwrapped adapters and look up the server's record with GET calls. Call order
 * matters: AppHost.settle must follow an action before its results are read. Matches that are live
 * must have their update workers stopped before the test ends.
 */
package com.renravex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fortysevendeg.swipelistview.SwipeListView;
import com.renravex.AppHost;
import com.renravex.R;
import com.renravex.activities.BuyNuts;
import com.renravex.activities.RaiseChallengeActivity;
import com.renravex.activities.ChallengeActivity;
import com.renravex.activities.SNActivity;
import com.renravex.activities.SNActivityCompPreview;
import com.renravex.activities.SNActivityLiveAndResult;
import com.renravex.activities.SNChallengesActivity;
import com.renravex.activities.SNFragmentsContainerActivity;
import com.renravex.activities.SNMatchChallengesActivity;
import com.renravex.activities.SNOtherProfileActivity;
import com.renravex.adapters.SNMatchChallengesAdapter;
import com.renravex.customviews.ImprovedSwipeListView;
import com.renravex.customviews.customControll.SNViewChatControll;
import com.renravex.enums.SNChallengeDataSourceType;
import com.renravex.fragments.SNLeagueMatchesFragment;
import com.renravex.fragments.SNLiveAndResultsFragment;
import com.renravex.fragments.SNMenuFragment;
import com.renravex.fragments.SNUpcomingGamesFragment;
import com.renravex.modals.BYBBets;
import com.renravex.modals.BYBMatch;
import com.renravex.modals.SNMessages;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Robolectric's shadows stand in for the Android framework here, so activities are built with
 * Robolectric.buildActivity and a started screen is read as a queued intent rather than launched.
 */
@RunWith(RobolectricTestRunner.class)
public class GamesJobsTest {

    /** Dashboard: the counts, the comp carousel and the banners from the server; each tile and a banner open their screens. */
    @Test
    public void dashboardShowsTheServersCountsAndEachTileOpensItsScreen() throws Exception {
        String[] me = newUser("dash");
        String[] fan = newUser("fan");
        // The follow and the private comment give the dashboard one unread follower and one unread
        // message. The 25-nut challenge is what the nuts-sent tile must count, and with nothing
        // accepted the accepted tile stays at 0.
        AppHost.follow(fan, me[0]);
        AppHost.callOk("POST", "comments/private", fan, "{\"reply_to_user_id\":\"" + me[0] + "\",\"comment\":\"hi\"}");
        AppHost.newChallenge(me, "1001", "101", 25);

        // This goes through the local mainScreen, which drains the intents queued during startup,
        // so every nextIntent below sees only the screen its own tap started.
        SNFragmentsContainerActivity main = mainScreen(me);
        assertEquals("1", AppHost.text(main, R.id.messagesUnread));
        assertEquals("1", AppHost.text(main, R.id.followersUnread));
        // digits joins the tile's one-digit boxes in child order, so boxes "2" and "5" read as
        // "25".
        assertEquals("25", digits(main, R.id.nutsSent));
        assertEquals("0", digits(main, R.id.nutsAccepted));
        assertTrue(AppHost.visibleTexts(main).contains("Weekend Pick Cup"));

        // Each assertOpens clicks and then takes the next started intent, so these checks must run
        // one tap at a time, in order.
        assertOpens(main, R.id.followersUnreadContainer, SNOtherProfileActivity.class);
        // The intent the tile queued is used to build the messages screen for real, and settle
        // lets its request be answered before its texts are read.
        Activity messages = Robolectric.buildActivity(SNActivity.class, assertOpens(main, R.id.messagesUnreadContainer, SNActivity.class)).setup().get();
        AppHost.settle();
        assertTrue(AppHost.visibleTexts(messages).contains("hi")); // the user's own private messages
        // The challenge tiles share one activity and choose its tab through the "tabID" int extra.
        // The default of -1 makes a missing extra fail the comparison instead of passing.
        assertEquals(SNChallengeDataSourceType.SNChallengeDataSourceTypePrivate.Value(),
                assertOpens(main, R.id.suggestedUnredContainer, SNChallengesActivity.class).getIntExtra("tabID", -1));
        assertEquals(SNChallengeDataSourceType.SNChallengeDataSourceTypeWaiting.Value(),
                assertOpens(main, R.id.nutsSent, SNChallengesActivity.class).getIntExtra("tabID", -1));
        assertEquals(SNChallengeDataSourceType.SNChallengeDataSourceTypeAccepted.Value(),
                assertOpens(main, R.id.nutsAccepted, SNChallengesActivity.class).getIntExtra("tabID", -1));
        assertOpens(main, R.id.wlStatus, SNActivityLiveAndResult.class);
        AppHost.clickText(main, "View Completed Challenges");
        assertEquals(SNChallengeDataSourceType.SNChallengeDataSourceTypeCompleted.Value(), AppHost.nextIntent(SNChallengesActivity.class).getIntExtra("tabID", -1));
        // The first card with id viewComp inside the comp carousel is tapped. Its intent must
        // carry the prize pool as a serializable extra.
        View card = main.findViewById(R.id.compList).findViewById(R.id.viewComp);
        card.performClick();
        assertNotNull(AppHost.nextIntent(SNActivityCompPreview.class).getSerializableExtra("prizePool"));

        // the seed's banners: "comps" and "buy" (codes the dashboard does not route) and "c:o:" (open challenges)
        ViewPager banners = (ViewPager) main.findViewById(R.id.marketingMessageList);
        // The pager's count is the number of banners the server sent, three in the seed.
        assertEquals(3, banners.getAdapter().getCount());
        // Moving to the last page and letting the queue run attaches that banner's page, so the
        // loop below can tap every attached banner image.
        banners.setCurrentItem(2);
        AppHost.idle(0);
        for (int i = 0; i < banners.getChildCount(); i++) {
            banners.getChildAt(i).findViewById(R.id.marketingImage).performClick();
        }
        // Only the open-challenges banner may start a screen. The null check that follows proves
        // that the banners whose codes are not routed queued nothing.
        assertEquals(SNChallengeDataSourceType.SNChallengeDataSourceTypeOpen.Value(), AppHost.nextIntent(SNChallengesActivity.class).getIntExtra("tabID", -1));
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Upcoming Games (All, Following): lists from the server; a swipe picks, the other swipe changes it, a tap on the picked team deletes it. */
    @Test
    public void upcomingGamesListsMatchesAndSwipesMakeChangeAndDeleteAPick() throws Exception {
        String[] me = newUser("picker");
        // Adding league 12 as a favourite gives the Following tab below something to filter on.
        AppHost.callOk("POST", "favourite/leagues/add.json", me, "{\"league_ids\":[\"12\"]}");
        SNFragmentsContainerActivity main = mainScreen(me);
        AppHost.menu(main, "Upcoming Games");
        View games = shown(main, SNUpcomingGamesFragment.class);
        SwipeListView list = (SwipeListView) games.findViewById(R.id.swipeList);
        // List equality is order-sensitive, so the list must show the server's matches in the
        // server's order, not just the same set.
        assertEquals(AppHost.ids(AppHost.callOk("GET", "matches/upcoming", me, null).getJSONArray("data")), ids(list));

        AppHost.clickText(main, "Following");
        AppHost.settle();
        assertEquals(AppHost.ids(AppHost.callOk("GET", "matches/upcoming?filter=followleagues", me, null).getJSONArray("data")), ids(list));
        // The followed-league filter must keep match 1003 and drop 1001, which shows the tab
        // really switched its data source.
        assertTrue(ids(list).contains("1003") && !ids(list).contains("1001"));

        AppHost.clickText(main, "All");
        AppHost.settle();
        // The row index is looked up again after switching back to All, because the filtered list
        // had different positions.
        int row = ids(list).indexOf("1001");
        // A right swipe picks. The server must record team 101, and the adapter's own item must
        // hold the same id, so both the request and the local update are checked.
        swipe(list, row, true);
        AppHost.settle();
        assertEquals("101", tippedTeam(me, "1001"));
        BYBMatch shown = (BYBMatch) adapter(list).getItem(row);
        assertEquals("101", shown.getmMatchMetaData().getmTippedTeamId());

        row(list, row).findViewById(R.id.frontview).performClick(); // a tap closes the open row
        // On the closed row, the opposite swipe changes the pick to the other team, 102.
        swipe(list, row, false);
        AppHost.settle();
        assertEquals("102", tippedTeam(me, "1001"));

        ((ImprovedSwipeListView) games.findViewById(R.id.improved_swipe_list_container)).onRefresh();
        AppHost.settle();
        shown = (BYBMatch) adapter(list).getItem(ids(list).indexOf("1001"));
        assertEquals("102", shown.getmMatchMetaData().getmTippedTeamId());

        // Tapping the logo of the team already picked removes the pick, so the server no longer
        // reports a tippedTeamId.
        row(list, ids(list).indexOf("1001")).findViewById(R.id.imgBtnTeamLogoB).performClick();
        AppHost.settle();
        assertEquals(null, tippedTeam(me, "1001"));
    }

    /** A favourite league's menu row lists the league's matches from the server; a swipe picks, a tap opens the match; its logo may arrive after a rotation. */
    @Test
    public void favouriteLeagueRowListsItsMatchesAndASwipePicks() throws Exception {
        // Once the executor is overridden, AsyncTask work waits in this paused executor until
        // runAll. This keeps the menu logo download pending across the rotation below.
        PausedExecutorService downloads = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(downloads);
        String[] me = newUser("leaguefan");
        AppHost.callOk("POST", "favourite/leagues/add.json", me, "{\"league_ids\":[\"12\"]}");
        SNFragmentsContainerActivity main = mainScreen(me);
        AppHost.menu(main, "Valley Cup");
        SwipeListView list = (SwipeListView) shown(main, SNLeagueMatchesFragment.class).findViewById(R.id.swipeList);
        // The league row's list must match the league's matches endpoint, ordered by start time.
        assertEquals(AppHost.ids(AppHost.callOk("GET", "matches.json?league_id=12&order=start_time", me, null).getJSONArray("data")), ids(list));
        assertTrue(ids(list).contains("1003") && !ids(list).contains("1001"));

        int row = ids(list).indexOf("1003");
        swipe(list, row, true);
        AppHost.settle();
        // In this match a right swipe records team 102, so which team a direction picks depends on
        // the match data and not on a fixed id.
        assertEquals("102", tippedTeam(me, "1003"));

        row(list, row).findViewById(R.id.frontview).performClick(); // closes the open row
        row(list, row).findViewById(R.id.frontview).performClick();
        // The second tap on a closed row opens match detail. The match id travels as the
        // serializable "match_object_id" extra.
        assertEquals("1003", AppHost.nextIntent(SNMatchChallengesActivity.class).getSerializableExtra("match_object_id"));

        // A rotation detaches the menu while the row's logo still downloads; the logo then arrives.
        menuRow(main, "Valley Cup");
        main.recreate();
        AppHost.settle();
        // main still refers to the instance that recreate replaced, so the new activity is taken
        // from the menu fragment.
        main = (SNFragmentsContainerActivity) main.getmFrag().getActivity();
        View shownAgain = menuRow(main, "Valley Cup");
        // Releasing the held downloads, including the one started before the rotation, must leave
        // a drawable in the row shown after it.
        downloads.runAll();
        AppHost.settle();
        assertNotNull(((ImageView) shownAgain.findViewById(R.id.menu_icon)).getDrawable());
    }

    /** Live & Results (menu, and the dashboard's W/L tile): live and finished matches from the server, with their scores. */
    @Test
    public void liveAndResultsShowMatchesWithScores() throws Exception {
        String[] me = newUser("watcher");
        SNFragmentsContainerActivity main = mainScreen(me);
        AppHost.menu(main, "Live & Results");
        View live = shown(main, SNLiveAndResultsFragment.class);
        SwipeListView list = (SwipeListView) live.findViewById(R.id.swipeList);
        assertEquals(AppHost.ids(AppHost.callOk("GET", "matches/live.json", me, null).getJSONArray("data")), ids(list));
        // score joins the two score views with " : ", so a 1–0 live match reads "1 : 0".
        assertEquals("1 : 0", score(list, "1005"));
        // Live rows start their own refresh workers, and these must be stopped before the list is
        // switched or the test ends.
        stopLiveUpdates(list);

        AppHost.clickText(main, "Results");
        AppHost.settle();
        // The Results tab reuses the same list view, now filled from the completed-matches
        // endpoint.
        assertEquals(AppHost.ids(AppHost.callOk("GET", "matches/results/completed.json", me, null).getJSONArray("data")), ids(list));
        assertEquals("2 : 1", score(list, "1007"));

        AppHost.menu(main, "Dashboard");
        main.findViewById(R.id.wlStatus).performClick();
        // The W/L tile starts a separate activity. AppHost.next returns it so its own list can be
        // read.
        Activity screen = AppHost.next();
        assertEquals(SNActivityLiveAndResult.class, screen.getClass());
        AppHost.settle();
        list = (SwipeListView) screen.findViewById(R.id.swipeList);
        // That screen opens on Results first, which is why its ids are compared with the completed
        // endpoint before Live is tapped.
        assertEquals(AppHost.ids(AppHost.callOk("GET", "matches/results/completed.json", me, null).getJSONArray("data")), ids(list));
        assertEquals("0 : 0", score(list, "1008"));
        AppHost.clickText(screen, "Live");
        AppHost.settle();
        assertEquals(AppHost.ids(AppHost.callOk("GET", "matches/live.json", me, null).getJSONArray("data")), ids(list));
        stopLiveUpdates(list);
    }

    /** Match detail from a tap in Upcoming Games: pick, place a challenge (ChallengeActivity), update and delete it; the picks and messages tabs. */
    @Test
    public void matchDetailPlacesUpdatesAndDeletesAChallenge() throws Exception {
        String[] me = newUser("challenger");
        String[] fan = newUser("chatter");
        // The other user's match comment must later appear in the Messages tab.
        AppHost.callOk("POST", "comments/match", fan, "{\"match_id\":\"1003\",\"comment\":\"Cup night!\"}");
        SNFragmentsContainerActivity main = mainScreen(me);
        AppHost.menu(main, "Upcoming Games");
        SwipeListView games = (SwipeListView) shown(main, SNUpcomingGamesFragment.class).findViewById(R.id.swipeList);
        row(games, ids(games).indexOf("1003")).findViewById(R.id.frontview).performClick();
        // A row tap on an upcoming match starts match detail. settle lets the match and challenge
        // requests return before any text or list is read.
        Activity detail = AppHost.next();
        AppHost.settle();
        assertTrue(AppHost.visibleTexts(detail).contains("Eastvale Athletic"));
        // The detail screen has two swipe lists: the header row for the match itself, and the
        // challenges list inside the refresh container.
        SwipeListView header = (SwipeListView) detail.findViewById(R.id.listview_match);
        SwipeListView challenges = ((ImprovedSwipeListView) detail.findViewById(R.id.improved_swipe_list_container)).getListView();

        swipe(header, 0, true); // picks team A
        AppHost.settle();
        assertEquals("102", tippedTeam(me, "1003"));
        AppHost.clickText(detail, "Send Challenge");
        Activity challenge = AppHost.next();
        // Tapping an amount in ChallengeActivity and handing its result back to detail stands in
        // for the result flow between the two activities.
        AppHost.clickText(challenge, "25");
        AppHost.returnResult(challenge, detail);
        String bet = myOpenBet(me, "1003");
        assertTrue(betIds(challenges).contains(bet));
        // A new account starts at 100 nuts, as the delete below shows, so a 25-nut challenge
        // leaves 75.
        assertEquals("75", balance(detail));

        option(challenges, bet, true, "Update");
        challenge = AppHost.next();
        AppHost.clickText(challenge, "50");
        AppHost.returnResult(challenge, detail);
        // Updating replaces the stake instead of adding to it: the bet becomes 50, and the balance
        // is 100 − 50 = 50.
        assertEquals(50, bet(me, "1003", bet).getInt("amount"));
        assertEquals("50", balance(detail));

        option(challenges, bet, false, "Delete Challenge");
        AppHost.settle();
        assertEquals(null, myOpenBet(me, "1003"));
        assertTrue(!betIds(challenges).contains(bet));
        // Deleting refunds the whole stake, so the balance returns to 100 and the server reports
        // no open challenge.
        assertEquals("100", balance(detail));

        AppHost.clickText(detail, "Picks");
        AppHost.settle();
        // The Picks tab must list the pick whose id the server stores as tippedBetId.
        assertTrue(betIds(challenges).contains(match(me, "1003").getJSONObject("matchMetaData").getString("tippedBetId")));
        AppHost.clickText(detail, "Messages");
        AppHost.settle();
        ListView chat = ((SNViewChatControll) detail.findViewById(R.id.viewChatControll)).getChatListView();
        List<String> comments = new ArrayList<String>();
        for (int i = 0; i < adapter(chat).getCount(); i++) {
            // The failure message prints every comment found, so a missing one can be told apart
            // from an empty chat.
            comments.add(((SNMessages) adapter(chat).getItem(i)).getComment());
        }
        assertTrue(comments.toString(), comments.contains("Cup night!"));
    }

    /** Match detail: accept a friend's challenge, accept the raise it gets, raise it back and accept and raise a raise (RaiseChallengeActivity), dismiss a stranger's. */
    @Test
    public void matchDetailAcceptsRaisesAndDismissesChallenges() throws Exception {
        String[] me = newUser("acceptor");
        String[] rival = newUser("rival");
        String[] stranger = newUser("stranger");
        AppHost.follow(me, rival[0]);
        // The follow in both directions makes the rival a friend. The stranger's challenge on the
        // other team stays a stranger's.
        AppHost.follow(rival, me[0]);
        String rivalBet = AppHost.newChallenge(rival, "1004", "201", 20);
        String strangerBet = AppHost.newChallenge(stranger, "1004", "202", 20);
        SNFragmentsContainerActivity main = mainScreen(me);
        AppHost.menu(main, "Upcoming Games");
        SwipeListView games = (SwipeListView) shown(main, SNUpcomingGamesFragment.class).findViewById(R.id.swipeList);
        row(games, ids(games).indexOf("1004")).findViewById(R.id.frontview).performClick();
        Activity detail = AppHost.next();
        AppHost.settle();
        SwipeListView challenges = ((ImprovedSwipeListView) detail.findViewById(R.id.improved_swipe_list_container)).getListView();

        option(challenges, rivalBet, false, "Accept");
        AppHost.settle();
        assertEquals(me[0], bet(me, "1004", rivalBet).getString("acceptedUserId"));
        // Accepting matches the rival's 20, so 100 − 20 = 80.
        assertEquals("80", balance(detail));

        // A further challenge.json post by the rival on the same bet raises it by 10. The list
        // only shows the raise after a refresh.
        AppHost.callOk("POST", "challenge.json", rival, "{\"bet_id\":" + rivalBet + ",\"team_id\":\"201\",\"amount\":10,\"comment\":\"\"}");
        ((ImprovedSwipeListView) detail.findViewById(R.id.improved_swipe_list_container)).onRefresh();
        AppHost.settle();
        option(challenges, rivalBet, false, "Accept");
        AppHost.settle();
        // Accepting the raise adds it to the matched stake, 20 + 10 = 30, and costs another 10 (80
        // − 10 = 70).
        assertEquals(30, bet(me, "1004", rivalBet).getInt("matchedAmount"));
        assertEquals("70", balance(detail));

        // Raise opens RaiseChallengeActivity. After "+10" the pending raise is ours:
        // challengeUserId is me, amount is 10, and the balance is 70 − 10 = 60.
        option(challenges, rivalBet, false, "Raise");
        Activity raise = AppHost.next();
        assertEquals(RaiseChallengeActivity.class, raise.getClass());
        AppHost.clickText(raise, "+10");
        AppHost.returnResult(raise, detail);
        JSONObject raised = bet(me, "1004", rivalBet);
        assertEquals(me[0], raised.getString("challengeUserId"));
        assertEquals(10, raised.getInt("amount"));
        assertEquals("60", balance(detail));

        AppHost.callOk("POST", "challenge.json", rival, "{\"bet_id\":" + rivalBet + ",\"team_id\":\"201\",\"amount\":10,\"comment\":\"\"}"); // accepts mine
        AppHost.callOk("POST", "challenge.json", rival, "{\"bet_id\":" + rivalBet + ",\"team_id\":\"201\",\"amount\":10,\"comment\":\"\"}"); // raises again
        ((ImprovedSwipeListView) detail.findViewById(R.id.improved_swipe_list_container)).onRefresh();
        AppHost.settle();
        // Accept Raise both accepts the rival's 10 and opens the raise screen. The matched stake
        // becomes 30 + 10 + 10 = 50, and with the new raise of 5 the balance is 60 − 10 − 5 = 45.
        option(challenges, rivalBet, false, "Accept Raise");
        raise = AppHost.next();
        AppHost.clickText(raise, "+5");
        AppHost.returnResult(raise, detail);
        raised = bet(me, "1004", rivalBet);
        assertEquals(50, raised.getInt("matchedAmount"));
        assertEquals(me[0], raised.getString("challengeUserId"));
        assertEquals(5, raised.getInt("amount"));
        assertEquals("45", balance(detail));

        option(challenges, strangerBet, false, "Dismiss");
        AppHost.settle();
        assertTrue(!betIds(challenges).contains(strangerBet));
        // A dismissed challenge disappears from the list, and bet returns null because the server
        // no longer lists it for this user.
        assertEquals(null, bet(me, "1004", strangerBet));
    }

    /** The options a challenge's row offers in match detail depend on whose it is, its state and the match's. */
    @Test
    public void aChallengeGetsTheOptionsOfItsStateInMatchDetail() throws Exception {
        String[] me = newUser("viewer");
        String[] friend = newUser("friend");
        String[] stranger = newUser("stranger");
        String[] other = newUser("other");
        AppHost.follow(me, friend[0]);
        AppHost.follow(friend, me[0]);
        String mine = AppHost.newChallenge(me, "1002", "103", 20);
        String friends = AppHost.newChallenge(friend, "1002", "103", 20);
        String strangers = AppHost.newChallenge(stranger, "1002", "104", 20);
        String accepted = AppHost.newChallenge(other, "1002", "104", 20);
        AppHost.callOk("POST", "bets.json", stranger, "{\"id\":\"" + accepted + "\",\"acceptedUserId\":\"" + stranger[0] + "\"}");
        String raised = AppHost.newChallenge(other, "1002", "104", 10);
        AppHost.callOk("POST", "bets.json", me, "{\"id\":\"" + raised + "\",\"acceptedUserId\":\"" + me[0] + "\"}");
        AppHost.callOk("POST", "challenge.json", other, "{\"bet_id\":" + raised + ",\"team_id\":\"104\",\"amount\":5,\"comment\":\"\"}");
        mainScreen(me);

        SwipeListView list = challengesOf(matchDetail("1002"));
        // options prints the left side, then the right side, each as a list in left-to-right
        // order.
        assertEquals("[Delete Challenge, Share] [Share, Update]", options(list, mine));
        assertEquals("[Accept, Accept Raise, Share] [Share, Dismiss]", options(list, friends));
        assertEquals("[Dismiss, Share] [Share, Accept Raise, Accept]", options(list, strangers));
        assertEquals("[Share] [Share]", options(list, accepted));
        assertEquals("[Decline, Share] [Share, Accept Raise, Accept]", options(list, raised));

        Activity live = matchDetail("1005"); // the seed's open challenge 5004, placed before kick-off
        assertEquals("[Share] [Share]", options(challengesOf(live), "5004"));
        stopLiveUpdates((ListView) live.findViewById(R.id.listview_match));
    }

    /** A followed celebrity's open challenge in match detail: its Celebrity option opens a challenge against the celebrity. */
    @Test
    public void celebrityOptionChallengesTheCelebrity() throws Exception {
        String[] me = newUser("fan");
        AppHost.follow(me, "4");
        mainScreen(me);
        // The account with id 4 is followed, so its seeded open challenge 5001 offers the
        // Celebrity option.
        SwipeListView list = challengesOf(matchDetail("1001"));
        option(list, "5001", false, "Celebrity");
        Intent challenge = AppHost.nextIntent(ChallengeActivity.class);
        // The option must start ChallengeActivity flagged with "isCelebChallenge".
        assertTrue(challenge.getBooleanExtra("isCelebChallenge", false));
    }

    /** Match detail's Picks tab: a friend's pick's Private option challenges the friend; deleting my pick leaves no challenges in the tab. */
    @Test
    public void picksTabChallengesAFriendsPickPrivatelyAndDeletesMine() throws Exception {
        String[] me = newUser("picker");
        String[] friend = newUser("pickfriend");
        AppHost.follow(me, friend[0]);
        AppHost.follow(friend, me[0]);
        // Both users pick opposite teams of match 1002, so each pick appears in the Picks tab with
        // its own bet id.
        String mine = pick(me, "1002", "103"), friends = pick(friend, "1002", "104");
        mainScreen(me);
        Activity detail = matchDetail("1002");
        AppHost.clickText(detail, "Picks");
        AppHost.settle();
        SwipeListView list = challengesOf(detail);

        option(list, friends, true, "Private");
        Activity challenge = AppHost.next();
        AppHost.clickText(challenge, "50");
        AppHost.returnResult(challenge, detail);
        // The friend's private challenge list must now hold exactly one challenge, made by me on
        // match 1002.
        JSONArray invited = AppHost.call("GET", "challenge/list.json?category=private", friend, null).getJSONArray("data");
        assertEquals(1, invited.length());
        assertEquals(me[0], invited.getJSONObject(0).getString("initiatorUserId"));
        assertEquals("1002", invited.getJSONObject(0).getString("matchId"));

        option(list, mine, true, "Delete Pick");
        AppHost.settle();
        // After Delete Pick the server no longer stores a tippedBetId for me on this match.
        assertFalse(match(me, "1002").getJSONObject("matchMetaData").has("tippedBetId"));
        // containsAll against a one-element list allows only the friend's pick, or nothing, to
        // remain in the tab.
        assertTrue(betIds(list).toString(), Arrays.asList(friends).containsAll(betIds(list)));
    }

    /**
     * A pick is posted as a tip with amount "0". The new bet's id is read from data.bet.id.
     */
    private static String pick(String[] user, String matchId, String teamId) throws Exception {
        return AppHost.callOk("POST", "tips.json", user, new JSONObject().put("amount", "0").put("betTeamId", teamId).put("matchId", matchId))
                .getJSONObject("data").getJSONObject("bet").getString("id");
    }

    /** A started match takes no more challenges: its detail's Send Challenge tells so, and the server refuses one. */
    @Test
    public void aStartedMatchTakesNoChallenges() throws Exception {
        String[] me = newUser("late");
        mainScreen(me);
        Activity live = matchDetail("1005");
        ListView header = (ListView) live.findViewById(R.id.listview_match);
        // A right swipe on the match header reveals its left view, where the Send Challenge text
        // lives.
        swipe((SwipeListView) header, 0, true);
        header.getChildAt(0).findViewById(R.id.leftView).findViewById(R.id.textview_send).performClick();
        AppHost.idle(0);
        // No screen may start. A dialog must instead explain that the action is not allowed.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().endsWith("is not allowed."));
        // call is used instead of callOk because an error reply is expected here, with errorCode
        // "matchStarted".
        JSONObject refused = AppHost.call("POST", "bets.json", me, new JSONObject().put("amount", "20").put("betTeamId", "104").put("matchId", "1005"));
        assertEquals("matchStarted", refused.getString("errorCode"));
        stopLiveUpdates(header);
    }

    /** invalidFunds from the server (the balance on the phone is out of date) leads to BuyNuts. */
    @Test
    public void invalidFundsOffersToBuyNuts() throws Exception {
        String[] me = newUser("spender");
        String[] stranger = newUser("bigbet");
        String big = AppHost.newChallenge(stranger, "1004", "202", 90);
        mainScreen(me);
        // This spend goes straight to the server after the main screen loaded, so the app still
        // shows 100 and lets the 90-nut accept be tried.
        AppHost.newChallenge(me, "1001", "101", 90); // spent on another device: 10 nuts left
        Activity detail = matchDetail("1004");
        SwipeListView list = challengesOf(detail);
        option(list, big, true, "Accept");
        AppHost.settle();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        // The negative button of the invalidFunds dialog leads to BuyNuts.
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        AppHost.idle(0);
        AppHost.nextIntent(BuyNuts.class);
        // The balance on screen is updated to the server's 10, and the bet stays unaccepted.
        assertEquals("10", balance(detail));
        assertTrue(!bet(me, "1004", big).has("acceptedUserId"));
    }

    /** Every request a test sent is answered before the next test starts (a new test starts by waiting for them). */
    @After
    public void settle() {
        AppHost.settle();
    }

    // ------------------------------------------------------------------ helpers

    private static String tippedTeam(String[] user, String matchId) throws Exception {
        // matchMetaData omits tippedTeamId when there is no pick, which this turns into null.
        JSONObject meta = match(user, matchId).getJSONObject("matchMetaData");
        return meta.has("tippedTeamId") ? meta.getString("tippedTeamId") : null;
    }

    /**
     * Match ids in adapter order, for order-sensitive comparison with the server's "data" arrays.
     */
    private static List<String> ids(ListView list) {
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < adapter(list).getCount(); i++) {
            ids.add(((BYBMatch) adapter(list).getItem(i)).getID());
        }
        return ids;
    }

    /**
     * Bet ids in the order of the adapter's challenge list. option and options use an index into
     * this list as the row position, so that order must match the rows.
     */
    private static List<String> betIds(ListView list) {
        List<String> ids = new ArrayList<String>();
        for (BYBBets bet : ((SNMatchChallengesAdapter) adapter(list)).getChallengeCountList()) {
            ids.add(bet.getID());
        }
        return ids;
    }

    /**
     * The match record the server returns for this user, including the per-user matchMetaData the
     * tests check.
     */
    private static JSONObject match(String[] user, String matchId) throws Exception {
        return AppHost.callOk("GET", "matches/" + matchId + ".json", user, null).getJSONObject("data").getJSONObject("match");
    }

    /** Opens match detail with the intent the app's match lists build. */
    private static Activity matchDetail(String matchId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SNMatchChallengesActivity.class).putExtra("match_object_id", matchId);
        // setup drives the activity through create, start and resume. settle then waits for its
        // requests before the screen is returned.
        Activity detail = Robolectric.buildActivity(SNMatchChallengesActivity.class, intent).setup().get();
        AppHost.settle();
        return detail;
    }

    private static SwipeListView challengesOf(Activity detail) {
        return ((ImprovedSwipeListView) detail.findViewById(R.id.improved_swipe_list_container)).getListView();
    }

    /** The texts of the options a challenge's row shows, on the left-swipe side and on the right-swipe side. */
    private static String options(SwipeListView list, String betId) {
        // The result reads like "[Delete Challenge, Share] [Share, Update]", since each side is a
        // List printed with toString.
        View row = row(list, betIds(list).indexOf(betId));
        return buttons(row.findViewById(R.id.leftview_match_detail_option)) + " " + buttons(row.findViewById(R.id.rightview_match_detail_option));
    }

    private static List<String> buttons(View side) {
        List<View> shown = new ArrayList<View>();
        collectButtons(side, shown);
        // in the order the option layouts place them, left to right
        shown.sort((a, b) -> Integer.compare(a.getLeft(), b.getLeft()));
        List<String> texts = new ArrayList<String>();
        for (View b : shown) {
            texts.add(((TextView) b).getText().toString());
        }
        return texts;
    }

    private static void collectButtons(View view, List<View> shown) {
        // A GONE view prunes its whole subtree, while INVISIBLE buttons are still counted.
        if (view.getVisibility() == View.GONE) {
            return;
        }
        // A Button is collected without descending into it. Only other ViewGroups are walked.
        if (view instanceof Button) {
            shown.add(view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectButtons(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }

    /** The user's open challenge on the match, from the server, or null. */
    private static String myOpenBet(String[] user, String matchId) throws Exception {
        JSONObject meta = match(user, matchId).getJSONObject("matchMetaData");
        return meta.has("openChallengeBetId") ? meta.getString("openChallengeBetId") : null;
    }

    private static JSONObject bet(String[] user, String matchId, String betId) throws Exception {
        // Only the ?type=challenge form of the match endpoint carries the challenges array inside
        // matchMetaData.
        JSONArray list = AppHost.callOk("GET", "matches/" + matchId + ".json?type=challenge", user, null).getJSONObject("data").getJSONObject("match")
                .getJSONObject("matchMetaData").getJSONArray("challenges");
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getString("id").equals(betId)) {
                return list.getJSONObject(i);
            }
        }
        // null means the server no longer lists the bet for this user, which the dismiss and
        // delete checks depend on.
        return null;
    }

    /** The nuts balance in the screen's header. */
    private static String balance(Activity screen) {
        // trim drops surrounding whitespace, so the balance compares as a bare number such as
        // "75".
        return ((TextView) screen.findViewById(R.id.ballCount)).getText().toString().trim();
    }

    /** Swipes the challenge's row open and taps the option with the text on the side it reveals. */
    private static void option(SwipeListView challenges, String betId, boolean right, String text) {
        int position = betIds(challenges).indexOf(betId);
        // right=true swipes left to right and then looks in the row's right option view. Callers
        // must pass the side where the option appears.
        swipe(challenges, position, right);
        View side = row(challenges, position).findViewById(right ? R.id.rightview_match_detail_option : R.id.leftview_match_detail_option);
        View button = AppHost.findText(side, text);
        assertNotNull("no option " + text, button);
        button.performClick();
        // Running the main looper lets the click's posted work, such as a started activity or a
        // request, be queued before the caller checks it.
        AppHost.idle(0);
    }

    /** The app's adapter of the list, without the list's header and footer rows. */
    private static ListAdapter adapter(ListView list) {
        ListAdapter adapter = list.getAdapter();
        // Lists with header or footer rows wrap the app's adapter, and unwrapping keeps the
        // positions equal to the app's item indexes.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** The score a match row shows, "A : B". */
    private static String score(ListView list, String matchId) {
        View row = row(list, ids(list).indexOf(matchId));
        return AppHost.text(row, R.id.teamAScore) + " : " + AppHost.text(row, R.id.teamBScore);
    }

    /** The row at the adapter position, scrolled into view. */
    private static View row(ListView list, int position) {
        // A child index counts header rows and scrolling. For example, with one header and the
        // first visible position 0, adapter position 3 is child 4.
        View row = list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        if (row == null) {
            // When the row is off screen, setSelection scrolls it in and idle(100) lets layout
            // attach it before the child is looked up again.
            list.setSelection(position + list.getHeaderViewsCount());
            AppHost.idle(100);
            row = list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
        }
        return row;
    }

    /** Drags the row at the adapter position sideways across most of the list, as a finger does. */
    private static void swipe(SwipeListView list, int position, boolean right) {
        View row = row(list, position);
        float y = row.getTop() + row.getHeight() / 2f;
        // The drag runs between 20% and 80% of the list width. For a 480-pixel list a right swipe
        // goes 96 → 240 → 384, and a left swipe reverses it.
        float from = list.getWidth() * (right ? 0.2f : 0.8f);
        float to = list.getWidth() * (right ? 0.8f : 0.2f);
        // All four events share the same down time and are 10 ms apart, so the list sees one
        // continuous gesture.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (from + to) / 2, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, to, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, to, y, 0));
        AppHost.idle(0);
    }

    /** The view of the main screen's fragment of that class, which must be the one shown. */
    private static View shown(SNFragmentsContainerActivity main, Class<? extends Fragment> type) {
        Fragment f = AppHost.fragment(main, type);
        // isVisible is false for a fragment that was added but hidden, so this catches a menu
        // choice that did not switch screens.
        assertTrue(type.getSimpleName() + " is hidden", f.isVisible());
        return f.getView();
    }

    /**
     * The intent is returned so that callers can check its extras.
     */
    private static Intent assertOpens(Activity main, int id, Class<?> screen) {
        main.findViewById(id).performClick();
        return AppHost.nextIntent(screen);
    }

    /**
     * A live match's row has it refreshed every 30 s from a thread of its own, which outlives the
     * screen: ended here (as the app's code allows: no delegate, no refresh) so that it sends
     * nothing during later tests.
     */
    private static void stopLiveUpdates(ListView list) {
        for (int i = 0; i < adapter(list).getCount(); i++) {
            BYBMatch match = (BYBMatch) adapter(list).getItem(i);
            // The delegate is cleared first, so a refresh already in flight has nothing to report
            // to when the worker stops.
            match.setDelegate(null);
            match.stopWorker();
        }
    }

    /** The number a dashboard tile shows, one box per digit. */
    private static String digits(Activity activity, int tile) {
        // Each tile has its own nutCountContainer, so the lookup is scoped to the tile's view.
        ViewGroup boxes = (ViewGroup) activity.findViewById(tile).findViewById(R.id.nutCountContainer);
        StringBuilder number = new StringBuilder();
        for (int i = 0; i < boxes.getChildCount(); i++) {
            number.append(((TextView) boxes.getChildAt(i)).getText());
        }
        return number.toString();
    }

    private static SNFragmentsContainerActivity mainScreen(String[] user) {
        SNFragmentsContainerActivity main = AppHost.mainScreen(user);
        // The loop body is empty on purpose. Each nextIntent call removes one queued intent until
        // none remain.
        while (AppHost.nextIntent() != null) {
            // screens started on the way are not part of the job
        }
        return main;
    }

    /** Opens the side menu and scrolls it to the row with the name, as a user does, and returns the row once shown. */
    private static View menuRow(SNFragmentsContainerActivity main, String name) {
        ListView menu = main.getmFrag().getListView();
        if (!menu.isShown()) {
            // toggle opens the side menu only when its list is not shown, so a menu already open
            // stays open.
            main.toggle();
        }
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (name.equals(((SNMenuFragment.MenuItem) menu.getAdapter().getItem(i)).menuNameString)) {
                // Scrolling to the matching position brings the row on screen. If several rows had
                // the name, the last one would win.
                menu.setSelection(i);
            }
        }
        AppHost.idle(100);
        // findText returns the name's text view, and its parent is the whole row, which holds the
        // menu_icon checked after the rotation.
        return (View) AppHost.findText(menu, name).getParent();
    }

    /** A fresh account on the stand-in server: {id, token}. */
    private static String[] newUser(String name) {
        // uniqueEmail gives each call its own address, so tests that reuse a name such as
        // "stranger" or "fan" still get separate accounts.
        return AppHost.newUser(AppHost.uniqueEmail(name), "secret12", name, "Tester");
    }
}
