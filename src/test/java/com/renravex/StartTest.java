/*
 * Checks the first screens: the splash finishes, and the next activity is the welcome screen with
 * its four entry views shown and "Get Started" among its visible texts.
 */
package com.renravex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.renravex.activities.SNActivityWelcome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashLeadsToWelcomeWithItsFourEntries() {
        Activity splash = AppHost.launch();
        // The splash must have called finish by the time launch() returns.
        assertTrue(splash.isFinishing());
        Activity welcome = AppHost.next();
        assertEquals(SNActivityWelcome.class, welcome.getClass());
        for (int id : new int[] {R.id.celebRelativeLayout, R.id.getStartedButton, R.id.haveAnAccountRelativeLayout, R.id.haveLearnMoreRelativeLayout}) {
            // isShown is true only when the view and every ancestor are visible and it is attached
            // to a window.
            assertTrue(welcome.findViewById(id).isShown());
        }
        List<String> texts = AppHost.visibleTexts(welcome);
        assertTrue(texts.toString(), texts.contains("Get Started"));
    }
}
