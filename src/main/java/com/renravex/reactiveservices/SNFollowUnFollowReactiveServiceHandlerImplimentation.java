/*
 * Default callbacks for a follow or unfollow result. The two response overloads differ only in the
 * type of the followed entity, so the argument's compile-time type decides which one runs.
 */
package com.renravex.reactiveservices;

import com.renravex.modals.BYBLeague;
import com.renravex.modals.BYBUser;
import com.renravex.reactiveservices.SNFollowUnFollowReactiveService.SNFollowUnFollowReactiveServiceType;

/**
 * Receives the result of a follow or unfollow that the server accepted. Both callbacks do nothing
 * here, so a screen overrides only the one for what it follows (users or leagues).
 */
public class SNFollowUnFollowReactiveServiceHandlerImplimentation {

    public void response(BYBUser user, SNFollowUnFollowReactiveServiceType type) {
    }

    public void response(BYBLeague league, SNFollowUnFollowReactiveServiceType type) {
    }
}
