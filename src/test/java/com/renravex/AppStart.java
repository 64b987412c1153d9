/*
 * Walks the app from its launcher, printing each activity it reaches, and stops when an activity
 * starts nothing further.
 */
package com.renravex;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: runs the app from its launcher under Robolectric, against the stand-in server, and
 * prints each screen it reaches with its visible texts. Run it with
 * mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        System.out.println("stand-in server: " + AppHost.server().baseUrl());
        Activity screen = AppHost.launch();
        while (screen != null) {
            AppHost.print(screen);
            // Settling first lets screens the app opens only after a server reply be started
            // before next() looks.
            AppHost.settle();
            screen = AppHost.next();
        }
    }
}
