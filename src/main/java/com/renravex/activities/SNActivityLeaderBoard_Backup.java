/*
 * Shows a leaderboard screen: it sets up a back-style action bar with a fixed title, inflates the
 * leaderboard layout, then asks the embedded leaderboard view to load its list.
 */
package com.renravex.activities;

import android.os.Bundle;

import com.renravex.R;
import com.renravex.customviews.customControll.SNViewLeaderBoardControll;

public class SNActivityLeaderBoard_Backup extends SNBaseActivity
{
	SNViewLeaderBoardControll leaderBoardControll;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState, ActivityActionBarType.ActivityActionBarTypeBackWithoutBallCount, "My Rank 123");
		
		setContentView(R.layout.activity_leader_board);
		
		leaderBoardControll = (SNViewLeaderBoardControll)findViewById(R.id.viewLeaderBoardControl);
		leaderBoardControll.loadLeaderList();
		
		
	}

}
