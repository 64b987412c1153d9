/*
 * Lists twelve option-view kinds for a match detail challenge, ending in an unknown entry. The
 * constants carry no codes of their own, so their declared order is their only ordering.
 */
package com.renravex.enums;

public enum SNMatchDetailChallengeOptionViewType {

    SNMatchDetailChallengeOptionViewTypeDeleteShare,
    SNMatchDetailChallengeOptionViewTypeUpdateShare,
    SNMatchDetailChallengeOptionViewTypeAcceptShare,
    SNMatchDetailChallengeOptionViewTypeAcceptAcceptRaiseShare,
    SNMatchDetailChallengeOptionViewTypeDismissShare,
    SNMatchDetailChallengeOptionViewTypeShare,
    SNMatchDetailChallengeOptionViewTypePrivateChallengeShare,
    SNMatchDetailChallengeOptionViewTypeRaiseShare,
    SNMatchDetailChallengeOptionViewTypePickAndShare,
    SNMatchDetailChallengeOptionViewTypeCelebrityChallengeShare,
    SNMatchDetailChallengeOptionViewTypeDeclineShare,
    SNMatchDetailChallengeOptionViewTypeUnkown
}
