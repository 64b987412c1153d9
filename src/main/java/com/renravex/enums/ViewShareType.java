/*
 * Names three kinds of shareable view: match, bet and comp.
 */
package com.renravex.enums;

public enum  ViewShareType {
    ShareTypeMatch,
    ShareTypeBet,
    ShareTypeComp
}
