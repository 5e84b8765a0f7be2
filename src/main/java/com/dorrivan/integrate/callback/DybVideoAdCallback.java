package com.dorrivan.integrate.callback;

/**
 * Events of a reward video ad shown by DYBAdComponent.showVideoAd.
 */
public interface DybVideoAdCallback {
    void onAdShow();

    void onAdFailed(String message);

    void onAdClosed(int code);

    void onAdClicked();

    void onAdComplete();
}
