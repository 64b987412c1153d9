/*
 * Reuses SNOpenBetsAdapter_n's row building for celebrity bets and changes only the header colours
 * and the challenge title. The constructors pass through to the base and then set mOpenBetsList
 * themselves.
 */
package com.renravex.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.renravex.R;
import com.renravex.interfaces.SNBackViewClickListener;
import com.renravex.modals.BYBBets;
import com.renravex.modals.BYBMatch;

import java.util.ArrayList;

public class SNCelebrityBetAdapter extends SNOpenBetsAdapter_n {
	BYBMatch match;
	SNBackViewClickListener backViewClickListener;

	public void setBackViewClickListener(
			SNBackViewClickListener backViewClickListener) {
		this.backViewClickListener = backViewClickListener;
	}

	public SNCelebrityBetAdapter(ArrayList<BYBBets> openBetsList,
			Context context, DisplayImageOptions options) {
		super(openBetsList, context, options);
		// Reassigns the inherited list after the base constructor has run.
		mOpenBetsList = openBetsList;
	}

	public SNCelebrityBetAdapter(Context context, DisplayImageOptions options) {
		super(context, options);
		// Starts with an empty list of its own.
		mOpenBetsList = new ArrayList<BYBBets>();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return super.getView(position, convertView, parent);
	}

	/**
	 * The base colouring runs first, so the celebrity header colours and the "Celebrity Challenge"
	 * title override whatever it set.
	 */
	@Override
	protected void setCelebColors(ViewHolder holder) {
		super.setCelebColors(holder);
		holder.rl_header.setBackgroundResource(R.color.celebrity_header_color);
		holder.front_header
				.setBackgroundResource(R.color.celebrity_front_color);
		holder.tvChallenges.setText("Celebrity Challenge");
	}

}
