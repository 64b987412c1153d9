// Stand-in for the Facebook Messenger SDK's MessengerThreadParams: what Messenger says about the
// thread it opened the app from (the metadata sent with the shared item, and the participants).
// The Facebook SDK is replaced by plain stand-ins here.
package com.facebook.messenger;

import java.util.List;

public class MessengerThreadParams {

    public final String metadata;
    public final List<String> participants;

    public MessengerThreadParams(String metadata, List<String> participants) {
        this.metadata = metadata;
        this.participants = participants;
    }
}
