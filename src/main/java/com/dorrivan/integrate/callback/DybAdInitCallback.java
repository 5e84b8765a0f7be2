/*
 * Ad init outcome: success, or failure with a message text.
 */
package com.dorrivan.integrate.callback;

/**
 * Result of DYBAdComponent.init.
 */
public interface DybAdInitCallback {
    void onSuccess();

    void onFail(String message);
}
