// Stand-in for Twitter Kit's TweetComposer, which opens a prefilled tweet for the user to send.
// Twitter Kit is not served; show() hands the text and image to whatever app takes ACTION_SEND,
// reaching no server itself.
package com.twitter.sdk.android.tweetcomposer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import io.fabric.sdk.android.Kit;

public class TweetComposer extends Kit {

    public static class Builder {

        private final Context context;
        private String text;
        private Uri image;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder image(Uri image) {
            this.image = image;
            return this;
        }

        /**
         * This sends to any ACTION_SEND handler, where Twitter Kit targets the Twitter app and
         * falls back to a web composer.
         */
        public void show() {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_TEXT, text);
            if (image != null) {
                intent.putExtra(Intent.EXTRA_STREAM, image);
                intent.setType("image/jpeg");
            } else {
                intent.setType("text/plain");
            }
            context.startActivity(intent);
        }
    }
}
