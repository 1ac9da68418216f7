/*
 * Reports whether the active network is connected or connecting, and treats any exception as
 * offline.
 */
package com.welranor.webiplus.util;

import android.content.Context;
import android.net.ConnectivityManager;

public class InternetUtil {

    public static boolean isOnline(Context context) {
        boolean result;
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // With no active network, getActiveNetworkInfo returns null, so the catch gives false.
            result = cm.getActiveNetworkInfo().isConnectedOrConnecting();
        } catch (Exception ex) {
            result = false;
        }

        return result;
    }

}
