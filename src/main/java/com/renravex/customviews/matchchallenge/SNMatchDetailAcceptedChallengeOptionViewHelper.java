/*
 * Picks which option set (Share, RaiseShare or PrivateChallengeShare) to offer on one side of an
 * accepted challenge in the match detail screen, and returns it as an enum value instead of laying
 * out a view. The single static method first places the bet's initiator and accepter on the left
 * and right sides, depending on which team the bet reports the challenge is on. It returns Share
 * once the match is live or finished. Otherwise the choice comes from three things: that side's
 * team status on the bet, whether the logged-in user takes part in the bet, and how that side's
 * user relates to the logged-in user.
 */
package com.renravex.customviews.matchchallenge;

import android.content.Context;

import com.renravex.enums.SNMatchDetailChallengeOptionViewType;
import com.renravex.modals.BYBBets;
import com.renravex.modals.BYBMatch;
import com.renravex.modals.BYBSharedUser;
import com.renravex.modals.BYBUser;

import static com.renravex.enums.SNMatchDetailChallengeOptionViewType.SNMatchDetailChallengeOptionViewTypePrivateChallengeShare;
import static com.renravex.enums.SNMatchDetailChallengeOptionViewType.SNMatchDetailChallengeOptionViewTypeRaiseShare;
import static com.renravex.enums.SNMatchDetailChallengeOptionViewType.SNMatchDetailChallengeOptionViewTypeShare;

/**
 * Holds only the static decision method and keeps no fields, so each call depends only on the bet,
 * the match and the shared logged-in user it reads.
 */
public class SNMatchDetailAcceptedChallengeOptionViewHelper {

    /**
     * Starts from Share and only reads its inputs. Position selects the side: left is judged by
     * team A's private-challenge status and the left user, right by team B's status and the right
     * user. Any position not listed in the switch keeps the default Share.
     */
    public static SNMatchDetailChallengeOptionViewType matchDetailChallengeOptionViewType(Context context, BYBBets bet, BYBMatch match, SNMatchDetailChallengeOptionView.SNDetailChallengeOptionViewPosition position, SNMatchDetailChallengeOptionView matchDetailChallengeOptionView) {


        SNMatchDetailChallengeOptionViewType match_detail_challenge_type =  SNMatchDetailChallengeOptionViewTypeShare;
        BYBUser rightSideUser ;
        BYBUser leftSideUser ;
        BYBUser loggedInUser = BYBSharedUser.getInstance();
        // If the bet reports the challenge on team A, the initiator sits on the left and the
        // accepter on the right; otherwise the two swap. Each side's user therefore belongs to
        // that side's team.
        if (bet.isChallengeOnTeamA(match.getTeamA().getID())) {
            leftSideUser  = bet.getmInitiatorUser();
            rightSideUser = bet.getAcceptedUser();

        } else {
            leftSideUser  = bet.getAcceptedUser();
            rightSideUser = bet.getmInitiatorUser();
        }

        String myUserID = BYBSharedUser.getInstance().getID() ;
        BYBMatch.BYBMatchType currentState = match.currentMatchType();

        // Once the match is live or has a result, no challenge action is offered, so every
        // position gets plain Share whatever the status or users.
        if((currentState == BYBMatch.BYBMatchType.BYBMatchTypeResult ) || (currentState == BYBMatch.BYBMatchType.BYBMatchTypeLive ) ) {
            match_detail_challenge_type  = SNMatchDetailChallengeOptionViewTypeShare ;
        } else {

            switch (position) {
                case SNMatchDetailChallengeOptionViewLeft: {
                    BYBBets.PrivateChallengeAllowedStatus team_A_Ischallengable = bet.getPrivateChallengeTeamANotAllowed() ;

                    switch (team_A_Ischallengable) {
                        // A participant gets Share on their own side, and RaiseShare on the other
                        // user's side when that user is a friend or follows them. A
                        // non-participant gets PrivateChallengeShare only when the side user is a
                        // friend. Example: the logged-in user accepted and the initiator on the
                        // left follows them but is no friend, so the result is RaiseShare.
                        case PrivateChallengeAllowed: {
                            if (bet.amIPartOfTheChallenge(myUserID)) {

                                if (leftSideUser.isThisMe(myUserID)) {
                                    match_detail_challenge_type = SNMatchDetailChallengeOptionViewTypeShare;
                                } else if (leftSideUser.isMyFriend()) {
                                    match_detail_challenge_type = SNMatchDetailChallengeOptionViewTypeRaiseShare;
                                } else if (leftSideUser.isHeFollowingMe()) {
                                    match_detail_challenge_type = SNMatchDetailChallengeOptionViewTypeRaiseShare;
                                } else {
                                    match_detail_challenge_type = SNMatchDetailChallengeOptionViewTypeShare;
                                }
                            } else {

                                if (leftSideUser.isMyFriend()) {
                                    match_detail_challenge_type = SNMatchDetailChallengeOptionViewTypePrivateChallengeShare;
                                } else {
                                    match_detail_challenge_type = SNMatchDetailChallengeOptionViewTypeShare;
                                }
                            }

                            return match_detail_challenge_type;
                        }
                        // A status saying the user is not a friend, or that a private challenge
                        // already exists, both reduce to Share.
                        case PrivateChallengeNotAFriend: {
                            match_detail_challenge_type = SNMatchDetailChallengeOptionViewTypeShare;
                            return match_detail_challenge_type;
                        }
                        case PrivateChallengeAllreadyExist: {
                            match_detail_challenge_type = SNMatchDetailChallengeOptionViewTypeShare;
                            return match_detail_challenge_type;
                        }
                    }
                    // Reached only when the status matches none of the three cases; control leaves
                    // the outer switch and the default Share is returned.
                    break;
                }

                // Mirrors the left case using team B's status and the right-side user. The self
                // check uses the ID of the same BYBSharedUser instance that myUserID came from.
                case SNMatchDetailChallengeOptionViewRight:{
                    BYBBets.PrivateChallengeAllowedStatus team_B_Ischallengable = bet.getPrivateChallengeTeamBNotAllowed() ;

                    switch (team_B_Ischallengable) {
                        case PrivateChallengeAllowed: {
                            if (bet.amIPartOfTheChallenge(myUserID)) {

                                if (rightSideUser.isThisMe(loggedInUser.getID())) {
                                    match_detail_challenge_type = SNMatchDetailChallengeOptionViewTypeShare;
                                } else  {
                                    if (rightSideUser.isMyFriend()) {
                                        match_detail_challenge_type = SNMatchDetailChallengeOptionViewTypeRaiseShare;
                                    }
                                    else if(rightSideUser.isHeFollowingMe()) {
                                        match_detail_challenge_type = SNMatchDetailChallengeOptionViewTypeRaiseShare;
                                    } else {
                                        match_detail_challenge_type = SNMatchDetailChallengeOptionViewTypeShare;
                                    }
                                }
                            } else {

                                if (rightSideUser.isMyFriend()) {
                                    match_detail_challenge_type = SNMatchDetailChallengeOptionViewTypePrivateChallengeShare;
                                } else {
                                    match_detail_challenge_type = SNMatchDetailChallengeOptionViewTypeShare;
                                }
                            }

                            return match_detail_challenge_type;
                        }
                        case PrivateChallengeNotAFriend: {
                            match_detail_challenge_type = SNMatchDetailChallengeOptionViewTypeShare;
                            return match_detail_challenge_type;
                        }
                        case PrivateChallengeAllreadyExist: {
                            match_detail_challenge_type = SNMatchDetailChallengeOptionViewTypeShare;
                            return match_detail_challenge_type;
                        }
                    }
                }
            }
        }

        // Reached for an unlisted position or status, returning the untouched default Share.
        return match_detail_challenge_type ;
    }

}
