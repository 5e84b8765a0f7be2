package com.dorrivan.integrate.callback;

/**
 * Events of an interstitial ad shown by DYBAdComponent.showInsertAd.
 */
public interface DybInsertAdCallback {
    void onAdShow();

    void onAdFailed(String message);

    void onAdClosed(int code);

    void onAdClicked();
}
