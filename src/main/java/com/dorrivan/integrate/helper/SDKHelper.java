/*
 * Static relay between the channel code and the game. The game registers one callback per result
 * kind through the setters, and channel code calls the matching static method, which forwards to
 * that callback. Each slot holds one callback, so a later setter call replaces the earlier one,
 * and setting null stops the forwarding. All state is static, so it lasts for the process rather
 * than for one activity.
 */
package com.dorrivan.integrate.helper;

import android.util.Log;

import com.dorrivan.integrate.bean.LoginResult;
import com.dorrivan.integrate.bean.PayParams;
import com.dorrivan.integrate.bean.SubmitExtraDataParams;
import com.dorrivan.integrate.bean.WxUserInfo;
import com.dorrivan.integrate.callback.GameCheckWxAuthCallBack;
import com.dorrivan.integrate.callback.GameInitCallBack;
import com.dorrivan.integrate.callback.GameLoginCallBack;
import com.dorrivan.integrate.callback.GameSetDataBack;
import com.dorrivan.integrate.callback.SDKSwitchCallBack;

/**
 * Keeps the game's callbacks and hands each channel result to them. A result whose callback the
 * game has not given yet is dropped. Pay and exit have no game callback: they are only logged.
 */
public class SDKHelper {
    private static final String TAG = "DYB_SDK";

    /**
     * Each slot is null until its setter runs. Every forwarding method tests its slot first, so an
     * early result is simply skipped and does not throw.
     */
    private static GameInitCallBack sInitCallBack;
    private static GameLoginCallBack sLoginCallBack;
    private static GameSetDataBack sSetDataBack;
    private static SDKSwitchCallBack sSwitchCallBack;
    private static GameCheckWxAuthCallBack sCheckWxAuthCallBack;

    public static void setInitCallBack(GameInitCallBack callBack) {
        sInitCallBack = callBack;
    }

    public static void setLoginCallBack(GameLoginCallBack callBack) {
        sLoginCallBack = callBack;
    }

    public static void setSetDataBack(GameSetDataBack callBack) {
        sSetDataBack = callBack;
    }

    public static void setSwitchCallBack(SDKSwitchCallBack callBack) {
        sSwitchCallBack = callBack;
    }

    public static void setCheckWxAuthCallBack(GameCheckWxAuthCallBack callBack) {
        sCheckWxAuthCallBack = callBack;
    }

    public static void initSuccess() {
        if (sInitCallBack != null) {
            sInitCallBack.initSuccess();
        }
    }

    public static void initFail() {
        if (sInitCallBack != null) {
            sInitCallBack.initFail();
        }
    }

    public static void loginSuccess(LoginResult result) {
        if (sLoginCallBack != null) {
            sLoginCallBack.loginSuccess(result);
        }
    }

    public static void loginFail() {
        if (sLoginCallBack != null) {
            sLoginCallBack.loginFail();
        }
    }

    /**
     * The account was logged out: the game switches back to its login.
     */
    public static void onLogout() {
        // Logout goes through the switch slot, not the login slot. The game learns of a logout
        // only through SDKSwitchCallBack.doSwitch.
        if (sSwitchCallBack != null) {
            sSwitchCallBack.doSwitch();
        }
    }

    public static void paySuccess(PayParams params) {
        // params is dereferenced without a check, so a null PayParams throws here.
        Log.i(TAG, "pay success, order " + params.getOrderId());
    }

    public static void payFail() {
        Log.i(TAG, "pay failed");
    }

    public static void setDataSuccess(SubmitExtraDataParams params) {
        if (sSetDataBack != null) {
            sSetDataBack.setDataSuccess();
        }
    }

    public static void exitSuccess() {
        Log.i(TAG, "exit success");
    }

    /**
     * The caller's WxUserInfo object itself is passed on, so the game sees exactly what the caller
     * filled in.
     */
    public static void checkWxAuthSuccess(WxUserInfo info) {
        if (sCheckWxAuthCallBack != null) {
            sCheckWxAuthCallBack.onSuccess(info);
        }
    }

    public static void checkWxAuthFailed() {
        if (sCheckWxAuthCallBack != null) {
            sCheckWxAuthCallBack.onFailed();
        }
    }
}
