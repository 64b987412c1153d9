/*
 * Hosts the app's main screens as fourteen fragments stacked in one container, of which one is
 * shown at a time and the others are hidden. onCreate sends logged-out users to the welcome
 * screen; for logged-in users it builds all fragments once, fetches the invitation text, and may
 * show a notification for a Messenger reply intent. Menu callbacks, an index-based overload and
 * the fragment protocol all funnel into one of three switchFragments overloads. Each overload
 * hides every fragment, shows the chosen one and sets the header title and style in a single
 * transaction. The class also routes activity results to the fragment that asked for them and
 * needs two back presses to leave.
 */
package com.renravex.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.facebook.messenger.MessengerThreadParams;
import com.facebook.messenger.MessengerUtils;
import com.flurry.android.FlurryAgent;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.APIResponse.SNAPIShareMessageResponse;
import com.renravex.R;
import com.renravex.SNOnActivityResultInterface;
import com.renravex.fragments.SNBaseFragment;
import com.renravex.fragments.SNBetsAddLeagueExpandableFragment;
import com.renravex.fragments.SNBetsLeagueMatchFragment;
import com.renravex.fragments.SNCelebritiesFragment;
import com.renravex.fragments.SNChallengesFragment;
import com.renravex.fragments.SNDashboardFragment;
import com.renravex.fragments.SNHomeFragment;
import com.renravex.fragments.SNInviteFriendsFragment;
import com.renravex.fragments.SNLeaderBoardFragment;
import com.renravex.fragments.SNLeagueMatchesFragment;
import com.renravex.fragments.SNLiveAndResultsFragment;
import com.renravex.fragments.SNMenuFragment;
import com.renravex.fragments.SNMoreFragment;
import com.renravex.fragments.SNPrizePoolFragment;
import com.renravex.fragments.SNUpcomingGamesFragment;
import com.renravex.fragments.SNUserFragmentNew;
import com.renravex.interfaces.SNMenuItemClickedListener;
import com.renravex.modals.BYBLeague;
import com.renravex.modals.BYBSharedUser;
import com.renravex.modals.SNInvitationMessage;
import com.renravex.operations.SNInviteOperations;
import com.renravex.utility.BYBPreferences;
import com.renravex.utility.SNGCMUtility;
import com.renravex.utility.Utility;
import com.renravex.volleyHelper.SNConnectionOprListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SNFragmentsContainerActivity extends SNBaseManuActivity implements SNBetsAddLeagueExpandableFragment.UpdateMenuListener,SNBaseFragment.FragmentContainerListner,SNMenuItemClickedListener{

    /**
     * Static handles to the running instance, assigned in onCreate so other classes can reach this
     * activity; they keep pointing at it until another instance assigns them again.
     */
    public static Activity activity;
    public static SNFragmentsContainerActivity activityContext;
    /**
     * Set to true only on the logged-in path of onCreate and cleared in onDestroy.
     */
    public static boolean isAppRuning = false;
    AsyncTask<Void, Void, Void> mRegisterTask;
    /**
     * Listener for the latest launchActivity call made with a request code; each such call
     * replaces it, so only the most recent caller gets the result.
     */
    private SNOnActivityResultInterface onActivityResultInterface;
    private SNUserFragmentNew userFragment;
    private SNHomeFragment homeFragment;
    private SNBetsLeagueMatchFragment betsLeagueMatchFragment;
    private SNChallengesFragment challengesFragment;
    private SNBetsAddLeagueExpandableFragment betsAddLeagueFragment;
    private SNLiveAndResultsFragment liveAndResultsFragment;
    private SNCelebritiesFragment celebritiesFragment;
    private SNMoreFragment moreFragment;
    private SNLeaderBoardFragment leaderBoardFragment;
    private SNUpcomingGamesFragment hotGamesFragment;
    private SNPrizePoolFragment prizePoolFragment;
    private SNLeagueMatchesFragment sportDetailsFragment;
    private SNInviteFriendsFragment inviteFriendsFragment;
    private SNDashboardFragment dashboardFragment;
    /**
     * Back-press counter for the press-twice-to-exit rule in onBackPressed: 0 means no pending
     * press and 1 means one press already made. Menu navigation and every launchActivity overload
     * reset it to 0, so a toast followed by navigation starts the count over.
     */
    private Integer activityFinishAttempt;
    BYBPreferences mPreference;

    /**
     * Screen kinds carried by menu items and by the fragment protocol methods; several values have
     * no matching case in the switches below.
     */
    static public enum SelectedFragmentType {UserFragment, HomeFragment, InviteFriendsFragment, BetsLeagueMatchFragment, ChallengesFragment,OpenBetFragment, CloseBetFragment, BetsOpenClosedBetsFragment, BetsAddLeagueFragment, LiveAndResultsFragment, CelebritiesFragment, ChatFragment, MoreFragment, LeaderBoardFragment, HotGamesFragment, PrizePoolFragment, SportDetailsFragment, DashBoardFragment}

    @Override
    public void onCreate(Bundle savedInstanceState) {

        try {
            // Writes the shared user's name, ID and email to the crash log before anything else
            // runs; if reading them throws, the exception is reported and startup goes on.
            Crashlytics.log(1, "User Info", "(Username: " + BYBSharedUser.getInstance().getFullName() + ",\n User ID: " + BYBSharedUser.getInstance().getID() + ",\n User Email: " + BYBSharedUser.getInstance().getEmail() +")");
        } catch (Exception e) {
            Crashlytics.logException(e);
        }
        super.onCreate(savedInstanceState, "Home");
        activityContext = this;
        setContentView(R.layout.activity_sport_nuts_main);

        mPreference = BYBPreferences.getInstance(this);

        // Logged-out users get no fragments; the activity finishes and opens the welcome screen,
        // so every fragment field and the back-press counter stay null on this path.
        if (!BYBPreferences.getInstance(this).isUserLoggedIn()) {
            finish();

            Intent welcomePageIntent = new Intent(SNFragmentsContainerActivity.this, SNActivityWelcome.class);
            overridePendingTransition(R.anim.slide_left_to_right, R.anim.fadeout_animation);
            startActivity(welcomePageIntent);
        } else {

            //Set Flurry Logs to Debug Mode
            FlurryAgent.setLogEnabled(true);

            //Init Flurry Activity & Session
            FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");


            // Everything from here runs only for a logged-in user; the counter starts at 0 so the
            // first back press only shows the exit toast.
            isAppRuning = true;
            activityFinishAttempt = 0;

            // Fragments must exist before any switchFragments call, because every overload hides
            // all of them unconditionally.
            setupMenuFregments();
            // Starts the asynchronous fetch of the invite text; the result arrives later through
            // the listener in getInvitationMessage.
            getInvitationMessage();
            SNGCMUtility gcmUtility = SNGCMUtility.getInstance(this);
            activity = this;

            getApplication().setTheme(R.style.AppTheme);

            Intent mIntent = getIntent();
            // A pick intent carries Messenger thread parameters, and their metadata string is
            // expected to be JSON.
            if (Intent.ACTION_PICK.equals(mIntent.getAction())) {
                MessengerThreadParams mThreadParams = MessengerUtils.getMessengerThreadParamsForIntent(mIntent);
                String metadata = mThreadParams.metadata;
                List<String> participants = mThreadParams.participants;
                JSONObject object = null;
                try {
                    // If the metadata is not valid JSON, the stack trace is printed, object stays
                    // null and no notification is shown.
                    object = new JSONObject(metadata);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (object != null) {
                    try {
                        // A notification is shown unless the metadata is the plain image tag
                        // "from Renravex"; a shared challenge carries "sc" and "aps" instead.
                        if (!object.has("image") || !object.getString("image").contentEquals("from Renravex")) {
                            Utility.showNotification(SNFragmentsContainerActivity.this, metadata);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Builds the fourteen screen fragments and stacks them all in one container, then shows the
     * dashboard. Each fragment is added in its own committed transaction and pushed to the back
     * stack. Because onBackPressed never calls super, the back key never pops these entries.
     */
    private void setupMenuFregments() {

        Fragment restored;
        // Fragments the manager restored into the container are removed one by one; executing
        // pending transactions after each removal lets findFragmentById return the next one, so
        // the loop ends only when the container is empty. Without this, restored copies would sit
        // under the new instances.
        while ((restored = getSupportFragmentManager().findFragmentById(R.id.fragment_container)) != null && restored.isAdded()) {
            getSupportFragmentManager().beginTransaction().remove(restored).commit();
            getSupportFragmentManager().executePendingTransactions();
        }

        // Fresh instances are created on every call, and the fields point only at these, never at
        // restored fragments.
        userFragment = new SNUserFragmentNew(this);
        homeFragment = new SNHomeFragment(this);
        betsLeagueMatchFragment =  new SNBetsLeagueMatchFragment(this);
        challengesFragment = new SNChallengesFragment(this);
        betsAddLeagueFragment = new SNBetsAddLeagueExpandableFragment(this, this);
        liveAndResultsFragment = new SNLiveAndResultsFragment(this);
        celebritiesFragment = new SNCelebritiesFragment(this);
        leaderBoardFragment = new SNLeaderBoardFragment(this);
        hotGamesFragment = new SNUpcomingGamesFragment(this);
        moreFragment = new SNMoreFragment(this,this);
        sportDetailsFragment = new SNLeagueMatchesFragment(this);
        inviteFriendsFragment = new SNInviteFriendsFragment(this);
        prizePoolFragment = new SNPrizePoolFragment(this);
        dashboardFragment = new SNDashboardFragment(this);

        // Each add is executed right away, so every fragment is attached before the next one is
        // added and before switchFragments hides them.
        FragmentTransaction transaction ;
        transaction =  getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, userFragment);
        transaction.addToBackStack(null);
        transaction.commit();
        getSupportFragmentManager().executePendingTransactions();

        transaction =  getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, homeFragment);
        transaction.addToBackStack(null);
        transaction.commit();
        getSupportFragmentManager().executePendingTransactions();

        transaction =  getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, inviteFriendsFragment);
        transaction.addToBackStack(null);
        transaction.commit();
        getSupportFragmentManager().executePendingTransactions();

        transaction =  getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, betsLeagueMatchFragment);
        transaction.addToBackStack(null);
        transaction.commit();
        getSupportFragmentManager().executePendingTransactions();

        transaction =  getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, challengesFragment);
        transaction.addToBackStack(null);
        transaction.commit();
        getSupportFragmentManager().executePendingTransactions();

        transaction =  getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, betsAddLeagueFragment);
        transaction.addToBackStack(null);
        transaction.commit();
        getSupportFragmentManager().executePendingTransactions();

        transaction =  getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, liveAndResultsFragment);
        transaction.addToBackStack(null);
        transaction.commit();
        getSupportFragmentManager().executePendingTransactions();

        transaction =  getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, celebritiesFragment);
        transaction.addToBackStack(null);
        transaction.commit();
        getSupportFragmentManager().executePendingTransactions();

        transaction =  getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, moreFragment);
        transaction.addToBackStack(null);
        transaction.commit();
        getSupportFragmentManager().executePendingTransactions();

        transaction =  getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, leaderBoardFragment);
        transaction.addToBackStack(null);
        transaction.commit();
        getSupportFragmentManager().executePendingTransactions();

        transaction =  getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, hotGamesFragment);
        transaction.addToBackStack(null);
        transaction.commit();
        getSupportFragmentManager().executePendingTransactions();

        transaction =  getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, sportDetailsFragment);
        transaction.addToBackStack(null);
        transaction.commit();
        getSupportFragmentManager().executePendingTransactions();

        transaction =  getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, prizePoolFragment);
        transaction.addToBackStack(null);
        transaction.commit();
        getSupportFragmentManager().executePendingTransactions();

        transaction =  getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, dashboardFragment);
        transaction.addToBackStack(null);
        transaction.commit();
        getSupportFragmentManager().executePendingTransactions();

        // Index 8 maps to the dashboard, so the activity opens on the dashboard with its
        // "Dashboard" title and ball-count header.
        switchFragments(8,null);
    }

    /**
     * Forwards results to the listener stored by the request-code launchActivity. Results that
     * come back with null data are dropped before reaching super or the listener.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(data != null){
            super.onActivityResult(requestCode, resultCode, data);
            if(onActivityResultInterface!=null && data!=null){
                onActivityResultInterface.onActivityResultFromFragment(requestCode, resultCode, data);
            }else if(onActivityResultInterface!=null){
                onActivityResultInterface.onActivityResultFromFragment(requestCode, resultCode);
            }
        }
    }

    /**
     * Shows the sport detail fragment titled with the chosen league's abbreviation.
     * SNLeagueMatchesFragment.leagueID must already be set, as menuItemSportLeagueSelected does.
     * For a league abbreviated "EPL" the header reads "EPL" with the ball-count style. This
     * overload does no network check and does not reset the back counter.
     */
    public void switchFragments(String sportLeagueSelected) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.hide(userFragment);
        transaction.hide(homeFragment);
        transaction.hide(betsLeagueMatchFragment);
        transaction.hide(challengesFragment);
        transaction.hide(betsAddLeagueFragment);
        transaction.hide(liveAndResultsFragment);
        transaction.hide(celebritiesFragment);
        transaction.hide(moreFragment);
        transaction.hide(leaderBoardFragment);
        transaction.hide(hotGamesFragment);
        transaction.hide(sportDetailsFragment);
        transaction.hide(inviteFriendsFragment);
        transaction.hide(prizePoolFragment);
        transaction.hide(dashboardFragment);

        transaction.show(sportDetailsFragment);
        setTitle(sportLeagueSelected, FragmentHeaderType.FragmentHeaderTypeWithBallCount);

        transaction.commit();
        // Called only after the commit, so the header and visible fragment are already updated.
        this.toggle();
    }

    /**
     * Index-based navigation, used at startup, by menu index clicks and by switchFregment. Indices
     * 0 to 11 each show one fragment; for example, index 5 shows the leagues fragment titled
     * "Leagues" without a ball count. The prize pool and leaderboard fragments have no index, and
     * any other value commits with every fragment hidden and the title unchanged. Unlike the
     * menu-item overload, it skips the network check and does not reset the back counter.
     */
    public void  switchFragments(Integer index,String LeagueID){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        transaction.hide(userFragment);
        transaction.hide(homeFragment);
        transaction.hide(betsLeagueMatchFragment);
        transaction.hide(challengesFragment);
        transaction.hide(betsAddLeagueFragment);
        transaction.hide(liveAndResultsFragment);
        transaction.hide(celebritiesFragment);
        transaction.hide(moreFragment);
        transaction.hide(leaderBoardFragment);
        transaction.hide(hotGamesFragment);
        transaction.hide(prizePoolFragment);
        transaction.hide(sportDetailsFragment);
        transaction.hide(inviteFriendsFragment);
        transaction.hide(dashboardFragment);


        // Auto-unboxing of the Integer here throws on a null index.
        switch(index){
            case 0:
                transaction.show(userFragment);
                setTitle("Hello "+index,FragmentHeaderType.FragmentHeaderTypeWithoutBallCount);
                break;
            case 1:
                transaction.show(homeFragment);
                setTitle("Renravex",FragmentHeaderType.FragmentHeaderTypeWithoutBallCount);
                break;
            case 2:
                transaction.show(betsLeagueMatchFragment);
                setTitle("Hello "+index,FragmentHeaderType.FragmentHeaderTypeWithBallCount);
                break;
            case 3:
                transaction.show(hotGamesFragment);
                setTitle("Upcoming Games",FragmentHeaderType.FragmentHeaderTypeWithBallCount);
                break;

            case 4:
                transaction.show(challengesFragment);
                setTitle("Challenges",FragmentHeaderType.FragmentHeaderTypeWithBallCount);
                break;

            case 5:
                transaction.show(betsAddLeagueFragment);
                setTitle("Leagues",FragmentHeaderType.FragmentHeaderTypeWithoutBallCount);
                break;
            case 6:
                // Sets the live-and-results fragment to its results layout so it opens on results
                // rather than live.
                liveAndResultsFragment.setSelectedRelativelayoutType(SNLiveAndResultsFragment.SelectedRelativeLayoutType.SelectedRelativeLayoutTypeResults);
                transaction.show(liveAndResultsFragment);
                setTitle("Live & Result",FragmentHeaderType.FragmentHeaderTypeWithoutBallCount);
                liveAndResultsFragment.setSelectedRelativelayoutType(SNLiveAndResultsFragment.SelectedRelativeLayoutType.SelectedRelativeLayoutTypeResults);
                break;
            case 7:
                transaction.show(celebritiesFragment);
                setTitle("Hello "+index,FragmentHeaderType.FragmentHeaderTypeWithoutBallCount);
                break;
            case 8:
                transaction.show(dashboardFragment);
                setTitle("Dashboard",FragmentHeaderType.FragmentHeaderTypeWithBallCount);
                break;
            case 9:
                transaction.show(moreFragment);
                setTitle("Hello "+index,FragmentHeaderType.FragmentHeaderTypeWithBallCount);
                break;
            case 10:
                transaction.show(sportDetailsFragment);
                setTitle("SportDetail",FragmentHeaderType.FragmentHeaderTypeWithBallCount);
                break;
            case 11:
                transaction.show(inviteFriendsFragment);
                setTitle("Invite",FragmentHeaderType.FragmentHeaderTypeWithBallCount);
                break;

        }
        transaction.commit();
    }

    /**
     * Main menu navigation. With no network it only shows a toast, so the current screen stays and
     * the back counter keeps its value. Otherwise it resets the counter, hides everything and
     * shows the fragment for the item's type.
     */
    public void switchFragments(SNMenuFragment.MenuItem menuItem,String LeagueID) {

        if(!Utility.isNetworkAvailable(this)) {
            Utility.showNetworkToast(this);
        }else{
            activityFinishAttempt = 0;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

            transaction.hide(userFragment);
            transaction.hide(homeFragment);
            transaction.hide(betsLeagueMatchFragment);
            transaction.hide(challengesFragment);
            transaction.hide(betsAddLeagueFragment);
            transaction.hide(liveAndResultsFragment);
            transaction.hide(celebritiesFragment);
            transaction.hide(prizePoolFragment);
            transaction.hide(moreFragment);
            transaction.hide(leaderBoardFragment);
            transaction.hide(hotGamesFragment);
            transaction.hide(sportDetailsFragment);
            transaction.hide(inviteFriendsFragment);
            transaction.hide(dashboardFragment);


            // Titles come either from fixed text or from the menu item's own label.
            // OpenBetFragment, CloseBetFragment, BetsOpenClosedBetsFragment and ChatFragment have
            // no case here, so choosing them leaves every fragment hidden.
            switch (menuItem.selectedFragmentType) {

                case UserFragment:
                    transaction.show(userFragment);
                    setTitle("My Profile",FragmentHeaderType.FragmentHeaderTypeWithoutBallCount);
                    break;
                case HomeFragment:
                    transaction.show(homeFragment);
                    setTitle("Renravex",FragmentHeaderType.FragmentHeaderTypeWithoutBallCount);
                    break;

                case InviteFriendsFragment:
                    transaction.show(inviteFriendsFragment);
                    setTitle("Invite",FragmentHeaderType.FragmentHeaderTypeWithoutBallCount);
                    break;
                case BetsLeagueMatchFragment:
                    transaction.show(betsLeagueMatchFragment);
                    setTitle(menuItem.menuNameString,FragmentHeaderType.FragmentHeaderTypeWithBallCount);
                    break;


                case ChallengesFragment:
                    transaction.show(challengesFragment);
                    setTitle("Challenges",FragmentHeaderType.FragmentHeaderTypeWithBallCount);
                    break;


                case BetsAddLeagueFragment:
                    transaction.show(betsAddLeagueFragment);
                    setTitle("Leagues",FragmentHeaderType.FragmentHeaderTypeWithoutBallCount);
                    break;

                case LiveAndResultsFragment:
                    transaction.show(liveAndResultsFragment);
                    setTitle(menuItem.menuNameString,FragmentHeaderType.FragmentHeaderTypeWithoutBallCount);
                    break;
                case CelebritiesFragment:
                    transaction.show(celebritiesFragment);
                    setTitle(menuItem.menuNameString,FragmentHeaderType.FragmentHeaderTypeWithoutBallCount);
                    break;
                case MoreFragment:
                    transaction.show(moreFragment);
                    setTitle(menuItem.menuNameString,FragmentHeaderType.FragmentHeaderTypeWithoutBallCount);
                    break;

                case LeaderBoardFragment:
                    transaction.show(leaderBoardFragment);
                    setTitle("Leaders",FragmentHeaderType.FragmentHeaderTypeWithoutBallCount);
                    break;

                case HotGamesFragment:
                    transaction.show(hotGamesFragment);
                    setTitle("Upcoming Games",FragmentHeaderType.FragmentHeaderTypeWithBallCount);
                    break;

                case PrizePoolFragment:
                    transaction.show(prizePoolFragment);
                    // Only the prize pool uses the question-mark header, which is what makes
                    // questionMarkClicked reach that fragment.
                    setTitle(menuItem.menuNameString,FragmentHeaderType.FragmentHeaderTypeWithQuestionMark);
                    break;

                case SportDetailsFragment:
                    transaction.show(sportDetailsFragment);
                    setTitle(menuItem.menuNameString,FragmentHeaderType.FragmentHeaderTypeWithBallCount);
                    break;
                case DashBoardFragment:
                    transaction.show(dashboardFragment);
                    setTitle(menuItem.menuNameString,FragmentHeaderType.FragmentHeaderTypeWithBallCount);
                    break;

            }
            transaction.commit();
            this.toggle();
        }
    }

    /**
     * Sets the window title, then lets the base class set the header style for the given type, and
     * finally writes the same text into the base class's title view, so all three always match.
     */
    public void setTitle(CharSequence title, FragmentHeaderType type) {
        super.setTitle(title);
        headerType(type,title);
        this.title.setText(title);
    }

    //******************************* menu Interface methods ********************************//

    @Override
    public void menuItemClickedAtIndex(Integer index,String LeagueID) {
        // Index clicks from the menu go to the index overload, which neither checks the network
        // nor toggles.
        switchFragments(index,null);
    }

    @Override
    public void menuItemClickedAtIndex(SNMenuFragment.MenuItem menuItem,String LeagueID) {
        switchFragments(menuItem,null);
    }

    @Override
    public void menuItemSportLeagueSelected(BYBLeague league,String leagueID) {
        // The league ID is stored in a static field on the matches fragment before the switch, so
        // the fragment can read which league to load once it is shown.
        SNLeagueMatchesFragment.leagueID = league.getID();
        switchFragments(league.getmAbbreviation());
    }

    //**************************************** Interface Methods *************************//

    @Override
    public void launchActivity(SNBaseActivity activity, Bundle bundle) {
        activityFinishAttempt = 0;
        Intent castIntent = new Intent(getApplicationContext(),activity.getClass());
        if(bundle!=null)
        {
            castIntent.putExtra("bundle", bundle);
        }
        startActivity(castIntent);
        overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
    }

    @Override
    public void launchActivity(Intent intent, Bundle bundle) {
        activityFinishAttempt = 0;
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
    }
    @Override
    public void launchActivity(Intent intent, int requestCode,SNOnActivityResultInterface activityResultInterface) {
        activityFinishAttempt = 0;
        startActivityForResult(intent,requestCode);
        onActivityResultInterface = activityResultInterface;
        overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
    }

    //**************************************** Override Methods *************************//

    @Override
    public void onBackPressed() {
        if (activityFinishAttempt == 1) {
            activityFinishAttempt = 0;
            moveTaskToBack(true);
        } else {
            activityFinishAttempt++;
            Toast.makeText(this, "Press again to exit...", Toast.LENGTH_SHORT).show();
        }
    }

    //******************************* API Operations ***************************************//

    public void getInvitationMessage() {
        // The success callback casts the response to the share-message type and keeps its message
        // in a static holder on SNInvitationMessage, where invite screens can read it later. On
        // failure, the listener shows the shared failure toast for that response.
        SNInviteOperations snOperation = new SNInviteOperations(new SNConnectionOprListener() {
            @Override
            public void OperationSuceed(SNAPIResponse response) {
                SNAPIShareMessageResponse shareMessageResponse = (SNAPIShareMessageResponse)response;
                SNInvitationMessage shareMessage = shareMessageResponse.getShareMessage();
                SNInvitationMessage.setmInvitationMessageForFriendsInvite(shareMessage);
            }
            @Override
            public void OperationFailed(SNAPIResponse response) {
                Utility.showToastOnAPICallFelure(SNFragmentsContainerActivity.this, response);
            }
        });
        // The fresh response object passed here is of the type the success callback casts back to.
        snOperation.getInvitationMessage(new SNAPIShareMessageResponse());
    }

    //**************************************** Update Menu Interface **************************//

    @Override
    public void updateMenu() {
        // Forwards to the menu fragment held by the base class, and does nothing if that fragment
        // does not exist yet.
        if(getmFrag()!=null){
            getmFrag().updateMenu();
        }
    }


    //******************************** Activity Destroy Mothods *********************************//

    @Override
    protected void onDestroy() {

        // Cleared before super.onDestroy, so any check of the flag during teardown already reads
        // false.
        isAppRuning = false;

        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only writes a log line; no Flurry session calls are made here or in onStop.
        Log.i("Flurry","Flurry Start");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i("Flurry","Flurry End");
    }

    @Override
    protected void questionMarkClicked() {
        // Opens the prize pool's how-to help. The null check covers the logged-out path, where no
        // fragments are ever created.
        if(prizePoolFragment!=null){
            prizePoolFragment.showHowTo();
        }
    }

    //******************************* Container Fregment Activity Protocol *********************//
    @Override
    public void switchFregment(SelectedFragmentType selectedFragmentType) {
        // Protocol entry for fragments asking the container to show a sibling. Only the leagues
        // and live-and-results types are handled, mapped to indices 5 and 6. Any other type is
        // ignored.
        switch (selectedFragmentType) {

            case BetsAddLeagueFragment:
                switchFragments(5,null);
                break;
            case LiveAndResultsFragment:
                switchFragments(6,null);
                break;

        }
    }

    /**
     * Returns the live instance for the same two types that switchFregment handles, and null for
     * every other type.
     */
    public SNBaseFragment getFragment(SelectedFragmentType selectedFragmentType) {
        switch (selectedFragmentType) {

            case BetsAddLeagueFragment:
                return betsAddLeagueFragment;

            case LiveAndResultsFragment:
                return liveAndResultsFragment;

        }
        return null;
    }
}
