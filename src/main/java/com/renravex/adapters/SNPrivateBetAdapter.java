/*
 * Reuses the open-bets adapter for private bets: row views and celeb colours come unchanged from
 * SNOpenBetsAdapter_n, and this subclass adds a setter for a back-view click listener.
 */
package com.renravex.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.renravex.interfaces.SNBackViewClickListener;
import com.renravex.modals.BYBBets;
import com.renravex.modals.BYBMatch;

import java.util.ArrayList;

public class SNPrivateBetAdapter extends SNOpenBetsAdapter_n {
	
		
	BYBMatch match;

	SNBackViewClickListener backViewClickListener;
	public void setBackViewClickListener (SNBackViewClickListener backViewClickListener) {
		this.backViewClickListener = backViewClickListener;
	}
	
	public SNPrivateBetAdapter(ArrayList<BYBBets> betList, Context c,
			DisplayImageOptions option) {
		super(betList,c, option);
		mOpenBetsList = betList;
	}
	
	/**
	 * Starts with a new empty list in the inherited mOpenBetsList, so this adapter has bets to
	 * show only after that list is filled or replaced.
	 */
	public SNPrivateBetAdapter(Context c,
			DisplayImageOptions option) {
		super(c, option);
		super.mOpenBetsList = new ArrayList<BYBBets>();
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = super.getView(position, convertView, parent);
		return convertView;
	}
	

	@Override
	protected void setCelebColors(ViewHolder holder) {
		super.setCelebColors(holder);
	}
}
