// Stand-in for the Facebook SDK's SharePhoto (one picture to share). The Facebook SDK is replaced
// by plain stand-ins here; the stand-in ShareDialog posts nowhere, so nothing is kept.
package com.facebook.share.model;

import android.graphics.Bitmap;

public final class SharePhoto {

    public static final class Builder {

        public Builder setBitmap(Bitmap bitmap) {
            return this;
        }

        public SharePhoto build() {
            return new SharePhoto();
        }
    }
}
