/*
 * Names four ways a challenge can be placed, including updating one.
 */
package com.renravex.enums;

public enum SnChallengePlaceingType {

    ChallengePlaceingTypePrivate,
    ChallengePlaceingTypePublic,
    ChallengePlaceingTypeUpdate,
    ChallengePlaceingTypePrivateWithoutUsers
}
