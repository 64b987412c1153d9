/*
 * Sets the two nut badges of a completed challenge row so that only the badge for the side the
 * current user is on is shown, coloured by the match outcome. On a team A challenge the initiator
 * is drawn on the team A badge and the acceptor on the team B badge; on a team B challenge the
 * acceptor is drawn on team A and the initiator on team B. The badge carries the matched amount,
 * and it is yellow for no result, draw or cancellation, green when that badge's team won and red
 * when the other team won.
 */
package com.renravex.customviews.match;

import android.util.Log;
import android.view.View;

import com.renravex.R;
import com.renravex.adapters.SNOpenBetsAdapter_n;
import com.renravex.modals.BYBBets;
import com.renravex.modals.BYBMatch;
import com.renravex.modals.BYBSharedUser;
import com.renravex.modals.BYBUser;

public class SNCompletedTableViewCell
{
	/**
	 * Both badges are hidden first, so a current user who is neither initiator nor acceptor, or a
	 * challenge on neither team, leaves the row with no badge.
	 */
	public static void configureViewForChallenge(BYBBets challenge , SNOpenBetsAdapter_n.ViewHolder holder)
	{
		holder.teamANutHolder.setVisibility(View.GONE);
		holder.teamBNutHolder.setVisibility(View.GONE);
		
		BYBUser currentUser = BYBSharedUser.getInstance();
		
		// The initiator is checked before the acceptor, so if both IDs matched the current user
		// the team A badge would be chosen; the null checks keep contentEquals from being called
		// on a missing ID.
		if (challenge.isChallengeOnTeamA(challenge.getMatch().getTeamA().getID()))
		{
			if (challenge.getInitiatorUserID() !=null && challenge.getInitiatorUserID().contentEquals(currentUser.getID()))
			{
				holder.teamANutHolder.setVisibility(View.VISIBLE);
				holder.teamBNutHolder.setVisibility(View.GONE);
				
				BYBMatch.WhoWon whoWon =  challenge.getMatch().whoWonThisMatch();
				
				// Example: if team B won, this user's team A badge shows the matched amount on the
				// red circle.
				switch (whoWon)
				{
				case WhoWonNO_RESULT :
				case WhoWonDRAW :
				case WhoWonCANCELLED:
					holder.teamANutHolder.initializeImageControll(Integer.valueOf(challenge.getMatchedAmount()),R.drawable.circle_yellow_with_nuts);		
					break;
				case  WhoWonTEAMA_WIN:
					holder.teamANutHolder.initializeImageControll(Integer.valueOf(challenge.getMatchedAmount()),R.drawable.circle_green_with_nuts);		
				break;
					
				case  WhoWonTEAMB_WIN:
					holder.teamANutHolder.initializeImageControll(Integer.valueOf(challenge.getMatchedAmount()),R.drawable.circle_red_with_nuts);		
					break;

				default:
					break;
				}
				
			}
			else if (challenge.getAcceptedUserID() !=null && challenge.getAcceptedUserID().contentEquals(currentUser.getID()))
			{
				holder.teamANutHolder.setVisibility(View.GONE);
				holder.teamBNutHolder.setVisibility(View.VISIBLE);
				
				BYBMatch.WhoWon whoWon =  challenge.getMatch().whoWonThisMatch();
				
				switch (whoWon)
				{
				case WhoWonNO_RESULT :
				case WhoWonDRAW :
				case WhoWonCANCELLED:
					holder.teamBNutHolder.initializeImageControll(Integer.valueOf(challenge.getMatchedAmount()),R.drawable.circle_yellow_with_nuts);		
					break;
				case  WhoWonTEAMA_WIN:
					holder.teamBNutHolder.initializeImageControll(Integer.valueOf(challenge.getMatchedAmount()),R.drawable.circle_red_with_nuts);		
				break;
					
				case  WhoWonTEAMB_WIN:
					holder.teamBNutHolder.initializeImageControll(Integer.valueOf(challenge.getMatchedAmount()),R.drawable.circle_green_with_nuts);		
					break;

				default:
					break;
				}
			}

		}
		else if (challenge.isChallengeOnTeamB(challenge.getMatch().getTeamB().getID()))
		{
			// This only logs when nobody has accepted yet; the row still goes on to the initiator
			// check below.
			if (challenge.getAcceptedUserID() ==null)
			{
				Log.d("isNull", "true");
			}
			// On a team B challenge the order flips: the acceptor is checked first and drawn on
			// the team A badge, where a team A win shows green.
			if (challenge.getAcceptedUserID() !=null && challenge.getAcceptedUserID().contentEquals(currentUser.getID()))
			{
				holder.teamANutHolder.setVisibility(View.VISIBLE);
				holder.teamBNutHolder.setVisibility(View.GONE);

				BYBMatch.WhoWon whoWon =  challenge.getMatch().whoWonThisMatch();
				
				switch (whoWon)
				{
				case WhoWonNO_RESULT :
				case WhoWonDRAW :
				case WhoWonCANCELLED:
					holder.teamANutHolder.initializeImageControll(Integer.valueOf(challenge.getMatchedAmount()),R.drawable.circle_yellow_with_nuts);		
					break;
				case  WhoWonTEAMA_WIN:
					holder.teamANutHolder.initializeImageControll(Integer.valueOf(challenge.getMatchedAmount()),R.drawable.circle_green_with_nuts);		
				break;
					
				case  WhoWonTEAMB_WIN:
					holder.teamANutHolder.initializeImageControll(Integer.valueOf(challenge.getMatchedAmount()),R.drawable.circle_red_with_nuts);		
					break;

				default:
					break;
				}
			}
			else if (challenge.getInitiatorUserID() !=null && challenge.getInitiatorUserID().contentEquals(currentUser.getID()))
			{
				holder.teamANutHolder.setVisibility(View.GONE);
				holder.teamBNutHolder.setVisibility(View.VISIBLE);
				
				BYBMatch.WhoWon whoWon =  challenge.getMatch().whoWonThisMatch();
				
				switch (whoWon)
				{
				case WhoWonNO_RESULT :
				case WhoWonDRAW :
				case WhoWonCANCELLED:
					holder.teamBNutHolder.initializeImageControll(Integer.valueOf(challenge.getMatchedAmount()),R.drawable.circle_yellow_with_nuts);		
					break;
				case  WhoWonTEAMA_WIN:
					holder.teamBNutHolder.initializeImageControll(Integer.valueOf(challenge.getMatchedAmount()),R.drawable.circle_red_with_nuts);		
				break;
					
				case  WhoWonTEAMB_WIN:
					holder.teamBNutHolder.initializeImageControll(Integer.valueOf(challenge.getMatchedAmount()),R.drawable.circle_green_with_nuts);		
					break;

				default:
					break;
				}
			}
		}
	}
}
