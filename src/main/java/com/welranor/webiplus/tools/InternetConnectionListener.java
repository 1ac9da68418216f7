package com.welranor.webiplus.tools;

/**
 * Callbacks of the internet tasks. onStart runs before the request, onDone gets the answer body
 * and onConnectionError the reason the request failed; all three run on the UI thread.
 */
public interface InternetConnectionListener {

    void onStart();

    void onDone(String value);

    void onConnectionError(String value);
}
