// Stand-in for the Facebook SDK's CallbackManager, which no registry serves: routes activity results
// to the callbacks registered for their request codes.
package com.facebook;

import android.content.Intent;

/** Passes an activity's results on to the Facebook callbacks waiting for them. */
public interface CallbackManager {
    /** Hands a result to the callback for {@code requestCode}; returns whether one was registered. */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /** Creates callback managers. */
    final class Factory {
        private Factory() {
        }

        /** Returns a new manager with no callbacks registered. */
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
