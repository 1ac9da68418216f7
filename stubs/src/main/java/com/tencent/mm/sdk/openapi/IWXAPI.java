// Stand-in for the WeChat SDK's IWXAPI, which no registry serves: the app only keeps a reference, so
// this declares just the app id it was created for.
package com.tencent.mm.sdk.openapi;

/** A handle on the WeChat API for one app id. */
public interface IWXAPI {
    /** Returns the WeChat app id this handle was created for. */
    String getAppId();
}
