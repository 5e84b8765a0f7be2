package com.dorrivan.integrate.adapter;

import android.app.Activity;

import com.dorrivan.integrate.callback.DybAdInitCallback;
import com.dorrivan.integrate.callback.DybBannerAdCallback;
import com.dorrivan.integrate.callback.DybInsertAdCallback;
import com.dorrivan.integrate.callback.DybVideoAdCallback;

/**
 * An ad network behind DYBAdComponent.
 */
public abstract class DYBAdAdapter {

    /**
     * The activity is given again to init, which keeps it.
     */
    public DYBAdAdapter(Activity activity) {
    }

    public abstract void init(Activity activity, DybAdInitCallback callback);

    /**
     * adCode picks one of the configured video ids (1-based).
     */
    public abstract void showVideoAd(Activity activity, int adCode, DybVideoAdCallback callback);

    public abstract void showVideoAd(Activity activity, DybVideoAdCallback callback);

    public abstract void showBannerAd(Activity activity, DybBannerAdCallback callback);

    public abstract void showInsertAd(Activity activity, DybInsertAdCallback callback);

    /**
     * The game activity is destroyed: release what the ads hold of it.
     */
    public void onDestroy() {
    }
}
