/*
 * Tour version of the challenge screen: it shows an amount grid, pulses a ripple over the first
 * grid cell, and only a tap on 20 leads to a confirmation that returns the team name and amount.
 * onCreate posts popupRunable1 after 500 ms, which measures the first cell and starts
 * updateTimerThread1. That runnable repeats every 1900 ms until onDestroy removes both callbacks.
 */
package com.renravex.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.TextView;

import com.renravex.R;
import com.renravex.adapters.SNChallengeAdapter;
import com.renravex.customviews.PaperRippleLayout;
import com.renravex.modals.BYBMatch;
import com.renravex.utility.ShowMessage;

import java.util.ArrayList;

public class ChallengeActivity_tour extends SNBaseActivity implements SNChallengeAdapter.SNChallengeInterface
{
	private String teamName;
	private String teamID,matchID;
	private int challengeValue;
	GridView gridViewChallenge;
	
	BYBMatch match;
	Integer selectedBallCount;
	
	ShowMessage messageDialog;
	
	private SNChallengeAdapter challengeAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState,SNBaseActivity.ActivityActionBarType.ActivityActionBarTypeBackWithoutBallCount,"Challenge");
		setContentView(R.layout.activity_challenge);
		teamName=getIntent().getExtras().getString("teamName");
		teamID=getIntent().getExtras().getString("teamID");
		matchID=getIntent().getExtras().getString("matchID");
		
		match = (BYBMatch)getIntent().getSerializableExtra("match");
		
		if (getIntent().getExtras().getString("selectedBallCount")!=null)
		{
			selectedBallCount = Integer.parseInt(getIntent().getExtras().getString("selectedBallCount"));
		}
		else
		{
			selectedBallCount = 0;
		}
		
		TextView textViewTeamName =(TextView)findViewById(R.id.textview_team_name);
		rippleLayout =(PaperRippleLayout)findViewById(R.id.rippleLayout);
		textViewTeamName.setText(Html.fromHtml("Challenge For "+"<b>"+teamName+"</b"));
		gridViewChallenge = (GridView)findViewById(R.id.gridview_challenge);
		
		// The adapter receives selectedBallCount and no bet, unlike the full challenge screen.
		challengeAdapter = new SNChallengeAdapter(this, getChallengeItemList(),selectedBallCount,null,match);
		challengeAdapter.setSnChallengeInterface(this);
		gridViewChallenge.setAdapter(challengeAdapter);
		

		// The 500 ms delay gives the grid time to lay out its first cell before its position is
		// read.
		popupRunable1= new Runnable() {
			
			@Override
			public void run() {

				View baseView=gridViewChallenge.getChildAt(0);
				showRipple(baseView);
			}
		};
		 
		popuoHandler1.postDelayed(popupRunable1, 500);
		
		closeKeyBoard();
	}
	
	public void showMessage(String message, Context activity, String title)
	{
		try 
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(title);
			builder.setMessage(message);
			builder.setCancelable(false);

			// OK returns only the team name and amount, without team id or comment, and finishes.
			builder.setNegativeButton("OK",
					new DialogInterface.OnClickListener() 
			{
						@Override
						public void onClick(DialogInterface dialog,int which) 
						{
							dialog.dismiss();

							Intent data = new Intent();
							data.putExtra("teamName",teamName);
							data.putExtra("challenge_value", challengeValue);
							setResult(RESULT_OK, data);
							finish();
						}
					});
			builder.setPositiveButton("Cancel",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
						}
					});

			builder.show();
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Eight amounts, including 150 and 250, in grid order.
	 */
	private ArrayList<Integer> getChallengeItemList()
	{
		ArrayList<Integer> alNoBalls=new ArrayList<Integer>();
		alNoBalls.add(20);
		alNoBalls.add(25);
		alNoBalls.add(50);
		alNoBalls.add(100);
		alNoBalls.add(150);
		alNoBalls.add(200);
		alNoBalls.add(250);
		alNoBalls.add(300);
		return alNoBalls; 
	}

	@Override
	public void onGridViewItemClicked(Integer challengeValue) 
	{
		this.challengeValue=challengeValue;
		// Only the 20 cell reacts; any other tap just stores the value.
		if(challengeValue==20)
		{
			String message="Would you like to place Challenge of "+challengeValue+" nuts?";
			showMessage(message,this, "Alert");
		}
	}
	Handler popuoHandler1=new Handler();
	private Handler customHandler1=new Handler();
	PaperRippleLayout rippleLayout;
	
	
	/**
	 * Screen position of the ripple; the defaults are overwritten by showRipple before the first
	 * ripple runs.
	 */
	int xPosition =200;
	int yPosition =200;
	int viewHeight =0;
	int viewWidth = 0;
	
	boolean status = true;
	
	
	Runnable popupRunable1;
	
	
	/**
	 * Schedules the first ripple 1900 ms ahead, then sets its centre to the cell's horizontal
	 * middle and 32 px above its top. A cell at (40, 300) that is 120 wide gives (100, 268).
	 */
	public void showRipple(View v)
	{
		
		
		customHandler1.postDelayed(updateTimerThread1, 1900);
		
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		xPosition = location[0];
		yPosition = location[1]-32;
		xPosition=xPosition+v.getWidth()/2;

	}
	
	/**
	 * Reposts itself after each ripple, so it keeps running until removed.
	 */
	private Runnable updateTimerThread1 = new Runnable() {
		
		@Override
		public void run() {
			
			rippleLayout.applyMotion(status,xPosition,yPosition);
			customHandler1.postDelayed(this, 1900);
		}
	};
	
	
	@Override
	protected void onDestroy()
	{
		// Both callbacks are removed so that neither the delayed start nor the repeating ripple
		// runs after the screen is destroyed.
		popuoHandler1.removeCallbacks(popupRunable1);
		customHandler1.removeCallbacks(updateTimerThread1);
		super.onDestroy();
	}
	
	private void closeKeyBoard()
	{
		View view = this.getCurrentFocus();
		if (view != null) 
		{
		  InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		  imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}
}
