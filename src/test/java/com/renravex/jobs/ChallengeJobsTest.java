/*
 * Drives the challenge flows: placing, updating and deleting a challenge, private challenges to
 * chosen friends or through Messenger, the inbox tabs, row actions such as accept, dismiss, share
 * and raise, dismiss-all from a match's detail, and the closed-bets list. Server helpers act as
 * any user through AppHost.call to set up challenges and to read back lists and the ballsAvailable
 * balance, while app helpers find rows and buttons through the app's own list and grid adapters
 * and tap them. A test usually prepares state on the server, opens the main screen with
 * AppHost.mainScreen, taps through screens, hands a screen's result back with
 * AppHost.returnResult, and then checks the server's lists and balances. ShadowMediaImages stands
 * in for MediaStore's image insert in the Messenger test, and hostClosedBets attaches the
 * closed-bets fragment itself.
 */
package com.renravex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.facebook.messenger.MessengerUtils;
import com.renravex.AppHost;
import com.renravex.R;
import com.renravex.activities.BuyNuts;
import com.renravex.activities.ChallengeActivity;
import com.renravex.activities.RaiseChallengeActivity;
import com.renravex.activities.SNChallengesActivity;
import com.renravex.activities.SNFragmentsContainerActivity;
import com.renravex.activities.SNInviteMenuActivity;
import com.renravex.activities.SNMatchChallengesActivity;
import com.renravex.activities.SNOpenBetsDismissAll;
import com.renravex.activities.SNOtherProfileActivity;
import com.renravex.activities.SNPrivateChallengeActivity;
import com.renravex.adapters.SNFriendListAdapterForPrivateChallenge;
import com.renravex.adapters.SNMatchChallengesAdapter;
import com.renravex.customviews.ImprovedSimpleListView;
import com.renravex.customviews.ImprovedSwipeListView;
import com.renravex.customviews.customControll.SNChallengeControl;
import com.renravex.fragments.SNChallengesFragment;
import com.renravex.fragments.SNCloseBetsFragment;
import com.renravex.fragments.SNUpcomingGamesFragment;
import com.renravex.modals.BYBBets;
import com.renravex.modals.BYBMatch;
import com.renravex.modals.BYBUser;
import com.renravex.modals.SNInvitationMessage;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * New users start with 100 nuts; each stake comes out of ballsAvailable and a deleted challenge
 * gives its stake back, which is how the expected balances below are worked out.
 */
@RunWith(RobolectricTestRunner.class)
public class ChallengeJobsTest {

    // ------------------------------------------------------------ the stand-in server, as other users

    /** Registers a fresh user and returns {id, token}. */
    private static String[] newUser(String first) {
        // Every user gets the same password, because the tests open the app from a stored token
        // and never type it.
        return AppHost.newUser(AppHost.uniqueEmail(first.toLowerCase()), "pw123456", first, "Test");
    }

    /**
     * The balance is read from the server as the user, so it reflects what the server charged
     * rather than what the app shows.
     */
    private static int balls(String[] user) throws Exception {
        return AppHost.call("GET", "users/" + user[0] + ".json", user, null).getJSONObject("data").getJSONObject("user")
                .getJSONObject("statistics").getInt("ballsAvailable");
    }

    private static JSONArray list(String[] user, String category) throws Exception {
        // The categories used here are open, waiting, private, accepted, celebrity, suggested and
        // completed; each reply holds the challenges in a data array.
        return AppHost.call("GET", "challenge/list.json?category=" + category, user, null).getJSONArray("data");
    }

    private static JSONObject bet(JSONArray bets, String id) throws Exception {
        for (int i = 0; i < bets.length(); i++) {
            if (bets.getJSONObject(i).getString("id").equals(id)) {
                return bets.getJSONObject(i);
            }
        }
        // The error includes the whole list, so a failure shows which challenges the server
        // actually had.
        throw new AssertionError("no challenge " + id + " in " + bets);
    }

    // ------------------------------------------------------------ the app

    private static ListView swipeList(View root) {
        return ((ImprovedSwipeListView) root.findViewById(R.id.improved_swipe_list_container)).getListView();
    }

    /** The row the list's adapter makes for the item. */
    private static View row(ListView list, Object item) {
        // Items are matched by identity; getView with no recycled view builds a fresh row whose
        // buttons run the adapter's own listeners.
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) == item) {
                return list.getAdapter().getView(i, null, list);
            }
        }
        throw new AssertionError("row not listed");
    }

    private static GridView gridView(Activity challenge) {
        View raise = challenge.findViewById(R.id.raise_grid);
        // The raise screen's grid is raise_grid and the challenge screen's is gridview_challenge;
        // whichever exists is used.
        GridView grid = (GridView) (raise != null ? raise : challenge.findViewById(R.id.gridview_challenge));
        // The grid only creates its cells when measured and laid out, so without a 1080 by 2000
        // layout it would have no children to read or tap.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 2000);
        return grid;
    }

    /** The amounts of the nut grid, as shown. */
    private static List<String> grid(Activity challenge) {
        List<String> amounts = new ArrayList<String>();
        GridView grid = gridView(challenge);
        // The amounts are read in cell order, so a list comparison also checks their order.
        for (int i = 0; i < grid.getChildCount(); i++) {
            amounts.add(((TextView) grid.getChildAt(i).findViewById(R.id.textview_challenge)).getText().toString());
        }
        return amounts;
    }

    /** Taps an amount of the nut grid. */
    private static void pick(Activity challenge, String amount) {
        GridView grid = gridView(challenge);
        for (int i = 0; i < grid.getChildCount(); i++) {
            TextView cell = (TextView) grid.getChildAt(i).findViewById(R.id.textview_challenge);
            if (cell.getText().toString().equals(amount)) {
                cell.performClick();
                // The tap is idled so that any dialog or result it produces exists when the caller
                // checks it.
                AppHost.idle(0);
                return;
            }
        }
        throw new AssertionError("no amount " + amount);
    }

    private static void pickTeam(String[] by, String match, String team) throws Exception {
        // A tip of amount 0 records the user's pick of a team on the match without a stake; the
        // closed-bets test finds it by type TIP.
        AppHost.call("POST", "tips.json", by, new JSONObject().put("amount", "0").put("betTeamId", team)
                .put("initiatorUserId", by[0]).put("matchId", match).put("matchedAmount", "0"));
    }

    /** Menu ▸ Upcoming Games, then a button of the match's left (team A) back view; returns the screen it opens. */
    private static Activity fromUpcomingGames(SNFragmentsContainerActivity main, String matchId, int button) {
        AppHost.menu(main, "Upcoming Games");
        ListView list = swipeList(AppHost.fragment(main, SNUpcomingGamesFragment.class).getView());
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            // Rows that are not matches are skipped; the button is looked up in the row's left
            // back view, where textview_send opens the challenge screen and textview_pick opens
            // the friend chooser.
            if (item instanceof BYBMatch && matchId.equals(((BYBMatch) item).getID())) {
                row(list, item).findViewById(R.id.leftView).findViewById(button).performClick();
                return AppHost.next();
            }
        }
        throw new AssertionError("match " + matchId + " not listed");
    }

    /** Ticks a friend in the private challenge's list. */
    private static void choose(ListView friends, SNFriendListAdapterForPrivateChallenge offered, String userId) {
        for (int i = 0; i < offered.getUserList().size(); i++) {
            if (offered.getUserList().get(i).getID().equals(userId)) {
                // The index in the adapter's user list is shifted by the header count to give the
                // position in the wrapping list, whose getView builds the row.
                friends.getAdapter().getView(i + friends.getHeaderViewsCount(), null, friends).findViewById(R.id.selectFriend).performClick();
                AppHost.idle(0);
                return;
            }
        }
        throw new AssertionError("friend " + userId + " not offered");
    }

    /**
     * A fixed account with its token; its private challenge is the one checked under the Celebrity
     * tab.
     */
    private static final String[] COACH = {"4", "tok-coach-4"};

    private static String privately(String[] by, String match, String team, int amount, String[] to) throws Exception {
        // Sends a challenge to a single recipient and returns the id of the bet the server
        // created.
        return AppHost.call("POST", "challenge/users", by, new JSONObject().put("team_id", team).put("match_id", match).put("comment", "")
                .put("amount", amount).put("user_ids", new JSONArray().put(to[0])))
                .getJSONObject("data").getJSONObject("bet").getString("id");
    }

    private static void accept(String[] by, String bet) throws Exception {
        // The accepting user sends its own id as acceptedUserId.
        AppHost.call("POST", "bets.json", by, new JSONObject().put("id", bet).put("acceptedUserId", by[0]));
    }

    private static SNChallengeControl inbox(SNFragmentsContainerActivity main) {
        AppHost.menu(main, "Challenges");
        // The Challenges menu shows its fragment, and the tabbed control inside it holds the inbox
        // lists.
        return (SNChallengeControl) AppHost.fragment(main, SNChallengesFragment.class).getView().findViewById(R.id.challengeControl);
    }

    /** The ids of the challenges the shown tab lists. */
    private static List<String> rows(SNChallengeControl control) {
        return listed(swipeList(control));
    }

    /**
     * Switches the control to the named tab before reading, so the ids come from that tab's list.
     */
    private static List<String> rows(SNChallengeControl control, String tab) {
        AppHost.tab(control, tab);
        return rows(control);
    }

    private static View rowOf(SNChallengeControl control, String betId) {
        ListView list = swipeList(control);
        return row(list, listedBet(list, betId));
    }

    /** Taps the option button a row offers on one of its back views. */
    private static void tap(View row, int button) {
        // The left back view is tried before the right; the first visible button with this id is
        // clicked and settled, and a row with neither gets an error that lists the buttons it does
        // offer.
        for (int side : new int[] {R.id.leftview_match_detail_option, R.id.rightview_match_detail_option}) {
            View b = row.findViewById(side).findViewById(button);
            if (b != null && b.getVisibility() == View.VISIBLE) {
                b.performClick();
                AppHost.settle();
                return;
            }
        }
        throw new AssertionError("the row offers no " + row.getResources().getResourceEntryName(button) + ": " + options(row));
    }

    /** The option buttons a row offers on its two back views. */
    private static List<String> options(View row) {
        List<String> names = new ArrayList<String>();
        for (int side : new int[] {R.id.leftview_match_detail_option, R.id.rightview_match_detail_option}) {
            collectButtons(row.findViewById(side), names);
        }
        return names;
    }

    private static void collectButtons(View v, List<String> names) {
        // An invisible view hides everything inside it, so its whole subtree is skipped.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof Button) {
            names.add(((Button) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectButtons(((ViewGroup) v).getChildAt(i), names);
            }
        }
    }

    /**
     * MediaStore.Images.Media.insertImage decodes the file with ImageDecoder, which Robolectric's
     * legacy graphics lacks: this stores the file's row through the content resolver, as the
     * platform method does, and returns its content uri.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class ShadowMediaImages {
        @Implementation
        protected static String insertImage(ContentResolver cr, String imagePath, String name, String description)
                throws FileNotFoundException {
            // Like the platform method, a path that is not a file throws FileNotFoundException.
            if (!new File(imagePath).isFile()) {
                throw new FileNotFoundException(imagePath);
            }
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, name);
            values.put(MediaStore.Images.Media.DESCRIPTION, description);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // Inserting through the resolver gives the row's content uri, or null when the insert
            // makes no row.
            Uri uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            return uri == null ? null : uri.toString();
        }
    }

    private static void assertOpen(String[] me, List<String> listed, List<String> gone) throws Exception {
        // Only presence and absence are checked, so other open challenges from the server's data
        // can be listed too.
        List<String> open = AppHost.ids(list(me, "open"));
        assertTrue(open.toString(), open.containsAll(listed));
        for (String id : gone) {
            assertTrue(id + " in " + open, !open.contains(id));
        }
    }

    /**
     * Nothing in the app creates SNCloseBetsFragment: the host adds it to the main screen's fragment
     * container as SNFragmentsContainerActivity adds its siblings, sets its static tab type to closed
     * bets, and shows it (showing a hidden fragment is what loads its list).
     */
    private static SNCloseBetsFragment hostClosedBets(SNFragmentsContainerActivity main) {
        SNCloseBetsFragment closed = new SNCloseBetsFragment(main);
        SNCloseBetsFragment.selectedFragmentType = SNFragmentsContainerActivity.SelectedFragmentType.CloseBetFragment;
        // The fragment is added hidden and then shown in a second commit, because showing it is
        // what loads its list.
        main.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, closed).hide(closed).commitNow();
        main.getSupportFragmentManager().beginTransaction().show(closed).commitNow();
        // The list's server request has to finish before the rows can be read.
        AppHost.settle();
        return closed;
    }

    /** The ids of the challenges a list shows. */
    private static List<String> listed(ListView list) {
        List<String> ids = new ArrayList<String>();
        for (int i = 0; i < list.getCount(); i++) {
            // Headers and rows of other types are skipped; only bets give ids.
            if (list.getItemAtPosition(i) instanceof BYBBets) {
                ids.add(((BYBBets) list.getItemAtPosition(i)).getID());
            }
        }
        return ids;
    }

    private static BYBBets listedBet(ListView list, String id) {
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof BYBBets && ((BYBBets) item).getID().equals(id)) {
                return (BYBBets) item;
            }
        }
        throw new AssertionError("no row for " + id);
    }

    // ------------------------------------------------------------ jobs

    @Test
    public void placeChallengeWithNutsFromUpcomingGames() throws Exception {
        String[] me = newUser("Placer");
        pickTeam(me, "1003", "102");
        SNFragmentsContainerActivity main = AppHost.mainScreen(me);
        ChallengeActivity challenge = (ChallengeActivity) fromUpcomingGames(main, "1003", R.id.textview_send);
        assertEquals("Challenge For Eastvale Athletic", ((TextView) challenge.findViewById(R.id.textview_team_name)).getText().toString());
        // The challenge screen offers these six amounts, in this order, for a first challenge.
        assertEquals(Arrays.asList("20", "25", "50", "100", "200", "300"), grid(challenge));
        ((EditText) challenge.findViewById(R.id.challengeMessage)).setText("Eagles fly");
        pick(challenge, "50");
        // The result intent carries the amount and the team; the main screen places the challenge
        // once the result is returned to it.
        Intent data = shadowOf(challenge).getResultIntent();
        assertEquals(50, data.getIntExtra("challenge_value", 0));
        assertEquals("102", data.getStringExtra("teamID"));
        AppHost.returnResult(challenge, main);

        // This user has no other waiting challenge, so the new one is the first in the list.
        JSONObject placed = list(me, "waiting").getJSONObject(0);
        assertEquals("1003", placed.getString("matchId"));
        assertEquals("102", placed.getString("betTeamId"));
        assertEquals(50, placed.getInt("amount"));
        assertEquals("Eagles fly", placed.getJSONObject("comment").getString("comment"));
        // 100 minus the 50 staked leaves 50.
        assertEquals(50, balls(me));
    }

    @Test
    public void updateAndDeleteFromTheNutsSentTileWithTheBalanceGate() throws Exception {
        String[] me = newUser("Sender");
        // Staking 50 leaves 50 of the starting 100.
        String mine = AppHost.newChallenge(me, "1001", "101", 50);
        SNFragmentsContainerActivity main = AppHost.mainScreen(me);
        main.findViewById(R.id.nutsSent).performClick();
        SNChallengesActivity inbox = (SNChallengesActivity) AppHost.next();
        AppHost.settle();
        SNChallengeControl control = (SNChallengeControl) inbox.findViewById(R.id.challengeControl);
        assertEquals(Arrays.asList(mine), rows(control));

        tap(rowOf(control, mine), R.id.updateButton);
        ChallengeActivity challenge = (ChallengeActivity) AppHost.next();
        // The current stake is passed to the screen as a string extra.
        assertEquals("50", challenge.getIntent().getStringExtra("CURRENT_CHALLENGED_NUTS_COUNT"));
        // 50 staked and 50 left do not cover 200: the screen offers to buy nuts instead
        pick(challenge, "200");
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("You don't have enough nuts to challenge the team, buy more nuts.", shadowOf(alert).getMessage().toString());
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.idle(0);
        // The negative button of the "not enough nuts" dialog opens the nut shop, and the
        // challenge screen stays open.
        assertEquals(BuyNuts.class.getName(), shadowOf(challenge).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!challenge.isFinishing());
        // the amount already staked changes nothing
        pick(challenge, "50");
        assertTrue(!challenge.isFinishing());
        // 50 staked and 50 left cover 100
        pick(challenge, "100");
        assertEquals(100, shadowOf(challenge).getResultIntent().getIntExtra("challenge_value", 0));
        // Returning the 100 to the challenges screen updates the challenge on the server.
        AppHost.returnResult(challenge, inbox);
        assertEquals(100, list(me, "waiting").getJSONObject(0).getInt("amount"));
        // Raising from 50 to 100 takes the other 50, leaving 0.
        assertEquals(0, balls(me));
        // The row shows the new amount without the list being reloaded by the test.
        assertEquals(100, ((BYBBets) swipeList(control).getItemAtPosition(0)).getAmount());

        tap(rowOf(control, mine), R.id.deleteButton);
        assertEquals(Arrays.asList(), rows(control));
        assertEquals(0, list(me, "waiting").length());
        // Deleting the challenge gives back all 100 staked.
        assertEquals(100, balls(me));
    }

    @Test
    public void privateChallengeToChosenFriendsReachesTheirPrivateTab() throws Exception {
        String[] me = newUser("Private");
        String[] first = newUser("First");
        String[] second = newUser("Second");
        String[] third = newUser("Third");
        // Each friendship is made in both directions before the chooser loads its friends.
        for (String[] f : new String[][] {first, second, third}) {
            AppHost.follow(me, f[0]);
            AppHost.follow(f, me[0]);
        }
        pickTeam(me, "1003", "102");
        SNFragmentsContainerActivity main = AppHost.mainScreen(me);
        SNPrivateChallengeActivity chooser = (SNPrivateChallengeActivity) fromUpcomingGames(main, "1003", R.id.textview_pick);
        AppHost.settle();
        ListView friends = ((ImprovedSimpleListView) chooser.findViewById(R.id.friendList)).getListView();
        SNFriendListAdapterForPrivateChallenge offered = (SNFriendListAdapterForPrivateChallenge)
                ((HeaderViewListAdapter) friends.getAdapter()).getWrappedAdapter();
        List<String> offeredIds = new ArrayList<String>();
        for (BYBUser u : offered.getUserList()) {
            offeredIds.add(u.getID());
        }
        assertTrue(offeredIds.containsAll(Arrays.asList(first[0], second[0], third[0])));
        choose(friends, offered, first[0]);
        choose(friends, offered, second[0]);
        chooser.findViewById(R.id.textNext).performClick();

        ChallengeActivity challenge = (ChallengeActivity) AppHost.next();
        // A private challenge shows the chosen friends' avatars on the challenge screen.
        assertEquals(View.VISIBLE, challenge.findViewById(R.id.superUserAvatarContainer).getVisibility());
        assertFalse(AppHost.visibleTexts(challenge).contains("You")); // the chosen friends aren't labelled as the user
        ((EditText) challenge.findViewById(R.id.challengeMessage)).setText("Just us");
        int before = balls(me);
        pick(challenge, "20");
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // 20 for each of the two chosen friends makes 40.
        assertEquals("Would you like to place challenge of 40 Nuts?", shadowOf(confirm).getMessage().toString());
        // Tapping the negative button places the challenges, as the checks below show, and closes
        // both the challenge screen and the chooser.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.idle(0);
        AppHost.settle();
        assertTrue(challenge.isFinishing());
        assertTrue(chooser.isFinishing());

        assertEquals(before - 40, balls(me));
        JSONArray sent = list(me, "waiting");
        // One waiting challenge is made per chosen friend, each with the same match, team, amount
        // and message.
        assertEquals(2, sent.length());
        for (int i = 0; i < sent.length(); i++) {
            assertEquals("1003", sent.getJSONObject(i).getString("matchId"));
            assertEquals("102", sent.getJSONObject(i).getString("betTeamId"));
            assertEquals(20, sent.getJSONObject(i).getInt("amount"));
            assertEquals("Just us", sent.getJSONObject(i).getJSONObject("comment").getString("comment"));
        }
        // Each chosen friend's private list holds exactly one of the two bets, and the friend left
        // unchosen gets none.
        List<String> toSecond = AppHost.ids(list(second, "private"));
        assertEquals(1, toSecond.size());
        assertTrue(AppHost.ids(sent).containsAll(toSecond));
        assertEquals(0, list(third, "private").length());
        // The first friend's list is read through the app's own Private tab, and it must hold the
        // other bet than the second friend's.
        List<String> toFirst = rows(inbox(AppHost.mainScreen(first)), "Private");
        assertEquals(1, toFirst.size());
        assertTrue(AppHost.ids(sent).containsAll(toFirst) && !toFirst.equals(toSecond));
    }

    @Test
    @Config(shadows = ShadowMediaImages.class)
    public void privateChallengeThroughMessenger() throws Exception {
        String[] me = newUser("Messenger");
        String[] friend = newUser("Friend");
        AppHost.follow(friend, me[0]);
        pickTeam(me, "1004", "201");
        SNFragmentsContainerActivity main = AppHost.mainScreen(me);
        SNPrivateChallengeActivity chooser = (SNPrivateChallengeActivity) fromUpcomingGames(main, "1004", R.id.textview_pick);
        AppHost.settle();
        ListView friends = ((ImprovedSimpleListView) chooser.findViewById(R.id.friendList)).getListView();
        // Position 0 of the friend list is the header with the Messenger button; it is measured
        // and laid out before its button is clicked.
        View header = friends.getAdapter().getView(0, null, friends);
        header.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        header.layout(0, 0, 1080, header.getMeasuredHeight());
        header.findViewById(R.id.facebookMassenger).performClick();
        // Idling 300 ms lets the work the share click scheduled run, so the share intent has been
        // started.
        AppHost.idle(300);
        Intent share = shadowOf(chooser).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(MessengerUtils.PACKAGE_NAME, share.getPackage());
        assertEquals("image/jpeg", share.getType());
        // The image to share is attached as a stream; ShadowMediaImages makes the uri this needs.
        assertNotNull(share.getParcelableExtra(Intent.EXTRA_STREAM));
        JSONObject metadata = new JSONObject(share.getStringExtra(MessengerUtils.EXTRA_METADATA));
        assertEquals("m:b:1004", metadata.getString("sc"));
        // The metadata carries the sharing user's id and an alert naming the two teams of match
        // 1004.
        assertEquals(me[0], metadata.getString("uid"));
        assertEquals("Would you like to see details of match between Saltmarsh Strikers and Highfield Hawks ?",
                metadata.getJSONObject("aps").getString("alert"));
    }

    @Test
    public void eachInboxTabListsWhatTheServerHoldsForItsCategory() throws Exception {
        String[] me = {"3", "tok-jo-3"}; // the seed's Jo, who took the seed's challenge 5005 on finished match 1007
        String[] friend = newUser("Friend");
        String[] other = newUser("Other");
        AppHost.follow(me, friend[0]);
        AppHost.follow(friend, me[0]);
        String celeb = privately(COACH, "1001", "102", 20, me);
        String priv = privately(other, "1002", "103", 20, me);
        String pub = AppHost.newChallenge(friend, "1001", "101", 20);
        String sent = AppHost.newChallenge(me, "1004", "201", 20);
        String accepted = AppHost.newChallenge(other, "1002", "104", 20);
        accept(me, accepted);
        String result = "5005";
        SNChallengeControl control = inbox(AppHost.mainScreen(me));

        // Each entry gives the tab's label, the server category it must match, and an id it must
        // contain; the Results tab uses challenge 5005.
        String[][] tabs = {{"Celebrity", "celebrity", celeb}, {"Private", "private", priv}, {"Public", "open", pub},
                {"Suggested", "suggested", pub}, {"Results", "completed", result}, {"Sent", "waiting", sent},
                {"Accepted", "accepted", accepted}};
        Map<String, List<String>> shown = new HashMap<String, List<String>>();
        for (String[] t : tabs) {
            shown.put(t[0], rows(control, t[0]));
            // Each tab must list exactly what the server returns for its category, in the same
            // order.
            assertEquals(t[0], AppHost.ids(list(me, t[1])), shown.get(t[0]));
            assertTrue(t[0], shown.get(t[0]).contains(t[2]));
        }
        assertEquals(Arrays.asList(sent), shown.get("Sent"));
        assertEquals(Arrays.asList(accepted), shown.get("Accepted"));
        assertEquals(Arrays.asList(result), shown.get("Results"));
        // The fixed account's challenge also appears under Private and Suggested.
        assertTrue(shown.get("Private").contains(celeb) && shown.get("Suggested").contains(celeb));
        assertTrue(!shown.get("Public").contains(sent) && !shown.get("Celebrity").contains(priv));
    }

    @Test
    public void acceptDismissAndShareFromInboxRows() throws Exception {
        String[] me = newUser("Taker");
        String[] friend = newUser("Friend");
        String[] other = newUser("Other");
        AppHost.follow(me, friend[0]);
        AppHost.follow(friend, me[0]);
        String toAccept = AppHost.newChallenge(friend, "1002", "103", 30);
        String toDismiss = AppHost.newChallenge(other, "1003", "102", 20);
        String toShare = AppHost.newChallenge(other, "1004", "201", 20);
        String privateOne = privately(other, "1001", "101", 25, me);
        SNFragmentsContainerActivity main = AppHost.mainScreen(me);
        SNChallengeControl control = inbox(main);

        AppHost.tab(control, "Public");
        tap(rowOf(control, toAccept), R.id.acceptButton);
        assertTrue(!rows(control).contains(toAccept));
        assertTrue(AppHost.ids(list(me, "accepted")).contains(toAccept));
        // Accepting the 30 challenge takes 30 from 100, leaving 70.
        assertEquals(70, balls(me));

        tap(rowOf(control, toDismiss), R.id.dismissButton);
        assertTrue(!rows(control).contains(toDismiss));
        // A dismissed challenge is gone from both the tab and the server's open list.
        assertTrue(!AppHost.ids(list(me, "open")).contains(toDismiss));

        tap(rowOf(control, toShare), R.id.shareButton);
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(SNInviteMenuActivity.class.getName(), share.getComponent().getClassName());
        // Sharing opens the invite menu, with the shared message set for a challenge.
        assertTrue(SNInvitationMessage.getmInvitationMessageForShare().getTitleString().contains("a challenge on"));

        AppHost.tab(control, "Private");
        // Dismiss works on the Private tab too, and removes the challenge from the server's
        // private list.
        tap(rowOf(control, privateOne), R.id.dismissButton);
        assertTrue(!rows(control).contains(privateOne));
        assertTrue(!AppHost.ids(list(me, "private")).contains(privateOne));
    }

    @Test
    public void raiseFromAcceptedThenDeclineAndAcceptRaiseFromSent() throws Exception {
        String[] me = newUser("Raiser");
        String[] friend = newUser("Friend");
        AppHost.follow(me, friend[0]);
        AppHost.follow(friend, me[0]);
        String declined = AppHost.newChallenge(friend, "1002", "103", 20);
        accept(me, declined);
        String taken = AppHost.newChallenge(friend, "1003", "102", 20);
        // Accepting two 20 challenges leaves 60.
        accept(me, taken);
        SNFragmentsContainerActivity main = AppHost.mainScreen(me);
        SNChallengeControl control = inbox(main);

        AppHost.tab(control, "Accepted");
        tap(rowOf(control, declined), R.id.raiseButton);
        RaiseChallengeActivity raise = (RaiseChallengeActivity) AppHost.next();
        // The raise screen's "+10" cell raises by 10, and the raise moves the challenge to the
        // raiser's waiting list.
        pick(raise, "+10");
        AppHost.returnResult(raise, main);
        assertTrue(!rows(control).contains(declined));
        JSONObject raised = bet(list(me, "waiting"), declined);
        assertEquals(me[0], raised.getString("challengeUserId"));
        assertEquals(10, raised.getInt("amount"));
        // 60 minus the 10 raise leaves 50.
        assertEquals(50, balls(me));
        // A second raise of 10 on the other challenge is sent straight to the server, so the
        // friend has a raise to accept.
        AppHost.call("POST", "challenge.json", me, new JSONObject().put("bet_id", Integer.parseInt(taken)).put("team_id", "")
                .put("amount", 10).put("comment", ""));

        // From here on, the friend's inbox is used to answer both raises.
        main = AppHost.mainScreen(friend);
        control = inbox(main);
        AppHost.tab(control, "Sent");
        assertTrue(rows(control).containsAll(Arrays.asList(declined, taken)));
        tap(rowOf(control, declined), R.id.declineButton);
        assertTrue(!rows(control).contains(declined));
        // Declining removes the raiser as challengeUserId; my balance stays 50 because the 10
        // refunded for this raise offsets the 10 staked on the other one (60 - 10 - 10 + 10).
        assertTrue(!bet(list(me, "accepted"), declined).has("challengeUserId"));
        assertEquals(50, balls(me));

        tap(rowOf(control, taken), R.id.acceptRaiseButton);
        raise = (RaiseChallengeActivity) AppHost.next();
        // The raise screen opens with the 10 being answered as selectedBallCount.
        assertEquals("10", raise.getIntent().getStringExtra("selectedBallCount"));
        pick(raise, "+5");
        AppHost.returnResult(raise, main);
        assertTrue(!rows(control).contains(taken));
        JSONObject answered = bet(list(friend, "waiting"), taken);
        // Matching the raise makes matchedAmount 20 + 10 = 30, and the "+5" is the friend's own
        // raise.
        assertEquals(30, answered.getInt("matchedAmount"));
        assertEquals(friend[0], answered.getString("challengeUserId"));
        assertEquals(5, answered.getInt("amount"));
        // The friend staked 20 twice, then 10 to match and 5 to raise: 100 - 40 - 15 = 45.
        assertEquals(100 - 40 - 15, balls(friend));
    }

    @Test
    public void dismissAllFromMatchDetailByMatchLeagueTeamAndUser() throws Exception {
        String[] me = newUser("Dismisser");
        String[] one = newUser("One");
        String[] two = newUser("Two");
        // My own challenge on match 1001 is for the other team, so the public challenges on 1001
        // are open to me.
        AppHost.newChallenge(me, "1001", "102", 20);
        // The remaining challenges are named for what they share with origin: the same match,
        // league, team or user, while untouched shares none of these.
        String origin = AppHost.newChallenge(one, "1001", "101", 20);
        String sameMatch = AppHost.newChallenge(two, "1001", "101", 20);
        String sameLeague = AppHost.newChallenge(two, "1002", "103", 20);
        String sameTeam = AppHost.newChallenge(two, "1003", "102", 20);
        String sameUser = AppHost.newChallenge(one, "1004", "201", 20);
        String untouched = AppHost.newChallenge(two, "1004", "202", 20);
        SNFragmentsContainerActivity main = AppHost.mainScreen(me);
        SNChallengeControl control = inbox(main);
        AppHost.tab(control, "Public");
        ListView inboxList = swipeList(control);
        // The inbox list is laid out at 1080 by 4000 so the rows exist as children; the child
        // index is the row's position plus the headers minus the first visible position.
        inboxList.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        inboxList.layout(0, 0, 1080, 4000);
        int at = rows(control).indexOf(origin);
        inboxList.getChildAt(at + inboxList.getHeaderViewsCount() - inboxList.getFirstVisiblePosition())
                .findViewById(R.id.frontview).performClick();
        SNMatchChallengesActivity detail = (SNMatchChallengesActivity) AppHost.next();
        AppHost.settle();
        // Tapping a row's front view opens the detail screen for that row's match.
        assertEquals("1001", detail.getIntent().getStringExtra("match_object_id"));

        ListView challenges = swipeList(detail.getWindow().getDecorView());
        SNMatchChallengesAdapter adapter = (SNMatchChallengesAdapter) ((HeaderViewListAdapter) challenges.getAdapter()).getWrappedAdapter();
        int row = -1;
        // The detail list's rows are searched for the origin challenge, whose position is then
        // shifted by the header count.
        for (int i = 0; i < adapter.getChallengeCountList().size(); i++) {
            if (adapter.getChallengeCountList().get(i).getID().equals(origin)) {
                row = i;
            }
        }
        // The option views never show Dismiss All; its button is wired all the same
        challenges.getAdapter().getView(row + challenges.getHeaderViewsCount(), null, challenges)
                .findViewById(R.id.leftview_match_detail_option).findViewById(R.id.dismissAllButton).performClick();
        SNOpenBetsDismissAll dismiss = (SNOpenBetsDismissAll) AppHost.next();

        // Each box dismisses one more group, and every check also looks at the groups still left
        // from the earlier boxes.
        dismiss.findViewById(R.id.matchBox).performClick();
        AppHost.settle();
        assertOpen(me, Arrays.asList(sameLeague, sameTeam, sameUser, untouched), Arrays.asList(origin, sameMatch));
        dismiss.findViewById(R.id.leagueBox).performClick();
        AppHost.settle();
        assertOpen(me, Arrays.asList(sameTeam, sameUser, untouched), Arrays.asList(sameLeague));
        dismiss.findViewById(R.id.teamBox).performClick();
        AppHost.settle();
        assertOpen(me, Arrays.asList(sameUser, untouched), Arrays.asList(sameTeam));
        dismiss.findViewById(R.id.userBox).performClick();
        AppHost.settle();
        assertOpen(me, Arrays.asList(untouched), Arrays.asList(sameUser));
        // Switching to Sent and back to Public makes the Public tab show the list again after the
        // dismissals.
        AppHost.tab(control, "Sent");
        List<String> listed = rows(control, "Public");
        assertTrue(listed.contains(untouched) && !listed.contains(origin) && !listed.contains(sameUser));
    }

    @Test
    public void closedBetsListRaiseAndAcceptARaise() throws Exception {
        String[] me = newUser("Closed");
        String[] friend = newUser("Friend");
        AppHost.follow(me, friend[0]);
        AppHost.follow(friend, me[0]);
        String toRaise = AppHost.newChallenge(friend, "1002", "103", 20);
        accept(me, toRaise);
        String raisedByFriend = AppHost.newChallenge(friend, "1003", "102", 20);
        accept(me, raisedByFriend);
        AppHost.call("POST", "challenge.json", friend, new JSONObject().put("bet_id", Integer.parseInt(raisedByFriend)).put("team_id", "")
                .put("amount", 10).put("comment", ""));
        pickTeam(me, "1004", "201");
        SNFragmentsContainerActivity main = AppHost.mainScreen(me);
        SNCloseBetsFragment closed = hostClosedBets(main);
        ListView list = (ListView) closed.getView().findViewById(R.id.betslistview_openchallenge);
        // The fragment lists exactly the server's closed bets, in order: the two accepted
        // challenges and the tip.
        assertEquals(AppHost.ids(AppHost.call("GET", "bets/closed.json", me, null).getJSONArray("data")), listed(list));
        assertEquals(3, listed(list).size());

        tap(row(list, listedBet(list, toRaise)), R.id.raiseButton);
        RaiseChallengeActivity raise = (RaiseChallengeActivity) AppHost.next();
        pick(raise, "+25");
        AppHost.returnResult(raise, main);
        JSONObject raised = bet(AppHost.call("GET", "bets/closed.json", me, null).getJSONArray("data"), toRaise);
        assertEquals(me[0], raised.getString("challengeUserId"));
        assertEquals(25, raised.getInt("amount"));
        assertEquals(25, listedBet(list, toRaise).getAmount());
        // Two accepted 20 challenges and a 25 raise leave 100 - 40 - 25 = 35.
        assertEquals(100 - 40 - 25, balls(me));

        tap(row(list, listedBet(list, raisedByFriend)), R.id.acceptButton);
        JSONObject accepted = bet(AppHost.call("GET", "bets/closed.json", me, null).getJSONArray("data"), raisedByFriend);
        assertTrue(!accepted.has("challengeUserId"));
        assertEquals(30, accepted.getInt("matchedAmount"));
        // Accepting the friend's raise costs its 10, leaving 25, and makes matchedAmount 20 + 10 =
        // 30.
        assertEquals(100 - 40 - 25 - 10, balls(me));
        assertEquals(30, listedBet(list, raisedByFriend).getMatchedAmount());

        JSONArray mine = AppHost.call("GET", "bets/closed.json", me, null).getJSONArray("data");
        String myPick = null;
        for (int i = 0; i < mine.length(); i++) {
            // The tip is the closed bet whose type is TIP; its id is used for the avatar and pick
            // checks.
            if ("TIP".equals(mine.getJSONObject(i).getString("type"))) {
                myPick = mine.getJSONObject(i).getString("id");
            }
        }
        // Tapping team A's user logo on my tip opens my own profile.
        row(list, listedBet(list, myPick)).findViewById(R.id.imgBtnUserLogoA).performClick();
        Activity profile = AppHost.next();
        assertEquals(SNOtherProfileActivity.class, profile.getClass());
        assertEquals(me[0], profile.getIntent().getStringExtra("user_id"));

        tap(row(list, listedBet(list, myPick)), R.id.pickButton);
        // The pick button changes the tip to team 202 on the server.
        assertEquals("202", bet(AppHost.call("GET", "bets/closed.json", me, null).getJSONArray("data"), myPick).getString("betTeamId"));

        // A private challenge on a listed bet: the amount chosen on the challenge screen raises it.
        BYBBets onFriend = listedBet(list, raisedByFriend);
        BYBMatch match = onFriend.getMatch();
        // privateChallengeButton is called directly, with no view, for team A of the listed bet's
        // match.
        closed.privateChallengeButton(null, onFriend, match.getTeamA().getID(), match.getTeamA().getName(), match.getID(), match);
        ChallengeActivity challenge = (ChallengeActivity) AppHost.next();
        pick(challenge, "20");
        AppHost.returnResult(challenge, main);
        JSONObject challenged = bet(AppHost.call("GET", "bets/closed.json", me, null).getJSONArray("data"), raisedByFriend);
        assertEquals(me[0], challenged.getString("challengeUserId"));
        // The 20 picked on the challenge screen becomes my raise on that bet.
        assertEquals(20, challenged.getInt("amount"));
    }
}
