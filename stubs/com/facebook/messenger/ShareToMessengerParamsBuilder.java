// Stand-in for the Facebook Messenger SDK's builder of ShareToMessengerParams. The Facebook SDK is
// replaced by plain stand-ins here.
package com.facebook.messenger;

import android.net.Uri;

public class ShareToMessengerParamsBuilder {

    final Uri uri;
    final String mimeType;
    String metaData;

    ShareToMessengerParamsBuilder(Uri uri, String mimeType) {
        this.uri = uri;
        this.mimeType = mimeType;
    }

    public ShareToMessengerParamsBuilder setMetaData(String metaData) {
        this.metaData = metaData;
        return this;
    }

    public ShareToMessengerParams build() {
        return new ShareToMessengerParams(this);
    }
}
