package com.renravex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.renravex.standin.StandInServer;
import com.renravex.utility.BYBPreferences;
import com.renravex.volleyHelper.SNConnectionProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Starts the app as Android does, under Robolectric: the launcher activity of the manifest, then
 * each activity that the one in front starts.
 */
public final class AppHost {

    private static StandInServer server;
    private static final Set<Request<?>> inFlight = Collections.synchronizedSet(new HashSet<Request<?>>());
    private static RequestQueue watched;

    private AppHost() {
    }

    /**
     * The stand-in server, started once for the whole run (the app's singletons keep the address
     * they first read), with the setting renravex.server pointing the app at it.
     */
    public static synchronized StandInServer server() {
        if (server == null) {
            try {
                server = StandInServer.start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("renravex.server", server.baseUrl());
        }
        return server;
    }

    /** Stores a signed-in user's id and token as the app does after a login. */
    public static void signIn(String userId, String accessToken) {
        BYBPreferences.getInstance(RuntimeEnvironment.getApplication()).updateUserIDandAccessToken(userId, accessToken);
    }

    /** Runs the main looper until every request sent to the server has been answered and handled. */
    public static void settle() {
        watchQueue();
        long end = System.currentTimeMillis() + 20000;
        do {
            idle(0);
            if (inFlight.isEmpty()) {
                idle(0);
                if (inFlight.isEmpty()) {
                    return;
                }
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("the server's replies did not arrive");
    }

    private static synchronized void watchQueue() {
        try {
            Field field = SNConnectionProvider.class.getDeclaredField("mRequestQueue");
            field.setAccessible(true);
            RequestQueue queue = (RequestQueue) field.get(SNConnectionProvider.getInstance());
            if (queue == watched) {
                return;
            }
            watched = queue;
            queue.addRequestEventListener(new RequestQueue.RequestEventListener() {
                @Override
                public void onRequestEvent(Request<?> request, int event) {
                    if (event == RequestQueue.RequestEvent.REQUEST_QUEUED) {
                        inFlight.add(request);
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
        server();
        watchQueue();
        // A reply that an earlier test left unhandled is dropped with that test's looper.
        inFlight.clear();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity splash = Robolectric.buildActivity(SplashScreen.class, main).setup().get();
        idle(1000);
        return splash;
    }

    /** Lets the main looper run the given time, then what is due. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Creates and shows the next activity that the app started, or returns null when it started none. */
    public static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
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
        List<String> texts = new ArrayList<String>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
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
}
