// Stand-in for the Facebook SDK's CallbackManager: the activity hands it its activity results,
// and it passes each to the login button or share dialog registered for that request code. The
// Facebook SDK is replaced by plain stand-ins here.
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
