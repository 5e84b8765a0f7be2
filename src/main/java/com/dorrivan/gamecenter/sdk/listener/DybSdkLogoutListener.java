/*
 * Registered through DybSdkMatrix.onLogout and kept in DybListenerManager.
 */
package com.dorrivan.gamecenter.sdk.listener;

/**
 * 账号退出（如红包页面切换账号）
 */
public interface DybSdkLogoutListener {
    void onLogout();
}
