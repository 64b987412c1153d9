/*
 * Drives the app's social screens end to end under Robolectric, against the server reached through
 * AppHost. Each test registers fresh users and seeds follows, messages or invitations with direct
 * server calls. It then opens screens through the menus, clicks rows and buttons, and checks both
 * the texts on screen and the server's records. Lists are read by drawing each adapter row anew
 * and searching its visible texts, so neither positions nor clicks depend on scrolling. Chat tests
 * run the activity's polling task by hand and always cancel its timer in finally. Device contacts,
 * the media store and the sign-in hooks are static state: each test sets them before use and
 * resets them afterwards.
 */
package com.renravex.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.login.widget.LoginButton;
import com.facebook.messenger.MessengerUtils;
import com.facebook.share.widget.ShareDialog;
import com.renravex.AppHost;
import com.renravex.R;
import com.renravex.activities.SNChatActivity;
import com.renravex.activities.SNFragmentsContainerActivity;
import com.renravex.activities.SNFriendOfFriendActivity;
import com.renravex.activities.SNInviteFriendsOptionActivity;
import com.renravex.activities.SNInviteMenuActivity;
import com.renravex.activities.SNMatchChallengesActivity;
import com.renravex.activities.SNOtherProfileActivity;
import com.renravex.customviews.ImprovedSimpleListView;
import com.renravex.enums.SNChatType;
import com.renravex.modals.SNInvitationMessage;
import com.renravex.utility.Constants;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/** The social jobs: activity feed, profiles and follow, chat, celebrities, find and invite friends, share. */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest {

    // ------------------------------------------------------------------ J17 activity feed

    @Test
    public void activityFeedShowsTheThreeTabsAndOpensProfileMatchAndTheMatchChat() throws Exception {
        // newUser bumps a shared counter, so each last name is Tester followed by a unique number.
        // The searches below can still match on the first name plus Tester, because position
        // matches substrings.
        String[] me = newUser("Avery");
        String[] fan = newUser("Fenn");
        // The second user follows the first, which puts the 'started following you' event into the
        // first user's feed.
        AppHost.follow(fan, me[0]);
        // Following id 4 fills the Celebrities tab; the celebrities test expects the same id in
        // the following list after following from the celebrity row.
        AppHost.follow(me, "4");
        SNFragmentsContainerActivity main = AppHost.mainScreen(me);
        AppHost.menu(main, "Activities");

        ListView list = shownList(main, R.id.improvedSimpleListView);
        View event = row(list, position(list, "Fenn Tester"));
        assertTrue(AppHost.visibleTexts(event).toString(), AppHost.visibleTexts(event).contains(fullName(fan) + " started following you"));
        // The click goes to topContainer on a freshly drawn row whose listeners the adapter has
        // bound, so it starts the profile even though that row is never attached to the list.
        event.findViewById(R.id.topContainer).performClick();
        Intent profile = nextStarted();
        assertEquals(SNOtherProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(fan[0], profile.getStringExtra("user_id"));

        // The list is looked up again after switching tabs, because shown returns only the visible
        // one of the lists that share this id.
        AppHost.tab(main.getWindow().getDecorView(), "Celebrities");
        list = shownList(main, R.id.improvedSimpleListView);
        View celebEvent = row(list, position(list, "Dana Coach challenged everyone on NPR vs EVA"));
        celebEvent.findViewById(R.id.topContainer).performClick();
        Intent match = nextStarted();
        assertEquals(SNMatchChallengesActivity.class.getName(), match.getComponent().getClassName());
        // 1001 is the match id that the Messages tab's match chat and the comments/match call
        // below both use.
        assertEquals("1001", match.getStringExtra("match_object_id"));

        AppHost.tab(main.getWindow().getDecorView(), "Messages");
        list = shownList(main, R.id.chat_list_container);
        row(list, position(list, "NPR|EVA")).findViewById(R.id.matchChat).performClick();
        SNChatActivity chat = (SNChatActivity) AppHost.next();
        // settle lets the chat's first load finish before its id, header and past comments are
        // read.
        AppHost.settle();
        try {
            assertEquals("1001", chat.getSendToID());
            assertTrue(AppHost.visibleTexts(chat).contains("NPR  vs  EVA"));
            assertTrue(position(shownList(chat, R.id.chat_list_container), "Big one tomorrow!") >= 0);
            ((EditText) chat.findViewById(R.id.chat_message)).setText("Rovers by two");
            chat.findViewById(R.id.btn_send).performClick();
            AppHost.settle();
            assertTrue(position(shownList(chat, R.id.chat_list_container), "Rovers by two") >= 0);
            // The sent comment must reach the server, not just the local list.
            assertTrue(AppHost.callOk("GET", "comments/match?match_id=1001", me, null).getJSONArray("data").toString().contains("Rovers by two"));
        } finally {
            // Cancelling the chat's timer keeps its polling thread from running on into later
            // tests.
            stopPolling(chat);
        }
    }

    // ------------------------------------------------------------------ J18 profiles, follow and unfollow

    @Test
    public void profilesShowDetailsAndFollowUnfollowUpdatesListsAndCounts() throws Exception {
        String[] me = newUser("Blair");
        String[] fan = newUser("Gale");
        AppHost.follow(fan, me[0]);
        SNFragmentsContainerActivity main = AppHost.mainScreen(me);
        // Tapping the header of the current fragment opens the user's own profile, where the name,
        // the My Profile label and the follower's event are expected.
        main.getmFrag().getView().findViewById(R.id.headerContainer).performClick();
        AppHost.settle();
        List<String> mine = AppHost.visibleTexts(main);
        assertTrue(mine.toString(), mine.contains(fullName(me)) && mine.contains("100") && mine.contains("My Profile"));
        assertTrue(mine.toString(), mine.contains(fullName(fan) + " started following you"));

        AppHost.tab(main.getWindow().getDecorView(), "Followers");
        ListView followers = shownList(main, R.id.listView);
        row(followers, position(followers, fullName(fan))).findViewById(R.id.userImage).performClick();
        SNOtherProfileActivity other = (SNOtherProfileActivity) AppHost.next();
        AppHost.settle();
        assertTrue(AppHost.visibleTexts(other).contains(fullName(fan)));
        // The follow button sits in the action bar's custom view, not in the activity's content.
        Button follow = (Button) other.getActionBar().getCustomView().findViewById(R.id.buttonFollow);
        assertEquals("Follow", follow.getText().toString());

        // Following flips the label and adds the id to the server's following list, which is read
        // back through ids.
        follow.performClick();
        AppHost.settle();
        assertEquals("Unfollow", follow.getText().toString());
        assertTrue(AppHost.ids(AppHost.callOk("GET", "following/" + me[0] + ".json", me, null).getJSONArray("data")).contains(fan[0]));
        AppHost.tab(other.getWindow().getDecorView(), "Followers");
        ListView list = shownList(other, R.id.listView);
        // Each user now follows the other, so the user's row on the follower's Followers tab
        // counts one of each.
        assertTrue(AppHost.visibleTexts(row(list, position(list, fullName(me)))).contains("1 Followers , 1 Following"));
        AppHost.tab(other.getWindow().getDecorView(), "Friends");
        // Once the follow is mutual, the Friends tab is expected to list the user.
        assertTrue(position(shownList(other, R.id.listView), fullName(me)) >= 0);

        // A second click unfollows: the label goes back to Follow and the id leaves the server's
        // list.
        follow.performClick();
        AppHost.settle();
        assertEquals("Follow", follow.getText().toString());
        assertFalse(AppHost.ids(AppHost.callOk("GET", "following/" + me[0] + ".json", me, null).getJSONArray("data")).contains(fan[0]));
    }

    // ------------------------------------------------------------------ J19 chat

    @Test
    public void privateChatSendsAndReceivesByPolling() throws Exception {
        String[] me = newUser("Casey");
        String[] pal = newUser("Drew");
        AppHost.follow(me, pal[0]);
        AppHost.follow(pal, me[0]);
        // Both messages are posted as the other user before the screen opens, so the first load
        // must show them in the order sent.
        say(pal, me[0], "Up for a challenge?");
        say(pal, me[0], "Winner buys lunch");
        SNFragmentsContainerActivity main = AppHost.mainScreen(me);
        main.getmFrag().getView().findViewById(R.id.headerContainer).performClick();
        AppHost.settle();
        AppHost.tab(main.getWindow().getDecorView(), "Messages");
        ListView conversations = shownList(main, R.id.chat_list_container);
        // The conversation row is found by its latest message text.
        AppHost.clickText(row(conversations, position(conversations, "Winner buys lunch")), "Winner buys lunch");
        AppHost.settle();
        SNChatActivity chat = (SNChatActivity) AppHost.next();
        AppHost.settle();
        try {
            assertEquals(pal[0], chat.getSendToID());
            ListView list = shownList(chat, R.id.chat_list_container);
            assertTrue(position(list, "Up for a challenge?") >= 0);
            assertTrue(position(list, "Winner buys lunch") > position(list, "Up for a challenge?"));

            EditText text = (EditText) chat.findViewById(R.id.chat_message);
            text.setText("Always, 50 nuts");
            chat.findViewById(R.id.btn_send).performClick();
            AppHost.settle();
            // Sending clears the input. The server check reads the conversation as the other user
            // and expects this text as the latest message.
            assertEquals("", text.getText().toString());
            assertEquals("Always, 50 nuts", lastMessage(pal, me[0]));
            assertTrue(position(list, "Always, 50 nuts") > position(list, "Winner buys lunch"));

            // This message is posted after the screen loaded, and it must not appear until a poll
            // runs, so its arrival proves the polling.
            say(pal, me[0], "Deal");
            assertEquals(-1, position(list, "Deal"));
            pollOnce(chat);
            // Times are whole seconds and the adapter places equal times by its own rule, so only
            // the arrival is checked here.
            assertTrue(position(list, "Deal") >= 0);
        } finally {
            stopPolling(chat);
        }
    }

    @Test
    public void chatPollingBacksOffUntilTheMaximumAndASentMessageResetsIt() throws Exception {
        String[] me = newUser("Ellis");
        String[] pal = newUser("Harper");
        AppHost.follow(me, pal[0]);
        // The chat is built straight from an intent holding the friend's id, name and private chat
        // type, not opened through the UI.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SNChatActivity.class)
                .putExtra(Constants.SEND_TO_ID, pal[0]).putExtra(Constants.CHAT_FRIEND_NAME, fullName(pal))
                .putExtra(Constants.CHAT_TYPE, SNChatType.SNChatTypePrivateChat);
        AppHost.mainScreen(me);
        // The poll interval is a static that the chat reads and rewrites; setting it to 3000
        // before the build gives the test a known start.
        Constants.DefaultPoleTime = 3000;
        SNChatActivity chat = Robolectric.buildActivity(SNChatActivity.class, intent).setup().get();
        AppHost.settle();
        try {
            // After setup the interval is expected to be 5000.
            assertEquals(5000, Constants.DefaultPoleTime);
            // Each poll with nothing new is expected to add 2000, from 7000 up to 15000; the poll
            // after 15000 drops back to 5000, and the next one gives 7000.
            int[] expected = {7000, 9000, 11000, 13000, 15000, 5000, 7000};
            for (int pole : expected) {
                pollOnce(chat);
                assertEquals(pole, Constants.DefaultPoleTime);
            }
            EditText text = (EditText) chat.findViewById(R.id.chat_message);
            text.setText("hello");
            chat.findViewById(R.id.btn_send).performClick();
            AppHost.settle();
            // Sending a message is expected to set the interval to 3000, and the next poll to 5000
            // again.
            assertEquals(3000, Constants.DefaultPoleTime);
            pollOnce(chat);
            assertEquals(5000, Constants.DefaultPoleTime);
        } finally {
            stopPolling(chat);
        }
    }
    // ------------------------------------------------------------------ J20 celebrities

    @Test
    public void celebritiesListSearchByNameAndFollow() throws Exception {
        String[] me = newUser("Indy");
        SNFragmentsContainerActivity main = AppHost.mainScreen(me);
        AppHost.menu(main, "Celebrities");
        ListView list = shownList(main, R.id.improvedSimpleListView);
        int dana = position(list, "Dana Coach");
        assertTrue(dana >= 0);

        EditText search = (EditText) main.findViewById(R.id.celebrities_search_edit_text);
        // Setting the text starts the list's filter on a background looper. backgroundIdle runs
        // that filter and then delivers its result; without it the list would still show every
        // row.
        search.setText("nobody like that");
        backgroundIdle();
        assertEquals(-1, position(list, "Dana Coach"));
        // Lower-case input must still find the row, so the filter is expected to ignore case.
        search.setText("dana");
        backgroundIdle();
        View row = row(list, position(list, "Dana Coach"));

        // btnUnfollow toggles following. The row is drawn again afterwards, because the first view
        // keeps its old label.
        row.findViewById(R.id.btnUnfollow).performClick();
        AppHost.settle();
        assertTrue(AppHost.ids(AppHost.callOk("GET", "following/" + me[0] + ".json", me, null).getJSONArray("data")).contains("4"));
        assertTrue(AppHost.visibleTexts(row(list, position(list, "Dana Coach"))).contains("Unfollow"));
    }

    // ------------------------------------------------------------------ J21 find and follow friends

    @Test
    public void findFriendsSearchesByNameAndFollows() throws Exception {
        String[] me = newUser("Jules");
        String[] other = newUser("Quincy");
        SNFragmentsContainerActivity main = AppHost.mainScreen(me);
        AppHost.menu(main, "Invite Friends");
        main.findViewById(R.id.betYourBalls).performClick();
        Activity search = AppHost.next();
        EditText text = (EditText) search.findViewById(R.id.friends_search_edit_text);
        text.setText(fullName(other));
        // The search is started through the keyboard's search action.
        text.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.settle();
        ListView list = (ListView) search.findViewById(R.id.friends_list);
        View row = row(list, position(list, fullName(other)));
        assertTrue(AppHost.visibleTexts(row).contains("Follow"));

        row.findViewById(R.id.btnUnfollow).performClick();
        AppHost.settle();
        // Exactly one id must be followed, so the click followed only that user.
        assertEquals(Arrays.asList(other[0]), AppHost.ids(AppHost.callOk("GET", "following/" + me[0] + ".json", me, null).getJSONArray("data")));
        assertTrue(AppHost.visibleTexts(row(list, position(list, fullName(other)))).contains("Unfollow"));
    }

    @Test
    public void deviceContactsAreMatchedWithTheServerByEmailAndTheOthersInvited() throws Exception {
        String[] me = newUser("Kai");
        String[] member = newUser("Lane");
        // rows is static and shared by tests, so it is cleared before the contacts are set.
        DeviceContacts.rows.clear();
        DeviceContacts.add("Kai Self", me[3]); // the user's own address, not last among those on the server
        // The member's e-mail in upper case. The test expects it matched on the server and shown
        // under the member's server name, not the device name.
        DeviceContacts.add("Lane Friend", member[3].toUpperCase(Locale.ROOT));
        DeviceContacts.add("Morgan Outside", "morgan@elsewhere.example");
        // A second address under the same name. Only one row is expected for this contact, and it
        // is mailed at the first address.
        DeviceContacts.add("Morgan Outside", "morgan.work@elsewhere.example");
        // The same address as the outsider's, differing only in case; the test expects this
        // contact to be left out.
        DeviceContacts.add("Nico Shared", "Morgan@Elsewhere.example");
        // Registering under ContactsContract.AUTHORITY sends the app's contacts queries to
        // DeviceContacts; it must happen before the contacts screen opens.
        Robolectric.buildContentProvider(DeviceContacts.class).create(ContactsContract.AUTHORITY);
        // AsyncTasks now run at once on the calling thread, so the contact lookup finishes inside
        // the click and settle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SNFragmentsContainerActivity main = AppHost.mainScreen(me);
        AppHost.menu(main, "Invite Friends");
        main.findViewById(R.id.contacts).performClick();
        Activity contacts = AppHost.next();
        AppHost.settle();
        ListView list = (ListView) contacts.findViewById(R.id.explistview);
        int members = position(list, "Friends On Renravex"), others = position(list, "Friends not on Renravex");
        int lane = position(list, fullName(member)), morgan = position(list, "Morgan Outside");
        // The expected order is: members header, member row, outsiders header, outsider row.
        assertTrue(members >= 0 && members < lane && lane < others && others < morgan);
        assertEquals(-1, position(list, "Lane Friend"));
        assertEquals(-1, position(list, "Nico Shared"));
        assertEquals(-1, position(list, fullName(me)));
        assertEquals(-1, position(list, "Kai Self"));
        // The outsider row must be the last row, so the duplicate address adds no further rows.
        assertEquals(morgan + 1, list.getAdapter().getCount());

        row(list, lane).findViewById(R.id.btnUnfollow).performClick();
        AppHost.settle();
        assertEquals(Arrays.asList(member[0]), AppHost.ids(AppHost.callOk("GET", "following/" + me[0] + ".json", me, null).getJSONArray("data")));

        row(list, morgan).findViewById(R.id.iv_invited).performClick();
        // The started intent carries the mail intent under EXTRA_INTENT, as a chooser does, so the
        // inner intent is the one checked.
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("morgan@elsewhere.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(SNInvitationMessage.getInstance().getEmailString(), mail.getStringExtra(Intent.EXTRA_TEXT));

        // With every contact already on the server, those contacts are still listed.
        DeviceContacts.rows.clear();
        DeviceContacts.add("Lane Friend", member[3]);
        // Opening the screen again queries the provider again, so it now sees only the single new
        // row.
        main.findViewById(R.id.contacts).performClick();
        Activity onlyMembers = AppHost.next();
        AppHost.settle();
        assertTrue(position((ListView) onlyMembers.findViewById(R.id.explistview), fullName(member)) >= 0);
    }

    @Test
    public void similarUsersAreThoseTheFollowedFollow() throws Exception {
        String[] me = newUser("Noor");
        // Following id 2 makes the similar list come from the accounts that account follows.
        AppHost.follow(me, "2");
        SNFragmentsContainerActivity main = AppHost.mainScreen(me);
        AppHost.menu(main, "Invite Friends");
        main.findViewById(R.id.similarToYouLinearLayout).performClick();
        Activity similar = AppHost.next();
        AppHost.settle();
        List<String> texts = AppHost.visibleTexts(similar);
        assertTrue(texts.toString(), texts.contains("Sam Carter") && texts.contains("Dana Coach") && !texts.contains("Riley Moss"));
    }

    @Test
    public void facebookFriendsAreFoundThroughTheSignInAndTheGraphStandIns() throws Exception {
        String[] me = newUser("Oakley");
        SNFragmentsContainerActivity main = AppHost.mainScreen(me);
        AppHost.menu(main, "Invite Friends");
        // The current token is cleared, so the screen has to sign in through the login button,
        // which is given the token set next.
        AccessToken.setCurrentAccessToken(null);
        LoginButton.setSignInToken(new AccessToken("fb-token", "fb-" + me[0]));
        // The Graph friends reply lists one friend id; the test expects that id to resolve to the
        // server account with id 2.
        GraphRequest.setMyFriendsResponse(new JSONArray().put(new JSONObject().put("id", "fb-2")));
        try {
            main.findViewById(R.id.facebook).performClick();
            Activity facebook = AppHost.next();
            AppHost.settle();
            ListView list = (ListView) facebook.findViewById(R.id.explistview);
            row(list, position(list, "Riley Moss")).findViewById(R.id.btnUnfollow).performClick();
            AppHost.settle();
            assertEquals(Arrays.asList("2"), AppHost.ids(AppHost.callOk("GET", "following/" + me[0] + ".json", me, null).getJSONArray("data")));
        } finally {
            // These settings are static, so clearing them in finally keeps later tests from
            // signing in with them.
            LoginButton.setSignInToken(null);
            GraphRequest.setMyFriendsResponse(null);
            AccessToken.setCurrentAccessToken(null);
        }
    }

    @Test
    public void twitterFollowersAndFollowingAreFoundThroughTheTwitterStandIns() throws Exception {
        String[] me = newUser("Parker");
        SNFragmentsContainerActivity main = AppHost.mainScreen(me);
        AppHost.menu(main, "Invite Friends");
        // With no active session, the screen goes through the login button, which is given the
        // session set next.
        Twitter.getSessionManager().setActiveSession(null);
        TwitterLoginButton.setSignInSession(new TwitterSession(new TwitterAuthToken("tw-token", "tw-secret"), 99L));
        // Each list reply holds one user id. The first screen is expected to show the follower's
        // account, and the Following view the other account.
        TwitterApiClient.setResponse("/1.1/followers/list.json", "{\"users\":[{\"id_str\":\"7000002\"}]}");
        TwitterApiClient.setResponse("/1.1/friends/list.json", "{\"users\":[{\"id_str\":\"7000003\"}]}");
        try {
            main.findViewById(R.id.twitter).performClick();
            Activity twitter = AppHost.next();
            AppHost.settle();
            List<String> texts = AppHost.visibleTexts(twitter);
            assertTrue(texts.toString(), texts.contains("Riley Moss") && !texts.contains("Jo Park"));
            twitter.findViewById(R.id.rl_following).performClick();
            AppHost.settle();
            texts = AppHost.visibleTexts(twitter);
            assertTrue(texts.toString(), texts.contains("Jo Park") && !texts.contains("Riley Moss"));
        } finally {
            TwitterLoginButton.setSignInSession(null);
            Twitter.getSessionManager().setActiveSession(null);
            TwitterApiClient.setResponse("/1.1/followers/list.json", null);
            TwitterApiClient.setResponse("/1.1/friends/list.json", null);
        }
    }

    @Test
    public void followScreenListsMyFollowingAndFollowersAndOffersMore() throws Exception {
        String[] me = newUser("Reese");
        String[] fan = newUser("Sasha");
        // The user follows id 4 and is followed by a new user, so each radio list is expected to
        // hold just one of them.
        AppHost.follow(me, "4");
        AppHost.follow(fan, me[0]);
        SNFragmentsContainerActivity main = AppHost.mainScreen(me);
        AppHost.menu(main, "More");
        main.findViewById(R.id.relativeLayoutFollowers).performClick();
        Activity screen = AppHost.next();
        AppHost.settle();
        List<String> texts = AppHost.visibleTexts(screen);
        assertTrue(texts.toString(), texts.contains("Dana Coach") && !texts.contains(fullName(fan)));
        ((RadioButton) screen.findViewById(R.id.followers)).setChecked(true);
        // Checking the followers radio switches the list once it settles.
        AppHost.settle();
        texts = AppHost.visibleTexts(screen);
        assertTrue(texts.toString(), texts.contains(fullName(fan)) && !texts.contains("Dana Coach"));
        ((RadioButton) screen.findViewById(R.id.followMore)).setChecked(true);
        // Checking followMore starts the invite options screen at once, with no settle needed.
        Activity options = AppHost.next();
        assertEquals(SNInviteFriendsOptionActivity.class, options.getClass());
        options.findViewById(R.id.similarToYouLinearLayout).performClick();
        assertEquals(SNFriendOfFriendActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    // ------------------------------------------------------------------ J22 invite friends

    /** DeviceMediaImages is the device's media store here: Robolectric's legacy graphics cannot decode the saved file in MediaStore.insertImage. */
    @Test
    @Config(shadows = DeviceMediaImages.class)
    public void inviteBySmsAndEmailCarriesTheServersInvitationAndMessengerGetsTheServersImage() throws Exception {
        String[] me = newUser("Tatum");
        // The server is given the invitation texts first. Each channel must then send its
        // imessage, title or email text with $user_name replaced by the user's full name.
        JSONObject invite = AppHost.callOk("POST", "messages/friend-invite.json", me, new JSONObject()
                .put("model", new JSONObject().put("freetext", "Come and join me dude"))).getJSONObject("data");
        SNFragmentsContainerActivity main = AppHost.mainScreen(me);
        AppHost.menu(main, "Invite Friends");

        main.findViewById(R.id.textMessageLienearLayout).performClick();
        Intent sms = nextStarted();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The SMS intent has no recipient, only the smsto: scheme.
        assertEquals("smsto:", sms.getDataString());
        assertEquals(invite.getString("imessage").replace("$user_name", me[2]), sms.getStringExtra("sms_body"));

        main.findViewById(R.id.emailLinearLayout).performClick();
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals(invite.getString("title").replace("$user_name", me[2]), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(invite.getString("email").replace("$user_name", me[2]), mail.getStringExtra(Intent.EXTRA_TEXT));

        // AsyncTasks run inline, so the task that saves the image finishes within the click and
        // settle.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // The inserted list is static, so it is emptied before counting this test's insertions.
        DeviceMediaImages.inserted.clear();
        main.findViewById(R.id.facebookMassenger).performClick();
        AppHost.settle();
        Intent messenger = nextStarted();
        assertEquals(Intent.ACTION_SEND, messenger.getAction());
        assertEquals(MessengerUtils.PACKAGE_NAME, messenger.getPackage());
        assertEquals("image/jpeg", messenger.getType());
        // Exactly one image file must be inserted into the media store, and that file must not be
        // empty.
        assertEquals(1, DeviceMediaImages.inserted.size());
        assertTrue(DeviceMediaImages.inserted.get(0).length() > 0);
        // The shared stream must be the URI returned for the first insertion, which is numbered 1.
        assertEquals(DeviceMediaImages.uri(1), messenger.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("from Renravex", new JSONObject(messenger.getStringExtra(MessengerUtils.EXTRA_METADATA)).getString("image"));
    }

    // ------------------------------------------------------------------ J23 share

    @Test
    public void shareSendsTheServersShareTextByMessageEmailFacebookAndTwitter() throws Exception {
        String[] me = newUser("Umber");
        SNFragmentsContainerActivity main = AppHost.mainScreen(me);
        SNInviteMenuActivity share = shareLeaderboard(main);
        String text = SNInvitationMessage.getmInvitationMessageForShare().getImessageString();
        // The share text comes from the server's share reply and starts with the user's full name
        // followed by shared.
        assertTrue(text, text.startsWith(me[2] + " shared") && text.contains("leaderboard"));
        assertTrue(AppHost.visibleTexts(share).containsAll(Arrays.asList("Message", "Email", "Facebook", "Twitter")));
        ListView channels = (ListView) share.findViewById(R.id.listViewSetting);

        // Positions 0 to 3 are Message, Email, Facebook and Twitter, in that order. The view is
        // null because only the list's click listener is exercised.
        channels.performItemClick(null, 0, 0);
        Intent sms = nextStarted();
        assertEquals("smsto:", sms.getDataString());
        assertEquals(text, sms.getStringExtra("sms_body"));

        channels.performItemClick(null, 1, 1);
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals(SNInvitationMessage.getmInvitationMessageForShare().getTitleString(), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(text, mail.getStringExtra(Intent.EXTRA_TEXT));

        // The share dialog is given a post id for this user. With it, the test expects the text on
        // the clipboard and a success toast.
        ShareDialog.setSharePostId("post-" + me[0]);
        try {
            channels.performItemClick(null, 2, 2);
            AppHost.idle(0);
            ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
            assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
            assertEquals("Shared Successfully", ShadowToast.getTextOfLatestToast());
        } finally {
            ShareDialog.setSharePostId(null);
        }

        // With no active session, the Twitter choice goes through the sign-in session set next; it
        // is then expected to start a send intent carrying the share text.
        Twitter.getSessionManager().setActiveSession(null);
        TwitterLoginButton.setSignInSession(new TwitterSession(new TwitterAuthToken("tw-token", "tw-secret"), 98L));
        try {
            channels.performItemClick(null, 3, 3);
            AppHost.idle(0);
            Intent tweet = nextStarted();
            assertEquals(Intent.ACTION_SEND, tweet.getAction());
            assertEquals(text, tweet.getStringExtra(Intent.EXTRA_TEXT));
        } finally {
            TwitterLoginButton.setSignInSession(null);
            Twitter.getSessionManager().setActiveSession(null);
        }
    }

    @Test
    public void invitationsKeepTheInvitationTextAfterAShareReplacedTheShareText() throws Exception {
        String[] me = newUser("Vale");
        JSONObject invite = AppHost.callOk("POST", "messages/friend-invite.json", me, new JSONObject()
                .put("model", new JSONObject().put("freetext", "Come and join me dude"))).getJSONObject("data");
        DeviceContacts.rows.clear();
        DeviceContacts.add("Wren Outside", "wren@elsewhere.example");
        Robolectric.buildContentProvider(DeviceContacts.class).create(ContactsContract.AUTHORITY);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SNFragmentsContainerActivity main = AppHost.mainScreen(me);
        SNInviteMenuActivity share = shareLeaderboard(main);
        ((ListView) share.findViewById(R.id.listViewSetting)).performItemClick(null, 0, 0);
        String shared = nextStarted().getStringExtra("sms_body");
        // The share put a text other than the invitation's imessage into the SMS body.
        assertFalse(shared.equals(invite.getString("imessage")));

        AppHost.menu(main, "Invite Friends");
        main.findViewById(R.id.textMessageLienearLayout).performClick();
        // Invitations must still use the invitation text, not the share text the share left
        // behind.
        assertEquals(invite.getString("imessage").replace("$user_name", me[2]), nextStarted().getStringExtra("sms_body"));

        main.findViewById(R.id.contacts).performClick();
        Activity contacts = AppHost.next();
        AppHost.settle();
        ListView list = (ListView) contacts.findViewById(R.id.explistview);
        row(list, position(list, "Wren Outside")).findViewById(R.id.iv_invited).performClick();
        Intent mail = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("wren@elsewhere.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals(invite.getString("title").replace("$user_name", me[2]), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(invite.getString("email").replace("$user_name", me[2]), mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    // ------------------------------------------------------------------ helpers

    private static int users;

    /** Registers a fresh user on the server; returns its id, token and full name. */
    private static String[] newUser(String first) {
        // ++users runs before both uses, so the first user is Tester1 and its e-mail prefix holds
        // the same number.
        String last = "Tester" + (++users);
        String email = AppHost.uniqueEmail(first.toLowerCase() + users + "-");
        String[] account = AppHost.newUser(email, "secret12", first, last);
        // Index 3 is the e-mail, which the contacts tests put into the device contacts.
        return new String[] {account[0], account[1], first + " " + last, email};
    }

    private static String fullName(String[] user) {
        return user[2];
    }

    private static void say(String[] user, String toId, String text) throws Exception {
        // Posts a private comment as user to toId, straight to the server.
        AppHost.callOk("POST", "comments/private", user, new JSONObject().put("reply_to_user_id", toId).put("comment", text));
    }

    private static String lastMessage(String[] user, String otherId) throws Exception {
        // Reads the latest comment in user's conversation with otherId.
        return AppHost.callOk("GET", "comments/" + otherId, user, null).getJSONObject("data").getString("comment");
    }

    /** The list shown on the screen under the id (a ListView, or the list of an ImprovedSimpleListView). */
    private static ListView shownList(Activity activity, int id) {
        View view = shown(activity.getWindow().getDecorView(), id);
        assertNotNull("no list shown", view);
        // An ImprovedSimpleListView wraps the ListView that actually holds the adapter.
        return view instanceof ImprovedSimpleListView ? ((ImprovedSimpleListView) view).getListView() : (ListView) view;
    }

    private static View shown(View view, int id) {
        // A hidden view hides its whole subtree. Lists under a hidden tab or fragment are skipped
        // even when their ids match, and a hidden view with the id itself gives null.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == id) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // The search is depth-first, and the first match in child order wins.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The row the list's adapter draws at the position, with its listeners. */
    private static View row(ListView list, int position) {
        // Fails the test on -1, so row(list, position(...)) also asserts that the text is present.
        assertTrue("no row " + position, position >= 0 && position < list.getAdapter().getCount());
        // A null convertView makes the adapter build a new row every time. That row is never
        // attached to the list, so a row whose state changed must be drawn again to see the
        // change.
        return list.getAdapter().getView(position, null, list);
    }

    /** The position of the first row showing a text that contains the given one, or -1. */
    private static int position(ListView list, String text) {
        // Every row is drawn anew and all its visible texts are checked as substrings. For
        // example, a search for Tester finds the first row showing any full name built by newUser.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            for (String shown : AppHost.visibleTexts(list.getAdapter().getView(i, null, list))) {
                if (shown.contains(text)) {
                    return i;
                }
            }
        }
        return -1;
    }

    private static Intent nextStarted() {
        Intent intent = AppHost.nextIntent();
        assertNotNull("no activity started", intent);
        return intent;
    }

    /** Runs the chat's poll as its timer would when it fires, and lets the reply arrive. */
    private static void pollOnce(SNChatActivity chat) throws Exception {
        // The real timer is cancelled first, so its thread cannot run the task at the same time as
        // the test does.
        stopPolling(chat);
        // timerTask and myTimer are read by reflection, so renaming either field in SNChatActivity
        // makes these helpers throw NoSuchFieldException.
        Field task = SNChatActivity.class.getDeclaredField("timerTask");
        task.setAccessible(true);
        ((TimerTask) task.get(chat)).run();
        // settle lets the poll's server reply reach the list.
        AppHost.settle();
    }

    private static void stopPolling(SNChatActivity chat) throws Exception {
        Field timer = SNChatActivity.class.getDeclaredField("myTimer");
        timer.setAccessible(true);
        Timer pending = (Timer) timer.get(chat);
        // A chat whose timer was never set leaves the field null, and that case is skipped.
        if (pending != null) {
            pending.cancel();
        }
    }

    /** Menu ▸ Leaderboard ▸ share: the share menu the server's share reply opens. */
    private static SNInviteMenuActivity shareLeaderboard(SNFragmentsContainerActivity main) {
        AppHost.menu(main, "Leaderboard");
        // Only a visible share button is taken.
        View button = shown(main.getWindow().getDecorView(), R.id.share);
        assertNotNull(button);
        button.performClick();
        AppHost.settle();
        SNInviteMenuActivity share = (SNInviteMenuActivity) AppHost.next();
        // The title shows that the share menu opened, not some other screen.
        assertEquals("Select an option to share via:", share.getTitle().toString());
        return share;
    }

    /** Lets the app's background loopers (list filters) finish, then the main looper handle their results. */
    private static void backgroundIdle() {
        for (Looper looper : ShadowLooper.getAllLoopers()) {
            // The main looper is idled last, by AppHost.idle; here only loopers whose threads are
            // still alive are idled.
            if (looper != Looper.getMainLooper() && looper.getThread().isAlive()) {
                shadowOf(looper).idle();
            }
        }
        AppHost.idle(0);
    }

    /** The device's contacts, as a contacts provider answers the e-mail rows (name, address). */
    public static class DeviceContacts extends ContentProvider {

        /**
         * Shared by every test and read by query; each test clears it before adding its contacts.
         */
        static final List<String[]> rows = new ArrayList<String[]>();

        static void add(String name, String email) {
            rows.add(new String[] {name, email});
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The cursor has only the columns asked for; any column other than name, address, type
            // or id stays null.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Every query gets every row, whatever the uri, selection, arguments or sort order.
            for (int r = 0; r < rows.size(); r++) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    if (projection[i].equals(ContactsContract.Contacts.DISPLAY_NAME)) {
                        values[i] = rows.get(r)[0];
                    } else if (projection[i].equals(ContactsContract.CommonDataKinds.Email.ADDRESS)) {
                        values[i] = rows.get(r)[1];
                    } else if (projection[i].equals(ContactsContract.CommonDataKinds.Email.TYPE)) {
                        // Every address reports the home type, as a string.
                        values[i] = String.valueOf(ContactsContract.CommonDataKinds.Email.TYPE_HOME);
                    } else if (projection[i].equals(ContactsContract.Contacts._ID) || projection[i].equals(ContactsContract.CommonDataKinds.Email.CONTACT_ID)) {
                        // Ids count from 1 by row, so two rows with the same name still get
                        // different contact ids.
                        values[i] = r + 1;
                    }
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes change nothing: insert returns null, and delete and update report 0 rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** The device's media store: an image file inserted gets the next content URI. */
    @Implements(MediaStore.Images.Media.class)
    public static class DeviceMediaImages {

        static final List<File> inserted = new ArrayList<File>();

        /**
         * uri(1) is the external images content URI with /1 appended.
         */
        static Uri uri(int number) {
            return Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(number));
        }

        @Implementation
        protected static String insertImage(ContentResolver cr, String imagePath, String name, String description)
                throws FileNotFoundException {
            File file = new File(imagePath);
            // A path that is not an existing regular file throws, so an image that was never
            // written to disk fails the messenger test.
            if (!file.isFile()) {
                throw new FileNotFoundException(imagePath);
            }
            inserted.add(file);
            // The number is the count after adding, so the first insertion returns uri(1).
            return uri(inserted.size()).toString();
        }
    }
}
