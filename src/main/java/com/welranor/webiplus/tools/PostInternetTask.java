/*
 * Sends name/value pairs as a URL-encoded POST form through the parent's writeRequest hook, while
 * the parent opens the connection and reads the answer. Pairs belong in the list before execute,
 * because writeRequest reads it on the background thread.
 */
package com.welranor.webiplus.tools;

import android.content.Context;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * POSTs the pairs added with addPair as a URL-encoded form, in the order they were added.
 */
public class PostInternetTask extends InternetTask {

    /**
     * Each entry is a two-element array of name then value, kept in insertion order.
     */
    private final List<String[]> pairs = new ArrayList<>();

    public PostInternetTask(Context context, InternetConnectionListener listener) {
        super(context, listener);
    }

    public void addPair(String name, String value) {
        pairs.add(new String[]{name, value});
    }

    @Override
    protected void writeRequest(HttpURLConnection connection) throws IOException {
        StringBuilder form = new StringBuilder();
        for (String[] pair : pairs) {
            if (form.length() > 0) form.append('&');
            // Both name and value are encoded, and a null value becomes empty; for example pairs
            // (a, "x y") and (b, null) give a=x+y&b=.
            form.append(URLEncoder.encode(pair[0], "UTF-8")).append('=')
                    .append(URLEncoder.encode(pair[1] == null ? "" : pair[1], "UTF-8"));
        }
        byte[] body = form.toString().getBytes("UTF-8");
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        // Content-Length comes from the encoded byte count, and the body is streamed with that
        // fixed length.
        connection.setFixedLengthStreamingMode(body.length);
        OutputStream out = connection.getOutputStream();
        out.write(body);
        out.close();
    }
}
