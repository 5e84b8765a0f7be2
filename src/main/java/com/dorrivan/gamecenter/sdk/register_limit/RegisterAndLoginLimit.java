package com.dorrivan.gamecenter.sdk.register_limit;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 注册频率限制: at most MAX_TIMES registrations within PERIOD on this device. The times are kept
 * in SharedPreferences, one comma-separated list of millis per operation type.
 */
public class RegisterAndLoginLimit {
    private static final String PREFS_NAME = "dyb_register_limit";
    private static final String KEY_TIMES = "operation_times_";
    /** 注册 **/
    private static final int TYPE_REGISTER = 0;
    private static final int MAX_TIMES = 3;
    /** 10 分钟 **/
    private static final long PERIOD = 10 * 60 * 1000;

    private static RegisterAndLoginLimit instance;

    private RegisterAndLoginLimit() {
    }

    public static RegisterAndLoginLimit getInstance() {
        if (instance == null) {
            instance = new RegisterAndLoginLimit();
        }
        return instance;
    }

    /**
     * false when MAX_TIMES registrations were recorded within the last PERIOD.
     */
    public boolean canContinue(Context context) {
        return recentTimes(context, TYPE_REGISTER).size() < MAX_TIMES;
    }

    /**
     * Records one operation of the type (0: register) at the current time.
     */
    public void saveCurrentOperationTime(Context context, int type) {
        List<String> times = recentTimes(context, type);
        times.add(String.valueOf(System.currentTimeMillis()));
        getPrefs(context).edit().putString(KEY_TIMES + type, TextUtils.join(",", times)).apply();
    }

    // 仅保留 PERIOD 之内的记录
    private List<String> recentTimes(Context context, int type) {
        List<String> times = new ArrayList<>();
        String saved = getPrefs(context).getString(KEY_TIMES + type, "");
        long now = System.currentTimeMillis();
        for (String time : TextUtils.split(saved, ",")) {
            if (now - Long.parseLong(time) < PERIOD) {
                times.add(time);
            }
        }
        return times;
    }

    private SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
