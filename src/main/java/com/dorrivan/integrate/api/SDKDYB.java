/*
 * Lazy singleton that starts login and passes the game activity's lifecycle events to one
 * ActivityListenerAdapter. Each lifecycle method does nothing until setActivityCallback has been
 * called, and a later call replaces the adapter. login stores the game callback in SDKHelper
 * before DYBGWSDK starts, so the result can reach it.
 */
package com.dorrivan.integrate.api;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorrivan.integrate.adapter.ActivityListenerAdapter;
import com.dorrivan.integrate.callback.GameLoginCallBack;
import com.dorrivan.integrate.helper.SDKHelper;
import com.dorrivan.integrate.sdk.DYBGWSDK;

/**
 * The game-facing login and the game activity's lifecycle, which it hands on to the activity
 * callback the channel set (DYBGWSDK.initSDK).
 */
public class SDKDYB {
    private static SDKDYB instance;

    /**
     * Null until the channel sets it. Every forward checks it, so events arriving earlier are
     * dropped, not queued.
     */
    private ActivityListenerAdapter mActivityCallback;

    public static SDKDYB getInstance() {
        if (instance == null) {
            instance = new SDKDYB();
        }
        return instance;
    }

    public void setActivityCallback(ActivityListenerAdapter callback) {
        mActivityCallback = callback;
    }

    /**
     * ext is not used by this channel.
     */
    public void login(Activity activity, String ext, GameLoginCallBack callBack) {
        // Stored first, because the login result comes back through SDKHelper rather than as a
        // return value.
        SDKHelper.setLoginCallBack(callBack);
        DYBGWSDK.getInstance().login(activity);
    }

    public void onCreate(Bundle savedInstanceState) {
        // The onCreate forwarded from DYBSDK.onCreate passes through the same null check; if the
        // adapter is set after it, that onCreate is never replayed.
        if (mActivityCallback != null) {
            mActivityCallback.onCreate(savedInstanceState);
        }
    }

    public void onStart() {
        if (mActivityCallback != null) {
            mActivityCallback.onStart();
        }
    }

    public void onRestart() {
        if (mActivityCallback != null) {
            mActivityCallback.onRestart();
        }
    }

    public void onResume() {
        if (mActivityCallback != null) {
            mActivityCallback.onResume();
        }
    }

    public void onPause() {
        if (mActivityCallback != null) {
            mActivityCallback.onPause();
        }
    }

    public void onStop() {
        if (mActivityCallback != null) {
            mActivityCallback.onStop();
        }
    }

    public void onDestroy() {
        if (mActivityCallback != null) {
            mActivityCallback.onDestroy();
        }
    }

    public void onNewIntent(Intent intent) {
        if (mActivityCallback != null) {
            mActivityCallback.onNewIntent(intent);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mActivityCallback != null) {
            mActivityCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onBackPressed() {
        if (mActivityCallback != null) {
            mActivityCallback.onBackPressed();
        }
    }
}
