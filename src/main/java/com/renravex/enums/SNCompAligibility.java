/*
 * Names four joining states: can join, cannot, already joined, none.
 */
package com.renravex.enums;

public enum SNCompAligibility {
    SNCompCanJoin,
    SNCompCanNotJoin,
    SNCompAllreadyJoined,
    SNCompNone
}
