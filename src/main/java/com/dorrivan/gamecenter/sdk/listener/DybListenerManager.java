/*
 * Lazily created singleton that holds two game callbacks, logout and WeChat auth. Each setter
 * replaces the previous listener, and each getter returns null until one is set.
 */
package com.dorrivan.gamecenter.sdk.listener;

/**
 * Holds the listeners the game set through DybSdkMatrix, for the classes that report to them
 * later (PersonCenterView, DybWxApi).
 */
public class DybListenerManager {
    private static DybListenerManager instance;

    private DybSdkLogoutListener logoutListener;
    private DybWxAuthListener wxAuthListener;

    private DybListenerManager() {
    }

    public static DybListenerManager getInstance() {
        // Created on the first call, and later calls return the same object, so every caller
        // shares the two stored listeners.
        if (instance == null) {
            instance = new DybListenerManager();
        }
        return instance;
    }

    public DybSdkLogoutListener getLogoutListener() {
        return logoutListener;
    }

    public void setLogoutListener(DybSdkLogoutListener logoutListener) {
        this.logoutListener = logoutListener;
    }

    public DybWxAuthListener getWxAuthListener() {
        return wxAuthListener;
    }

    public void setWxAuthListener(DybWxAuthListener wxAuthListener) {
        this.wxAuthListener = wxAuthListener;
    }
}
