package com.dorrivan.integrate.callback;

/**
 * Events of a banner ad shown by DYBAdComponent.showBannerAd.
 */
public interface DybBannerAdCallback {
    void onAdShow();

    void onAdFailed(String message);

    void onAdClosed(int code);

    void onAdClicked();
}
