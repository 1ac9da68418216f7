// Stand-in for the Baidu push SDK's PushConstants, which no registry serves: the login type the app passes.
package com.baidu.android.pushservice;

/** Constants for {@link PushManager#startWork(android.content.Context, int, String)}. */
public final class PushConstants {
    /** Log in to the push service with the app's API key. */
    public static final int LOGIN_TYPE_API_KEY = 0;

    private PushConstants() {
    }
}
