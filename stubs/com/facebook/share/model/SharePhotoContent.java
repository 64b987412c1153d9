// Stand-in for the Facebook SDK's SharePhotoContent (pictures to share). The Facebook SDK is
// replaced by plain stand-ins here; the stand-in ShareDialog posts nowhere, so nothing is kept.
package com.facebook.share.model;

public final class SharePhotoContent extends ShareContent {

    public static final class Builder {

        public Builder addPhoto(SharePhoto photo) {
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent();
        }
    }
}
