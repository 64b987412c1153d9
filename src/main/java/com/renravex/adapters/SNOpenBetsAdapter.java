/*
 * Binds a list of OpenBets to rows showing a match's two teams, the users on each side, support
 * percentages drawn as weighted bars, and a back panel of actions chosen by how the signed-in user
 * relates to the bet. Data enters through the constructors, updateDataSource, setList,
 * removeObjectFromList or clearDataSource, and each of these except the constructors ends with
 * notifyDataSetChanged so getView rebinds the visible rows. getView recycles rows through a
 * ViewHolder kept as the row's tag, fills it from the bet at that position, and attaches click
 * listeners that forward accept, raise, delete, dismiss, update and share actions to the
 * BetActionListener. That listener and userProfileVisitInterface are dereferenced without null
 * checks, so both must be assigned before the user taps a row. onCreateDialog is a separate helper
 * that builds a number picker stepping in fives.
 */
package com.renravex.adapters;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.renravex.ImageLoaderExtention.SNImageShape;
import com.renravex.ImageLoaderExtention.SNImageSize;
import com.renravex.R;
import com.renravex.SNImageLoaderExtentionHelper;
import com.renravex.modals.BYBMatch;
import com.renravex.modals.BYBSharedUser;
import com.renravex.modals.BYBTeam;
import com.renravex.modals.BYBUser;
import com.renravex.modals.OpenBets;
import com.renravex.operations.SNInvitationOperations.SNShareMessageType;
import com.renravex.utility.RoundedImageView;
import com.renravex.utility.ShowMessage;
import com.renravex.utility.Utility;

import java.util.ArrayList;

/**
 * Adapter whose backing list is mOpenBetsList; getCount and getItem read it directly, so every
 * mutation of that list must be followed by notifyDataSetChanged before the list view next lays
 * out.
 */
public class SNOpenBetsAdapter  extends SNBaseAdapter implements View.OnClickListener{

	/**
	 * Assigned from ShowMessage.getInstance() each time a new row is inflated in getView.
	 */
	private ShowMessage messageDialog;
	private ArrayList<OpenBets> mOpenBetsList;
	private Context context;
	private LayoutInflater mInflater;
	/**
	 * Shared across calls: getView points it at the holder of the row currently being bound, so
	 * code that runs later, such as click handlers, must not read it and instead captures what it
	 * needs into final locals.
	 */
	ViewHolder holder;
	
	private boolean isOpen;
	/**
	 * Loads user thumbnails and team logos into the row's image views with a circular shape and a
	 * fixed size.
	 */
	private SNImageLoaderExtentionHelper imageLoader;
	private static final String TAG = SNOpenBetsAdapter.class.getSimpleName();
	public BetActionListener betActionListner;
	public SNUserProfileVisitInterface userProfileVisitInterface;
	ArrayList<Integer> allNoBalls = new ArrayList<Integer>();
	
	
	/**
	 * These IDs are overwritten on every getView call, so they hold the values of whichever row
	 * was bound most recently, not of any particular row; the click handlers read from the
	 * captured bet instead.
	 */
	String betId ="";
	String teamId = "";
	String matchId = "";
	String userId = "";
	String  leagueId= "";
	/**
	 * Besides storing the listener, this replaces the backing list with a new empty one, so rows
	 * added before this call are dropped; it should therefore be called before any data is
	 * supplied.
	 */
	public void setOnchallengeListener(BetActionListener listener) {
		betActionListner= listener;
		mOpenBetsList = new ArrayList<OpenBets>();
	}
	/**
	 * Caches the child views of one inflated row so findViewById runs once per row instead of once
	 * per bind; getView stores it as the row's tag and reads it back for recycled rows.
	 */
	static class ViewHolder {
		Button btnMsgs;
		Button spinnerButton;
		Button btnTips;
		Spinner spnrBets;
		Button btnBets;
		Button btnShareMatch;
		FrameLayout backView;
		FrameLayout backView_other;
		Button imgBtnChallengeA,imgBtnChallengeB;
		RelativeLayout front_header;
		RelativeLayout rl_header;
		RelativeLayout textview_open_challenge_share_user;
		ImageView swiperightindicator;
		TextView tvTeamNameA,tvTeamNameB,tv_teamAPercent,tv_teamBPercent,tvChallenges,tvBetAmount,tv_riseBetAmountTeamA,tv_riseBetAmountTeamB,tvStartTime,tvTeamARank,tvTeamBRank;
		ImageButton imgBtnTwitter,imgBtnTwitterborder,rl_imageUserA,rl_imageUserB,imgBtnUserBorderA,imgBtnUserBorderB;
		RoundedImageView imgBtnTeamLogoA,imgBtnTeamLogoB,imgBtnUserLogoA,imgBtnUserLogoB;
		RelativeLayout rl_userNameA,rl_userNameB,rl_celebrityImage,rl_celebrityImageOther;
		TextView btnAcceptBet;
		TextView tvNameUserA,tvNameUserB;
		LinearLayout teamAWhiteSpacell;
		LinearLayout teamADataSpacell;
		LinearLayout teamBWhiteSpacell;
		LinearLayout teamBDataSpacell;
		Button btnBallCount;
	}
	/**
	 * Starts with an empty list; rows arrive later through updateDataSource or setList.
	 */
	public SNOpenBetsAdapter(Context context,DisplayImageOptions options) {
		this.context = context;
		mOpenBetsList = new ArrayList<OpenBets>();
		mInflater = LayoutInflater.from(context);
		imageLoader = new SNImageLoaderExtentionHelper(context);
	}
	/**
	 * Receives the bet's initiator when a user picture in a row is tapped.
	 */
	public interface SNUserProfileVisitInterface{
		void userProfileVisit(BYBUser initiatorUser);
	}
	/**
	 * The given list is held by reference rather than copied, so later changes the caller makes to
	 * it show up after the next notifyDataSetChanged, and this adapter's changes are visible to
	 * the caller.
	 */
	public SNOpenBetsAdapter(ArrayList<OpenBets> betsList,Context context,DisplayImageOptions options) {
		this.context = context;
		mOpenBetsList = betsList;
		mInflater = LayoutInflater.from(context);
		imageLoader = new SNImageLoaderExtentionHelper(context);
	}
	/**
	 * Merges a page of bets into the current list: an empty list simply takes the whole page;
	 * otherwise each incoming bet is matched against existing ones with equals, a match is updated
	 * in place via updateBet, and unmatched bets go to the front for a refresh or unknown update
	 * type and to the end for load-more. Any other update type leaves the list as it is. Example:
	 * list [A,B], refresh with [C,A] gives [C,A,B] with A updated; then load-more with [D,B] gives
	 * [C,A,B,D].
	 */
	public void updateDataSource(ArrayList<OpenBets> arrayList) {
		if (mOpenBetsList.size() == 0) {
			mOpenBetsList.addAll(arrayList);
			}else{
				
				if (getUpdateType() == SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeUnknown || getUpdateType() == SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypePullToRefresh) {
					ArrayList<OpenBets> newOpenBet = new ArrayList<OpenBets>();
					
					for (OpenBets object : arrayList) {
						// The assignment inside the condition records each comparison; the loop
						// breaks on the first match, so the flag stays true only when a match was
						// found and is false after a full pass with none.
						Boolean objectWasFoundBoolean = false;
						for (OpenBets oldBYBEvent : mOpenBetsList) {
							if (objectWasFoundBoolean = oldBYBEvent.equals(object)) {
								oldBYBEvent.updateBet(object);
								break;
							}
						}
						if (!objectWasFoundBoolean) {
							// New bets are collected rather than inserted immediately, so the
							// inner search only scans bets that were already present; two equal
							// bets in the same refresh page are therefore both inserted.
							newOpenBet.add(object);
						}
						
					}
					
					// Inserting the whole batch at index 0 keeps the page's own order at the top:
					// new [C,D] over [A,B] gives [C,D,A,B].
					mOpenBetsList.addAll(0,newOpenBet);
					
				}else if (getUpdateType() == SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore) {
					// Here unmatched bets are appended straight into mOpenBetsList, so a later
					// duplicate in the same page finds the earlier one and is merged into it
					// instead of being added twice.
					for (OpenBets object: arrayList) {
						Boolean objectWasFoundBoolean = false;
						for (OpenBets oldBYBEvent : mOpenBetsList) {
							if(objectWasFoundBoolean = oldBYBEvent.equals(object)){
								oldBYBEvent.updateBet(object);
						break;
					}
				}
				if (!objectWasFoundBoolean) {
						mOpenBetsList.add(object);
				}
				}
				}
				
			}
		notifyDataSetChanged();
	}
	public void clearDataSource(){
		
		mOpenBetsList.clear();
		notifyDataSetChanged();
	}
	/**
	 * Removes the first bet whose ID matches ignoring case; if none matches, removableBet stays
	 * null and ArrayList.remove(null) leaves the list unchanged, but the adapter is still
	 * notified.
	 */
	public void removeObjectFromList(String opebetID){
	    OpenBets removableBet = null ;
	    for (OpenBets bet : mOpenBetsList) {
		if(bet.getID().equalsIgnoreCase(opebetID)){
			removableBet = bet;
	    	break;
	    }
	}
	   mOpenBetsList.remove(removableBet);
	   notifyDataSetChanged();
	}
	/**
	 * Appends without any duplicate check, unlike updateDataSource, so passing a bet already
	 * present shows it twice.
	 */
	public void setList(ArrayList<OpenBets> actionBets) {
		mOpenBetsList.addAll(actionBets);
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// Treats a null backing list as empty so the list view shows no rows instead of failing.
		return (mOpenBetsList != null && mOpenBetsList.size() > 0) ? mOpenBetsList.size() : 0;
	}
	@Override
	public OpenBets getItem(int pos) {
		return mOpenBetsList.get(pos);
	}

	@Override
	public long getItemId(int position) {
		// The ID is just the position, so IDs shift whenever updateDataSource inserts bets at the
		// front.
		return position;
	}

	@SuppressLint("NewApi") @SuppressWarnings("deprecation")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			// Inflated with no parent, and only on first use; recycled rows skip this whole block
			// and reuse the holder saved in the tag.
			convertView = mInflater.inflate(R.layout.bets_matches_list_item, null);
			

			holder = new ViewHolder();
			messageDialog = ShowMessage.getInstance();
			holder.imgBtnTeamLogoA = (RoundedImageView) convertView.findViewById(R.id.imgBtnTeamLogoA);
			holder.imgBtnTeamLogoB = (RoundedImageView) convertView.findViewById(R.id.imgBtnTeamLogoB);
			holder.imgBtnUserLogoA = (RoundedImageView) convertView.findViewById(R.id.imgBtnUserLogoA);
			holder.imgBtnUserLogoB= (RoundedImageView) convertView.findViewById(R.id.imgBtnUserLogoB);
			holder.tvBetAmount = (TextView) convertView.findViewById(R.id.tvBetAmount);
			holder.tvTeamNameA = (TextView) convertView.findViewById(R.id.tvTeamNameA);
			holder.tvTeamNameB = (TextView) convertView.findViewById(R.id.tvTeamNameB);
			holder.tv_teamAPercent = (TextView) convertView.findViewById(R.id.tv_teamAPercent);
			holder.tv_teamBPercent = (TextView) convertView.findViewById(R.id.tv_teamBPercent);
			holder.tvChallenges = (TextView) convertView.findViewById(R.id.tv_challenges);
			holder.rl_header =(RelativeLayout) convertView.findViewById(R.id.rl_header);
			holder.front_header =(RelativeLayout) convertView.findViewById(R.id.frontHeader);
			holder.swiperightindicator = (ImageView) convertView.findViewById(R.id.swiperightindicator);
			holder.imgBtnUserBorderB = (ImageButton) convertView.findViewById(R.id.imgBtnUserborderB);
			holder.imgBtnUserBorderA = (ImageButton) convertView.findViewById(R.id.imgBtnUserborderA);
			holder.tvTeamARank = (TextView) convertView.findViewById(R.id.tvTeamAStanding);
			holder.tvTeamBRank = (TextView) convertView.findViewById(R.id.tvTeamBStanding);
			holder.imgBtnChallengeA = (Button) convertView.findViewById(R.id.imgBtnChallengeA);
			holder.imgBtnChallengeB = (Button) convertView.findViewById(R.id.imgBtnChallengeB);
			holder.tv_riseBetAmountTeamA = (TextView) convertView.findViewById(R.id.tv_riseBetAmountTeamA);
			holder.tv_riseBetAmountTeamB = (TextView) convertView.findViewById(R.id.tv_riseBetAmountTeamB);
			holder.tvStartTime = (TextView) convertView.findViewById(R.id.startTime);
			holder.backView = (FrameLayout) convertView.findViewById(R.id.backview_open_challenge);
			holder.backView_other = (FrameLayout) convertView.findViewById(R.id.inner_backview_other_user);
			holder.textview_open_challenge_share_user = (RelativeLayout) convertView.findViewById(R.id.textview_open_challenge_share_user);
			holder.teamADataSpacell = (LinearLayout) convertView.findViewById(R.id.teamADataSpacell);
			holder.teamAWhiteSpacell = (LinearLayout) convertView.findViewById(R.id.teamAWhiteSpacell);
			convertView.setTag(holder);
			
			holder.teamBDataSpacell = (LinearLayout) convertView.findViewById(R.id.teamBDataSpacell);
			holder.teamBWhiteSpacell = (LinearLayout) convertView.findViewById(R.id.teamBWhiteSpacell);
			// Looked up by the same ID as imgBtnUserLogoA, so the profile-tap listener set below
			// lands on the user picture itself.
			holder.rl_imageUserA = (ImageButton) convertView.findViewById(R.id.imgBtnUserLogoA);
			holder.rl_imageUserB = (ImageButton) convertView.findViewById(R.id.imgBtnUserLogoB);
			holder.tvNameUserA = (TextView) convertView.findViewById(R.id.tvNameUserA);
			holder.tvNameUserB = (TextView) convertView.findViewById(R.id.tvNameUserB);
			holder.rl_celebrityImage = (RelativeLayout) convertView.findViewById(R.id.rl_celebrityImage);
			holder.rl_celebrityImageOther = (RelativeLayout) convertView.findViewById(R.id.rl_celebrityImageOther);
			convertView.setTag(holder);
		} else {
			// A recycled row still shows the previous bet's values, so every property set in one
			// branch below must also be set in the others or the old value stays visible.
			holder = (ViewHolder) convertView.getTag();
		}
		
		 final OpenBets openBets = mOpenBetsList.get(position);
		final BYBMatch match = openBets.getMatch();
		 openBets.getInitiatorUser();
		 String initiatorUserID = openBets.getInitiatorUserID();
		
		final BYBTeam teamA = match.getTeamA();
		final BYBTeam teamB = match.getTeamB();
		String betTeamID = openBets.getBetTeamID();
		
		// Both user-name labels start hidden and are shown again below only for a side that has a
		// user ID.
		holder.tvNameUserA.setVisibility(View.GONE);
		holder.tvNameUserB.setVisibility(View.GONE);		
		betId = openBets.getID();
		teamId = openBets.getBetTeamID();
		matchId = openBets.getMatch().getID();
		userId = openBets.getInitiatorUserID();
		leagueId = openBets.getMatch().getLeague().getID();
		
		// Chooses one of four back panels: the signed-in user's own panel or the other-user panel,
		// each in a team-A and a team-B variant. Each branch shows one and hides the other three,
		// and the first matching branch wins. Example: viewer is not the initiator, no challenge
		// user, bet on team A, so the fourth branch shows the other-user team-B panel; the
		// initiator with no challenge user and a bet on team A reaches the seventh branch and sees
		// the own-user team-A panel.
		if (openBets.getChallengeWaitingTeamId() != null && openBets.getChallengeUserId() != null && !openBets.getChallengeUserId().equalsIgnoreCase(BYBSharedUser.getInstance().getID()) && openBets.getChallengeWaitingTeamId().equalsIgnoreCase(teamA.getID())) {
			// First two branches: a challenge is waiting on a team and the challenger is someone
			// else, so the other-user panel of the waiting team is shown.
			holder.backView.findViewById(R.id.inner_backview_user).setVisibility(View.GONE);
			holder.backView.findViewById(R.id.inner_backview_other_user).setVisibility(View.VISIBLE);
			holder.backView.findViewById(R.id.inner_backview_user_teamB).setVisibility(View.GONE);
			holder.backView.findViewById(R.id.inner_backview_other_user_teamB).setVisibility(View.GONE);
			
		}else if(openBets.getChallengeWaitingTeamId() != null && openBets.getChallengeUserId() != null && !openBets.getChallengeUserId().equalsIgnoreCase(BYBSharedUser.getInstance().getID()) && openBets.getChallengeWaitingTeamId().equalsIgnoreCase(teamB.getID())) {
			holder.backView.findViewById(R.id.inner_backview_user).setVisibility(View.GONE);
			holder.backView.findViewById(R.id.inner_backview_other_user).setVisibility(View.GONE);
			holder.backView.findViewById(R.id.inner_backview_user_teamB).setVisibility(View.GONE);
			holder.backView.findViewById(R.id.inner_backview_other_user_teamB).setVisibility(View.VISIBLE);
			
		}else if (!(initiatorUserID.equalsIgnoreCase(BYBSharedUser.getInstance().getID())  )&& openBets.getChallengeUserId() != null && openBets.getChallengeUserId().equalsIgnoreCase(BYBSharedUser.getInstance().getID()) && betTeamID.equalsIgnoreCase(teamA.getID())) {
			holder.backView.findViewById(R.id.inner_backview_user).setVisibility(View.GONE);
			holder.backView.findViewById(R.id.inner_backview_other_user).setVisibility(View.VISIBLE);
			holder.backView.findViewById(R.id.inner_backview_user_teamB).setVisibility(View.GONE);
			holder.backView.findViewById(R.id.inner_backview_other_user_teamB).setVisibility(View.GONE);
		}else if (!(initiatorUserID.equalsIgnoreCase(BYBSharedUser.getInstance().getID()) && (openBets.getChallengeUserId() == null || openBets.getChallengeUserId().equalsIgnoreCase(BYBSharedUser.getInstance().getID()))) && betTeamID.equalsIgnoreCase(teamA.getID())) {
			holder.backView.findViewById(R.id.inner_backview_user).setVisibility(View.GONE);
			holder.backView.findViewById(R.id.inner_backview_user_teamB).setVisibility(View.GONE);
			holder.backView.findViewById(R.id.inner_backview_other_user).setVisibility(View.GONE);
			holder.backView.findViewById(R.id.inner_backview_other_user_teamB).setVisibility(View.VISIBLE);
			
		}else if(!(initiatorUserID.equalsIgnoreCase(BYBSharedUser.getInstance().getID()) && (openBets.getChallengeUserId() == null || openBets.getChallengeUserId().equalsIgnoreCase(BYBSharedUser.getInstance().getID()))) && (initiatorUserID.equalsIgnoreCase(BYBSharedUser.getInstance().getID()) || openBets.getChallengeUserId() == null || !openBets.getChallengeUserId().equalsIgnoreCase(BYBSharedUser.getInstance().getID())) && betTeamID.equalsIgnoreCase(teamB.getID())){
			
			holder.backView.findViewById(R.id.inner_backview_user).setVisibility(View.GONE);
			holder.backView.findViewById(R.id.inner_backview_user_teamB).setVisibility(View.GONE);
			holder.backView.findViewById(R.id.inner_backview_other_user).setVisibility(View.VISIBLE);
			holder.backView.findViewById(R.id.inner_backview_other_user_teamB).setVisibility(View.GONE);
			
		}else if(!(initiatorUserID.equalsIgnoreCase(BYBSharedUser.getInstance().getID())  )&& openBets.getChallengeUserId() != null && openBets.getChallengeUserId().equalsIgnoreCase(BYBSharedUser.getInstance().getID()) && betTeamID.equalsIgnoreCase(teamB.getID())){
			
			holder.backView.findViewById(R.id.inner_backview_user).setVisibility(View.GONE);
			holder.backView.findViewById(R.id.inner_backview_other_user).setVisibility(View.GONE);
			holder.backView.findViewById(R.id.inner_backview_other_user_teamB).setVisibility(View.GONE);
			holder.backView.findViewById(R.id.inner_backview_user_teamB).setVisibility(View.VISIBLE);
		 }else if ((initiatorUserID.equalsIgnoreCase(BYBSharedUser.getInstance().getID())  || openBets.getChallengeUserId() != null && openBets.getChallengeUserId().equalsIgnoreCase(BYBSharedUser.getInstance().getID())) && betTeamID.equalsIgnoreCase(teamA.getID())){
			holder.backView.findViewById(R.id.inner_backview_user).setVisibility(View.VISIBLE);
			holder.backView.findViewById(R.id.inner_backview_other_user).setVisibility(View.GONE);
			holder.backView.findViewById(R.id.inner_backview_user_teamB).setVisibility(View.GONE);
			holder.backView.findViewById(R.id.inner_backview_other_user_teamB).setVisibility(View.GONE);
		 }else if ((initiatorUserID.equalsIgnoreCase(BYBSharedUser.getInstance().getID())  || openBets.getChallengeUserId() != null && openBets.getChallengeUserId().equalsIgnoreCase(BYBSharedUser.getInstance().getID())) && betTeamID.equalsIgnoreCase(teamB.getID())){
			holder.backView.findViewById(R.id.inner_backview_user).setVisibility(View.GONE);
			holder.backView.findViewById(R.id.inner_backview_other_user).setVisibility(View.GONE);
			holder.backView.findViewById(R.id.inner_backview_other_user_teamB).setVisibility(View.GONE);
			holder.backView.findViewById(R.id.inner_backview_user_teamB).setVisibility(View.VISIBLE);
		}
		
		// Every panel is re-tagged with the current position on each bind, so a recycled panel
		// never carries the position of the row it showed before.
		holder.backView.findViewById(R.id.inner_backview_user_teamB).setTag(position);
		holder.backView.findViewById(R.id.inner_backview_user).setTag(position);
		holder.backView.findViewById(R.id.inner_backview_other_user).setTag(position);
		holder.backView.findViewById(R.id.inner_backview_other_user_teamB).setTag(position);
		
		// Any exception while filling the row, such as a percentage or amount that is not a
		// number, is printed and the rest of this block is skipped, leaving those views with
		// recycled values; the click listeners after the block are still attached.
		try {
			holder.imgBtnUserLogoA.getHeight();
			holder.imgBtnUserLogoA.getWidth();
			if (openBets != null) {
				
				// Side A's label reads "You" when that side is the signed-in user, otherwise the
				// initiator's or the accepted user's full name, whichever ID matches; if neither
				// matches, the recycled text stays.
				if (openBets.getTeamAUserId() != null) {
					
					holder.tvNameUserA.setVisibility(View.VISIBLE);
					
					if (openBets.getTeamAUserId().equalsIgnoreCase(BYBSharedUser.getInstance().getID())) {
						holder.tvNameUserA.setText("You");
						
					}else if (openBets.getInitiatorUserID() != null && openBets.getInitiatorUserID().equalsIgnoreCase(openBets.getTeamAUserId())) {
						holder.tvNameUserA.setText(openBets.getInitiatorUser().getFullName());
					}else if (openBets.getmAcceptdUserID() != null && openBets.getmAcceptdUserID().equalsIgnoreCase(openBets.getTeamAUserId())) {
						holder.tvNameUserA.setText(openBets.getAcceptedUser().getFullName());
					}
					
					// Header colours and status text follow the scope: a private bet reads
					// "Waiting for acceptance" only for an initiator whose bet has no accepted
					// user, while a followers bet reads it for the initiator regardless; any other
					// scope leaves the header untouched.
					switch (openBets.betScopeType()) {
						case SNChallengeScopePrivate:
							// set different property when challenge is private

							if (String.valueOf(openBets.getInitiatorUserID()).equalsIgnoreCase(BYBSharedUser.getInstance().getID()) && openBets.getAcceptedUser() == null) {
								holder.rl_header.setBackgroundResource(R.color.raise_challenge_color);
								holder.front_header.setBackgroundResource(R.color.raise_challenge_light_color);
								holder.tvChallenges.setText("Waiting for acceptance");
							}else{
							holder.rl_header.setBackgroundResource(R.color.private_challenge_color);
							holder.front_header.setBackgroundResource(R.color.private_challenge_light_color);
							holder.tvChallenges.setText("Accept private challenge");
							}
							break;
						case SNChallengeScopeFollowers:
							if (String.valueOf(openBets.getInitiatorUserID()).equalsIgnoreCase(BYBSharedUser.getInstance().getID())) {
								holder.rl_header.setBackgroundResource(R.color.raise_challenge_color);
								holder.front_header.setBackgroundResource(R.color.raise_challenge_light_color);
								holder.tvChallenges.setText("Waiting for acceptance");
							}else{
							holder.rl_header.setBackgroundResource(R.color.public_challenge_color);
							holder.front_header.setBackgroundResource(R.color.public_challenge_light_color);
							holder.tvChallenges.setText("Accept public challenge");
							}
							break;
						default:
							break;
					}
				}
				// Same labelling and header logic for side B; when both sides have users the
				// header is written twice with the same result.
				if (openBets.getTeamBUserId() != null) {
					
					holder.tvNameUserB.setVisibility(View.VISIBLE);
					if (openBets.getTeamBUserId().equalsIgnoreCase(BYBSharedUser.getInstance().getID())) {
						holder.tvNameUserB.setText("You");
					}else if (openBets.getInitiatorUserID() != null && openBets.getInitiatorUserID().equalsIgnoreCase(openBets.getTeamBUserId())) {
						holder.tvNameUserB.setText(openBets.getInitiatorUser().getFullName());
					}else if (openBets.getmAcceptdUserID() != null && openBets.getmAcceptdUserID().equalsIgnoreCase(openBets.getTeamBUserId())) {
						holder.tvNameUserB.setText(openBets.getAcceptedUser().getFullName());
					}
					switch (openBets.betScopeType()) {
					case SNChallengeScopePrivate:
						// set different property when challenge is private
						if (String.valueOf(openBets.getInitiatorUserID()).equalsIgnoreCase(BYBSharedUser.getInstance().getID()) && openBets.getAcceptedUser() == null) {
							holder.rl_header.setBackgroundResource(R.color.raise_challenge_color);
							holder.front_header.setBackgroundResource(R.color.raise_challenge_light_color);
							holder.tvChallenges.setText("Waiting for acceptance");
						}else{
						holder.rl_header.setBackgroundResource(R.color.private_challenge_color);
						holder.front_header.setBackgroundResource(R.color.private_challenge_light_color);
						holder.tvChallenges.setText("Accept private challenge");
						}
						break;
					case SNChallengeScopeFollowers:
						if (String.valueOf(openBets.getInitiatorUserID()).equalsIgnoreCase(BYBSharedUser.getInstance().getID())) {
							holder.rl_header.setBackgroundResource(R.color.raise_challenge_color);
							holder.front_header.setBackgroundResource(R.color.raise_challenge_light_color);
							holder.tvChallenges.setText("Waiting for acceptance");
						}else{
						holder.rl_header.setBackgroundResource(R.color.public_challenge_color);
						holder.front_header.setBackgroundResource(R.color.public_challenge_light_color);
						holder.tvChallenges.setText("Accept public challenge");
						}
						break;
					default:
						break;
					}
				}
				
				// The initiator's picture goes on the bet team's side and the accepted user's on
				// the other side. The accepted user is shown only when they have a thumbnail and a
				// challenge user ID exists; otherwise that side's image is cleared to transparent.
				if (openBets.getBetTeamID().equalsIgnoreCase(teamA.getID())) {
					// Tapping side A's picture always opens the initiator, because on this branch
					// the initiator sits on side A.
					holder.rl_imageUserA.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							userProfileVisitInterface.userProfileVisit(openBets.getInitiatorUser());
						}
					});
					
					// The coloured border marks side A as the bet team and side B gets the white
					// border; the team-B branch below clears both instead.
					holder.imgBtnUserBorderA.setBackgroundResource(R.drawable.image_border);
					holder.imgBtnUserBorderB.setBackgroundResource(R.drawable.image_border_white);
					holder.imgBtnUserLogoA.setVisibility(View.VISIBLE);
					
					if (openBets.getInitiatorUser() != null && openBets.getInitiatorUser().getThumbNailURL() != null) {		
						
						// The celebrity overlay is shown or hidden on every bind so a recycled row
						// does not keep it from an earlier user.
						if (openBets.getInitiatorUser().isCelebrity()) {
							holder.rl_celebrityImage.setVisibility(View.VISIBLE);
							imageLoader.displayUserImage(openBets.getInitiatorUser().getThumbNailURL().trim(), holder.imgBtnUserLogoA, SNImageShape.SNImageShapeCerculer, SNImageSize.SNImageSize35);
							
						}else{
							holder.rl_celebrityImage.setVisibility(View.GONE);
							holder.imgBtnUserLogoA.setBackgroundDrawable(null);
							imageLoader.displayUserImage(openBets.getInitiatorUser().getThumbNailURL().trim(), holder.imgBtnUserLogoA, SNImageShape.SNImageShapeCerculer, SNImageSize.SNImageSize35);
						
						}
						
						if(openBets.getAcceptedUser() != null){
						if (openBets.getAcceptedUser().getThumbNailURL() != null && openBets.getChallengeUserId() != null) {
							
							if (openBets.getAcceptedUser().isCelebrity()) {
								holder.rl_celebrityImageOther.setVisibility(View.VISIBLE);
								imageLoader.displayUserImage(openBets.getAcceptedUser().getThumbNailURL().trim(), holder.imgBtnUserLogoB, SNImageShape.SNImageShapeCerculer, SNImageSize.SNImageSize35);
									
							}else{
								holder.rl_celebrityImageOther.setVisibility(View.GONE);
								holder.imgBtnUserLogoB.setBackgroundDrawable(null);
								imageLoader.displayUserImage(openBets.getAcceptedUser().getThumbNailURL().trim(), holder.imgBtnUserLogoB, SNImageShape.SNImageShapeCerculer, SNImageSize.SNImageSize35);
							}
							
						
							holder.imgBtnUserLogoB.setVisibility(View.VISIBLE);
						}else{
							holder.imgBtnUserLogoB.setImageResource(android.R.color.transparent);
						}
						}else{
							holder.imgBtnUserLogoB.setImageResource(android.R.color.transparent);
						}
					}
				}else if (openBets.getBetTeamID().equalsIgnoreCase(teamB.getID())) {
					// Mirror of the team-A case: the initiator's picture goes on side B and the
					// accepted user's on side A.
					holder.rl_imageUserB.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							userProfileVisitInterface.userProfileVisit(openBets.getInitiatorUser());
							
						}
					});
					
					holder.imgBtnUserBorderB.setBackgroundDrawable(null);
					holder.imgBtnUserBorderA.setBackgroundDrawable(null);
					holder.imgBtnUserLogoB.setVisibility(View.VISIBLE);
					
					if (openBets.getInitiatorUser() != null && openBets.getInitiatorUser().getThumbNailURL() != null) {
						
						if (openBets.getInitiatorUser().isCelebrity()) {
							holder.rl_celebrityImageOther.setVisibility(View.VISIBLE);
							imageLoader.displayUserImage(openBets.getInitiatorUser().getThumbNailURL().trim(), holder.imgBtnUserLogoB, SNImageShape.SNImageShapeCerculer, SNImageSize.SNImageSize35);
								
						}else{
							holder.rl_celebrityImageOther.setVisibility(View.GONE);
							holder.imgBtnUserLogoB.setBackgroundDrawable(null);
						
							imageLoader.displayUserImage(openBets.getInitiatorUser().getThumbNailURL().trim(), holder.imgBtnUserLogoB, SNImageShape.SNImageShapeCerculer, SNImageSize.SNImageSize35);
						}

						if(openBets.getAcceptedUser() != null ){
							if (openBets.getAcceptedUser().getThumbNailURL() != null && openBets.getChallengeUserId() != null) {
								
								if (openBets.getAcceptedUser().isCelebrity()) {
									holder.rl_celebrityImage.setVisibility(View.VISIBLE);
									imageLoader.displayUserImage(openBets.getAcceptedUser().getThumbNailURL().trim(), holder.imgBtnUserLogoA, SNImageShape.SNImageShapeCerculer, SNImageSize.SNImageSize35);
										
								}else{
									holder.rl_celebrityImage.setVisibility(View.GONE);
									holder.imgBtnUserLogoA.setBackgroundDrawable(null);
							
									imageLoader.displayUserImage(openBets.getAcceptedUser().getThumbNailURL().trim(), holder.imgBtnUserLogoA, SNImageShape.SNImageShapeCerculer, SNImageSize.SNImageSize35);
								}
								holder.imgBtnUserLogoA.setVisibility(View.VISIBLE);
							}else{
								holder.imgBtnUserLogoA.setImageResource(android.R.color.transparent);
							}
							
						}else{
							holder.imgBtnUserLogoA.setImageResource(android.R.color.transparent);
						}
					}
					
				}
			}
			// Shows a "+amount" badge on the challenge team's side, for example "+20" on side A
			// when the challenge team is team A; both badges are hidden when there is no challenge
			// team or user, or the team matches neither side.
			if (openBets.getChallengeTeamId() != null && openBets.getChallengeUserId() != null) {
				if (openBets.getChallengeTeamId().equalsIgnoreCase(openBets.getMatch().getTeamA().getID())) {
					holder.imgBtnChallengeA.setVisibility(View.VISIBLE);
					holder.imgBtnChallengeB.setVisibility(View.GONE);
					holder.imgBtnUserLogoA.setVisibility(View.VISIBLE);
					holder.imgBtnUserLogoB.setVisibility(View.VISIBLE);
					holder.imgBtnChallengeA.setText("+"+openBets.getAmount());
				}else if (openBets.getChallengeTeamId().equalsIgnoreCase(openBets.getMatch().getTeamB().getID())) {
					holder.imgBtnChallengeA.setVisibility(View.GONE);
					holder.imgBtnChallengeB.setVisibility(View.VISIBLE);
					holder.imgBtnUserLogoA.setVisibility(View.VISIBLE);
					holder.imgBtnUserLogoB.setVisibility(View.VISIBLE);
					holder.imgBtnChallengeB.setText("+"+openBets.getAmount());
				}else {
					holder.imgBtnChallengeA.setVisibility(View.GONE);
					holder.imgBtnChallengeB.setVisibility(View.GONE);
				}
			}else {
				holder.imgBtnChallengeA.setVisibility(View.GONE);
				holder.imgBtnChallengeB.setVisibility(View.GONE);
			}
			// Side A's bar is a weighted cell plus a white filler. Above 25 percent the cell's
			// weight is the percentage over 100, otherwise a fixed 0.30 so the label still fits,
			// and at exactly 0 the cell is also made transparent. The filler always gets (100 -
			// pct) / 100. Example: 60 gives weights 0.60 and 0.40; 10 gives 0.30 and 0.90.
			if (match.getTeamAPercentage() != null) {
				holder.tv_teamAPercent.setText( String.valueOf(match.getTeamAPercentage()) + "%");

				Integer remaingWidth = 100 - Integer.valueOf(match.getTeamAPercentage());
				if(Integer.valueOf(match.getTeamAPercentage()) > 25){
					LayoutParams l = (LayoutParams) holder.teamADataSpacell.getLayoutParams();
					l.weight = Float.valueOf(match.getTeamAPercentage())/100;
					holder.teamADataSpacell.setLayoutParams(l);
					holder.teamADataSpacell.setBackgroundResource(R.color.gray_1);
				}else if(Integer.valueOf(match.getTeamAPercentage()) == 0){
					LayoutParams l = (LayoutParams) holder.teamADataSpacell.getLayoutParams();
					l.weight = Float.valueOf(30)/100;
					holder.teamADataSpacell.setLayoutParams(l);
					holder.teamADataSpacell.setBackgroundColor(0);
				}else{
					LayoutParams l = (LayoutParams) holder.teamADataSpacell.getLayoutParams();
					l.weight = Float.valueOf(30)/100;
					holder.teamADataSpacell.setLayoutParams(l);
					holder.teamADataSpacell.setBackgroundResource(R.color.gray_1);
				}
				// The filler's own weight sum is set to the same fraction as its weight, so its
				// children share that fraction of space.
				holder.teamAWhiteSpacell.setWeightSum(Float.valueOf(remaingWidth)/100);
				
				LayoutParams l = (LayoutParams) holder.teamAWhiteSpacell.getLayoutParams();
				l.weight = Float.valueOf(remaingWidth)/100;
				holder.teamAWhiteSpacell.setLayoutParams(l);
			}
			
			// Same bar rules for side B, using gray_2 instead of gray_1 for the filled cell.
			if (match.getTeamBPercentage() != null) {
				holder.tv_teamBPercent.setText( String.valueOf(match.getTeamBPercentage()) + "%");

				Integer remaingWidth = 100 - Integer.valueOf(match.getTeamBPercentage());
				if(Integer.valueOf(match.getTeamBPercentage()) > 25){
					LayoutParams l = (LayoutParams) holder.teamBDataSpacell.getLayoutParams();
					l.weight = Float.valueOf(match.getTeamBPercentage())/100;
					holder.teamBDataSpacell.setLayoutParams(l);
					holder.teamBDataSpacell.setBackgroundResource(R.color.gray_2);
				}else if(Integer.valueOf(match.getTeamBPercentage()) == 0){
					LayoutParams l = (LayoutParams) holder.teamBDataSpacell.getLayoutParams();
					l.weight = Float.valueOf(30)/100;
					holder.teamBDataSpacell.setLayoutParams(l);
					holder.teamBDataSpacell.setBackgroundColor(0);
				}else{
					LayoutParams l = (LayoutParams) holder.teamBDataSpacell.getLayoutParams();
					l.weight = Float.valueOf(30)/100;
					holder.teamBDataSpacell.setLayoutParams(l);
					holder.teamBDataSpacell.setBackgroundResource(R.color.gray_2);
				}
				holder.teamBWhiteSpacell.setWeightSum(Float.valueOf(remaingWidth)/100);
				
				LayoutParams l = (LayoutParams) holder.teamBWhiteSpacell.getLayoutParams();
				l.weight = Float.valueOf(remaingWidth)/100;
				holder.teamBWhiteSpacell.setLayoutParams(l);
			}
			
			// Both branches show the amount and the time until the match start; only the
			// non-initiator branch also forces the start-time view visible, so for the initiator
			// it keeps its existing visibility.
			if ( openBets.getInitiatorUserID().equalsIgnoreCase(BYBSharedUser.getInstance().getID())) {

				holder.tvBetAmount.setVisibility(View.VISIBLE);
				holder.tvStartTime.setText(Utility.calculateDifference(openBets.getMatch().getStartTime()));

			}else {
				holder.tvBetAmount.setVisibility(View.VISIBLE);
				holder.tvStartTime.setVisibility(View.VISIBLE);
				holder.tvStartTime.setText(Utility.calculateDifference(openBets.getMatch().getStartTime()));
			}
			if (match.getBetRestrict() != null) {
				match.getBetRestrict().booleanValue();
			}

			// The plain team name is written first and then replaced by name plus rank when a
			// standing exists, for example "Lions(3)".
			if (teamA.getName() != null) {
				holder.tvTeamNameA.setText(teamA.getName());
			}
			if (match.getTeamAStanding() != null) {
				holder.tvTeamNameA.setText(teamA.getName()+"("+match.getTeamAStanding().getRank()+")");
			}

			if (teamB.getName() != null) {
				holder.tvTeamNameB.setText(teamB.getName());
			}
			if (match.getTeamBStanding() != null) {
				holder.tvTeamNameB.setText(teamB.getName()+"("+match.getTeamBStanding().getRank()+")");
			}

			// Win/loss text defaults to zeros so a recycled row never shows another team's record
			// when no standing is known.
			holder.tvTeamARank.setText("W:0 L:0");
			holder.tvTeamBRank.setText("W:0 L:0");
			if (match.getTeamAStanding() != null) {
				holder.tvTeamARank.setText("W:"+match.getTeamAStanding().getWins()+" L:"+match.getTeamAStanding().getLosses());
			}
			if (match.getTeamBStanding() != null) {
				holder.tvTeamBRank.setText("W:"+match.getTeamBStanding().getWins()+" L:"+match.getTeamBStanding().getLosses());
			}
			// Shows the matched amount when it is non-zero, else the bet amount when non-zero; if
			// both are null or zero the label keeps its recycled text. A non-numeric value makes
			// parseInt throw, which the catch below absorbs.
			if (openBets.getMatchedAmount() != null && Integer.parseInt(openBets.getMatchedAmount()) != 0) {
				holder.tvBetAmount.setText(openBets.getMatchedAmount());
			}else if (openBets.getAmount() != null && Integer.parseInt(openBets.getAmount()) != 0) {
				holder.tvBetAmount.setText(openBets.getAmount());
			}
			// Team logos load at the larger image size into the team views, while the user
			// picture's background is cleared.
			if (teamA.getLogoImage() != null) {
				holder.imgBtnUserLogoA.setBackgroundDrawable(null);
				imageLoader.displayUserImage(teamA.getLogoImage().trim(), holder.imgBtnTeamLogoA, SNImageShape.SNImageShapeCerculer, SNImageSize.SNImageSize150);
			}
			if (teamB.getLogoImage() != null) {
				holder.imgBtnUserLogoB.setBackgroundDrawable(null);
				imageLoader.displayUserImage(teamB.getLogoImage().trim(), holder.imgBtnTeamLogoB, SNImageShape.SNImageShapeCerculer, SNImageSize.SNImageSize150);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// amount view of this row, not of the row bound last
		final TextView betAmountView = holder.tvBetAmount;

		// Accepting compares the amount shown in this row against the user's available balls.
		// Example: label "50" with 40 available shows the toast, with 60 available calls
		// acceptChallenge. The label must hold an integer at click time, since parseInt throws
		// otherwise. The bet amount is passed both as matched amount and as amount, and the
		// waiting-rival flag is always false.
		holder.backView.findViewById(R.id.textview_accept_challenge).setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
				
					if(Integer.parseInt(betAmountView.getText().toString()) <=  BYBSharedUser.getInstance().getUserStatistics().getBallsAvailable()){
					
					String acceptedUserId = BYBSharedUser.getInstance().getID();
					String matchedamount = openBets.getAmount();
					String betID = openBets.getID();
					String initiatorUserId = openBets.getInitiatorUserID();
					String betTeamId = openBets.getBetTeamID();
					String matchID = openBets.getMatch().getID();
					String amount = openBets.getAmount();
					
					betActionListner.acceptChallenge(acceptedUserId,matchedamount,betID,initiatorUserId,betTeamId,false,matchID,amount);
				}else{
					Toast.makeText(context, "Don't have enough nuts to accept this challenge, Buy more nuts to challenge.", Toast.LENGTH_LONG).show();
				}
			}
		});
		
	// Same check and call for the team-B variant of the panel.
	holder.backView.findViewById(R.id.textview_accept_challenge_teamB).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			if(Integer.parseInt(betAmountView.getText().toString()) <=  BYBSharedUser.getInstance().getUserStatistics().getBallsAvailable()){
				
				String acceptedUserId = BYBSharedUser.getInstance().getID();
				String matchedamount = openBets.getAmount();
				String betID = openBets.getID();
				String initiatorUserId = openBets.getInitiatorUserID();
				String betTeamId = openBets.getBetTeamID();
				String matchID = openBets.getMatch().getID();
				String amount = openBets.getAmount();
				betActionListner.acceptChallenge(acceptedUserId,matchedamount,betID,initiatorUserId,betTeamId,false,matchID,amount);
			}else{
				Toast.makeText(context, "Don't have enough nuts to accept this challenge, Buy more nuts to challenge.", Toast.LENGTH_LONG).show();
			}
			}
		});
		// Delete, dismiss and update handlers pass the whole bet captured for this row, so they
		// act on the bet bound here even if the listener fires after the list changes.
		holder.backView.findViewById(R.id.textview_delete_challenge).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				betActionListner.deleteChallenge(openBets);
			}
		});
		
		holder.backView.findViewById(R.id.textview_delete_challenge_teamB).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				betActionListner.deleteChallenge(openBets);
			}
		});
		 holder.backView.findViewById(R.id.textview_dismiss).setOnClickListener(new
		 OnClickListener() {
		 @Override
		 public void onClick(View view) {
			 betActionListner.onDismissClicked(openBets);
		 }
		 });
		// Both vertical share buttons send a bet-type share with the bet ID turned into a string.
		holder.backView.findViewById(R.id.textview_share_right_verticle).setOnClickListener(new
				 OnClickListener() {
				 @Override
				 public void onClick(View view) {
					 betActionListner.shareChallenge(SNShareMessageType.SNShareMessageTypeBet,openBets.getID()+"");
				 }
				 });
		 
		holder.backView.findViewById(R.id.textview_share_left_verticle).setOnClickListener(new
				 OnClickListener() {
				 @Override
				 public void onClick(View view) {
					 betActionListner.shareChallenge(SNShareMessageType.SNShareMessageTypeBet,openBets.getID()+"");
				 }
				 });
		 holder.backView.findViewById(R.id.textview_dismiss_teamB).setOnClickListener(new
				 OnClickListener() {
				 @Override
				 public void onClick(View view) {
					 betActionListner.onDismissClicked(openBets);
				 }
				 });
		 holder.backView.findViewById(R.id.textview_dismiss_all).setOnClickListener(new
				 OnClickListener() {
				 @Override
				 public void onClick(View view) {
					 // Dismiss-all reads the IDs of this row's bet at click time.
					 betActionListner.onDismissAllClicked(openBets.getID(),openBets.getBetTeamID(),openBets.getMatch().getID(),openBets.getInitiatorUserID(),openBets.getMatch().getLeague().getID());
				 }
				 });
		 holder.backView.findViewById(R.id.textview_dismiss_all_teamB).setOnClickListener(new
				 OnClickListener() {
				 @Override
				 public void onClick(View view) {
					 betActionListner.onDismissAllClicked(openBets.getID(),openBets.getBetTeamID(),openBets.getMatch().getID(),openBets.getInitiatorUserID(),openBets.getMatch().getLeague().getID());
				 }
				 });
		 
		 // The share handlers on the other-user and user panels fall back to a toast when the
		 // captured bet is null and otherwise share the bet ID like the buttons above.
		 holder.backView.findViewById(R.id.textview_open_challenge_share_other_user).setOnClickListener(new
				 OnClickListener() {
				 @Override
				 public void onClick(View view) {
					 if (openBets != null) {
					 betActionListner.shareChallenge(SNShareMessageType.SNShareMessageTypeBet,openBets.getID() + "");
				 }else{
					 Toast.makeText(context, "Sorry we can not process your request!", Toast.LENGTH_SHORT).show();
				 }
				 }
				 });
		 holder.backView.findViewById(R.id.textview_open_challenge_share_other_user_teamB).setOnClickListener(new
				 OnClickListener() {
				 @Override
				 public void onClick(View view) {
					 if (openBets != null) {
					 betActionListner.shareChallenge(SNShareMessageType.SNShareMessageTypeBet,openBets.getID() + "");
				 }else{
					 Toast.makeText(context, "Sorry we can not process your request!", Toast.LENGTH_SHORT).show();
				 }
					 }
				 });
		 holder.backView.findViewById(R.id.textview_open_challenge_share_user).setOnClickListener(new
				 OnClickListener() {
				 @Override
				 public void onClick(View view) {
					 if (openBets != null) {
						 betActionListner.shareChallenge(SNShareMessageType.SNShareMessageTypeBet,openBets.getID() + "");
					 }else{
						 Toast.makeText(context, "Sorry we can not process your request!", Toast.LENGTH_SHORT).show();
					 }
				 }
				 });
		 holder.backView.findViewById(R.id.textview_open_challenge_share_other_user).setOnClickListener(new
				 OnClickListener() {
				 @Override
				 public void onClick(View view) {
					 if (openBets != null) {
						 betActionListner.shareChallenge(SNShareMessageType.SNShareMessageTypeBet,openBets.getID() + "");
					 }else{
						 Toast.makeText(context, "Sorry we can not process your request!", Toast.LENGTH_SHORT).show();
					 }
				 }
				 });
		 holder.backView.findViewById(R.id.textview_open_challenge_share_user_teamB).setOnClickListener(new
				 OnClickListener() {
				 @Override
				 public void onClick(View view) {
					 if (openBets != null) {
						 betActionListner.shareChallenge(SNShareMessageType.SNShareMessageTypeBet,openBets.getID() + "");
					 }else{
						 Toast.makeText(context, "Sorry we can not process your request!", Toast.LENGTH_SHORT).show();
					 }
				 }
				 });
		 
		 
		 // Update opens the edit flow for this row's bet through the listener.
		 holder.backView.findViewById(R.id.textview_update_challenge).setOnClickListener(new
				 OnClickListener() {
				 @Override
				 public void onClick(View view) {
					 betActionListner.updateChallenge(openBets);
				 }
				 });
		 
		 holder.backView.findViewById(R.id.textview_update_challenge_teamB).setOnClickListener(new
				 OnClickListener() {
				 @Override
				 public void onClick(View view) {
					 betActionListner.updateChallenge(openBets);
				 }
				 });
		 
		 // Raise targets the team opposite the bet for anyone other than the initiator: a bet on
		 // team A raises on team B and vice versa. For the initiator, a waiting challenge from
		 // another user raises on the waiting team itself. If nothing matches, the tap does
		 // nothing.
		 holder.backView.findViewById(R.id.textview_raise_challenge).setOnClickListener(new
				 OnClickListener() {
				 @Override
				 public void onClick(View view) {
					
					BYBSharedUser.getInstance().getID();
					String teamAID = openBets.getMatch().getTeamA().getID();
					String teamBID = openBets.getMatch().getTeamB().getID();
					openBets.getInitiatorUserID();
					String betTeamId = openBets.getBetTeamID();
					
					if (openBets.getMatch().getTeamA().getID().equals(betTeamId) && !openBets.getInitiatorUserID().equalsIgnoreCase(BYBSharedUser.getInstance().getID())) {
						 betActionListner.raiseChallenge(openBets,openBets.getMatch().getTeamB().getID(),openBets.getMatch().getTeamB().getName(),openBets.getAmount());

					}else if(openBets.getMatch().getTeamB().getID().equals(betTeamId) && !openBets.getInitiatorUserID().equalsIgnoreCase(BYBSharedUser.getInstance().getID())){
						betActionListner.raiseChallenge(openBets,openBets.getMatch().getTeamA().getID(),openBets.getMatch().getTeamA().getName(),openBets.getAmount());

					}else if(openBets.getChallengeWaitingTeamId() != null && openBets.getChallengeUserId() != null && !openBets.getChallengeUserId().equalsIgnoreCase(BYBSharedUser.getInstance().getID()) && openBets.getChallengeWaitingTeamId().equalsIgnoreCase(teamAID)) {
						betActionListner.raiseChallenge(openBets,openBets.getMatch().getTeamA().getID(),openBets.getMatch().getTeamA().getName(),openBets.getAmount());
						
					}else if(openBets.getChallengeWaitingTeamId() != null && openBets.getChallengeUserId() != null && !openBets.getChallengeUserId().equalsIgnoreCase(BYBSharedUser.getInstance().getID()) && openBets.getChallengeWaitingTeamId().equalsIgnoreCase(teamBID)) {
						betActionListner.raiseChallenge(openBets,openBets.getMatch().getTeamB().getID(),openBets.getMatch().getTeamB().getName(),openBets.getAmount());
					}
					
				 }
				 });
		 // Same first two cases as the panel above, but here both waiting-challenge cases raise on
		 // team B, whichever team is waiting.
		 holder.backView.findViewById(R.id.textview_raise_challenge_teamB).setOnClickListener(new
				 OnClickListener() {
				 @Override
				 public void onClick(View view) {
					 
						BYBSharedUser.getInstance().getID();
						String teamAID = openBets.getMatch().getTeamA().getID();
						String teamBID = openBets.getMatch().getTeamB().getID();
						openBets.getInitiatorUserID();
						String betTeamId = openBets.getBetTeamID();
						
						if (openBets.getMatch().getTeamA().getID().equals(betTeamId) && !openBets.getInitiatorUserID().equalsIgnoreCase(BYBSharedUser.getInstance().getID())) {
							 betActionListner.raiseChallenge(openBets,openBets.getMatch().getTeamB().getID(),openBets.getMatch().getTeamB().getName(),openBets.getAmount());

						}else if(openBets.getMatch().getTeamB().getID().equals(betTeamId) && !openBets.getInitiatorUserID().equalsIgnoreCase(BYBSharedUser.getInstance().getID())){
							betActionListner.raiseChallenge(openBets,openBets.getMatch().getTeamA().getID(),openBets.getMatch().getTeamA().getName(),openBets.getAmount());

						}else if(openBets.getChallengeWaitingTeamId() != null && openBets.getChallengeUserId() != null && !openBets.getChallengeUserId().equalsIgnoreCase(BYBSharedUser.getInstance().getID()) && openBets.getChallengeWaitingTeamId().equalsIgnoreCase(teamAID)) {
							betActionListner.raiseChallenge(openBets,openBets.getMatch().getTeamB().getID(),openBets.getMatch().getTeamB().getName(),openBets.getAmount());
							
						}else if(openBets.getChallengeWaitingTeamId() != null && openBets.getChallengeUserId() != null && !openBets.getChallengeUserId().equalsIgnoreCase(BYBSharedUser.getInstance().getID()) && openBets.getChallengeWaitingTeamId().equalsIgnoreCase(teamBID)) {
							betActionListner.raiseChallenge(openBets,openBets.getMatch().getTeamB().getID(),openBets.getMatch().getTeamB().getName(),openBets.getAmount());
						}
				 }
				 });
		
		return convertView;
	}
	
	// dialog
		public Dialog onCreateDialog(int number,int bets,final spinnerChangeListner listner) {
			// Use the Builder class for convenient dialog construction
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			// Builds choices in steps of five with number / 5 entries: number 23 gives
			// "0","5","10","15". number must be at least 5 so the picker has an entry. The
			// starting index is bets / 5, so bets 12 starts on "10".
			String[] nums = new String[number/5];
	        for(int i=0; i<nums.length; i++)
	           nums[i] = Integer.toString(i*5);

            final NumberPicker np = new NumberPicker(context);
	        np.setMaxValue(nums.length -1);
	        np.setMinValue(0);
	        np.setWrapSelectorWheel(false);
	        np.setDisplayedValues(nums);
	        np.setValue(bets/5);
	        // Fixed 50 by 50 pixel layout, centred in the dialog's frame.
	        np.setLayoutParams(new FrameLayout.LayoutParams(50,50,Gravity.CENTER));

	        
	        builder.setView(np)
	        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int id) {
	                
	            	// The picker works on indexes, so the index is multiplied back by five to give
	            	// the displayed value.
	            	listner.textChanged(np.getValue()*5);
	            }
	            
	        })
	        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
	            public void onClick(DialogInterface dialog, int id) {
                  // Cancel closes the dialog without calling the listener.
                  dialog.cancel();
	            }
	        });

	        return builder.create(); 

		}

		/**
		 * The adapter's own click handler does nothing; every row action goes through the per-view
		 * listeners attached in getView.
		 */
		@Override
		public void onClick(View view) {
		
		}

		/**
		 * Callbacks for row actions; each receives either the whole bet or the IDs read from it
		 * when the user taps.
		 */
		public interface BetActionListener {
			
			/**
			 * From this adapter, matchedamount and amount both carry the bet amount and
			 * iswaitingRival is always false.
			 */
			void acceptChallenge(String userId, String matchedamount, String betID,
					String initiatorUserId, String betTeamId, boolean iswaitingRival,
					String matchID, String amount);
			
			/**
			 * teamID and betTeamName name the team being raised on, not necessarily the bet's own
			 * team; betAmount is the original bet amount.
			 */
			void raiseChallenge( OpenBets openBets,String teamID, String betTeamName, String betAmount);

			void deleteChallenge(OpenBets openBets);

			void onDismissClicked(OpenBets openBets);
			
			void updateChallenge(OpenBets openBets);
			
			/**
			 * Called with the bet message type and the bet's ID as a string.
			 */
			void shareChallenge(SNShareMessageType bets,String string);
			
			/**
			 * Receives the bet, team, match, initiator and league IDs of the tapped row, read when
			 * the user taps.
			 */
			void onDismissAllClicked(String betID, String betTeamID, String matchId, String userId, String leagueID);
		}

		/**
		 * Receives the picked value, always a multiple of five.
		 */
		private interface spinnerChangeListner{
			void textChanged(int number);
		}

}
