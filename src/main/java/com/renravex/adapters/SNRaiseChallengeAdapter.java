/*
 * Fills a grid with raise amounts shown as "+N" and sends a tapped amount to
 * SNRaiseChallengeInterface. Each label is dimmed when adding it would exceed the match's
 * restriction or the user's available balance, judged against the bet and match given at
 * construction. getItem returns null, so callers read values through getChallengeCountList.
 */
package com.renravex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renravex.R;
import com.renravex.modals.BYBBets;
import com.renravex.modals.BYBMatch;
import com.renravex.modals.BYBSharedUser;
import com.renravex.modals.BYBUser;

import java.util.ArrayList;

public class SNRaiseChallengeAdapter extends SNBaseAdapter {
    private Context context;
    private LayoutInflater mInflater;
    ArrayList<Integer> challengeCountList;
    public SNRaiseChallengeInterface snRaiseChallengeInterface;
    String selectedBallCount;
    BYBBets bet;
    BYBMatch match;

    public void setSnRaiseChallengeInterface(SNRaiseChallengeInterface snRaiseChallengeInterface) {
        this.snRaiseChallengeInterface = snRaiseChallengeInterface;
    }

    public SNRaiseChallengeAdapter(Context cntx, ArrayList<Integer> challengeList, String selectedCount, BYBBets bet, BYBMatch match) {
        context = cntx;
        this.bet = bet;
        this.match = match;
        mInflater = LayoutInflater.from(context);
        challengeCountList = challengeList;
        selectedBallCount = selectedCount;
    }

    public ArrayList<Integer> getChallengeCountList(){
        return challengeCountList;
    }

    @Override
    public int getCount() {
        return challengeCountList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_challenge_row, null);
        }
        TextView textviewChallenge = (TextView) convertView.findViewById(R.id.textview_challenge);
        textviewChallenge.setText("+" + String.valueOf(challengeCountList.get(position)));
        updateUIForRestriction(challengeCountList.get(position), textviewChallenge);
        // The click handler is replaced on every bind and captures this position. It is set even
        // on dimmed labels and calls the interface without a null check, so
        // setSnRaiseChallengeInterface must come before any tap.
        textviewChallenge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TextView view = (TextView) v;
                snRaiseChallengeInterface.onGridViewItemClicked(challengeCountList.get(position));
            }
        });
        return convertView;
    }

    /**
     * The restriction comes from the bet's match first, then the match; 0 means no cap. The total
     * is matched + raise + bet amount, e.g. 20 + 10 + 30 = 60, dimmed under a cap of 50. The
     * balance is tested separately against bet + raise: 35 available with 30 + 10 = 40 also dims.
     * Only the other branch sets enabled and clickable.
     */
    private void updateUIForRestriction(int nutAmount, TextView textviewChallenge) {
        int restrictionAmount = 0;
        BYBUser user = BYBSharedUser.getInstance();
        int currentNuts = user.getUserStatistics().getBallsAvailable();
        if (bet != null && bet.getMatch() != null) {
            restrictionAmount = bet.getMatch().getRestrictionAmount();
        } else if (match != null) {
            restrictionAmount = match.getRestrictionAmount();
        }
        int consideringAmount = bet.getMatchedAmount() + nutAmount + bet.getAmount();
        if ((consideringAmount > restrictionAmount && restrictionAmount != 0) || currentNuts < (bet.getAmount() + nutAmount)) {
            textviewChallenge.setAlpha(0.5f);
        } else {
            textviewChallenge.setAlpha(1.0f);
            textviewChallenge.setEnabled(true);
            textviewChallenge.setClickable(true);
        }
    }

    public interface SNRaiseChallengeInterface {
        void onGridViewItemClicked(int challengeCount);
    }
}
