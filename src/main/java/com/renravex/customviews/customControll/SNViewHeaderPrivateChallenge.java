/*
 * Hosts a private-challenge header: a match card built by SNMatchCell inside frontView, plus a
 * friend-search box, a cancel button and a messenger row. Every user action is forwarded to the
 * HeaderController passed to initializeControl. That call must therefore come before the user
 * types or taps, since all four listeners call the controller. Each text edit starts a search with
 * the whole current text, and cancel clears the box before it notifies the controller.
 */
package com.renravex.customviews.customControll;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravex.R;
import com.renravex.customviews.match.SNMatchCell;
import com.renravex.enums.TeamType;
import com.renravex.modals.BYBMatch;
import com.renravex.modals.BYBSharedUser;

import java.util.Timer;

public class SNViewHeaderPrivateChallenge extends LinearLayout {

	RelativeLayout frontView;
	RelativeLayout matchHeader;
	LinearLayout searchContainer;
	LinearLayout facebookMassenger;
	LinearLayout compContainer;
	EditText searchText ;
		
	TextView cancelSearchBtn ;
	LayoutInflater mLayoutInflater;
	HeaderController controller;
	View convertView;
	private Context context;
	private Timer timer = new Timer();
	private final long DELAY = 1000; // in ms
	
	
	public  interface HeaderController{
		public void initiateSearch(String searchText);
		public void searchBoxClicked(View searchBox,String searchText);
		public void cancelBtnClicked();
		public void facebookMassengerClicked(View compCont);
		
	}
	
	public SNViewHeaderPrivateChallenge(Context context) {
		super(context);
		init(context);
	}

	public SNViewHeaderPrivateChallenge(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SNViewHeaderPrivateChallenge(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		
		init(context);
	}
	
	/**
	 * Shows or hides the match header and card together; a null argument throws
	 * NullPointerException when it is unboxed.
	 */
	public void viewVisiblity(Boolean visiblility)
	{
		if(visiblility){
			matchHeader.setVisibility(View.VISIBLE);
			frontView.setVisibility(View.VISIBLE);
		}else
		{
			matchHeader.setVisibility(View.GONE);
			frontView.setVisibility(View.GONE);
		}
	}

	private void init(Context context) {
		mLayoutInflater=LayoutInflater.from(context);
				
		convertView=mLayoutInflater.inflate(R.layout.view_header_private_challenge, null);
		
		matchHeader=(RelativeLayout) convertView.findViewById(R.id.rl_header);
		frontView=(RelativeLayout) convertView.findViewById(R.id.frontview);
		searchContainer=(LinearLayout) convertView.findViewById(R.id.searchContainer);
		facebookMassenger=(LinearLayout) convertView.findViewById(R.id.facebookMassenger);
		compContainer=(LinearLayout) convertView.findViewById(R.id.compContainer);
		
		searchText=(EditText)convertView.findViewById(R.id.friends_search_edit_text);

		cancelSearchBtn = (TextView) convertView.findViewById(R.id.cancelSearchBtn);
				
		// The context is cast to Activity, so this view must be built with an Activity context;
		// any other type throws ClassCastException here.
		InputMethodManager imm = (InputMethodManager) ((Activity) context).getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(getWindowToken(), 0);
		
		// Set here rather than in the constructors; initializeControl reads it to build the match
		// cell.
		this.context=context;
		searchText.addTextChangedListener(new TextchangeListner());
		
		searchText.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				controller.searchBoxClicked(v, searchText.getText().toString());
				cancelSearchBtn.setVisibility(View.VISIBLE);
				
			}
		});
		
		cancelSearchBtn.setOnClickListener(new OnClickListener() {
					
			@Override
			public void onClick(View v) {
				// Clearing the text fires afterTextChanged, so the controller receives
				// initiateSearch("") before cancelBtnClicked.
				cancelSearchBtn.setVisibility(View.GONE);
				searchText.setText("");
				controller.cancelBtnClicked();
			}
		});
		
		facebookMassenger.setOnClickListener(new OnClickListener() {
					
			@Override
			public void onClick(View v) {
								
				// Passes compContainer to the controller, not the clicked row.
				controller.facebookMassengerClicked(compContainer);
				
			}
		});
		
		
		
		addView(convertView);
	}

	public void initializeControl(BYBMatch match, String teamId,HeaderController controller) {
		
		this.controller=controller;
		
		
		SNMatchCell matchCell=new SNMatchCell(context, null, match, frontView, matchHeader, null, null);
		SNViewUserAvatarX avatar=null;
		TeamType teamType=TeamType.TeamTypeTeamA;
		
		// Both avatars start hidden, and at most one is shown again: the one whose team ID equals
		// teamId, with team A checked first. A null teamId throws NullPointerException at
		// contentEquals.
		matchCell.getTeamAUser().setVisibility(View.GONE);
		matchCell.getTeamBUser().setVisibility(View.GONE);
		if(teamId.contentEquals(match.getTeamA().getID())){
			avatar=matchCell.getTeamAUser();
			avatar.setVisibility(View.VISIBLE);
			teamType=TeamType.TeamTypeTeamA;
		}else if(teamId.contentEquals(match.getTeamB().getID())){
			avatar=matchCell.getTeamBUser();
			avatar.setVisibility(View.VISIBLE);
			teamType=TeamType.TeamTypeTeamB;
		}else{//draw		
			matchCell.getTeamAUser().setVisibility(View.GONE);
			matchCell.getTeamBUser().setVisibility(View.GONE);			
		}
		
		// Only a matched team gets the shared user's avatar, tagged with that team's TeamType.
		if(avatar!=null){
			avatar.initializeImageControll(BYBSharedUser.getInstance(), teamType);
		}
		matchCell.getTeamANutHolder().setVisibility(View.GONE);
		matchCell.getTeamBNutHolder().setVisibility(View.GONE);
		matchCell.getPrizeCompIcom().setVisibility(View.GONE);
		
		// addView appends, so each call adds one more match cell to frontView.
		frontView.addView(matchCell);
		
	}
	
	private class TextchangeListner implements TextWatcher
	{

		@Override
		public void afterTextChanged(Editable s) {
			// Cancelling an already cancelled Timer does nothing. The search then runs at once
			// with the whole current text on every edit, not only after typing pauses.
			if (timer != null)
                timer.cancel();
            controller.initiateSearch(s.toString());
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}
		
	}

}
