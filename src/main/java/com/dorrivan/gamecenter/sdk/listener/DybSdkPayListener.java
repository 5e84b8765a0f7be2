/*
 * Success comes only after both order creation and payment query succeed.
 */
package com.dorrivan.gamecenter.sdk.listener;

/**
 * 支付结果
 */
public interface DybSdkPayListener {
    void onSuccess();

    void onFailed(String message);
}
