/*
 * Set by DybSdkMatrix.wxAuth; each new auth request replaces the stored listener.
 */
package com.dorrivan.gamecenter.sdk.listener;

import com.dorrivan.gamecenter.sdk.envelopes.wx.DybWxUserInfo;

/**
 * 游戏发起的微信授权结果
 */
public interface DybWxAuthListener {
    void onSuccess(DybWxUserInfo info);

    void onFailed(String message);
}
