// Stand-in for the Facebook SDK's GraphRequest (calls to Facebook's Graph API). The Facebook SDK is
// replaced by plain stand-ins and nothing may reach Facebook: requests answer on the main thread
// from data a test set with setMeResponse / setMyFriendsResponse. With none set, "me" answers the
// token's own user id ({"id": ...}) and the friend list is empty.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public interface GraphJSONArrayCallback {
        void onCompleted(JSONArray objects, GraphResponse response);
    }

    private static JSONObject meResponse;
    private static JSONArray myFriendsResponse;

    private final Runnable reply;

    private GraphRequest(Runnable reply) {
        this.reply = reply;
    }

    /** The user answered for "me" (e.g. {"id":"1234","name":"A B"}); null restores the default. */
    public static synchronized void setMeResponse(JSONObject me) {
        meResponse = me;
    }

    /** The friends answered for "my friends" (e.g. [{"id":"1"},{"id":"2"}]); null means none. */
    public static synchronized void setMyFriendsResponse(JSONArray friends) {
        myFriendsResponse = friends;
    }

    public static GraphRequest newMeRequest(final AccessToken accessToken, final GraphJSONObjectCallback callback) {
        return new GraphRequest(new Runnable() {
            @Override
            public void run() {
                JSONObject object;
                synchronized (GraphRequest.class) {
                    object = meResponse;
                }
                if (object == null) {
                    object = new JSONObject();
                    try {
                        object.put("id", accessToken.getUserId());
                    } catch (JSONException e) {
                        throw new FacebookException(e.getMessage());
                    }
                }
                // This GraphResponse holds no error or data; the SDK's can report a failed call,
                // with a null object.
                callback.onCompleted(object, new GraphResponse());
            }
        });
    }

    public static GraphRequest newMyFriendsRequest(AccessToken accessToken, final GraphJSONArrayCallback callback) {
        return new GraphRequest(new Runnable() {
            @Override
            public void run() {
                JSONArray objects;
                synchronized (GraphRequest.class) {
                    objects = myFriendsResponse;
                }
                callback.onCompleted(objects != null ? objects : new JSONArray(), new GraphResponse());
            }
        });
    }

    public void executeAsync() {
        // Only posts the prepared reply to the main thread; the SDK's executeAsync first sends the
        // HTTP request on a background thread.
        new Handler(Looper.getMainLooper()).post(reply);
    }
}
