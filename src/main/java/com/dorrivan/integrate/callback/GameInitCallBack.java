package com.dorrivan.integrate.callback;

/**
 * Result of DYBSDK.initSDK.
 */
public interface GameInitCallBack {
    void initSuccess();

    void initFail();
}
