/*
 * Chooses the options shown on one side of a celebrity challenge in the match detail screen, in
 * two forms: one lays the choice out into the given option view and returns that view, and the
 * other returns the matching enum value. Both methods place the bet's initiator and accepter on
 * the left and right sides by team. Both give any side user that lacks friend-state metadata an
 * empty one. Both fall back to Share once the match is live or finished. Before that, four things
 * pick among Share, RaiseShare, PrivateChallengeShare and CelebrityChallengeShare: the side's team
 * status, whether the logged-in user is in the bet, and the side user's friend and following flags
 * read from that metadata.
 */
package com.renravex.customviews.matchchallenge;

import com.renravex.enums.SNMatchDetailChallengeOptionViewType;
import com.renravex.modals.BYBBets;
import com.renravex.modals.BYBMatch;
import com.renravex.modals.BYBSharedUser;
import com.renravex.modals.BYBUser;
import com.renravex.modals.BYBUserFriendStateMetaData;

import static com.renravex.enums.SNMatchDetailChallengeOptionViewType.SNMatchDetailChallengeOptionViewTypeCelebrityChallengeShare;
import static com.renravex.enums.SNMatchDetailChallengeOptionViewType.SNMatchDetailChallengeOptionViewTypePrivateChallengeShare;
import static com.renravex.enums.SNMatchDetailChallengeOptionViewType.SNMatchDetailChallengeOptionViewTypeRaiseShare;
import static com.renravex.enums.SNMatchDetailChallengeOptionViewType.SNMatchDetailChallengeOptionViewTypeShare;

/**
 * Holds only static methods and no fields; both methods read the bet, the match and the shared
 * logged-in user independently.
 */
public class SNMatchDetailCelebrityChallengeOptionViewHelper {

    /**
     * Picks the option set and applies it by calling one
     * SNMatchDetailChallengeOption*.alightViewBasedOn helper with the position, the view and the
     * same 55f value. It then returns the very view it was given. Each path makes at most one such
     * layout call. A team status outside the three listed cases returns the view with no layout
     * call at all.
     */
    public static SNMatchDetailChallengeOptionView matchDetailChallengeOptionViewFor(BYBBets bet, BYBMatch match ,  SNMatchDetailChallengeOptionView.SNDetailChallengeOptionViewPosition position, SNMatchDetailChallengeOptionView matchDetailChallengeOptionView) {




        BYBUser leftSideUser ;
        BYBUser rightSideUser ;

        // Left holds the initiator when the bet reports the challenge on team A, else the
        // accepter, and right holds the other. Either may be null here, and the checks below allow
        // for that.
        if (bet.isChallengeOnTeamA(match.getTeamA().getID())) {
            leftSideUser  = bet.getmInitiatorUser();
            rightSideUser = bet.getAcceptedUser();
        } else {
            leftSideUser  = bet.getAcceptedUser();
            rightSideUser = bet.getmInitiatorUser();
        }

        // Missing metadata is filled in as in matchDetailChallengeOptionViewType below.
        if ( (leftSideUser != null) && (leftSideUser.getmMetaData() == null)){
            // Filling this before any branch lets every later getmMetaData().isMyFriend() or
            // getFollowing() call run on any non-null side user without its own null check.
            leftSideUser.setmMetaData(new BYBUserFriendStateMetaData());
        }

        if ( (rightSideUser != null) && (rightSideUser.getmMetaData() == null)){
            rightSideUser.setmMetaData(new BYBUserFriendStateMetaData());
        }

        BYBUser loggedInUser = BYBSharedUser.getInstance();
        BYBMatch.BYBMatchType currentState = match.currentMatchType();

        // Live or finished matches get the Share layout and return before any team status or user
        // is examined.
        if ((currentState == BYBMatch.BYBMatchType.BYBMatchTypeLive) || (currentState == BYBMatch.BYBMatchType.BYBMatchTypeResult)) {
            SNMatchDetailChallengeOptionShare.alightViewBasedOn(position, matchDetailChallengeOptionView, 55f);
            return matchDetailChallengeOptionView ;
        }

        // Left is checked against team A's status and user and right against team B's, as in
        // matchDetailChallengeOptionViewType below; a missing user (no one accepted yet) gets Share.
        switch (position) {
            case SNMatchDetailChallengeOptionViewLeft: {
                BYBBets.PrivateChallengeAllowedStatus team_A_Ischallengable = bet.getPrivateChallengeTeamANotAllowed() ;

                switch (team_A_Ischallengable) {
                    // For a participant with a known left user, another user's side gets
                    // RaiseShare. The participant's own side is decided from their own metadata:
                    // friend first, then following, else Share. Example: the logged-in user is on
                    // the left and their metadata has following set but not friend, so
                    // CelebrityChallengeShare is laid out.
                    case PrivateChallengeAllowed: {
                        if (bet.amIPartOfTheChallenge(loggedInUser.getID()) && (leftSideUser != null)) {
                            if (! leftSideUser.isThisMe(loggedInUser.getID()) ) {
                                SNMatchDetailChallengeOptionRaiseShare.alightViewBasedOn(position, matchDetailChallengeOptionView, 55f);
                            } else   {
                                if (leftSideUser.getmMetaData().isMyFriend()) {
                                    SNMatchDetailChallengeOptionPrivateChallengeShare.alightViewBasedOn(position, matchDetailChallengeOptionView, 55f);
                                } else if(leftSideUser.getmMetaData().getFollowing()) {
                                    SNMatchDetailChallengeOptionCelebrityChallengeShare.alightViewBasedOn(position, matchDetailChallengeOptionView, 55f);
                                } else {
                                    SNMatchDetailChallengeOptionShare.alightViewBasedOn(position, matchDetailChallengeOptionView, 55f);
                                }
                            }
                        } else {
                            // Non-participant, or no left user: friend is tested before following,
                            // so a user flagged as both gets PrivateChallengeShare, and a null
                            // user falls through to Share.
                            if (leftSideUser != null && leftSideUser.getmMetaData().isMyFriend()) {
                                SNMatchDetailChallengeOptionPrivateChallengeShare.alightViewBasedOn(position, matchDetailChallengeOptionView, 55f);
                            } else if(leftSideUser != null && leftSideUser.getmMetaData().getFollowing()) {
                                SNMatchDetailChallengeOptionCelebrityChallengeShare.alightViewBasedOn(position, matchDetailChallengeOptionView, 55f);
                            } else {
                                SNMatchDetailChallengeOptionShare.alightViewBasedOn(position, matchDetailChallengeOptionView, 55f);
                            }
                        }
                        return matchDetailChallengeOptionView ;
                    }
                    // Not-a-friend and already-exists statuses always lay out Share.
                    case PrivateChallengeNotAFriend: {
                        SNMatchDetailChallengeOptionShare.alightViewBasedOn(position, matchDetailChallengeOptionView, 55f);
                        return matchDetailChallengeOptionView ;
                    }
                    case PrivateChallengeAllreadyExist: {
                        SNMatchDetailChallengeOptionShare.alightViewBasedOn(position, matchDetailChallengeOptionView, 55f);
                        return matchDetailChallengeOptionView ;
                    }
                }
                // Only reached for a status outside the three cases, leaving the view as it was.
                break;
            }
            // Same decision as the left case, driven by team B's status and the right-side user.
            case SNMatchDetailChallengeOptionViewRight: {
                BYBBets.PrivateChallengeAllowedStatus team_B_Ischallengable = bet.getPrivateChallengeTeamBNotAllowed() ;

                switch (team_B_Ischallengable) {
                    case PrivateChallengeAllowed: {
                        if (bet.amIPartOfTheChallenge(loggedInUser.getID()) && (rightSideUser != null)) {
                            if (! rightSideUser.isThisMe(loggedInUser.getID()) ) {
                                SNMatchDetailChallengeOptionRaiseShare.alightViewBasedOn(position, matchDetailChallengeOptionView, 55f);
                            } else   {
                                if (rightSideUser.getmMetaData().isMyFriend()) {
                                    SNMatchDetailChallengeOptionPrivateChallengeShare.alightViewBasedOn(position, matchDetailChallengeOptionView, 55f);
                                } else if(rightSideUser.getmMetaData().getFollowing()) {
                                    SNMatchDetailChallengeOptionCelebrityChallengeShare.alightViewBasedOn(position, matchDetailChallengeOptionView, 55f);
                                } else {
                                    SNMatchDetailChallengeOptionShare.alightViewBasedOn(position, matchDetailChallengeOptionView, 55f);
                                }
                            }


                        } else {
                            // As on the left, friend beats following, and a null right user ends
                            // in the Share layout.
                            if (rightSideUser != null && rightSideUser.getmMetaData().isMyFriend()) {
                                SNMatchDetailChallengeOptionPrivateChallengeShare.alightViewBasedOn(position, matchDetailChallengeOptionView, 55f);
                            } else if(rightSideUser != null && rightSideUser.getmMetaData().getFollowing()) {
                                SNMatchDetailChallengeOptionCelebrityChallengeShare.alightViewBasedOn(position, matchDetailChallengeOptionView, 55f);
                            }
                            else {
                                SNMatchDetailChallengeOptionShare.alightViewBasedOn(position, matchDetailChallengeOptionView, 55f);
                            }
                        }
                        return matchDetailChallengeOptionView ;

                    }
                    case PrivateChallengeNotAFriend: {
                        SNMatchDetailChallengeOptionShare.alightViewBasedOn(position, matchDetailChallengeOptionView, 55f);
                        return matchDetailChallengeOptionView ;
                    }
                    case PrivateChallengeAllreadyExist: {
                        SNMatchDetailChallengeOptionShare.alightViewBasedOn(position, matchDetailChallengeOptionView, 55f);
                        return matchDetailChallengeOptionView ;
                    }
                }
                break;
            }
            // An unknown position gets the Share layout without any team status being read.
            case SNMatchDetailChallengeOptionViewUnknown:
                SNMatchDetailChallengeOptionShare.alightViewBasedOn(position, matchDetailChallengeOptionView, 55f);
                return matchDetailChallengeOptionView ;
        }
        // Reached after a break from an unlisted team status, returning the view unchanged.
        return matchDetailChallengeOptionView ;
    }


    /**
     * Returns the option type that matches the layout matchDetailChallengeOptionViewFor picks for
     * the same inputs, starting from Share. The passed view is only touched in two left-side
     * status cases noted below.
     */
    public static SNMatchDetailChallengeOptionViewType matchDetailChallengeOptionViewType(BYBBets bet, BYBMatch match , SNMatchDetailChallengeOptionView.SNDetailChallengeOptionViewPosition position, SNMatchDetailChallengeOptionView matchDetailChallengeOptionView) {

        SNMatchDetailChallengeOptionViewType matchDetailChallengeOptionViewType = SNMatchDetailChallengeOptionViewTypeShare ;

        BYBUser leftSideUser ;
        BYBUser rightSideUser ;

        if (bet.isChallengeOnTeamA(match.getTeamA().getID())) {
            leftSideUser  = bet.getmInitiatorUser();
            rightSideUser = bet.getAcceptedUser();
        } else {
            leftSideUser  = bet.getAcceptedUser();
            rightSideUser = bet.getmInitiatorUser();
        }

        // Done before the live check, as in the layout method, so even a live or finished match
        // leaves any missing metadata filled on the side users.
        if ( (leftSideUser != null) && (leftSideUser.getmMetaData() == null)){
            leftSideUser.setmMetaData(new BYBUserFriendStateMetaData());
        }

        if ( (rightSideUser != null) && (rightSideUser.getmMetaData() == null)){
            rightSideUser.setmMetaData(new BYBUserFriendStateMetaData());
        }


        BYBUser loggedInUser = BYBSharedUser.getInstance();
        BYBMatch.BYBMatchType currentState = match.currentMatchType();

        // Live or finished matches return Share before any status or user is looked at.
        if ((currentState == BYBMatch.BYBMatchType.BYBMatchTypeLive) || (currentState == BYBMatch.BYBMatchType.BYBMatchTypeResult)) {
            matchDetailChallengeOptionViewType = SNMatchDetailChallengeOptionViewTypeShare;
            return matchDetailChallengeOptionViewType;
        }

        switch (position) {
            case SNMatchDetailChallengeOptionViewLeft: {
                BYBBets.PrivateChallengeAllowedStatus team_A_Ischallengable  = bet.getPrivateChallengeTeamANotAllowed() ;

                switch (team_A_Ischallengable) {
                    case PrivateChallengeAllowed: {
                        // Participant with a known left user: RaiseShare for another user's side.
                        // On the participant's own side, their metadata decides, with friend
                        // tested before following.
                        if (bet.amIPartOfTheChallenge(loggedInUser.getID()) && (leftSideUser != null)) {
                            if (! leftSideUser.isThisMe(loggedInUser.getID()) ) {
                                matchDetailChallengeOptionViewType = SNMatchDetailChallengeOptionViewTypeRaiseShare ;
                            } else   {

                                if (leftSideUser.getmMetaData().isMyFriend()) {
                                    matchDetailChallengeOptionViewType = SNMatchDetailChallengeOptionViewTypePrivateChallengeShare ;
                                }
                                else if(leftSideUser.getmMetaData().getFollowing()) {
                                    matchDetailChallengeOptionViewType = SNMatchDetailChallengeOptionViewTypeCelebrityChallengeShare ;
                                } else {
                                    matchDetailChallengeOptionViewType = SNMatchDetailChallengeOptionViewTypeShare ;
                                }
                            }
                        } else {

                            // Without a left user nothing is assigned, so the default Share is
                            // returned.
                            if (leftSideUser != null) {
                                if (leftSideUser.getmMetaData().isMyFriend()) {
                                    matchDetailChallengeOptionViewType = SNMatchDetailChallengeOptionViewTypePrivateChallengeShare;
                                } else if(leftSideUser.getmMetaData().getFollowing()) {
                                    matchDetailChallengeOptionViewType = SNMatchDetailChallengeOptionViewTypeCelebrityChallengeShare ;
                                } else {
                                    matchDetailChallengeOptionViewType = SNMatchDetailChallengeOptionViewTypeShare ;
                                }

                            }

                        }


                        return matchDetailChallengeOptionViewType ;
                    }
                    // Besides returning the default Share, these two left-side cases also apply
                    // the Share layout to the passed view; the matching right-side cases below
                    // only set the value.
                    case PrivateChallengeNotAFriend: {
                        SNMatchDetailChallengeOptionShare.alightViewBasedOn(position, matchDetailChallengeOptionView, 55f);
                        return matchDetailChallengeOptionViewType ;
                    }
                    case PrivateChallengeAllreadyExist: {
                        SNMatchDetailChallengeOptionShare.alightViewBasedOn(position, matchDetailChallengeOptionView, 55f);
                        return matchDetailChallengeOptionViewType ;
                    }
                }
                break;
            }
            case SNMatchDetailChallengeOptionViewRight: {
                BYBBets.PrivateChallengeAllowedStatus team_B_Ischallengable = bet.getPrivateChallengeTeamBNotAllowed()  ;

                switch (team_B_Ischallengable) {
                    case PrivateChallengeAllowed: {
                        // Same rules as the left side, using team B's status and the right-side
                        // user.
                        if (bet.amIPartOfTheChallenge(loggedInUser.getID()) && ( rightSideUser != null )) {
                            if (! rightSideUser.isThisMe(loggedInUser.getID()) ) {
                                matchDetailChallengeOptionViewType = SNMatchDetailChallengeOptionViewTypeRaiseShare;
                            } else   {
                                if (rightSideUser.getmMetaData().isMyFriend()) {
                                    matchDetailChallengeOptionViewType = SNMatchDetailChallengeOptionViewTypePrivateChallengeShare ;
                                } else if(rightSideUser.getmMetaData().getFollowing()) {
                                    matchDetailChallengeOptionViewType = SNMatchDetailChallengeOptionViewTypeCelebrityChallengeShare ;
                                } else {
                                    matchDetailChallengeOptionViewType = SNMatchDetailChallengeOptionViewTypeShare ;
                                }
                            }
                        } else {

                            // Without a right user the default Share stays.
                            if (rightSideUser != null) {

                                if (rightSideUser.getmMetaData().isMyFriend()) {
                                    matchDetailChallengeOptionViewType = SNMatchDetailChallengeOptionViewTypePrivateChallengeShare;
                                } else if (rightSideUser.getmMetaData().getFollowing()) {
                                    matchDetailChallengeOptionViewType = SNMatchDetailChallengeOptionViewTypeCelebrityChallengeShare;
                                } else {
                                    matchDetailChallengeOptionViewType =  SNMatchDetailChallengeOptionViewTypeShare;
                                }
                            }
                        }
                        return matchDetailChallengeOptionViewType ;
                    }
                    case PrivateChallengeNotAFriend: {
                        matchDetailChallengeOptionViewType   = SNMatchDetailChallengeOptionViewTypeShare ;
                        return matchDetailChallengeOptionViewType ;
                    }
                    case PrivateChallengeAllreadyExist: {
                        matchDetailChallengeOptionViewType   = SNMatchDetailChallengeOptionViewTypeShare ;
                        return matchDetailChallengeOptionViewType ;
                    }
                }
                break;
            }
            // An unknown position always yields Share.
            case SNMatchDetailChallengeOptionViewUnknown:
                matchDetailChallengeOptionViewType = SNMatchDetailChallengeOptionViewTypeShare;

                return matchDetailChallengeOptionViewType ;
        }

        // Reached after a break from an unlisted team status, returning the unchanged default
        // Share.
        return matchDetailChallengeOptionViewType ;
    }



}
