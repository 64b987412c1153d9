/*
 * Picks the action buttons shown in the left and right slots of an open challenge on a match
 * detail screen. The choice depends on which team the challenge backs, whether the current user
 * started it and someone accepted it, whether a friend or another user started it, and whether it
 * is a bet or a tip. Two static methods walk the same decision tree. One applies a layout to a
 * view the caller passes in. The other returns the matching SNMatchDetailChallengeOptionViewType.
 * They share no state; each reads the current user's ID from the BYBSharedUser singleton on every
 * call.
 */
package com.renravex.customviews.matchchallenge;

import static com.renravex.enums.SNMatchDetailChallengeOptionViewType.*;

import android.content.Context;

import com.renravex.customviews.matchchallenge.SNMatchDetailChallengeOptionView.SNDetailChallengeOptionViewPosition;
import com.renravex.enums.SNMatchDetailChallengeOptionViewType;
import com.renravex.modals.BYBBets;
import com.renravex.modals.BYBMatch;
import com.renravex.modals.BYBSharedUser;
import com.renravex.utility.Utility;

/**
 * Only static methods and no fields, so nothing is kept between calls, and the two methods can be
 * called in either order.
 */
public class SNMatchDetailOpenChallengeOptionViewHelper {

	/**
	 * Changes the optionView the caller passes in and returns that same instance. Every leaf calls
	 * a class's alightViewBasedOn with the same position, the view and 55.0f. If the challenge
	 * backs neither team, or a position or bet type reaches a default case, nothing is applied and
	 * the view comes back unchanged. match and its team A must be non-null, because getID is
	 * called on them directly.
	 */
	public static SNMatchDetailChallengeOptionView matchDetailChallengeOptionViewFor(Context context, BYBBets challenge, BYBMatch match, SNDetailChallengeOptionViewPosition position, SNMatchDetailChallengeOptionView optionView) {
		// Read once and reused by both initiated-by-me tests below, so both compare against the
		// same user ID.
		String myID = BYBSharedUser.getInstance().getID();
		
		// Team A is tested first, so a challenge that passes both team tests is handled as team A.
		// match.getTeamB() is only dereferenced when this test fails.
		if(challenge.isChallengeOnTeamA(match.getTeamA().getID())) 	{
			// Challenge on TeamA
			if(challenge.isChallengeInitiatedByMe(myID) && challenge.getAcceptedUser() != null) {
				// Challenge on TeamA, Initiated by you and somebody has accepted
				switch (position) {
				// Reached only when the current user started the challenge and an accepted user
				// exists. This combined test comes before the plain initiated-by-me test, so an
				// accepted challenge never falls into the delete/update branch. Bet type is not
				// consulted here.
				case SNMatchDetailChallengeOptionViewLeft:
					SNMatchDetailChallengeOptionDeclineShareView.alightViewBasedOn(position, optionView, 55.0f);
					break;

				case SNMatchDetailChallengeOptionViewRight:
					SNMatchDetailChallengeOptionShare.alightViewBasedOn(position, optionView, 55.0f);
					break;

				default:
					break;
				}
			} else if(challenge.isChallengeInitiatedByMe(myID)) {
				// Challenge on TeamA, Initiated by you but not accepted by anybody
				switch (position) {
				// Own challenge that nobody has accepted. For a bet the left slot gets DeleteShare
				// and the right gets UpdateShare. For a tip the left gets PickAndShare and the
				// right gets DeleteShare, so DeleteShare changes sides with the bet type.
				case SNMatchDetailChallengeOptionViewLeft:
					switch (challenge.getBetType()) {
					case BYBBetTypeBet:
						SNMatchDetailChallengeOptionDeleteShareView.alightViewBasedOn(position, optionView, 55.0f);
						break;

					case BYBBetTypeTip:
						SNMatchDetailChallengeOptionPickAndShareView.alightViewBasedOn(position, optionView, 55.0f);
						break;

					default:
						break;
					}
					break;

				case SNMatchDetailChallengeOptionViewRight:
					switch (challenge.getBetType()) {
					case BYBBetTypeBet:
						SNMatchDetailChallengeOptionUpdateShareView.alightViewBasedOn(position, optionView, 55.0f);
						break;

					case BYBBetTypeTip:
						SNMatchDetailChallengeOptionDeleteShareView.alightViewBasedOn(position, optionView, 55.0f);
						break;

					default:
						break;
					}
					break;

				default:
					break;
				}
			} else if(challenge.isChallengeInitiatedByAFriend()) {
				// Challenge on TeamA, Initiated by your friends
				switch (position) {
				// Reached only after both own-challenge tests fail. For a bet, the left slot
				// always gets the accept/raise layout and acceptance is not checked. For a tip it
				// gets the private challenge layout.
				case SNMatchDetailChallengeOptionViewLeft:
					switch (challenge.getBetType()) {
					case BYBBetTypeBet:
						SNMatchDetailChallengeOptionAcceptAcceptRaiseShare.alightViewBasedOn(position, optionView, 55.0f);
						break;

					case BYBBetTypeTip:
						SNMatchDetailChallengeOptionPrivateChallengeShare.alightViewBasedOn(position, optionView, 55.0f);
						break;

					default:
						break;
					}
					break;

				case SNMatchDetailChallengeOptionViewRight:
					switch (challenge.getBetType()) {
					case BYBBetTypeBet:
						// Example: a friend's bet with no accepted user puts DismissShare on the
						// right. Once someone has accepted, the same slot shows DeclineShare.
						if(challenge.getAcceptedUser() == null) {
							SNMatchDetailChallengeOptionDismissShare.alightViewBasedOn(position, optionView, 55.0f);
						} else {
							SNMatchDetailChallengeOptionDeclineShareView.alightViewBasedOn(position, optionView, 55.0f);
						}
						break;

					case BYBBetTypeTip:
						if(challenge.getPrivateChallengeTeamBNotAllowed() == BYBBets.PrivateChallengeAllowedStatus.PrivateChallengeAllowed) {
							SNMatchDetailChallengeOptionShare.alightViewBasedOn(position, optionView, 55.0f);
						} else {
							SNMatchDetailChallengeOptionShare.alightViewBasedOn(position, optionView, 55.0f);
						}
						break;

					default:
						break;
					}
					break;

				default:
					break;
				}
			} else {
				// Challenge on TeamA, Initiated by an other user
				switch (position) {
				// Same as the friend branch, except that a tip gets a plain Share on the left
				// instead of the private challenge layout.
				case SNMatchDetailChallengeOptionViewLeft:
					switch (challenge.getBetType()) {
					case BYBBetTypeBet:
						SNMatchDetailChallengeOptionAcceptAcceptRaiseShare.alightViewBasedOn(position, optionView, 55.0f);
						break;

					case BYBBetTypeTip:
						SNMatchDetailChallengeOptionShare.alightViewBasedOn(position, optionView, 55.0f);
						break;

					default:
						break;
					}
					break;

				case SNMatchDetailChallengeOptionViewRight:
					switch (challenge.getBetType()) {
					case BYBBetTypeBet:
						if(challenge.getAcceptedUser() == null) {
							SNMatchDetailChallengeOptionDismissShare.alightViewBasedOn(position, optionView, 55.0f);
						} else {
							SNMatchDetailChallengeOptionDeclineShareView.alightViewBasedOn(position, optionView, 55.0f);
						}
						break;

					case BYBBetTypeTip:
						SNMatchDetailChallengeOptionShare.alightViewBasedOn(position, optionView, 55.0f);
						break;

					default:
						break;
					}
					break;

				default:
					break;
				}
			}
		} else if(challenge.isChallengeOnTeamB(match.getTeamB().getID())) {
			// Challenge on Team B
			if(challenge.isChallengeInitiatedByMe(myID) && challenge.getAcceptedUser() != null) {
				// Challenge on Team B, Initiated by you and somebody has accepted
				switch (position) {
				// Team B branches mirror team A with the slots swapped. For an accepted own
				// challenge, team A puts DeclineShare left and Share right, while team B puts
				// Share left and DeclineShare right.
				case SNMatchDetailChallengeOptionViewLeft:
					SNMatchDetailChallengeOptionShare.alightViewBasedOn(position, optionView, 55.0f);
					break;

				case SNMatchDetailChallengeOptionViewRight:
					SNMatchDetailChallengeOptionDeclineShareView.alightViewBasedOn(position, optionView, 55.0f);
					break;

				default:
					break;
				}
			}  else if(challenge.isChallengeInitiatedByMe(myID)) {
				// Challenge on Team B, Initiated by you but not accepted by anybody
				switch (position) {
				// Mirror of the team A case. An unaccepted own bet on team B shows UpdateShare
				// left and DeleteShare right.
				case SNMatchDetailChallengeOptionViewLeft:
					switch (challenge.getBetType()) {
					case BYBBetTypeBet:
						SNMatchDetailChallengeOptionUpdateShareView.alightViewBasedOn(position, optionView, 55.0f);
						break;

					case BYBBetTypeTip:
						SNMatchDetailChallengeOptionDeleteShareView.alightViewBasedOn(position, optionView, 55.0f);
						break;

					default:
						break;
					}
					break;

				case SNMatchDetailChallengeOptionViewRight:
					switch (challenge.getBetType()) {
					case BYBBetTypeBet:
						SNMatchDetailChallengeOptionDeleteShareView.alightViewBasedOn(position, optionView, 55.0f);
						break;

					case BYBBetTypeTip:
						SNMatchDetailChallengeOptionPickAndShareView.alightViewBasedOn(position, optionView, 55.0f);
						break;

					default:
						break;
					}
					break;

				default:
					break;
				}
			} else if(challenge.isChallengeInitiatedByAFriend()) {
				// Challenge on Team B, Initiated by your friends
				switch (position) {
				// Mirrored friend case. The left slot picks DismissShare or DeclineShare from the
				// accepted user, and the right slot gets accept/raise for a bet or the private
				// challenge layout for a tip.
				case SNMatchDetailChallengeOptionViewLeft:
					switch (challenge.getBetType()) {
					case BYBBetTypeBet:
						if(challenge.getAcceptedUser() == null) {
							SNMatchDetailChallengeOptionDismissShare.alightViewBasedOn(position, optionView, 55.0f);
						} else {
							SNMatchDetailChallengeOptionDeclineShareView.alightViewBasedOn(position, optionView, 55.0f);
						}
						break;

					case BYBBetTypeTip:
						if(challenge.getPrivateChallengeTeamANotAllowed() == BYBBets.PrivateChallengeAllowedStatus.PrivateChallengeAllowed) {
							SNMatchDetailChallengeOptionShare.alightViewBasedOn(position, optionView, 55.0f);							
						} else {
							SNMatchDetailChallengeOptionShare.alightViewBasedOn(position, optionView, 55.0f);
						}
						break;

					default:
						break;
					}
					break;

				case SNMatchDetailChallengeOptionViewRight:
					switch (challenge.getBetType()) {
					case BYBBetTypeBet:
						SNMatchDetailChallengeOptionAcceptAcceptRaiseShare.alightViewBasedOn(position, optionView, 55.0f);
						break;

					case BYBBetTypeTip:
						SNMatchDetailChallengeOptionPrivateChallengeShare.alightViewBasedOn(position, optionView, 55.0f);
						break;

					default:
						break;
					}
					break;

				default:
					break;
				}
			} else {
				// Challenge on TeamB, Initiated by an other user
				switch (position) {
				// Another user's challenge on team B. Dismiss/decline goes left and accept/raise
				// goes right, the reverse of the team A layout.
				case SNMatchDetailChallengeOptionViewLeft:
					switch (challenge.getBetType()) {
					case BYBBetTypeBet:
						if(challenge.getAcceptedUser() == null) {
							SNMatchDetailChallengeOptionDismissShare.alightViewBasedOn(position, optionView, 55.0f);
						} else {
							SNMatchDetailChallengeOptionDeclineShareView.alightViewBasedOn(position, optionView, 55.0f);
						}
						break;

					case BYBBetTypeTip:
						SNMatchDetailChallengeOptionShare.alightViewBasedOn(position, optionView, 55.0f);
						break;

					default:
						break;
					}
					break;

				case SNMatchDetailChallengeOptionViewRight:
					switch (challenge.getBetType()) {
					case BYBBetTypeBet:
						SNMatchDetailChallengeOptionAcceptAcceptRaiseShare.alightViewBasedOn(position, optionView, 55.0f);
						break;

					case BYBBetTypeTip:
						SNMatchDetailChallengeOptionShare.alightViewBasedOn(position, optionView, 55.0f);
						break;

					default:
						break;
					}
					break;

				default:
					break;
				}
			}
		}

		// The result is always the caller's own view instance; no new view is created here.
		return optionView;
	}

	/**
	 * Follows the same branches as the method above but only computes a type; no view is changed.
	 * In two places the leaves differ. In the friend and other-user bet cases, the slot on the
	 * backed team's side comes from Utility.challengeOptionType instead of a fixed accept/raise
	 * type. In the friend tip case, that slot depends on the private challenge status.
	 */
	public static SNMatchDetailChallengeOptionViewType matchDetailChallengeOptionViewType(Context context, BYBBets challenge, BYBMatch match, SNDetailChallengeOptionViewPosition position, SNMatchDetailChallengeOptionView optionView) {

		// Share is the fallback. It is returned when the challenge backs neither team, when a
		// switch reaches default, or when no status branch below matches.
		SNMatchDetailChallengeOptionViewType resultedOptionViewType = SNMatchDetailChallengeOptionViewType.SNMatchDetailChallengeOptionViewTypeShare;

		// Same user lookup as above. match and its team A must be non-null here too.
		String myID = BYBSharedUser.getInstance().getID();

		// Same team precedence as the view method: team A wins when both tests pass.
		if(challenge.isChallengeOnTeamA(match.getTeamA().getID())) 	{
			// Challenge on TeamA
			if(challenge.isChallengeInitiatedByMe(myID) && challenge.getAcceptedUser() != null) {
				// Challenge on TeamA, Initiated by you and somebody has accepted
				switch (position) {
				case SNMatchDetailChallengeOptionViewLeft:
					resultedOptionViewType = SNMatchDetailChallengeOptionViewTypeDeclineShare;
					break;

				case SNMatchDetailChallengeOptionViewRight:
					resultedOptionViewType = SNMatchDetailChallengeOptionViewTypeShare;
					break;

				default:
					break;
				}
			} else if(challenge.isChallengeInitiatedByMe(myID)) {
				// Challenge on TeamA, Initiated by you but not accepted by anybody
				switch (position) {
				// Unaccepted own challenge on team A. A bet gives DeleteShare left and UpdateShare
				// right, and a tip gives PickAndShare left and DeleteShare right.
				case SNMatchDetailChallengeOptionViewLeft:
					switch (challenge.getBetType()) {
					case BYBBetTypeBet:
						resultedOptionViewType = SNMatchDetailChallengeOptionViewTypeDeleteShare;
						break;

					case BYBBetTypeTip:
						resultedOptionViewType = SNMatchDetailChallengeOptionViewTypePickAndShare;
						break;

					default:
						break;
					}
					break;

				case SNMatchDetailChallengeOptionViewRight:
					switch (challenge.getBetType()) {
					case BYBBetTypeBet:
						resultedOptionViewType = SNMatchDetailChallengeOptionViewTypeUpdateShare;
						break;

					case BYBBetTypeTip:
						resultedOptionViewType = SNMatchDetailChallengeOptionViewTypeDeleteShare;
						break;

					default:
						break;
					}
					break;

				default:
					break;
				}
			} else if(challenge.isChallengeInitiatedByAFriend()) {
				// Challenge on TeamA, Initiated by your friends
				switch (position) {
				case SNMatchDetailChallengeOptionViewLeft:
					switch (challenge.getBetType()) {
					case BYBBetTypeBet:
						// The result is whatever Utility.challengeOptionType returns for this
						// challenge and match, used without further checks.
						resultedOptionViewType = Utility.challengeOptionType(challenge, match);
						break;

					case BYBBetTypeTip:
						// Allowed gives PrivateChallengeShare, and NotAFriend or AllreadyExist
						// give Share. Any other status matches none of the three tests, so the
						// Share set at initialization is kept.
						if(challenge.getPrivateChallengeTeamANotAllowed() == BYBBets.PrivateChallengeAllowedStatus.PrivateChallengeAllowed) {
							resultedOptionViewType = SNMatchDetailChallengeOptionViewTypePrivateChallengeShare;
						} else if (challenge.getPrivateChallengeTeamANotAllowed() == BYBBets.PrivateChallengeAllowedStatus.PrivateChallengeNotAFriend) {
							resultedOptionViewType = SNMatchDetailChallengeOptionViewTypeShare;
						} else if(challenge.getPrivateChallengeTeamANotAllowed() == BYBBets.PrivateChallengeAllowedStatus.PrivateChallengeAllreadyExist) {
							resultedOptionViewType = SNMatchDetailChallengeOptionViewTypeShare;
						}
						break;

					default:
						break;
					}
					break;

				case SNMatchDetailChallengeOptionViewRight:
					switch (challenge.getBetType()) {
					case BYBBetTypeBet:
						// Example: a friend's bet with no accepted user gives DismissShare. After
						// someone accepts, DeclineShare is returned for the same slot.
						if(challenge.getAcceptedUser() == null) {
							resultedOptionViewType = SNMatchDetailChallengeOptionViewTypeDismissShare;
						} else {
							resultedOptionViewType = SNMatchDetailChallengeOptionViewTypeDeclineShare;
						}
						break;

					case BYBBetTypeTip:
						resultedOptionViewType = SNMatchDetailChallengeOptionViewTypeShare;
						break;

					default:
						break;
					}
					break;

				default:
					break;
				}
			} else {
				// Challenge on TeamA, Initiated by an other user
				switch (position) {
				case SNMatchDetailChallengeOptionViewLeft:
					switch (challenge.getBetType()) {
					case BYBBetTypeBet:
						// Same delegation as the friend case for a bet started by another user on
						// team A, while a tip always gives Share.
						resultedOptionViewType = Utility.challengeOptionType(challenge, match);
						break;

					case BYBBetTypeTip:
						resultedOptionViewType = SNMatchDetailChallengeOptionViewTypeShare;
						break;

					default:
						break;
					}
					break;

				case SNMatchDetailChallengeOptionViewRight:
					switch (challenge.getBetType()) {
					case BYBBetTypeBet:
						if(challenge.getAcceptedUser() == null) {
							resultedOptionViewType = SNMatchDetailChallengeOptionViewTypeDismissShare;
						} else {
							resultedOptionViewType = SNMatchDetailChallengeOptionViewTypeDeclineShare;
						}
						break;

					case BYBBetTypeTip:
						resultedOptionViewType = SNMatchDetailChallengeOptionViewTypeShare;
						break;

					default:
						break;
					}
					break;

				default:
					break;
				}
			}
		} else if(challenge.isChallengeOnTeamB(match.getTeamB().getID())) {
			// Challenge on Team B
			if(challenge.isChallengeInitiatedByMe(myID) && challenge.getAcceptedUser() != null) {
				// Challenge on Team B, Initiated by you and somebody has accepted
				switch (position) {
				// Mirror of the accepted team A case. Share goes left and DeclineShare goes right.
				case SNMatchDetailChallengeOptionViewLeft:
					resultedOptionViewType = SNMatchDetailChallengeOptionViewTypeShare;
					break;

				case SNMatchDetailChallengeOptionViewRight:
					resultedOptionViewType = SNMatchDetailChallengeOptionViewTypeDeclineShare;
					break;

				default:
					break;
				}
			} else if(challenge.isChallengeInitiatedByMe(myID)) {
				// Challenge on Team B, Initiated by you but not accepted by anybody
				switch (position) {
				// Unaccepted own bet on team B gives UpdateShare left and DeleteShare right, and a
				// tip gives DeleteShare left and PickAndShare right, the reverse of team A.
				case SNMatchDetailChallengeOptionViewLeft:
					switch (challenge.getBetType()) {
					case BYBBetTypeBet:
						resultedOptionViewType = SNMatchDetailChallengeOptionViewTypeUpdateShare;
						break;

					case BYBBetTypeTip:
						resultedOptionViewType = SNMatchDetailChallengeOptionViewTypeDeleteShare;
						break;

					default:
						break;
					}
					break;

				case SNMatchDetailChallengeOptionViewRight:
					switch (challenge.getBetType()) {
					case BYBBetTypeBet:
						resultedOptionViewType = SNMatchDetailChallengeOptionViewTypeDeleteShare;
						break;

					case BYBBetTypeTip:
						resultedOptionViewType = SNMatchDetailChallengeOptionViewTypePickAndShare;
						break;

					default:
						break;
					}
					break;

				default:
					break;
				}
			} else if(challenge.isChallengeInitiatedByAFriend()) {
				// Challenge on Team B, Initiated by your friends
				switch (position) {
				case SNMatchDetailChallengeOptionViewLeft:
					switch (challenge.getBetType()) {
					case BYBBetTypeBet:
						// Team B friend case. The left slot's dismiss-or-decline choice depends
						// only on whether an accepted user exists.
						if(challenge.getAcceptedUser() == null) {
							resultedOptionViewType = SNMatchDetailChallengeOptionViewTypeDismissShare;
						} else {
							resultedOptionViewType = SNMatchDetailChallengeOptionViewTypeDeclineShare;
						}
						break;

					case BYBBetTypeTip:
						resultedOptionViewType = SNMatchDetailChallengeOptionViewTypeShare;
						break;

					default:
						break;
					}
					break;

				case SNMatchDetailChallengeOptionViewRight:
					switch (challenge.getBetType()) {
					case BYBBetTypeBet:
						// Team B's backed side is the right slot, so the delegated type lands here
						// instead of on the left.
						resultedOptionViewType = Utility.challengeOptionType(challenge, match);
						break;

					case BYBBetTypeTip:
						// Reads the team B status. Allowed gives PrivateChallengeShare, and every
						// other value, including ones the team A branch lists by name, gives
						// Share.
						if(challenge.getPrivateChallengeTeamBNotAllowed() == BYBBets.PrivateChallengeAllowedStatus.PrivateChallengeAllowed) {
							resultedOptionViewType = SNMatchDetailChallengeOptionViewTypePrivateChallengeShare;
						} else {
							resultedOptionViewType = SNMatchDetailChallengeOptionViewTypeShare;
						}
						break;

					default:
						break;
					}
					break;

				default:
					break;
				}
			} else {
				// Challenge on TeamB, Initiated by an other user
				switch (position) {
				case SNMatchDetailChallengeOptionViewLeft:
					switch (challenge.getBetType()) {
					case BYBBetTypeBet:
						// Another user's bet on team B. Without an accepted user it gives
						// DismissShare; with one it gives DeclineShare.
						if (challenge.getAcceptedUser() == null) {
							resultedOptionViewType = SNMatchDetailChallengeOptionViewTypeDismissShare;
						} else {
							resultedOptionViewType = SNMatchDetailChallengeOptionViewTypeDeclineShare;
						}
						break;

					case BYBBetTypeTip:
						resultedOptionViewType = SNMatchDetailChallengeOptionViewTypeShare;
						break;

					default:
						break;
					}
					break;

				case SNMatchDetailChallengeOptionViewRight:
					switch (challenge.getBetType()) {
					case BYBBetTypeBet:
						// Delegated exactly as in the friend branch. A tip from another user on
						// team B always gives Share.
						resultedOptionViewType = Utility.challengeOptionType(challenge, match);
						break;

					case BYBBetTypeTip:
						resultedOptionViewType = SNMatchDetailChallengeOptionViewTypeShare;
						break;

					default:
						break;
					}
					break;

				default:
					break;
				}
			}
		}

		// Holds the last value assigned on the path taken, or Share if no assignment ran.
		return resultedOptionViewType;
	}
}
