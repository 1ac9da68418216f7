package com.welranor.webiplus.util;

import android.content.Context;
import android.util.Patterns;

import java.io.File;
import java.text.DateFormatSymbols;
import java.util.Locale;

/**
 * Static helpers for files, sizes, dates and input checks.
 */
public class AppUtil {

    /**
     * Creates the folder and its parents when it does not exist yet.
     */
    public static void createDirIfEmpty(String path) {
        File dir = new File(path);
        if (!dir.exists()) dir.mkdirs();
    }

    public static int dpToPixels(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * True for an existing file; a folder is not a file.
     */
    public static boolean isFileExist(String path) {
        return new File(path).isFile();
    }

    public static boolean deleteFile(String path) {
        return new File(path).delete();
    }

    /**
     * The English name of a month numbered 1 to 12.
     */
    public static String getMonthName(int month) {
        return new DateFormatSymbols(Locale.ENGLISH).getMonths()[month - 1];
    }

    public static boolean isEmailValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
