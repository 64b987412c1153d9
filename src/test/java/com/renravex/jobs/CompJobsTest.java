/*
 * Drives the app's comp screens under Robolectric, from the main screen through previews, match
 * lists, private comp management and the leaderboard. Every test calls freshUser or
 * freshTwitterUser and then sets up or checks data with AppHost.callOk, so each assertion can
 * compare what a screen shows with what the server returns. The helpers at the bottom find rows by
 * model id, fake finger swipes with MotionEvents, tap restriction rows, host the comp fragment
 * inside the main screen, and build screens straight from intents. The request log is static and
 * shared by all tests, so recordRequests must run before the action whose URL lastRequest later
 * looks up, because it empties the log.
 */
package com.renravex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.renravex.AppHost;
import com.renravex.LeaderFilterHolder;
import com.renravex.R;
import com.renravex.activities.BuyNuts;
import com.renravex.activities.ChallengeActivity;
import com.renravex.activities.SNActivityCompJoin;
import com.renravex.activities.SNActivityCompList;
import com.renravex.activities.SNActivityCompPreview;
import com.renravex.activities.SNActivityCompViewByCategory;
import com.renravex.activities.SNActivityLeaderSettings;
import com.renravex.activities.SNActivityPrizePoolMatches;
import com.renravex.activities.SNCompChangePassword;
import com.renravex.activities.SNCompCongratulationsActivity;
import com.renravex.activities.SNCompCreateActivity;
import com.renravex.activities.SNCompListActivity;
import com.renravex.activities.SNCompManageMembersListActivity;
import com.renravex.activities.SNCompManageOptionsActivity;
import com.renravex.activities.SNCompMemberListActivity;
import com.renravex.activities.SNFragmentsContainerActivity;
import com.renravex.activities.SNInviteMenuActivity;
import com.renravex.activities.SNLeagueListActivity;
import com.renravex.activities.SNOtherProfileActivity;
import com.renravex.activities.SNPrizePoolLeaderboardNutsBreakdown;
import com.renravex.activities.Settings;
import com.renravex.activities.TCActivity;
import com.renravex.customviews.ImprovedSimpleListView;
import com.renravex.customviews.ImprovedSwipeListView;
import com.renravex.fragments.SNCompFragment;
import com.renravex.fragments.SNDashboardFragment;
import com.renravex.fragments.SNLeaderBoardFragment;
import com.renravex.fragments.SNPrizePoolFragment;
import com.renravex.fragments.SNUpcomingGamesFragment;
import com.renravex.modals.BYBMatch;
import com.renravex.modals.SNPrizePool;
import com.renravex.utility.Constants;
import com.renravex.volleyHelper.SNConnectionProvider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Prize comps, comps of one match, private comps and the leaderboard, run from the app's start
 * against the stand-in server. Each test signs in a new account, so no test depends on another's data.
 */
@RunWith(RobolectricTestRunner.class)
public class CompJobsTest {

    /**
     * Runs before every test, so each one starts with no leaderboard filter chosen, whatever the
     * previous test picked in filter().
     */
    @Before
    public void freshFilter() {
        // The leaderboard filter lives in a process-wide holder; a started app has it empty.
        LeaderFilterHolder.getInstance().setSettings(new String[] {"", "", "", ""});
        // The league id is cleared along with the four settings entries, so a league chosen in one
        // test never narrows the next test's first leaderboard request.
        LeaderFilterHolder.getInstance().setLeagueID("");
    }

    // ------------------------------------------------------------------ prize comps

    @Test
    public void prizeCompsMenuListsCompsAndAJoinOpensTheMatches() throws Exception {
        // A public account (publicAccount 1), so the profile-public restriction in the comps it
        // sees counts as met.
        String[] user = freshUser(true);
        SNFragmentsContainerActivity main = AppHost.mainScreen(user);
        AppHost.menu(main, "Prize Comps");
        // containsAll ignores order and duplicates, and the list's toString is the failure
        // message, so a miss prints every text the fragment showed.
        List<String> list = AppHost.visibleTexts(AppHost.fragment(main, SNPrizePoolFragment.class).getView());
        assertTrue(list.toString(), list.containsAll(Arrays.asList("Current Comps", "Weekend Pick Cup", "Future Comps",
                "Cricket Charity Shield", "Finished Comps", "Riley Moss", "7")));

        // The row is found by its visible name, not its position, so the order of comps inside
        // each section does not matter.
        AppHost.clickText(AppHost.fragment(main, SNPrizePoolFragment.class).getView(), "Weekend Pick Cup");
        Activity preview = AppHost.next();
        assertEquals(SNActivityCompPreview.class, preview.getClass());
        // The preview is settled before its texts are read, which is the pattern every newly
        // opened screen in this class follows.
        AppHost.settle();
        assertTrue(AppHost.visibleTexts(preview).containsAll(Arrays.asList("Weekend Pick Cup", "A signed team shirt", "Hold at least 10 nuts")));
        Button join = (Button) preview.findViewById(R.id.joinButton);
        assertEquals("JOIN", join.getText().toString());

        // The first click joins. The test then checks both the button label and the server's
        // myEntrantStatus for comp 301, so a label that changes without a server join still fails.
        join.performClick();
        AppHost.settle();
        assertEquals("JOINED", join.getText().toString());
        assertEquals("JOINED", AppHost.callOk("GET", "comps/301", user, null).getJSONObject("data").getString("myEntrantStatus"));

        // A second click on the same button, now reading JOINED, opens the comp's matches instead
        // of joining again. The compID extra must carry 301.
        join.performClick();
        Activity matches = AppHost.next();
        assertEquals(SNActivityPrizePoolMatches.class, matches.getClass());
        assertEquals("301", matches.getIntent().getStringExtra("compID"));
        AppHost.settle();
        assertTrue(AppHost.visibleTexts(matches).containsAll(Arrays.asList("Northport Rovers", "Eastvale Athletic")));
    }

    @Test
    public void dashboardCardLeadsToTheCompLeaderboardItsNutsBreakdownAndTerms() throws Exception {
        String[] user = freshUser(true);
        // The join is made through the API before mainScreen, so the dashboard is already built
        // with this comp joined and its card offers View Comp.
        AppHost.callOk("POST", "comps/301/join", user, new JSONObject());
        SNFragmentsContainerActivity main = AppHost.mainScreen(user);
        View dashboard = AppHost.fragment(main, SNDashboardFragment.class).getView();
        AppHost.clickText(dashboard.findViewById(R.id.compList), "View Comp");
        Activity preview = AppHost.next();
        assertEquals(SNActivityCompPreview.class, preview.getClass());
        AppHost.settle();
        assertEquals("JOINED", ((Button) preview.findViewById(R.id.joinButton)).getText().toString());

        preview.findViewById(R.id.termsandconditions).performClick();
        Activity terms = AppHost.next();
        assertEquals(TCActivity.class, terms.getClass());
        // The exact URL is compared, including the compID query of 301, so the terms page must be
        // tied to this comp.
        assertEquals("http://confirm.example/CompTerms.html?compID=301",
                shadowOf((android.webkit.WebView) terms.findViewById(R.id.webView)).getLastLoadedUrl());

        // The matches screen is opened from the same preview after the terms screen, because the
        // preview activity is still alive and its view button still works.
        preview.findViewById(R.id.viewButton).performClick();
        Activity matches = AppHost.next();
        AppHost.settle();
        // The Leaderboard entry of the top menu switches the matches screen from the match list to
        // the comp's ranking.
        AppHost.clickText(matches.findViewById(R.id.topMenu), "Leaderboard");
        AppHost.settle();
        List<String> board = AppHost.visibleTexts(matches);
        assertTrue(board.toString(), board.containsAll(Arrays.asList("Dana Coach", "Riley Moss")));

        ListView leaders = ((ImprovedSwipeListView) matches.findViewById(R.id.improvedSimpleListView)).getListView();
        // A leftward swipe on row 0 opens the nuts breakdown. Right swipes on match rows record
        // picks instead, as compMatchesTakeAPickAndAChallenge shows.
        swipe(leaders, 0, false);
        Activity table = AppHost.next();
        assertEquals(SNPrizePoolLeaderboardNutsBreakdown.class, table.getClass());
        List<String> cells = AppHost.visibleTexts(table);
        // one match column (the comp's finished match 1007) and a row per entrant
        assertTrue(cells.toString(), cells.containsAll(Arrays.asList("Eastvale Athletic", "Redcliff Town", "Players")));
        // The rank text is checked apart from containsAll so that a failure names exactly this
        // cell.
        assertTrue(cells.toString(), cells.contains("3rd"));
    }

    @Test
    public void compMatchesTakeAPickAndAChallenge() throws Exception {
        String[] user = freshUser(true);
        AppHost.callOk("POST", "comps/301/join", user, new JSONObject());
        AppHost.mainScreen(user);
        // The matches screen is reached through preview() and its view button, not through the
        // dashboard, because only the match list is under test here.
        Activity matches = startMatchesOfComp("301", user);
        ListView list = ((ImprovedSwipeListView) matches.findViewById(R.id.improved_swipe_list_view)).getListView();
        // The row is looked up by match id, because other items in the adapter may come before
        // match 1001.
        int row = rowOfMatch(list, "1001");

        // A rightward swipe on the match row makes the pick. The server's matchMetaData then has
        // to name team 101 as tippedTeamId.
        swipe(list, row, true);
        AppHost.settle();
        JSONObject meta = compMatch(user, "301", "1001").getJSONObject("matchMetaData");
        assertEquals("101", meta.getString("tippedTeamId"));

        // getChildAt takes an index among the visible children, so the adapter position is offset
        // by the first visible position. For example, row 7 with row 5 first on screen is child 2.
        View cell = list.getChildAt(row - list.getFirstVisiblePosition());
        cell.findViewById(R.id.leftView).findViewById(R.id.textview_send).performClick();
        // ChallengeActivity is never built. Its start intent is taken from the application shadow,
        // and receiveResult feeds back what it would return: a 20 challenge and a comment.
        Intent challenge = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChallengeActivity.class.getName(), challenge.getComponent().getClassName());
        shadowOf(matches).receiveResult(challenge, Activity.RESULT_OK, new Intent().putExtra("challenge_value", 20).putExtra("comment", "Rovers win"));
        AppHost.settle();
        // The 20 returned by the challenge screen has to reach the server as myBallsUnmatched for
        // match 1001 in comp 301.
        assertEquals("20", compMatch(user, "301", "1001").getJSONObject("matchMetaData").getString("myBallsUnmatched"));
    }

    @Test
    public void joinButtonFollowsTheEntrantStatus() throws Exception {
        String[] user = freshUser(true);
        AppHost.mainScreen(user);
        // Comp 304 has restrictions this account does not meet, so the button reads JOIN but is
        // disabled.
        Activity restricted = preview("304", user);
        Button join = (Button) restricted.findViewById(R.id.joinButton);
        assertEquals("JOIN", join.getText().toString());
        assertFalse(join.isEnabled());
        // performClick calls the click listener even on a disabled view, so the click still
        // reaches the app. The server then has to record FAILED_RESTRICTIONS rather than a join.
        join.performClick();
        AppHost.settle();
        assertEquals("FAILED_RESTRICTIONS", AppHost.callOk("GET", "comps/304", user, null).getJSONObject("data").getString("myEntrantStatus"));

        // Comp 302 has no unmet restriction for this account, so the same button is enabled and a
        // click turns it to JOINED.
        Activity open = preview("302", user);
        join = (Button) open.findViewById(R.id.joinButton);
        assertEquals("JOIN", join.getText().toString());
        assertTrue(join.isEnabled());
        join.performClick();
        AppHost.settle();
        assertEquals("JOINED", join.getText().toString());

        // For finished comp 303 the join button is removed from the layout (GONE, not just
        // hidden), and the winner line replaces it.
        Activity finished = preview("303", user);
        assertEquals(View.GONE, finished.findViewById(R.id.joinButton).getVisibility());
        assertTrue(AppHost.visibleTexts(finished).contains("Riley Moss has won, Two match tickets"));
    }

    @Test
    public void eachUnmetRestrictionLeadsToWhereItCanBeMet() throws Exception {
        // A private account, so that the profile-public rule is unmet and its row leads to
        // Settings.
        String[] user = freshUser(false);
        AppHost.mainScreen(user);
        Activity preview = preview("304", user);
        // The rules list sits inside the restriction control's ImprovedSimpleListView, so it is
        // found through that control's own id.
        ListView rules = ((ImprovedSimpleListView) preview.findViewById(R.id.prizePoolRestrictionControl)
                .findViewById(R.id.improvedSimpleListView)).getListView();
        // Comp 304 carries four restrictions, and the next lines tap each of them once.
        assertEquals(4, rules.getAdapter().getCount());

        assertEquals(BuyNuts.class.getName(), tapRule(rules, "Hold at least 1000 nuts").getComponent().getClassName());
        Intent profile = tapRule(rules, "Follow Dana Coach");
        assertEquals(SNOtherProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("4", profile.getStringExtra("user_id"));
        assertEquals(Settings.class.getName(), tapRule(rules, "Make your profile public in Settings").getComponent().getClassName());
        // with no Twitter attached, the Twitter rule offers Settings first
        assertNull(tapRule(rules, "Follow the sponsor on Twitter"));
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's click is handled on the looper, so the test idles before looking for the
        // started intent.
        AppHost.idle(0);
        assertEquals(Settings.class.getName(), AppHost.nextIntent().getComponent().getClassName());

        // A second account is needed because attaching Twitter happens at sign-up, in
        // freshTwitterUser.
        String[] tweeter = freshTwitterUser();
        AppHost.mainScreen(tweeter);
        // The preview is rebuilt for the new account because the restriction states it shows
        // depend on who is signed in.
        preview = preview("304", tweeter);
        rules = ((ImprovedSimpleListView) preview.findViewById(R.id.prizePoolRestrictionControl)
                .findViewById(R.id.improvedSimpleListView)).getListView();
        Intent web = tapRule(rules, "Follow the sponsor on Twitter");
        assertEquals(TCActivity.class.getName(), web.getComponent().getClassName());
        // The web screen is told what to load through the Constants.KEY_LOAD extra, which must be
        // 6, and the sponsor's follow URL travels as FOLLOW_USER_URL.
        assertEquals(6, web.getIntExtra(Constants.KEY_LOAD, 0));
        assertEquals("https://twitter.example/coach", web.getStringExtra("FOLLOW_USER_URL"));
        // a rule already met (this account is public) leads nowhere
        assertNull(tapRule(rules, "Make your profile public in Settings"));
    }

    // ------------------------------------------------------------------ comps of one match

    @Test
    public void aMatchRowsCompIconListsTheCompsOfThatMatch() throws Exception {
        String[] user = freshUser(true);
        SNFragmentsContainerActivity main = AppHost.mainScreen(user);
        // The Upcoming Games menu swaps its fragment into the main screen, and its match list sits
        // inside the swipe container.
        AppHost.menu(main, "Upcoming Games");
        ListView games = ((ImprovedSwipeListView) AppHost.fragment(main, SNUpcomingGamesFragment.class).getView()
                .findViewById(R.id.improved_swipe_list_container)).getListView();
        // The match row is found by id, and its prize comp icon is clicked inside that visible
        // row.
        int row = rowOfMatch(games, "1004");
        View cell = games.getChildAt(row - games.getFirstVisiblePosition());
        cell.findViewById(R.id.prizeCompIcom).performClick();
        Activity comps = AppHost.next();
        assertEquals(SNActivityCompList.class, comps.getClass());
        // The comp list screen gets the match id as the matchId extra, and shows only the comps
        // that contain match 1004.
        assertEquals("1004", comps.getIntent().getStringExtra("matchId"));
        AppHost.settle();
        List<String> names = AppHost.visibleTexts(comps);
        assertTrue(names.toString(), names.containsAll(Arrays.asList("Cricket Charity Shield", "Coach's Trophy")));
        // Comp 301 does not include match 1004, so its absence shows the list is filtered by
        // match.
        assertFalse(names.contains("Weekend Pick Cup"));

        AppHost.clickText(comps.findViewById(R.id.compListByMatch), "Cricket Charity Shield");
        Activity preview = AppHost.next();
        assertEquals(SNActivityCompPreview.class, preview.getClass());
        // The preview gets the chosen comp as a serialized SNPrizePool extra, and its id must be
        // 302.
        assertEquals("302", ((SNPrizePool) preview.getIntent().getSerializableExtra("prizePool")).getID());
    }

    // ------------------------------------------------------------------ private comps

    @Test
    public void createACompWithNameLeagueAndImage() throws Exception {
        String[] user = freshUser(true);
        SNFragmentsContainerActivity main = AppHost.mainScreen(user);
        // The Comp menu is not used here. The fragment is added directly by hostCompFragment, and
        // its view holds the create, join, view and manage rows.
        View rows = hostCompFragment(main);
        rows.findViewById(R.id.createNewComp).performClick();
        Activity create = AppHost.next();
        assertEquals(SNCompCreateActivity.class, create.getClass());
        ((EditText) create.findViewById(R.id.compName)).setText("Office Cup");
        ((EditText) create.findViewById(R.id.password)).setText("secret1");

        // The league row of the create form opens the league list for a result.
        create.findViewById(R.id.credentialsLeagueLayout).performClick();
        Activity leagues = AppHost.next();
        assertEquals(SNLeagueListActivity.class, leagues.getClass());
        AppHost.settle();
        ((ExpandableListView) leagues.findViewById(R.id.leaguelistview)).expandGroup(0);
        AppHost.idle(50);
        clickFollowOf(leagues, "Harbour Premier League");
        // returnResult passes the league list's result back to the create screen, which then shows
        // the chosen league's name.
        AppHost.returnResult(leagues, create);
        assertEquals("Harbour Premier League", ((TextView) create.findViewById(R.id.leagueDetail)).getText().toString());

        // Tapping the picture frame must start exactly one intent, the chooser. The assertNull
        // that follows proves no second screen was started.
        create.findViewById(R.id.frameLayout).performClick();
        // Only the chooser opens; it offers the camera beside the gallery.
        Intent chooser = AppHost.nextIntent();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertNull(AppHost.nextIntent());
        // A real 4 by 4 PNG is written to the cache directory, so the create screen can decode the
        // picture behind the Uri it receives, just as it would after a gallery pick.
        File picture = new File(create.getCacheDir(), "comp-picture.png");
        OutputStream out = new FileOutputStream(picture);
        android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(create).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));

        // The header's right button submits the form. The congratulations screen that follows
        // shows the new comp's id and password.
        create.findViewById(R.id.imgBtnHeaderRight).performClick();
        AppHost.settle();
        Activity congrats = AppHost.next();
        assertEquals(SNCompCongratulationsActivity.class, congrats.getClass());
        // The id shown on screen is read back and used to fetch the comp, which ties the screen to
        // the record the server stored.
        String compId = ((TextView) congrats.findViewById(R.id.compID)).getText().toString();
        assertEquals("secret1", ((TextView) congrats.findViewById(R.id.compPassword)).getText().toString());

        JSONObject comp = AppHost.callOk("GET", "comp/" + compId + ".json", user, null).getJSONObject("data");
        assertEquals("Office Cup", comp.getString("name"));
        // League id 11 is Harbour Premier League, the league chosen above. The filter test adds
        // the same id as a favourite for that league.
        assertEquals("11", comp.getString("league_id"));
        assertTrue(comp.getString("imageUrl").endsWith("-avatar.png"));
    }

    @Test
    public void joinAPrivateCompWithItsPasswordAndViewIt() throws Exception {
        String[] owner = freshUser(true);
        // The owner creates the comp through the API with a password. The screen-driven join then
        // uses the id the server returned.
        String compId = AppHost.callOk("POST", "comp/create.json", owner, new JSONObject().put("name", "Pub Quiz Cup").put("password", "pint")
                .put("periodicity", "monthly").put("league_id", "")).getJSONObject("data").getString("id");
        String[] user = freshUser(true);
        SNFragmentsContainerActivity main = AppHost.mainScreen(user);
        View rows = hostCompFragment(main);

        rows.findViewById(R.id.joinExitingComps).performClick();
        Activity join = AppHost.next();
        assertEquals(SNActivityCompJoin.class, join.getClass());
        ((EditText) join.findViewById(R.id.compJoinId)).setText(compId);
        ((EditText) join.findViewById(R.id.compJoinPassword)).setText("wrong");
        join.findViewById(R.id.compJoinButton).performClick();
        AppHost.settle();
        assertEquals("Wrong comp password", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // After the wrong password the server still lists only the owner, so the toast matches a
        // join that was refused.
        assertEquals(1, AppHost.callOk("GET", "comp/" + compId + ".json", owner, null).getJSONObject("data").getJSONArray("members").length());

        ((EditText) join.findViewById(R.id.compJoinPassword)).setText("pint");
        join.findViewById(R.id.compJoinButton).performClick();
        AppHost.settle();
        // With the right password the member count goes from 1 to 2. The join screen is reused
        // without reopening it.
        assertEquals(2, AppHost.callOk("GET", "comp/" + compId + ".json", owner, null).getJSONObject("data").getJSONArray("members").length());

        // rows is still the view of the comp fragment hosted earlier, so its other entries stay
        // clickable after the join screen.
        rows.findViewById(R.id.viewYourComp).performClick();
        Activity yours = AppHost.next();
        assertEquals(SNActivityCompViewByCategory.class, yours.getClass());
        AppHost.settle();
        AppHost.clickText(yours.findViewById(R.id.compViewByCategoryList), "Pub Quiz Cup");
        Activity details = AppHost.next();
        assertEquals(SNCompMemberListActivity.class, details.getClass());
        AppHost.settle();
        assertEquals(2, ((ListView) details.findViewById(R.id.memberList)).getAdapter().getCount());
        // A member who is not the owner sees the leave button. manageACompsPasswordAndMembers
        // checks the opposite case for the owner.
        assertTrue(details.findViewById(R.id.btnLeaveComp).isShown());
    }

    @Test
    public void manageACompsPasswordAndMembers() throws Exception {
        String[] owner = freshUser(true);
        JSONObject created = AppHost.callOk("POST", "comp/create.json", owner, new JSONObject().put("name", "Family Cup").put("password", "first")
                .put("periodicity", "weekly").put("league_id", "")).getJSONObject("data");
        String compId = created.getString("id");
        String[] member = freshUser(true);
        // The second account joins through the API, so the owner's member list has two entries
        // before any screen opens.
        AppHost.callOk("POST", "comp/join.json", member, new JSONObject().put("id", compId).put("password", "first"));
        SNFragmentsContainerActivity main = AppHost.mainScreen(owner);
        View rows = hostCompFragment(main);

        rows.findViewById(R.id.manageYourComps).performClick();
        Activity list = AppHost.next();
        assertEquals(SNCompListActivity.class, list.getClass());
        AppHost.settle();
        AppHost.clickText(list.findViewById(R.id.compList), "Family Cup");
        Activity options = AppHost.next();
        assertEquals(SNCompManageOptionsActivity.class, options.getClass());
        // The labels are matched exactly. The password line has no space after its colon, unlike
        // the id line.
        assertTrue(AppHost.visibleTexts(options).containsAll(Arrays.asList("Your Comp ID is: " + compId, "Your Comp Password is:first")));

        options.findViewById(R.id.changePassword).performClick();
        Activity change = AppHost.next();
        assertEquals(SNCompChangePassword.class, change.getClass());
        ((EditText) change.findViewById(R.id.newPassword)).setText("second");
        ((EditText) change.findViewById(R.id.retypeNewPassword)).setText("second");
        change.findViewById(R.id.imgBtnHeaderRight).performClick();
        AppHost.settle();
        // The change screen's result goes back to the options screen, which has to show the new
        // password without being reopened.
        AppHost.returnResult(change, options);
        assertTrue(AppHost.visibleTexts(options).contains("Your Comp Password is:second"));
        JSONObject changed = AppHost.callOk("GET", "comp/" + compId + ".json", owner, null).getJSONObject("data");
        assertEquals("second", changed.getString("password"));
        // The password change must leave the periodicity set at creation untouched.
        assertEquals("weekly", changed.getString("periodicity"));

        options.findViewById(R.id.removeMembers).performClick();
        Activity members = AppHost.next();
        assertEquals(SNCompManageMembersListActivity.class, members.getClass());
        AppHost.settle();
        ListView memberList = (ListView) members.findViewById(R.id.memberList);
        assertEquals(2, memberList.getAdapter().getCount());
        // The member row is found by the user id in the adapter's BYBUser items, because the order
        // of owner and member in the list is not fixed.
        int row = -1;
        for (int i = 0; i < memberList.getAdapter().getCount(); i++) {
            if (member[0].equals(((com.renravex.modals.BYBUser) memberList.getAdapter().getItem(i)).getID())) row = i;
        }
        // The row's position is also used as its child index, which holds while the list's first
        // row is on screen. Removal needs confirming in a dialog.
        memberList.performItemClick(memberList.getChildAt(row), row, row);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        JSONArray left = AppHost.callOk("GET", "comp/" + compId + ".json", owner, null).getJSONObject("data").getJSONArray("members");
        assertEquals(1, left.length());
        assertEquals(owner[0], left.getJSONObject(0).getString("id"));
        // The server keeps only the owner. The open list must also drop the removed row without
        // being reloaded.
        assertEquals(1, memberList.getAdapter().getCount());

        // The owner can't leave her own comp.
        rows.findViewById(R.id.viewYourComp).performClick();
        Activity yours = AppHost.next();
        AppHost.settle();
        AppHost.clickText(yours.findViewById(R.id.compViewByCategoryList), "Family Cup");
        Activity details = AppHost.next();
        assertEquals(SNCompMemberListActivity.class, details.getClass());
        assertFalse(details.findViewById(R.id.btnLeaveComp).isShown());

        // Deleting the comp closes its options, and the comp leaves the list.
        options.findViewById(R.id.deleteComps).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        AppHost.returnResult(options, list);
        assertNull(AppHost.findText(list.findViewById(R.id.compList), "Family Cup"));
    }

    // ------------------------------------------------------------------ leaderboard

    @Test
    public void leaderboardMenuShowsTheRankingARowOpensAProfileAndShare() throws Exception {
        String[] user = freshUser(true);
        SNFragmentsContainerActivity main = AppHost.mainScreen(user);
        // Recording starts before the menu opens, so the leaderboard's first request, made with
        // the default filter, is captured.
        recordRequests();
        AppHost.menu(main, "Leaderboard");
        View board = AppHost.fragment(main, SNLeaderBoardFragment.class).getView();
        String url = lastRequest("leaderboard.json");
        // These are the query values sent when the filter holder is empty, as freshFilter leaves
        // it.
        for (String value : new String[] {"type=tipping", "periodicity=monthly", "scope=celebrity"}) {
            assertTrue(url, url.contains(value));
        }
        ListView rows = ((ImprovedSimpleListView) board.findViewById(R.id.improvedSimpleListView)).getListView();
        assertTrue(AppHost.visibleTexts(board).containsAll(Arrays.asList("Picks", "Month", "Celebrity", "All Sports", "Dana Coach")));

        // A row is tapped by the name it shows. The profile screen must get that user's id, 4, as
        // the user_id extra.
        AppHost.clickText(rows, "Dana Coach");
        Intent profile = AppHost.nextIntent();
        assertEquals(SNOtherProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("4", profile.getStringExtra("user_id"));

        board.findViewById(R.id.share).performClick();
        AppHost.settle();
        // The share request carries the same scope as the board on screen. After it, the invite
        // menu opens.
        assertTrue(lastRequest("leaderboard/share.json").contains("scope=celebrity"));
        assertEquals(SNInviteMenuActivity.class.getName(), AppHost.nextIntent().getComponent().getClassName());
    }

    @Test
    public void leaderboardFilterSendsItsChoicesAndTheListFollows() throws Exception {
        String[] user = freshUser(true);
        // a fan of the Harbour Premier League
        AppHost.callOk("POST", "favourite/leagues/add.json", user, new JSONObject().put("league_ids", new JSONArray().put("11")));
        SNFragmentsContainerActivity main = AppHost.mainScreen(user);
        AppHost.menu(main, "Leaderboard");
        // The log is emptied after the menu's own request, so lastRequest below can only find
        // requests made by the filter.
        recordRequests();

        // Everyone, Week and the league with tips selected must become scope=global,
        // periodicity=weekly with period=current, leagueId=11 and type=tipping.
        filter(main, "Everyone", "Week", "Harbour Premier League", false);
        String url = lastRequest("leaderboard.json");
        for (String value : new String[] {"type=tipping", "periodicity=weekly", "period=current", "scope=global", "leagueId=11"}) {
            assertTrue(url, url.contains(value));
        }
        List<String> shown = AppHost.visibleTexts(AppHost.fragment(main, SNLeaderBoardFragment.class).getView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Everyone", "Week", "Harbour Premier League", "Picks",
                "Sam Carter", "Dana Coach", "Comp Tester")));
        // Riley Moss is not on this filtered board, so the list follows the new request.
        assertFalse(shown.contains("Riley Moss"));

        // challenge true checks the bets radio button, which becomes type=betting. All Sports
        // drops the league filter, and All Time becomes periodicity=enduring.
        filter(main, "Friends", "All Time", "All Sports", true);
        url = lastRequest("leaderboard.json");
        for (String value : new String[] {"type=betting", "periodicity=enduring", "scope=friends"}) {
            assertTrue(url, url.contains(value));
        }
        shown = AppHost.visibleTexts(AppHost.fragment(main, SNLeaderBoardFragment.class).getView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("Friends", "All Time", "All Sports", "Challenge", "Comp Tester")));
        assertFalse(shown.contains("Dana Coach"));
    }

    // ------------------------------------------------------------------ helpers

    /** Opens the filter screen from the leaderboard, chooses the values, applies and hands the result back. */
    private static void filter(SNFragmentsContainerActivity main, String who, String when, String where, boolean challenge) {
        // The settings button starts the filter screen for a result. The test takes that request
        // from the main screen's shadow and builds the screen from it.
        AppHost.fragment(main, SNLeaderBoardFragment.class).getView().findViewById(R.id.imgSettings).performClick();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(SNActivityLeaderSettings.class.getName(), request.getComponent().getClassName());
        // Building from the same intent keeps any extras the leaderboard passed. setup() runs the
        // lifecycle up to a visible, resumed screen.
        Activity settings = Robolectric.buildActivity(SNActivityLeaderSettings.class, request).setup().get();
        select((Spinner) settings.findViewById(R.id.spWho), who);
        select((Spinner) settings.findViewById(R.id.spWhen), when);
        select((Spinner) settings.findViewById(R.id.spWhere), where);
        ((RadioButton) settings.findViewById(challenge ? R.id.rbBets : R.id.rbTips)).setChecked(true);
        settings.findViewById(R.id.imgBtnHeaderRight).performClick();
        // The filter screen's result goes back to the main screen, whose leaderboard then sends
        // the new request.
        AppHost.returnResult(settings, main);
    }

    /**
     * Finds the first adapter item equal to the value and selects it. A value the spinner does not
     * offer fails the test at once.
     */
    private static void select(Spinner spinner, String value) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (value.equals(spinner.getAdapter().getItem(i))) {
                spinner.setSelection(i);
                return;
            }
        }
        throw new AssertionError("no choice " + value);
    }

    /** Shows SNCompFragment in the main screen's fragment container, as the screen shows its menu fragments. */
    private static View hostCompFragment(SNFragmentsContainerActivity main) {
        // Every fragment in the container is hidden, then the comp fragment is added. Committing
        // and executing pending transactions makes the fragment's view exist before it is
        // returned.
        SNCompFragment comps = new SNCompFragment(main);
        FragmentTransaction transaction = main.getSupportFragmentManager().beginTransaction();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.fragment_container) transaction.hide(f);
        }
        transaction.add(R.id.fragment_container, comps);
        transaction.commit();
        main.getSupportFragmentManager().executePendingTransactions();
        // An idle pass lets anything the fragment posted at start run before callers click its
        // rows.
        AppHost.idle(0);
        return comps.getView();
    }

    private static Activity preview(String compId, String[] user) throws Exception {
        // The comp is fetched from the server and wrapped in SNPrizePool, the same extra the app's
        // list screens pass. This lets the test open a preview without going through those lists.
        SNPrizePool pool = new SNPrizePool(AppHost.callOk("GET", "comps/" + compId, user, null).getJSONObject("data"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SNActivityCompPreview.class).putExtra("prizePool", pool);
        Activity preview = Robolectric.buildActivity(SNActivityCompPreview.class, intent).setup().get();
        AppHost.settle();
        return preview;
    }

    /**
     * Reaches a comp's matches through its preview's view button. For a comp the user has not
     * joined, this may open something else, so callers join first.
     */
    private static Activity startMatchesOfComp(String compId, String[] user) throws Exception {
        Activity preview = preview(compId, user);
        preview.findViewById(R.id.viewButton).performClick();
        Activity matches = AppHost.next();
        AppHost.settle();
        return matches;
    }

    /** Taps the restriction row with the text; returns the screen it started, or null. */
    private static Intent tapRule(ListView rules, String text) {
        // Any intents left from earlier actions are drained first, so a null return means this tap
        // started nothing.
        while (AppHost.nextIntent() != null) {
        }
        for (int i = 0; i < rules.getAdapter().getCount(); i++) {
            if (text.equals(((com.renravex.modals.SNPrizePoolRestriction) rules.getAdapter().getItem(i)).getDesc())) {
                // The item's position is also used as its child index, which holds only while
                // every rule row is on screen from the top.
                rules.performItemClick(rules.getChildAt(i), i, i);
                AppHost.idle(0);
                return AppHost.nextIntent();
            }
        }
        throw new AssertionError("no restriction " + text);
    }

    /**
     * Returns the adapter position of the BYBMatch with this id. The instanceof check skips items
     * of other types, so positions count every row.
     */
    private static int rowOfMatch(ListView list, String matchId) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof BYBMatch && matchId.equals(((BYBMatch) item).getID())) return i;
        }
        throw new AssertionError("no row of match " + matchId);
    }

    /**
     * Scans the comp's match list on the server for the match id and returns that match's whole
     * JSON object.
     */
    private static JSONObject compMatch(String[] user, String compId, String matchId) throws Exception {
        JSONArray list = AppHost.callOk("GET", "comps/" + compId + "/matches", user, null).getJSONArray("data");
        for (int i = 0; i < list.length(); i++) {
            if (matchId.equals(list.getJSONObject(i).getString("id"))) return list.getJSONObject(i);
        }
        throw new AssertionError("no match " + matchId);
    }

    /**
     * Only the league list's laid-out children are searched. The row must hold both the league
     * name and the follow badge, so a group header that only shows the name is skipped.
     */
    private static void clickFollowOf(Activity leagues, String league) {
        ExpandableListView list = (ExpandableListView) leagues.findViewById(R.id.leaguelistview);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (AppHost.findText(row, league) != null && row.findViewById(R.id.btn_match_badge) != null) {
                row.findViewById(R.id.btn_match_badge).performClick();
                return;
            }
        }
        throw new AssertionError("no league row " + league);
    }

    /** Drags the row sideways by three quarters of the list's width, as a finger does. */
    private static void swipe(ListView list, int position, boolean right) {
        // The row is scrolled into view and laid out first, so getChildAt below finds it among the
        // visible children.
        list.setSelection(position);
        AppHost.idle(50);
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        // The drag runs across the row's vertical middle, so every event stays on that row.
        float y = row.getTop() + row.getHeight() / 2f;
        float w = list.getWidth();
        // Five moves of 0.15 of the width make 0.75 of it. For a 1000-pixel list, a right swipe
        // goes from 100 to 850 and a left swipe from 900 to 150.
        float from = right ? w * 0.1f : w * 0.9f;
        float step = (right ? 1 : -1) * w * 0.15f;
        // The events share one down time and are spaced 10 ms apart, with the up at 60 ms, so the
        // list sees a single gesture.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from + i * step, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, from + 5 * step, y, 0));
        // An idle pass lets the list finish reacting to the gesture, for example starting a screen
        // or sending a pick.
        AppHost.idle(0);
    }

    // ------------------------------------------------------------------ requests the app sends

    private static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    /**
     * The queue that already has the listener, so it is added only once per queue and URLs are not
     * logged twice.
     */
    private static RequestQueue recorded;

    private static void recordRequests() throws Exception {
        // The queue is a private field of SNConnectionProvider, so it is read through reflection
        // from the provider's shared instance.
        Field field = SNConnectionProvider.class.getDeclaredField("mRequestQueue");
        field.setAccessible(true);
        RequestQueue queue = (RequestQueue) field.get(SNConnectionProvider.getInstance());
        if (queue != recorded) {
            recorded = queue;
            queue.addRequestEventListener(new RequestQueue.RequestEventListener() {
                @Override
                public void onRequestEvent(Request<?> request, int event) {
                    // Only the queued event is logged. A request is then recorded once, with its
                    // full URL and query.
                    if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) requests.add(request.getUrl());
                }
            });
        }
        // Emptying the log here means lastRequest can only see requests made after this call.
        requests.clear();
    }

    /**
     * Searches from newest to oldest, so repeated calls to the same path return the latest. The
     * loop holds the list's lock because a synchronized list does not lock iteration by itself.
     */
    private static String lastRequest(String path) {
        synchronized (requests) {
            for (int i = requests.size() - 1; i >= 0; i--) {
                if (requests.get(i).contains("/1/" + path)) return requests.get(i);
            }
        }
        // The message lists every URL that was recorded, to show what the app did send.
        throw new AssertionError("no request to " + path + " in " + requests);
    }

    // ------------------------------------------------------------------ the stand-in server, for set-up and checks

    /** Registers a new account ("Comp Tester"); returns {id, token}. */
    private static String[] freshUser(boolean publicAccount) throws Exception {
        // The email is unique per call, so each call creates a new account. publicAccount sends 1
        // or 0.
        return AppHost.newUser(new JSONObject().put("email", AppHost.uniqueEmail("comps-")).put("firstName", "Comp").put("lastName", "Tester")
                .put("password", "pw123456").put("publicAccount", publicAccount ? 1 : 0));
    }

    /** Signs up a new account with Twitter attached; returns {id, token}. */
    private static String[] freshTwitterUser() throws Exception {
        // nanoTime's remainder modulo 100000000 is added to 800000000. For example, a remainder of
        // 12345 gives 800012345, so accounts made at different moments get different Twitter ids.
        long twitterId = 800000000L + (System.nanoTime() % 100000000L);
        JSONObject body = new JSONObject().put("twitter_id", twitterId).put("twitter_oauth_token", "t").put("twitter_secret_token", "s")
                .put("email", AppHost.uniqueEmail("comps-tw-"));
        // login.json is called with no token and Twitter fields in the body. AppHost.credentials
        // turns the server's answer into the same id and token pair that freshUser returns.
        return AppHost.credentials(AppHost.callOk("POST", "login.json", null, body));
    }
}
