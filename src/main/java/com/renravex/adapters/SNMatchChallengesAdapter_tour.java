/*
 * Builds each row of a list of challenges (BYBBets) that all belong to one match. For a row,
 * getView inflates a fresh item layout and asks SNMatchChallengeViewHelper which of five cell
 * layouts the challenge needs. It then fills an SNMatchChallengeView for the front container and a
 * left and a right SNMatchDetailChallengeOptionView for the back containers. The adapter registers
 * itself as the callback of all three views, so their taps return to its *Tapped methods, and the
 * ones that act pass them on to the SNMatchDetailOptionListener set through
 * setSnMatchOptionListener. The challenges list and the image loader are shared by every row.
 */
package com.renravex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.renravex.R;
import com.renravex.SNImageLoaderExtentionHelper;
import com.renravex.customviews.matchchallenge.SNMatchChallengeTeamABFullView;
import com.renravex.customviews.matchchallenge.SNMatchChallengeTeamAHalfPickView;
import com.renravex.customviews.matchchallenge.SNMatchChallengeTeamAHalfView;
import com.renravex.customviews.matchchallenge.SNMatchChallengeTeamBHalfPickView;
import com.renravex.customviews.matchchallenge.SNMatchChallengeTeamBHalfView;
import com.renravex.customviews.matchchallenge.SNMatchChallengeView;
import com.renravex.customviews.matchchallenge.SNMatchChallengeViewHelper;
import com.renravex.customviews.matchchallenge.SNMatchDetailChallengeOptionView;
import com.renravex.customviews.matchchallenge.SNMatchDetailChallengeOptionViewHelper;
import com.renravex.modals.BYBBets;
import com.renravex.modals.BYBMatch;
import com.renravex.modals.BYBUser;

import java.util.ArrayList;

public class SNMatchChallengesAdapter_tour extends BaseAdapter implements SNMatchDetailChallengeOptionView.SNMatchDetailChallengeOptionViewInterface, SNMatchChallengeView.SNMatchFrontViewInterface{
	
	private String TAG = "SNMatchChallengesAdapter";

	/**
	 * Created once in the constructor and passed to every row's setUpCellWith call, so all rows
	 * share one loader.
	 */
	private SNImageLoaderExtentionHelper imageLoader;

	/**
	 * Backing list read by getCount, getView and acceptButtonTapped; the constructor and
	 * setMatchList store the caller's list reference rather than a copy, so changes the caller
	 * makes to that list show up here.
	 */
	ArrayList<BYBBets> challenges;
	
	/**
	 * The one match every challenge row is drawn against; it goes with each challenge to the
	 * cell-type helper, the setup helpers and the option-view helper.
	 */
	BYBMatch match;
	
	private Context context;
	
	/**
	 * Receives the taps this adapter passes on; the forwarding methods read it without a null
	 * check, so it must be set before any such tap arrives.
	 */
	private SNMatchDetailOptionListener snMatchOptionListener;
	
	LayoutInflater mInflater;
	
	SNMatchChallengeView.SNMatchFrontViewInterface frontViewInterface;
	
	SNUserMtchProfileVisitInterface userMtchProfileVisitInterface;
	
	/**
	 * Implemented by the screen hosting the list to act on row buttons; from this adapter only
	 * acceptButton, raiseButton, privateChallengeButton, challengeAcceptedChallengeButton and
	 * celebChallengeTapped are called.
	 */
	public interface SNMatchDetailOptionListener{
		public void updateButton(SNMatchDetailChallengeOptionView detailChallengeOptionView,BYBBets challenge,String amountStr,String newLine,String playerNote);
		public void deleteButton(SNMatchDetailChallengeOptionView detailChallengeOptionView,BYBBets challenge);
		public void shareButton(SNMatchDetailChallengeOptionView detailChallengeOptionView,BYBBets challenge);
		public void raiseButton(SNMatchDetailChallengeOptionView detailChallengeOptionView,BYBBets challenge,String amountStr,String newLine,String playerNote);
		public void followUnfoloowButton(SNMatchDetailChallengeOptionView detailChallengeOptionView,BYBBets challenge);
		public void acceptButton(SNMatchDetailChallengeOptionView detailChallengeOptionView,BYBBets challenge);
		public void privateChallengeButton(SNMatchDetailChallengeOptionView detailChallengeOptionView,BYBBets challenge,String amountStr,String newLine,String playerNote,BYBMatch match);
		public void deletePickButton(SNMatchDetailChallengeOptionView detailChallengeOptionView,BYBBets challenge);
		public void dismissButton(SNMatchDetailChallengeOptionView detailChallengeOptionView,BYBBets challenge);
		public void dismissAllButton(SNMatchDetailChallengeOptionView detailChallengeOptionView,BYBBets challenge,String amountStr,String newLine,String playerNote,String note);
		public void pickTeamButton(SNMatchDetailChallengeOptionView detailChallengeOptionView,BYBBets challenge,BYBMatch match);
		public void showUserProfile(BYBUser user);
		public void celebChallengeTapped(SNMatchDetailChallengeOptionView detailChallengeOptionView,int viewPosition);
		public void challengeAcceptedChallengeButton(SNMatchDetailChallengeOptionView detailChallengeOptionView,BYBBets challenge,String amountStr,String newLine,String playerNote);
	}
	
	public interface SNUserMtchProfileVisitInterface{
		public void userMtchProfileVisit(BYBUser user);
	}
	
	/**
	 * Keeps the context for inflating and building views, and creates the inflater and image
	 * loader once so every getView call reuses them.
	 */
	public SNMatchChallengesAdapter_tour(Context ctx, ArrayList<BYBBets> cList,BYBMatch m)
	{
		this.context = ctx;
		this.match = m;
		mInflater = LayoutInflater.from(context);
		challenges = cList;
		imageLoader= new SNImageLoaderExtentionHelper(context);

	}
	
	public void setSnMatchOptionListener(
			SNMatchDetailOptionListener snMatchOptionListener) {
		this.snMatchOptionListener = snMatchOptionListener;
	}


	/**
	 * Swaps in a new backing list without notifying the list view, so the caller must call
	 * notifyDataSetChanged for the rows to be rebuilt.
	 */
	public void setMatchList(ArrayList<BYBBets> aMatchList) {
		challenges = aMatchList;
	}
	
	
	public ArrayList<BYBBets> getChallengeCountList(){
		return challenges;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are requested before a list is set.
		return challenges != null ? challenges.size() :0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A fresh row is inflated on every call instead of reusing convertView, so no view state
		// from another challenge carries over; inflating with a null parent means the XML layout
		// params of the row root are not applied here.
		View view = mInflater.inflate(R.layout.match_challenge_item, null);
		 

		 RelativeLayout frontView=(RelativeLayout)view.findViewById(R.id.frontview);
		 RelativeLayout backView=(RelativeLayout)view.findViewById(R.id.backview);
		 
		 RelativeLayout leftBackView = (RelativeLayout)view.findViewById(R.id.leftview_match_detail_option);
		 RelativeLayout rightBackView = (RelativeLayout)view.findViewById(R.id.rightview_match_detail_option);
		 
		 // Each side gets its own inflated copy of the option layout, because a view can have only
		 // one parent and both back containers need one.
		 View leftBackViewInner = mInflater.inflate(R.layout.activity_match_detail_challenge_option_view, null);
		 View rightBackViewInner = mInflater.inflate(R.layout.activity_match_detail_challenge_option_view, null);
		  
		 
		 BYBBets b = getChallengeCountList().get(position);
		 
		switch (position) {
			default:
		 
				 final BYBBets tmpChallenge;
				 tmpChallenge = challenges.get(position);
		
				 final BYBMatch tmpMatch = match;
		
				 // The cell type depends on the challenge and the match and picks which of the
				 // five setUpCellWith calls below fills the front view; any other value leaves the
				 // view with no type-specific setup.
				 SNMatchChallengeViewHelper.MatchCellType matchCellType = SNMatchChallengeViewHelper.cellType(context,tmpChallenge, tmpMatch);
		        
				 SNMatchChallengeView matchView=new SNMatchChallengeView(context,null,tmpChallenge,tmpMatch,frontView);
				
				 // The row position and a side marker, "l" or "r", go into each option view;
				 // acceptButtonTapped later uses the position it receives as an index into
				 // challenges.
				 SNMatchDetailChallengeOptionView leftOptionView = new SNMatchDetailChallengeOptionView(context, null, leftBackViewInner, position, "l");
				 SNMatchDetailChallengeOptionView rightOptionView = new SNMatchDetailChallengeOptionView(context, null, rightBackViewInner, position, "r");
				 
		       
				 matchView.reset();
	        
				 switch (matchCellType) {
					case kMatchCellTypeTeamAHalfView:
						   SNMatchChallengeTeamAHalfView.setUpCellWith(tmpChallenge, tmpMatch, matchView,imageLoader);
						break;
					case kMatchCellTypeTeamBHalfView:
						  SNMatchChallengeTeamBHalfView.setUpCellWith(tmpChallenge, tmpMatch, matchView,imageLoader);
						break;
					case kMatchCellTypeTeamABFullView:
						   SNMatchChallengeTeamABFullView.setUpCellWith(tmpChallenge, tmpMatch, matchView,imageLoader);
						break;
					case kMatchCellTypeTeamAHelfPicView:
						  SNMatchChallengeTeamAHalfPickView.setUpCellWith(tmpChallenge, tmpMatch, matchView,imageLoader);
						break;
					case kMatchCellTypeTeamBHalfPickView:
						  SNMatchChallengeTeamBHalfPickView.setUpCellWith(tmpChallenge, tmpMatch, matchView,imageLoader);
						break;
		
					default:
						break;
					}
				 
				 if(matchView!=null) {
					 frontView.addView(matchView);
				 }
				 
				 // Both sides are configured before getCurrentWidth is read below, so the widths
				 // stored as tags are taken after this setup.
				 SNMatchDetailChallengeOptionViewHelper.matchDetailChallengeOptionViewFor(context, tmpChallenge, tmpMatch, SNMatchDetailChallengeOptionView.SNDetailChallengeOptionViewPosition.SNMatchDetailChallengeOptionViewRight, rightOptionView);
				 SNMatchDetailChallengeOptionViewHelper.matchDetailChallengeOptionViewFor(context, tmpChallenge, tmpMatch, SNMatchDetailChallengeOptionView.SNDetailChallengeOptionViewPosition.SNMatchDetailChallengeOptionViewLeft, leftOptionView);
				 
				 rightBackView.addView(rightOptionView);
				 leftBackView.addView(leftOptionView);
							 
				 // the back views carry the width of their option view
				 leftBackView.setTag(leftOptionView.getCurrentWidth());
				 rightBackView.setTag(rightOptionView.getCurrentWidth());
				 
				 // Registering the adapter on all three views routes their taps to the *Tapped
				 // methods below, where option-view taps identify their row by the position given
				 // to the constructors above.
				 leftOptionView.setChallengeOptionViewInterface(this);
				 rightOptionView.setChallengeOptionViewInterface(this);
				 matchView.setChallengeOptionViewInterface(this);

	        break;
		} 

		return view;
	}
	
	@Override
	public void deleteButtonTapped(SNMatchDetailChallengeOptionView detailChallengeOptionView, int viewPosition) {
	}

	@Override
	public void raiseButtonTapped(SNMatchDetailChallengeOptionView detailChallengeOptionView, int viewPosition) {
		
		snMatchOptionListener.raiseButton(null, null, null, null, null);
	}

	@Override
	public void followUnfoloowButtonTapped(SNMatchDetailChallengeOptionView detailChallengeOptionView, int viewPosition) {
	}

	@Override
	public void acceptButtonTapped(SNMatchDetailChallengeOptionView detailChallengeOptionView, int viewPosition) {

		// viewPosition is used directly as an index into challenges, so it must still match the
		// row's place in the current list.
		snMatchOptionListener.acceptButton(detailChallengeOptionView,challenges.get(viewPosition));
		
	}


	@Override
	public void dismissButtonTapped(SNMatchDetailChallengeOptionView detailChallengeOptionView, int viewPosition) {
	}

	@Override
	public void dismissAllButtonTapped(SNMatchDetailChallengeOptionView detailChallengeOptionView, int viewPosition) {
	}
	

	@Override
	public void challengeAcceptedChallengeButtonTapped(SNMatchDetailChallengeOptionView detailChallengeOptionView, int viewPosition) {
		
		snMatchOptionListener.challengeAcceptedChallengeButton(null, null, null, null, null);
	}

	@Override
	public void privateChallengeButtonTapped(SNMatchDetailChallengeOptionView detailChallengeOptionView, int viewPosition) {
		
		snMatchOptionListener.privateChallengeButton(null, null, null, null, null, null);
	}
	
	@Override
	public void celebChallengeTapped(SNMatchDetailChallengeOptionView detailChallengeOptionView, int viewPosition) {
		// Passes the option view and position straight through without looking up the challenge
		// here.
		snMatchOptionListener.celebChallengeTapped(detailChallengeOptionView, viewPosition);		
	}
	
	
	@Override
	public void pickTeamButtonTapped(SNMatchDetailChallengeOptionView detailChallengeOptionView, int viewPosition) {
	}
	
	@Override
	public void shareButtonTapped(SNMatchDetailChallengeOptionView detailChallengeOptionView,int viewPosition) {
	}
	
	@Override
	public void updateButtonTapped(SNMatchDetailChallengeOptionView detailChallengeOptionView,int viewPosition) {
	}

	@Override
	public void deletePickButtonTapped(SNMatchDetailChallengeOptionView detailChallengeOptionView, int viewPosition) {
		
	}

	@Override
	public void declineButtonTapped(SNMatchDetailChallengeOptionView detailChallengeOptionView, int viewPosition) {
		
	}

	@Override
	public void profileVisit(BYBUser user) {
		
	}
}
