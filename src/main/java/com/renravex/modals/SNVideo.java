/*
 * Holds the title, length, size, preview image URL and host id of one video, parsed from a JSON
 * object; all values are kept as text.
 */
package com.renravex.modals;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One "How To Play?" video from video/howto. providerId is the video's id at its host, handed to
 * the player as "videoID".
 */
public class SNVideo {
    private String title;
    /**
     * Length and size stay as the server's text, with no unit or number parsing.
     */
    private String length;
    private String size;
    private String previewImageUrl;
    /**
     * The id the video's host uses for it.
     */
    private String providerId;

    /**
     * Every key is optional: each is read only when present and not null, so missing values stay
     * null.
     */
    public SNVideo(JSONObject videoData) {
        try {
            // getString turns non-string values into text, so a numeric length of 95 is stored as
            // "95".
            if (videoData.has("title") && !videoData.isNull("title")) {
                this.title = videoData.getString("title");
            }
            if (videoData.has("length") && !videoData.isNull("length")) {
                this.length = videoData.getString("length");
            }
            if (videoData.has("size") && !videoData.isNull("size")) {
                this.size = videoData.getString("size");
            }
            if (videoData.has("previewImageUrl") && !videoData.isNull("previewImageUrl")) {
                this.previewImageUrl = videoData.getString("previewImageUrl");
            }
            if (videoData.has("providerId") && !videoData.isNull("providerId")) {
                this.providerId = videoData.getString("providerId");
            }
        } catch (JSONException e) {
            // The error is only logged; fields read before the failing key keep their values.
            e.printStackTrace();
        }
    }

    public String getTitle() {
        return title;
    }

    public String getLength() {
        return length;
    }

    public String getSize() {
        return size;
    }

    public String getPreviewImageUrl() {
        return previewImageUrl;
    }

    public String getProviderId() {
        return providerId;
    }
}
