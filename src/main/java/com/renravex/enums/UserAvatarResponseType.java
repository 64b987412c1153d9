/*
 * Names three responses to an avatar tap: open profile, scroll, or none.
 */
package com.renravex.enums;

public enum UserAvatarResponseType {

    AvatarResponseTypeOpenProfile,
    AvatarResponseTypeScrollToPosition,
    AvatarResponseTypeNone
}
