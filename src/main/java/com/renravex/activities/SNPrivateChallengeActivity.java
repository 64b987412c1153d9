/*
 * Lets the user pick friends for a private challenge on one match, then hands the picks on to
 * ChallengeActivity. onCreate reads the match and team from the intent and wires the list header,
 * then starts an async friend fetch whose callbacks fill or refresh the list adapter. Adapter
 * callbacks (selectUser/removeUser) add or drop avatars in a strip above the list. Tapping an
 * avatar calls back into scrollToPositionForUser. On "Next", the chosen users are stored in the
 * BYBSharedUserList singleton before the next screen opens, since that list is not put in the
 * intent.
 */
package com.renravex.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.APIResponse.SNAPIUsersResponse;
import com.renravex.R;
import com.renravex.adapters.SNFriendListAdapterForPrivateChallenge;
import com.renravex.customviews.ImprovedSimpleListView;
import com.renravex.customviews.SNNoResultsView;
import com.renravex.customviews.customControll.SNViewHeaderPrivateChallenge;
import com.renravex.customviews.customControll.SNViewUserAvatarContainer;
import com.renravex.customviews.customControll.challenges.SNViewUserAvatar;
import com.renravex.enums.SnChallengePlaceingType;
import com.renravex.enums.UserAvatarResponseType;
import com.renravex.modals.BYBMatch;
import com.renravex.modals.BYBSharedUser;
import com.renravex.modals.BYBSharedUserList;
import com.renravex.modals.BYBUser;
import com.renravex.operations.SNChallengesOperation;
import com.renravex.utility.Utility;
import com.renravex.volleyHelper.SNConnectionOprListener;

import java.io.FileNotFoundException;
import java.util.ArrayList;

public class SNPrivateChallengeActivity extends SNBaseActivity implements SNFriendListAdapterForPrivateChallenge.SNFriendListForPrivateChallengeInterface,
        SNFriendListAdapterForPrivateChallenge.SNFilterDataInterface,
        SNViewHeaderPrivateChallenge.HeaderController,
        SNViewUserAvatar.UserAvatarController, SNNoResultsView.SNNoResultsViewInterface {


    /**
     * Search-and-share header added as the list's header view, so it occupies list row 0 and
     * shifts every adapter row by one.
     */
    SNViewHeaderPrivateChallenge header;
    /**
     * Match, team and team name come from the launching intent and are forwarded unchanged to
     * ChallengeActivity.
     */
    String matchID;
    String teamID;
    ImprovedSimpleListView improvedListView;
    ArrayList<BYBUser> userList;
    String teamName;
    ListView friendListView;
    SNViewUserAvatarContainer userAvatarContainer;
    /**
     * Stays null until the first successful fetch that returns at least one friend; several
     * callbacks below check for that.
     */
    SNFriendListAdapterForPrivateChallenge adapterForPrivateChallenge;
    LinearLayout superUserAvatarContainer;
    BYBMatch match;
    /**
     * Static and replaced on every onCreate, so it refers to the most recent instance; a message
     * with what 0 finishes that screen, any other value is ignored.
     */
    public static Handler h;
    TextView textNext;

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState, SNBaseActivity.ActivityActionBarType.ActivityActionBarTypeBackWithBallCount, "Challenge");
        setContentView(R.layout.activity_private_challenge);
        this.teamName = getIntent().getExtras().getString("teamName");
        this.teamID = getIntent().getExtras().getString("teamID");
        this.matchID = getIntent().getExtras().getString("matchID");
        match = (BYBMatch) getIntent().getSerializableExtra("match");


        userAvatarContainer = (SNViewUserAvatarContainer) findViewById(R.id.userAvatarContainer);
        superUserAvatarContainer = (LinearLayout) findViewById(R.id.superUserAvatarContainer);
        improvedListView = (ImprovedSimpleListView) findViewById(R.id.friendList);
        improvedListView.setNoResultsViewInterface(this);
        textNext = (TextView) findViewById(R.id.textNext);
        friendListView = improvedListView.getListView();
        textNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order: without network only a toast is shown; a restricted
                // challenge for this team shows a message; only otherwise is the next screen
                // opened.
                if (!Utility.isNetworkAvailable(SNPrivateChallengeActivity.this)) {
                    Utility.showNetworkToast(SNPrivateChallengeActivity.this);
                } else if (match.isChallengeRestricted(teamID)) {
                    Utility.showMessage(Utility.challengeMessage(teamName), SNPrivateChallengeActivity.this, "Sorry");

                } else {


                    Intent intentChallenge = new Intent(SNPrivateChallengeActivity.this, ChallengeActivity.class);
                    intentChallenge.putExtra("teamName", teamName);
                    intentChallenge.putExtra("teamID", teamID);
                    intentChallenge.putExtra("matchID", matchID);
                    intentChallenge.putExtra("match", match);
                    intentChallenge.putExtra("challengePlaceingType", SnChallengePlaceingType.ChallengePlaceingTypePrivate);
                    // Copies the selected avatars' users into the shared singleton, which is how
                    // the selection reaches ChallengeActivity.
                    BYBSharedUserList.getInstance().updateUserlist(userAvatarContainer.getUserList());
                    overridePendingTransition(R.anim.slide_right_to_left, R.anim.fadeout_animation);
                    // Request code 1001 identifies the challenge flow's result.
                    startActivityForResult(intentChallenge, 1001);
                }

            }
        });
        header = new SNViewHeaderPrivateChallenge(this, null);
        header.initializeControl(this.match,this.teamID,this);
        // The header is added here, before any adapter is set, because the adapter only arrives
        // later from the async fetch.
        friendListView.addHeaderView(header);
        getFriendList(matchID);


        h = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 0:
                        finish();
                        break;

                }
            }
        };

    }

    /**
     * Without network it only shows a toast and returns, leaving the list's refreshing flag and
     * the no-results view untouched.
     */
    public void getFriendList(String matchID) {
        if (!Utility.isNetworkAvailable(this)) {
            Utility.showNetworkToast(this);
            return;
        } else {
            final SNChallengesOperation operations =
                    new SNChallengesOperation(new SNConnectionOprListener() {
                        @Override
                        public void OperationSuceed(SNAPIResponse response) {
                            // Both callbacks clear the refreshing flag first, so pull-to-refresh
                            // stops whatever the outcome.
                            improvedListView.setIsStillRefreshing(false);

                            SNAPIUsersResponse apiResponse = (SNAPIUsersResponse) response;
                            ArrayList<BYBUser> frenList = apiResponse.getUsers();

                            // A null user list and an empty one give different toasts, but neither
                            // changes an existing adapter, so earlier results stay on screen.
                            if (frenList == null)
                                Toast.makeText(SNPrivateChallengeActivity.this, "No Data Found", Toast.LENGTH_SHORT).show();
                            else if (frenList.isEmpty() || frenList.size() == 0)
                                Toast.makeText(SNPrivateChallengeActivity.this, "No Friends.", Toast.LENGTH_SHORT).show();
                            else {
                                // The first non-empty result creates the adapter and registers
                                // this activity for both adapter callbacks; later results only
                                // swap the data source.
                                if (adapterForPrivateChallenge == null) {
                                    adapterForPrivateChallenge = new SNFriendListAdapterForPrivateChallenge(SNPrivateChallengeActivity.this, frenList);
                                    friendListView.setAdapter(adapterForPrivateChallenge);
                                    adapterForPrivateChallenge.followUserListAdapterInterface = SNPrivateChallengeActivity.this;
                                    adapterForPrivateChallenge.filterDataInterface = SNPrivateChallengeActivity.this;

                                } else {
                                    adapterForPrivateChallenge.updateDataSource(frenList);
                                }
                            }

                            // The no-results view is shown when there is no adapter yet or the
                            // adapter has no rows, e.g. when the very first fetch returns an empty
                            // list.
                            if (adapterForPrivateChallenge == null) {
                                refreshNoResultView(true);
                            } else if (adapterForPrivateChallenge.getCount() == 0) {
                                refreshNoResultView(true);

                            } else {
                                refreshNoResultView(false);
                            }


                        }

                        @Override
                        public void OperationFailed(SNAPIResponse error) {
                            improvedListView.setIsStillRefreshing(false);
                            Toast.makeText(SNPrivateChallengeActivity.this, "Unable to process your request. Please try again latter.", Toast.LENGTH_SHORT).show();
                            // On failure existing rows are kept; the empty view appears only if
                            // nothing was ever loaded.
                            if (adapterForPrivateChallenge == null || adapterForPrivateChallenge.getCount() == 0)
                                refreshNoResultView(true);
                        }
                    });
            // A fresh SNAPIUsersResponse is passed in; the success callback casts its response to
            // this type.
            SNAPIUsersResponse userResponse = new SNAPIUsersResponse();
            operations.getFriendsForPrivateChallenge(matchID, userResponse);
        }
    }

    /**
     * true shows the no-results container and refreshes its content; false hides it with GONE, so
     * it takes no layout space.
     */
    private void refreshNoResultView(Boolean status) {
        if (status) {


            improvedListView.getNoResultViewContainer().setVisibility(View.VISIBLE);

            improvedListView.getNoResultsView().refresh();


        } else {

            improvedListView.getNoResultViewContainer().setVisibility(View.GONE);

        }
    }


    @Override
    public void profileVisit(BYBUser user) {


        // Opens the friend's profile, passing the id and full name as extras.
        Intent profileActivity = new Intent(this, SNOtherProfileActivity.class);
        profileActivity.putExtra("user_id", user.getID());
        profileActivity.putExtra("currentUserName", user.getFullName());
        startActivity(profileActivity);


    }

    @Override
    public void resultFilterStatus(Boolean isNull) {


    }

    @Override
    public void removeUser(BYBUser user) {


        userAvatarContainer.getChildCount();
        // Removes the avatar matching the user's id, then redraws the rows so the list reflects
        // the changed selection.
        userAvatarContainer.removeUserAvatar(user.getID());
        adapterForPrivateChallenge.notifyDataSetChanged();

        // The strip is hidden once getChildCountX reports 1 after the removal.
        if (userAvatarContainer.getChildCountX()== 1)
            superUserAvatarContainer.setVisibility(View.GONE);

    }

    @Override
    public void selectUser(BYBUser user) {

        // Each selection gets its own avatar; this activity is passed as its controller so a tap
        // on it leads to scrollToPositionForUser.
        SNViewUserAvatar avatar = new SNViewUserAvatar(this, null);
        avatar.initializeImageControll(user, UserAvatarResponseType.AvatarResponseTypeScrollToPosition, this);
        userAvatarContainer.addUserAvatar(avatar);
        adapterForPrivateChallenge.notifyDataSetChanged();

        // The strip becomes visible as soon as getChildCountX reports any avatar.
        if (userAvatarContainer.getChildCountX()> 0)
            superUserAvatarContainer.setVisibility(View.VISIBLE);

    }

    @Override
    public void searchBoxClicked(View v, String searchText) {
        // While searching, part of the header is hidden; cancelBtnClicked restores it.
        header.viewVisiblity(false);
    }

    @Override
    public void cancelBtnClicked() {
        header.viewVisiblity(true);
        closeKeyBoard();
    }

    @Override
    public void initiateSearch(String s) {
        // Filtering needs the adapter; before any friends are loaded the search is cancelled
        // instead, restoring the header and closing the keyboard.
        if (adapterForPrivateChallenge != null) {
            adapterForPrivateChallenge.getFilter().filter(s);
        } else {
            cancelBtnClicked();
        }
    }

    /**
     * Hiding the keyboard needs a window token from the focused view; with nothing focused,
     * nothing happens.
     */
    private void closeKeyBoard() {

        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void scrollToPositionForUser(BYBUser user) {
        // position starts at -1 and rises once per scanned user, so it stays -1 only for an empty
        // list. Example: a match at the third user stops with position 2, and the list scrolls to
        // row 3 because of the header. With no match the loop ends at the last index.
        int position = -1;
        for (BYBUser userN : adapterForPrivateChallenge.getUserList()) {
            position += 1;
            if (userN.getID().contentEquals(user.getID())) {

                break;
            }
        }
        if (position != -1) {
            // the list has a header view, so adapter rows are shifted by one
            if (position < adapterForPrivateChallenge.getUserList().size())
                friendListView.smoothScrollToPosition(position + 1);
            else
                friendListView.smoothScrollToPosition(position);

        }
    }

    @Override
    public void facebookMassengerClicked(final View v) {
        // Search is cancelled first so the header is back and the keyboard gone; the 300 ms delay
        // lets the layout redraw before the screenshot.
        cancelBtnClicked();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                try {
                    // The screenshot is saved to a file, then inserted into the media store; the
                    // returned content string is parsed into the Uri shared with the message.
                    String filePath = Utility.getScreenShot(v, SNPrivateChallengeActivity.this);
                    Uri urix;
                    urix = Uri.parse(android.provider.MediaStore.Images.Media.insertImage(getContentResolver(), filePath, "I am Happy", "Share happy !"));
                    final String teamAName = match.getTeamA().getName();
                    final String teamBName = match.getTeamB().getName();
                    final String uid = BYBSharedUser.getInstance().getID();
                    final String matchId = match.getID();

                    // Builds the metadata JSON: an "aps" object holding the alert text, plus the
                    // current user's id and an "sc" value. Example: match id 42 gives
                    // "sc":"m:b:42".
                    JsonObject jobjAps = new JsonObject();
                    JsonObject jobjData = new JsonObject();

                    jobjData.addProperty("alert", "Would you like to see details of match between " + teamAName + " and " + teamBName + " ?");
                    jobjAps.add("aps", jobjData);
                    jobjAps.addProperty("uid", uid);
                    jobjAps.addProperty("sc", "m:b:" + matchId);
                    String metaDate = jobjAps.toString();
                    Utility.facebookMessangerWithImage(SNPrivateChallengeActivity.this, urix, metaDate);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(SNPrivateChallengeActivity.this, "Unable to process your request. Please try again latter.", Toast.LENGTH_SHORT).show();
                }
            }
        }, 300);


    }

    @Override
    public SNNoResultsView.NOResultType noResultViewType() {
        // Settings read by the no-results view: empty type, the text "Pull to refresh.", and no
        // action button, so the button title is never needed.
        return SNNoResultsView.NOResultType.NOResultTypeEmpty;
    }

    @Override
    public String messageToUser() {
        return "Pull to refresh.";
    }

    @Override
    public String titleForButton() {
        return "Not Applicable";
    }

    @Override
    public Boolean hasAction() {
        return false;
    }

    @Override
    public void noResultViewbuttonDidTap() {

    }


    public void delay(final int sec) {
        final int millisecond = sec * 1000;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                    }
                }, millisecond);
            }
        });

    }
}
