/*
 * Names four chat kinds: match, private chat, my chat and activity.
 */
package com.renravex.enums;

public enum SNChatType {

    SNChatTypeMatch,
    SNChatTypePrivateChat,
    SNChatTypeMyChat,
    SNChatTypeActivity
}
