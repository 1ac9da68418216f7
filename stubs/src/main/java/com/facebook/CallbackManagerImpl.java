// Stand-in for the Facebook SDK's callback manager implementation, which no registry serves: keeps
// callbacks by request code and dispatches activity results to them.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/** The {@link CallbackManager} that {@link CallbackManager.Factory#create()} returns. */
public final class CallbackManagerImpl implements CallbackManager {
    /** Handles the results of one request code. */
    public interface Callback {
        /** Called for {@link Activity#RESULT_OK}, with the result's data (possibly null). */
        void onResult(Intent data);

        /** Called for {@link Activity#RESULT_CANCELED}. */
        void onCancel();

        /** Called for any other result code. */
        void onError(FacebookException error);
    }

    private final Map<Integer, Callback> callbacks = new HashMap<>();

    CallbackManagerImpl() {
    }

    /** Registers {@code callback} for results of {@code requestCode}, replacing any earlier one. */
    public void registerCallback(int requestCode, Callback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("callback must not be null");
        }
        callbacks.put(requestCode, callback);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = callbacks.get(requestCode);
        if (callback == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            callback.onResult(data);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
        } else {
            callback.onError(new FacebookException("Unexpected result code " + resultCode
                    + " for request code " + requestCode));
        }
        return true;
    }
}
