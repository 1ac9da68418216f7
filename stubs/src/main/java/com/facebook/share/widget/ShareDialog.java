// Stand-in for the Facebook SDK's ShareDialog, which no registry serves: shares a link through an
// ACTION_SEND activity and reports the result to the registered callback.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.facebook.CallbackManager;
import com.facebook.CallbackManagerImpl;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;

/** Shares link content from an activity, started for result under {@link #REQUEST_CODE}. */
public class ShareDialog implements Sharer {
    /** Request code the share activity is started with. */
    public static final int REQUEST_CODE = 0xface;
    /** Result extra holding the id of the created post. */
    public static final String EXTRA_POST_ID = "post_id";

    private final Activity activity;
    private FacebookCallback<Sharer.Result> callback;

    /** Creates a dialog that shares from {@code activity}. */
    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Has {@code callbackManager} report results of {@link #REQUEST_CODE} to {@code callback}: OK as
     * onSuccess with the {@link #EXTRA_POST_ID} of the data, cancelled as onCancel, anything else as onError.
     */
    public void registerCallback(CallbackManager callbackManager,
            final FacebookCallback<Sharer.Result> callback) {
        if (!(callbackManager instanceof CallbackManagerImpl)) {
            throw new IllegalArgumentException("callbackManager must come from CallbackManager.Factory.create()");
        }
        this.callback = callback;
        ((CallbackManagerImpl) callbackManager).registerCallback(REQUEST_CODE, new CallbackManagerImpl.Callback() {
            @Override
            public void onResult(Intent data) {
                callback.onSuccess(new Sharer.Result(data == null ? null : data.getStringExtra(EXTRA_POST_ID)));
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }

            @Override
            public void onError(FacebookException error) {
                callback.onError(error);
            }
        });
    }

    /**
     * Starts an ACTION_SEND text/plain activity for result carrying the link as EXTRA_TEXT. Content
     * that is not a link, or has none, and a missing share activity go to the callback's onError, or
     * are thrown as {@link FacebookException} when no callback is registered.
     */
    public void show(ShareContent content) {
        Uri url = content instanceof ShareLinkContent ? ((ShareLinkContent) content).getContentUrl() : null;
        if (url == null) {
            fail(new FacebookException("Only ShareLinkContent with a content url can be shared"));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, url.toString());
        try {
            activity.startActivityForResult(intent, REQUEST_CODE);
        } catch (ActivityNotFoundException e) {
            fail(new FacebookException("No activity can share " + url, e));
        }
    }

    /** Reports {@code error} to the callback, or throws it when there is none. */
    private void fail(FacebookException error) {
        if (callback == null) {
            throw error;
        }
        callback.onError(error);
    }
}
