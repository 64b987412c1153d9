/*
 * Runs a guided tour screen for one sample match, loaded from a bundled raw JSON resource. The
 * match appears in a one-row match list, and its challenges appear in a swipeable list. A queue of
 * three callout messages leads the user; the first appears two seconds after creation. Accept,
 * raise, private-challenge and celebrity actions remove a challenge row and the head message, then
 * show the next message. A Handler-driven ripple loop sweeps across the action bar under each
 * callout. When the queue empties, a dialog ends the tour and navigates according to the stored
 * app entry point.
 */
package com.renravex.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.swipelistview.SwipeListView;
import com.renravex.APIResponse.SNAPIMatchResponse;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.APIResponse.SNAPIShareMessageResponse;
import com.renravex.R;
import com.renravex.adapters.SNHotGamesListAdapter_tour;
import com.renravex.adapters.SNMatchChallengesAdapter_tour;
import com.renravex.callout.ActionItem;
import com.renravex.callout.QuickAction;
import com.renravex.customviews.ImprovedSwipeListView;
import com.renravex.customviews.PaperRippleLayout;
import com.renravex.customviews.matchchallenge.SNMatchDetailChallengeOptionView;
import com.renravex.enums.SnChallengePlaceingType;
import com.renravex.modals.BYBBets;
import com.renravex.modals.BYBMatch;
import com.renravex.modals.BYBUser;
import com.renravex.modals.SNInvitationMessage;
import com.renravex.operations.SNInvitationOperations;
import com.renravex.utility.BYBPreferences;
import com.renravex.utility.BYBTwitterUtility;
import com.renravex.utility.Constants;
import com.renravex.utility.CusomHotGamesBackCellView;
import com.renravex.utility.ShowMessage;
import com.renravex.utility.TransparentProgressDialog;
import com.renravex.utility.Utility;
import com.renravex.volleyHelper.SNConnectionOprListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import twitter4j.auth.RequestToken;

public class SNMatchChallengesActivity_tour extends SNBaseActivity implements SNHotGamesListAdapter_tour.OnChallengeNutsListener, SNMatchChallengesAdapter_tour.SNMatchDetailOptionListener {

    /**
     * Width in dp of a challenge row's back buttons; the default open offsets are the screen width
     * minus Utility.dipToPixels of this value.
     */
    private static final int SWIPE_WIDTH_TWO = 160;
    private static final String TAG = SNMatchChallengesActivity_tour.class.getSimpleName();
    /**
     * Request code used for both ChallengeActivity launches, from onChallengedClicked and from
     * updateChallenge.
     */
    private static final int REQUEST_CHALLENGE_TEAM = 1001;

    private TransparentProgressDialog loadingDialog;

    private SwipeListView listViewMatchChallenge;

    private BYBPreferences mPreference;

    ArrayList<BYBBets> sChallenge;

    private SNMatchChallengesAdapter_tour challengeAdapter;

    ShowMessage messageDialog;

    String teamId;
    String teamName;
    String matchId;

    BYBBets openBet;

    int challengeValue;

    ArrayList<BYBMatch> hotGamesList;
    SNHotGamesListAdapter_tour hotGamesListAdapter;
    BYBMatch match;
    SwipeListView swipelistviewMatch;
    private int widthScreen;


    LinearLayout linearLayout;


    TextView challengesTextView;


    ImprovedSwipeListView improvedSwipeListView;

    /**
     * Unmatched ball count copied from the match metadata; it is only set, and passed to
     * ChallengeActivity, when the value is not "0".
     */
    String selectedBallCount;

    PaperRippleLayout rippleLayout;
    QuickAction quickAction;
    /**
     * Queue of tour texts; index 0 is always the message on screen, and removeObjectAtIndex drops
     * it when a step completes.
     */
    ArrayList<String> messages;

    Boolean isSettings = false;


    Handler popuoHandler = new Handler();
    Handler popuoHandler1 = new Handler();
    Handler popuoHandler2 = new Handler();

    Runnable popupRunable;
    Runnable popupRunable1;
    Runnable popupRunable2;


    /**
     * Drives the ripple loop in updateTimerThread1; a swipe start, showRippleWithMove and
     * onDestroy each remove its pending callbacks.
     */
    private Handler customHandler1 = new Handler();
    /**
     * Ripple state shared by showRippleWithMove and updateTimerThread1: xPosition is the current
     * x, initialXPosition the reset point, and maxXMovement the smallest x value still stepped
     * down by 30.
     */
    int xPosition = 200;
    int initialXPosition = 0;
    int yPosition = 200;
    boolean status = true;
    int maxXMovement = 0;

    /**
     * Static, so it is shared by every instance; showMessage shows nothing while it is false.
     */
    static boolean active = false;

    /**
     * Depends on mPreference, so it runs after the preference instance is fetched. An entry point
     * of More changes the skip text to "Finish" and hides back. Celeb area and get-started entry
     * points hide both back and skip. Any other value leaves both buttons unchanged.
     */
    private void manageBackAndFinishButtons() {

        if (mPreference.getAppEntryPoint().equalsIgnoreCase(BYBPreferences.TourLaunchedFrom.TourLaunchedFromMore.Value())) {
            changeSkipText("Finish");
            invisibaleBackButton();
        } else if (mPreference.getAppEntryPoint().equalsIgnoreCase(BYBPreferences.TourLaunchedFrom.TourLaunchedFromCelebArea.Value())) {
            invisibaleBackButton();
            invisibleSkipButton();
        } else if (mPreference.getAppEntryPoint().equalsIgnoreCase(BYBPreferences.TourLaunchedFrom.TourLaunchedFromGetStarted.Value())) {
            invisibaleBackButton();
            invisibleSkipButton();
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before anything else so that showMessage, gated on active, can show dialogs while
        // this activity is running. onPause and onDestroy clear it; onResume sets it again.
        active = true;
        super.onCreate(savedInstanceState, ActivityActionBarType.ActivityActionBarTypeTourWithNext, "Match");

        // Fetched before manageBackAndFinishButtons, which reads the entry point from it.
        mPreference = BYBPreferences.getInstance(this);
        manageBackAndFinishButtons();

        setContentView(R.layout.activity_match_tour);


        // Uses the "match_object" extra when present; getmatchDetails below replaces match with
        // the bundled sample either way.
        if (match == null && (getIntent().getExtras() != null)) {
            match = (BYBMatch) getIntent().getExtras().getSerializable("match_object");

        }


        linearLayout = (LinearLayout) findViewById(R.id.actionBar);
        rippleLayout = (PaperRippleLayout) findViewById(R.id.rippleLayout);

        challengesTextView = (TextView) findViewById(R.id.tv_challenges);


        messageDialog = ShowMessage.getInstance();


        loadingDialog = new TransparentProgressDialog(this);

        // Both lists must exist before adapters are attached here and in getmatchDetails.
        initListViewMatchChallenge();
        initListViewMatch();

        // First fill of the match row using the intent's match; getmatchDetails rebuilds this list
        // and its adapter immediately afterwards.
        hotGamesList = new ArrayList<BYBMatch>();
        hotGamesList.add(match);

        hotGamesListAdapter = new SNHotGamesListAdapter_tour(this);
        hotGamesListAdapter.setOnchallengeListener(this);
        hotGamesListAdapter.setList(hotGamesList);
        swipelistviewMatch.setAdapter(hotGamesListAdapter);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Read by onStartOpen, which runs only when a swipe begins, after this assignment.
        widthScreen = displayMetrics.widthPixels;

        // The id argument is not read; the sample resource is always loaded.
        getmatchDetails("0");

        if (mPreference.getAppEntryPoint().contentEquals(BYBPreferences.TourLaunchedFrom.TourLaunchedFromCelebArea.Value())) {

        }

        messages = new ArrayList<String>();
        messages.add("Celebrity challenges are blue. Take on EITHER celebrity by swiping & selecting Celebrity Challenge.");
        messages.add("Public challenges are orange. Swipe to accept, raise or dismiss.");
        messages.add("Create private challenge vs friend by swiping other side of their current pick or challenge.");

        // First tour step: after 2000 ms the first message is anchored to the action bar, and the
        // ripple sweeps 350 px left from its right edge.
        popupRunable1 = new Runnable() {
            @Override
            public void run() {
                View v = linearLayout;
                displayCallOutMessage(messages.get(0), v, 14, 250, 0, -350);

            }
        };
        popuoHandler1.postDelayed(popupRunable1, 2000);

    }

    @Override
    public void onBackPressed() {
        // Ends the tour directly instead of using any default back handling.
        finish();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // Closes the open callout so it does not stay attached to a finished window.
        if (quickAction != null) {
            quickAction.dismiss();
        }

        active = false;

        // Cancels the pending first popup and the ripple loop; otherwise they would keep posting
        // work against this activity's views after it is gone.
        popuoHandler.removeCallbacks(popupRunable);
        popuoHandler1.removeCallbacks(popupRunable1);
        customHandler1.removeCallbacks(updateTimerThread1);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Together with onResume, active follows whether this screen is in the foreground, so the
        // final dialog only opens while it is visible.
        active = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        active = true;
    }

    /**
     * Wires the challenge list held inside ImprovedSwipeListView and sets how far each row opens
     * on either side.
     */
    void initListViewMatchChallenge() {

        improvedSwipeListView = (ImprovedSwipeListView) findViewById(R.id.improved_swipe_list_container);
        improvedSwipeListView.setIsStillRefreshing(false);
        listViewMatchChallenge = improvedSwipeListView.getListView();
        listViewMatchChallenge.setSwipeMode(3);
        listViewMatchChallenge.setSwipeListViewListener(new BaseSwipeListViewListener() {
            @Override
            public void onStartOpen(final int position, final int action, final boolean right) {
                // Any swipe stops the ripple hint and hides it, since the user has already acted.
                customHandler1.removeCallbacks(updateTimerThread1);
                rippleLayout.setVisibility(View.GONE);

                final int wantedPosition = position;
                // Maps an adapter position to a visible child index. For example, first visible 4,
                // no headers and position 6 give child 2. Rows that are not on screen are ignored.
                final int firstPosition = listViewMatchChallenge.getFirstVisiblePosition() - listViewMatchChallenge.getHeaderViewsCount(); // This is the same as child #0
                final int wantedChild = wantedPosition - firstPosition;
                if (wantedChild < 0 || wantedChild >= listViewMatchChallenge.getChildCount()) {
                    return;
                }

                BYBBets cellChallenge = challengeAdapter.getChallengeCountList().get(position);
                // Stores the swipe direction on the bet so the adapter can tell which side was
                // opened.
                cellChallenge.setSwipeAction(right ? CusomHotGamesBackCellView.SWIPEACTION.RIGHT : CusomHotGamesBackCellView.SWIPEACTION.LEFT);

                View view = listViewMatchChallenge.getChildAt(wantedChild);
                RelativeLayout leftLayout = (RelativeLayout) view.findViewById(R.id.leftview_match_detail_option);
                RelativeLayout rightLayout = (RelativeLayout) view.findViewById(R.id.rightview_match_detail_option);
                View tempView;
                // A right swipe shows the right back layout and hides the left one, and vice
                // versa; tempView is the side being revealed.
                if (right) {
                    leftLayout.setVisibility(View.INVISIBLE);
                    rightLayout.setVisibility(View.VISIBLE);
                    tempView = rightLayout;
                } else {
                    leftLayout.setVisibility(View.VISIBLE);
                    rightLayout.setVisibility(View.INVISIBLE);
                    tempView = leftLayout;
                }

                int viewx = 0;
                // Only the first row uses its back layout's Integer tag as the button width; other
                // rows keep viewx 0, so their offset is the full screen width.
                if (tempView.getTag() != null) {

                    if (position == 0)
                        viewx = ((Integer) tempView.getTag()).intValue();
                }

                // Both offsets are set to the same value, so the row opens equally far in either
                // direction, e.g. width 1080 minus the converted tag width.
                listViewMatchChallenge.setOffsetLeft(widthScreen - Utility.dipToPixels(SNMatchChallengesActivity_tour.this, viewx));      //offset according to left menu
                listViewMatchChallenge.setOffsetRight(widthScreen - Utility.dipToPixels(SNMatchChallengesActivity_tour.this, viewx));     //offsets according to right menu
            }
        });


        listViewMatchChallenge.setSwipeActionLeft(0);
        listViewMatchChallenge.setSwipeActionRight(0);

        listViewMatchChallenge.setOffsetLeft(widthScreen - Utility.dipToPixels(SNMatchChallengesActivity_tour.this, SWIPE_WIDTH_TWO));      //160 is the combined width of the back buttons of a match detail option
        listViewMatchChallenge.setOffsetRight(widthScreen - Utility.dipToPixels(SNMatchChallengesActivity_tour.this, SWIPE_WIDTH_TWO));     //160 is the combined width of the back buttons of a match detail option
        listViewMatchChallenge.setAnimationTime(300);
    }

    void initListViewMatch() {

        // The single match row gets a listener with no overrides.
        swipelistviewMatch = (SwipeListView) findViewById(R.id.listview_match);
        swipelistviewMatch.setSwipeListViewListener(new BaseSwipeListViewListener() {

        });
        swipelistviewMatch.setAnimationTime(300);
    }


    @Override
    public void onChallengedClicked(String teamName, String teamId, String matchId, BYBMatch match) {

        Intent intentChallenge = new Intent(SNMatchChallengesActivity_tour.this, ChallengeActivity.class);

        intentChallenge.putExtra("teamName", teamName);
        intentChallenge.putExtra("match", match);

        this.teamName = teamName;
        this.teamId = teamId;
        this.matchId = matchId;
        this.match = match;

        intentChallenge.putExtra("challengePlaceingType", SnChallengePlaceingType.ChallengePlaceingTypePublic);

        if (match.getmMatchMetaData() != null && match.getmMatchMetaData().getmMyBallsUnmatched() != null) {
            if (!match.getmMatchMetaData().getmMyBallsUnmatched().equalsIgnoreCase("0")) {

                selectedBallCount = match.getmMatchMetaData().getmMyBallsUnmatched();
                intentChallenge.putExtra("selectedBallCount", selectedBallCount);
                intentChallenge.putExtra("challengePlaceingType", SnChallengePlaceingType.ChallengePlaceingTypeUpdate);

            }
        }

        startActivityForResult(intentChallenge, REQUEST_CHALLENGE_TEAM);

    }

    /**
     * Fetches a Twitter request token off the main thread, then opens the in-app authentication
     * screen on the main thread.
     */
    class TwitterAuthenticateTask extends AsyncTask<String, String, RequestToken> {

        @Override
        protected void onPostExecute(RequestToken requestToken) {
            Uri URL = Uri.parse(requestToken.getAuthenticationURL());
            Intent intent = new Intent(SNMatchChallengesActivity_tour.this, InAppTwitterUpdateActivity.class);
            // The same callback string that doInBackground stores in Constants, so the auth screen
            // and the token request use one URL.
            intent.putExtra("callBackURL", "oauth://com.renravex.activities.SNTweetActivity");
            intent.putExtra("url", URL.toString());
            // Request code 200 identifies this authentication result.
            startActivityForResult(intent, 200);
        }

        @Override
        protected RequestToken doInBackground(String... params) {
            // Written to the shared constant before the token request, since getRequestToken runs
            // right after it.
            Constants.TWITTER_CALLBACK_URL = "oauth://com.renravex.activities.SNTweetActivity";
            return BYBTwitterUtility.getInstance().getRequestToken();
        }
    }


    public void privateChallenge(String amount, String teamId, String matchId, String betId) {
        // In the tour, a private challenge only advances to the next step by removing the first
        // row.
        removeObjectAtIndex(0);
    }


    //Loads the sample match from a raw resource; the match id is not used
    public void getmatchDetails(String matchId)
    {

        // Shown and hidden within this one synchronous call on the calling thread.
        loadingDialog.show();

        int rawID = R.raw.sn_match;
        InputStream is = this.getResources().openRawResource(rawID);
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        String readLine = null;
        String newData = "";

        try {
            // While the BufferedReader readLine is not null
            while ((readLine = br.readLine()) != null) {
                newData += readLine;
            }

            // Close the InputStream and BufferedReader
            is.close();
            br.close();

        } catch (IOException e) {
            e.printStackTrace();
        }

        JSONObject jsObject = null;
        try {
            jsObject = new JSONObject(newData);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        SNAPIMatchResponse matchResponse = new SNAPIMatchResponse();
        // Replaces the match field, so later callers such as reloadHotFames and updateChallenge
        // see the sample match.
        match = matchResponse.initWithDictionary(jsObject).getMatch();


        // Rebuilds the one-row match list and a new adapter around the freshly parsed match.
        hotGamesList = new ArrayList<BYBMatch>();
        hotGamesList.add(match);

        // Stays empty when the match has no metadata, giving an empty challenge list.
        ArrayList<BYBBets> openCountList = new ArrayList<BYBBets>();
        if (match.getmMatchMetaData() != null) {
            openCountList = match.getmMatchMetaData().getChallenges();
        }

        hotGamesListAdapter = new SNHotGamesListAdapter_tour(this);
        hotGamesListAdapter.setOnchallengeListener(this);
        hotGamesListAdapter.setList(hotGamesList);
        swipelistviewMatch.setAdapter(hotGamesListAdapter);

        // The challenge adapter gets the list from the match, so removeObjectAtIndex edits that
        // same list through getChallengeCountList.
        challengeAdapter = new SNMatchChallengesAdapter_tour(SNMatchChallengesActivity_tour.this, openCountList, match);


        challengeAdapter.setSnMatchOptionListener(this);
        //here items are set from adapter to list
        listViewMatchChallenge.setAdapter(challengeAdapter);

        loadingDialog.hide();
    }

    @Override
    public void reloadHotFames() {
        // Reloads the same bundled sample; the id passed along is ignored by getmatchDetails.
        getmatchDetails(match.getID());
    }

    @Override
    public void shareChallenge(SNInvitationOperations.SNShareMessageType messageType, String objectID) {
        getShareMessage(messageType, objectID);
    }


    /**
     * Shows a progress dialog, then requests share text for the given object. On success the
     * message is stored through SNInvitationMessage's static setter before SNInviteMenuActivity
     * opens. On failure the dialog is hidden and a toast reports the error.
     */
    public void getShareMessage(SNInvitationOperations.SNShareMessageType messageType, String objectID) {

        SNInvitationOperations invitationOperation = new SNInvitationOperations(new SNConnectionOprListener() {
            @Override
            public void OperationSuceed(SNAPIResponse response) {
                SNAPIShareMessageResponse shareMessageResponse = (SNAPIShareMessageResponse) response;
                SNInvitationMessage invitationMessage = shareMessageResponse.getShareMessage();
                SNInvitationMessage.setmInvitationMessageForShare(invitationMessage);
                messageDialog.hidePDialog();
                Intent i = new Intent(SNMatchChallengesActivity_tour.this, SNInviteMenuActivity.class);
                i.putExtra("activityTitle", "Select an option to share via:");
                startActivity(i);
            }

            @Override
            public void OperationFailed(SNAPIResponse error) {
                messageDialog.hidePDialog();
                Utility.showToastOnAPICallFelure(SNMatchChallengesActivity_tour.this, error);
            }
        });

        // Shown before the request starts so both callbacks have a dialog to hide.
        messageDialog.showPDialog(SNMatchChallengesActivity_tour.this, R.string.twitter_sharing, null);
        invitationOperation.shareMessage(messageType, objectID, new SNAPIShareMessageResponse());
    }

    @Override
    public void updateButton(SNMatchDetailChallengeOptionView view, BYBBets challenge, String teamId, String teamName, String currentBetAmount) {
        // The option view is not needed; the bet and team details go straight to updateChallenge.
        updateChallenge(challenge, teamId, teamName, currentBetAmount);
    }

    @Override
    public void shareButton(SNMatchDetailChallengeOptionView view, BYBBets Challenge) {
        // The bet id becomes a String by concatenation with the empty string, as shareMessage
        // takes a String id.
        getShareMessage(SNInvitationOperations.SNShareMessageType.SNShareMessageTypeBet, "" + Challenge.getID());
    }

    @Override
    public void deleteButton(SNMatchDetailChallengeOptionView view, BYBBets Challenge) {
    }

    @Override
    public void dismissButton(SNMatchDetailChallengeOptionView view, BYBBets Challenge) {
    }

    @Override
    public void dismissAllButton(SNMatchDetailChallengeOptionView view, BYBBets Challenge, String betId, String teamId, String teamName, String currentBetAmount) {
    }

    public void dismissBet(String betId, String operationType) {
    }


    @Override
    public void deletePickButton(SNMatchDetailChallengeOptionView view, BYBBets Challenge) {
    }

    @Override
    public void followUnfoloowButton(SNMatchDetailChallengeOptionView view, BYBBets Challenge) {
    }

    @Override
    public void pickTeamButton(SNMatchDetailChallengeOptionView view, BYBBets Challenge, BYBMatch match) {
    }


    public void deletePick(String bettID) {
    }


    public void updatePick(String betID, String tippedTeamID) {
    }

    @Override
    public void challengeAcceptedChallengeButton(SNMatchDetailChallengeOptionView view, BYBBets Challenge, String teamId, String teamName, String currentBetAmount) {
        // Accepting, raising and private-challenge buttons all advance the tour the same way, by
        // removing the first challenge row and the head message.
        removeObjectAtIndex(0);
    }

    @Override
    public void acceptButton(SNMatchDetailChallengeOptionView view, BYBBets Challenge) {
        removeObjectAtIndex(0);
    }

    @Override
    public void privateChallengeButton(SNMatchDetailChallengeOptionView view, BYBBets Challenge, String TeamId, String teamName, String matchId, BYBMatch match) {
        removeObjectAtIndex(0);
    }

    public void raiseChallenge(BYBBets openBet, String teamId, String teamName, String currentBetAmount) {
        removeObjectAtIndex(0);
    }

    @Override
    public void raiseButton(SNMatchDetailChallengeOptionView view, BYBBets Challenge, String teamId, String teamName, String currentBetAmount) {
        removeObjectAtIndex(0);
    }


    /**
     * Opens ChallengeActivity like onChallengedClicked, but adds no placing-type extra and does
     * not update matchId or match. It still passes the unmatched ball count when that count is not
     * "0".
     */
    public void updateChallenge(BYBBets openBet, String teamId, String teamName, String currentBetAmount) {
        //opens challenge activity

        Intent intentChallenge = new Intent(SNMatchChallengesActivity_tour.this, ChallengeActivity.class);

        intentChallenge.putExtra("teamName", teamName);
        intentChallenge.putExtra("match", match);

        this.teamName = teamName;
        this.teamId = teamId;

        if (match.getmMatchMetaData() != null && match.getmMatchMetaData().getmMyBallsUnmatched() != null) {
            if (!match.getmMatchMetaData().getmMyBallsUnmatched().equalsIgnoreCase("0")) {

                selectedBallCount = match.getmMatchMetaData().getmMyBallsUnmatched();
                intentChallenge.putExtra("selectedBallCount", selectedBallCount);
            }
        }

        startActivityForResult(intentChallenge, REQUEST_CHALLENGE_TEAM);
    }


    public void addPrivateChallenge(BYBBets openBet, BYBMatch match, String teamId, String teamName, String matchId) {
    }


    public void acceptRaiseChallenge(BYBBets openBet, String teamId, String teamName, String currentBetAmount) {
        // Like the other tour actions, this only advances to the next step.
        removeObjectAtIndex(0);
    }


    public void acceptRaiseBet(String betId, String teamId, String amount) {
        removeObjectAtIndex(0);
    }


    @Override
    public void showUserProfile(BYBUser user) {
    }

    public void getUserDetail(String userID, String ballCount) {

    }


    /**
     * Dismisses any open callout first, so at most one is on screen. It then shows a sticky
     * single-item callout anchored to v with the given arrow offset, and restarts the ripple sweep
     * across v.
     */
    public void displayCallOutMessage(String Message, View v, int position, int size, int arrowDifference, int maxXMovement) {

        if (quickAction != null) {
            quickAction.dismiss();
        }
        ActionItem nextItem = new ActionItem(-1, Message, null);
        nextItem.setSticky(true);
        quickAction = new QuickAction(SNMatchChallengesActivity_tour.this, 0);
        quickAction.addActionItem(nextItem);
        quickAction.show(v, arrowDifference);
        quickAction.setAnimStyle(4);
        showRippleWithMove(v, maxXMovement);
    }

    /**
     * Same callout as above but without starting the ripple.
     */
    public void displayCallOutMessage(String Message, View v, int arrowDifference) {

        if (quickAction != null) {
            quickAction.dismiss();
        }
        ActionItem nextItem = new ActionItem(-1, Message, null);
        nextItem.setSticky(true);
        quickAction = new QuickAction(SNMatchChallengesActivity_tour.this, 0);
        quickAction.addActionItem(nextItem);
        quickAction.show(v, arrowDifference);
        quickAction.setAnimStyle(4);
    }

    /**
     * Shows a callout anchored to v with the given arrow offset, the same way as the other
     * overloads.
     */
    public void displayCallOutMessage(String Message, View v, Rect rect, int position, int arrowDifference) {

        if (quickAction != null) {
            quickAction.dismiss();
        }
        ActionItem nextItem = new ActionItem(-1, Message, null);
        nextItem.setSticky(true);
        quickAction = new QuickAction(SNMatchChallengesActivity_tour.this, 0);
        quickAction.addActionItem(nextItem);
        quickAction.show(v, arrowDifference);

        quickAction.setAnimStyle(4);
    }

    /**
     * Builds the closing tour dialog only when a context is given and active is true. Because the
     * dialog cannot be cancelled, the user can only leave through OK.
     */
    public void showMessage(String message, Context context, String activityTitle) {
        try {
            if (context != null && active) {

                AlertDialog.Builder alert = new AlertDialog.Builder(context);

                alert.setTitle(activityTitle);
                alert.setMessage(message);
                alert.setCancelable(false);

                // Setting OK Button
                alert.setNegativeButton("OK",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {


                                // OK routes by entry point: More finishes this screen, celeb area
                                // opens the internal fragment container, and anything else returns
                                // to the welcome screen.
                                if(mPreference.getAppEntryPoint().contentEquals(BYBPreferences.TourLaunchedFrom.TourLaunchedFromMore.Value())){
                                    finish();
                                 } else if(mPreference.getAppEntryPoint().contentEquals(BYBPreferences.TourLaunchedFrom.TourLaunchedFromCelebArea.Value())) {
                                     launchInternalFragmentContainer();
                                } else {
                                    launchWelcomeActivity();
                                }

                            }
                        }
                );


                AlertDialog alertDialog = alert.show();
                // The message TextView exists only after show, so centring happens after the
                // dialog is displayed.
                TextView messageText = (TextView) alertDialog.findViewById(android.R.id.message);
                messageText.setGravity(Gravity.CENTER);
                alertDialog.show();
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addPick(String amount, String betType, String TeamId, String matchId, Boolean submitButtonClicked) {

    }


    public void launchWelcomeActivity() {

        // CLEAR_TOP with SINGLE_TOP reuses an existing WelcomeActivity in the task and clears the
        // activities above it instead of stacking a new copy.
        finish();
        Intent i = new Intent(SNMatchChallengesActivity_tour.this,
                WelcomeActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(i);
        overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
    }


    public void launchInternalFragmentContainer()
    {
        // Unlike launchWelcomeActivity, this does not finish the tour screen.
        Intent intent = new Intent(this, SNInternalFragmentContainerActivity.class);
        startActivity(intent, null);
        overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
    }

    /**
     * Removes the celebrity challenge that was taken and moves the tour on to the next message.
     */
    @Override
    public void celebChallengeTapped(SNMatchDetailChallengeOptionView cellView, int viewPosition) {
        removeObjectAtIndex(viewPosition);
    }


    /**
     * Requires pos to be a valid row index and at least one queued message. Open rows are closed
     * first so that no open state remains after the row below shifts up. With three messages, the
     * first two calls show the next message; the third empties the queue, dismisses the callout
     * and shows the final dialog.
     */
    private void removeObjectAtIndex(int pos) {
        listViewMatchChallenge.closeOpenedItems();
        challengeAdapter.getChallengeCountList().remove(pos);
        // Invalidating and then signalling a change makes the list rebind rows after the removal.
        challengeAdapter.notifyDataSetInvalidated();
        challengeAdapter.notifyDataSetChanged();

        messages.remove(0);
        View v = linearLayout;
        // Later steps reuse the first step's anchor and ripple settings.
        if (messages.size() > 0) {
            displayCallOutMessage(messages.get(0), v, 14, 250, 0, -350);
        } else if (quickAction != null) {
            quickAction.dismiss();
            showMessage("See? Easy! It's all about swiping! Swipe on everything, and see what you can do. Now it's your turn to play", this, "Tour");
        }
    }


    //starts moving the ripple across the given view
    public void showRippleWithMove(View v, int maxXMovement) {

        // Only provisional; it is recomputed below from the view's width.
        this.maxXMovement = maxXMovement;
        int[] position = new int[2];
        v.getLocationOnScreen(position);
        xPosition = position[0];
        // The y coordinate is the view's on-screen top. The x start is 30 px left of the view's
        // right edge, and resets return to the edge itself.
        yPosition = position[1];
        xPosition = v.getWidth() - 30;
        initialXPosition = v.getWidth();
        // With a width of 1080 and maxXMovement of -350, x starts at 1050, resets to 1080, and is
        // stepped down while it is at least 700.
        this.maxXMovement = xPosition + maxXMovement;
        // Any queued copy is removed first, so only one ripple loop runs.
        customHandler1.removeCallbacks(updateTimerThread1);
        // The first ripple frame comes after 1000 ms; later frames are reposted by the runnable
        // itself.
        customHandler1.postDelayed(updateTimerThread1, 1000);

    }


    /**
     * Each frame moves x 30 px left while x is at least maxXMovement, otherwise it jumps back to
     * initialXPosition. With the values above, the frames run 1020, 990 … 700, 670, then 1080,
     * 1050 and onward. The loop reposts itself every 700 ms until its callbacks are removed.
     */
    private Runnable updateTimerThread1 = new Runnable() {
        public void run() {
            if (xPosition >= maxXMovement) {
                xPosition = xPosition - 30;
            } else {
                xPosition = initialXPosition;
            }
            rippleLayout.applyMotion(status, xPosition, yPosition);

            customHandler1.postDelayed(this, 700);
        }
    };


}
