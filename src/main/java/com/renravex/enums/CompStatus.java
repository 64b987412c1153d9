/*
 * Names four competition states: completed, current, upcoming and unknown.
 */
package com.renravex.enums;

public enum CompStatus {

    CompStatusCOMPLETED,
    CompStatusCURRENT,
    CompStatusUPCOMING,
    CompStatusUNKNOWN

}
