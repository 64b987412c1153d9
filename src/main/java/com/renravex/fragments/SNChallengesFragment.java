/*
 * Hosts an SNChallengeControl that draws the challenge screen, and turns results from the screens
 * it launches into bet operations on that control. The control owns the selected bet, the closed
 * bet, the match and the team id. Each result first copies those four values from the control,
 * then the request code and the returned "challenge_value" extra decide whether to delete, update,
 * raise or accept-raise a bet.
 */
package com.renravex.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renravex.R;
import com.renravex.SNOnActivityResultInterface;
import com.renravex.customviews.customControll.SNChallengeControl;
import com.renravex.enums.SNChallengeDataSourceType;
import com.renravex.modals.BYBBets;
import com.renravex.modals.BYBMatch;
import com.renravex.utility.ShowMessage;

public class SNChallengesFragment extends SNBaseFragment implements SNOnActivityResultInterface {
    SNChallengeControl challengeControl;

    public enum SNMatchChallengeType {
        SNMatchChallengeTypePick,
        SNMatchChallengeTypeChallenge
    };

    BYBMatch match;
    BYBBets currentSelectedBet;
    BYBBets closeBets;
    private String teamId;

    ShowMessage messageDialog;
    SNChallengeDataSourceType dataSourceType;

    /**
     * Only the listener-taking constructor sets messageDialog; this one leaves it null.
     */
    public SNChallengesFragment() {

    }

    public SNChallengesFragment(FragmentContainerListner fragmentContainerListner) {
        super(fragmentContainerListner);
        messageDialog = ShowMessage.getInstance();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_challenges, container, false);
        this.challengeControl = (SNChallengeControl) view.findViewById(R.id.challengeControl);
        challengeControl.init(getActivity(), fragmentContainerListner, this);
        return view;
    }

    @Override
    public void onActivityResultFromFragment(int requestCode, int resultCode, Intent data) {
        // Results that arrive through the interface take the same path as the framework's own
        // callback.
        this.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * This two-argument overload ignores the result.
     */
    public void onActivityResultFromFragment(int requestCode, int resultCode) {

    }

    private static final int REQUEST_CHALLENGE_TEAM = 1001;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Copied on every result, before the request code is checked, so each branch uses the
        // control's selection as it was when the launched screen returned.
        this.currentSelectedBet = challengeControl.currentSelectedBet;
        this.closeBets = challengeControl.closeBets;
        this.match = challengeControl.match;
        this.teamId = challengeControl.teamId;

        // Any exception from the branches below, such as a null match or closeBets, is caught and
        // logged, so a bad result does nothing rather than crash.
        try {
            if (requestCode == REQUEST_CHALLENGE_TEAM && resultCode == Activity.RESULT_OK) {
                // A missing "challenge_value" extra reads as 0, so it takes the delete branch when
                // the match has unmatched-ball metadata.
                if (data != null) {
                    /* If value is 0 delete the bet*/
                    if (data.getIntExtra("challenge_value", 0) == 0 && match.getmMatchMetaData() != null && match.getmMatchMetaData().getmMyBallsUnmatched() != null) {
                        challengeControl.deleteBet(match.getmMatchMetaData().getOpenChallengeBetId());

                    }
                    /* If value is not 0( check upper if part) and amount is already put for this bet the update the bet*/
                    else if (
                            match.getmMatchMetaData() != null && match.getmMatchMetaData().getmMyBallsUnmatched() != null &&
                                    !match.getmMatchMetaData().getmMyBallsUnmatched().equalsIgnoreCase("0") && match.getmMatchMetaData().getChallenges() != null) {
                        // Example: value 50, unmatched balls "20" and non-null challenges gives
                        // updateBet(openChallengeBetId, "50"); unmatched balls "0" skip this
                        // branch.
                        challengeControl.updateBet(match.getmMatchMetaData().getOpenChallengeBetId(), data.getIntExtra("challenge_value", 0) + "");
                    }
                    /* Else update the currently selected bet.*/
                    else if (currentSelectedBet != null && currentSelectedBet.getAmount() >= 0) {
                        // Fallback when the match metadata does not qualify: updates the control's
                        // selected bet, if it has a non-negative amount, with the returned value.
                        challengeControl.updateBet(currentSelectedBet.getID() + "", data.getIntExtra("challenge_value", 0) + "");
                    }
                }
            } else if (requestCode == 106 && resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String comment = data.getStringExtra("comment");
                    if (data.getIntExtra("challenge_value", 0) != 0) {
                        // Raises closeBets with the team id, the value as a string and the
                        // comment; a value of 0 sends nothing.
                        challengeControl.raiseBet(closeBets.getID() + "", this.teamId, data.getIntExtra("challenge_value", 0) + "", comment);
                    }
                }
            } else if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String comment = data.getStringExtra("comment");
                    if (data.getIntExtra("challenge_value", 0) != 0) {
                        // Same inputs as the raise above, but accepts the raise on closeBets.
                        challengeControl.acceptRaiseBet(closeBets.getID() + "", this.teamId, data.getIntExtra("challenge_value", 0) + "", comment);
                    }
                }
            } else if (requestCode == 105 && resultCode == Activity.RESULT_OK) {
                if (data != null) {
                    String comment = data.getStringExtra("comment");
                    if (data.getIntExtra("challenge_value", 0) != 0) {
                        // Like the raise on closeBets, but targets the currently selected bet.
                        challengeControl.raiseBet(currentSelectedBet.getID() + "", this.teamId, data.getIntExtra("challenge_value", 0) + "", comment);
                    }
                }
            }
        } catch (Exception ex) {
            // Only the exception message is logged; the stack trace is dropped.
            Log.d("ex", ex.getMessage());
        }
    }
}
