// Stand-in for the ad SDK's TTAdSdk: keeps the config given to init; loads check it.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    private static TTAdConfig sConfig;
    private static final TTAdManager sManager = new TTAdManager();

    public static void init(Context context, TTAdConfig config) {
        sConfig = config;
        Log.i("TTAdSdk", "init appId=" + config.appId + " appName=" + config.appName);
    }

    public static TTAdManager getAdManager() {
        return sManager;
    }

    /** The config of the last init, or null before init. */
    static TTAdConfig getConfig() {
        return sConfig;
    }
}
