// Stand-in for the Facebook Messenger SDK's ShareToMessengerParams (what to send to Messenger: a
// content uri, its mime type and metadata). The Facebook SDK is replaced by plain stand-ins here.
package com.facebook.messenger;

import android.net.Uri;

public class ShareToMessengerParams {

    public final Uri uri;
    public final String mimeType;
    public final String metaData;

    ShareToMessengerParams(ShareToMessengerParamsBuilder builder) {
        // Unlike the SDK, a null uri or unsupported mime type isn't rejected.
        this.uri = builder.uri;
        this.mimeType = builder.mimeType;
        this.metaData = builder.metaData;
    }

    public static ShareToMessengerParamsBuilder newBuilder(Uri uri, String mimeType) {
        return new ShareToMessengerParamsBuilder(uri, mimeType);
    }
}
