/*
 * Holds app-wide constants and works out the directory for content files. getFilePath checks the
 * mount state only on API 15 and below. It picks the external storage root or the internal files
 * directory by API level, stores the result in the static CONTENT_FILE_PATH and asks AppUtil to
 * create it.
 */
package com.welranor.webiplus.constanta;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.welranor.webiplus.util.AppUtil;

import java.io.File;
import java.io.IOException;

public class Constant {
    public static final String avatarFolder = "webiavatar";
    public static final String ACCESS_TOKEN = "YOUR_ACCESS_TOKEN";
    public static final String WECHAT_APPID = "YOUR_WECHAT_APPID";
    public static final String WECHAT_SECRET = "YOUR_WECHAT_SECRET";
    public static final String FACEBOOK_ID = "YOUR_FACEBOOK_ID";
    public static final String GCM_PROJECT_ID = "YOUR_GCM_PROJECT_ID";
    public static final String GCM_SENDER_ID = "YOUR_GCM_SENDER_ID";
    /**
     * Shared by all instances. It is null until getFilePath sets it, and each successful call
     * overwrites it.
     */
    public static String CONTENT_FILE_PATH;

    public static final String ARRAYLIST_NOTIFICATION = "ARRAYLIST_NOTIFICATION";

    /**
     * Returns the content directory, creating it if needed. On API 15 and below, where it is on
     * external storage, that storage must be mounted for reading and writing. Otherwise the
     * context is cast to Activity and finished, so callers must pass an Activity.
     */
    public String getFilePath(Context context) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 || (isExternalStorageReadable() && isExternalStorageWritable())) {
            try {
                // Makes an empty .nomedia file in the internal files directory, not in the content
                // folder. createNewFile returns false when the file already exists, and an
                // IOException is printed without stopping the path setup.
                makeFilename(context.getFilesDir(), ".nomedia").createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // For example, on API 15 the path is the external storage root plus /.webiplus/. On
            // API 16 and up it sits under the app's internal files directory.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
                CONTENT_FILE_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/.webiplus/";
            else
                CONTENT_FILE_PATH = context.getFilesDir().getAbsolutePath() + "/.webiplus/";
            Log.d("PATH", CONTENT_FILE_PATH);
            AppUtil.createDirIfEmpty(CONTENT_FILE_PATH);
        } else {
            Toast.makeText(context, "External Storage not found.", Toast.LENGTH_LONG).show();
            ((Activity) context).finish();
        }
        // The failure branch assigns nothing, so this returns the path from an earlier call, or
        // null if there was none.
        return CONTENT_FILE_PATH;
    }

    /**
     * Accepts only a bare name. Any separator in child throws IllegalArgumentException, and
     * .nomedia passes.
     */
    private File makeFilename(File parent, String child) {
        if (child.indexOf(File.separatorChar) < 0) {
            return new File(parent, child);
        }
        throw new IllegalArgumentException("File " + child + " contains a path separator");
    }

    /**
     * A read-only mount counts as not writable; only MEDIA_MOUNTED returns true.
     */
    public boolean isExternalStorageWritable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    public boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state) ||
                Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
            return true;
        }
        return false;
    }
}
