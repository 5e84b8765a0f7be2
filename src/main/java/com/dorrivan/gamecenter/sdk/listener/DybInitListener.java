/*
 * Callback for SDK init: success, or failure with a message.
 */
package com.dorrivan.gamecenter.sdk.listener;

/**
 * SDK初始化结果
 */
public interface DybInitListener {
    void onSuccess();

    void onFailed(String message);
}
