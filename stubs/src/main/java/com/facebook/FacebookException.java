// Stand-in for the Facebook SDK's FacebookException, which no registry serves: the error a share reports.
package com.facebook;

/** An error raised or reported by the Facebook stand-ins. */
public class FacebookException extends RuntimeException {
    /** Creates an exception with a message. */
    public FacebookException(String message) {
        super(message);
    }

    /** Creates an exception with a message and its cause. */
    public FacebookException(String message, Throwable cause) {
        super(message, cause);
    }
}
