/*
 * Reuses the open-bets row for suggested challenges and changes only the header colours and the
 * prompt text. getView records the row's bet in suggestedChallenges before handing off to the
 * parent. setCelebColors reads that field and chooses colours and text from four things: the
 * challenge type, the bet's scope, the bet type, and whether the signed-in user started the
 * challenge or is the one it waits on.
 */
package com.renravex.adapters;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.renravex.R;
import com.renravex.modals.BYBBets;
import com.renravex.modals.BYBMatch;
import com.renravex.modals.BYBSharedUser;
import com.renravex.modals.BYBUser;

import java.util.ArrayList;

public class SNSuggestedBetAdapter extends SNOpenBetsAdapter_n {
    BYBMatch match;
    BYBBets suggestedChallenges;
    /**
     * Only the three-argument constructor fills this list; after the two-argument one it stays
     * empty, so getView would throw IndexOutOfBoundsException for any position.
     */
    private  ArrayList<BYBBets> mOpenBetsList = new ArrayList<BYBBets>();
    public SNSuggestedBetAdapter(Context context, DisplayImageOptions options) {
        super(context, options);
    }

    public SNSuggestedBetAdapter(ArrayList<BYBBets> openBets, Context context,DisplayImageOptions options) {
        super(openBets,context, options);
        this.mOpenBetsList = openBets;
    }
	
	 @Override
	 public View getView(final int position, View convertView, ViewGroup parent) {
        // Kept in a field because setCelebColors receives only the holder; the field always
        // describes the row bound most recently.
        suggestedChallenges = mOpenBetsList.get(position);
           return super.getView(position, convertView, parent);
    }

    @Override
    protected void setCelebColors(final ViewHolder holder){
        BYBUser user = BYBSharedUser.getInstance();

        // Each branch sets a strong colour on rl_header and its light variant on front_header;
        // challenge types or scopes not listed leave the header views as they were.
        switch (suggestedChallenges.currentChallengeType()) {
            case BYBCurrentChallengeTypeOpenChallenge:
                switch (suggestedChallenges.betScopeType()) {
                    case SNChallengeScopePrivate: {
                        holder.rl_header.setBackgroundResource(R.color.private_challenge_color);
                        // The starter of a private challenge sees the accepting user's name in
                        // bold via Html.fromHtml; anyone else is asked to accept.
                        if (suggestedChallenges.isChallengeInitiatedByMe(user.getID()))
                        {
                            holder.tvChallenges.setText(Html.fromHtml("Waiting for <b>"+suggestedChallenges.getAcceptedUser().getFullName()+"</b> to accept"));
                        }else {
                            holder.tvChallenges.setText("Accept private challenge");
                        }
                        holder.front_header.setBackgroundResource(R.color.private_challenge_light_color);

                            break;
                        }
                    case SNChallengeScopeFollowers:
                        holder.rl_header.setBackgroundResource(R.color.public_challenge_color);
                        if (suggestedChallenges.isChallengeInitiatedByMe(user.getID()))
                        {
                            holder.tvChallenges.setText("Waiting for acceptance");
                        }else {
                            // Tips offer a private challenge, while closed bets and ordinary bets
                            // both read "Accept public challenge".
                            switch (suggestedChallenges.getBetType()) {                                case BYBBetTypeClosedBet:
                                    holder.tvChallenges.setText("Accept public challenge");
                                    break;
                                case BYBBetTypeTip:
                                    holder.tvChallenges.setText("Send private challenge");
                                    break;
                                case BYBBetTypeBet:
                                    holder.tvChallenges.setText("Accept public challenge");
                                break;
							
                            }
                        }
                            holder.front_header.setBackgroundResource(R.color.public_challenge_light_color);
                            break;
                }

                break;
            case BYBCurrentChallengeTypeRaisedChallenge:
                holder.rl_header.setBackgroundResource(R.color.raise_challenge_color);
                    BYBUser challangeWaitingUser = suggestedChallenges.getUserForID(suggestedChallenges.getChallengeWaitinUserId());
                // The user the raised challenge waits on is looked up by ID; that user is asked to
                // accept, and everyone else sees whom they are waiting for.
                if (challangeWaitingUser.getID().contentEquals(user.getID()))
                {
                    holder.tvChallenges.setText("Accept raised challenge");
                }else {
                    holder.tvChallenges.setText(Html.fromHtml("Waiting for <b>" + challangeWaitingUser.getFullName() + "</b> to accept"));
                }
                holder.front_header.setBackgroundResource(R.color.raise_challenge_light_color);
                break;
        }
        // Runs after the switch, so every tip shows no amount whatever its challenge type.
        if (suggestedChallenges.getBetType() == BYBBets.BetType.BYBBetTypeTip){
            holder.tvBetAmount.setText("");
        }

    }
}
