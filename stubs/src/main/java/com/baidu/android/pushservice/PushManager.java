// Stand-in for the Baidu push SDK's PushManager, which no registry serves: records what the app hands it.
package com.baidu.android.pushservice;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Records push registrations and notification builders in static state that tests can read. */
public final class PushManager {
    /** Value of {@link #getLastLoginType()} before any {@link #startWork} call. */
    public static final int NO_LOGIN_TYPE = -1;

    private static int lastLoginType = NO_LOGIN_TYPE;
    private static String lastApiKey;
    private static final Map<Integer, CustomPushNotificationBuilder> BUILDERS = new HashMap<>();

    private PushManager() {
    }

    /** Records a request to start the push service with the given login type and API key. */
    public static synchronized void startWork(Context context, int loginType, String apiKey) {
        lastLoginType = loginType;
        lastApiKey = apiKey;
    }

    /** Registers {@code builder} for notifications under {@code id}, replacing any earlier one. */
    public static synchronized void setNotificationBuilder(Context context, int id,
            CustomPushNotificationBuilder builder) {
        BUILDERS.put(id, builder);
    }

    /** Returns the login type of the last {@link #startWork} call, or {@link #NO_LOGIN_TYPE}. */
    public static synchronized int getLastLoginType() {
        return lastLoginType;
    }

    /** Returns the API key of the last {@link #startWork} call, or null. */
    public static synchronized String getLastApiKey() {
        return lastApiKey;
    }

    /** Returns the builder registered under {@code id}, or null. */
    public static synchronized CustomPushNotificationBuilder getNotificationBuilder(int id) {
        return BUILDERS.get(id);
    }

    /** Forgets every recorded call. */
    public static synchronized void reset() {
        lastLoginType = NO_LOGIN_TYPE;
        lastApiKey = null;
        BUILDERS.clear();
    }
}
