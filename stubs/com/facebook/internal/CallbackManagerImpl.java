// Stand-in for the Facebook SDK's callback manager implementation: it keeps, per request code,
// the handler a login button or share dialog registered. The Facebook SDK is replaced by plain
// stand-ins here.
package com.facebook.internal;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class CallbackManagerImpl implements CallbackManager {

    /** Request codes of the results the stand-in login button and share dialog wait for. */
    public static final int LOGIN_REQUEST_CODE = 64206;
    public static final int SHARE_REQUEST_CODE = 64207;

    public interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    private final Map<Integer, Callback> callbacks = new HashMap<Integer, Callback>();

    public void registerCallback(int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = callbacks.get(requestCode);
        // Only this instance's map is consulted, not the SDK's statically registered callbacks; a
        // code with no handler gives false.
        return callback != null && callback.onActivityResult(resultCode, data);
    }

    /** Hands a result to the activity's onActivityResult, as the system does when a screen ends. */
    public static void deliverResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Not in the SDK: it invokes the protected Activity.onActivityResult by reflection, since
        // no real screen is started and returns.
        try {
            Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            m.setAccessible(true);
            m.invoke(activity, requestCode, resultCode, data);
        } catch (InvocationTargetException e) {
            // The app's own onActivityResult failed: let that surface as it would.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
