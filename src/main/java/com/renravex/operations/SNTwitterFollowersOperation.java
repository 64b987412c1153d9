package com.renravex.operations;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Session;
import com.twitter.sdk.android.core.TwitterApiClient;

import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Twitter API client bound to a session, exposing services for the
 * follower and friend lists of the authenticated user.
 */
public class SNTwitterFollowersOperation extends TwitterApiClient {
    public SNTwitterFollowersOperation(Session session) {
        super(session);
    }

    /**
     * The client is created with the given session, so the services below act on behalf of that
     * session's user.
     */
    public FollowersService getFollowers() {
        return getService(FollowersService.class);
    }

    public FollowingService getFollowings() {
        return getService(FollowingService.class);
    }

    /**
     * Service to get the list of Twitter followers for the currently authenticated session.
     */
    public interface FollowersService {
        /**
         * Results are paged by cursor: count sets the page size, and cursor selects which page to
         * return.
         */
        @GET("/1.1/followers/list.json")
        public void getTwitterFollowers(@Query("count") long count, @Query("cursor") long cursor, Callback<Object> cb);
    }

    /**
     * Service that returns the friends of the session's user, meaning the accounts that user
     * follows, paged the same way as the followers service.
     */
    public interface FollowingService {
        @GET("/1.1/friends/list.json")
        public void getTwitterFriends(@Query("count") long count, @Query("cursor") long cursor, Callback<Object> cb);
    }

}
