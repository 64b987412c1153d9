/*
 * Names the two sides of a match, team A and B.
 */
package com.renravex.enums;

public enum TeamType {

    TeamTypeTeamA,
    TeamTypeTeamB
}
