/*
 * Robolectric tests that drive the app from its main screen through purchases, push routing, push
 * registration, how-to videos, info pages, badges and reply intents. Each test builds a new
 * account and main screen with AppHost, acts through clicks, broadcasts or intents, then calls
 * AppHost.settle or idle so asynchronous server calls and posted tasks finish before anything is
 * checked. Some state is shared across the whole process: the SNGCMUtility singleton, the stored
 * push flags and the shadow dialog record. That state is reset before every test, and the push
 * flags again after, so tests can run in any order. Helpers build the push intents, the reply
 * intent and the running-task list that the app reads to choose between a dialog and a system
 * notification.
 */
package com.renravex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;
import com.renravex.AppHost;
import com.android.volley.toolbox.ImageLoader;
import com.renravex.R;
import com.renravex.activities.BadgeActivity;
import com.renravex.activities.BuyNuts;
import com.renravex.activities.SNActivityVideoList;
import com.renravex.activities.SNChallengesActivity;
import com.renravex.activities.SNChatActivity;
import com.renravex.activities.SNFragmentsContainerActivity;
import com.renravex.activities.SNHowToActivity;
import com.renravex.activities.SNMatchChallengesActivity;
import com.renravex.activities.SNOtherProfileActivity;
import com.renravex.activities.TCActivity;
import com.renravex.customviews.customControll.SNViewChatControll;
import com.renravex.inappbilling.util.IabHelper;
import com.renravex.modals.NonLeakingWebView;
import com.renravex.utility.Constants;
import com.renravex.utility.SNGCMUtility;
import com.renravex.volleyHelper.SNConnectionProvider;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Buy nuts, push messages and device registration, how-to videos, info pages, badges and
 * the Messenger reply, each from the app's main screen (or the way the host reaches it).
 */
@RunWith(RobolectricTestRunner.class)
public class ServicesJobsTest {

    /** The push helper is a process-wide singleton holding the first activity it was given. */
    @Before
    public void fresh() throws Exception {
        // Nulling the static instance means the next SNGCMUtility.getInstance call builds a new
        // helper, instead of reusing one tied to an activity from an earlier test.
        AppHost.setStatic(SNGCMUtility.class, "gcmUtility", null);
        // Clearing the record means getLatestAlertDialog returns only dialogs shown in this test,
        // or null when none was shown; later null and identity checks depend on that.
        ShadowAlertDialog.reset();
        // Starting with push off is what lets the registration test assert that no registration
        // service is started when the main screen first opens.
        pushOff();
    }

    /** The push flag is kept in a process-wide preferences object: leave it off for other tests. */
    @After
    public void pushOff() {
        // The two flags are always written as a pair: not registered together with unregistered
        // describes push being fully off.
        AppHost.prefs().setSuccessFullyRegistered(false);
        AppHost.prefs().setSuccessFullyUnRegistered(true);
    }

    // ------------------------------------------------------------------ buy nuts (J25)

    @Test
    public void buyNutsFromTheMoreMenu() throws Exception {
        // A new account per test keeps balances, follows and devices from other tests out of the
        // checks.
        SNFragmentsContainerActivity main = AppHost.mainScreen(freshUser());
        AppHost.menu(main, "More");
        // The buy row can only be clicked once the More menu has been opened on the line above.
        main.findViewById(R.id.relativeLayoutBuyBalls).performClick();
        // AppHost.next takes the activity that the click just started.
        Activity buy = AppHost.next();
        assertEquals(BuyNuts.class, buy.getClass());
        GridView packs = (GridView) buy.findViewById(R.id.purchase_gridview);
        // Six packs are listed; the text check below looks for the first pack's amount and the
        // highest price label.
        assertEquals(6, packs.getAdapter().getCount());
        List<String> texts = AppHost.visibleTexts(buy);
        assertTrue(texts.toString(), texts.contains("+500") && texts.contains("Buy for $64.99"));
        TextView balance = (TextView) buy.findViewById(R.id.textViewBall);
        // The balance is read before buying, so the checks below compare against it rather than
        // against a fixed number.
        int before = Integer.parseInt(balance.getText().toString());

        // This first click happens with no test purchase response set, so the purchase never
        // completes.
        packs.getChildAt(0).findViewById(R.id.purchaseArea).performClick();
        AppHost.settle();
        assertEquals("unpaid: nothing credited", String.valueOf(before), balance.getText().toString());

        // The test response answers the next purchase of this product id. System.nanoTime gives
        // each run a distinct order id.
        IabHelper.setTestPurchaseResponse("com.renravex.txtball129", "GPA.svc-" + System.nanoTime());
        try {
            packs.getChildAt(0).findViewById(R.id.purchaseArea).performClick();
            AppHost.settle();
        } finally {
            // The response is cleared in finally, so a later purchase is never answered
            // automatically, even if the click throws.
            IabHelper.setTestPurchaseResponse(null, null);
        }
        // The first pack credits 500: a balance of 120 before the purchase must read 620 after it.
        assertEquals(String.valueOf(before + 500), balance.getText().toString());
        assertEquals("500 nuts purchased", ShadowToast.getTextOfLatestToast());
    }

    // ------------------------------------------------------------------ push messages (N1)

    @Test
    public void eachPushCodeLeadsToItsScreen() throws Exception {
        String[] me = freshUser();
        SNFragmentsContainerActivity main = AppHost.mainScreen(me);
        // Registering first means pushes reach GCMIntentService on a device the server knows.
        registerForPush(main, me);
        // With the main screen on top, a push shows an in-app dialog rather than a system
        // notification.
        inFront("com.renravex", SNFragmentsContainerActivity.class.getName());
        Application app = RuntimeEnvironment.getApplication();
        // Each row holds a push code, the activity it must open, the extra key and that extra's
        // expected value. The three c: codes share challenge 77 and differ only in tab: s gives 3,
        // p gives 1, r gives 4. The tab ids are Integers, not Strings, because assertEquals
        // compares with equals.
        Object[][] cases = {
                {"f:p:2", SNOtherProfileActivity.class, "user_id", "2"},
                {"f:c:2", SNChatActivity.class, Constants.SEND_TO_ID, "2"},
                {"m:c:1001", SNChatActivity.class, Constants.SEND_TO_ID, "1001"},
                {"m:b:1001", SNMatchChallengesActivity.class, "match_object_id", "1001"},
                {"c:s:77", SNChallengesActivity.class, "tabID", 3},
                {"c:p:77", SNChallengesActivity.class, "tabID", 1},
                {"c:r:77", SNChallengesActivity.class, "tabID", 4},
        };
        for (Object[] c : cases) {
            // The dialog's message must be the alert text that was sent with the push.
            AlertDialog dialog = push("about " + c[0], (String) c[0]);
            assertEquals("about " + c[0], shadowOf(dialog).getMessage());
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            AppHost.settle();
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only the activity its own click opened.
            Intent opened = shadowOf(app).getNextStartedActivity();
            assertNotNull("nothing opened for " + c[0], opened);
            // The assertion message is the push code, so a failure shows which row went wrong.
            assertEquals(String.valueOf(c[0]), ((Class<?>) c[1]).getName(), opened.getComponent().getClassName());
            assertEquals(String.valueOf(c[0]), c[3], opened.getExtras().get((String) c[2]));
        }

        // With another app in front the message also becomes a system notification that opens
        // the running main screen.
        inFront("com.android.launcher", "com.android.launcher.Launcher");
        // The launcher is now on top, so this push takes the notification path instead of the
        // dialog path.
        push("You won a challenge", "c:r:78");
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        // Exactly one notification is expected: the earlier pushes, sent while the app was in
        // front, posted none.
        assertEquals(1, notifications.size());
        assertEquals("You won a challenge", String.valueOf(notifications.get(0).tickerText));
        // getSavedIntent returns the intent wrapped inside the notification's PendingIntent.
        Intent tap = shadowOf(notifications.get(0).contentIntent).getSavedIntent();
        assertEquals(SNFragmentsContainerActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void aChatPushUpdatesTheOpenChat() throws Exception {
        String[] me = freshUser();
        String[] friend = freshUser();
        // The friend follows this user before any messages are exchanged.
        AppHost.follow(friend, me[0]);
        SNFragmentsContainerActivity main = AppHost.mainScreen(me);
        registerForPush(main, me);
        // The chat screen is reported as the top task, which is the case where a push for that
        // chat should not raise a new dialog.
        inFront("com.renravex", SNChatActivity.class.getName());

        // Tapping the positive button on this first dialog opens the chat with the friend.
        push("Serv Tester wrote to you", "f:c:" + friend[0]).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        Activity chat = AppHost.next();
        AppHost.settle();
        assertEquals(SNChatActivity.class, chat.getClass());
        // This dialog is kept so the later check can tell, by identity, whether a new dialog
        // appeared.
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();

        String text = "Fancy a rematch " + System.nanoTime();
        // The friend posts the message to the server first; the push that follows only announces
        // it.
        AppHost.call("POST", "comments/private", friend, new JSONObject().put("reply_to_user_id", me[0]).put("comment", text));
        push("Serv Tester: " + text, "f:c:" + friend[0]);
        AppHost.settle();
        // Reference equality means no newer dialog replaced the one recorded above.
        assertTrue("no dialog over the open chat", ShadowAlertDialog.getLatestAlertDialog() == shown);
        // The shadow list view builds its rows only on populateItems, so without this call the new
        // message would not be among the visible texts.
        shadowOf(((SNViewChatControll) chat.findViewById(R.id.viewChatControll)).getChatListView()).populateItems();
        assertTrue(AppHost.visibleTexts(chat).toString(), AppHost.visibleTexts(chat).contains(text));

        // The same for an open match chat: the push names the match.
        push("New message on the match", "m:c:1001").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle();
        // The chat screen is still the reported top task, so the match chat opened here gets the
        // same treatment for its push.
        Activity matchChat = AppHost.next();
        AppHost.settle();
        String said = "What a goal " + System.nanoTime();
        // The match id matches the one in the push code m:c:1001.
        AppHost.call("POST", "comments/match", friend, new JSONObject().put("match_id", "1001").put("comment", said));
        push("Serv Tester: " + said, "m:c:1001");
        AppHost.settle();
        shadowOf(((SNViewChatControll) matchChat.findViewById(R.id.viewChatControll)).getChatListView()).populateItems();
        assertTrue(AppHost.visibleTexts(matchChat).toString(), AppHost.visibleTexts(matchChat).contains(said));
    }

    // ------------------------------------------------------------------ device registration (N2)

    @Test
    public void deviceRegistersAndUnregistersWithTheServer() throws Exception {
        final String[] me = freshUser();
        SNFragmentsContainerActivity main = AppHost.mainScreen(me);
        final Application app = RuntimeEnvironment.getApplication();
        // With the flag off, opening the main screen starts no registration service.
        assertNull("push off: no registration at start", shadowOf(app).getNextStartedService());

        final String regId = registerForPush(main, me);
        assertTrue(GCMRegistrar.isRegisteredOnServer(app));

        // With the stored flag on, the next start of the main screen registers by itself.
        AppHost.setStatic(SNGCMUtility.class, "gcmUtility", null);
        // The main screen is started without registerForPush; with the flag stored and the
        // singleton cleared, it must request registration by itself.
        Robolectric.buildActivity(SNFragmentsContainerActivity.class).setup();
        Intent again = shadowOf(app).getNextStartedService();
        assertEquals("com.google.android.c2dm.intent.REGISTRATION", again.getAction());
        // This second registration is run through to the end before unregistering, so nothing from
        // it is still pending afterwards.
        AppHost.runGcmService(again);
        AppHost.settle();

        // Unregistering starts another GCM service intent, which the next line runs by hand.
        SNGCMUtility.getInstance(null).unregisterDevice();
        AppHost.runGcmService(shadowOf(app).getNextStartedService());
        // Both conditions are waited for together, because the server's device list and the stored
        // flag change in separate steps.
        AppHost.settleUntil(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return !AppHost.server().devices(me[0]).contains(regId) && !AppHost.prefs().getIsNotificationRegistered();
            }
        });
        assertFalse(GCMRegistrar.isRegisteredOnServer(app));
        // After unregistration GCMRegistrar reports an empty registration id.
        assertEquals("", GCMRegistrar.getRegistrationId(app));
    }

    // ------------------------------------------------------------------ how-to videos (J27)

    @Test
    public void howToVideosFromTheMoreMenu() throws Exception {
        SNFragmentsContainerActivity main = AppHost.mainScreen(freshUser());
        AppHost.menu(main, "More");
        // The view id is used exactly as it is spelled in the app's resources.
        main.findViewById(R.id.relativeLayoutViddeo).performClick();
        Activity videos = AppHost.next();
        AppHost.settle();
        assertEquals(SNActivityVideoList.class, videos.getClass());
        List<String> texts = AppHost.visibleTexts(videos);
        assertTrue(texts.toString(), texts.contains("How to pick") && texts.contains("How to challenge"));

        ListView list = (ListView) videos.findViewById(R.id.videoList);
        // Index 1 is the second video row. Its page name, howto-challenge, is appended to
        // VIDEO_PAGE_URL in the check below.
        list.getChildAt(1).findViewById(R.id.videoListItemContainer).performClick();
        Activity player = AppHost.next();
        assertEquals(SNHowToActivity.class, player.getClass());
        WebView web = (WebView) player.findViewById(R.id.howToWebView);
        assertEquals(SNHowToActivity.VIDEO_PAGE_URL + "howto-challenge", shadowOf(web).getLastLoadedUrl());
    }

    // ------------------------------------------------------------------ info pages (J28)

    @Test
    public void infoPagesLoadThePageTheirKeyNames() throws Exception {
        SNFragmentsContainerActivity main = AppHost.mainScreen(freshUser());
        AppHost.menu(main, "More");
        // Each row holds the menu view id, the title the page must show and the URL it must load.
        Object[][] rows = {
                {R.id.relativeLayoutFAQ, "FAQ", "http://app-site.example/index.php/faq/"},
                {R.id.relativeLayoutAbout, "About", "http://app-site.example/index.php/about-us/"},
                {R.id.relativeLayoutTC, "Terms & Conditions", "http://app-site.example/index.php/terms-of-use/"},
                {R.id.relativeLayoutPP, "Privacy Policy", "http://app-site.example/index.php/privacy-policy-2/"},
        };
        for (Object[] row : rows) {
            main.findViewById((Integer) row[0]).performClick();
            // Robolectric records the started intent but does not create the activity, so the test
            // builds TCActivity from that intent itself.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(TCActivity.class.getName(), intent.getComponent().getClassName());
            ActivityController<TCActivity> controller = Robolectric.buildActivity(TCActivity.class, intent);
            // The factory has to be set before setup, because the layout is inflated during
            // creation. Setting it later would leave a plain web view, and the cast below would
            // fail.
            controller.get().getLayoutInflater().setFactory2(new RecordingWebViews());
            TCActivity page = controller.setup().get();
            RecordingWebView web = (RecordingWebView) page.findViewById(R.id.webView);
            // The first URL requested is the page picked from the menu.
            assertEquals(row[2], web.requested.get(0));
            assertTrue(AppHost.visibleTexts(page).toString(), AppHost.visibleTexts(page).contains(row[1]));
        }
    }

    /** The info page's web view, recording each URL it is asked to load (none is fetched). */
    public static class RecordingWebView extends NonLeakingWebView {
        /**
         * The list is filled in call order, and the test reads it directly.
         */
        final List<String> requested = new ArrayList<String>();

        public RecordingWebView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void loadUrl(String url) {
            requested.add(url);
            // The request is still passed on to the normal web view after it is recorded.
            super.loadUrl(url);
        }
    }

    /**
     * An inflater factory that puts a RecordingWebView wherever the layout names
     * NonLeakingWebView. Returning null for any other tag leaves those views to the inflater's
     * usual creation.
     */
    private static class RecordingWebViews implements LayoutInflater.Factory2 {
        @Override
        public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
            // The tag is compared with the fully qualified class name, as it appears in the
            // layout.
            return NonLeakingWebView.class.getName().equals(name) ? new RecordingWebView(context, attrs) : null;
        }

        @Override
        public View onCreateView(String name, Context context, AttributeSet attrs) {
            // The older single-view callback forwards here with no parent.
            return onCreateView(null, name, context, attrs);
        }
    }

    // ------------------------------------------------------------------ badges (J30)

    /** Nothing in the app opens BadgeActivity: the host starts it. Each badge shows its name, and its image or, not yet earned, its disabled image. */
    @Test
    public void badgesShowWhatTheServerLists() throws Exception {
        String[] me = freshUser();
        // This tip is placed before the badge screen opens; it is what makes the first listed
        // badge earned in the image checks below.
        AppHost.callOk("POST", "tips.json", me, new JSONObject().put("amount", "0").put("betTeamId", "101").put("matchId", "1001"));
        AppHost.mainScreen(me);
        // No click opens this screen, so it is built and set up directly.
        Activity badges = Robolectric.buildActivity(BadgeActivity.class).setup().get();
        AppHost.settle();
        GridView grid = (GridView) badges.findViewById(R.id.bedgeView);
        // The badge list is fetched from the server separately, so the grid can be compared
        // against it.
        JSONArray listed = AppHost.call("GET", "badges.json", me, null).getJSONArray("data");
        assertEquals(listed.length(), grid.getAdapter().getCount());
        for (int i = 0; i < listed.length(); i++) {
            // Passing null as the convert view makes getView build a new row for every index.
            assertEquals(listed.getJSONObject(i).getString("name"), AppHost.text(grid.getAdapter().getView(i, null, grid), R.id.tv_line));
        }
        // A second settle lets the badge image requests finish, so the cache reflects them.
        AppHost.settle();
        ImageLoader images = SNConnectionProvider.getImageLoader();
        JSONObject pick = listed.getJSONObject(0), challenge = listed.getJSONObject(1); // earned, not earned
        // Volley's cache key includes the requested size; looking up 0 by 0 only matches images
        // requested without a size limit.
        assertTrue(images.isCached(pick.getString("smallImageURL"), 0, 0) && !images.isCached(pick.getString("disabledSmallImageURL"), 0, 0));
        assertTrue(images.isCached(challenge.getString("disabledSmallImageURL"), 0, 0) && !images.isCached(challenge.getString("smallImageURL"), 0, 0));
    }

    // ------------------------------------------------------------------ Messenger reply (N8)

    @Test
    public void messengerReplyOpensWhatItsCodeNames() throws Exception {
        AppHost.mainScreen(freshUser());
        inFront("com.renravex", SNFragmentsContainerActivity.class.getName());
        Application app = RuntimeEnvironment.getApplication();

        // The metadata SNPrivateChallengeActivity shares with a match's challenge.
        String shared = new JSONObject().put("aps", new JSONObject().put("alert", "See the match?"))
                .put("uid", "2").put("sc", "m:b:1001").toString();
        // The metadata carries an alert and an sc code just as a push does, and it is handled when
        // the main screen starts.
        Robolectric.buildActivity(SNFragmentsContainerActivity.class, messengerReply(shared)).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("See the match?", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the tasks posted by the button click, so the started intent is recorded
        // before it is checked.
        AppHost.idle(0);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SNMatchChallengesActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1001", opened.getStringExtra("match_object_id"));

        // A plain shared image carries only the app's tag: no dialog.
        ShadowAlertDialog.reset();
        // This metadata has no sc code, so no dialog is shown.
        Robolectric.buildActivity(SNFragmentsContainerActivity.class, messengerReply("{ \"image\" : \"from Renravex\" }")).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /**
     * Builds the pick intent a Messenger reply delivers: the platform thread category plus the
     * metadata extra, aimed at the main screen class.
     */
    private static Intent messengerReply(String metadata) {
        Intent pick = new Intent(Intent.ACTION_PICK);
        pick.setClass(RuntimeEnvironment.getApplication(), SNFragmentsContainerActivity.class);
        pick.addCategory("com.facebook.orca.category.PLATFORM_THREAD_20150314");
        pick.putExtra("com.facebook.messenger.METADATA", metadata);
        return pick;
    }

    // ------------------------------------------------------------------ helpers

    /**
     * Turns push on as the notification switch does (SNGCMUtility.startRegister), hands GCM's
     * registration to GCMIntentService, and waits until the server holds the device and the app
     * has stored its flag. Returns the registration id.
     */
    private static String registerForPush(SNFragmentsContainerActivity main, final String[] me) {
        Application app = RuntimeEnvironment.getApplication();
        // startRegister only queues the GCM registration service intent; Robolectric records that
        // intent without running it.
        SNGCMUtility.getInstance(main).startRegister();
        Intent registration = shadowOf(app).getNextStartedService();
        assertEquals("com.google.android.c2dm.intent.REGISTRATION", registration.getAction());
        // Running the service intent stores the registration id that is read on the next line.
        AppHost.runGcmService(registration);
        final String regId = GCMRegistrar.getRegistrationId(app);
        // An empty id means registration never completed.
        assertFalse(regId.isEmpty());
        // The wait ends only when the server holds the device and the app has stored its flag,
        // since each is set by a separate step.
        AppHost.settleUntil(new BooleanSupplier() {
            public boolean getAsBoolean() {
                return AppHost.server().devices(me[0]).contains(regId) && AppHost.prefs().getIsNotificationRegistered();
            }
        });
        return regId;
    }

    /** Delivers a GCM message through GCMBroadcastReceiver to GCMIntentService; returns the latest dialog. */
    private static AlertDialog push(String alert, String sc) {
        Application app = RuntimeEnvironment.getApplication();
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE");
        // Setting the package limits delivery to the app's own receiver.
        message.setPackage(app.getPackageName());
        message.putExtra("alert", alert);
        message.putExtra("sc", sc);
        app.sendBroadcast(message);
        // Idling lets the receiver run, and the receiver starts the service that the next line
        // runs.
        AppHost.idle(0);
        AppHost.runGcmService(shadowOf(app).getNextStartedService());
        AppHost.idle(0);
        // When this push raised no dialog, the returned value is an earlier dialog or null;
        // callers compare identities for that reason.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** What ActivityManager.getRunningTasks reports as the task in front. */
    private static void inFront(String pkg, String activity) {
        // Only topActivity is filled in; every other task field keeps its default.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(pkg, activity);
        List<ActivityManager.RunningTaskInfo> tasks = new ArrayList<ActivityManager.RunningTaskInfo>();
        tasks.add(task);
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        // The list replaces any earlier one and stays in effect until inFront is called again.
        shadowOf(manager).setTasks(tasks);
    }

    /** A new account on the stand-in server ("Serv Tester"): {id, token}. */
    private static String[] freshUser() throws Exception {
        // uniqueEmail makes each call a separate account.
        return AppHost.newUser(new JSONObject().put("email", AppHost.uniqueEmail("svc-"))
                .put("firstName", "Serv").put("lastName", "Tester").put("password", "pw123456").put("publicAccount", 1));
    }
}
