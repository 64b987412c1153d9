/*
 * Adapter that feeds a list view with closed bets, one row per OpenBets, from a list held in
 * mClosedBetsList. updateDataSource merges incoming batches into that list, choosing prepend or
 * append by the update type the base adapter reports, and then refreshes the view. getView reuses
 * rows through ViewHolder, works out which side the signed-in user is on, and fills names,
 * avatars, standings, the amount and two percentage bars. Row taps go out through
 * closedBetActionListner (share and new challenge) and userCloseProfileVisitInterface (profile),
 * so both must be assigned before the list can be tapped. onCreateDialog builds a separate picker
 * dialog for amounts in steps of 5.
 */
package com.renravex.adapters;

import static com.renravex.ImageLoaderExtention.SNImageShape.SNImageShapeCerculer;
import static com.renravex.ImageLoaderExtention.SNImageShape.SNImageShapeStar;
import static com.renravex.ImageLoaderExtention.SNImageSize.SNImageSize150;
import static com.renravex.ImageLoaderExtention.SNImageSize.SNImageSize35;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.renravex.R;
import com.renravex.SNImageLoaderExtentionHelper;
import com.renravex.modals.BYBMatch;
import com.renravex.modals.BYBSharedUser;
import com.renravex.modals.BYBTeam;
import com.renravex.modals.BYBUser;
import com.renravex.modals.OpenBets;
import com.renravex.operations.SNInvitationOperations.SNShareMessageType;
import com.renravex.utility.RoundedImageView;
import com.renravex.utility.Utility;

import java.util.ArrayList;

public class SNCloseBetsAdapter extends SNBaseAdapter implements  OnClickListener  {

	private LayoutInflater mInflater;
	/**
	 * Read by the share and new-challenge taps bound in getView. It is set through
	 * setOnchallengeListener or directly, and a null value at tap time throws a
	 * NullPointerException in the click handler.
	 */
	public ClosedBetActionListener closedBetActionListner;
	/**
	 * Backing list for getCount, getItem and getView, mutated in place by the update, clear,
	 * remove and append methods.
	 */
	private ArrayList<OpenBets> mClosedBetsList;
	private String teamName;
	private String teamId;
	private String matchId;
	private Context context;
	/**
	 * One loader per adapter, created in both constructors and used for every avatar and team logo
	 * in getView.
	 */
	private SNImageLoaderExtentionHelper imageLoader;
	/**
	 * Public and assigned directly, since no setter exists here; the two user-avatar taps pass the
	 * resolved user, possibly null, to it.
	 */
	public SNUserCloseProfileVisitInterface userCloseProfileVisitInterface;
	ArrayList<Integer> allNoBalls = new ArrayList<Integer>();


	/**
	 * Caches each row's child views, found once when the row is inflated and stored as the row's
	 * tag, so recycled rows skip the findViewById lookups.
	 */
	static class ViewHolder {
		RoundedImageView imgBtnTeamLogoA;
		RoundedImageView imgBtnTeamLogoB;
		RoundedImageView imgBtnUserLogoA;
		RoundedImageView imgBtnUserLogoB;
		TextView tvTeamARank;
		TextView tvTeamNameA;
		TextView tvTeamNameB;
		TextView tvBetAmount;
		TextView tvTeamBRank;
		ImageButton imgBtnUserBorderA;
		ImageButton imgBtnUserBorderB;
		Button btnBets;
		Button btnMsgs;
		Button btnTips;
		Button btnBallCount;
		Button btnShareMatch;
		FrameLayout backView;
		FrameLayout backView_other;
		RelativeLayout textview_close_challenge_share_user_miner;
		RelativeLayout textview_close_challenge_share_user_major;
		RelativeLayout textview_close_challenge_share_user_miner_teamB;
		RelativeLayout textview_close_challenge_share_user_major_teamB;
		TextView textview_close_challange_new_challenge;
		TextView textview_close_challange_new_challenge_teamB;
		Spinner spnrBets;
		Button spinnerButton;
		TextView btnAcceptBet;
		RelativeLayout inner_backview_user,inner_backview_user_teamB;
		ImageButton rl_imageUserA;
		ImageButton rl_imageUserB;
		TextView tvNameUserA;
		TextView tvNameUserB;
		TextView tvStartTime;
		TextView tv_teamAPercent;
		TextView tv_teamBPercent;
		LinearLayout teamADataSpacell;
		LinearLayout teamAWhiteSpacell;
		LinearLayout teamBDataSpacell;
		LinearLayout teamBWhiteSpacell;
	}

	/**
	 * Starts with an empty list, so the first updateDataSource call takes its plain addAll branch.
	 */
	public SNCloseBetsAdapter(Context context,
			DisplayImageOptions displayImageOptions) {
		this.context=context;
		mClosedBetsList  = new ArrayList<OpenBets>();
		mInflater = LayoutInflater.from(context);
		imageLoader = new SNImageLoaderExtentionHelper(context);

	}
	/**
	 * Keeps the caller's list object itself, not a copy, so clear, remove and the merges below
	 * change that same list.
	 */
	public SNCloseBetsAdapter(ArrayList<OpenBets> openbets,Context context, DisplayImageOptions displayImageOptions)
	{

		this.context=context;
		mClosedBetsList = openbets;
		mInflater = LayoutInflater.from(context);
		imageLoader = new SNImageLoaderExtentionHelper(context);
	}

	/**
	 * On an empty list the batch is appended as is. Otherwise each incoming bet is matched against
	 * the existing ones with equals, and a match is refreshed in place through updateBet.
	 * Unmatched bets are then placed by update type.
	 */
	public void updateDataSource(ArrayList<OpenBets> newOpenBets) {
		if (mClosedBetsList.size() == 0)
		{
			mClosedBetsList.addAll(newOpenBets);
		}else {
			// Refresh path, e.g. current [B, C] and incoming [A, B]: B is updated in place, A is
			// collected, and the list becomes [A, B, C].
			if (this.getUpdateType() == SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeUnknown || this.getUpdateType() == SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypePullToRefresh) {
				ArrayList<OpenBets> listOfNewItems = new ArrayList<OpenBets>();

				for (OpenBets newBYBevent : newOpenBets) {
					// Set to the result of each comparison and left true only when the inner loop
					// breaks on a match, so false after the loop means the bet is new.
					Boolean objectWasFoundBoolean = false;
					for (OpenBets oldBYBEvent : mClosedBetsList)
					{
						Boolean objectsAreTheSame = oldBYBEvent.equals(newBYBevent);
						objectWasFoundBoolean = objectsAreTheSame;
						if (objectWasFoundBoolean) {
							oldBYBEvent.updateBet(newBYBevent);
							break;
						}
					}

					if (objectWasFoundBoolean == false) {
						listOfNewItems.add(newBYBevent);
					}
				}

				// Inserting at index 0 keeps the incoming order among the new items ahead of the
				// old ones. Two equal bets within one batch are both inserted, because the
				// collected ones are not searched.
				mClosedBetsList.addAll(0,listOfNewItems);


			} else if (this.getUpdateType() == SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore) {
				for (OpenBets newBYBevent : newOpenBets) {
					Boolean objectWasFoundBoolean = false;
					for (OpenBets oldBYBEvent : mClosedBetsList)
					{
						Boolean objectsAreTheSame = oldBYBEvent.equals(newBYBevent);
						objectWasFoundBoolean = objectsAreTheSame;
						if (objectWasFoundBoolean) {
							oldBYBEvent.updateBet(newBYBevent);
							break;
						}
					}

					if (objectWasFoundBoolean == false) {
						mClosedBetsList.add(newBYBevent);
					}
				}
			}
		}
		// Runs for every branch, including an update type matching neither check, where the list
		// is left as it was.
		notifyDataSetChanged();
	}



	/**
	 * Empties the shared list in place, so a list passed to the second constructor is emptied too.
	 */
	public void clearDataSource(){
		mClosedBetsList.clear();
		notifyDataSetChanged();
	}

	/**
	 * Removes only the first bet whose ID equals id ignoring case. When none matches, removeBet
	 * stays null, and remove(null) leaves the list unchanged unless it holds a null entry.
	 */
	public void removeObjectFromList(String id)
	{
		OpenBets removeBet = null;

		for (OpenBets remBet: this.mClosedBetsList)
		{
			if (remBet.getID().equalsIgnoreCase(id))
			{
				removeBet=remBet;
				break;
			}

		}
		this.mClosedBetsList.remove(removeBet);
		notifyDataSetChanged();
	}

	/**
	 * Appends without the equals check used by updateDataSource, so calling it twice with the same
	 * bets shows each twice.
	 */
	public void setList(ArrayList<OpenBets> list) {
		this.mClosedBetsList.addAll(list);
		notifyDataSetChanged();
	}


	public void setOnchallengeListener(ClosedBetActionListener closedBetActionListner) {
		this.closedBetActionListner = closedBetActionListner;

	}


	@Override
	public int getCount() {
		// Yields 0 for both a null and an empty list, so the view shows no rows in either case.
		return ((mClosedBetsList != null) && (mClosedBetsList.size() > 0)) ? mClosedBetsList.size() : 0;
	}
	@Override
	public OpenBets getItem(int position) {
		// A position outside 0..size-1 throws IndexOutOfBoundsException from ArrayList.get.
		return mClosedBetsList.get(position);
	}
	@Override
	public long getItemId(int position) {
		// The id is only the position, so ids shift whenever the refresh path inserts bets at the
		// front.
		return position;
	}
	/**
	 * Binds one row. Every value is written again on each call because recycled rows carry the
	 * previous bet's state, and any field left unwritten on some path shows the old bet's data.
	 */
	@Override
	public View getView(final int position, View convertView,ViewGroup parent) {
		ViewHolder holder;
		// A fresh row is inflated and its views cached in a new holder; a recycled row reads the
		// holder back from its tag.
		if (convertView == null) {
			convertView = mInflater.inflate(com.renravex.R.layout.bets_close_challenges_list_item,null);


			holder = new ViewHolder();
			holder.imgBtnTeamLogoA=(RoundedImageView)convertView.findViewById(com.renravex.R.id.imgBtnTeamLogoA);
			holder.imgBtnTeamLogoB=(RoundedImageView)convertView.findViewById(com.renravex.R.id.imgBtnTeamLogoB);
			holder.imgBtnUserLogoA=(RoundedImageView)convertView.findViewById(com.renravex.R.id.imgBtnUserLogoA);
			holder.imgBtnUserLogoB=(RoundedImageView)convertView.findViewById(com.renravex.R.id.imgBtnUserLogoB);
			holder.tvBetAmount=(TextView)convertView.findViewById(com.renravex.R.id.tvBetAmount);
			holder.tvTeamNameA=(TextView)convertView.findViewById(com.renravex.R.id.tvTeamNameA);
			holder.tvTeamNameB=(TextView)convertView.findViewById(com.renravex.R.id.tvTeamNameB);
			holder.imgBtnUserBorderB=(ImageButton)convertView.findViewById(com.renravex.R.id.imgBtnUserborderB);
			holder.imgBtnUserBorderA=(ImageButton)convertView.findViewById(com.renravex.R.id.imgBtnUserborderA);
			holder.tvTeamARank=(TextView)convertView.findViewById(com.renravex.R.id.tvTeamAStanding);
			holder.tvTeamBRank=(TextView)convertView.findViewById(com.renravex.R.id.tvTeamBStanding);
			holder.tvStartTime=(TextView)convertView.findViewById(com.renravex.R.id.startTime);


			holder.textview_close_challenge_share_user_miner=(RelativeLayout)convertView.findViewById(com.renravex.R.id.textview_close_challenge_share_user_miner);
			holder.textview_close_challenge_share_user_major=(RelativeLayout)convertView.findViewById(com.renravex.R.id.textview_close_challenge_share_user_major);
			holder.textview_close_challenge_share_user_miner_teamB=(RelativeLayout)convertView.findViewById(com.renravex.R.id.textview_close_challenge_share_user_miner_teamB);
			holder.textview_close_challenge_share_user_major=(RelativeLayout)convertView.findViewById(com.renravex.R.id.textview_close_challenge_share_user_major);
			holder.textview_close_challenge_share_user_major_teamB=(RelativeLayout)convertView.findViewById(com.renravex.R.id.textview_close_challenge_share_user_major_teamB);

			holder.backView=(FrameLayout)convertView.findViewById(com.renravex.R.id.backview_open_challenge);

			// These panels and labels are looked up inside backView, not the whole row.
			holder.inner_backview_user=(RelativeLayout)holder.backView.findViewById(com.renravex.R.id.inner_backview_user);
			holder.inner_backview_user_teamB=(RelativeLayout)holder.backView.findViewById(com.renravex.R.id.inner_backview_user_teamB);

			holder.textview_close_challenge_share_user_major=(RelativeLayout)holder.backView.findViewById(com.renravex.R.id.textview_close_challenge_share_user_major);
			holder.textview_close_challenge_share_user_miner=(RelativeLayout)holder.backView.findViewById(com.renravex.R.id.textview_close_challenge_share_user_miner);
			holder.textview_close_challenge_share_user_major_teamB=(RelativeLayout)holder.backView.findViewById(com.renravex.R.id.textview_close_challenge_share_user_major_teamB);
			holder.textview_close_challange_new_challenge_teamB=(TextView)holder.backView.findViewById(com.renravex.R.id.textview_close_challange_new_challenge_teamB);
			holder.textview_close_challange_new_challenge=(TextView)holder.backView.findViewById(com.renravex.R.id.textview_close_challange_new_challenge);

			// Same view ids as imgBtnUserLogoA and imgBtnUserLogoB, so tapping a user avatar opens
			// that user's profile.
			holder.rl_imageUserA=(ImageButton)convertView.findViewById(com.renravex.R.id.imgBtnUserLogoA);
			holder.rl_imageUserB=(ImageButton)convertView.findViewById(com.renravex.R.id.imgBtnUserLogoB);

			holder.tvNameUserA=(TextView)convertView.findViewById(com.renravex.R.id.tvNameUserA);
			holder.tvNameUserB=(TextView)convertView.findViewById(com.renravex.R.id.tvNameUserB);

			holder.tv_teamAPercent=(TextView)convertView.findViewById(com.renravex.R.id.tv_teamAPercent);
			holder.tv_teamBPercent=(TextView)convertView.findViewById(com.renravex.R.id.tv_teamBPercent);

			holder.teamADataSpacell =(LinearLayout)convertView.findViewById(com.renravex.R.id.teamADataSpacell);
			holder.teamAWhiteSpacell =(LinearLayout)convertView.findViewById(com.renravex.R.id.teamAWhiteSpacell);
			holder.teamBDataSpacell =(LinearLayout)convertView.findViewById(com.renravex.R.id.teamBDataSpacell);
			holder.teamBWhiteSpacell =(LinearLayout)convertView.findViewById(com.renravex.R.id.teamBWhiteSpacell);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Reset on every bind because a recycled row may come back in any visibility state.
		holder.tvBetAmount.setVisibility(View.VISIBLE);
		OpenBets acceptedBet = mClosedBetsList.get(position);
		// match and its teams are read outside the try block below, so a null match throws out of
		// getView instead of being logged.
		final BYBMatch match = acceptedBet.getMatch();
		acceptedBet.getInitiatorUser();
		BYBTeam teamA = match.getTeamA();
		BYBTeam teamB = match.getTeamB();
		// A malformed or missing start time is only logged, and the label then keeps whatever text
		// the recycled row had.
		try {

			holder.tvStartTime.setText(Utility.calculateDifference(acceptedBet.getMatch()
					.getStartTime()));
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		// A final copy, so the anonymous click handlers can capture this row's bet.
		final OpenBets bet = acceptedBet;
		// Any exception inside this block jumps to the catch near its end, skipping the remaining
		// bindings in it: names, avatars, standings, amount and logos.
		try{
			if(acceptedBet!=null){

				// The team A label reads "You" for the signed-in user, otherwise the name of
				// whichever of initiator or accepter holds the team A user id. If neither matches,
				// the recycled text stays.
				if(acceptedBet.getTeamAUserId()!=null){
					holder.tvNameUserA.setVisibility(View.VISIBLE);
					if(acceptedBet.getTeamAUserId().equalsIgnoreCase(BYBSharedUser.getInstance().getID())){
						holder.tvNameUserA.setText("You");
					}else if(acceptedBet.getInitiatorUserID()!=null && acceptedBet.getInitiatorUserID().equalsIgnoreCase(acceptedBet.getTeamAUserId())){
						holder.tvNameUserA.setText(acceptedBet.getInitiatorUser().getFullName());
					}else if(acceptedBet.getmAcceptdUserID()!=null &&
							acceptedBet.getmAcceptdUserID().equalsIgnoreCase(acceptedBet.getTeamAUserId())){
						holder.tvNameUserA.setText(acceptedBet.getAcceptedUser().getFullName());
					}


				}
				if(acceptedBet.getTeamBUserId()!=null){
					holder.tvNameUserB.setVisibility(View.VISIBLE);
					if(acceptedBet.getTeamBUserId().equalsIgnoreCase(BYBSharedUser.getInstance().getID())){
						holder.tvNameUserB.setText("You");
					}else if(acceptedBet.getInitiatorUserID()!=null && acceptedBet.getInitiatorUserID().equalsIgnoreCase(acceptedBet.getTeamBUserId())){
						holder.tvNameUserB.setText(acceptedBet.getInitiatorUser().getFullName());
					}else if(acceptedBet.getmAcceptdUserID()!=null &&
							acceptedBet.getmAcceptdUserID().equalsIgnoreCase(acceptedBet.getTeamBUserId())){
						holder.tvNameUserB.setText(acceptedBet.getAcceptedUser().getFullName());
					}
				}



				// The initiator is chosen first, and the accepted user replaces it if that user
				// also holds the team A id. If neither matches, null goes to the profile callback.
				// A null initiator id throws here at tap time.
				holder.rl_imageUserA.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						BYBUser upUser = null;

						if(bet.getInitiatorUserID().equalsIgnoreCase(bet.getTeamAUserId())){
							upUser = bet.getInitiatorUser();
						}
						if(bet.getAcceptedUser()!=null && bet.getAcceptedUser().getID().equalsIgnoreCase(bet.getTeamAUserId())){
							upUser = bet.getAcceptedUser();
						}	

						userCloseProfileVisitInterface.userCloseProfileVisit(upUser);

					}
				});
				holder.rl_imageUserB.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {

						BYBUser upUser = null;

						if(bet.getInitiatorUserID().equalsIgnoreCase(bet.getTeamBUserId())){
							upUser = bet.getInitiatorUser();
						}
						if(bet.getAcceptedUser()!=null && bet.getAcceptedUser().getID().equalsIgnoreCase(bet.getTeamBUserId())){
							upUser = bet.getAcceptedUser();
						}

						userCloseProfileVisitInterface.userCloseProfileVisit(upUser);
					}
				});




				// Four cases by the bet's team and whether the signed-in user is initiator or
				// accepter. The highlighted border always sits on the bet team's side, and the
				// initiator's avatar goes on that side with the accepter's on the other. If the
				// user is neither party, none of these views are rebound.
				if(acceptedBet.getBetTeamID().equalsIgnoreCase(teamA.getID()) && acceptedBet.getInitiatorUserID().equalsIgnoreCase(BYBSharedUser.getInstance().getID()) ){
					holder.imgBtnUserBorderA.setBackgroundResource(com.renravex.R.drawable.image_border);
					holder.imgBtnUserBorderB.setBackgroundResource(com.renravex.R.drawable.image_border_white);
					holder.inner_backview_user_teamB.setVisibility(View.GONE);
					holder.inner_backview_user.setVisibility(View.VISIBLE);
					// Both prompts name the other party: the accepter here and in the next case,
					// the initiator in the last two. A null accepted user throws at getFullName
					// and ends the try block.
					holder.textview_close_challange_new_challenge.setText(Html.fromHtml("Challenge "+acceptedBet.getAcceptedUser().getFullName()+" that <b>"+teamA.getName()+"</b> will win."));
					holder.textview_close_challange_new_challenge_teamB.setText(Html.fromHtml("Challenge "+acceptedBet.getAcceptedUser().getFullName()+" that <b>"+teamB.getName()+"</b> will win."));
					// The accepter's avatar is loaded only inside the initiator's thumbnail check,
					// so a missing initiator thumbnail leaves both avatars unloaded.
					if(acceptedBet.getInitiatorUser()!=null){
						if(acceptedBet.getInitiatorUser().getThumbNailURL()!=null){


							// Celebrities get the star-shaped 35 image and everyone else the
							// circular one.
							if(acceptedBet.getInitiatorUser().isCelebrity()){
								imageLoader.displayUserImage(acceptedBet.getInitiatorUser().getThumbNailURL().trim(),holder.imgBtnUserLogoA, SNImageShapeStar,SNImageSize35);
							}else{
								holder.imgBtnTeamLogoA.setBackgroundDrawable(null);
								imageLoader.displayUserImage(acceptedBet.getInitiatorUser().getThumbNailURL().trim(),holder.imgBtnUserLogoA, SNImageShapeCerculer,SNImageSize35);
							}

							if(acceptedBet.getAcceptedUser()!=null){
								if(acceptedBet.getAcceptedUser().getThumbNailURL()!=null){
									if(acceptedBet.getAcceptedUser().isCelebrity()){
										imageLoader.displayUserImage(acceptedBet.getAcceptedUser().getThumbNailURL().trim(),holder.imgBtnUserLogoB, SNImageShapeStar,SNImageSize35);
									}else{
										holder.imgBtnUserLogoB.setBackgroundDrawable(null);
										imageLoader.displayUserImage(acceptedBet.getAcceptedUser().getThumbNailURL().trim(),holder.imgBtnUserLogoB, SNImageShapeCerculer,SNImageSize35);
									}
								}
							}
						}	}
				}else if(acceptedBet.getBetTeamID().equalsIgnoreCase(teamB.getID()) && acceptedBet.getInitiatorUserID().equalsIgnoreCase(BYBSharedUser.getInstance().getID()) ){
					holder.imgBtnUserBorderB.setBackgroundResource(com.renravex.R.drawable.image_border);
					holder.imgBtnUserBorderA.setBackgroundResource(com.renravex.R.drawable.image_border_white);
					holder.inner_backview_user_teamB.setVisibility(View.VISIBLE);
					holder.inner_backview_user.setVisibility(View.GONE);
					holder.textview_close_challange_new_challenge.setText(Html.fromHtml("Challenge "+acceptedBet.getAcceptedUser().getFullName()+" that <b>"+teamA.getName()+"</b> will win."));
					holder.textview_close_challange_new_challenge_teamB.setText(Html.fromHtml("Challenge "+acceptedBet.getAcceptedUser().getFullName()+" that <b>"+teamB.getName()+"</b> will win."));
					if(acceptedBet.getInitiatorUser()!=null){
						if(acceptedBet.getInitiatorUser().getThumbNailURL()!=null){
							if(acceptedBet.getInitiatorUser().isCelebrity()){
								imageLoader.displayUserImage(acceptedBet.getInitiatorUser().getThumbNailURL().trim(),holder.imgBtnUserLogoB, SNImageShapeStar,SNImageSize35);
							}else{
								holder.imgBtnUserLogoB.setBackgroundDrawable(null);
								imageLoader.displayUserImage(acceptedBet.getInitiatorUser().getThumbNailURL().trim(),holder.imgBtnUserLogoB, SNImageShapeCerculer,SNImageSize35);
							}

							if(acceptedBet.getAcceptedUser()!=null){
								if(acceptedBet.getAcceptedUser().getThumbNailURL()!=null){
									if(acceptedBet.getAcceptedUser().isCelebrity()){
										imageLoader.displayUserImage(acceptedBet.getAcceptedUser().getThumbNailURL().trim(),holder.imgBtnUserLogoA, SNImageShapeStar,SNImageSize35);
									}else{
										holder.imgBtnUserLogoA.setBackgroundDrawable(null);
										imageLoader.displayUserImage(acceptedBet.getAcceptedUser().getThumbNailURL().trim(),holder.imgBtnUserLogoA, SNImageShapeCerculer,SNImageSize35);
									}
								}
							}
						}	}

				}else if(acceptedBet.getBetTeamID().equalsIgnoreCase(teamA.getID()) && acceptedBet.getAcceptedUser().getID().equalsIgnoreCase(BYBSharedUser.getInstance().getID())  ){
					holder.imgBtnUserBorderA.setBackgroundResource(com.renravex.R.drawable.image_border);
					holder.imgBtnUserBorderB.setBackgroundResource(com.renravex.R.drawable.image_border_white);
					holder.inner_backview_user.setVisibility(View.GONE);
					holder.inner_backview_user_teamB.setVisibility(View.VISIBLE);
					holder.textview_close_challange_new_challenge.setText(Html.fromHtml("Challenge "+acceptedBet.getInitiatorUser().getFullName()+" that <b>"+teamA.getName()+"</b> will win."));
					holder.textview_close_challange_new_challenge_teamB.setText(Html.fromHtml("Challenge "+acceptedBet.getInitiatorUser().getFullName()+" that <b>"+teamB.getName()+"</b> will win."));
					if(acceptedBet.getInitiatorUser()!=null){
						if(acceptedBet.getInitiatorUser().getThumbNailURL()!=null){
							if(acceptedBet.getInitiatorUser().isCelebrity()){
								imageLoader.displayUserImage(acceptedBet.getInitiatorUser().getThumbNailURL().trim(),holder.imgBtnUserLogoA, SNImageShapeStar,SNImageSize35);
							}else{
								holder.imgBtnUserLogoA.setBackgroundDrawable(null);
								imageLoader.displayUserImage(acceptedBet.getInitiatorUser().getThumbNailURL().trim(),holder.imgBtnUserLogoA, SNImageShapeCerculer,SNImageSize35);
							}

							if(acceptedBet.getAcceptedUser()!=null){
								if(acceptedBet.getAcceptedUser().getThumbNailURL()!=null){
									if(acceptedBet.getAcceptedUser().isCelebrity()){
										imageLoader.displayUserImage(acceptedBet.getAcceptedUser().getThumbNailURL().trim(),holder.imgBtnUserLogoB, SNImageShapeStar,SNImageSize35);
									}else{
										holder.imgBtnUserLogoB.setBackgroundDrawable(null);
										imageLoader.displayUserImage(acceptedBet.getAcceptedUser().getThumbNailURL().trim(),holder.imgBtnUserLogoB, SNImageShapeCerculer,SNImageSize35);
									}
								}
							}
						}	}
				}else if(acceptedBet.getBetTeamID().equalsIgnoreCase(teamB.getID()) && acceptedBet.getAcceptedUser().getID().equalsIgnoreCase(BYBSharedUser.getInstance().getID())  ){
					holder.imgBtnUserBorderB.setBackgroundResource(com.renravex.R.drawable.image_border);
					holder.imgBtnUserBorderA.setBackgroundResource(com.renravex.R.drawable.image_border_white);
					holder.inner_backview_user.setVisibility(View.VISIBLE);
					holder.inner_backview_user_teamB.setVisibility(View.GONE);
					holder.textview_close_challange_new_challenge.setText(Html.fromHtml("Challenge "+acceptedBet.getInitiatorUser().getFullName()+" that <b>"+teamA.getName()+"</b> will win."));
					holder.textview_close_challange_new_challenge_teamB.setText(Html.fromHtml("Challenge "+acceptedBet.getInitiatorUser().getFullName()+" that <b>"+teamB.getName()+"</b> will win."));
					if(acceptedBet.getInitiatorUser()!=null){
						if(acceptedBet.getInitiatorUser().getThumbNailURL()!=null){
							if(acceptedBet.getInitiatorUser().isCelebrity()){
								imageLoader.displayUserImage(acceptedBet.getInitiatorUser().getThumbNailURL().trim(),holder.imgBtnUserLogoB, SNImageShapeStar,SNImageSize35);
							}else{
								holder.imgBtnUserLogoB.setBackgroundDrawable(null);
								imageLoader.displayUserImage(acceptedBet.getInitiatorUser().getThumbNailURL().trim(),holder.imgBtnUserLogoB, SNImageShapeCerculer,SNImageSize35);
							}

							if(acceptedBet.getAcceptedUser()!=null){
								if(acceptedBet.getAcceptedUser().getThumbNailURL()!=null){
									if(acceptedBet.getAcceptedUser().isCelebrity()){
										imageLoader.displayUserImage(acceptedBet.getAcceptedUser().getThumbNailURL().trim(),holder.imgBtnUserLogoA, SNImageShapeStar,SNImageSize35);
									}else{
										holder.imgBtnUserLogoA.setBackgroundDrawable(null);
										imageLoader.displayUserImage(acceptedBet.getAcceptedUser().getThumbNailURL().trim(),holder.imgBtnUserLogoA, SNImageShapeCerculer,SNImageSize35);
									}
								}
							}
						}	}
				}
			}
			// A Boolean that may be null. Only an explicit true disables the accept button. No
			// view is bound to btnAcceptBet here, so the button is changed only when one is set
			// and the rest of the row still binds.
			if(match.getBetRestrict()!=null){  
				if(match.getBetRestrict()){  
					if(holder.btnAcceptBet!=null){
						holder.btnAcceptBet.setBackgroundResource(R.drawable.button_grey_copy);
						holder.btnAcceptBet.setEnabled(false);
					}
				}  
			}  

			// The plain name is written first and replaced with a name plus rank when a standing
			// exists, e.g. "Lions" with rank 2 becomes "Lions(2)". A null name with a standing
			// present shows "null(2)" through string concatenation.
			if(teamA.getName()!=null){
				holder.tvTeamNameA.setText(teamA.getName());
			}  
			if(match.getTeamAStanding()!=null){
				holder.tvTeamNameA.setText(teamA.getName()+"("+match.getTeamAStanding().getRank()+")");
			}  

			if(teamB.getName()!=null){
				holder.tvTeamNameB.setText(teamB.getName());
			} 
			if(match.getTeamBStanding()!=null){
				holder.tvTeamNameB.setText(teamB.getName()+"("+match.getTeamBStanding().getRank()+")");
			}  



			// Defaults are written first so a recycled row never shows the previous match's
			// record, then replaced by the real wins and losses when a standing exists.
			holder.tvTeamARank.setText("W:0 L:0");
			holder.tvTeamBRank.setText("W:0 L:0");
			if(match.getTeamAStanding()!=null){
				holder.tvTeamARank.setText("W:"+match.getTeamAStanding().getWins()+" L:"+match.getTeamAStanding().getLosses());
			}  
			if(match.getTeamBStanding()!=null){
				holder.tvTeamBRank.setText("W:"+match.getTeamBStanding().getWins()+" L:"+match.getTeamBStanding().getLosses());
			}

			holder.tvBetAmount.setText(acceptedBet.getMatchedAmount());
			// Team logos use the circular 150 image, and a null logo URL leaves the recycled image
			// in place.
			if(teamA.getLogoImage()!=null){
				imageLoader.displayUserImage(teamA.getLogoImage().trim(),holder.imgBtnTeamLogoA, SNImageShapeCerculer, SNImageSize150);
			}

			if(teamB.getLogoImage()!=null){
				holder.imgBtnTeamLogoB.setBackgroundDrawable(null);
				imageLoader.displayUserImage(teamB.getLogoImage().trim(),holder.imgBtnTeamLogoB, SNImageShapeCerculer, SNImageSize150);
			}

		}catch(Exception E){
			E.printStackTrace();
		}

		// All four share areas send the same bet-type share message with this row's bet ID, turned
		// into a String by concatenation.
		holder.textview_close_challenge_share_user_major.setOnClickListener(new OnClickListener() {    

			@Override
			public void onClick(View arg0) {
				closedBetActionListner.shareChallenge(SNShareMessageType.SNShareMessageTypeBet,bet.getID()+"");
			} 
		}); 

		holder.textview_close_challenge_share_user_miner.setOnClickListener(new OnClickListener() {    

			@Override
			public void onClick(View arg0) {
				closedBetActionListner.shareChallenge(SNShareMessageType.SNShareMessageTypeBet,bet.getID()+"");
			} 
		}); 

		holder.textview_close_challenge_share_user_major_teamB.setOnClickListener(new OnClickListener() {    

			@Override
			public void onClick(View arg0) {
				closedBetActionListner.shareChallenge(SNShareMessageType.SNShareMessageTypeBet,bet.getID()+"");
			} 
		}); 

		holder.textview_close_challenge_share_user_miner_teamB.setOnClickListener(new OnClickListener() {    

			@Override
			public void onClick(View arg0) {
				closedBetActionListner.shareChallenge(SNShareMessageType.SNShareMessageTypeBet,bet.getID()+"");
			} 
		}); 

		// A final alias, so the challenge handlers can read the panel's state when the tap happens
		// rather than when the row is bound.
		final ViewHolder holderViewHolder = holder;
		// If inner_backview_user is activated at tap time the challenge goes to team B, otherwise
		// to team A; the team B handler below picks the reverse. The teamName and matchId fields
		// are passed on as they stand, with this row's match and bet.
		holder.textview_close_challange_new_challenge.setOnClickListener(new OnClickListener() {    
			@Override
			public void onClick(View arg0) {
				BYBTeam teamForChallenge = null;
				if(holderViewHolder.inner_backview_user.isActivated()){
					teamForChallenge = match.getTeamB();
				}else{
					teamForChallenge = match.getTeamA();
				}
				closedBetActionListner.newClosedChallenge(teamName,teamForChallenge.getID(),matchId,match,bet);
			} 
		}); 

		holder.textview_close_challange_new_challenge_teamB.setOnClickListener(new OnClickListener() {    

			@Override
			public void onClick(View arg0) {
				BYBTeam teamForChallenge =null;
				if(holderViewHolder.inner_backview_user.isActivated()){
					teamForChallenge = match.getTeamA();
				}else{
					teamForChallenge = match.getTeamB();
				}
				closedBetActionListner.newClosedChallenge(teamName,teamForChallenge.getID(),matchId,match,bet);
			} 
		}); 

		// The percentage string is parsed with Integer.valueOf outside the try block, so a
		// non-numeric value throws out of getView. Above 25 the filled cell gets weight pct/100,
		// e.g. 60 gives 0.6 with the white cell at 0.4. From 1 to 25 it is held at 0.3, e.g. 10
		// gives 0.3 and 0.9. Exactly 0 gives a white 0.3 cell beside a white cell of weight 1.0.
		if(match.getTeamAPercentage()!=null){
			holder.tv_teamAPercent.setText(match.getTeamAPercentage()+"%");
			Integer remaingWidth = 100 - Integer.valueOf(match.getTeamAPercentage());

			if(Integer.valueOf(match.getTeamAPercentage())>25){
				LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) holder.teamADataSpacell.getLayoutParams();
				lParams.weight = Float.valueOf(match.getTeamAPercentage())/100;
				holder.teamADataSpacell.setLayoutParams(lParams);
				holder.teamADataSpacell.setBackgroundResource(com.renravex.R.color.gray_1);
			} else if(Integer.valueOf(match.getTeamAPercentage())==0){
				LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) holder.teamADataSpacell.getLayoutParams();
				lParams.weight = Float.valueOf(30)/100;
				holder.teamADataSpacell.setLayoutParams(lParams);
				holder.teamADataSpacell.setBackgroundColor(Color.WHITE);
			}else {
				LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) holder.teamADataSpacell.getLayoutParams();
				lParams.weight = Float.valueOf(30)/100;
				holder.teamADataSpacell.setLayoutParams(lParams);
				holder.teamADataSpacell.setBackgroundResource(com.renravex.R.color.gray_1);
			}

			// The white cell's weight and its own weightSum both come from the remainder 100 -
			// pct, scaled to 0..1.
			holder.teamAWhiteSpacell.setWeightSum(Float.valueOf(remaingWidth)/100);
			LinearLayout.LayoutParams lParamss = (LinearLayout.LayoutParams) holder.teamAWhiteSpacell.getLayoutParams();
			lParamss.weight = Float.valueOf(remaingWidth)/100;
			holder.teamAWhiteSpacell.setLayoutParams(lParamss);
		}

		// Same bar logic for team B, drawn in gray_2 instead of gray_1.
		if(match.getTeamBPercentage()!=null){
			holder.tv_teamBPercent.setText(match.getTeamBPercentage()+"%");
			Integer remaingWidth = 100 - Integer.valueOf(match.getTeamBPercentage());

			if(Integer.valueOf(match.getTeamBPercentage())>25){
				LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) holder.teamBDataSpacell.getLayoutParams();
				lParams.weight = Float.valueOf(match.getTeamBPercentage())/100;
				holder.teamBDataSpacell.setLayoutParams(lParams);
				holder.teamBDataSpacell.setBackgroundResource(com.renravex.R.color.gray_2);
			} else if(Integer.valueOf(match.getTeamBPercentage())==0){
				LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) holder.teamBDataSpacell.getLayoutParams();
				lParams.weight = Float.valueOf(30)/100;
				holder.teamBDataSpacell.setLayoutParams(lParams);
				holder.teamBDataSpacell.setBackgroundColor(Color.WHITE);
			}else {
				LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) holder.teamBDataSpacell.getLayoutParams();
				lParams.weight = Float.valueOf(30)/100;
				holder.teamBDataSpacell.setLayoutParams(lParams);
				holder.teamBDataSpacell.setBackgroundResource(com.renravex.R.color.gray_2);
			}

			holder.teamBWhiteSpacell.setWeightSum(Float.valueOf(remaingWidth)/100);
			LinearLayout.LayoutParams lParamss = (LinearLayout.LayoutParams) holder.teamBWhiteSpacell.getLayoutParams();
			lParamss.weight = Float.valueOf(remaingWidth)/100;
			holder.teamBWhiteSpacell.setLayoutParams(lParamss);
		}
		// The row is returned even when the try block ended early, so a failed bind shows a partly
		// filled row.
		return convertView; 
	}


	/**
	 * newClosedChallenge is fired by the two challenge prompts and shareChallenge by the four
	 * share areas in each row.
	 */
	public interface ClosedBetActionListener{
		void newClosedChallenge(String teamName ,String team_id,String matchId,BYBMatch match,OpenBets selectedBet);
		void shareChallenge(SNShareMessageType sNShareMessageType,String betID);
	}

	/**
	 * upUser is null when neither party of the bet holds the tapped side's user id.
	 */
	public interface SNUserCloseProfileVisitInterface{
		void userCloseProfileVisit(BYBUser upUser);
	}	


	/**
	 * Entries run from 0 in steps of 5, and their count is totalAmount / 5 with integer division,
	 * e.g. 23 gives "0","5","10","15". A betAmount of 12 selects index 2, showing "10". A
	 * totalAmount below 5 yields no entries.
	 */
	public Dialog onCreateDialog(int totalAmount, int betAmount, final spinnerChangeListner listner) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		// Bet amounts in steps of 5
		final String values[] = new String[totalAmount / 5];
		for (int i = 0; i < values.length; i++)
			values[i] = Integer.toString(i * 5);

		final NumberPicker np = new NumberPicker(context);
		np.setMaxValue(values.length - 1);
		np.setMinValue(0);
		np.setWrapSelectorWheel(false);
		np.setDisplayedValues(values);
		np.setValue(betAmount / 5);
		// FrameLayout.LayoutParams takes raw pixel sizes here, 50 by 50, centred.
		np.setLayoutParams(new FrameLayout.LayoutParams(50, 50,
				Gravity.CENTER));

		// Use the Builder class for convenient dialog construction
		builder.setView(np)
		// Add action buttons
		.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			// The picked index is scaled back by 5, e.g. index 3 reports 15 to the listener.
			public void onClick(DialogInterface dialog, int id) {
				// User clicked OK button
				listner.textChanged(np.getValue() * 5);

			}
		})
		.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// User cancelled the dialog
				dialog.cancel();
			}
		});
		// Create the AlertDialog object and return it
		return builder.create();
	}

	/**
	 * Private, so only code inside this class can create a listener to pass to onCreateDialog.
	 */
	private interface spinnerChangeListner {
		void textChanged(int amount);
	}

	/**
	 * Does nothing; every tap in a row is handled by the anonymous listeners attached in getView.
	 */
	@Override
	public void onClick(View v) {

	}

}
