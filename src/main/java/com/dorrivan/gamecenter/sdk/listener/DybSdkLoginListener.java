package com.dorrivan.gamecenter.sdk.listener;

/**
 * 登录结果
 */
public interface DybSdkLoginListener {
    /**
     * isFirstLogin is true when the account was just registered as a guest.
     */
    void onSuccess(long userId, String userToken, boolean isFirstLogin);

    void onFailed(String message);
}
