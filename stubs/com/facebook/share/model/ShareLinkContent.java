// Stand-in for the Facebook SDK's ShareLinkContent (a titled link to share). The Facebook SDK is
// replaced by plain stand-ins here; the stand-in ShareDialog posts nowhere, so nothing is kept.
package com.facebook.share.model;

public final class ShareLinkContent extends ShareContent {

    public static final class Builder {

        public Builder setContentTitle(String contentTitle) {
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent();
        }
    }
}
