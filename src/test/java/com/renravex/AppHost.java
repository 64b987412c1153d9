/*
 * Static helpers that drive the app under Robolectric the way a device and a user would. One
 * server is started lazily and its address is published as a system property. settle() follows
 * every request on the app's Volley queue through a listener added by reflection, and runs the
 * main looper until the current test's requests have finished. launch() and next() turn the
 * intents the app records as started into built activities, one at a time. call() and its wrappers
 * reach the server over plain HTTP to create accounts and read back stored state, while the view
 * helpers walk only visible views, depth first.
 */
package com.renravex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.renravex.activities.SNBaseManuActivity;
import com.renravex.activities.SNFragmentsContainerActivity;
import com.renravex.customviews.TopMenuItemView;
import com.renravex.fragments.SNMenuFragment;
import com.renravex.standin.StandInServer;
import com.renravex.utility.BYBPreferences;
import com.renravex.volleyHelper.SNConnectionProvider;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Starts the app as Android does, under Robolectric: the launcher activity of the manifest, then
 * each activity that the one in front starts.
 */
public final class AppHost {

    /**
     * Null until server() first runs, then kept for the rest of the JVM run; only read and written
     * inside the synchronized server().
     */
    private static StandInServer server;
    /**
     * Each request queued on the watched queue, mapped to the Application that was current when it
     * was queued, so settle can tell this test's requests from an earlier one's. A concurrent map
     * is used because the listener's calls and settle's reads need not run on the same thread.
     */
    private static final Map<Request<?>, Object> inFlight = new ConcurrentHashMap<Request<?>, Object>();
    /**
     * The queue the listener was last added to; a different queue instance gets a listener of its
     * own, the same one is never given a second.
     */
    private static RequestQueue watched;

    private AppHost() {
    }

    /**
     * The stand-in server, started once for the whole run (the app's singletons keep the address
     * they first read), with the setting renravex.server pointing the app at it.
     */
    public static synchronized StandInServer server() {
        // Checked under the class lock, so two callers cannot both start a server.
        if (server == null) {
            try {
                server = StandInServer.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            // Published only after the start succeeded, so the property always names a running
            // server.
            System.setProperty("renravex.server", server.baseUrl());
        }
        return server;
    }

    /** Stores a signed-in user's id and token as the app does after a login. */
    public static void signIn(String userId, String accessToken) {
        // Writes through the same preferences singleton that prefs() returns, so a launch() after
        // this finds the login stored.
        BYBPreferences.getInstance(RuntimeEnvironment.getApplication()).updateUserIDandAccessToken(userId, accessToken);
    }

    /** Runs the main looper until every request the running test sent to the server has been answered and handled. */
    public static void settle() {
        // Without a listener on the current queue nothing would enter inFlight, and the loop below
        // would return at once with replies still outstanding.
        watchQueue();
        // Only the requests sent in the test that runs now (its own Application) are waited for;
        // an earlier test's are cancelled, so a late reply never reaches that test's screens.
        inFlight.entrySet().removeIf(sent -> {
            if (sent.getValue() == RuntimeEnvironment.getApplication()) {
                return false;
            }
            sent.getKey().cancel();
            return true;
        });
        // The deadline is 20 s; each pass runs the looper, checks, then sleeps 10 ms, so roughly
        // two thousand passes at most.
        long end = System.currentTimeMillis() + 20000;
        do {
            // Runs what is already due on the main looper, which is where Volley posts the replies
            // it has received.
            idle(0);
            if (inFlight.isEmpty()) {
                // A handled reply can queue a further request, for example a screen that loads its
                // data after login; this second pass and check catch that before returning.
                idle(0);
                if (inFlight.isEmpty()) {
                    return;
                }
            }
            try {
                // Gives Volley's network threads time to finish before the next pass.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("the server's replies did not arrive");
    }

    private static synchronized void watchQueue() {
        try {
            // Reads the connection singleton's private queue field; if that field were renamed,
            // every settle would throw IllegalStateException.
            Field field = SNConnectionProvider.class.getDeclaredField("mRequestQueue");
            field.setAccessible(true);
            RequestQueue queue = (RequestQueue) field.get(SNConnectionProvider.getInstance());
            if (queue == watched) {
                return;
            }
            watched = queue;
            // The listener is never removed; it stays on the queue for as long as the queue lives.
            queue.addRequestEventListener(new RequestQueue.RequestEventListener() {
                @Override
                public void onRequestEvent(Request<?> request, int event) {
                    // Every queued request is recorded with the current Application, and a
                    // finished one is dropped, whatever its outcome.
                    if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                        inFlight.put(request, RuntimeEnvironment.getApplication());
                    } else if (event == RequestQueue.RequestEvent.REQUEST_FINISHED) {
                        inFlight.remove(request);
                    }
                }
            });
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the launcher, SplashScreen, and lets its handler run. */
    public static Activity launch() {
        // The server starts first so its address is set before the app reads it; the settle that
        // follows cancels an earlier test's requests before the splash sends its own.
        server();
        watchQueue();
        settle();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // setup() takes the activity through create, start and resume; the intent carries the same
        // action and category a launcher sends.
        Activity splash = Robolectric.buildActivity(SplashScreen.class, main).setup().get();
        // One second of looper time; a splash that waited longer than that before starting its
        // next screen would leave next() with nothing to find.
        idle(1000);
        return splash;
    }

    /** Lets the main looper run the given time, then what is due. */
    public static void idle(long millis) {
        // idleFor moves the paused looper's clock forward and runs the tasks that fall due on the
        // way; idle() then runs whatever those tasks posted for the present moment.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Creates and shows the next activity that the app started, or returns null when it started none. */
    public static Activity next() {
        // Each call consumes one recorded intent, so successive calls build successive activities
        // in the order the app started them.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            // The intent needs an explicit component; its class name is loaded and must be an
            // Activity subclass.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle(0);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts a person sees on the activity's window, in layout order. */
    public static List<String> visibleTexts(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }

    private static void collect(View view, List<String> texts) {
        // An INVISIBLE or GONE view hides its whole subtree, so the method returns before looking
        // at any children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextView subclasses such as Button and EditText count too; empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        // Depth first, children in index order, which is what gives the layout order.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    public static void print(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName() + ": " + visibleTexts(activity));
    }

    // ------------------------------------------------------------------ the stand-in server, for set-up and checks

    /**
     * Calls the stand-in server directly, as another user's device would (set-up and checks only):
     * with the user's credential ({id, token}) when given, and the body (a JSONObject or JSON text)
     * when given. Returns the reply, whatever its status.
     */
    public static JSONObject call(String method, String path, String[] user, Object body) {
        try {
            // The path is appended to baseUrl as given, with no separator added in between.
            HttpURLConnection c = (HttpURLConnection) new URL(server().baseUrl() + path).openConnection();
            c.setRequestMethod(method);
            if (user != null) {
                // Sends id:token as UTF-8 bytes, Base64 encoded; for example {"7", "abc"} gives
                // the header Basic NzphYmM=.
                c.setRequestProperty("Authorization", "Basic "
                        + Base64.getEncoder().encodeToString((user[0] + ":" + user[1]).getBytes(StandardCharsets.UTF_8)));
            }
            if (body != null) {
                // setDoOutput must come before getOutputStream; body.toString() yields the JSON
                // text for both a JSONObject and a String.
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            // A status of 400 or more is read from the error stream, so failure replies are still
            // parsed; a body that is not a JSON object ends in IllegalStateException.
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream()) {
                return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** As {@link #call}, and the reply's status must be "ok". */
    public static JSONObject callOk(String method, String path, String[] user, Object body) {
        JSONObject reply = call(method, path, user, body);
        // The whole reply is the assertion message, so a failure shows what the server answered.
        assertEquals(reply.toString(), "ok", reply.optString("status"));
        return reply;
    }

    /** The {id, access_token} of the account a sign-up or login reply carries. */
    public static String[] credentials(JSONObject reply) {
        try {
            // Expects the reply shape data.user.id plus data.access_token; any missing key raises
            // IllegalStateException carrying the reply.
            JSONObject data = reply.getJSONObject("data");
            return new String[] {data.getJSONObject("user").getString("id"), data.getString("access_token")};
        } catch (JSONException e) {
            throw new IllegalStateException(reply.toString(), e);
        }
    }

    /** Registers a new account with the given user fields (users.json, action create); returns {id, access_token}. */
    public static String[] newUser(JSONObject user) {
        try {
            // The user fields go inside a "user" object next to action "create", and the
            // credentials are taken from the reply.
            return credentials(callOk("POST", "users.json", null, new JSONObject().put("action", "create").put("user", user)));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Registers a new account; returns {id, access_token}. */
    public static String[] newUser(String email, String password, String first, String last) {
        try {
            return newUser(new JSONObject().put("email", email).put("password", password).put("firstName", first).put("lastName", last));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** An e-mail address no account has yet: the prefix, a number, "@example.com". */
    public static String uniqueEmail(String prefix) {
        // nanoTime keeps addresses distinct within a run; for example the prefix "lee" gives lee
        // plus a long number, then @example.com.
        return prefix + System.nanoTime() + "@example.com";
    }

    /** The user ({id, token}) follows the user with the id. */
    public static void follow(String[] user, String otherId) {
        try {
            // The body is action "follow" with a people array that holds one object with the other
            // user's id.
            callOk("POST", "friends.json", user, new JSONObject().put("action", "follow")
                    .put("people", new JSONArray().put(new JSONObject().put("id", otherId))));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Places a public challenge as the user ({id, token}) on the match's team; returns its id. */
    public static String newChallenge(String[] user, String matchId, String teamId, int amount) {
        try {
            // amount and matchedAmount are sent as strings and the initiator is the caller's own
            // id; the new bet's id is read from data.bet.id.
            return callOk("POST", "bets.json", user, new JSONObject().put("amount", String.valueOf(amount)).put("initiatorUserId", user[0])
                    .put("betTeamId", teamId).put("matchId", matchId).put("matchedAmount", "0").put("comment", ""))
                    .getJSONObject("data").getJSONObject("bet").getString("id");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The "id" of each object in the array, in order. */
    public static List<String> ids(JSONArray items) {
        try {
            List<String> ids = new ArrayList<String>();
            for (int i = 0; i < items.length(); i++) {
                // Every element must be an object with an "id"; anything else raises
                // IllegalStateException.
                ids.add(items.getJSONObject(i).getString("id"));
            }
            return ids;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ the app's state

    /** The app's preferences (login, entry point, push flags), as the app reads them. */
    public static BYBPreferences prefs() {
        return BYBPreferences.getInstance(RuntimeEnvironment.getApplication());
    }

    /** Sets a static field of an app class (to start a test with a singleton as a new process has it). */
    public static void setStatic(Class<?> type, String name, Object value) {
        try {
            // getDeclaredField finds only fields declared on that exact class, not inherited ones,
            // and set(null, value) works only for a static field.
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Settles until the condition holds, for work the app does on threads of its own (10 s at most). */
    public static void settleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        // The condition is tested before each settle, so one that already holds costs nothing; the
        // assertion reads it once more after the deadline.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            settle();
            // Lets the app's own threads run between passes.
            Thread.yield();
        }
        assertTrue("the app's background calls did not finish", done.getAsBoolean());
    }

    /** Runs a started GCMIntentService intent as the service's worker would (onHandleIntent). */
    public static void runGcmService(Intent intent) {
        assertNotNull("no service started", intent);
        assertEquals(GCMIntentService.class.getName(), intent.getComponent().getClassName());
        // Only create() runs, so onStartCommand is never called; the handler method is invoked
        // directly, on the test thread.
        GCMIntentService service = Robolectric.buildService(GCMIntentService.class, intent).create().get();
        try {
            // onHandleIntent is looked up on the direct superclass, because getDeclaredMethod does
            // not search further up; it is not public, hence setAccessible.
            Method handle = GCMIntentService.class.getSuperclass().getDeclaredMethod("onHandleIntent", Intent.class);
            handle.setAccessible(true);
            handle.invoke(service, intent);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ screens

    /** The user's ({id, token}) stored login resumed from the launcher: the main screen, once its requests are answered. */
    public static SNFragmentsContainerActivity mainScreen(String[] user) {
        signIn(user[0], user[1]);
        launch();
        // The splash starts one screen; the settle lets that screen's requests finish, and it in
        // turn must start the main screen, which the second next() builds.
        next();
        settle();
        Activity main = next();
        assertEquals(SNFragmentsContainerActivity.class, main.getClass());
        settle();
        return (SNFragmentsContainerActivity) main;
    }

    /** Taps the side-menu row with the name and lets its screen load. */
    public static void menu(SNBaseManuActivity main, String name) {
        // The side menu's fragment list; rows are matched on menuNameString, not on what the row
        // view shows.
        ListView list = main.getmFrag().getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            SNMenuFragment.MenuItem item = (SNMenuFragment.MenuItem) list.getAdapter().getItem(i);
            if (name.equals(item.menuNameString)) {
                // No row view is passed, and the position doubles as the row id.
                list.performItemClick(null, i, i);
                settle();
                return;
            }
        }
        throw new AssertionError("no menu row " + name);
    }

    /** The activity's fragment of that class. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        // The first fragment that is an instance of the type wins, so a subclass instance also
        // matches.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no fragment " + type.getSimpleName());
    }

    /** The intent of the next activity the app started, or null when it started none. */
    public static Intent nextIntent() {
        // getNextStartedActivity removes the intent it returns, so a later next() will not build
        // that activity again.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The intent of the next activity the app started, which must be the given screen. */
    public static Intent nextIntent(Class<?> screen) {
        Intent intent = nextIntent();
        assertNotNull("nothing started, expected " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Hands the finished activity's result to the activity that started it for one, as Android does, and settles. */
    public static void returnResult(Activity finished, Activity caller) {
        assertTrue(finished.isFinishing());
        // The finished activity's own intent identifies the request: Robolectric looks up the
        // request code by that intent and delivers the result to the caller's onActivityResult.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        settle();
    }

    // ------------------------------------------------------------------ views

    /** The texts a person sees under the view, in layout order. */
    public static List<String> visibleTexts(View root) {
        List<String> texts = new ArrayList<String>();
        collect(root, texts);
        return texts;
    }

    /** The text the view with the id shows, trimmed; null when the view is not visible. */
    public static String text(View root, int id) {
        // The id must exist under root and belong to a TextView, otherwise this throws.
        TextView view = (TextView) root.findViewById(id);
        // Only this view's own visibility is checked, not its parents'.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString().trim() : null;
    }

    /** The text the activity's view with the id shows, trimmed; null when the view is not visible. */
    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The first visible view under root that shows exactly the text, or null. */
    public static View findText(View root, final String text) {
        return find(root, new Predicate<View>() {
            @Override
            public boolean test(View v) {
                // An exact match on the full text, with no trimming and no case folding.
                return v instanceof TextView && text.equals(((TextView) v).getText().toString());
            }
        });
    }

    /** Clicks the visible view showing the text, or its nearest clickable ancestor (a list's item, when a list comes first). */
    public static void clickText(View root, String text) {
        View v = findText(root, text);
        if (v == null) {
            throw new AssertionError("no view shows " + text + " in " + visibleTexts(root));
        }
        // Climbs toward the first clickable ancestor; a row inside a ListView is not clicked
        // itself but goes through the list's item click, which is what the list's listener
        // receives.
        while (!v.isClickable() && v.getParent() instanceof View) {
            if (v.getParent() instanceof ListView) {
                ListView list = (ListView) v.getParent();
                // The position is worked out from the row view that was found, not from its index
                // among the list's children.
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                idle(0);
                return;
            }
            v = (View) v.getParent();
        }
        // When no ancestor is clickable, the climb ends at the root view, whose parent is not a
        // View, and the root is clicked instead.
        v.performClick();
        idle(0);
    }

    /** Clicks the visible view of the activity showing the text, as {@link #clickText(View, String)}. */
    public static void clickText(Activity activity, String text) {
        clickText(activity.getWindow().getDecorView(), text);
    }

    /** Taps the visible top-menu tab with the title under root and lets its list load. */
    public static void tab(View root, final String title) {
        View item = find(root, new Predicate<View>() {
            @Override
            public boolean test(View v) {
                // Matches on the title of the tab's menu option, not on any text the tab shows.
                return v instanceof TopMenuItemView && title.equals(((TopMenuItemView) v).getMenuOption().getTitle());
            }
        });
        assertNotNull("no tab " + title, item);
        // The click goes to the tab's itemContainer child rather than to the TopMenuItemView
        // itself.
        item.findViewById(R.id.itemContainer).performClick();
        settle();
    }

    private static View find(View view, Predicate<View> wanted) {
        // Pre-order search: root itself is tested first, hidden subtrees are skipped, and the
        // first match in depth-first order is returned.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (wanted.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), wanted);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
