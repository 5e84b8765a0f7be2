package com.dorrivan.gamecenter.sdk.utils;

import android.app.Activity;

import com.dorrivan.gamecenter.sdk.matrix.DybSdkMatrix;

/**
 * Finds the app's resources by name, in the package of the activity kept by DybSdkMatrix.
 * A name that does not exist gives 0.
 */
public class ResourceUtil {

    public static int getId(String name) {
        return getIdentifier(name, "id");
    }

    public static int getLayout(String name) {
        return getIdentifier(name, "layout");
    }

    public static int getString(String name) {
        return getIdentifier(name, "string");
    }

    /**
     * 格式化后的字符串, e.g. "dyb_money" with "1.00".
     */
    public static String getString(String name, Object... args) {
        return DybSdkMatrix.getActivity().getString(getString(name), args);
    }

    public static int getColor(String name) {
        return getIdentifier(name, "color");
    }

    public static int getStyle(String name) {
        return getIdentifier(name, "style");
    }

    public static int getdrawable(String name) {
        return getIdentifier(name, "drawable");
    }

    private static int getIdentifier(String name, String type) {
        Activity activity = DybSdkMatrix.getActivity();
        return activity.getResources().getIdentifier(name, type, activity.getPackageName());
    }
}
