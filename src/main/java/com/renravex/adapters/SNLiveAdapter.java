/*
 * Binds a list of match records to the rows of a list view. Each row shows team names with rank,
 * win/loss records, logos, a two-sided percentage bar, cricket innings text, result-coloured
 * scores and matched-points indicators. The matchList field is the only data source:
 * clearDataSource, updateDataSource and setList change it in place and then ask the view to
 * redraw, and getCount, getItem and getView then read from it. getView recycles rows through a
 * ViewHolder, fills them from the match at the requested position, and calls the static
 * setWinningTeamLogic last, so that method decides the final look of the scores and indicators.
 * Taps on the prize icon and the share areas are passed to the LiveResultBetActionListener set by
 * the host.
 */
package com.renravex.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravex.ImageLoaderExtention.SNImageShape;
import com.renravex.ImageLoaderExtention.SNImageSize;
import com.renravex.R;
import com.renravex.SNImageLoaderExtentionHelper;
import com.renravex.customviews.customControll.SNViewNutsControl;
import com.renravex.modals.BYBMatch;
import com.renravex.modals.BYBMatch.WhoWon;
import com.renravex.modals.BYBTeam;
import com.renravex.modals.SNSport.MatchScoreType;
import com.renravex.operations.SNInvitationOperations.SNShareMessageType;
import com.renravex.utility.RoundedImageView;
import com.renravex.utility.ShowMessage;
import com.renravex.utility.Utility;

import java.util.ArrayList;

public class SNLiveAdapter extends SNBaseAdapter {
    //**** VIEW HOLDERS -- classes
    static class ViewHolder {
        Button btnBets;
        Button btnTips;
        Button btnMsgs;
        Button btnShareMatch;
        CheckBox cbUserLogoA, cbUserLogoB;

        TextView tvTeamNameA, tvTeamNameB, tvTeamARank, tvTeamBRank, tvStartTime;
        LinearLayout teamADataSpacell;
        LinearLayout teamBDataSpacell;

        LinearLayout teamAWhiteSpacell;
        LinearLayout teamBWhiteSpacell;

        TextView tv_teamAPercent ;
        TextView teamAScore;
        TextView teamAInnings1Desc;

        TextView tv_teamBPercent;
        TextView teamBScore;
        TextView teamBInnings1Desc;

        TextView tvBetAmount, tvBetTime;

        RoundedImageView imgBtnTeamLogoA;
        RoundedImageView imgBtnTeamLogoB;
        RelativeLayout prizeCompIcom;
        RoundedImageView prizeIcon;

        Button imgBtnUserBorderA;
        Button imgBtnUserBorderB;
        SNViewNutsControl teamANutHolder,teamBNutHolder;
        LinearLayout llBetDetails, llLowerHalf;

        FrameLayout backView;
        RelativeLayout textView_ShareLeft, textView_ShareRight;
        /**
         * Position of the match this row was last bound to. getView rewrites it on every bind, and
         * the prize-icon click listener reads it when the tap happens rather than when the row was
         * created.
         */
        Integer index;
    }

    /**
     * Callbacks to the host screen. shareChallenge receives the match share type and the match id
     * as a string, and prizeCompIconClicked receives the match behind the tapped row.
     */
    public interface LiveResultBetActionListener{
        public void shareChallenge(SNShareMessageType code, String msgId);
        public void prizeCompIconClicked(BYBMatch match);
    }
    
	private Context context;
    private SNImageLoaderExtentionHelper imageLoader;

    ShowMessage messageDialog;
	private ArrayList<BYBMatch> matchList;
	private LayoutInflater mInflater;
    private String pointA = "0";
    private String pointB = "0";
    BYBMatch match;
    boolean hideButton;
    public LiveResultBetActionListener betActionListener;
    Boolean isLive;
    /**
     * Keeps a reference to the caller's list rather than a copy, so later changes made through
     * this adapter also change that list. It also builds the inflater and an image loader from the
     * same context.
     */
    public SNLiveAdapter(Context context, ArrayList<BYBMatch> list, Boolean isLive) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.matchList = list;
        this.isLive=isLive;
        setImageLoader(new SNImageLoaderExtentionHelper(context));
    }

    public void setBetActionListener(LiveResultBetActionListener betActionListener){
        this.betActionListener = betActionListener;
    }

    /**
     * Empties the shared list in place, so the list passed to the constructor becomes empty as
     * well, then redraws. A null list is skipped, but the redraw still happens.
     */
    public void clearDataSource(){
        if (matchList != null){
            matchList.clear();
        }
        notifyDataSetChanged();
    }
    
    /**
     * Merges incoming matches into the shown list. On an empty list every incoming match is
     * appended as is. Otherwise each incoming match is compared with existing ones through equals.
     * The first hit is refreshed in place through updateMatch, and a match with no hit is appended
     * at the end. Existing rows keep their order, and rows missing from the input are never
     * removed. If the input holds two equal matches that are new, the first is appended and the
     * second then finds it and only updates it.
     */
    public void updateDataSource(ArrayList<BYBMatch> matches){
        if (matchList.size() == 0){
            // which means it is a first time load
            // just add
            matchList.addAll(matches);
        }
        else{
            for (BYBMatch bybMatch : matches) {
                // Holds the result of the last equals check. It is true after the inner loop only
                // when the loop stopped on a match, so it tells whether the incoming match still
                // needs adding.
                Boolean objectWasFoundBoolean = false;
                for (BYBMatch oldBYBMatch : matchList) {
                    objectWasFoundBoolean = oldBYBMatch.equals(bybMatch);
                    if (objectWasFoundBoolean){
                        // found it. Now update the data record
                        oldBYBMatch.updateMatch(bybMatch);
                        break;
                    }
                }
                // Runs for an incoming match that equals no existing row, including the case where
                // the list was checked in full without a hit.
                if (!objectWasFoundBoolean){
                    // need to add
                matchList.add(bybMatch);
                }
            }
        }

        notifyDataSetChanged();
    }
    
    /**
     * Applies the same merge rules as updateDataSource: append everything on first load, otherwise
     * update equal rows in place and append the rest, then redraw.
     */
    public void setList(ArrayList<BYBMatch> actionBets)
    {
        if (matchList.size() == 0){
            // which means it is a first time load
            // just add
            matchList.addAll(actionBets);
        }
        else{
            for (BYBMatch bybMatch : actionBets) {
                Boolean objectWasFoundBoolean = false;
                for (BYBMatch oldBYBMatch : matchList) {
                    objectWasFoundBoolean = oldBYBMatch.equals(bybMatch);
                    if (objectWasFoundBoolean){
                        // found it. Now update the data record
                        oldBYBMatch.updateMatch(bybMatch);
                        break;
                    }
                }
                if (!objectWasFoundBoolean){
                    // need to add
                    matchList.add(bybMatch);
                }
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
     * Every row reports id 0, so row ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int position) {
        return 0;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a newly inflated row gets its view lookups and its prize-icon listener. A recycled
        // row reuses the holder stored in its tag.
        if (convertView == null) {
            final  ViewHolder tempHolder;
            // Inflates with no parent, so the row is not attached here and the list view adds it
            // itself.
            convertView = mInflater.inflate(R.layout.live_games_llist_item, null);
            holder = new ViewHolder();
            //*** LOOK UP
            holder.imgBtnTeamLogoA = (RoundedImageView) convertView.findViewById(R.id.imgBtnTeamLogoA);
            holder.imgBtnTeamLogoB = (RoundedImageView) convertView.findViewById(R.id.imgBtnTeamLogoB);
            
            holder.cbUserLogoA = (CheckBox) convertView.findViewById(R.id.cbUserLogoA);
            holder.cbUserLogoB = (CheckBox) convertView.findViewById(R.id.cbUserLogoB);

            holder.imgBtnUserBorderA = (Button) convertView.findViewById(R.id.imgBtnUserborderA);
            holder.imgBtnUserBorderB = (Button) convertView.findViewById(R.id.imgBtnUserborderB);
            
            holder.teamANutHolder= (SNViewNutsControl) convertView.findViewById(R.id.teamANutHolder);
            holder.teamBNutHolder= (SNViewNutsControl) convertView.findViewById(R.id.teamBNutHolder);

            holder.tvBetAmount = (TextView) convertView.findViewById(R.id.tvBetAmount);

            holder.tvTeamNameA = (TextView) convertView.findViewById(R.id.tvTeamNameA);
            holder.tvTeamNameB = (TextView) convertView.findViewById(R.id.tvTeamNameB);
            holder.tvTeamARank = (TextView) convertView.findViewById(R.id.tvTeamAStanding);
            holder.tvTeamBRank = (TextView) convertView.findViewById(R.id.tvTeamBStanding);

            holder.teamAScore = (TextView) convertView.findViewById(R.id.teamAScore);            
            holder.teamBScore = (TextView) convertView.findViewById(R.id.teamBScore);

            holder.tvStartTime = (TextView) convertView.findViewById(R.id.startTime);

            holder.tv_teamAPercent = (TextView) convertView.findViewById(R.id.tv_teamAPercent);
            holder.tv_teamBPercent = (TextView) convertView.findViewById(R.id.tv_teamBPercent);

            holder.teamADataSpacell= (LinearLayout) convertView.findViewById(R.id.teamADataSpacell);
            holder.teamAWhiteSpacell= (LinearLayout) convertView.findViewById(R.id.teamAWhiteSpacell);

            convertView.setTag(holder);

            holder.teamBDataSpacell= (LinearLayout) convertView.findViewById(R.id.teamBDataSpacell);
            holder.teamBWhiteSpacell= (LinearLayout) convertView.findViewById(R.id.teamBWhiteSpacell);

            holder.backView = (FrameLayout)convertView.findViewById(R.id.backview);
            // The two share areas are looked up inside the back view rather than the whole row.
            holder.textView_ShareLeft = (RelativeLayout)holder.backView.findViewById(R.id.textView_ShareLeft);
            holder.textView_ShareRight = (RelativeLayout)holder.backView.findViewById(R.id.textView_ShareRight);

            holder.teamAInnings1Desc = (TextView) convertView.findViewById(R.id.teamAInnings1Desc);
            holder.teamBInnings1Desc = (TextView) convertView.findViewById(R.id.teamBInnings1Desc);

            holder.prizeIcon = (RoundedImageView) convertView.findViewById(R.id.prizeIcon);            
            holder.prizeCompIcom = (RelativeLayout) convertView.findViewById(R.id.prizeCompIcom);            

            // Final alias of the new holder so the anonymous click listener below can read its
            // index field at tap time.
            tempHolder = holder;
            
            // Attached once per inflated row. Because the listener resolves the match through
            // tempHolder.index, a recycled row reports the match it currently shows, not the one
            // it was first created for.
            holder.prizeCompIcom.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
		            Log.d("Button Clicked", "" + tempHolder.index);
		            
		            if (betActionListener!=null){
		                betActionListener.prizeCompIconClicked(matchList.get(tempHolder.index));
		                               
		            }
				}
			});
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();            
        }

        // Reads the match before anything is drawn. The position must lie inside matchList,
        // otherwise ArrayList.get throws.
        final BYBMatch currentMatch = matchList.get(position);
        holder.index = position;
        
        //*** PRIZE COMP ICON
        if(!currentMatch.isHasComps())
		{     
			// GONE removes the prize icon from the layout for matches without competitions, so a
			// recycled row never keeps an older match's icon.
			holder.prizeCompIcom.setVisibility(View.GONE);
		}
        else
        {

			holder.prizeCompIcom.setVisibility(View.VISIBLE);
			// Clears any background left from an earlier bind before the circular 150-size image
			// is requested for this match.
			holder.prizeIcon.setBackgroundDrawable(null);
			imageLoader.displayUserImage(currentMatch.getCompIconUrl(),holder.prizeIcon,SNImageShape.SNImageShapeCerculer,SNImageSize.SNImageSize150);
			
        }

        // Start time and team names
        holder.tvStartTime.setText(Utility.calculateDifference(currentMatch.getStartTime()));

        BYBTeam teamA = currentMatch.getTeamA();
        BYBTeam teamB = currentMatch.getTeamB();
        // Both ranks start at 0, and 0 means the name is shown without a rank suffix.
        Integer rankTeamA=0,rankTeamB=0;
        
        if(teamA != null && teamB != null)
        {
            // Ranks are read only when both standings exist. If either is null, both stay 0 and
            // both names appear bare.
            if(currentMatch.getTeamAStanding() != null && currentMatch.getTeamBStanding() != null)
            {
                rankTeamA=currentMatch.getTeamAStanding().getRank();
                rankTeamB=currentMatch.getTeamBStanding().getRank();
            }
            // Example: a team named "Lions" with rank 3 shows as "Lions(3)", and with rank 0 it
            // shows as just "Lions".
            if(rankTeamA==0)
				holder.tvTeamNameA.setText(teamA.getName());
			else
				holder.tvTeamNameA.setText(teamA.getName()+"("+currentMatch.getTeamAStanding().getRank()+")");
			
			if(rankTeamB==0)
				holder.tvTeamNameB.setText(teamB.getName());
			else
				holder.tvTeamNameB.setText(teamB.getName()+"("+currentMatch.getTeamBStanding().getRank()+")");
        }
        

        // hide the user choice group
		holder.cbUserLogoA.setVisibility(View.GONE);
        holder.cbUserLogoB.setVisibility(View.GONE);
        
        // Default text and visibility for the records, replaced below by the real standing or
        // hidden when there is none.
        holder.tvTeamARank.setText("W:0 L:0");
        holder.tvTeamBRank.setText("W:0 L:0");
        
        holder.tvTeamARank.setVisibility(View.VISIBLE);
        holder.tvTeamBRank.setVisibility(View.VISIBLE);
        
        	// A standing with 5 wins and 2 losses gives "W:5 L:2". INVISIBLE rather than GONE
        	// keeps the text's space, so the row layout does not shift when a team has no
        	// standing.
        	if(currentMatch.getTeamAStanding() != null){
				holder.tvTeamARank.setVisibility(View.VISIBLE);
				holder.tvTeamARank.setText("W:"+currentMatch.getTeamAStanding().getWins()+" L:"+currentMatch.getTeamAStanding().getLosses());
        		}
        	else{
        		holder.tvTeamARank.setVisibility(View.INVISIBLE);
        		}
        	
            if(currentMatch.getTeamBStanding() != null){
            	holder.tvTeamBRank.setVisibility(View.VISIBLE);
            	holder.tvTeamBRank.setText("W:"+currentMatch.getTeamBStanding().getWins()+" L:"+currentMatch.getTeamBStanding().getLosses());
            	}
            else{
            	holder.tvTeamBRank.setVisibility(View.INVISIBLE);
            	}
        
        
        // The null checks come before Integer.parseInt, so a missing value shows no indicator
        // instead of failing. A present value must be a numeric string, or parseInt throws
        // NumberFormatException.
        if (currentMatch.getmMatchMetaData()!=null && 
                currentMatch.getmMatchMetaData().getMyTeamAMatchedPoints() !=null &&
        		Integer.parseInt(currentMatch.getmMatchMetaData().getMyTeamAMatchedPoints()) >0){
            
        	String nutCount =currentMatch.getmMatchMetaData().getMyTeamAMatchedPoints();

        	// When no winner is set, the holder is made visible but not initialized here.
        	// setWinningTeamLogic at the end of getView resets both holders and applies its own
        	// rules.
        	holder.teamANutHolder.setVisibility(View.VISIBLE);

            // Team A's indicator uses the green image when team A won and the red image when team
            // B won.
            if(currentMatch.whoWonThisMatch() == WhoWon.WhoWonTEAMA_WIN){
            	holder.teamANutHolder.initializeImageControll(Integer.valueOf(nutCount), R.drawable.circle_green_with_nuts);
                }
            else if(currentMatch.whoWonThisMatch() == WhoWon.WhoWonTEAMB_WIN){
            	holder.teamANutHolder.initializeImageControll(Integer.valueOf(nutCount), R.drawable.circle_red_with_nuts);   
                }

            
        }
        else{
            holder.teamANutHolder.setVisibility(View.GONE);     
            }
        if (currentMatch.getmMatchMetaData()!=null && 
                currentMatch.getmMatchMetaData().getMyTeamBMatchedPoints() !=null &&
        		Integer.parseInt(currentMatch.getmMatchMetaData().getMyTeamBMatchedPoints()) >0){
            
        	String nutCount =currentMatch.getmMatchMetaData().getMyTeamBMatchedPoints();

            holder.teamBNutHolder.setVisibility(View.VISIBLE);

            // Colours are the mirror of team A's: red when team A won and green when team B won.
            if(currentMatch.whoWonThisMatch() == WhoWon.WhoWonTEAMA_WIN){
            	holder.teamBNutHolder.initializeImageControll(Integer.valueOf(nutCount), R.drawable.circle_red_with_nuts);
                }
            else if(currentMatch.whoWonThisMatch() == WhoWon.WhoWonTEAMB_WIN){
            	holder.teamBNutHolder.initializeImageControll(Integer.valueOf(nutCount), R.drawable.circle_green_with_nuts);   
                }

            
        }
        else
            holder.teamBNutHolder.setVisibility(View.GONE);     
        
        // The tag keeps the logo string as given, while the loader receives it trimmed of
        // surrounding whitespace.
        holder.imgBtnTeamLogoA.setTag(teamA.getLogoImage());        
        imageLoader.displayUserImage(teamA.getLogoImage().trim(),holder.imgBtnTeamLogoA,SNImageShape.SNImageShapeCerculer,SNImageSize.SNImageSize150);
        
        holder.imgBtnTeamLogoB.setTag(teamB.getLogoImage());        
        imageLoader.displayUserImage(teamB.getLogoImage().trim(),holder.imgBtnTeamLogoB,SNImageShape.SNImageShapeCerculer,SNImageSize.SNImageSize150);

        //*** PERCENTAGE GRAPH
        if (currentMatch.getTeamAPercentage() != null) {
            holder.tv_teamAPercent.setText(currentMatch.getTeamAPercentage() + "%");

            // The empty part of the bar gets whatever the percentage leaves over. For example, 40
            // leaves 60.
            Integer remaingWidth = 100 - Integer.valueOf(currentMatch.getTeamAPercentage());

            // Values above 25 draw a bar in proportion to the value: 40 gives weight 0.4 on
            // gray_1, and the white part gets weight and weightSum 0.6. Any value from 1 to 25
            // gets a fixed 0.3 weight so the bar stays wide enough to see. For example, 10 gives
            // 0.3 grey and 0.9 white. A value of 0 also gets weight 0.3 but a transparent
            // background, and the white part gets weight 1.0.
            if (Integer.valueOf(currentMatch.getTeamAPercentage()) > 25){
                LayoutParams lParams = (LayoutParams) holder.teamADataSpacell.getLayoutParams();
                lParams.weight = Float.valueOf(currentMatch.getTeamAPercentage())/100;

                holder.teamADataSpacell.setLayoutParams(lParams);
                holder.teamADataSpacell.setBackgroundResource(R.color.gray_1);
            }
            else if (Integer.valueOf(currentMatch.getTeamAPercentage()) == 0){
                LayoutParams lParams = (LayoutParams) holder.teamADataSpacell.getLayoutParams();
                lParams.weight = Float.valueOf(30)/100;

                holder.teamADataSpacell.setLayoutParams(lParams);
                holder.teamADataSpacell.setBackgroundColor(Color.TRANSPARENT);
            }
            else{
                LayoutParams lParams = (LayoutParams) holder.teamADataSpacell.getLayoutParams();
                lParams.weight = Float.valueOf(30)/100;

                holder.teamADataSpacell.setLayoutParams(lParams);
                holder.teamADataSpacell.setBackgroundResource(R.color.gray_1);
            }

            holder.teamAWhiteSpacell.setWeightSum(Float.valueOf(remaingWidth)/100);
            LayoutParams lParamss = (LayoutParams) holder.teamAWhiteSpacell.getLayoutParams();
            lParamss.weight = Float.valueOf(remaingWidth)/100;
            holder.teamAWhiteSpacell.setLayoutParams(lParamss);
        }

        // Same sizing rules as team A's bar, using gray_2 as the fill colour. For example, 60
        // gives a data weight of 0.6 and a white weight of 0.4.
        if (currentMatch.getTeamBPercentage() != null) {
            holder.tv_teamBPercent.setText(currentMatch.getTeamBPercentage() + "%");

            Integer remaingWidth = 100 - Integer.valueOf(currentMatch.getTeamBPercentage());

            if (Integer.valueOf(currentMatch.getTeamBPercentage()) > 25){
                LayoutParams lParams = (LayoutParams) holder.teamBDataSpacell.getLayoutParams();
                lParams.weight = Float.valueOf(currentMatch.getTeamBPercentage())/100;

                holder.teamBDataSpacell.setLayoutParams(lParams);
                holder.teamBDataSpacell.setBackgroundResource(R.color.gray_2);
            }
            else if (Integer.valueOf(currentMatch.getTeamBPercentage()) == 0){
                LayoutParams lParams = (LayoutParams) holder.teamBDataSpacell.getLayoutParams();
                lParams.weight = Float.valueOf(30)/100;

                holder.teamBDataSpacell.setLayoutParams(lParams);
                holder.teamBDataSpacell.setBackgroundColor(Color.TRANSPARENT);
            }
            else{
                LayoutParams lParams = (LayoutParams) holder.teamBDataSpacell.getLayoutParams();
                lParams.weight = Float.valueOf(30)/100;

                holder.teamBDataSpacell.setLayoutParams(lParams);
                holder.teamBDataSpacell.setBackgroundResource(R.color.gray_2);
            }

            holder.teamBWhiteSpacell.setWeightSum(Float.valueOf(remaingWidth)/100);
            LayoutParams lParamss = (LayoutParams) holder.teamBWhiteSpacell.getLayoutParams();
            lParamss.weight = Float.valueOf(remaingWidth)/100;
            holder.teamBWhiteSpacell.setLayoutParams(lParamss);
        }

        //*** TEAM A Scores
        if (currentMatch.getTeamA().getSport().getMatchScoreType() == MatchScoreType.MatchScoreTypeCricket){
            if (currentMatch.getTeamALatest() != null) {
                holder.teamAInnings1Desc.setVisibility(View.VISIBLE);
                holder.teamAInnings1Desc.setText(currentMatch.getTeamALatest());
            }
        }
        else{
            holder.teamAInnings1Desc.setVisibility(View.GONE);
        }
        
        //*** TEAM B Scores
        if (currentMatch.getTeamB().getSport().getMatchScoreType() == MatchScoreType.MatchScoreTypeCricket){
            if (currentMatch.getTeamBLatest() != null) {
                holder.teamBInnings1Desc.setVisibility(View.VISIBLE);
                holder.teamBInnings1Desc.setText(currentMatch.getTeamBLatest());
            }
        }
        else{
            holder.teamBInnings1Desc.setVisibility(View.GONE);
        }

        // Both share areas are rebound on every call and capture currentMatch, so a tap shares the
        // match this row shows now. For example, match id 42 is sent as "42".
        holder.textView_ShareRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                betActionListener.shareChallenge(SNShareMessageType.SNShareMessageTypeMatch, ""+currentMatch.getID());
            }
        });
        holder.textView_ShareLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                betActionListener.shareChallenge(SNShareMessageType.SNShareMessageTypeMatch, ""+currentMatch.getID());
            }
        });

        // Called last so that its result-based colours and indicator states replace the nut-holder
        // setup done above.
        setWinningTeamLogic(currentMatch,holder.teamAScore,holder.teamBScore,holder.teamAInnings1Desc,holder.teamBInnings1Desc,holder.teamANutHolder,holder.teamBNutHolder);

        return convertView;
    }
    
    /**
     * Colours both teams' score and innings texts by the match result and sets the matched-points
     * indicators. It first hides both holders and then shows one only when its metadata value
     * parses above zero, so the method fully decides their state. It is static and works only on
     * the views passed in, so any caller holding those views can reuse it. Innings texts are
     * written for every sport, and getView keeps them hidden for sports other than cricket.
     */
    public static void setWinningTeamLogic(BYBMatch match, TextView teamAScore, TextView teamBScore,TextView teamAInnings1Desc,TextView teamBInnings1Desc,
                                           SNViewNutsControl teamANutHolder,SNViewNutsControl teamBNutHolder)
    {
        
        //set text colours according to the match result
        teamANutHolder.setVisibility(View.GONE);
        teamBNutHolder.setVisibility(View.GONE);
        // Team A and team B wins colour the winner's texts green and the loser's grey; the winner's nut image is green and the loser's red.
        // The draw-like outcomes use grey. Any outcome not listed in the cases leaves the score
        // texts as they were on the recycled row.
        switch (match.whoWonThisMatch()) {
            case WhoWonTEAMA_WIN:
                // This local pointA is declared in the first case, and the TEAMB case reuses it.
                // That works because all case labels share one block scope, and the second case
                // assigns it before use. Html.fromHtml turns the font tag into coloured text.
                String pointA = "<font color='#32cd32'>"+match.teamALiveResultPoints()+"</font>";
                teamAScore.setText(Html.fromHtml(pointA));

                pointA = "<font color='#32cd32'>"+match.getTeamALatest()+"</font>";
                teamAInnings1Desc.setText(Html.fromHtml(pointA));

                pointA = "<font color='#808080'>"+match.teamBLiveResultPoints()+"</font>";
                teamBScore.setText(Html.fromHtml(pointA));

                pointA = "<font color='#808080'>"+match.getTeamBLatest()+"</font>";
                teamBInnings1Desc.setText(Html.fromHtml(pointA));

                // Without metadata, both indicators stay hidden from the reset at the top.
                if (match.getmMatchMetaData()!=null){

                //teamA
                    if(match.getmMatchMetaData().getMyTeamAMatchedPoints()!=null && (Integer.parseInt(match.getmMatchMetaData().getMyTeamAMatchedPoints()) >0) ){

                        teamANutHolder.setVisibility(View.VISIBLE);
                        teamANutHolder.initializeImageControll(Integer.valueOf(match.getmMatchMetaData().getMyTeamAMatchedPoints()), R.drawable.circle_green_with_nuts);
                    }
                    //teamB
                    if(match.getmMatchMetaData().getMyTeamBMatchedPoints() !=null && (Integer.parseInt(match.getmMatchMetaData().getMyTeamBMatchedPoints()) > 0)){
                        teamBNutHolder.setVisibility(View.VISIBLE);
                        teamBNutHolder.initializeImageControll(Integer.valueOf(match.getmMatchMetaData().getMyTeamBMatchedPoints()), R.drawable.circle_red_with_nuts);
                    }

                }

                break;

                // Mirror of the team A win case: team B's texts are green, team A's are grey, team
                // A's indicator is red and team B's is green.
                case WhoWonTEAMB_WIN:
                    pointA = "<font color='#32cd32'>"+match.teamBLiveResultPoints()+"</font>";
                    teamBScore.setText(Html.fromHtml(pointA));

                    pointA = "<font color='#32cd32'>"+match.getTeamBLatest()+"</font>";
                    teamBInnings1Desc.setText(Html.fromHtml(pointA));

                    pointA = "<font color='#808080'>"+match.teamALiveResultPoints()+"</font>";
                    teamAScore.setText(Html.fromHtml(pointA));

                    pointA = "<font color='#808080'>"+match.getTeamALatest()+"</font>";
                    teamAInnings1Desc.setText(Html.fromHtml(pointA));

                    if (match.getmMatchMetaData()!=null){

                        //teamA
                        if(match.getmMatchMetaData().getMyTeamAMatchedPoints()!=null && (Integer.parseInt(match.getmMatchMetaData().getMyTeamAMatchedPoints()) >0) ){

                            teamANutHolder.setVisibility(View.VISIBLE);
                            teamANutHolder.initializeImageControll(Integer.valueOf(match.getmMatchMetaData().getMyTeamAMatchedPoints()), R.drawable.circle_red_with_nuts);
                        }
                        //teamB
                        if(match.getmMatchMetaData().getMyTeamBMatchedPoints() !=null && (Integer.parseInt(match.getmMatchMetaData().getMyTeamBMatchedPoints()) > 0)){
                            teamBNutHolder.setVisibility(View.VISIBLE);
                            teamBNutHolder.initializeImageControll(Integer.valueOf(match.getmMatchMetaData().getMyTeamBMatchedPoints()), R.drawable.circle_green_with_nuts);
                        }

                    }


                break;
            // The four outcomes share one branch. Every text is grey, and an indicator with a
            // value above zero uses the green image for both teams.
            case WhoWonNO_RESULT:
            case WhoWonDRAW:
            case WhoWonCANCELLED:
            case WhoWonUNKNOWN:
                String pointB = "<font color='#808080'>"+match.teamALiveResultPoints()+"</font>";
                teamAScore.setText(Html.fromHtml(pointB));
                pointB = "<font color='#808080'>"+match.teamBLiveResultPoints()+"</font>";
                teamBScore.setText(Html.fromHtml(pointB));

                pointB = "<font color='#808080'>"+match.getTeamALatest()+"</font>";
                teamAInnings1Desc.setText(Html.fromHtml(pointB));

                pointB = "<font color='#808080'>"+match.getTeamBLatest()+"</font>";
                teamBInnings1Desc.setText(Html.fromHtml(pointB));

                if (match.getmMatchMetaData()!=null){

                    //teamA
                    if(match.getmMatchMetaData().getMyTeamAMatchedPoints()!=null && (Integer.parseInt(match.getmMatchMetaData().getMyTeamAMatchedPoints()) >0) ){

                        teamANutHolder.setVisibility(View.VISIBLE);
                        teamANutHolder.initializeImageControll(Integer.valueOf(match.getmMatchMetaData().getMyTeamAMatchedPoints()), R.drawable.circle_green_with_nuts);
                    }
                    //teamB
                    if(match.getmMatchMetaData().getMyTeamBMatchedPoints() !=null && (Integer.parseInt(match.getmMatchMetaData().getMyTeamBMatchedPoints()) > 0)){
                        teamBNutHolder.setVisibility(View.VISIBLE);
                        teamBNutHolder.initializeImageControll(Integer.valueOf(match.getmMatchMetaData().getMyTeamBMatchedPoints()), R.drawable.circle_green_with_nuts);
                    }

                }
                break;
        }
    }
    
    /**
     * Returns the loader that getView uses for team logos and prize icons.
     */
    public SNImageLoaderExtentionHelper getImageLoader() {
		return imageLoader;
	}


	/**
	 * Replaces the loader for all later binds. Rows already drawn keep the images they were given.
	 */
	public void setImageLoader(SNImageLoaderExtentionHelper imageLoader) {
		this.imageLoader = imageLoader;
	}
}
