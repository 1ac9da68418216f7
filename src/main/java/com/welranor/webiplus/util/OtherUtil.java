package com.welranor.webiplus.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class OtherUtil {

    /**
     * Downloads the URL to the file through Universal Image Loader's downloader and returns once
     * the file is written. The transfer runs on a worker thread, so a caller on the UI thread is
     * not doing network work itself.
     */
    public static void uilImageDownload(Context context, final String url, final String path) throws IOException {
        final BaseImageDownloader downloader = new BaseImageDownloader(context.getApplicationContext());
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            executor.submit(new Callable<Void>() {
                @Override
                public Void call() throws IOException {
                    InputStream in = downloader.getStream(url, null);
                    File file = new File(path);
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buffer = new byte[8192];
                        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
                    } finally {
                        in.close();
                        out.close();
                    }
                    return null;
                }
            }).get();
        } catch (ExecutionException e) {
            throw e.getCause() instanceof IOException ? (IOException) e.getCause() : new IOException(e.getCause());
        } catch (InterruptedException e) {
            throw new IOException(e);
        } finally {
            executor.shutdown();
        }
    }

    /**
     * Reads a meta-data value of the application element of the manifest, or null.
     */
    public static String getMetaValue(Context context, String name) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
