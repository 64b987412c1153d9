/*
 * Shows bets through the parent open-bets adapter, with getView passed through unchanged. This
 * subclass only seeds the inherited mOpenBetsList and keeps a back-view click listener.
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

public class SNWaitingBetAdapter extends SNOpenBetsAdapter_n {
    SNBackViewClickListener backViewClickListener;
    BYBMatch match;

    /**
     * @param backViewClickListener the backViewClickListener to set
     */
    public void setBackViewClickListener(SNBackViewClickListener backViewClickListener) {
        this.backViewClickListener = backViewClickListener;
    }

    public SNWaitingBetAdapter(Context context, DisplayImageOptions options) {
        super(context, options);
         // mOpenBetsList is inherited; this replaces it with an empty list after the parent
         // constructor has run.
         mOpenBetsList = new ArrayList<BYBBets>();
    }

    public SNWaitingBetAdapter(ArrayList<BYBBets> openBets, Context context,DisplayImageOptions options) {
        super(openBets,context, options);
         // Assigns the caller's list object itself, not a copy, to the inherited field.
         mOpenBetsList = openBets;
    }
	
	 @Override
	 public View getView(final int position, View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent);

    }

}
