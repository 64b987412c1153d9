/*
 * Fills a leaderboard row from one prize pool entry. The four-argument constructor stores the
 * entry, looks up the place, name, score, row and avatar views inside the given detail layout
 * rather than inside this view, and writes the entry's values into them. The two-argument
 * constructor leaves every field null. Getters and setters only swap field references and never
 * re-run the fill, so replacing the entry or a view after construction does not change what is
 * shown.
 */
package com.renravex.customviews.match;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravex.R;
import com.renravex.customviews.customControll.SNViewUserAvatarWithRankChange;
import com.renravex.modals.BYBSharedUser;
import com.renravex.modals.BYBUser;
import com.renravex.modals.SNPrizePoolLeaderboardEntry;
import com.renravex.utility.Utility;

public class SNLeaderViewCell extends LinearLayout{
	
	
	public TextView name;
	public TextView score;
	public TextView tvPlace;
	public Button btnShare;
	public RelativeLayout leaderBoardListItem;
	public SNViewUserAvatarWithRankChange userAvatarWithRank;
	public SNPrizePoolLeaderboardEntry leaderboardEntry;
	public BYBUser  currentUser;
	private Context context;
					
	public SNLeaderViewCell(Context context,
            AttributeSet attrs) {
	    super(context, attrs);
    }

	/**
	 * The entry must be assigned before the lookup call, because the fill that follows reads it at
	 * once.
	 */
	public SNLeaderViewCell(Context context, AttributeSet attrs,SNPrizePoolLeaderboardEntry entry,RelativeLayout detailLayout) {
		super(context, attrs);
		this.leaderboardEntry = entry;
		this.context = context;
		intializeDetailLayoutWithStyle(detailLayout);
	}
	
	/**
	 * btnShare is not looked up here, so it stays null unless setBtnShare is called.
	 */
	private  void intializeDetailLayoutWithStyle(RelativeLayout detailLayout){
		tvPlace = (TextView)detailLayout.findViewById(R.id.tvPlace);
		name = (TextView)detailLayout.findViewById(R.id.txtNames);
		score = (TextView)detailLayout.findViewById(R.id.txtBalls);
		leaderBoardListItem = (RelativeLayout) detailLayout.findViewById(R.id.leaderBoardListItem);
		userAvatarWithRank = (SNViewUserAvatarWithRankChange) detailLayout.findViewById(R.id.userAvatarWithRank);
		setDetailValue();
	}
	
	private void setDetailValue(){
		// With no user, only name and score are written; the place text and avatar keep whatever
		// the layout already held.
		if (leaderboardEntry.getUser() == null) {
			name.setText("Name Not Available.");
			score.setText("0");
		} else {
			currentUser = leaderboardEntry.getUser();
			// Compares this row's user ID with the shared signed-in user's ID, so the viewer's own
			// row reads Your Rank instead of a name.
			if (currentUser.getID().contentEquals(
					BYBSharedUser.getInstance().getID())) {
				name.setText("Your Rank");
			} else {
				name.setText(currentUser.getFullName());
			}
			score.setText(leaderboardEntry.getPoints().toString());
			int place = leaderboardEntry.getRank();
			// For rank 3 this builds 3 followed by the result of Utility.formatOrdinalNumber(3)
			// inside sup tags, which Html.fromHtml renders as superscript.
			tvPlace.setText(Html.fromHtml(place
					+ "<sup>"
					+ Utility.formatOrdinalNumber(place)
					+ "</sup>"));
			userAvatarWithRank.initializeImageControll(leaderboardEntry);
		}
	}


	public TextView getName() {
		return name;
	}


	public void setName(TextView name) {
		this.name = name;
	}


	public TextView getScore() {
		return score;
	}


	public void setScore(TextView score) {
		this.score = score;
	}


	public TextView getTvPlace() {
		return tvPlace;
	}


	public void setTvPlace(TextView tvPlace) {
		this.tvPlace = tvPlace;
	}


	public Button getBtnShare() {
		return btnShare;
	}


	public void setBtnShare(Button btnShare) {
		this.btnShare = btnShare;
	}


	public RelativeLayout getLeaderBoardListItem() {
		return leaderBoardListItem;
	}


	public void setLeaderBoardListItem(RelativeLayout leaderBoardListItem) {
		this.leaderBoardListItem = leaderBoardListItem;
	}


	public SNViewUserAvatarWithRankChange getUserAvatarWithRank() {
		return userAvatarWithRank;
	}


	public void setUserAvatarWithRank(
			SNViewUserAvatarWithRankChange userAvatarWithRank) {
		this.userAvatarWithRank = userAvatarWithRank;
	}


	public SNPrizePoolLeaderboardEntry getLeaderboardEntry() {
		return leaderboardEntry;
	}


	public void setLeaderboardEntry(
			SNPrizePoolLeaderboardEntry leaderboardEntry) {
		this.leaderboardEntry = leaderboardEntry;
	}
}
