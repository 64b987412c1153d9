/*
 * Shows the signed-in user's own profile through one SNViewProfileControll, set up with the shared
 * user's ID and the my-chat type. The fragment is also the control's callback target: profile
 * taps, match taps and user updates come back here and turn into screen launches or reloads. When
 * the fragment is shown or resumed it requests the user's details from the server and, on success,
 * tells the control to refresh; a failure leaves the screen unchanged. onResume also reloads chat
 * data when the fragment is visible and the message tab is selected.
 */
package com.renravex.fragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.APIResponse.SNAPIUserResponse;
import com.renravex.R;
import com.renravex.activities.SNMatchChallengesActivity;
import com.renravex.activities.SNOtherProfileActivity;
import com.renravex.adapters.SNFollowingListAdapter;
import com.renravex.customviews.customControll.SNViewProfileControll;
import com.renravex.enums.SNChatType;
import com.renravex.modals.BYBSharedUser;
import com.renravex.modals.BYBUser;
import com.renravex.operations.SNOperations;
import com.renravex.reactiveservices.SNFollowUnFollowReactiveService;
import com.renravex.utility.ShowMessage;
import com.renravex.utility.Utility;
import com.renravex.volleyHelper.SNConnectionOprListener;

@SuppressLint("ValidFragment")
public class SNUserFragmentNew extends SNBaseFragment implements SNFollowingListAdapter.SNFollowUserListAdapterInterface, SNViewProfileControll.ProfileControllInterface {

    ListView friendslistview, followingListView, followersListview;
    SNViewProfileControll profileControll;
    SNFollowingListAdapter followingAdapter;
    ShowMessage messageDialog;
    SNFollowUnFollowReactiveService followUnfollowService;
    TabHost.TabSpec spec;
    TabWidget tw;
    SNFollowingListAdapter.SNFollowUserListAdapterInterface followingUserListAdapterInterface;
    SNFollowingListAdapter.SNFollowingListAdapterType currentType;

    public SNUserFragmentNew() {
        super();
    }

    public SNUserFragmentNew(FragmentContainerListner fragmentContainerListner) {
        super(fragmentContainerListner);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.profile_layout, container, false);
        profileControll = (SNViewProfileControll) view.findViewById(R.id.viewProfileControll);
        // The ID comes from BYBSharedUser, so the control shows whoever is stored as the current
        // user; the interface set next routes the control's callbacks to this fragment.
        profileControll.setUserDetails(BYBSharedUser.getInstance().getID(), SNChatType.SNChatTypeMyChat);
        profileControll.setProfileControllInterface(this);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        if (!hidden) {
            // The null check skips the refresh while the view has not yet been created.
            if (profileControll != null) {
                updateUserObject();
            }
        }
    }

    @Override
    public void profileVisit(Integer position) {

        // Takes the user at the given position from followingAdapter and opens that profile with
        // the same two extras visitProfile uses.
        BYBUser user = followingAdapter.getUserAtIndex(position);
        Intent I = new Intent(getActivity(), SNOtherProfileActivity.class);
        I.putExtra("user_id", user.getID());
        I.putExtra("currentUserName", user.getFullName());
        fragmentContainerListner.launchActivity(I, null);
    }

    @Override
    public void setVisibilityStatusForFollowButtonOnHeader(Boolean value) {

    }

    @Override
    public void updateCurrentUser(BYBUser user) {

        // The passed user is not read; the control just reloads its activity list.
        profileControll.loadActivityList();
    }

    @Override
    public void followUser(Integer position) {

    }


    @Override
    public void visitProfile(BYBUser user) {
        Intent I = new Intent(getActivity(), SNOtherProfileActivity.class);
        I.putExtra("user_id", user.getID());
        I.putExtra("currentUserName", user.getFullName());
        fragmentContainerListner.launchActivity(I, null);
    }

    @Override
    public void showMatchDetails(String matchId) {
        Intent intentLaunchMatch = new Intent(getActivity(), SNMatchChallengesActivity.class);
        // The match ID is sent to SNMatchChallengesActivity under the "match_object_id" key.
        intentLaunchMatch.putExtra("match_object_id", matchId);
        fragmentContainerListner.launchActivity(intentLaunchMatch, null);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Two refreshes run on resume: Utility.updateUserObject here and, below, this fragment's
        // own updateUserObject, and only the latter calls updateUserDetails on the control.
        Utility.updateUserObject(getActivity());

        if (profileControll != null) {
            // Chat data is reloaded only when the fragment is visible and the message tab is the
            // selected one.
            if (isVisible()) {
                if (profileControll.getSelectedTabType() == SNViewProfileControll.SelectedTabType.MessageTab) {
                    profileControll.reloadChatData();
                }
            }

            updateUserObject();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void updateUserObject() {

        // The control is refreshed only from the success callback; the failure callback is empty,
        // so a failed request leaves the displayed details unchanged.
        SNOperations operations = new SNOperations(new SNConnectionOprListener() {
            @Override
            public void OperationSuceed(SNAPIResponse response) {

                profileControll.updateUserDetails();
            }

            @Override
            public void OperationFailed(SNAPIResponse error) {

            }
        });
        SNAPIUserResponse userResponse = new SNAPIUserResponse();
        operations.getUserDetail(BYBSharedUser.getInstance().getID(), userResponse);

    }
}
