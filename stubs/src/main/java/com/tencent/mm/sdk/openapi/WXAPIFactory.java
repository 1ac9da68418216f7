// Stand-in for the WeChat SDK's WXAPIFactory, which no registry serves: hands out IWXAPI handles that
// hold their app id.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

/** Creates {@link IWXAPI} handles. */
public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    /** Returns a handle for the WeChat app {@code appId}. */
    public static IWXAPI createWXAPI(Context context, String appId) {
        return new Handle(appId);
    }

    /** An {@link IWXAPI} that holds its app id. */
    private static final class Handle implements IWXAPI {
        private final String appId;

        Handle(String appId) {
            this.appId = appId;
        }

        @Override
        public String getAppId() {
            return appId;
        }
    }
}
