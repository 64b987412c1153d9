/*
 * Drives the app's tours and onboarding through their real screens under Robolectric. Each test
 * clicks views, swipes list rows with generated touch events and answers the latest AlertDialog.
 * It then checks the screen reached, the texts and call-outs shown, the stored preferences and,
 * through reflection, the user records held by the server object that AppHost.server() returns.
 * setUp gives every test a new application and preferences and clears the SNGCMUtility static. The
 * helpers find rows by their visible text and are followed by AppHost.idle or settle, so that
 * queued work has run before anything is read.
 */
package com.renravex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Switch;
import android.widget.TextView;

import com.renravex.AppHost;
import com.renravex.R;
import com.renravex.activities.ChallengeActivity_tour;
import com.renravex.activities.SNBaseManuActivity;
import com.renravex.activities.SNFragmentsContainerActivity;
import com.renravex.activities.SNInternalFragmentContainerActivity;
import com.renravex.activities.SNInviteMenuActivity;
import com.renravex.activities.SNMatchChallengesActivity_tour;
import com.renravex.activities.SNNotificationActivity;
import com.renravex.activities.SNTourCountry;
import com.renravex.activities.SNTourSplash;
import com.renravex.activities.SNTourSports;
import com.renravex.activities.WelcomeActivity;
import com.renravex.fragments.SNFriendOfFriendFragment;
import com.renravex.fragments.SNHotGamesFragment_tour;
import com.renravex.modals.SNInvitationMessage;
import com.renravex.utility.BYBPreferences;
import com.renravex.utility.SNGCMUtility;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The guest tour (with its bundled data), the old tour, onboarding after an e-mail
 * sign-up, Edit Sports and the push switch, each run through the app's own screens against the
 * stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class TourJobsTest {

    /**
     * The Robolectric application of the current test; setUp replaces it before each test.
     */
    private Application app;
    /**
     * Preferences bound to app; tests set the entry point, country and registration flag here
     * before they open a screen, because the screens read them to choose their path.
     */
    private BYBPreferences prefs;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        prefs = BYBPreferences.getInstance(app);
        AppHost.server();
        // SNGCMUtility keeps the first activity it was given for the life of the process; a fresh
        // Robolectric application per test needs a fresh one.
        AppHost.setStatic(SNGCMUtility.class, "gcmUtility", null);
        AppHost.settle();
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void guestTourFromGetStartedEndsOnSignUp() {
        // Logged out, the app opens the welcome screen whose Get Started button leads into the
        // guest tour.
        prefs.logout();
        AppHost.launch();
        Activity welcome = AppHost.next();
        welcome.findViewById(R.id.getStartedButton).performClick();
        Activity tour = AppHost.next();
        assertEquals(SNHotGamesFragment_tour.class, tour.getClass());
        // The tour opens with a dialog; its negative button dismisses it, and the list and the
        // first call-out are read only after that.
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        ListView games = (ListView) tour.findViewById(R.id.swipeList);
        // The bundled tour data yields three games, and the first call-out names the team shown in
        // a row.
        assertEquals(3, games.getAdapter().getCount());
        assertTrue(AppHost.visibleTexts(tour).contains("Detroit Pistons(3)"));
        assertTrue(popupText(), popupText().startsWith("Let's pick Detroit Pistons"));

        // Swiping row 1 to the right gives team A 10 nuts and uncovers the row's send button, as
        // the next lines check.
        swipe(games, 1, true);
        assertEquals("10", nutsOnTeamA(games, 1));
        assertTrue(popupText(), popupText().startsWith("Choose 'Send a Challenge'"));
        View send = games.getChildAt(1).findViewById(R.id.leftView).findViewById(R.id.textview_send);
        assertTrue(send.isShown());
        send.performClick();
        Activity challenge = AppHost.next();
        assertEquals(ChallengeActivity_tour.class, challenge.getClass());
        GridView amounts = (GridView) challenge.findViewById(R.id.gridview_challenge);
        TextView twenty = (TextView) amounts.getChildAt(0).findViewById(R.id.textview_challenge);
        assertEquals("20", twenty.getText().toString());
        // Tapping 20 and then the dialog's negative button finishes the challenge screen;
        // returnResult then hands its result to the tour.
        twenty.performClick();
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(challenge.isFinishing());
        AppHost.returnResult(challenge, tour);
        AppHost.idle(1000);
        // After the result, team A shows 30: the 10 from the swipe plus the 20 chosen. The send
        // button now reads Update Challenge.
        assertEquals("30", nutsOnTeamA(games, 1));
        assertEquals("Update Challenge", sendText(games, 1));
        assertTrue(popupText(), popupText().startsWith("Great! Your friends will be notified"));

        // Tapping the front of the row opens the match tour; idle(2000) lets its list and first
        // call-out appear.
        games.getChildAt(1).findViewById(R.id.frontview).performClick();
        Activity match = AppHost.next();
        assertEquals(SNMatchChallengesActivity_tour.class, match.getClass());
        AppHost.idle(2000);
        ListView challenges = (ListView) match.findViewById(R.id.swipeList);
        assertEquals(3, challenges.getAdapter().getCount());
        assertTrue(popupText(), popupText().startsWith("Celebrity challenges are blue"));
        // Each tapRevealed swipes the first challenge row and taps one uncovered button. The
        // call-out moves on with each tap, and after the third tap the list is empty and the end
        // dialog is up.
        tapRevealed(challenges, R.id.celebButton);
        assertTrue(popupText(), popupText().startsWith("Public challenges are orange"));
        tapRevealed(challenges, R.id.acceptButton);
        assertTrue(popupText(), popupText().startsWith("Create private challenge vs friend"));
        tapRevealed(challenges, R.id.privateButton);
        assertEquals(0, challenges.getAdapter().getCount());

        AlertDialog end = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(end).getMessage().toString().startsWith("See? Easy!"));
        // With the entry point left by logout, the end dialog's negative button opens
        // WelcomeActivity in its sign-up form.
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        Activity signUp = AppHost.next();
        assertEquals(WelcomeActivity.class, signUp.getClass());
        assertTrue(AppHost.visibleTexts(signUp).contains("Sign up with"));
    }

    @Test
    public void oldTourStoresTheCountryAndListsTheSports() {
        prefs.logout();
        // Both values are reset so that the country asserted later can only come from the row
        // tapped on this screen.
        prefs.setAppEntryPoint("");
        prefs.setCountry("default");
        Activity splash = Robolectric.buildActivity(SNTourSplash.class).setup().get();
        splash.findViewById(R.id.next).performClick();
        Activity country = AppHost.next();
        assertEquals(SNTourCountry.class, country.getClass());
        ListView countries = (ListView) country.findViewById(R.id.lvCountry);
        View newZealand = rowWith(countries, "New zealand");
        // performItemClick with the row's own position fires the list's item listener as a tap
        // would; the listener stores the country in prefs.
        countries.performItemClick(newZealand, countries.getPositionForView(newZealand), 0);
        assertEquals("New zealand", prefs.getCountry());

        country.findViewById(R.id.next).performClick();
        Activity sports = AppHost.next();
        assertEquals(SNTourSports.class, sports.getClass());
        // The sports list fills after the screen starts, so settle runs first and the texts are
        // read after it.
        AppHost.settle();
        List<String> shown = AppHost.visibleTexts(sports);
        assertTrue(shown.toString(), shown.contains("Football") && shown.contains("Cricket"));

        sports.findViewById(R.id.tourSportsNext).performClick();
        assertTrue(sports.isFinishing());
        Activity signUp = AppHost.next();
        assertEquals(WelcomeActivity.class, signUp.getClass());
    }

    @Test
    public void onboardingAfterEmailSignUp() {
        prefs.logout();
        // With the Get Started entry point and the registered flag false, the sign-up leads into
        // the onboarding wizard and not straight to the app.
        prefs.setAppEntryPoint(BYBPreferences.TourLaunchedFrom.TourLaunchedFromGetStarted.Value());
        prefs.setSuccessFullyRegistered(false);
        // WelcomeActivity as the end of the guest tour opens it.
        Intent tourEnd = new Intent(app, WelcomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Activity signUp = Robolectric.buildActivity(WelcomeActivity.class, tourEnd).setup().get();
        signUp.findViewById(R.id.relativeLayoutEmail).performClick();
        Activity register = AppHost.next();
        ((EditText) register.findViewById(R.id.registerFirstName)).setText("Tia");
        ((EditText) register.findViewById(R.id.registerLastName)).setText("Tour");
        ((EditText) register.findViewById(R.id.registerEmail)).setText(AppHost.uniqueEmail("tour"));
        ((EditText) register.findViewById(R.id.registerPassword)).setText("tour1234");
        register.findViewById(R.id.registerButton).performClick();
        AppHost.settle();
        // The id is read after settle, once registration has stored it; it keys the server lookups
        // below.
        String me = prefs.getUserID();
        Activity main = AppHost.next();
        assertEquals(SNFragmentsContainerActivity.class, main.getClass());
        AppHost.settle();
        Activity wizard = AppHost.next();
        // The main screen starts first, and the onboarding wizard then opens on top of it in
        // SNInternalFragmentContainerActivity.
        assertEquals(SNInternalFragmentContainerActivity.class, wizard.getClass());
        AppHost.settle();

        leagueBadge(wizard, "Valley Cup").performClick();
        AppHost.settle();
        assertEquals("Unfollow", leagueBadge(wizard, "Valley Cup").getText().toString());
        // Following the league flips its badge to Unfollow and adds league id 12 to the user's
        // favLeagues on the server.
        assertTrue(serverUserSet(me, "favLeagues").contains("12"));

        wizard.findViewById(R.id.rl_next).performClick();
        AppHost.settle();
        assertEquals("Celebrities", ((TextView) wizard.findViewById(R.id.title)).getText().toString());
        // On the celebrities step, the btnUnfollow view in Max Pundit's row follows him, which
        // puts 41 into the server's following set.
        rowWith(wizard.getWindow().getDecorView(), "Max Pundit").findViewById(R.id.btnUnfollow).performClick();
        AppHost.settle();
        assertTrue(serverUserSet(me, "following").contains("41"));

        wizard.findViewById(R.id.rl_next).performClick();
        AppHost.settle();
        assertEquals("Similar to you", ((TextView) wizard.findViewById(R.id.title)).getText().toString());
        rowWith(wizard.getWindow().getDecorView(), "Lee Fanning").findViewById(R.id.btnUnfollow).performClick();
        AppHost.settle();
        assertTrue(serverUserSet(me, "following").contains("42"));

        // Back on this step the list is loaded again from its first page: Lee, now followed, has left it.
        wizard.findViewById(R.id.rl_next).performClick();
        AppHost.settle();
        wizard.findViewById(R.id.backButtonContainer).performClick();
        AppHost.settle();
        assertEquals("Similar to you", ((TextView) wizard.findViewById(R.id.title)).getText().toString());
        // The lookup is limited to the SNFriendOfFriendFragment view, so text left on another step
        // cannot satisfy the null check.
        assertNull(AppHost.findText(AppHost.fragment((FragmentActivity) wizard, SNFriendOfFriendFragment.class).getView(), "Lee Fanning"));

        wizard.findViewById(R.id.rl_next).performClick();
        AppHost.settle();
        Switch push = (Switch) wizard.findViewById(R.id.mySwitch);
        assertTrue(push.isShown());
        // Switching push on starts a service whose intent carries the push registration action.
        // The service is not run here; only its intent is checked.
        push.performClick();
        Intent registration = shadowOf(app).getNextStartedService();
        assertEquals("com.google.android.c2dm.intent.REGISTRATION", registration.getAction());

        assertEquals("Finish", ((TextView) wizard.findViewById(R.id.tv_next)).getText().toString());
        wizard.findViewById(R.id.rl_next).performClick();
        assertTrue(wizard.isFinishing());
        // Finish closes the wizard and starts no other screen; the side menu now lists the league
        // followed in the first step.
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertTrue(menuTitles().contains("Valley Cup"));
    }

    @Test
    public void editSportsFollowsAndUnfollowsALeague() throws Exception {
        String[] user = freshUser();
        Activity main = openMain(user);
        // A new account follows no league, so this check makes the later assertion depend on the
        // tap.
        assertFalse(menuTitles().contains("Valley Cup"));
        clickMenu(main, "Edit Sports");
        AppHost.settle();
        View football = rowWith(main.getWindow().getDecorView(), "Football");
        // The Football row's parent is the sports ListView. An item click there shows that sport's
        // leagues, and idle(0) lets them appear.
        ListView leagues = (ListView) football.getParent();
        leagues.performItemClick(football, leagues.getPositionForView(football), 0);
        AppHost.idle(0);

        TextView badge = leagueBadge(main, "Valley Cup");
        assertEquals("Follow", badge.getText().toString());
        // Follow and then Unfollow: each tap changes the badge text, the server's favLeagues and
        // the side menu together, and this test checks all three after each tap.
        badge.performClick();
        AppHost.settle();
        assertEquals("Unfollow", leagueBadge(main, "Valley Cup").getText().toString());
        assertTrue(serverUserSet(user[0], "favLeagues").contains("12"));
        assertTrue(menuTitles().contains("Valley Cup"));

        leagueBadge(main, "Valley Cup").performClick();
        AppHost.settle();
        assertEquals("Follow", leagueBadge(main, "Valley Cup").getText().toString());
        assertFalse(serverUserSet(user[0], "favLeagues").contains("12"));
        assertFalse(menuTitles().contains("Valley Cup"));
    }

    @Test
    public void pushSwitchRegistersAndUnregistersTheDevice() throws Exception {
        // Cleared so that the notifications screen starts with the switch off, as the first
        // assertion expects.
        prefs.setSuccessFullyRegistered(false);
        String[] user = freshUser();
        openMain(user);
        Activity notifications = openNotifications();
        Switch push = (Switch) notifications.findViewById(R.id.mySwitch);
        assertFalse(push.isChecked());

        push.performClick();
        // The service started by the click runs in full, and settleUntil is given the condition
        // that ends the wait, because the registration finishes after later queued work.
        AppHost.runGcmService(shadowOf(app).getNextStartedService());
        AppHost.settleUntil(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return prefs.getIsNotificationRegistered();
            }
        });
        // Exactly one device is now stored for the user on the server.
        assertEquals(1, serverUserSet(user[0], "devices").size());
        notifications.finish();
        // A fresh notifications screen shows the state that was stored, not the switch that was
        // just clicked.
        notifications = openNotifications();
        push = (Switch) notifications.findViewById(R.id.mySwitch);
        assertTrue(push.isChecked());

        push.performClick();
        AppHost.runGcmService(shadowOf(app).getNextStartedService());
        AppHost.settleUntil(new BooleanSupplier() {
            public boolean getAsBoolean() {
                // Unregistration is complete only when the preference is cleared and the server's
                // devices set is empty; both are needed.
                return !prefs.getIsNotificationRegistered() && serverUserSet(user[0], "devices").isEmpty();
            }
        });
        notifications.finish();
        notifications = openNotifications();
        assertFalse(((Switch) notifications.findViewById(R.id.mySwitch)).isChecked());
    }

    @Test
    public void tourFromMoreOpensWithItsEntryPointAndGoesBack() throws Exception {
        Activity main = openMain(freshUser());
        clickMenu(main, "More");
        main.findViewById(R.id.relativeLayoutTour).performClick();
        // The tour button stores More as the entry point before the tour opens.
        assertEquals("More", prefs.getAppEntryPoint());
        Activity tour = AppHost.next();
        assertEquals(SNHotGamesFragment_tour.class, tour.getClass());
        // For a More entry, the positive button closes the tour and starts no other screen.
        clickDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(tour.isFinishing());
        assertNull(shadowOf(app).peekNextStartedActivity());
    }

    /** The match tour's Share asks the server for the match's share text and hands on to the share menu. */
    @Test
    public void matchTourSharesItsMatch() throws Exception {
        openMain(freshUser());
        // Set after openMain, because openMain sets the entry point to Get Started.
        prefs.setAppEntryPoint("More");
        Intent intent = new Intent(app, SNMatchChallengesActivity_tour.class).putExtra("match_object_id", "1002");
        Activity match = Robolectric.buildActivity(SNMatchChallengesActivity_tour.class, intent).setup().get();
        AppHost.idle(2000);
        ((ListView) match.findViewById(R.id.listview_match)).getChildAt(0).findViewById(R.id.textview_share).performClick();
        AppHost.settle();
        // The share tap starts SNInviteMenuActivity with a share prompt as its title; the text
        // fetched from the server is kept in the static SNInvitationMessage.
        assertEquals("Select an option to share via:", AppHost.nextIntent(SNInviteMenuActivity.class).getStringExtra("activityTitle"));
        assertTrue(SNInvitationMessage.getmInvitationMessageForShare().getTitleString().startsWith("Shared: the match"));
    }

    // ------------------------------------------------------------------ rules

    /**
     * The end dialog of the match tour goes where the entry point says: back after More,
     * onboarding after the celebrity sign-up (any other entry point: sign-up, as in the first test).
     */
    @Test
    public void tourEndGoesWhereTheEntryPointSays() {
        // Each case pairs an entry point with the class name of the activity the end dialog should
        // start; null means none.
        String[][] cases = {
                {"More", null},
                {"CelebArea", SNInternalFragmentContainerActivity.class.getName()}};
        for (String[] c : cases) {
            prefs.setAppEntryPoint(c[0]);
            Intent intent = new Intent(app, SNMatchChallengesActivity_tour.class).putExtra("match_object_id", "1002");
            Activity match = Robolectric.buildActivity(SNMatchChallengesActivity_tour.class, intent).setup().get();
            AppHost.idle(2000);
            ListView challenges = (ListView) match.findViewById(R.id.swipeList);
            tapRevealed(challenges, R.id.celebButton);
            tapRevealed(challenges, R.id.acceptRaiseButton);
            tapRevealed(challenges, R.id.privateButton);
            clickDialog(DialogInterface.BUTTON_NEGATIVE);
            // getNextStartedActivity removes the intent it returns, so the next case starts with
            // no intent left from this one.
            Intent next = shadowOf(app).getNextStartedActivity();
            assertEquals(c[0], c[1], next == null ? null : next.getComponent().getClassName());
            // More finishes the match screen; CelebArea leaves it open under the onboarding
            // wizard.
            assertEquals(c[0], !"CelebArea".equals(c[0]), match.isFinishing());
        }
    }

    /** Only 20 nuts reacts on the tour's challenge screen; the amount returned picks the bundled file. */
    @Test
    public void challengeAmountPicksTheBundledFile() {
        prefs.setAppEntryPoint(BYBPreferences.TourLaunchedFrom.TourLaunchedFromGetStarted.Value());
        Activity tour = Robolectric.buildActivity(SNHotGamesFragment_tour.class).setup().get();
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        ListView games = (ListView) tour.findViewById(R.id.swipeList);
        // Tapping team A's logo also gives the row 10 nuts, just as the swipe did in the first
        // test.
        games.getChildAt(1).findViewById(R.id.imgBtnTeamLogoA).performClick();
        AppHost.idle(1000);
        assertEquals("10", nutsOnTeamA(games, 1));
        games.getChildAt(1).findViewById(R.id.leftView).findViewById(R.id.textview_send).performClick();
        Activity challenge = AppHost.next();
        // The dialog before and after the tap on 50 is the same object, which proves that the tap
        // opened no dialog.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        GridView amounts = (GridView) challenge.findViewById(R.id.gridview_challenge);
        amounts.getChildAt(2).findViewById(R.id.textview_challenge).performClick();
        assertEquals("50", ((TextView) amounts.getChildAt(2).findViewById(R.id.textview_challenge)).getText().toString());
        assertTrue(before == ShadowAlertDialog.getLatestAlertDialog());

        // Each result is delivered as if the challenge screen had returned RESULT_OK, and team A
        // then shows amount plus 10: 25 gives 35, 150 gives 160, 300 gives 310.
        for (int amount : new int[] {25, 150, 300}) {
            shadowOf(tour).receiveResult(new Intent(tour, ChallengeActivity_tour.class), Activity.RESULT_OK,
                    new Intent().putExtra("challenge_value", amount).putExtra("teamName", "Detroit Pistons"));
            AppHost.idle(1000);
            assertEquals(String.valueOf(amount + 10), nutsOnTeamA(games, 1));
            assertEquals("Update Challenge", sendText(games, 1));
        }
    }

    // ------------------------------------------------------------------ helpers

    /** Registers a new account on the stand-in server; returns its id and token. */
    private static String[] freshUser() {
        // Index 0 of the result is the user id that serverUserSet and the other lookups use.
        return AppHost.newUser(AppHost.uniqueEmail("tour"), "tour1234", "Tess", "Tour");
    }

    /** Starts the app with the user's stored login: splash, welcome (ping), then the main screen. */
    private Activity openMain(String[] user) {
        // The Get Started entry point is set before start-up. The null check proves that start-up
        // ended on the main screen with nothing else queued.
        prefs.setAppEntryPoint(BYBPreferences.TourLaunchedFrom.TourLaunchedFromGetStarted.Value());
        Activity main = AppHost.mainScreen(user);
        assertNull(shadowOf(app).peekNextStartedActivity());
        return main;
    }

    private Activity openNotifications() {
        // The side menu is reached through a static on SNBaseManuActivity, and its activity is the
        // main screen currently open.
        Activity main = SNBaseManuActivity.getMenue().getActivity();
        clickMenu(main, "More");
        main.findViewById(R.id.relativeLayoutNotification).performClick();
        Activity notifications = AppHost.next();
        assertEquals(SNNotificationActivity.class, notifications.getClass());
        return notifications;
    }

    /** A set field (favLeagues, following, devices) of a user as the stand-in server stores it. */
    @SuppressWarnings("unchecked")
    private static Collection<String> serverUserSet(String userId, String field) {
        try {
            // Reads the private users map, keyed by user id, then the named field of one user. An
            // unknown id yields a null user and a NullPointerException on the next line.
            Field users = AppHost.server().getClass().getDeclaredField("users");
            users.setAccessible(true);
            Object user = ((Map<String, Object>) users.get(AppHost.server())).get(userId);
            Field f = user.getClass().getDeclaredField(field);
            f.setAccessible(true);
            // The set is copied, so later server changes do not alter the value that a test has
            // already taken.
            return new ArrayList<String>((Collection<String>) f.get(user));
        } catch (ReflectiveOperationException e) {
            // A missing or renamed field is thrown as IllegalStateException, so the test fails at
            // that point.
            throw new IllegalStateException(e);
        }
    }

    private static List<String> menuTitles() {
        // Each row is built anew from the adapter with no view to reuse, so rows scrolled off
        // screen are listed too.
        ListView menu = SNBaseManuActivity.getMenue().getListView();
        List<String> titles = new ArrayList<String>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            titles.addAll(AppHost.visibleTexts(menu.getAdapter().getView(i, null, menu)));
        }
        return titles;
    }

    /** Opens the side menu with the header's menu button and taps the row with the title. */
    private static void clickMenu(Activity main, String title) {
        // The menu button sits in the action bar's custom view, not in the activity layout.
        main.getActionBar().getCustomView().findViewById(R.id.menu).performClick();
        ListView menu = SNBaseManuActivity.getMenue().getListView();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            View row = menu.getAdapter().getView(i, null, menu);
            if (AppHost.visibleTexts(row).contains(title)) {
                // The click gets the row, its index and the adapter's id, as the list's listener
                // would on a real tap.
                menu.performItemClick(row, i, menu.getAdapter().getItemId(i));
                AppHost.idle(0);
                return;
            }
        }
        // A title that no row shows fails the test here.
        throw new AssertionError("no menu row " + title);
    }

    private static TextView leagueBadge(Activity activity, String league) {
        // The badge is the btn_match_badge inside the list row that shows the league's name.
        return (TextView) rowWith(activity.getWindow().getDecorView(), league).findViewById(R.id.btn_match_badge);
    }

    private static void clickDialog(int which) {
        // It always clicks the most recent dialog, and idle(0) then runs what that click queued.
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        AppHost.idle(0);
    }

    private static String nutsOnTeamA(ListView games, int position) {
        TextView nuts = (TextView) games.getChildAt(position).findViewById(R.id.imgBtnUserborderA);
        // Returns null when the count is hidden, so an expected "10" fails rather than matching
        // text left over from before.
        return nuts.getVisibility() == View.VISIBLE ? nuts.getText().toString() : null;
    }

    private static String sendText(ListView games, int position) {
        return ((TextView) games.getChildAt(position).findViewById(R.id.leftView).findViewById(R.id.textview_send)).getText().toString();
    }

    /** Swipes the first challenge row to the left and taps a button of the options it uncovers. */
    private static void tapRevealed(ListView challenges, int buttonId) {
        // Swiping to the left uncovers the buttons behind the first row.
        swipe(challenges, 0, false);
        View row = challenges.getChildAt(0);
        View front = row.findViewById(R.id.frontview);
        View button = row.findViewById(buttonId);
        assertTrue(button.isShown());
        int[] frontAt = new int[2];
        int[] buttonAt = new int[2];
        front.getLocationInWindow(frontAt);
        button.getLocationInWindow(buttonAt);
        // The button's left edge must lie at or past the right edge of the front view. For a front
        // at x 0 with width 800, the button must start at 800 or more.
        assertTrue("the button lies under the row", buttonAt[0] >= frontAt[0] + front.getWidth());
        button.performClick();
        AppHost.idle(0);
    }

    /** Drags a row sideways across half the list, as a finger does. */
    private static void swipe(ListView list, int position, boolean right) {
        // The adapter position becomes a child index by subtracting the first visible position;
        // every caller here passes a position on screen.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        float y = row.getTop() + row.getHeight() / 2f;
        float from = list.getWidth() / 2f;
        // For a list 1080 wide, a swipe to the right runs from 540 to 1079 in five moves of about
        // 108 pixels each; a swipe to the left ends at 1.
        float to = right ? list.getWidth() - 1 : 1;
        // The event times come from uptimeMillis, so they fit the clock that Robolectric's looper
        // uses.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from + (to - from) * i / 5, y, 0));
        }
        // The up event is sent 60 ms after the down, 10 ms after the last move, so the gesture
        // reads as one drag.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, to, y, 0));
        AppHost.idle(0);
    }

    /** The text of the tour's call-out on screen, or null. */
    private static String popupText() {
        // Only the latest popup is checked; if it is missing or dismissed, the result is null and
        // the caller's assertion fails with null as its message.
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (window == null || !window.isShowing()) {
            return null;
        }
        List<String> texts = AppHost.visibleTexts(window.getContentView());
        // The first visible text of the popup is taken as its call-out.
        return texts.isEmpty() ? null : texts.get(0);
    }

    /** The list row (child of a list view) that shows the text, among the shown views under root. */
    private static View rowWith(View root, String text) {
        View row = AppHost.findText(root, text);
        // Climbs from the view with the text up to the direct child of the nearest list. If the
        // text is not found, or it lies in no list, row ends as null and the assertion below
        // fails.
        while (row != null && !(row.getParent() instanceof AbsListView)) {
            row = (View) row.getParent();
        }
        assertNotNull("no row " + text, row);
        return row;
    }
}
