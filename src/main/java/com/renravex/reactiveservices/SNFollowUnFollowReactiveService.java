/*
 * Sends follow and unfollow requests for users and leagues and tracks each request through the
 * target's object state: updating before the call, then updated or error. Each call makes its own
 * SNOperations with a listener that closes over the target and the type. Only a success status
 * counts as success; any other status in OperationSuceed goes to OperationFailed, which also
 * handles failed requests. The handler hears only about successes, and failures end in a toast
 * from showError.
 */
package com.renravex.reactiveservices;

import android.content.Context;

import com.renravex.APIResponse.SNAPIOKResponse;
import com.renravex.APIResponse.SNAPIResponse;
import com.renravex.SNApplication;
import com.renravex.modals.BYBLeague;
import com.renravex.modals.BYBUser;
import com.renravex.modals.SNObjectBase;
import com.renravex.operations.SNOperations;
import com.renravex.utility.Utility;
import com.renravex.volleyHelper.SNConnectionOprListener;

/**
 * Follows or unfollows a user or a league on the server. While the request runs the object is
 * marked as updating (its row shows "Loading"); when the server accepts, the object is marked
 * updated and the handler's response is called with it, so the screen can update; otherwise the
 * object is marked as failed and the error is shown as a toast.
 */
public class SNFollowUnFollowReactiveService {

    /**
     * Chooses which request is sent and is handed back to the handler unchanged.
     */
    public enum SNFollowUnFollowReactiveServiceType {
        SNFollowUnFollowReactiveServiceTypeFollow,
        SNFollowUnFollowReactiveServiceTypeUnfollow
    }

    /**
     * Called once for each successful request made through this service.
     */
    private final SNFollowUnFollowReactiveServiceHandlerImplimentation handler;

    public SNFollowUnFollowReactiveService(SNFollowUnFollowReactiveServiceHandlerImplimentation handler) {
        this.handler = handler;
    }

    /**
     * Sends "follow" or "unfollow" for the user to friends.json.
     */
    public void followUnfollowUser(final BYBUser user, final SNFollowUnFollowReactiveServiceType type) {
        // The state is set before the request is built, so it already reads as updating if the
        // answer comes back at once.
        user.setObjectState(SNObjectBase.ObjectState.ObjectStateUpdateing.Value());

        SNOperations operations = new SNOperations(new SNConnectionOprListener() {
            @Override
            public void OperationSuceed(SNAPIResponse response) {
                // A delivered response can still carry an error status, so the status decides the
                // path, not the callback.
                if (response.getResponseStatus() == SNAPIResponse.SNAPIResponseStatus.SNAPIResponseStatusSuccess) {
                    user.setObjectState(SNObjectBase.ObjectState.ObjectStateUpdated.Value());
                    handler.response(user, type);
                } else {
                    // Reuses the failure path, so state and toast are handled in one place.
                    OperationFailed(response);
                }
            }

            @Override
            public void OperationFailed(SNAPIResponse errorResponse) {
                user.setObjectState(SNObjectBase.ObjectState.ObjectStateError.Value());
                showError(errorResponse);
            }
        });

        // Any type other than Follow sends "unfollow".
        String action = (type == SNFollowUnFollowReactiveServiceType.SNFollowUnFollowReactiveServiceTypeFollow) ? "follow" : "unfollow";
        operations.celebFollowUnfollow(user.getID(), action, new SNAPIOKResponse());
    }

    /**
     * Adds the league to the user's favourites (follow) or removes it (unfollow).
     */
    public void followUnfollowLeague(final BYBLeague league, final SNFollowUnFollowReactiveServiceType type) {
        league.setObjectState(SNObjectBase.ObjectState.ObjectStateUpdateing.Value());

        SNOperations operations = new SNOperations(new SNConnectionOprListener() {
            @Override
            public void OperationSuceed(SNAPIResponse response) {
                if (response.getResponseStatus() == SNAPIResponse.SNAPIResponseStatus.SNAPIResponseStatusSuccess) {
                    league.setObjectState(SNObjectBase.ObjectState.ObjectStateUpdated.Value());
                    handler.response(league, type);
                } else {
                    OperationFailed(response);
                }
            }

            @Override
            public void OperationFailed(SNAPIResponse errorResponse) {
                league.setObjectState(SNObjectBase.ObjectState.ObjectStateError.Value());
                showError(errorResponse);
            }
        });

        // Leagues use separate add and remove calls instead of an action string.
        if (type == SNFollowUnFollowReactiveServiceType.SNFollowUnFollowReactiveServiceTypeFollow) {
            operations.addLeague(league.getID(), new SNAPIOKResponse());
        } else {
            operations.removeLeague(league.getID(), new SNAPIOKResponse());
        }
    }

    /**
     * The server's own description when it sent one, else the generic network/server message.
     */
    private void showError(SNAPIResponse error) {
        // The application instance is used so the toast does not depend on a screen; if it is
        // null, nothing is shown.
        Context context = SNApplication.getInstance();
        if (context == null) {
            return;
        }
        if (error != null && error.getErrorDescription() != null) {
            Utility.showToastOnAPICallFelure(context, error.getErrorDescription());
        } else {
            // Reached when error is null or has no description, so this overload may be given null
            // and chooses the message itself.
            Utility.showToastOnAPICallFelure(context, error);
        }
    }
}
