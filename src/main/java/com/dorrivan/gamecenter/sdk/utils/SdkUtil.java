/*
 * Small static helpers: fen-to-yuan text, account and password checks, screen orientation, the
 * Android id and short toasts.
 */
package com.dorrivan.gamecenter.sdk.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;
import android.widget.Toast;

import com.dorrivan.gamecenter.sdk.matrix.DybSdkMatrix;

import java.math.BigDecimal;

public class SdkUtil {

    /**
     * 分转元，两位小数: 250 -> "2.50", 0 -> "0.00".
     */
    public static String fen2yuan(int fen) {
        // valueOf(fen, 2) treats fen as the unscaled value with scale 2, and toPlainString keeps
        // both decimals with no exponent; a negative such as -5 gives "-0.05".
        return BigDecimal.valueOf(fen, 2).toPlainString();
    }

    /**
     * 钱包明细中的金额，与 fen2yuan 同一格式
     */
    public static String fen2yuanFormat(int fen) {
        return fen2yuan(fen);
    }

    public static String getAndroidId() {
        // Uses the activity kept by DybSdkMatrix, so it is valid only after init.
        return Settings.Secure.getString(DybSdkMatrix.getActivity().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 账号：6-16位字母或数字，以字母开头
     */
    public static boolean isAccount(String account) {
        // matches must cover the whole string: a letter plus 5 to 15 more characters gives 6 to 16
        // in total, so "a12345" passes and "1abcde" fails.
        return account.matches("[a-zA-Z][a-zA-Z0-9]{5,15}");
    }

    /**
     * 密码：6-16位字母或数字
     */
    public static boolean isPassWord(String pwd) {
        return pwd.matches("[a-zA-Z0-9]{6,16}");
    }

    public static boolean isScreenLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void toast(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }
}
