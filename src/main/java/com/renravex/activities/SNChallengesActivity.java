/*
 * Screen that shows a challenges control and applies the results of the bet dialogs it launches.
 * onCreate reads the challenge id and tab from the intent, sets up the control and opens that tab,
 * and notes when Messenger opened it with a pick action. When a dialog returns, onActivityResult
 * copies the selected bet, closed bet, match and team from the control and sends the returned
 * amount and comment back to it as a delete, update, raise or accept-raise.
 */
package com.renravex.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.TabHost;
import android.widget.TabWidget;

import com.facebook.messenger.MessengerThreadParams;
import com.facebook.messenger.MessengerUtils;
import com.renravex.R;
import com.renravex.customviews.customControll.SNChallengeControl;
import com.renravex.enums.SNChallengeDataSourceType;
import com.renravex.modals.BYBBets;
import com.renravex.modals.BYBMatch;
import com.renravex.utility.ShowMessage;

import java.util.List;

public class SNChallengesActivity extends SNBaseActivity {

	private static final int REQUEST_CHALLENGE_TEAM = 1001;
	SNChallengeControl challengeControl;
	SNChallengeDataSourceType dataSourceType;
	String challengeId;
	int tabID;
	ShowMessage messageDialog;
	BYBBets currentSelectedBet;
    BYBBets closeBets;
    BYBMatch match;
    private String teamId;
	TabHost.TabSpec spec;
	TabWidget tw;


	public enum SNMatchChallengeType {
		SNMatchChallengeTypePick, SNMatchChallengeTypeChallenge
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base activity builds a back header with the ball count and the title Challenges.
        super.onCreate(savedInstanceState, ActivityActionBarType.ActivityActionBarTypeBackWithBallCount, "Challenges");

        setContentView(R.layout.fragment_challenges);

        messageDialog = ShowMessage.getInstance();
        challengeId = getIntent().getStringExtra("challengeId");
        tabID = getIntent().getIntExtra("tabID", 0);

        challengeControl = (SNChallengeControl) findViewById(R.id.challengeControl);
        challengeControl.init(this);

        // A missing tabID extra defaults to 0, which is mapped to a data source type before the
        // tab is opened together with the challenge id.
        challengeControl.setActiveTab(SNChallengeDataSourceType.getDataSpurceType(tabID), challengeId);

        // Opened with a pick action
        Intent intent = getIntent();
        // Messenger opens this screen with ACTION_PICK; the thread parameters are read only on
        // that path.
        if (Intent.ACTION_PICK.equals(intent.getAction())) {
            mPicking = true;
            // Get the thread params from the intent
            MessengerThreadParams mThreadParams
                    = MessengerUtils.getMessengerThreadParamsForIntent(intent);
            String metadata = mThreadParams.metadata;
            List<String> participants = mThreadParams.participants;
        }
    }
    private boolean mPicking;

    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
        // The control holds whatever was selected when the dialog was launched, so it is copied
        // before handling the result.
        currentSelectedBet=challengeControl.currentSelectedBet;
        closeBets=challengeControl.closeBets;
        match = challengeControl.match;
        teamId=challengeControl.teamId;
		try {
            // Each request code handles only a RESULT_OK result, so a cancelled dialog changes
            // nothing.
            if (requestCode == REQUEST_CHALLENGE_TEAM && resultCode == Activity.RESULT_OK) {
                if(data!=null){
                    // A returned amount of 0 on a match with unmatched balls deletes the open
                    // challenge; otherwise, with unmatched balls other than "0" and challenges
                    // present, the open challenge is updated, for example 50 becomes
                    // updateBet(openId, "50"). Failing both, a selected bet with a non-negative
                    // amount is updated instead, even to "0".
                    if(data.getIntExtra("challenge_value", 0)==0&&match.getmMatchMetaData()!=null&&match.getmMatchMetaData().getmMyBallsUnmatched()!=null){
                        challengeControl.deleteBet(match.getmMatchMetaData().getOpenChallengeBetId());
                    }else if(match.getmMatchMetaData()!=null&&match.getmMatchMetaData().getmMyBallsUnmatched()!=null&&!match.getmMatchMetaData().getmMyBallsUnmatched().equalsIgnoreCase("0")&&match.getmMatchMetaData().getChallenges()!=null){
                        challengeControl.updateBet(match.getmMatchMetaData().getOpenChallengeBetId(), data.getIntExtra("challenge_value", 0)+"");
                    }else if (currentSelectedBet!= null && currentSelectedBet.getAmount() >= 0) {
                        challengeControl.updateBet(currentSelectedBet.getID()+"", data.getIntExtra("challenge_value", 0)+"");
                    }
                }
              
            }
            else if(requestCode==106 && resultCode == Activity.RESULT_OK)
            {
                // Raises the closed bet only when a nonzero amount came back, passing the comment
                // along.
                if(data!=null){
                    String commentValue=data.getStringExtra("comment");
                    if(data.getIntExtra("challenge_value", 0)!=0)
                        challengeControl.raiseBet(closeBets.getID()+"", teamId, data.getIntExtra("challenge_value", 0)+"", commentValue);
                }
            }
            else if(requestCode==100 && resultCode == Activity.RESULT_OK)
            {
                // Accepts a raise on the closed bet, again only for a nonzero amount.
                if(data!=null&&data.getIntExtra("challenge_value", 0)!=0) {
                    String commentValue=data.getStringExtra("comment");
                    challengeControl.acceptRaiseBet(closeBets.getID()+"", teamId, data.getIntExtra("challenge_value", 0)+"", commentValue);
                }
            }
            else if(requestCode==105 && resultCode == Activity.RESULT_OK)
            {
                // Same as the raise above, but on the bet that was selected rather than the closed
                // one.
                if(data!=null){
                    String commentValue=data.getStringExtra("comment");
                    if(data.getIntExtra("challenge_value", 0)!=0)
                        challengeControl.raiseBet(currentSelectedBet.getID()+"", teamId, data.getIntExtra("challenge_value", 0)+"",commentValue);
                }

            }
		} catch (Exception e) {
			// Any exception, such as a null match or bet, is logged at debug level and the result
			// is otherwise dropped.
			Log.d("ex",e.getMessage());
		}
		
	}
}
