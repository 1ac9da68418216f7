// Stand-in for the Facebook SDK's ShareLinkContent, which no registry serves: a link to share.
package com.facebook.share.model;

import android.net.Uri;

/** Shareable content consisting of a link. */
public final class ShareLinkContent extends ShareContent {
    private final Uri contentUrl;

    private ShareLinkContent(Builder builder) {
        this.contentUrl = builder.contentUrl;
    }

    /** Returns the link to share, or null if none was set. */
    public Uri getContentUrl() {
        return contentUrl;
    }

    /** Builds {@link ShareLinkContent}. */
    public static final class Builder {
        private Uri contentUrl;

        /** Sets the link to share. */
        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        /** Creates the content. */
        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
