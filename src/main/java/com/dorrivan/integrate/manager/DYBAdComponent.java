package com.dorrivan.integrate.manager;

import android.app.Activity;

import com.dorrivan.integrate.DYBGWCAd;
import com.dorrivan.integrate.adapter.DYBAdAdapter;
import com.dorrivan.integrate.callback.DybAdInitCallback;
import com.dorrivan.integrate.callback.DybBannerAdCallback;
import com.dorrivan.integrate.callback.DybInsertAdCallback;
import com.dorrivan.integrate.callback.DybVideoAdCallback;

/**
 * The game's entry to ads: hands each call on to the ad adapter made by init.
 */
public class DYBAdComponent {
    private static DYBAdComponent instance;

    private DYBAdAdapter mAdapter;

    public static DYBAdComponent getInstance() {
        if (instance == null) {
            instance = new DYBAdComponent();
        }
        return instance;
    }

    /**
     * Must run before the show methods.
     */
    public void init(Activity activity, DybAdInitCallback callback) {
        mAdapter = new DYBGWCAd(activity);
        mAdapter.init(activity, callback);
    }

    public void showBannerAd(Activity activity, DybBannerAdCallback callback) {
        mAdapter.showBannerAd(activity, callback);
    }

    public void showVideoAd(Activity activity, DybVideoAdCallback callback) {
        mAdapter.showVideoAd(activity, callback);
    }

    public void showInsertAd(Activity activity, DybInsertAdCallback callback) {
        mAdapter.showInsertAd(activity, callback);
    }

    /**
     * The game activity is destroyed; nothing to release before init.
     */
    public void onDestroy() {
        if (mAdapter != null) {
            mAdapter.onDestroy();
        }
    }
}
