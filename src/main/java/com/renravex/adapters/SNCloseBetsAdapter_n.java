/*
 * Shows a list of bets, one row per bet, each with the match's teams, standings, the users on each
 * side, the matched amount, raise buttons, percentage bars and two swipe-behind option views.
 * mClosedBetsList is the shared state: updateDataSource merges fetched bets into it according to
 * the base adapter's update type, getView reads it by row position, and the option-view callbacks
 * read it again with the position stored in each option view. Option-view taps come back through
 * the tap handlers, which look up the bet and forward it to snMatchOptionListener, mapping the
 * left view to team B and the right view to team A. Most handlers call snMatchOptionListener
 * without a null check, so setSnMatchOptionListener must be called before any option view can be
 * tapped; avatar taps likewise need userProfileVisitInterface set.
 */
package com.renravex.adapters;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.renravex.ImageLoaderExtention;
import com.renravex.R;
import com.renravex.SNImageLoaderExtentionHelper;
import com.renravex.customviews.matchchallenge.SNMatchChallengeViewHelper;
import com.renravex.customviews.matchchallenge.SNMatchDetailChallengeOptionView;
import com.renravex.customviews.matchchallenge.SNMatchDetailChallengeOptionViewHelper;
import com.renravex.modals.BYBBets;
import com.renravex.modals.BYBMatch;
import com.renravex.modals.BYBSharedUser;
import com.renravex.modals.BYBTeam;
import com.renravex.modals.BYBUser;
import com.renravex.utility.RoundedImageView;
import com.renravex.utility.Utility;

import java.util.ArrayList;

/**
 * getUpdateType, inherited from SNBaseAdapter, picks the merge path in updateDataSource, and this
 * adapter registers itself as the tap interface of every option view that getView creates.
 */
public class SNCloseBetsAdapter_n extends SNBaseAdapter implements SNMatchDetailChallengeOptionView.SNMatchDetailChallengeOptionViewInterface
{
	private String teamId,matchId;
	private String teamName;
	/**
	 * Row positions are indexes into this list. getView, the prize icon listener and every
	 * option-view handler call get on it directly, so the list must still hold the bet at a given
	 * position when a tap arrives.
	 */
	private ArrayList<BYBBets> mClosedBetsList;

	private Context context; 
	private LayoutInflater mInflater;
	private SNImageLoaderExtentionHelper imageLoader;
	/**
	 * Public and assigned by the owner. The avatar click listeners built in getView call it with
	 * no null check, so it needs a value before an avatar is tapped.
	 */
	public SNUserProfileVisitInterface userProfileVisitInterface;
	/**
	 * Written only by updateButtonTapped and raiseButtonTapped with the tapped bet's match.
	 * getView and the other handlers declare a local named match that hides this field.
	 */
	BYBMatch match;
	private SNMatchDetailOptionListener snMatchOptionListener;	
	ArrayList<Integer> allNoBalls=new ArrayList<Integer>();
	/**
	 * Holds one inflated row's views so a recycled row skips findViewById. Fields that getView
	 * never assigns, such as btnAcceptBet, spinnerButton and the tab buttons, stay null; the one
	 * read of btnAcceptBet checks for null first.
	 */
	static class ViewHolder
	{
		RoundedImageView imgBtnTeamLogoA;
		RoundedImageView imgBtnTeamLogoB;
		RoundedImageView imgBtnUserLogoA;
		RoundedImageView imgBtnUserLogoB;
		RoundedImageView prizeIcon;
		TextView tvBetAmount;
		TextView tvTeamNameA;
		TextView tvTeamNameB;
		ImageView imgBtnUserBorderB;
		ImageView imgBtnUserBorderA;
		TextView tvTeamARank;
		TextView tvTeamBRank;
		RelativeLayout layout;
		RelativeLayout front_header;
		TextView tvStartTime;
		TextView btnAcceptBet;
		ImageView rl_imageUserA,rl_imageUserB;
		TextView tvNameUserA,tvNameUserB;
		RelativeLayout prizeCompIcom;
		TextView tv_riseBetAmountTeamA;
		TextView tv_riseBetAmountTeamB;
		Button imgBtnChallengeA;
		Button imgBtnChallengeB;
		TextView tv_teamAPercent;
		TextView tv_teamBPercent;
		LinearLayout teamADataSpacell;
		LinearLayout teamAWhiteSpacell;
		LinearLayout teamBDataSpacell;
		LinearLayout teamBWhiteSpacell;
		RelativeLayout rl_celebrityImage;
		RelativeLayout rl_celbrityImageOther;
		//----------Match detail bet cell--------
		
		    View leftBackViewInner;
		    View rightBackViewInner;
		    /**
		     * Boxed position of the bet the row shows now. getView rewrites it on every bind, and
		     * the prize icon listener, which is created only once per inflated row, reads it at
		     * click time.
		     */
		    Integer index;
		
		    RelativeLayout rightBackView;
		    RelativeLayout leftBackView;
	
		    RelativeLayout backviewLayout;
		Button spinnerButton;
		Spinner spnrBets;
		Button btnBallCount;
		Button btnBets, btnMsgs, btnTips, btnShareMatch;
		
	}
    /**
     * Needed before any option-view tap. Of the calls made through this listener, only the prize
     * icon listener checks for null.
     */
    public void setSnMatchOptionListener(
            SNMatchDetailOptionListener snMatchOptionListener) {
        this.snMatchOptionListener = snMatchOptionListener;
    }
	/**
	 * Starts with an empty list, so the first updateDataSource call takes the add-all branch.
	 */
	public SNCloseBetsAdapter_n(Context mContext,
            DisplayImageOptions renraVexOptions)
    {
         context = mContext;
         mClosedBetsList = new ArrayList<BYBBets>();
         mInflater  = LayoutInflater.from(mContext);
         imageLoader = new SNImageLoaderExtentionHelper(mContext);
    }


	/**
	 * Keeps the caller's list object, not a copy, so bets this adapter adds or removes also appear
	 * in the caller's list, and the reverse is true too.
	 */
	public SNCloseBetsAdapter_n(ArrayList<BYBBets> mClosedBets, Context mContext,
			DisplayImageOptions renraVexOptions) {
		context = mContext;
		mClosedBetsList= mClosedBets;
		mInflater  = LayoutInflater.from(mContext);
		imageLoader = new SNImageLoaderExtentionHelper(mContext);
	}

	/**
	 * Merges fetched bets. On an empty list all are added in order. On unknown or pull-to-refresh,
	 * a bet equal to an existing one updates it in place and the rest go in front in fetched
	 * order. Example: list [B,C] refreshed with [A,B] updates B and gives [A,B,C]. On load-more,
	 * matches update and new bets are appended. Any other update type leaves the list as it is,
	 * but the adapter still notifies.
	 */
	public void updateDataSource(ArrayList<BYBBets> openBets) {
		if(mClosedBetsList.size() == 0)
		{
			mClosedBetsList.addAll(openBets);
		}
		else if(this.getUpdateType()==SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeUnknown || this.getUpdateType()==SNBaseAdapter.SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypePullToRefresh)
		{
			ArrayList<BYBBets> newOpenBet = new ArrayList<BYBBets>();
			for(BYBBets openBet : openBets)
			{
				// Reset for each incoming bet. Because the inner loop breaks on the first equal
				// bet, the flag is true after the loop only if a match was found.
				Boolean objectWasFoundBoolean = false;
				for(BYBBets oldBYBEvent : mClosedBetsList)
				{
					objectWasFoundBoolean = oldBYBEvent.equals(openBet);
					if(objectWasFoundBoolean)
					{
						oldBYBEvent.updateBet(openBet);
						break;
					}
				}
				if(!objectWasFoundBoolean)
				{
					// Collected apart from the main list, so two equal bets within one refreshed
					// batch are both inserted; only bets already present before the call get
					// merged.
					newOpenBet.add(openBet);
				}
			}
			// Inserts the new bets as one block at index 0, keeping their order. Example: new
			// [A,D] over [B,C] gives [A,D,B,C].
			mClosedBetsList.addAll(0, newOpenBet);
		}
		else if(this.getUpdateType()==SNBaseAdapterUpdateType.sNBaseAdapterUpdateTypeLoadMore)
		{
			for(BYBBets openBet : openBets)
			{
				Boolean objectWasFoundBoolean = false;
				for(BYBBets oldBYBEvent : mClosedBetsList)
				{
					objectWasFoundBoolean = oldBYBEvent.equals(openBet);
					if(objectWasFoundBoolean)
					{
						oldBYBEvent.updateBet(openBet);
						break;
					}
				}
				if(!objectWasFoundBoolean)
				{
					// Appended straight into the list the inner loop searches, so a later equal
					// bet in the same load-more batch updates this one instead of being added
					// twice.
					mClosedBetsList.add(openBet);
				}
			}
		}
		// Runs on every branch, including when nothing changed.
		this.notifyDataSetChanged();	
	}

	public void clearDataSource() {
		mClosedBetsList.clear();
		this.notifyDataSetChanged();
	}

	/**
	 * Removes the first bet whose ID matches, ignoring case. If none matches, bets stays null and
	 * ArrayList.remove(null) leaves the list unchanged, but the adapter still notifies.
	 */
	public void removeObjectFromList(String openBetID) {
		BYBBets bets = null;
		for(BYBBets bet : mClosedBetsList)
		{
			if(bet.getID().equalsIgnoreCase(openBetID))
			{
				bets=bet;
				break;
			}
		}
		mClosedBetsList.remove(bets);
		this.notifyDataSetChanged();
	}

	/**
	 * Appends without the equality check that updateDataSource does, so a bet already in the list
	 * appears twice after this call.
	 */
	public void setList(ArrayList<BYBBets> actionBets) { 
		mClosedBetsList.addAll(actionBets);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The null check covers a null list passed to the second constructor. An empty list gives
		// 0 either way.
		if (mClosedBetsList != null && mClosedBetsList.size() > 0) {
			return mClosedBetsList.size();
		}
		return 0;
	}

	@Override
	public BYBBets getItem(int position) {
		return mClosedBetsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so when a refresh inserts bets in front, the same bet reports a
		// new id.
		return position;
	}
	
	/**
	 * Returns the live backing list, not a copy, so changes the caller makes show up in rows after
	 * the next notify.
	 */
	public ArrayList<BYBBets> getChallengeCountList()
	{
		return mClosedBetsList;
		
	}
	
	/**
	 * Binds one row in a fixed order: holder setup, prize icon, start time, the users on each
	 * side, team labels, raise buttons, percentage bars, then the option views. Every part that
	 * depends on the bet sets both the visible and the hidden state, because a recycled row still
	 * shows the previous bet. Each call inflates two new option views in place of the old ones, so
	 * recycling saves only the main row inflation.
	 */
	@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			final ViewHolder holder;
			 if (convertView == null) 
			    {
				holder = new ViewHolder();
				// Inflated with no parent, so the layout's root parameters are not resolved
				// against the list, and it is inflated only when no row can be recycled.
				convertView = mInflater.inflate(R.layout.match_accepted_challenge_item, null);
				holder.imgBtnTeamLogoA = (RoundedImageView) convertView.findViewById(R.id.imgBtnTeamLogoA);
				holder.imgBtnTeamLogoB = (RoundedImageView) convertView.findViewById(R.id.imgBtnTeamLogoB);
				holder.imgBtnUserLogoA = (RoundedImageView) convertView.findViewById(R.id.imgBtnUserLogoA);
				holder.imgBtnUserLogoB = (RoundedImageView) convertView.findViewById(R.id.imgBtnUserLogoB);
				holder.tvBetAmount = (TextView) convertView.findViewById(R.id.tvBetAmount);
				holder.tvTeamNameA = (TextView) convertView.findViewById(R.id.tvTeamNameA);
				holder.tvTeamNameB = (TextView) convertView.findViewById(R.id.tvTeamNameB);
				holder.imgBtnUserBorderB=(ImageView) convertView.findViewById(R.id.imgBtnUserborderB);
		        holder.imgBtnUserBorderA=(ImageView) convertView.findViewById(R.id.imgBtnUserborderA);
				holder.tvTeamARank = (TextView) convertView.findViewById(R.id.tvTeamAStanding);
				holder.tvTeamBRank = (TextView) convertView.findViewById(R.id.tvTeamBStanding);
				holder.front_header = (RelativeLayout) convertView.findViewById(R.id.frontHeader);
				holder.tvStartTime = (TextView) convertView.findViewById(R.id.startTime);
				// Same view id as imgBtnUserLogoA, so the user click listeners set later go on the
				// avatar image itself.
				holder.rl_imageUserA=(ImageView) convertView.findViewById(R.id.imgBtnUserLogoA);
				holder.rl_imageUserB=(ImageView) convertView.findViewById(R.id.imgBtnUserLogoB);
				holder.tvNameUserA=(TextView) convertView.findViewById(R.id.tvNameUserA);
				holder.tvNameUserB=(TextView) convertView.findViewById(R.id.tvNameUserB);
				holder.tv_riseBetAmountTeamA=(TextView) convertView.findViewById(R.id.tv_riseBetAmountTeamA);
				holder.tv_riseBetAmountTeamB=(TextView) convertView.findViewById(R.id.tv_riseBetAmountTeamB);
				holder.imgBtnChallengeA=(Button) convertView.findViewById(R.id.imgBtnChallengeA);
				holder.imgBtnChallengeB=(Button) convertView.findViewById(R.id.imgBtnChallengeB);	
				holder.tv_teamAPercent=(TextView) convertView.findViewById(R.id.tv_teamAPercent);	
				holder.tv_teamBPercent=(TextView) convertView.findViewById(R.id.tv_teamBPercent);
				holder.teamADataSpacell=(LinearLayout) convertView.findViewById(R.id.teamADataSpacell);
				holder.teamAWhiteSpacell=(LinearLayout) convertView.findViewById(R.id.teamAWhiteSpacell);
				holder.teamBDataSpacell=(LinearLayout) convertView.findViewById(R.id.teamBDataSpacell);
				holder.teamBWhiteSpacell=(LinearLayout) convertView.findViewById(R.id.teamBWhiteSpacell);
				holder.rl_celebrityImage=(RelativeLayout) convertView.findViewById(R.id.rl_celebrityImage);
				holder.rl_celbrityImageOther=(RelativeLayout) convertView.findViewById(R.id.rl_celebrityImageOther);
				
				//-------------Match option layout-------------				
					
				holder.backviewLayout = (RelativeLayout) convertView.findViewById(R.id.backview);				
				holder.leftBackView = (RelativeLayout) convertView.findViewById(R.id.leftview_match_detail_option);
		        holder.rightBackView = (RelativeLayout) convertView.findViewById(R.id.rightview_match_detail_option);
		        // Made visible once, at inflation; nothing later in getView hides it.
		        holder.tvBetAmount.setVisibility(View.VISIBLE);
				//-------------
				
				holder.prizeIcon = (RoundedImageView) convertView.findViewById(R.id.prizeIcon);
				holder.prizeCompIcom = (RelativeLayout) convertView.findViewById(R.id.prizeCompIcom);
				// Created once per inflated row. Because it reads holder.index when clicked, a
				// recycled row opens the match of the bet it shows now, not the bet it showed at
				// inflation.
				holder.prizeCompIcom.setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            Log.d("Button Clicked", ""+holder.index);
                            if(snMatchOptionListener != null)
                            {
                                BYBBets acceptedBet = mClosedBetsList.get(holder.index);
                                BYBMatch match = acceptedBet.getMatch();
                                snMatchOptionListener.prizeCompIconClicked(match);
                            }
                        }});
				// Stored as the tag so the recycle branch below can get the same holder back.
				convertView.setTag(holder);
			    }
			 else 
			 {
			    holder = (ViewHolder) convertView.getTag();
			 }
			 // match must not be null: teamA and teamB are read from it outside any try, and the
			 // raise and bar code below use it too.
			 BYBBets acceptedBet = mClosedBetsList.get(position);
			final BYBMatch match = acceptedBet.getMatch();
			final BYBUser initiatorUser=acceptedBet.getmInitiatorUser();
			BYBUser currentUser=BYBSharedUser.getInstance();
			BYBTeam teamA = match.getTeamA();
			BYBTeam teamB = match.getTeamB();
			// Refreshed on every bind for the prize icon listener.
			holder.index = Integer.valueOf(position);
			// Without comps the icon is hidden. Otherwise the background is cleared before the
			// circular 150 image loads, so a recycled row does not show the old background.
			if(!match.isHasComps())
			{
                holder.prizeCompIcom.setVisibility(View.GONE);
			}
			else
			{
	            holder.prizeCompIcom.setVisibility(View.VISIBLE);
	            holder.prizeIcon.setBackgroundDrawable(null);
	            imageLoader.displayUserImage(match.getCompIconUrl(), holder.prizeIcon, ImageLoaderExtention.SNImageShape.SNImageShapeCerculer, ImageLoaderExtention.SNImageSize.SNImageSize150);
			}
			// A number-format or null failure only skips the start time text, and the row keeps
			// whatever text it showed before.
			try 
			{
				holder.tvStartTime.setText(Utility.calculateDifference(acceptedBet.getMatch().getStartTime()));		
			}
			catch (NumberFormatException e) {
				e.printStackTrace();
			}
			catch (NullPointerException e)
			{
				e.printStackTrace();
			}
			try
			{
				if(acceptedBet!=null)
				{
					// Team A side, checked in order: the current user shows as "You"; then the
					// initiator, then the accepted user, each only if the ID matches ignoring case
					// and the user object exists; otherwise the name and avatar are hidden.
					// Example: team A user id "12" and initiator ID 12 with the user present shows
					// the initiator's full name.
					if(acceptedBet.getTeamAUserId()!=null)
					{
						if(acceptedBet.getTeamAUserId().equalsIgnoreCase(BYBSharedUser.getInstance().getID()))
						{
							holder.imgBtnUserLogoA.setVisibility(View.VISIBLE);
							holder.tvNameUserA.setVisibility(View.VISIBLE);
							holder.tvNameUserA.setText("You");
							setTeamAUserimage(currentUser,holder.imgBtnUserLogoA, holder.rl_celebrityImage);
						}
						else if(acceptedBet.getTeamAUserId().equalsIgnoreCase(""+acceptedBet.getInitiatorUserID()) && acceptedBet.getmInitiatorUser()!=null)
						{
							holder.imgBtnUserLogoA.setVisibility(View.VISIBLE);
							holder.tvNameUserA.setVisibility(View.VISIBLE);
							holder.tvNameUserA.setText(acceptedBet.getmInitiatorUser().getFullName());
							setTeamAUserimage(acceptedBet.getmInitiatorUser(),holder.imgBtnUserLogoA, holder.rl_celebrityImage);
						}
						else if(acceptedBet.getTeamAUserId().equalsIgnoreCase(""+acceptedBet.getAcceptedUserID())&& acceptedBet.getAcceptedUser()!=null)
						{
							holder.imgBtnUserLogoA.setVisibility(View.VISIBLE);
							holder.tvNameUserA.setVisibility(View.VISIBLE);
							holder.tvNameUserA.setText(acceptedBet.getAcceptedUser().getFullName());
							setTeamAUserimage(acceptedBet.getAcceptedUser(),holder.imgBtnUserLogoA, holder.rl_celebrityImage);
						}
						else
						{
							holder.tvNameUserA.setVisibility(View.GONE);
							holder.imgBtnUserLogoA.setVisibility(View.GONE);
						}
					}
					else
					{
						holder.tvNameUserA.setVisibility(View.GONE);
						holder.imgBtnUserLogoA.setVisibility(View.GONE);
					}
					// Same order for team B, using the second celebrity badge layout.
					if(acceptedBet.getTeamBUserId()!=null)
					{
						if(acceptedBet.getTeamBUserId().equalsIgnoreCase(BYBSharedUser.getInstance().getID()))
						{
							holder.tvNameUserB.setVisibility(View.VISIBLE);
							holder.imgBtnUserLogoB.setVisibility(View.VISIBLE);
							holder.tvNameUserB.setText("You");
							setTeamBUserimage(currentUser,holder.imgBtnUserLogoB, holder.rl_celbrityImageOther);
						}
						else if(acceptedBet.getTeamBUserId().equalsIgnoreCase(""+acceptedBet.getInitiatorUserID())&& acceptedBet.getmInitiatorUser()!=null)
						{
							holder.tvNameUserB.setVisibility(View.VISIBLE);
							holder.imgBtnUserLogoB.setVisibility(View.VISIBLE);
							holder.tvNameUserB.setText(acceptedBet.getmInitiatorUser().getFullName());
							setTeamBUserimage(acceptedBet.getmInitiatorUser(),holder.imgBtnUserLogoB, holder.rl_celbrityImageOther);
						}
						else if(acceptedBet.getTeamBUserId().equalsIgnoreCase(""+acceptedBet.getAcceptedUserID())&& acceptedBet.getAcceptedUser()!=null)
						{
						   holder.tvNameUserB.setVisibility(View.VISIBLE);
						   holder.imgBtnUserLogoB.setVisibility(View.VISIBLE);
						   holder.tvNameUserB.setText(acceptedBet.getAcceptedUser().getFullName());
						   setTeamBUserimage(acceptedBet.getAcceptedUser(),holder.imgBtnUserLogoB, holder.rl_celbrityImageOther);
						}
						else
						{
							holder.tvNameUserB.setVisibility(View.GONE);
							holder.imgBtnUserLogoB.setVisibility(View.GONE);
						}
					}
					else
					{
						holder.tvNameUserB.setVisibility(View.GONE);
						holder.imgBtnUserLogoB.setVisibility(View.GONE);
					}
						
					// Finds the user when tapped, not when bound. If the ID matches both people,
					// the accepted user wins because it is checked second. If neither matches,
					// null goes to userProfileVisitInterface.
					holder.rl_imageUserA.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							BYBUser user = null;
							BYBBets bets = acceptedBet;
							if(acceptedBet.getTeamAUserId().equalsIgnoreCase(""+acceptedBet.getInitiatorUserID()))
							{
								user = acceptedBet.getmInitiatorUser();
							}
							if(acceptedBet.getAcceptedUser()!=null && acceptedBet.getAcceptedUser().getID().equalsIgnoreCase(acceptedBet.getTeamAUserId()))
							{
								user = acceptedBet.getAcceptedUser();
							}
							userProfileVisitInterface.userProfileVisit(user);
						}
					});
					
					// Mirror of the team A listener, using the team B user id.
					holder.rl_imageUserB.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							BYBUser user = null;
							if(acceptedBet.getTeamBUserId().equalsIgnoreCase(""+acceptedBet.getInitiatorUserID()))
							{
								user = acceptedBet.getmInitiatorUser();
							}
							if(acceptedBet.getAcceptedUser()!=null && acceptedBet.getAcceptedUser().getID().equalsIgnoreCase(acceptedBet.getTeamBUserId()))
							{
								user = acceptedBet.getAcceptedUser();
							}
							userProfileVisitInterface.userProfileVisit(user);
						}
					});

				}
				
				// When betting is restricted the accept control, if the row has one, is greyed out and disabled. This
				// step runs inside the try block, so any failure here skips the team name, record,
				// amount and logo updates that follow.
				if(holder.btnAcceptBet!=null && match.getBetRestrict()!=null && match.getBetRestrict())
				{
					holder.btnAcceptBet.setBackgroundResource(R.drawable.button_grey_copy);
					holder.btnAcceptBet.setEnabled(false);
					
				}
				// The plain name is set first and then replaced with a rank suffix when a standing
				// exists. Example: name "Lions" with rank 3 reads "Lions(3)".
				if(teamA.getName() != null)
				{
					holder.tvTeamNameA.setText(teamA.getName());
				}
				if(match.getTeamAStanding()!=null)
				{
					holder.tvTeamNameA.setText(teamA.getName()+"("+match.getTeamAStanding().getRank()+")");
				}
				if(teamB.getName() != null)
				{
					holder.tvTeamNameB.setText(teamB.getName());	
				}
				if(match.getTeamBStanding()!=null)
				{
					holder.tvTeamNameB.setText(teamB.getName()+"("+match.getTeamBStanding().getRank()+")");
				}
				// Reset to zeros before the standings check so a recycled row without standings
				// does not keep the previous record. Example: wins 5 and losses 2 read "W:5 L:2".
				holder.tvTeamARank.setText("W:0 L:0");
				holder.tvTeamBRank.setText("W:0 L:0");
				if(match.getTeamAStanding()!=null)
				{
					holder.tvTeamARank.setText("W:"+match.getTeamAStanding().getWins()+" L:"+match.getTeamAStanding().getLosses());
				}
				if(match.getTeamBStanding()!=null)
				{
					holder.tvTeamBRank.setText("W:"+match.getTeamBStanding().getWins()+" L:"+match.getTeamBStanding().getLosses());
				}
				// Concatenated with an empty string to turn the matched amount into text.
				holder.tvBetAmount.setText(acceptedBet.getMatchedAmount()+"");
				// URLs are trimmed before loading. A null logo skips the load, so the image view
				// keeps the last image it held.
				if(teamA.getLogoImage() != null)
				{
					imageLoader.displayUserImage(teamA.getLogoImage().trim(), holder.imgBtnTeamLogoA, ImageLoaderExtention.SNImageShape.SNImageShapeCerculer, ImageLoaderExtention.SNImageSize.SNImageSize150);
				}
				if(teamB.getLogoImage() != null)
				{
					imageLoader.displayUserImage(teamB.getLogoImage().trim(), holder.imgBtnTeamLogoB, ImageLoaderExtention.SNImageShape.SNImageShapeCerculer, ImageLoaderExtention.SNImageSize.SNImageSize150);
				}
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		
			// A raise button shows only when the challenge team, challenge user and a positive
			// amount are all present, and only on the side whose team ID matches. Example:
			// challenge team equal to team B's ID with amount 20 shows "+20" on B and hides A.
			// This block is outside the try.
			if(acceptedBet.getChallengeTeamId()!=null && acceptedBet.getChallengeUserId()!=null && acceptedBet.getAmount()>0)
			{
				if(acceptedBet.getChallengeTeamId().equalsIgnoreCase(acceptedBet.getMatch().getTeamA().getID()))
				{						
					holder.imgBtnChallengeA.setVisibility(View.VISIBLE);
					holder.imgBtnChallengeB.setVisibility(View.GONE);
					holder.imgBtnChallengeA.setText("+"+acceptedBet.getAmount());
				}
				else if(acceptedBet.getChallengeTeamId().equalsIgnoreCase(acceptedBet.getMatch().getTeamB().getID()))
				{
					holder.imgBtnChallengeA.setVisibility(View.GONE);
					holder.imgBtnChallengeB.setVisibility(View.VISIBLE);
					holder.imgBtnChallengeB.setText("+"+acceptedBet.getAmount());
				}
				else
				{
					holder.imgBtnChallengeA.setVisibility(View.GONE);
					holder.imgBtnChallengeB.setVisibility(View.GONE);
				}
			}
			else
			{
				holder.imgBtnChallengeA.setVisibility(View.GONE);
				holder.imgBtnChallengeB.setVisibility(View.GONE);
			}
			
			// The percentage is a string parsed with Integer.valueOf, outside any try, so a
			// non-numeric value throws out of getView. Example: "60" gives the data cell weight
			// 0.6 in gray_1 and the white cell 0.4. "10" gives the data cell the 0.3 minimum with
			// color, and "0" gives it 0.3 transparent.
			if(match.getTeamAPercentage()!=null)
			{
				holder.tv_teamAPercent.setText(match.getTeamAPercentage()+"%");
				// Worked out from the real percentage, not from the 0.3 minimum, so "10" still
				// gives the white cell 0.9.
				Integer remaingWidth=100-Integer.valueOf(match.getTeamAPercentage());
				if(Integer.valueOf(match.getTeamAPercentage())>25)
				{
					LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams)holder.teamADataSpacell.getLayoutParams();
					lParams.weight = Float.valueOf(match.getTeamAPercentage()) /100;
					holder.teamADataSpacell.setLayoutParams(lParams);
					holder.teamADataSpacell.setBackgroundResource(R.color.gray_1);
				}
				else if(Integer.valueOf(match.getTeamAPercentage())==0)
				{
					LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams)holder.teamADataSpacell.getLayoutParams();
					lParams.weight = Float.valueOf(30) /100;
					holder.teamADataSpacell.setLayoutParams(lParams);
					holder.teamADataSpacell.setBackgroundColor(Color.TRANSPARENT);
				}
				else
				{
					LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams)holder.teamADataSpacell.getLayoutParams();
					lParams.weight = Float.valueOf(30) /100;
					holder.teamADataSpacell.setLayoutParams(lParams);
					holder.teamADataSpacell.setBackgroundResource(R.color.gray_1);
				}
				// The white cell's weightSum is set to the same value as its own weight, e.g. 0.4
				// for "60".
				holder.teamAWhiteSpacell.setWeightSum(Float.valueOf(remaingWidth) /100);
				LinearLayout.LayoutParams lParamss= (LinearLayout.LayoutParams)holder.teamAWhiteSpacell.getLayoutParams();
				lParamss.weight = Float.valueOf(remaingWidth) /100;
				holder.teamAWhiteSpacell.setLayoutParams(lParamss);
			}
			
			
			// Same sizing rules as team A, drawn in gray_2.
			if(match.getTeamBPercentage()!=null)
			{
				holder.tv_teamBPercent.setText(match.getTeamBPercentage()+"%");
				Integer remaingWidth=100-Integer.valueOf(match.getTeamBPercentage());
				if(Integer.valueOf(match.getTeamBPercentage())>25)
				{
					LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams)holder.teamBDataSpacell.getLayoutParams();
					lParams.weight = Float.valueOf(match.getTeamBPercentage()) /100;
					holder.teamBDataSpacell.setLayoutParams(lParams);
					holder.teamBDataSpacell.setBackgroundResource(R.color.gray_2);
				}
				else if(Integer.valueOf(match.getTeamBPercentage())==0)
				{
					LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams)holder.teamBDataSpacell.getLayoutParams();
					lParams.weight = Float.valueOf(30) /100;
					holder.teamBDataSpacell.setLayoutParams(lParams);
					holder.teamBDataSpacell.setBackgroundColor(Color.TRANSPARENT);
				}
				else
				{
					LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams)holder.teamBDataSpacell.getLayoutParams();
					lParams.weight = Float.valueOf(30) /100;
					holder.teamBDataSpacell.setLayoutParams(lParams);
					holder.teamBDataSpacell.setBackgroundResource(R.color.gray_2);
				}
				holder.teamBWhiteSpacell.setWeightSum(Float.valueOf(remaingWidth) /100);
				LinearLayout.LayoutParams lParamss= (LinearLayout.LayoutParams)holder.teamBWhiteSpacell.getLayoutParams();
				lParamss.weight = Float.valueOf(remaingWidth) /100;
				holder.teamBWhiteSpacell.setLayoutParams(lParamss);
			}
			
			  // New option views are inflated on every bind. The old ones are removed before the
			  // new ones are added, so each side holds only one view.
			  holder.leftBackViewInner = mInflater.inflate( R.layout.activity_match_detail_challenge_option_view, null );
		      holder.rightBackViewInner = mInflater.inflate( R.layout.activity_match_detail_challenge_option_view, null );
		       holder.rightBackView.removeAllViews();
		       holder.leftBackView.removeAllViews();
		      
		      // setup our challenge options for this cell
		      SNMatchDetailChallengeOptionView leftBackViewObject;
		      SNMatchDetailChallengeOptionView rightBackViewObject;
		       // The same bet as acceptedBet, fetched again for the option setup.
		       BYBBets challenge = mClosedBetsList.get(position);
		       BYBMatch localMatch = challenge.getMatch();
		  	   SNMatchChallengeViewHelper.cellType(context,challenge,localMatch);
		       
		      // The "l" and "r" placement strings are read back through getViewPlacement in the
		      // tap handlers, and the position passed here comes back as viewPosition.
		      leftBackViewObject = new SNMatchDetailChallengeOptionView( context, null, holder.leftBackViewInner,position,"l" );
		      rightBackViewObject = new SNMatchDetailChallengeOptionView( context, null, holder.rightBackViewInner,position,"r" );
		  	  
		      BYBBets bets=mClosedBetsList.get(position);
		      com.renravex.utility.CusomHotGamesBackCellView.SWIPEACTION cellType = bets.getSwipeAction();
		      // Each view is set up for its own side before it is added to the layout.
		      SNMatchDetailChallengeOptionViewHelper.matchDetailChallengeOptionViewFor(context, challenge, localMatch, SNMatchDetailChallengeOptionView.SNDetailChallengeOptionViewPosition.SNMatchDetailChallengeOptionViewRight, rightBackViewObject);
		      SNMatchDetailChallengeOptionViewHelper.matchDetailChallengeOptionViewFor(context, challenge, localMatch, SNMatchDetailChallengeOptionView.SNDetailChallengeOptionViewPosition.SNMatchDetailChallengeOptionViewLeft, leftBackViewObject);
		      
		      holder.rightBackView.addView( rightBackViewObject );
		      holder.leftBackView.addView( leftBackViewObject );
		      
		      // Each side's tag holds the width reported by its option view, as an Integer.
		      holder.leftBackView.setTag(Integer.valueOf(leftBackViewObject.getCurrentWidth() ));
		      holder.rightBackView.setTag( Integer.valueOf(rightBackViewObject.getCurrentWidth() ));	      
		      // Registering the adapter sends both views' taps to the handlers below.
		      leftBackViewObject.setChallengeOptionViewInterface(this);
		      rightBackViewObject.setChallengeOptionViewInterface(this);
			
			return convertView;
		}

		/*
		 * Builds a dialog with a number picker offering amounts
		 * in steps of five and reports the picked amount
		 * to the listener
		 */

		 public  Dialog onCreateDialog(int totalAmount,int betAmount, final spinnerChangeListner listner) {
			 AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
			 // One entry per full step of five, starting at 0. Example: totalAmount 23 gives 4
			 // entries, "0","5","10","15". A totalAmount under 5 gives an empty array and a
			 // maximum of -1.
			 String[] nums = new String[totalAmount/5];
			 for(int i=0; i<nums.length; i++)
				    nums[i] = Integer.toString(i*5);

			 final NumberPicker np = new NumberPicker(context);
			 // The picker's values are indexes into nums, from 0 to nums.length-1. The text shown
			 // comes from setDisplayedValues.
			 np.setMaxValue(nums.length-1);
			 np.setMinValue(0);   // min value 0
			 np.setWrapSelectorWheel(false);
			 np.setDisplayedValues( nums );
			 // Integer division turns the amount into an index. Example: betAmount 17 starts at
			 // index 3, shown as "15".
			 np.setValue(betAmount/5);
			 // Width and height are given in pixels, not dp.
			 np.setLayoutParams(new FrameLayout.LayoutParams(50,50, Gravity.CENTER));
			 
			 dialogBuilder
			 .setView(np)
	        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
	                   public void onClick(DialogInterface dialog, int id) {
	                	   // Turns the index back into an amount. Example: index 3 reports 15.
	                	   listner.textChanged(np.getValue()*5);
	                      }
	               })
	        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		               public void onClick(DialogInterface dialog, int id) {
		                 dialog.cancel();
		                      }
		               });
	       return dialogBuilder.create();
	   }   
		    /*
			 * Receives the amount picked in the dialog
			 */
			    private interface spinnerChangeListner
			    {
			    	void  textChanged(int amount);
			    }
			 /**
			  * The left ("l") view acts on team B and the right ("r") view on team A; the same
			  * mapping is used in every handler below. This also sets the match field.
			  */
			 @Override
			public void updateButtonTapped(SNMatchDetailChallengeOptionView view,int viewPosition) 
			 {
		    	  // Passes the bet's amount as text. Placements other than "l" and "r" forward
		    	  // nothing.
		    	  BYBBets newChallenge = mClosedBetsList.get(viewPosition);
		    	  // Also assigns the match field shown earlier.
		    	  match = newChallenge.getMatch();
		    	  String viewPlacement = view.getViewPlacement();
		    	  if(viewPlacement.equalsIgnoreCase("l"))
		    	  {
		    		  snMatchOptionListener.updateButton(view,newChallenge,match.getTeamB().getID(),match.getTeamB().getName(),String.valueOf(newChallenge.getAmount()));
		    	  }
		    	  else if(viewPlacement.equalsIgnoreCase("r"))
		    	  {
		    		  snMatchOptionListener.updateButton(view,newChallenge,match.getTeamA().getID(),match.getTeamA().getName(),String.valueOf(newChallenge.getAmount()));

		    	  }
			}

			@Override
			public void shareButtonTapped(SNMatchDetailChallengeOptionView view,int viewPosition) 
			{
				// Forwards the bet at the tapped position with no side mapping.
				snMatchOptionListener.shareButton(view,mClosedBetsList.get(viewPosition));
				
			}

			@Override
			public void deleteButtonTapped(SNMatchDetailChallengeOptionView view,int viewPosition) 
			{
				snMatchOptionListener.deleteButton(view,mClosedBetsList.get(viewPosition));
			}

			@Override
			public void raiseButtonTapped(SNMatchDetailChallengeOptionView view,int viewPosition)
			{
				 // Unlike the update handler, this one passes the matched amount, not the amount.
				 BYBBets newChallenge = mClosedBetsList.get(viewPosition);
		    	  match = newChallenge.getMatch();
		    	  String viewPlacement = view.getViewPlacement();
		    	  if(viewPlacement.equalsIgnoreCase("l"))
		    	  {
		    		  snMatchOptionListener.raiseButton(view,newChallenge,match.getTeamB().getID(),match.getTeamB().getName(),""+newChallenge.getMatchedAmount());
		    	  }
		    	  else if(viewPlacement.equalsIgnoreCase("r"))
		    	  {
		    		  snMatchOptionListener.raiseButton(view,newChallenge,match.getTeamA().getID(),match.getTeamA().getName(),""+newChallenge.getMatchedAmount());
		    	  }
				
			}

			@Override
			public void acceptButtonTapped(SNMatchDetailChallengeOptionView view,int viewPosition) 
			{
				// Forwards the bet alone; the side is not needed.
				snMatchOptionListener.acceptButton(view,mClosedBetsList.get(viewPosition));
				
			}

			@Override
			public void dismissButtonTapped(SNMatchDetailChallengeOptionView view,	int viewPosition) 
			{
				snMatchOptionListener.dismissButton(view,mClosedBetsList.get(viewPosition));
				
			}

			/**
			 * Reads the match of the tapped bet.
			 */
			@Override
			public void dismissAllButtonTapped(SNMatchDetailChallengeOptionView view,int viewPosition)
			{
				// The bet ID comes from the match's metadata, so that metadata and its bet must
				// exist. The local match hides the field.
				BYBBets newChallenge = mClosedBetsList.get(viewPosition);
				BYBMatch match=newChallenge.getMatch();
		    	  String viewPlacement = view.getViewPlacement();
		    	  if(viewPlacement.equalsIgnoreCase("l"))
		    	  {
		    		  snMatchOptionListener.dismissAllButton(view,newChallenge,""+match.getmMatchMetaData().getBet().getID(),match.getTeamB().getID(),match.getTeamB().getName(),String.valueOf(newChallenge.getAmount()));
		    	  }
		    	  else if(viewPlacement.equalsIgnoreCase("r"))
		    	  {
		    		  snMatchOptionListener.dismissAllButton(view,newChallenge,""+match.getmMatchMetaData().getBet().getID(),match.getTeamA().getID(),match.getTeamA().getName(),String.valueOf(newChallenge.getAmount()));
		    	  }
				
			}
			@Override
			public void challengeAcceptedChallengeButtonTapped(SNMatchDetailChallengeOptionView view, int viewPosition) 
			{
				// Passes the bet's amount together with the team of the tapped side.
				BYBBets newChallenge = mClosedBetsList.get(viewPosition);
				BYBMatch match=newChallenge.getMatch();
		    	  String viewPlacement = view.getViewPlacement();
		    	  if(viewPlacement.equalsIgnoreCase("l"))
		    	  {
		    		  snMatchOptionListener.challengeAcceptedChallengeButton(view,newChallenge,match.getTeamB().getID(),match.getTeamB().getName(),String.valueOf(newChallenge.getAmount()));
		    	  }
		    	  else if(viewPlacement.equalsIgnoreCase("r"))
		    	  {
		    		  snMatchOptionListener.challengeAcceptedChallengeButton(view,newChallenge,match.getTeamA().getID(),match.getTeamA().getName(),String.valueOf(newChallenge.getAmount()));
		    	  }
				
			}

			@Override
			public void privateChallengeButtonTapped(SNMatchDetailChallengeOptionView view, int viewPosition) 
			{
				// Passes the match ID and the match itself instead of an amount.
				BYBBets newChallenge = mClosedBetsList.get(viewPosition);
				
		    	  String viewPlacement = view.getViewPlacement();
		    	  BYBMatch match=newChallenge.getMatch();
		    	  if(viewPlacement.equalsIgnoreCase("l"))
		    	  {

		    		  snMatchOptionListener.privateChallengeButton(view,newChallenge,match.getTeamB().getID(),match.getTeamB().getName(),match.getID(),match);
		    	  }
		    	  else if(viewPlacement.equalsIgnoreCase("r"))
		    	  {
		    		  snMatchOptionListener.privateChallengeButton(view,newChallenge,match.getTeamA().getID(),match.getTeamA().getName(),match.getID(),match);
		    	  }
				
			}

			/**
			 * Passes the match of the tapped bet.
			 */
			@Override
			public void pickTeamButtonTapped(SNMatchDetailChallengeOptionView view,
					int viewPosition) 
			{
				// Reads the same bet twice by position, for the bet and for its match.
				snMatchOptionListener.pickTeamButton(view,mClosedBetsList.get(viewPosition),mClosedBetsList.get(viewPosition).getMatch());
				
			}

			@Override
			public void deletePickButtonTapped(SNMatchDetailChallengeOptionView view,
					int viewPosition) {
				snMatchOptionListener.deletePickButton(view,mClosedBetsList.get(viewPosition));
				
			}

			@Override
			public void declineButtonTapped(SNMatchDetailChallengeOptionView view,
					int viewPosition) {
				
				
			}

			@Override
			public void followUnfoloowButtonTapped(
					SNMatchDetailChallengeOptionView view, int viewPosition) {
				// Forwards the bet alone, with no side mapping.
				snMatchOptionListener.followUnfoloowButton(view,mClosedBetsList.get(viewPosition));
				
			}
			/**
			 * The name comes from the user who holds the opposite team, checked against the
			 * initiator first and then the accepted user; it stays null if neither matches. The
			 * team and match come from the tapped bet's match.
			 */
			@Override
			public void celebChallengeTapped(SNMatchDetailChallengeOptionView view,
					int viewPosition) {

				BYBBets newChallenge = mClosedBetsList.get(viewPosition);
				BYBMatch match=newChallenge.getMatch();
				String viewPlacement = view.getViewPlacement();
				String userName=null;
				if(viewPlacement.equalsIgnoreCase("l"))
				{
					// Example: team B user id "7" with initiator ID 7 takes the initiator's full
					// name. The team user id must not be null, because equalsIgnoreCase is called
					// on it.
					if(newChallenge.getTeamBUserId().equalsIgnoreCase(""+newChallenge.getInitiatorUserID()))
					{
						userName=newChallenge.getmInitiatorUser().getFullName();
					}
					else if(newChallenge.getTeamBUserId().equalsIgnoreCase(""+newChallenge.getAcceptedUserID()))
					{
						userName=newChallenge.getAcceptedUser().getFullName();
					}
					snMatchOptionListener.celebChallengeButton(view, newChallenge, match.getTeamB().getID(),match.getTeamB().getName(), match.getID(), match,userName);

				}
				else if(viewPlacement.equalsIgnoreCase("r"))
				{
					// Same two checks for the right view, using the team A user id.
					if(newChallenge.getTeamAUserId().equalsIgnoreCase(""+newChallenge.getInitiatorUserID()))
					{
						userName=newChallenge.getmInitiatorUser().getFullName();
					}
					else if(newChallenge.getTeamAUserId().equalsIgnoreCase(""+newChallenge.getAcceptedUserID()))
					{
						userName=newChallenge.getAcceptedUser().getFullName();
					}
					snMatchOptionListener.celebChallengeButton(view, newChallenge, match.getTeamA().getID(),match.getTeamA().getName(), match.getID(), match,userName);

				}

			}
		 /**
		  * For a celebrity the badge layout is shown; otherwise it is hidden and the avatar
		  * background is cleared. Both paths load the trimmed thumbnail as a circular size-35
		  * image. getView only calls this after it has found a user for the side.
		  */
		 public void setTeamAUserimage(final BYBUser user,RoundedImageView imgBtnUserLogoA, RelativeLayout rl_celebrityImage)
		 {
			 if(user.isCelebrity())
			 {
				 rl_celebrityImage.setVisibility(View.VISIBLE);
				 imageLoader.displayUserImage(user.getThumbNailURL().trim(), imgBtnUserLogoA, ImageLoaderExtention.SNImageShape.SNImageShapeCerculer, ImageLoaderExtention.SNImageSize.SNImageSize35);
			 }
			 else
			 {
				 rl_celebrityImage.setVisibility(View.GONE);
				 imgBtnUserLogoA.setBackgroundDrawable(null);
				 imageLoader.displayUserImage(user.getThumbNailURL().trim(), imgBtnUserLogoA, ImageLoaderExtention.SNImageShape.SNImageShapeCerculer, ImageLoaderExtention.SNImageSize.SNImageSize35);
			 }
			
		 }
		 
		 /**
		  * Same as the team A version, using the badge layout of the other side.
		  */
		 public void setTeamBUserimage(final BYBUser user,RoundedImageView imgBtnUserLogoB, RelativeLayout rl_celebrityImageOther)
		 { 
			 if(user.isCelebrity())
			 {
				 rl_celebrityImageOther.setVisibility(View.VISIBLE);
				 imageLoader.displayUserImage(user.getThumbNailURL().trim(), imgBtnUserLogoB, ImageLoaderExtention.SNImageShape.SNImageShapeCerculer, ImageLoaderExtention.SNImageSize.SNImageSize35);
			 }
			 else
			 {
				 rl_celebrityImageOther.setVisibility(View.GONE);
				 imgBtnUserLogoB.setBackgroundDrawable(null);
				 imageLoader.displayUserImage(user.getThumbNailURL().trim(), imgBtnUserLogoB, ImageLoaderExtention.SNImageShape.SNImageShapeCerculer, ImageLoaderExtention.SNImageSize.SNImageSize35);
			 }
		 }
		
		 /**
		  * Cannot be cancelled with back or an outside tap, so the OK button is the only way out.
		  * The message is centered only after show, because the dialog's message view is not there
		  * before then.
		  */
		 public void showMessage(String message, Context mContext, String title)
		 {
				try
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		            builder.setTitle(title);
		            builder.setMessage(message);
		            builder.setCancelable(false);
		            builder.setNegativeButton("OK",new DialogInterface.OnClickListener()
		            {
						
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							// An AlertDialog button closes the dialog by itself, so the handler
							// has nothing to do.
							return;
							
						}
					});
		            AlertDialog dialog = builder.show();
		    		TextView messageText = (TextView)dialog.findViewById(android.R.id.message);
		    		messageText.setGravity(Gravity.CENTER);
		    		dialog.show();
				} catch (Resources.NotFoundException e)
				{
					e.printStackTrace();
				}
			}
		 //-----------------------------------------Interface methods----------------------------------
		 public interface SNMatchDetailOptionListener
		 {
			/**
			 * Each option-view action has a method here. Side-specific actions also get the team
			 * ID and name of that side.
			 */
			void acceptButton(SNMatchDetailChallengeOptionView viewTapped, BYBBets newChallenge);
			void updateButton(SNMatchDetailChallengeOptionView viewTapped,BYBBets newChallenge,String teamId, String teamName, String amount);
			void shareButton(SNMatchDetailChallengeOptionView viewTapped,BYBBets newChallenge);
			void deleteButton(SNMatchDetailChallengeOptionView viewTapped,BYBBets newChallenge);
			void raiseButton(SNMatchDetailChallengeOptionView viewTapped,BYBBets newChallenge,String teamId, String teamName, String amount);
			void dismissButton(SNMatchDetailChallengeOptionView viewTapped,BYBBets newChallenge);
			void dismissAllButton(SNMatchDetailChallengeOptionView viewTapped,BYBBets newChallenge,String betId, String teamId, String teamName, String initialAmount);
			void challengeAcceptedChallengeButton(SNMatchDetailChallengeOptionView viewTapped,BYBBets newChallenge, String teamId, String teamName, String amount);
			void pickTeamButton(SNMatchDetailChallengeOptionView viewTapped,BYBBets newChallenge, BYBMatch match);
			void privateChallengeButton(SNMatchDetailChallengeOptionView viewTapped,BYBBets newChallenge,String teamId,String teamName,String matchId,BYBMatch match);
			void deletePickButton(SNMatchDetailChallengeOptionView viewTapped,BYBBets newChallenge);
			void followUnfoloowButton(SNMatchDetailChallengeOptionView viewTapped,BYBBets newChallenge);
			void celebChallengeButton(SNMatchDetailChallengeOptionView viewTapped,BYBBets newChallenge, String teamId, String teamName,String matchId,BYBMatch match,String userName);
			/**
			 * Called by the prize icon listener with the match of the bet the row shows.
			 */
			void prizeCompIconClicked(BYBMatch match);
			void showUserProfile(BYBUser user);
			
		 }
		 
		 /**
		  * Gets the user behind a tapped avatar. The user is null when neither bet participant
		  * matches that side's user id.
		  */
		 public interface SNUserProfileVisitInterface {
			    public void userProfileVisit(BYBUser user);
	    }
		 
}
