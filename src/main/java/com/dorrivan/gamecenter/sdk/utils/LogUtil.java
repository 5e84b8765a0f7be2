/*
 * Log wrappers under one tag. Each call checks the printLog flag in DybCommonInfo at the moment it
 * logs.
 */
package com.dorrivan.gamecenter.sdk.utils;

import android.util.Log;

import com.dorrivan.gamecenter.sdk.bean.DybCommonInfo;

/**
 * SDK日志，仅在配置 printLog=true 时输出
 */
public class LogUtil {
    private static final String TAG = "DYB_SDK";

    public static void i(String msg) {
        // The flag is read on every call, so a change to it applies from the next message on.
        if (DybCommonInfo.getCommonInfo().isPrintLog()) {
            Log.i(TAG, msg);
        }
    }

    public static void e(String msg) {
        if (DybCommonInfo.getCommonInfo().isPrintLog()) {
            Log.e(TAG, msg);
        }
    }

    public static void d(String msg) {
        if (DybCommonInfo.getCommonInfo().isPrintLog()) {
            Log.d(TAG, msg);
        }
    }
}
