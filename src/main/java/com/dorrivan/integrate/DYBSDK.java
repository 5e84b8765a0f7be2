package com.dorrivan.integrate;

import android.app.Activity;
import android.os.Bundle;

import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.bean.SDKConfigData;
import com.dorrivan.integrate.bean.SubmitExtraDataParams;
import com.dorrivan.integrate.callback.GameCheckWxAuthCallBack;
import com.dorrivan.integrate.callback.GameInitCallBack;
import com.dorrivan.integrate.callback.GameSetDataBack;
import com.dorrivan.integrate.callback.SDKSwitchCallBack;
import com.dorrivan.integrate.helper.SDKHelper;
import com.dorrivan.integrate.sdk.DYBGWSDK;
import com.dorrivan.integrate.util.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * The game's entry to the channel SDK. Each call keeps the game's callback in SDKHelper and hands
 * the work on to DYBGWSDK.
 */
public class DYBSDK {
    private static final String CONFIG_FILE = "dyb_sdk_config.properties";

    /**
     * Reads the settings from assets/dyb_sdk_config.properties and starts the channel. A settings
     * file that cannot be read ends in initFail.
     */
    public static void initSDK(Activity activity, GameInitCallBack callBack) {
        SDKHelper.setInitCallBack(callBack);
        Properties settings = new Properties();
        try (InputStream in = activity.getAssets().open(CONFIG_FILE)) {
            settings.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            LogUtil.e("read " + CONFIG_FILE + " failed: " + e);
            SDKHelper.initFail();
            return;
        }
        DYBGWSDK.getInstance().initSDK(activity, new SDKConfigData(settings));
    }

    public static void onCreate(Bundle bundle) {
        SDKDYB.getInstance().onCreate(bundle);
    }

    public static void setData(Activity activity, SubmitExtraDataParams params, GameSetDataBack callBack) {
        SDKHelper.setSetDataBack(callBack);
        DYBGWSDK.getInstance().setData(activity, params);
    }

    /**
     * callBack.doSwitch() runs when the account is logged out.
     */
    public static void switchListener(Activity activity, SDKSwitchCallBack callBack) {
        SDKHelper.setSwitchCallBack(callBack);
    }

    public static void checkWxAuth(GameCheckWxAuthCallBack callBack) {
        SDKHelper.setCheckWxAuthCallBack(callBack);
        DYBGWSDK.getInstance().checkWxAuth();
    }
}
