// Stand-in for the Facebook SDK's FacebookCallback, which no registry serves: the outcome of a share.
package com.facebook;

/** Receives how an operation such as a share ended. */
public interface FacebookCallback<RESULT> {
    /** Called when the operation completed with {@code result}. */
    void onSuccess(RESULT result);

    /** Called when the user cancelled the operation. */
    void onCancel();

    /** Called when the operation failed. */
    void onError(FacebookException error);
}
