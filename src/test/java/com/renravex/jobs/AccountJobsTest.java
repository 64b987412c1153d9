/*
 * Drives account flows through the app's own activities under Robolectric. AppHost creates users,
 * launches the app, hands over each activity the app starts, runs pending work with settle and
 * idle, and makes raw API calls so tests can check what the server stored. Each test builds its
 * account, taps through the screens as a user would, settles after every action that reaches the
 * server, then checks views, preferences, BYBSharedUser and server data. freshProcess resets the
 * statics that hold login state before each test, and noSignInLeftForOthers clears the Facebook
 * and Twitter sign-in results set through static setters. The final test skips the screens and
 * checks the operations' credential handling through the Capture listener.
 */
package com.renravex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.login.widget.LoginButton;
import com.renravex.APIResponse.SNAPIOKResponse;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.APIResponse.SNAPIResponse.SNAPIResponseErrorCode;
import com.renravex.APIResponse.SNAPIUserResponse;
import com.renravex.AppHost;
import com.renravex.R;
import com.renravex.SNGlobalAlert;
import com.renravex.activities.LoginActivity;
import com.renravex.activities.RegisterActivity;
import com.renravex.activities.ResetPasswordActivity;
import com.renravex.activities.SNActivityWelcome;
import com.renravex.activities.SNCropActivity;
import com.renravex.activities.SNFragmentsContainerActivity;
import com.renravex.activities.SNInternalFragmentContainerActivity;
import com.renravex.activities.SNTourCountry;
import com.renravex.activities.Settings;
import com.renravex.activities.TwitterSignupActivity;
import com.renravex.activities.WelcomeActivity;
import com.renravex.fragments.SNHotGamesFragment_tour;
import com.renravex.fragments.SNMenuFragment;
import com.renravex.modals.BYBSharedUser;
import com.renravex.operations.SNOperations;
import com.renravex.operations.SNSignInOperation;
import com.renravex.utility.BYBPreferences;
import com.renravex.volleyHelper.SNConnectionOprListener;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Accounts: resume, log in, sign up (e-mail, Facebook, Twitter, celebrity), forgot password,
 * settings, log out and session expiry, each run through the app's own screens against the
 * stand-in server. Every test that changes an account uses a new one.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    // ------------------------------------------------------------------ jobs

    @Test
    public void logInByEmailOpensTheMainScreenWithNameAndNuts() throws Exception {
        String email = AppHost.uniqueEmail("lee");
        // newUser returns {user id, access token}; both entries are compared with what the typed
        // login leaves in preferences.
        String[] account = AppHost.newUser(email, "lee12345", "Lee", "Hart");
        AppHost.launch();
        Activity login = openLogin(AppHost.next());
        type(login, R.id.etEmail, email);
        type(login, R.id.etPassword, "lee12345");
        login.findViewById(R.id.btnSignIn).performClick();
        // The sign-in request and its reply must be handled before the next started activity is
        // taken, or the main screen would not have been started yet.
        AppHost.settle();

        Activity main = AppHost.next();
        // A second settle lets the main screen's own server calls finish, so its header name and
        // nut count are filled before they are read.
        AppHost.settle();
        assertEquals(SNFragmentsContainerActivity.class, main.getClass());
        assertEquals(account[0], AppHost.prefs().getUserID());
        assertEquals(account[1], AppHost.prefs().getAccessToken());
        assertEquals("Lee Hart", AppHost.text(main, R.id.menu_title_headerContainer));
        // A new account is shown with 100 nuts; the challenge tests work out their balances from
        // the same starting figure.
        assertEquals("100", AppHost.text(main, R.id.ballCount));
    }

    @Test
    public void resumeWithStoredLoginLandsOnTheMainScreen() throws Exception {
        String[] account = AppHost.newUser(AppHost.uniqueEmail("ray"), "ray12345", "Ray", "Dunn");
        // mainScreen stores the account's id and token as an earlier login would and launches from
        // there, so nothing is typed.
        Activity main = mainScreen(account).get();
        assertEquals(SNFragmentsContainerActivity.class, main.getClass());
        assertEquals("Ray Dunn", AppHost.text(main, R.id.menu_title_headerContainer));
        // The resumed session also fills the shared-user singleton, not only the views.
        assertEquals(account[0], BYBSharedUser.getInstance().getID());
    }

    @Test
    public void resumeWithRefusedTokenClearsItAndStaysOnWelcome() throws Exception {
        String[] account = AppHost.newUser(AppHost.uniqueEmail("eve"), "eve12345", "Eve", "Stone");
        // The stored token is not the one the server issued to this account, so the resume has to
        // fail and the app has to fall back.
        AppHost.signIn(account[0], "tok-refused");
        AppHost.launch();
        Activity welcome = AppHost.next();
        AppHost.settle();
        assertEquals(SNActivityWelcome.class, welcome.getClass());
        assertFalse(welcome.isFinishing());
        // No activity is started after the welcome screen, so the refused token does not lead into
        // the app.
        assertNull(AppHost.next());
        // The refused login is cleared to empty strings rather than being kept for the next
        // launch.
        assertEquals("", AppHost.prefs().getUserID());
        assertEquals("", AppHost.prefs().getAccessToken());
    }

    @Test
    public void signUpByEmailOpensTheAppAndTheOnboarding() throws Exception {
        String email = AppHost.uniqueEmail("nia");
        // The sign-up screen is built directly, started the same way the tour's end starts it.
        Activity signUp = signUpScreen();
        signUp.findViewById(R.id.relativeLayoutEmail).performClick();
        Activity register = AppHost.next();
        assertEquals(RegisterActivity.class, register.getClass());
        type(register, R.id.registerFirstName, "Nia");
        type(register, R.id.registerLastName, "Bell");
        type(register, R.id.registerEmail, email);
        type(register, R.id.registerPassword, "nia12345");
        register.findViewById(R.id.registerButton).performClick();
        // Registration runs as server requests, which must finish before the main screen can be
        // taken.
        AppHost.settle();

        Activity main = AppHost.next();
        AppHost.settle();
        assertEquals(SNFragmentsContainerActivity.class, main.getClass());
        assertEquals("Nia Bell", AppHost.text(main, R.id.menu_title_headerContainer));
        // After the main screen the app also starts the onboarding container, which is the next
        // activity handed over.
        assertEquals(SNInternalFragmentContainerActivity.class, AppHost.next().getClass());
        // The new account is on the server and is the one stored.
        JSONObject login = AppHost.call("POST", "login.json", null, new JSONObject().put("email", email).put("password", "nia12345"));
        assertEquals(login.getJSONObject("data").getJSONObject("user").getString("id"), AppHost.prefs().getUserID());
        // A sign-up counts as an explicit login, so this flag stays false.
        assertFalse(AppHost.prefs().isImplicitLogin());
    }

    @Test
    public void signUpByFacebookSendsTheStandInsIds() throws Exception {
        // nanoTime gives each run its own Facebook id, so the sign-up always creates a new account
        // instead of finding an old one.
        String facebookId = "fb-" + System.nanoTime();
        // These static setters decide which token the Facebook button yields and what the profile
        // request returns; noSignInLeftForOthers sets both back to null.
        LoginButton.setSignInToken(new AccessToken("fb-token-" + facebookId, facebookId));
        GraphRequest.setMeResponse(new JSONObject().put("id", facebookId).put("name", "Ari Fox"));
        Activity signUp = signUpScreen();
        signUp.findViewById(R.id.relativeLayoutFacebook).performClick();
        // idle(0) comes before settle so that the work posted by the click runs and its server
        // requests exist when they are settled.
        AppHost.idle(0);
        AppHost.settle();

        Activity main = AppHost.next();
        AppHost.settle();
        assertEquals(SNFragmentsContainerActivity.class, main.getClass());
        assertEquals(SNInternalFragmentContainerActivity.class, AppHost.next().getClass());
        assertEquals(facebookId, BYBSharedUser.getInstance().getFB_ID());
        // A second login with the same facebook_id must return the same user id, which shows the
        // sign-up sent the id given to the Facebook classes above.
        JSONObject again = AppHost.call("POST", "login.json", null, new JSONObject().put("facebook_id", facebookId).put("facebook_access_token", "x"));
        assertEquals(again.getJSONObject("data").getJSONObject("user").getString("id"), AppHost.prefs().getUserID());
    }

    @Test
    public void signUpByTwitterAsksForTheEmailTheServerNeeds() throws Exception {
        // A Twitter id from nanoTime keeps each run's account new.
        long twitterId = System.nanoTime();
        String email = AppHost.uniqueEmail("tia");
        TwitterLoginButton.setSignInSession(new TwitterSession(new TwitterAuthToken("tw-token", "tw-secret"), twitterId));
        Activity signUp = signUpScreen();
        signUp.findViewById(R.id.relativeLayoutTwitter).performClick();
        AppHost.idle(0);
        AppHost.settle();
        // The server requires an e-mail for Twitter sign-ups, so the app opens the e-mail prompt;
        // answerEmailPrompt fills it and returns its result to the sign-up screen.
        answerEmailPrompt(signUp, email);
        AppHost.settle();

        Activity main = AppHost.next();
        AppHost.settle();
        assertEquals(SNFragmentsContainerActivity.class, main.getClass());
        // Both the Twitter id from the session and the typed e-mail must reach the shared user.
        assertEquals(twitterId, BYBSharedUser.getInstance().getTwitterId());
        assertEquals(email, BYBSharedUser.getInstance().getEmail());
        assertTrue(AppHost.prefs().isUserLoggedIn());
    }

    @Test
    public void celebritySignUpWithTwitterOpensTheTour() throws Exception {
        long twitterId = System.nanoTime();
        String email = AppHost.uniqueEmail("cel");
        TwitterLoginButton.setSignInSession(new TwitterSession(new TwitterAuthToken("tw-token", "tw-secret"), twitterId));
        AppHost.launch();
        Activity welcome = AppHost.next();
        // The celebrity entry is on the welcome screen, and its confirmation dialog has to be
        // accepted with the positive button before the Twitter login begins.
        welcome.findViewById(R.id.celebRelativeLayout).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle(0);
        AppHost.settle();
        answerEmailPrompt(welcome, email);
        AppHost.settle();

        // A celebrity sign-up goes to the tour screen rather than the main screen, and the welcome
        // screen finishes.
        assertEquals(SNHotGamesFragment_tour.class, AppHost.next().getClass());
        assertTrue(welcome.isFinishing());
        // freshProcess clears the entry point to "", so this value can only have come from this
        // sign-up.
        assertEquals(BYBPreferences.TourLaunchedFrom.TourLaunchedFromCelebArea.Value(), AppHost.prefs().getAppEntryPoint());
        assertEquals(twitterId, BYBSharedUser.getInstance().getTwitterId());
        assertTrue(AppHost.prefs().isUserLoggedIn());
    }

    @Test
    public void forgotPasswordForUnknownAndKnownEmail() throws Exception {
        String email = AppHost.uniqueEmail("pat");
        // The known account is created before the unknown address is tried, so the second request
        // has an account to find.
        AppHost.newUser(email, "pat12345", "Pat", "Lane");
        AppHost.launch();
        Activity login = openLogin(AppHost.next());
        login.findViewById(R.id.tvForgotPassword).performClick();
        Activity reset = AppHost.next();
        assertEquals(ResetPasswordActivity.class, reset.getClass());

        // uniqueEmail makes an address that no account has.
        type(reset, R.id.resetPasswordEmail, AppHost.uniqueEmail("nobody"));
        reset.findViewById(R.id.resetPasswordButton).performClick();
        AppHost.settle();
        assertEquals("No account found for this email id.", ShadowToast.getTextOfLatestToast());
        // After the unknown-address toast the screen stays open so the user can type again.
        assertFalse(reset.isFinishing());

        type(reset, R.id.resetPasswordEmail, email);
        reset.findViewById(R.id.resetPasswordButton).performClick();
        AppHost.settle();
        AlertDialog sent = ShadowAlertDialog.getLatestAlertDialog();
        // The known address gets a dialog naming that address instead of a toast.
        assertEquals("A new password has been sent to " + email + ".", shadowOf(sent).getMessage().toString());
        // The dialog's negative button closes the reset screen once the looper has run.
        sent.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.idle(0);
        assertTrue(reset.isFinishing());
    }

    @Test
    public void settingsEditNameAndAvatar() throws Exception {
        String[] account = AppHost.newUser(AppHost.uniqueEmail("kim"), "kim12345", "Kim", "Lowe");
        SNFragmentsContainerActivity main = mainScreen(account).get();
        // The clock is read before Settings opens, so the time measured later is at least as long
        // as Settings was on screen.
        long opened = System.currentTimeMillis();
        ActivityController<Settings> controller = openSettings(main);
        Settings settings = controller.get();
        assertEquals("Kim", AppHost.text(settings, R.id.settingsFirstName));
        // The avatar URL is kept so the test can show the upload replaced it.
        String oldAvatar = BYBSharedUser.getInstance().getFullAvatarURL();

        // The picture: picked from the gallery, cropped in SNCropActivity, then back in Settings.
        settings.findViewById(R.id.settingsAvatar).performClick();
        // The avatar tap asks for a gallery pick, so the test takes the role of the gallery
        // itself.
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/42");
        // The content resolver returns a 600 by 600 PNG for this uri, as a gallery would.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png(600)));
        // The log is cleared so that only lines written while pausing Settings are matched.
        ShadowLog.clear();
        // Leaving Settings for the gallery pauses it, which is when its time on screen is
        // reported.
        controller.pause();
        // The time on the screen goes to analytics in milliseconds.
        long shown = System.currentTimeMillis() - opened;
        // The regex takes the number after "duration=" from a FlurryAgent line for the Settings
        // event.
        Matcher logged = Pattern.compile("event Settings .*duration=(\\d+)").matcher(ShadowLog.getLogsForTag("FlurryAgent").toString());
        assertTrue(logged.find());
        // Settings was opened after the clock was read, so a duration in milliseconds can be at
        // most the measured time; for example, 340 ms measured allows any logged value from 0 up
        // to 340.
        assertTrue(logged.group(1) + " ms logged for " + shown + " ms", Long.parseLong(logged.group(1)) <= shown);
        // The pick result carries the picture's uri, and Settings responds by starting the crop
        // screen.
        shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        // A rotation recreates the crop screen, which still holds the picture.
        Activity crop = started(SNCropActivity.class).recreate().get();
        crop.findViewById(R.id.Button_crop).performClick();
        assertTrue(crop.isFinishing());
        // Settings resumes after the crop screen finishes, as it would when returning from it.
        controller.resume();

        type(settings, R.id.settingsFirstName, "Kimberly");
        settings.findViewById(R.id.settingsSaveProfile).performClick();
        AppHost.settle();
        // Saving sends the new first name and the cropped avatar together; the toast follows the
        // server's reply.
        assertEquals("Profile updated.", ShadowToast.getTextOfLatestToast());
        assertEquals("Kimberly Lowe", BYBSharedUser.getInstance().getFullName());
        assertNotEquals(oldAvatar, BYBSharedUser.getInstance().getFullAvatarURL());
        JSONObject stored = AppHost.call("GET", "users/" + account[0] + ".json", account, null).getJSONObject("data").getJSONObject("user");
        assertEquals("Kimberly", stored.getString("firstName"));
        // The server's fullAvatarURL must match the app's, so the upload's URL was stored on both
        // sides.
        assertEquals(BYBSharedUser.getInstance().getFullAvatarURL(), stored.getString("fullAvatarURL"));
    }

    @Test
    public void settingsChangePasswordThenItLogsIn() throws Exception {
        String email = AppHost.uniqueEmail("max");
        String[] account = AppHost.newUser(email, "max12345", "Max", "Reed");
        Settings settings = openSettings(mainScreen(account).get()).get();
        type(settings, R.id.settingsNewPassword, "max-new-99");
        type(settings, R.id.settingsConfirmPassword, "max-new-99");
        settings.findViewById(R.id.settingsChangePassword).performClick();
        AppHost.settle();
        // The toast confirms the change before the test logs in with a new login screen.
        assertEquals("Password changed.", ShadowToast.getTextOfLatestToast());

        // The login screen is built directly because the session from mainScreen is still stored
        // and the launcher would skip it.
        Activity login = Robolectric.buildActivity(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)).setup().get();
        type(login, R.id.etEmail, email);
        type(login, R.id.etPassword, "max12345");
        login.findViewById(R.id.btnSignIn).performClick();
        AppHost.settle();
        // After the change the old password is refused with the same message as any wrong
        // password.
        assertEquals("Invalid Email id or password.", ShadowToast.getTextOfLatestToast());
        type(login, R.id.etPassword, "max-new-99");
        login.findViewById(R.id.btnSignIn).performClick();
        AppHost.settle();
        assertEquals(SNFragmentsContainerActivity.class, AppHost.next().getClass());
        // The new password logs into the same account.
        assertEquals(account[0], AppHost.prefs().getUserID());
    }

    @Test
    public void settingsDetachFacebookAndTwitter() throws Exception {
        long twitterId = System.nanoTime();
        // The account is created through a Twitter login call, so it starts linked to Twitter and
        // not to Facebook.
        JSONObject twitterLogin = new JSONObject().put("twitter_id", twitterId).put("twitter_oauth_token", "t").put("twitter_secret_token", "s")
                .put("email", AppHost.uniqueEmail("sol"));
        // credentials reads {id, token} out of the login reply, in the same form newUser returns.
        String[] account = AppHost.credentials(AppHost.call("POST", "login.json", null, twitterLogin));
        Settings settings = openSettings(mainScreen(account).get()).get();
        assertEquals("Twitter: connected", AppHost.text(settings, R.id.settingsTwitterStatus));
        assertEquals("Facebook: not connected", AppHost.text(settings, R.id.settingsFacebookStatus));

        // Connect Facebook first, through the Facebook stand-in, so that there is a link to detach.
        String facebookId = "fb-" + System.nanoTime();
        // The Facebook button yields this token, so the first tap links the account.
        LoginButton.setSignInToken(new AccessToken("fb-token", facebookId));
        settings.findViewById(R.id.settingsFacebookButton).performClick();
        AppHost.idle(0);
        AppHost.settle();
        assertEquals("Facebook: connected", AppHost.text(settings, R.id.settingsFacebookStatus));

        // A second tap on a connected button detaches it; each tap is settled before the next so
        // the two requests run in turn.
        settings.findViewById(R.id.settingsFacebookButton).performClick();
        AppHost.settle();
        settings.findViewById(R.id.settingsTwitterButton).performClick();
        AppHost.settle();
        assertEquals("Facebook: not connected", AppHost.text(settings, R.id.settingsFacebookStatus));
        assertEquals("Twitter: not connected", AppHost.text(settings, R.id.settingsTwitterStatus));
        JSONObject stored = AppHost.call("GET", "users/" + account[0] + ".json", account, null).getJSONObject("data").getJSONObject("user");
        // After detaching, the facebookId key is gone, and optLong reads a missing or zero
        // twitterId as 0.
        assertFalse(stored.has("facebookId"));
        assertEquals(0, stored.optLong("twitterId"));
    }

    /** Settings ▸ Connect Twitter: the authorization (twitter4j against the stand-in) is stored as the user's link. */
    @Test
    public void settingsConnectTwitter() throws Exception {
        String[] account = AppHost.newUser(AppHost.uniqueEmail("tia"), "tia12345", "Tia", "Link");
        Settings settings = openSettings(mainScreen(account).get()).get();
        assertEquals("Twitter: not connected", AppHost.text(settings, R.id.settingsTwitterStatus));
        // overrideExecutor(Runnable::run) runs AsyncTasks at once on the calling thread, so the
        // Twitter request-token task is done by the time the click returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        settings.findViewById(R.id.settingsTwitterButton).performClick();
        AppHost.idle(0);
        Activity authorize = AppHost.next();
        // The authorization screen shows the Twitter login page in this WebView.
        WebView page = (WebView) authorize.findViewById(R.id.webView);
        // The login page's own links load in the view; only the callback is taken over.
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, authorize.getIntent().getStringExtra("url")));
        assertFalse(authorize.isFinishing());
        // The callback URL with its token and verifier is taken over, and the screen ends with a
        // result for Settings.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, Settings.TWITTER_CALLBACK_URL_SETTINGS + "?oauth_token=t&oauth_verifier=v");
        // returnResult hands the authorization screen's result back to Settings, which stores the
        // link on the server.
        AppHost.returnResult(authorize, settings);
        AppHost.settle();
        assertEquals("Twitter: connected", AppHost.text(settings, R.id.settingsTwitterStatus));
        JSONObject stored = AppHost.call("GET", "users/" + account[0] + ".json", account, null).getJSONObject("data").getJSONObject("user");
        // A linked account has a non-zero twitterId on the server.
        assertTrue(stored.optLong("twitterId") != 0);
    }

    @Test
    public void settingsChangeCountry() throws Exception {
        String[] account = AppHost.newUser(AppHost.uniqueEmail("ola"), "ola12345", "Ola", "Berg");
        ActivityController<Settings> controller = openSettings(mainScreen(account).get());
        Settings settings = controller.get();
        // The target differs from the current country, so the change shows: India, or New zealand
        // if India is already set.
        String wanted = "India".equals(AppHost.prefs().getCountry()) ? "New zealand" : "India";

        settings.findViewById(R.id.settingsCountryRow).performClick();
        // Settings is paused while the country screen is in front, as it would be on a device.
        controller.pause();
        ActivityController<SNTourCountry> countryScreen = started(SNTourCountry.class);
        SNTourCountry country = countryScreen.get();
        ListView list = (ListView) country.findViewById(R.id.lvCountry);
        // Each row is built by the adapter and its name compared; if no row matches, nothing is
        // clicked and the final assertion fails.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            android.view.View row = list.getAdapter().getView(i, null, list);
            if (wanted.equals(AppHost.text(row, R.id.textViewCountryName))) {
                list.performItemClick(row, i, i);
            }
        }
        // The header's right button confirms the choice and closes the country screen.
        country.findViewById(R.id.imgBtnHeaderRight).performClick();
        assertTrue(country.isFinishing());
        // Settings reads the new country when it resumes.
        controller.resume();
        assertEquals(wanted, AppHost.text(settings, R.id.settingsCountry));
    }

    @Test
    public void settingsLogOutReturnsToWelcomeAndStaysThereOnRestart() throws Exception {
        String[] account = AppHost.newUser(AppHost.uniqueEmail("gus"), "gus12345", "Gus", "Hale");
        Settings settings = openSettings(mainScreen(account).get()).get();
        settings.findViewById(R.id.settingsLogout).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle(0);

        assertEquals(SNActivityWelcome.class, AppHost.next().getClass());
        assertTrue(settings.isFinishing());
        // The welcome screen opens and Settings finishes, and the stored login is gone.
        assertFalse(AppHost.prefs().isUserLoggedIn());

        // A relaunch after logout stays on the welcome screen and starts nothing after it, because
        // no login is left to resume.
        AppHost.launch();
        Activity welcome = AppHost.next();
        AppHost.settle();
        assertEquals(SNActivityWelcome.class, welcome.getClass());
        assertNull(AppHost.next());
    }

    @Test
    public void sessionExpiryShowsTheAlertAndLogsOut() throws Exception {
        String[] account = AppHost.newUser(AppHost.uniqueEmail("ivy"), "ivy12345", "Ivy", "Ward");
        ActivityController<? extends Activity> controller = mainScreen(account);
        // renewToken changes the account's token on the server, so the token the app holds is
        // refused on its next call.
        AppHost.server().renewToken(account[0]);
        // Pausing and resuming the main screen makes it talk to the server again, using the old
        // token.
        controller.pause().resume();
        AppHost.settle();

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your account may has been accessed on another device, please close the app and restart.", shadowOf(alert).getMessage().toString());
        // The alert's negative button logs out and returns to the welcome screen, finishing the
        // main screen.
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHost.idle(0);
        assertEquals(SNActivityWelcome.class, AppHost.next().getClass());
        assertTrue(controller.get().isFinishing());
        assertFalse(AppHost.prefs().isUserLoggedIn());
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void logInRefusesEmptyFieldsAndAWrongPasswordLeavesNothingStored() throws Exception {
        String email = AppHost.uniqueEmail("dee");
        AppHost.newUser(email, "dee12345", "Dee", "Fair");
        AppHost.launch();
        // The account exists, so only the empty password field and then the wrong password can
        // cause the refusals.
        Activity login = openLogin(AppHost.next());

        type(login, R.id.etEmail, email);
        // With the password field empty the sign-in button is disabled, and a click on it neither
        // reaches the server nor shows a toast.
        assertFalse(login.findViewById(R.id.btnSignIn).isEnabled());
        login.findViewById(R.id.btnSignIn).performClick();
        AppHost.settle();
        assertNull(ShadowToast.getTextOfLatestToast());

        type(login, R.id.etPassword, "wrong-one");
        // Any non-empty password enables the button, wrong or not.
        assertTrue(login.findViewById(R.id.btnSignIn).isEnabled());
        login.findViewById(R.id.btnSignIn).performClick();
        AppHost.settle();
        assertEquals("Invalid Email id or password.", ShadowToast.getTextOfLatestToast());
        // A refused login starts no activity, keeps the login screen open and stores no login.
        assertNull(AppHost.next());
        assertFalse(login.isFinishing());
        assertFalse(AppHost.prefs().isUserLoggedIn());
    }

    @Test
    public void basicCredentialIsSetByLoginKeptByAFailedOneAndClearedBy401() throws Exception {
        String email = AppHost.uniqueEmail("bo");
        String[] account = AppHost.newUser(email, "bo123456", "Bo", "Kent");
        // One Capture takes the result of each operation in turn; code() settles before reading
        // it.
        Capture c = new Capture();
        SNAPIUserResponse own = new SNAPIUserResponse();

        // With the credential the server answers the user's own profile, e-mail included.
        new SNSignInOperation(c).signIn(email, "bo123456", new SNAPIUserResponse(), RuntimeEnvironment.getApplication());
        assertEquals(SNAPIResponseErrorCode.SNAPIResponseErrorCodeNoError, c.code());
        new SNOperations(c).getUserDetail(account[0], own);
        AppHost.settle();
        // Only a request sent with the user's credential gets the e-mail back, so the e-mail here
        // shows the credential was used.
        assertEquals(email, own.getUser().getEmail());

        // A failed sign-in must not replace the credential from the earlier success.
        new SNSignInOperation(c).signIn(email, "wrong", new SNAPIUserResponse(), RuntimeEnvironment.getApplication());
        assertEquals(SNAPIResponseErrorCode.SNAPIResponseErrorInvalidCredentials, c.code());
        own = new SNAPIUserResponse();
        new SNOperations(c).getUserDetail(account[0], own);
        AppHost.settle();
        // The profile still comes back with the e-mail, so the earlier credential is still being
        // sent.
        assertEquals(email, own.getUser().getEmail());

        // A refused credential (HTTP 401) is dropped: the next call goes without one.
        AppHost.server().renewToken(account[0]);
        new SNOperations(c).getDashBoardData(new SNAPIOKResponse());
        // The first call after the renewal gets a 401, which reports an invalidated session as a
        // failure.
        assertEquals(SNAPIResponseErrorCode.SNAPIResponseErrorUserSessionInvalidated, c.code());
        assertTrue(c.failed);
        new SNOperations(c).getDashBoardData(new SNAPIOKResponse());
        // The 401 dropped the credential, so the next call goes without one and is refused as
        // needing authentication.
        assertEquals(SNAPIResponseErrorCode.SNAPIResponseErrorAuthRequired, c.code());
    }

    // ------------------------------------------------------------------ set-up and helpers

    @Before
    public void freshProcess() throws Exception {
        // The app keeps its login and current user in statics that outlive a test: start each test
        // as a new process would, logged out and with no alert or menu left from another test.
        AppHost.prefs().logout();
        // The entry point is cleared so that tests checking it only see values set during their
        // own run.
        AppHost.prefs().setAppEntryPoint("");
        // Destroying the shared user keeps one test's user details out of the next.
        BYBSharedUser.getInstance().destroy();
        // setStatic writes the named static fields directly: no alert is counted as open and no
        // menu context is kept from an earlier activity.
        AppHost.setStatic(SNGlobalAlert.class, "isAlertBoxOpen", false);
        AppHost.setStatic(SNMenuFragment.class, "contextReferance", null);
        AppHost.server();
        // Any work still pending from setup finishes before the test begins.
        AppHost.settle();
    }

    @After
    public void noSignInLeftForOthers() {
        // Settling first lets this test's late requests finish before the sign-in results they
        // might read are cleared.
        AppHost.settle();
        // The static sign-in results are reset to null so the next test's Facebook or Twitter
        // buttons only yield what that test sets.
        LoginButton.setSignInToken(null);
        TwitterLoginButton.setSignInSession(null);
        GraphRequest.setMeResponse(null);
    }

    /** Captures what an operation reports, after the server's reply was handled. */
    private static class Capture implements SNConnectionOprListener {
        SNAPIResponse response;
        boolean failed;

        @Override
        public void OperationSuceed(SNAPIResponse response) {
            this.response = response;
            failed = false;
        }

        @Override
        public void OperationFailed(SNAPIResponse error) {
            this.response = error;
            failed = true;
        }

        /**
         * Settles first so the reply to the last request has been handled before its error code is
         * read.
         */
        SNAPIResponseErrorCode code() {
            AppHost.settle();
            return response.getResponseErrorCode();
        }
    }

    /**
     * Sets the text in one call; the login button's enabled state follows this text, as the rules
     * test checks.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** A PNG picture of the given size, as a gallery would hand it over. */
    private static byte[] png(int size) {
        // An ARGB_8888 bitmap of size by size pixels is compressed to PNG; PNG is lossless, so the
        // quality value 100 has no effect.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Builds and shows the activity the app started last, which must be of the given type. */
    private static <T extends Activity> ActivityController<T> started(Class<T> type) {
        // nextIntent gives the intent the app used to start this class; setup runs the activity
        // through create, start and resume, and idle runs whatever that posted.
        ActivityController<T> controller = Robolectric.buildActivity(type, AppHost.nextIntent(type)).setup();
        AppHost.idle(0);
        return controller;
    }

    /** The account's stored login resumed from the launcher: the main screen. */
    private static ActivityController<SNFragmentsContainerActivity> mainScreen(String[] account) {
        // Storing id and token first means the launcher resumes this account instead of showing
        // the welcome screen.
        AppHost.signIn(account[0], account[1]);
        AppHost.launch();
        // The launcher screen is taken and settled so its token check can run and start the main
        // screen, which started then builds.
        AppHost.next();
        AppHost.settle();
        ActivityController<SNFragmentsContainerActivity> main = started(SNFragmentsContainerActivity.class);
        AppHost.settle();
        return main;
    }

    /** Welcome ▸ "I have an account". */
    private static Activity openLogin(Activity welcome) {
        welcome.findViewById(R.id.haveAnAccountRelativeLayout).performClick();
        Activity login = AppHost.next();
        assertEquals(LoginActivity.class, login.getClass());
        return login;
    }

    /** The sign-up screen, started as the tour's end starts it. */
    private static Activity signUpScreen() {
        // FLAG_ACTIVITY_CLEAR_TOP matches how the tour's end starts this screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WelcomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
    }

    /** The e-mail prompt the server's twitterSignupEmailMandatory opens, answered and returned to its caller. */
    private static void answerEmailPrompt(Activity caller, String email) {
        // The e-mail prompt must be the next activity; anything else means the server did not
        // require the e-mail.
        Activity prompt = AppHost.next();
        assertEquals(TwitterSignupActivity.class, prompt.getClass());
        type(prompt, R.id.twtEmail, email);
        prompt.findViewById(R.id.btnSignUp).performClick();
        // The prompt's result goes back to the screen that started the Twitter login, which then
        // completes the sign-up.
        AppHost.returnResult(prompt, caller);
    }

    /** Main screen ▸ Menu ▸ More ▸ Settings. */
    private static ActivityController<Settings> openSettings(SNFragmentsContainerActivity main) {
        // The menu is opened at "More"; the title check makes sure that page is showing before its
        // Settings row is tapped.
        AppHost.menu(main, "More");
        assertEquals("More", AppHost.text(main, R.id.title));
        main.findViewById(R.id.relativeLayoutSetings).performClick();
        return started(Settings.class);
    }
}
