/*
 * Custom view that draws a two-bar percentage graph for a match, one bar per team. Each bar is a
 * shaded data cell plus a white remainder cell, sized through LinearLayout weights.
 * initializeGraph handles each team on its own and only when that team's percentage is present, so
 * a missing value leaves that bar and label as inflated. Shares of 25 or less get a fixed 0.3
 * weight instead of their own value.
 */
package com.renravex.customviews.customControll.challenges;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravex.R;
import com.renravex.modals.BYBMatch;

public class SNViewTeamGraphControl extends RelativeLayout
{
	LayoutInflater mLayoutInflater;
	View convertView;
	LinearLayout teamADataSpacell, teamAWhiteSpacell,
			     teamBDataSpacell, teamBWhiteSpacell;
	TextView tv_teamAPercent, tv_teamBPercent;
	BYBMatch match;
	
	public SNViewTeamGraphControl(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		// Initialization
		init(context);
	}
	
	public void init(Context context)
	{
		//Inflaing view
		mLayoutInflater = LayoutInflater.from(context);
		convertView = mLayoutInflater.inflate(R.layout.view_team_graph_control,null);
		
		
		//Auto binding controls
		teamADataSpacell = (LinearLayout) convertView.findViewById(R.id.teamADataSpacell);
		teamAWhiteSpacell = (LinearLayout) convertView.findViewById(R.id.teamAWhiteSpacell);
		teamBDataSpacell = (LinearLayout) convertView.findViewById(R.id.teamBDataSpacell);
		teamBWhiteSpacell = (LinearLayout) convertView.findViewById(R.id.teamBWhiteSpacell);
		tv_teamAPercent = (TextView) convertView.findViewById(R.id.tv_teamAPercent);
		tv_teamBPercent = (TextView) convertView.findViewById(R.id.tv_teamBPercent);
		
		addView(convertView);

	}
	
	/**
	 * Weights are fractions of 1. At 60, team A's data cell gets weight 0.6 in gray_1 and the
	 * white cell 0.4. At 10, the data cell is held at 0.3 while the white cell still gets 0.9. At
	 * 0, the data cell keeps the 0.3 weight but turns transparent.
	 */
	public void initializeGraph(BYBMatch mMatch)
	{
		if(mMatch.getTeamAPercentage() != null)
		{
			tv_teamAPercent.setText(mMatch.getTeamAPercentage()+"%");
		     // The remainder for the white cell is computed from the raw percentage before the
		     // branch, so it ignores the fixed 0.3 weight applied below.
		     Integer remaingWidth = (100 - Integer.valueOf(mMatch.getTeamAPercentage()));
	           
             // Above 25 the cell scales with the value. At 25 or below, the fixed 0.3 weight is
             // used instead.
             if(Integer.valueOf(mMatch.getTeamAPercentage()) > 25)
             {
            	
            	 LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) teamADataSpacell.getLayoutParams();
            	 lParams.weight =  (Float.valueOf(mMatch.getTeamAPercentage())) / 100;
            	 teamADataSpacell.setLayoutParams(lParams);
            	 teamADataSpacell.setBackgroundResource(R.color.gray_1);
            		 
             }
             else
             {
                 if(Integer.valueOf(mMatch.getTeamAPercentage()) == 0)
                 {
                	 LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) teamADataSpacell.getLayoutParams();
                	 lParams.weight =  (Float.valueOf(30)) / 100;
                	 teamADataSpacell.setLayoutParams(lParams);
                	 teamADataSpacell.setBackgroundColor(Color.TRANSPARENT);
                 }
                 else
                 {
                	 LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) teamADataSpacell.getLayoutParams();
                	 lParams.weight =  (Float.valueOf(30)) / 100;
                	 teamADataSpacell.setLayoutParams(lParams);
                	 teamADataSpacell.setBackgroundResource(R.color.gray_1);
                 }
             }
            // The white cell gets the remainder both as its own weight in the parent and as its
            // weightSum, for example 0.4 for a 60 percent share, so its children are measured
            // against that same fraction.
            teamAWhiteSpacell.setWeightSum(Float.valueOf(remaingWidth) / 100);
            LinearLayout.LayoutParams lParamss = (LinearLayout.LayoutParams) teamAWhiteSpacell.getLayoutParams();
       	 	lParamss.weight =  (Float.valueOf(remaingWidth)/100);
       	 	teamAWhiteSpacell.setLayoutParams(lParamss);
		}
		
		// Same sizing as team A, with gray_2 for the shaded cell. Edits to one bar's rules need
		// repeating here.
		if(mMatch.getTeamBPercentage() != null)
		{
			tv_teamBPercent.setText(mMatch.getTeamBPercentage()+"%");
		     Integer remaingWidth = (100 - Integer.valueOf(mMatch.getTeamBPercentage()));
	           
             if(Integer.valueOf(mMatch.getTeamBPercentage()) > 25)
             {
            	
            	 LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) teamBDataSpacell.getLayoutParams();
            	 lParams.weight =  (Float.valueOf(mMatch.getTeamBPercentage())) / 100;
            	 teamBDataSpacell.setLayoutParams(lParams);
            	 teamBDataSpacell.setBackgroundResource(R.color.gray_2);
            		 
             }
             else
             {
                 if(Integer.valueOf(mMatch.getTeamBPercentage()) == 0)
                 {
                	 LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) teamBDataSpacell.getLayoutParams();
                	 lParams.weight =  (Float.valueOf(30)) / 100;
                	 teamBDataSpacell.setLayoutParams(lParams);
                	 teamBDataSpacell.setBackgroundColor(Color.TRANSPARENT);
                 }
                 else
                 {
                	 LinearLayout.LayoutParams lParams = (LinearLayout.LayoutParams) teamBDataSpacell.getLayoutParams();
                	 lParams.weight =  (Float.valueOf(30)) / 100;
                	 teamBDataSpacell.setLayoutParams(lParams);
                	 teamBDataSpacell.setBackgroundResource(R.color.gray_2);
                 }
             }
            teamBWhiteSpacell.setWeightSum(Float.valueOf(remaingWidth) / 100);
            LinearLayout.LayoutParams lParamss = (LinearLayout.LayoutParams) teamBWhiteSpacell.getLayoutParams();
       	 	lParamss.weight =  (Float.valueOf(remaingWidth)/100);
       	 	teamBWhiteSpacell.setLayoutParams(lParamss);
		}
		
	}

}
