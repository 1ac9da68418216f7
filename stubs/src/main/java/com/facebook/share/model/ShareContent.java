// Stand-in for the Facebook SDK's ShareContent, which no registry serves: the base type of shareable content.
package com.facebook.share.model;

/** Content that a share dialog can share; {@link ShareLinkContent} is the only kind. */
public abstract class ShareContent {
    ShareContent() {
    }
}
