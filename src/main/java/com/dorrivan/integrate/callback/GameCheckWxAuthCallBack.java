/*
 * onSuccess gets the WeChat profile, while onFailed gets no reason at all.
 */
package com.dorrivan.integrate.callback;

import com.dorrivan.integrate.bean.WxUserInfo;

/**
 * Result of DYBSDK.checkWxAuth.
 */
public interface GameCheckWxAuthCallBack {
    void onSuccess(WxUserInfo wxUserInfo);

    void onFailed();
}
