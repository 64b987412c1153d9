/*
 * Branches on a challenge's current type; for a raised challenge it asks whether the challenge is
 * on team A and, if not, whether it is on team B, using the IDs of the match's two teams.
 */
package com.renravex.customviews.challengeCells;

import com.renravex.modals.BYBBets;

public class SNCelebrityChallengeTableViewCell {

	public static void configureViewForChallenge(BYBBets challenge, SNChallengeTableViewCell cell) {
		switch (challenge.currentChallengeType()) {
		case BYBCurrentChallengeTypeOpenChallenge:
			switch (challenge.betScopeType()) {
			default:
				return;
			}
		case BYBCurrentChallengeTypeRaisedChallenge:
			// Checks which team the raised challenge is on
			if (!challenge.isChallengeOnTeamA(challenge.getMatch().getTeamA().getID())) {
				challenge.isChallengeOnTeamB(challenge.getMatch().getTeamB().getID());
			}
			break;
		default:
			break;
		}
	}
}
