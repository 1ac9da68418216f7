package com.welranor.webiplus.tools;

import android.content.Context;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Requests the first URL given to execute off the UI thread, as a GET. Subclasses write their
 * body in {@link #writeRequest}. Any HTTP answer is handed to onDone, error statuses included,
 * since the API reports its errors in the body; only a failed connection reaches
 * onConnectionError.
 */
public class InternetTask extends AsyncTask<String, Void, String> {

    private static final int TIMEOUT = 30000;

    private final InternetConnectionListener listener;
    private String error;

    public InternetTask(Context context, InternetConnectionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
    }

    @Override
    protected String doInBackground(String... urls) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            writeRequest(connection);
            InputStream in = connection.getResponseCode() >= 400
                    ? connection.getErrorStream() : connection.getInputStream();
            return in == null ? "" : read(in);
        } catch (IOException e) {
            error = e.getMessage() == null ? e.toString() : e.getMessage();
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    /**
     * Sets the method and writes the body; a GET writes nothing.
     */
    protected void writeRequest(HttpURLConnection connection) throws IOException {
        connection.setRequestMethod("GET");
    }

    @Override
    protected void onPostExecute(String result) {
        if (result == null) listener.onConnectionError(error);
        else listener.onDone(result);
    }

    private static String read(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
