/*
 * Persists accounts on the device: a Gson list of all accounts and, under a second key, the
 * current login account that DybSdkMatrix logs in with. Every read and write goes through the
 * activity kept by DybSdkMatrix, so init must have run.
 */
package com.dorrivan.gamecenter.sdk.utils;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dorrivan.gamecenter.sdk.bean.UserInfo;
import com.dorrivan.gamecenter.sdk.matrix.DybSdkMatrix;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地保存的账号列表和当前登录账号（SharedPreferences，Gson JSON）
 */
public class UserAccountUtil {
    private static final String PREFS_NAME = "dyb_user_account";
    private static final String KEY_ACCOUNTS = "accounts";
    private static final String KEY_LOGIN_ACCOUNT = "login_account";

    /**
     * Adds the account, replacing a saved one with the same name, and makes it the login account.
     */
    public static void addAccount(UserInfo info) {
        Gson gson = new Gson();
        List<UserInfo> accounts = new ArrayList<>();
        String json = getPrefs().getString(KEY_ACCOUNTS, null);
        if (json != null) {
            // Parsed with a TypeToken, so the list holds UserInfo objects rather than Gson's
            // generic maps.
            accounts = gson.fromJson(json, new TypeToken<List<UserInfo>>() {
            }.getType());
        }
        // Walks backwards, so removing index i does not shift entries still to be checked. Every
        // entry with the same name is removed, then the new one is appended last.
        for (int i = accounts.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(accounts.get(i).getName(), info.getName())) {
                accounts.remove(i);
            }
        }
        accounts.add(info);
        getPrefs().edit().putString(KEY_ACCOUNTS, gson.toJson(accounts)).apply();
        // Both writes use apply, so they reach disk asynchronously but are visible at once to
        // later reads in this process.
        setLoginAccount(info);
    }

    /**
     * null when no account has logged in on this device.
     */
    public static UserInfo getLoginAccount() {
        String json = getPrefs().getString(KEY_LOGIN_ACCOUNT, null);
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json, UserInfo.class);
    }

    public static void setLoginAccount(UserInfo info) {
        getPrefs().edit().putString(KEY_LOGIN_ACCOUNT, new Gson().toJson(info)).apply();
    }

    private static SharedPreferences getPrefs() {
        return DybSdkMatrix.getActivity().getSharedPreferences(PREFS_NAME, 0);
    }
}
