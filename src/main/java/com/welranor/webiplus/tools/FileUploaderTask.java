/*
 * Uploads a single file as the body of a multipart POST by overriding the parent's writeRequest
 * hook, while the parent task opens the connection, reads the answer and reports to the listener.
 */
package com.welranor.webiplus.tools;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

/**
 * POSTs one file as multipart/form-data, in the part "file".
 */
public class FileUploaderTask extends InternetTask {

    private final File file;

    public FileUploaderTask(Context context, InternetConnectionListener listener, File file) {
        super(context, listener);
        this.file = file;
    }

    @Override
    protected void writeRequest(HttpURLConnection connection) throws IOException {
        // The boundary embeds the current time in milliseconds, so it differs between requests;
        // the same string must open the part and close the body.
        String boundary = "----webiplus" + System.currentTimeMillis();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        OutputStream out = connection.getOutputStream();
        out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                + file.getName() + "\"\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
        InputStream in = new FileInputStream(file);
        byte[] buffer = new byte[8192];
        // Copies the file in chunks of up to 8192 bytes until read returns -1 at end of file.
        for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
        in.close();
        // The boundary followed by two dashes is the closing delimiter, ending the body after its
        // only part.
        out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
        out.close();
    }
}
