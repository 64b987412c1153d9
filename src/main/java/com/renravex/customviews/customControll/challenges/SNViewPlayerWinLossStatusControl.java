/*
 * Custom view that inflates its own layout and shows a nut count, with a minus sign in front when
 * the result is a loss. Only the XML-inflation constructor exists, so it is created from a layout
 * file, and configureControl sets the text afterwards.
 */
package com.renravex.customviews.customControll.challenges;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renravex.R;

public class SNViewPlayerWinLossStatusControl extends RelativeLayout
{
	LayoutInflater mLayoutInflater;
	View convertView;
	ImageView winLossImage;
	TextView nutCount;
	
	public SNViewPlayerWinLossStatusControl(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		// Initialization
		init(context);
	}
	
	public void init(Context context)
	{
		
			//Inflaing view
			mLayoutInflater = LayoutInflater.from(context);
			// Inflated with a null root, so the layout's root layout attributes are not applied;
			// addView below attaches it with default parameters.
			convertView = mLayoutInflater.inflate(R.layout.view_player_win_loss_status_control,null);
			
			//Auto binding controls
			winLossImage = (ImageView) convertView.findViewById(R.id.winLossImage);
			nutCount = (TextView) convertView.findViewById(R.id.nutCount);
			
			addView(convertView);
		
		
	}
	
	/**
	 * Example: nutsEarned "5" with isWin false shows "-5", and with isWin true shows "5"
	 * unchanged.
	 */
	public void configureControl(String nutsEarned, Boolean isWin)
	{
		if(isWin == true)
		{
			nutCount.setText(nutsEarned);
		}
		else
		{
			nutCount.setText("-"+nutsEarned);
		}
		
	}
}
