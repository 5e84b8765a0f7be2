package com.dorrivan.integrate.util;

import android.util.Log;

/**
 * The channel layer's log, tag "DYB_SDK".
 */
public class LogUtil {
    private static final String TAG = "DYB_SDK";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
