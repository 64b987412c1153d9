/*
 * Binds a list of matches to rows of a list view, each showing two teams with names, ranks,
 * win/loss records, percentage bars, result-coloured scores, point-count markers, an optional
 * prize icon and share buttons. Callers feed data through setList or updateDataSource, which
 * update matching entries in place and append new ones, then ask the list to redraw. getView
 * inflates a row once, caches its child views in a ViewHolder and rebinds that holder whenever the
 * row is recycled. Taps on the prize icon and share areas go to a ResultBetActionListener set from
 * outside. The static setWinningTeamLogic does the score colouring and can be called without an
 * adapter instance.
 */
package com.renravex.adapters;

import android.content.Context;
import android.text.Html;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravex.ImageLoaderExtention;
import com.renravex.R;
import com.renravex.SNImageLoaderExtentionHelper;
import com.renravex.customviews.customControll.SNViewNutsControl;
import com.renravex.modals.BYBMatch;
import com.renravex.modals.BYBTeam;
import com.renravex.modals.SNSport;
import com.renravex.operations.SNInvitationOperations;
import com.renravex.utility.RoundedImageView;
import com.renravex.utility.ShowMessage;

import java.util.ArrayList;

/**
 * Adapter over a mutable list of matches; getCount, getItem and getView all read the same
 * matchList, so the list must only change on the thread that drives the list view.
 */
public class SNResultAdapter extends SNBaseAdapter {
   
    /**
     * Holds the very list passed to the constructor, not a copy, so clearDataSource, setList and
     * updateDataSource also change the caller's list.
     */
    private ArrayList<BYBMatch> matchList;
    private Context context;
    private SNImageLoaderExtentionHelper imageLoader;
    private LayoutInflater mInflater;
    BYBMatch match;
    boolean hideButton;
    /**
     * Receives prize-icon and share taps. It may be null: the prize-icon tap checks for that, the
     * share taps call it directly.
     */
    public ResultBetActionListener betActionListener;
    ShowMessage messageDialog;
    Boolean isLive;
    public void setBetActionListener(ResultBetActionListener betActionListener) {
		this.betActionListener = betActionListener;
	}

	/**
	 * Builds the inflater from the given context and gives the adapter its own image loader. The
	 * list must be non-null, since getCount and the merge methods read its size straight away.
	 */
	public SNResultAdapter(Context c, ArrayList<BYBMatch> list,Boolean islive) {
    	this.context = c;
    	mInflater = LayoutInflater.from(context);
    	matchList = list;
    	isLive = islive;
    	setImageLoader(new SNImageLoaderExtentionHelper(c));
    }
    
    /**
     * Empties the list in place if it exists and always notifies, so the view redraws with zero
     * rows.
     */
    public void clearDataSource() {
		if(matchList != null)
			matchList.clear();
		notifyDataSetChanged();
	}
    
    
    /**
     * Merges incoming matches into the list. An empty list takes the whole batch as is. Otherwise
     * each incoming match is compared with equals against the current entries: the first hit gets
     * updateMatch and keeps its position, and a miss is appended. Example: list [m1, m2], incoming
     * [m2', m3] with m2'.equals(m2) gives [m1, m2 updated from m2', m3]. Cost grows with list size
     * times batch size.
     */
    public void setList(ArrayList<BYBMatch> actionBets){
    	if(matchList.size() ==0) matchList.addAll(actionBets);
		else{
			for (BYBMatch abet : actionBets) {
				 // Keeps the result of the last comparison. The break leaves it true on a hit. A
				 // finished loop leaves it false, and an empty inner loop also leaves it false,
				 // which means append.
				 Boolean isEqual = false; 
				 for (BYBMatch betgrp : matchList) {
					isEqual = betgrp.equals(abet);
					if(isEqual){ betgrp.updateMatch(abet); break;}
				 }
				 if(!isEqual) matchList.add(abet);
			}
		}
    	notifyDataSetChanged();
    }
    
    /**
     * Same merge as setList: equal entries are updated in place and new ones appended. Duplicates
     * inside one batch are all added when the list starts empty. Later, the second copy updates
     * the first instead of being appended.
     */
    public void updateDataSource(ArrayList<BYBMatch> matches) {
    	
    	if(matchList.size() ==0) 
    		matchList.addAll(matches);
		else{
			for (BYBMatch abet : matches) {
				 Boolean isEqual = false; 
				 for (BYBMatch betgrp : matchList) {
					isEqual = betgrp.equals(abet); 
					if(isEqual) { 
						betgrp.updateMatch(abet); break; }
				 }
				 if(!isEqual) matchList.add(abet);
			}
		}
		notifyDataSetChanged();
	}
    
    @Override
    public int getCount() {
        return matchList.size();
    }

    @Override
    public BYBMatch getItem(int position) {
        return matchList.get(position);
    }

    /**
     * Returns 0 for every position, so item ids don't tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }

   
 	
 	/**
 	 * Caches the child views of one inflated row so findViewById runs only once per row, not on
 	 * every bind.
 	 */
 	static class ViewHolder
     {
 			TextView tvBetTime;
         LinearLayout llBetDetails;
         RoundedImageView imgBtnTeamLogoA,imgBtnTeamLogoB;
         CheckBox cbUserLogoA,cbUserLogoB;
     	Button imgBtnUserBorderA,imgBtnUserBorderB;
     	SNViewNutsControl teamANutHolder;
     	SNViewNutsControl teamBNutHolder;
         TextView tvBetAmount,tvTeamNameA,tvTeamNameB,tvTeamARank,tvTeamBRank;
 		TextView tvStartTime,teamAScore,teamBScore,tv_teamAPercent,tv_teamBPercent;
 		Button btnShareMatch;
 		RoundedImageView   prizeIcon;
 		LinearLayout teamADataSpacell,teamAWhiteSpacell,teamBDataSpacell,teamBWhiteSpacell;
 		FrameLayout backView;
 		RelativeLayout prizeCompIcom;
 		Button  btnBets ,btnMsgs,btnTips;
 		TextView teamAInnings1Desc,teamBInnings1Desc;
 		RelativeLayout textView_ShareRight;
 		RelativeLayout textView_ShareLeft;
 		/**
 		 * Position last bound into this holder. The prize-icon listener is created only when the
 		 * row is inflated, so it reads this at tap time to reach the match the row shows now.
 		 */
 		Integer index; 
     }
 	
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	
    	ViewHolder holder;
      
    	// No recycled row is available: inflate one, look up every child once and store the holder
    	// as the row's tag.
    	if (convertView == null)
        {
            // Inflated with a null parent, so the layout params come from the inflater and not
            // from the list.
            convertView = mInflater.inflate(R.layout.live_games_llist_item, null);
            holder = new ViewHolder();
          	holder.imgBtnTeamLogoA = 	(RoundedImageView )convertView.findViewById(R.id.imgBtnTeamLogoA);
          	holder.imgBtnTeamLogoB = 	(RoundedImageView)convertView.findViewById(R.id.imgBtnTeamLogoB);
          	holder.cbUserLogoA = 	(CheckBox)convertView.findViewById(R.id.cbUserLogoA);
          	holder.cbUserLogoB = 	(CheckBox)convertView.findViewById(R.id.cbUserLogoB);
          	holder.imgBtnUserBorderA = 	(Button)convertView.findViewById(R.id.imgBtnUserborderA);
          	holder.imgBtnUserBorderB = 	(Button)convertView.findViewById(R.id.imgBtnUserborderB);
          	holder.teamANutHolder = (SNViewNutsControl) convertView.findViewById(R.id.teamANutHolder);
          	holder.teamBNutHolder = (SNViewNutsControl) convertView.findViewById(R.id.teamBNutHolder);
          	holder.tvBetAmount = 	(TextView)convertView.findViewById(R.id.tvBetAmount);
            holder.tvTeamNameA = (TextView)convertView.findViewById(R.id.tvTeamNameA);
            holder.tvTeamNameB = (TextView)convertView.findViewById(R.id.tvTeamNameB);
            holder.tvTeamARank = (TextView)convertView.findViewById(R.id.tvTeamAStanding);
            holder.tvTeamBRank = (TextView)convertView.findViewById(R.id.tvTeamBStanding);
            holder.teamAScore = (TextView)convertView.findViewById(R.id.teamAScore);
            holder.teamBScore = (TextView)convertView.findViewById(R.id.teamBScore);
            holder.tvStartTime = (TextView)convertView.findViewById(R.id.startTime);
            holder.tv_teamAPercent = (TextView)convertView.findViewById(R.id.tv_teamAPercent);
            holder.tv_teamBPercent = (TextView)convertView.findViewById(R.id.tv_teamBPercent);
            holder.teamADataSpacell = (LinearLayout) convertView.findViewById(R.id.teamADataSpacell);
            holder.teamAWhiteSpacell =(LinearLayout) convertView.findViewById(R.id.teamAWhiteSpacell);
            convertView.setTag(holder);
            holder.teamBDataSpacell = (LinearLayout) convertView.findViewById(R.id.teamBDataSpacell);
            holder.teamBWhiteSpacell =(LinearLayout) convertView.findViewById(R.id.teamBWhiteSpacell);
            holder.backView = (FrameLayout) convertView.findViewById(R.id.backview);
            // The share areas are looked up inside the back view, not the row root.
            holder.textView_ShareLeft = (RelativeLayout)holder.backView.findViewById(R.id.textView_ShareLeft);
            holder.textView_ShareRight = (RelativeLayout)holder.backView.findViewById(R.id.textView_ShareRight);
            holder.teamAInnings1Desc = (TextView) convertView.findViewById(R.id.teamAInnings1Desc);
            holder.teamBInnings1Desc = (TextView)convertView.findViewById(R.id.teamBInnings1Desc);
            holder.prizeIcon = (RoundedImageView)convertView.findViewById(R.id.prizeIcon);
            holder.prizeCompIcom = (RelativeLayout) convertView.findViewById(R.id.prizeCompIcom);
            // A final copy is needed because the anonymous listener can't capture holder, which is
            // assigned in both branches.
            final ViewHolder holder1 = holder;
            holder.prizeCompIcom.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                	Log.d("Button Clicked", ""+holder1.index);
                	// Looks up the match by the holder's current index, so a recycled row reports
                	// the match it shows now, not the one it first showed.
                	if(betActionListener!=null)
                		betActionListener.prizeCompIconClicked(matchList.get(holder1.index));
                }
            });
            convertView.setTag(holder);
        }
        else
        {
            // A recycled row already carries its holder as its tag. Every field below must be set
            // again, or stale values from the previous match stay visible.
            holder = (ViewHolder)convertView.getTag();
        }
        final BYBMatch currentMatch = matchList.get(position); 	
        // Must be updated on every bind for the prize-icon listener above to resolve the right
        // match.
        holder.index = position;
        if(!currentMatch.isHasComps())
        	holder.prizeCompIcom.setVisibility(View.GONE);
        else{
        	// The old background is cleared before the compact icon loads into the view.
        	holder.prizeCompIcom.setVisibility(View.VISIBLE);
        	
        	holder.prizeIcon.setBackgroundDrawable(null);	
        	imageLoader.displayUserImage(currentMatch.getCompIconUrl(), holder.prizeIcon, ImageLoaderExtention.SNImageShape.SNImageShapeCerculer, ImageLoaderExtention.SNImageSize.SNImageSize150);
        }	
        	
        // Start time is in seconds and is shown relative to now, for example "in 2 hours" or "3
        // days ago".
        holder.tvStartTime.setText(calculateDifference(currentMatch.getStartTime()));
        
        final BYBTeam teamA = currentMatch.getTeamA();
     	final BYBTeam teamB = currentMatch.getTeamB();
     	
    	// Names are set only when both teams exist. Otherwise a recycled row keeps the names it
    	// showed before.
    	if(teamA != null && teamB != null)
		{
    		// 0 stands for "no rank" and stays when either standing is missing. Then the bare name
    		// is shown. Otherwise the rank is added in brackets, e.g. rank 3 gives "Name(3)".
    		Integer rankTeamA = 0;
			Integer rankTeamB = 0;
    		
			if(currentMatch.getTeamAStanding() != null && currentMatch.getTeamBStanding() != null)
			{
				rankTeamA = currentMatch.getTeamAStanding().getRank();
				rankTeamB = currentMatch.getTeamBStanding().getRank();
			}
    		
             if(rankTeamA == 0){
            	 holder.tvTeamNameA.setText(teamA.getName());	}
             else{
            	 holder.tvTeamNameA.setText(teamA.getName()+"("+currentMatch.getTeamAStanding().getRank()+")");
             }
             
             if(rankTeamB == 0){
            	 holder.tvTeamNameB.setText(teamB.getName());	 
             }else{
            	 holder.tvTeamNameB.setText(teamB.getName()+"("+currentMatch.getTeamBStanding().getRank()+")");
             }
		}
     	// The user check boxes are hidden in every row.
     	holder.cbUserLogoA.setVisibility(View.INVISIBLE);
     	holder.cbUserLogoB.setVisibility(View.INVISIBLE);
     	
     	holder.tvTeamARank.setText("W:"+0+" L:"+0);
     	holder.tvTeamBRank.setText("W:"+0+" L:"+0);
     	
     	holder.tvTeamARank.setVisibility(View.VISIBLE);
     	holder.tvTeamBRank.setVisibility(View.VISIBLE);
     	
    // Each side shows its own record, e.g. wins 5 and losses 2 give "W:5 L:2". A missing standing
    // hides the label with INVISIBLE, not GONE, so the row keeps its layout.
    if(currentMatch.getTeamAStanding() != null){
    	holder.tvTeamARank.setText("W:"+currentMatch.getTeamAStanding().getWins()+" L:"+currentMatch.getTeamAStanding().getLosses());
    	holder.tvTeamARank.setVisibility(View.VISIBLE);
    }else{
    	holder.tvTeamARank.setVisibility(View.INVISIBLE);
    } 	
    
    if(currentMatch.getTeamBStanding() != null){
    	holder.tvTeamBRank.setText("W:"+currentMatch.getTeamBStanding().getWins()+" L:"+currentMatch.getTeamBStanding().getLosses());
    	holder.tvTeamBRank.setVisibility(View.VISIBLE);
    }else{
    	holder.tvTeamBRank.setVisibility(View.INVISIBLE);
    }
     	 	
     	// The raw logo URL is stored as the view's tag, and a trimmed copy is loaded as a circular
     	// image.
     	holder.imgBtnTeamLogoA.setTag(teamA.getLogoImage());
		imageLoader.displayUserImage(teamA.getLogoImage().trim(), holder.imgBtnTeamLogoA,ImageLoaderExtention.SNImageShape.SNImageShapeCerculer,ImageLoaderExtention.SNImageSize.SNImageSize150);
		
		holder.imgBtnTeamLogoB.setTag(teamB.getLogoImage());
		imageLoader.displayUserImage(teamB.getLogoImage().trim(),holder.imgBtnTeamLogoB,ImageLoaderExtention.SNImageShape.SNImageShapeCerculer,ImageLoaderExtention.SNImageSize.SNImageSize150);
		
		 // Bars at or below 25% are drawn with a fixed 30% width so the label still fits
		 if(currentMatch.getTeamAPercentage()!= null){ 	
		 holder.tv_teamAPercent.setText(currentMatch.getTeamAPercentage()+"%");
		 Integer remaingWidth =0 ;
		 // The percentage is a string parsed as an int, so a non-numeric value throws
		 // NumberFormatException. The spacer takes the rest, e.g. "60" gives a bar weight of 0.6
		 // and a white weight of 0.4.
		 remaingWidth = 100 - Integer.valueOf(currentMatch.getTeamAPercentage());

			if(Integer.valueOf(currentMatch.getTeamAPercentage())  > 25 ) {
				LinearLayout.LayoutParams lParams = (android.widget.LinearLayout.LayoutParams) holder.teamADataSpacell.getLayoutParams();
				lParams.weight =Float.valueOf(currentMatch.getTeamAPercentage())/100;
				holder.teamADataSpacell.setLayoutParams(lParams);
				holder.teamADataSpacell.setBackgroundResource(R.color.gray_1);
			}
			else if(Integer.valueOf(currentMatch.getTeamAPercentage()) == 0){
				
				LinearLayout.LayoutParams lParams = (android.widget.LinearLayout.LayoutParams) holder.teamADataSpacell.getLayoutParams();
				lParams.weight =Float.valueOf(30)/100;
				holder.teamADataSpacell.setLayoutParams(lParams);
				holder.teamADataSpacell.setBackgroundColor(0);
			}
			else{
				LinearLayout.LayoutParams lParams = (android.widget.LinearLayout.LayoutParams) holder.teamADataSpacell.getLayoutParams();
				lParams.weight =Float.valueOf(30)/100;
				holder.teamADataSpacell.setLayoutParams(lParams);
				holder.teamADataSpacell.setBackgroundResource(R.color.gray_1);
			}
			
			// The spacer gets the rest both as its own weight and as its weight sum, e.g. "60"
			// sets both to 0.4.
			holder.teamAWhiteSpacell.setWeightSum(Float.valueOf(remaingWidth)/100);
			LinearLayout.LayoutParams lParamss =(android.widget.LinearLayout.LayoutParams) holder.teamAWhiteSpacell.getLayoutParams();
			lParamss.weight =Float.valueOf(remaingWidth)/100;
			holder.teamAWhiteSpacell.setLayoutParams(lParamss);
		 }
		
			 // Team B mirrors team A with the same thresholds, but its bar uses gray_2.
			 if(currentMatch.getTeamBPercentage() != null){
		 holder.tv_teamBPercent.setText(currentMatch.getTeamBPercentage()+"%");
			 Integer remaingWidth =  0;
			 remaingWidth =100-  Integer.valueOf(currentMatch.getTeamBPercentage());
			if(Integer.valueOf(currentMatch.getTeamBPercentage()) > 25 ) {
				 
				 LinearLayout.LayoutParams lParams = (android.widget.LinearLayout.LayoutParams) holder.teamBDataSpacell.getLayoutParams();
							lParams.weight =Float.valueOf(currentMatch.getTeamBPercentage())/100;
							holder.teamBDataSpacell.setLayoutParams(lParams);
							holder.teamBDataSpacell.setBackgroundResource(R.color.gray_2);
			}else if(Integer.valueOf(currentMatch.getTeamBPercentage()) == 0){
				
				LinearLayout.LayoutParams lParams = (android.widget.LinearLayout.LayoutParams) holder.teamBDataSpacell.getLayoutParams();
				lParams.weight =Float.valueOf(30)/100;
				holder.teamBDataSpacell.setLayoutParams(lParams);
				holder.teamBDataSpacell.setBackgroundColor(0);
			}else{
				LinearLayout.LayoutParams lParams = (android.widget.LinearLayout.LayoutParams) holder.teamBDataSpacell.getLayoutParams();
				lParams.weight =Float.valueOf(30)/100;
				holder.teamBDataSpacell.setLayoutParams(lParams);
				holder.teamBDataSpacell.setBackgroundResource(R.color.gray_2);
			}
			
			holder.teamBWhiteSpacell.setWeightSum(Float.valueOf(remaingWidth)/100);
			LinearLayout.LayoutParams lParamss = (android.widget.LinearLayout.LayoutParams) holder.teamBWhiteSpacell.getLayoutParams();
			lParamss.weight =Float.valueOf(remaingWidth)/100;
			holder.teamBWhiteSpacell.setLayoutParams(lParamss);
		
			 }
			 
			 // The innings line is used only for cricket, and the sport is read from each team
			 // separately. For cricket with no latest text, the line keeps its earlier visibility
			 // and text.
			 if(currentMatch.getTeamA().getSport().getMatchScoreType() == SNSport.MatchScoreType.MatchScoreTypeCricket) {
				 if (currentMatch.getTeamALatest() != null) {
					 holder.teamAInnings1Desc.setVisibility(View.VISIBLE);
					 holder.teamAInnings1Desc.setText(currentMatch.getTeamALatest());
				 }
			} else
				holder.teamAInnings1Desc.setVisibility(View.GONE);
				 

			if(currentMatch.getTeamB().getSport().getMatchScoreType() == SNSport.MatchScoreType.MatchScoreTypeCricket) {
				if(currentMatch.getTeamBLatest() != null) {
					holder.teamBInnings1Desc.setVisibility(View.VISIBLE);
					holder.teamBInnings1Desc.setText(currentMatch.getTeamBLatest());
				}
			} else
				holder.teamBInnings1Desc.setVisibility(View.GONE);
			
			// Runs after the plain innings text is set, so its coloured HTML replaces that text
			// and the scores.
			setWinningTeamLogic(currentMatch,  holder.teamAScore,holder.teamBScore, holder.teamAInnings1Desc,holder.teamBInnings1Desc, holder.teamANutHolder, holder.teamBNutHolder);
			 
			// A new listener is set on every bind so it captures this row's currentMatch. Both
			// share areas send the same match id, turned into a string.
			holder.textView_ShareRight.setOnClickListener(new View.OnClickListener() {
				 
				@Override
				public void onClick(View v) {
					betActionListener.shareChallenge(SNInvitationOperations.SNShareMessageType.SNShareMessageTypeMatch, currentMatch.getID()+"");
				}
			});
			
			holder.textView_ShareLeft.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					betActionListener.shareChallenge(SNInvitationOperations.SNShareMessageType.SNShareMessageTypeMatch, currentMatch.getID()+"");
				}
			});
	       
      return convertView;
    }
    
    /**
     * Turns the epoch seconds into milliseconds in long arithmetic, e.g. 1,700,000,000 becomes
     * 1,700,000,000,000, then formats that against the current time.
     */
    private String calculateDifference(long date) {
		return DateUtils.getRelativeTimeSpanString(date * 1000).toString();
	}

	/**
	 * First hides both point markers, then colours the texts from the match result with font tags
	 * parsed by Html.fromHtml: grey (#808080) for both sides when there is no winner, green
	 * (#32cd32) for the winner and grey for the loser. Markers reappear only for a side with
	 * matched points above zero.
	 */
	public static void setWinningTeamLogic(BYBMatch currentMatch,
			TextView teamAScore, TextView teamBScore,TextView opponentAInnings1Desc,
			TextView opponentBInnings1Desc,SNViewNutsControl teamANutHolder, SNViewNutsControl teamBNutHolder) {
		String modifiedScore1 = "";
		String modifiedScore2 = "";
		
		String modifiedScoreInning1 = "";
		String modifiedScoreInning2 = "";
		
		teamANutHolder.setVisibility(View.GONE);
		teamBNutHolder.setVisibility(View.GONE);
		// Any value not listed falls to default: the texts keep their old content and both markers
		// stay hidden.
		switch (currentMatch.whoWonThisMatch()) {
		case WhoWonNO_RESULT:
		case WhoWonDRAW:
		case WhoWonCANCELLED:
		case WhoWonUNKNOWN:
			// No winner: both scores and both innings lines are grey, and any markers use the
			// yellow icon.
			modifiedScore1 = "<font color='#808080'>"
					+ currentMatch.teamAResultPoints() + "</font>";
			teamAScore.setText(Html.fromHtml(modifiedScore1));

			modifiedScore2 = "<font color='#808080'>"
					+ currentMatch.teamBResultPoints() + "</font>";
			teamBScore.setText(Html.fromHtml(modifiedScore2));

			
			modifiedScoreInning1 = "<font color='#808080'>"
					+ currentMatch.getTeamALatest()+ "</font>";
			opponentAInnings1Desc.setText(Html.fromHtml(modifiedScoreInning1));
			
			modifiedScoreInning2 = "<font color='#808080'>"
					+ currentMatch.getTeamBLatest() + "</font>";
			opponentBInnings1Desc.setText(Html.fromHtml(modifiedScoreInning2));


			// Markers need the metadata object and a point string that parses to more than zero. A
			// non-numeric string throws NumberFormatException. The parsed count is handed to the
			// marker control with the icon chosen for this result.
			if(currentMatch.getmMatchMetaData() != null) {
				if(currentMatch.getmMatchMetaData().getMyTeamAMatchedPoints() != null && Integer.parseInt(currentMatch.getmMatchMetaData().getMyTeamAMatchedPoints()) > 0) {
					teamANutHolder.setVisibility(View.VISIBLE);
					teamANutHolder.initializeImageControll(Integer.valueOf(currentMatch.getmMatchMetaData().getMyTeamAMatchedPoints()), R.drawable.circle_yellow_with_nuts);
				}
				
				if(currentMatch.getmMatchMetaData().getMyTeamBMatchedPoints() != null && Integer.parseInt(currentMatch.getmMatchMetaData().getMyTeamBMatchedPoints()) > 0) {
					teamBNutHolder.setVisibility(View.VISIBLE);
					teamBNutHolder.initializeImageControll(Integer.valueOf(currentMatch.getmMatchMetaData().getMyTeamBMatchedPoints()), R.drawable.circle_yellow_with_nuts);
				}
			}
			break;

		// Team A won: A's score and innings are green and B's are grey. A's marker uses the green
		// icon and B's the red one.
		case WhoWonTEAMA_WIN:
			modifiedScore1 = "<font color='#32cd32'>"
					+ currentMatch.teamAResultPoints() + "</font>";
			teamAScore.setText(Html.fromHtml(modifiedScore1));
			
			modifiedScoreInning1 = "<font color='#32cd32'>"
					+ currentMatch.getTeamALatest() + "</font>";
			opponentAInnings1Desc.setText(Html.fromHtml(modifiedScoreInning1));

			modifiedScore2 = "<font color='#808080'>"
					+ currentMatch.teamBResultPoints() + "</font>";
			teamBScore.setText(Html.fromHtml(modifiedScore2));
			
			modifiedScoreInning2 = "<font color='#808080'>"
					+ currentMatch.getTeamBLatest() + "</font>";
			opponentBInnings1Desc.setText(Html.fromHtml(modifiedScoreInning2));

			if(currentMatch.getmMatchMetaData() != null) {
				if(currentMatch.getmMatchMetaData().getMyTeamAMatchedPoints() != null && Integer.parseInt(currentMatch.getmMatchMetaData().getMyTeamAMatchedPoints()) > 0) {
					teamANutHolder.setVisibility(View.VISIBLE);
					teamANutHolder.initializeImageControll(Integer.valueOf(currentMatch.getmMatchMetaData().getMyTeamAMatchedPoints()), R.drawable.circle_green_with_nuts);;
				}
				
				if(currentMatch.getmMatchMetaData().getMyTeamBMatchedPoints() != null && Integer.parseInt(currentMatch.getmMatchMetaData().getMyTeamBMatchedPoints()) > 0) {
					teamBNutHolder.setVisibility(View.VISIBLE);
					teamBNutHolder.initializeImageControll(Integer.valueOf(currentMatch.getmMatchMetaData().getMyTeamBMatchedPoints()), R.drawable.circle_red_with_nuts);
				}
			}
			break;

		// Team B won: the colours flip. Here modifiedScore1 and modifiedScoreInning1 hold team B's
		// text, and B's marker uses the green icon while A's uses the red one.
		case WhoWonTEAMB_WIN:
			modifiedScore1 = "<font color='#32cd32'>"
					+ currentMatch.teamBResultPoints() + "</font>";
			teamBScore.setText(Html.fromHtml(modifiedScore1));
			
			modifiedScoreInning1 = "<font color='#32cd32'>"
					+ currentMatch.getTeamBLatest() + "</font>";
			opponentBInnings1Desc.setText(Html.fromHtml(modifiedScoreInning1));

			modifiedScore2 = "<font color='#808080'>"
					+ currentMatch.teamAResultPoints() + "</font>";
			teamAScore.setText(Html.fromHtml(modifiedScore2));
			
			modifiedScoreInning2 = "<font color='#808080'>"
					+ currentMatch.getTeamALatest() + "</font>";
			opponentAInnings1Desc.setText(Html.fromHtml(modifiedScoreInning2));

			if(currentMatch.getmMatchMetaData() != null) {
				if(currentMatch.getmMatchMetaData().getMyTeamAMatchedPoints() != null && Integer.parseInt(currentMatch.getmMatchMetaData().getMyTeamAMatchedPoints()) > 0) {
					teamANutHolder.setVisibility(View.VISIBLE);
					teamANutHolder.initializeImageControll(Integer.valueOf(currentMatch.getmMatchMetaData().getMyTeamAMatchedPoints()), R.drawable.circle_red_with_nuts);
				}
				
				if(currentMatch.getmMatchMetaData().getMyTeamBMatchedPoints() != null && Integer.parseInt(currentMatch.getmMatchMetaData().getMyTeamBMatchedPoints()) > 0) {
					teamBNutHolder.setVisibility(View.VISIBLE);
					teamBNutHolder.initializeImageControll(Integer.valueOf(currentMatch.getmMatchMetaData().getMyTeamBMatchedPoints()), R.drawable.circle_green_with_nuts);;
				}
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Callback for row taps. shareChallenge gets the match id as a string, and
	 * prizeCompIconClicked gets the match behind the tapped row.
	 */
	public interface ResultBetActionListener {
		public void shareChallenge(SNInvitationOperations.SNShareMessageType shareMessageType, String iD);
        public void prizeCompIconClicked(BYBMatch match);
    }

	 
	public SNImageLoaderExtentionHelper getImageLoader() {
		return imageLoader;
	}

	/**
	 * Used by the constructor. A replacement loader applies to rows bound after the call.
	 */
	public void setImageLoader(SNImageLoaderExtentionHelper imageLoader) {
		this.imageLoader = imageLoader;
	}

}
