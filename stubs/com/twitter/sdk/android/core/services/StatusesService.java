// Stand-in for Twitter Kit's StatusesService (post a tweet). Twitter Kit is not served; the
// stand-in TwitterApiClient answers this call from the JSON a test set for its path.
package com.twitter.sdk.android.core.services;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.models.Tweet;

import retrofit.http.POST;

public interface StatusesService {

    @POST("/1.1/statuses/update.json")
    void update(String status, Long inReplyToStatusId, Boolean possiblySensitive, Double latitude,
            Double longitude, String placeId, Boolean displayCoordinates, Boolean trimUser,
            Callback<Tweet> cb);
}
