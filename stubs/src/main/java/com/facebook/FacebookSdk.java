// Stand-in for the Facebook SDK's FacebookSdk, which no registry serves: records the application context.
package com.facebook;

import android.content.Context;

/** Holds the application context the app initialises the SDK with. */
public final class FacebookSdk {
    private static volatile Context applicationContext;

    private FacebookSdk() {
    }

    /** Records the application context of {@code context} (or {@code context} itself if it has none). */
    public static void sdkInitialize(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context must not be null");
        }
        Context app = context.getApplicationContext();
        applicationContext = app != null ? app : context;
    }

    /** Returns whether {@link #sdkInitialize(Context)} has been called. */
    public static boolean isInitialized() {
        return applicationContext != null;
    }

    /** Returns the recorded application context, or null before initialisation. */
    public static Context getApplicationContext() {
        return applicationContext;
    }
}
