/*
 * Callback contract for the buttons on a match challenge option view. Nearly every method receives
 * the SNMatchDetailChallengeOptionView that was tapped and the BYBBets it shows, so the
 * implementer can act on the bet and then update that view. Variants that need the entered scores
 * receive them as plain home and away strings. Some also receive a match-tip-winner string, the
 * related BYBMatch, or a log tag.
 */
package com.renravex.interfaces;

import com.renravex.customviews.matchchallenge.SNMatchDetailChallengeOptionView;
import com.renravex.modals.BYBBets;
import com.renravex.modals.BYBMatch;
import com.renravex.modals.BYBUser;

public interface SNBackViewClickListener {
	/**
	 * Receives both score strings and a screen log tag, but no match and no tip winner.
	 */
	public void updateButton  (SNMatchDetailChallengeOptionView matchDetailChallengeOptionView, BYBBets challenge,
			String homeTeamScoreText, String awayTeamScoreText, String screenLogTag);
	/**
	 * The only callback that gets the match without any score strings.
	 */
	public void pickTeamButton (SNMatchDetailChallengeOptionView matchDetailChallengeOptionView, BYBBets challenge, BYBMatch match);
	public void privateChallengeButton (SNMatchDetailChallengeOptionView matchDetailChallengeOptionView, BYBBets challenge, 
			String homeTeamScoreText, String awayTeamScoreText,  String matchTipWinner,  BYBMatch match);
	public void celebChallengeButton (SNMatchDetailChallengeOptionView matchDetailChallengeOptionView, BYBBets challenge,
			String homeTeamScoreText, String awayTeamScoreText,  String matchTipWinner,  BYBMatch match, String screenLogTag);
	/**
	 * The only callback not tied to an option view or a bet.
	 */
	public void showUserProfile (BYBUser user);
	public void acceptButton (SNMatchDetailChallengeOptionView matchDetailChallengeOptionView, 	BYBBets bet);
	public void raiseButton	 (SNMatchDetailChallengeOptionView matchDetailChallengeOptionView, BYBBets bet, 
			String homeTeamScoreText, String awayTeamScoreText,  String matchTipWinner);
	public void followUnfoloowButton (SNMatchDetailChallengeOptionView matchDetailChallengeOptionView, BYBBets bet);
	public void shareButton (SNMatchDetailChallengeOptionView matchDetailChallengeOptionView, BYBBets bet);
	public void deleteButton(SNMatchDetailChallengeOptionView matchDetailChallengeOptionView, BYBBets bet);
	public void deletePickButton(SNMatchDetailChallengeOptionView matchDetailChallengeOptionView, BYBBets bet);
	/**
	 * Carries scores, the tip winner and a log tag, but no match.
	 */
	public void dismissAllButton(SNMatchDetailChallengeOptionView matchDetailChallengeOptionView, BYBBets bet, 
								 String homeTeamScoreText, String awayTeamScoreText,  String matchTipWinner, String logTag);
	public void challengeAcceptedChallengeButton (SNMatchDetailChallengeOptionView matchDetailChallengeOptionView, BYBBets challenge,
			String homeTeamScoreText, String awayTeamScoreText,  String matchTipWinner);
	public void dismissButton (SNMatchDetailChallengeOptionView matchDetailChallengeOptionView, BYBBets bet);

}
