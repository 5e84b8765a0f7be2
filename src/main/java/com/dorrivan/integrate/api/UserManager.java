package com.dorrivan.integrate.api;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.dorrivan.integrate.bean.LoginResult;
import com.dorrivan.integrate.helper.SDKHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the platform's login and hands it to the game. Remembers which accounts have logged in on
 * this device, so isRegister() can tell a new account.
 */
public class UserManager {
    private static final String PREFS_NAME = "dyb_integrate_users";

    private static UserManager instance;

    private boolean isRegister;

    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    /**
     * tokenJson is {"user_id": <long>, "tokens": <token>}.
     */
    public void login(String tokenJson, Activity activity) throws JSONException {
        JSONObject object = new JSONObject(tokenJson);
        long userId = object.getLong("user_id");
        String token = object.getString("tokens");

        // 记录在本设备登录过的账号
        SharedPreferences prefs = activity.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String key = String.valueOf(userId);
        isRegister = !prefs.contains(key);
        prefs.edit().putBoolean(key, true).apply();

        SDKHelper.loginSuccess(new LoginResult(userId, token));
    }

    /**
     * True when the account of the last login had never logged in on this device before.
     */
    public boolean isRegister() {
        return isRegister;
    }
}
