// Stand-in for the ad SDK's TTAdNative: loads banner, interstitial (express) and reward video ads.
// A slot with a code id after TTAdSdk.init with an app id gets an ad; otherwise onError. Results
// are posted to the main looper, as the real SDK delivers them.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class TTAdNative {
    static final int ERROR_NOT_INIT = 4000;
    static final int ERROR_NO_CODE_ID = 4001;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        mContext = context;
    }

    public interface BannerAdListener {
        void onError(int code, String message);

        void onBannerAdLoad(TTBannerAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public void loadBannerAd(AdSlot slot, BannerAdListener listener) {
        if (!reportError(slot, listener::onError)) {
            mHandler.post(() -> listener.onBannerAdLoad(new TTBannerAd(mContext, slot)));
        }
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        if (!reportError(slot, listener::onError)) {
            mHandler.post(() -> {
                List<TTNativeExpressAd> ads = new ArrayList<>();
                for (int i = 0; i < slot.adCount; i++) {
                    ads.add(new TTNativeExpressAd(mContext, slot));
                }
                listener.onNativeExpressAdLoad(ads);
            });
        }
    }

    public void loadRewardVideoAd(AdSlot slot, RewardVideoAdListener listener) {
        if (!reportError(slot, listener::onError)) {
            mHandler.post(() -> listener.onRewardVideoAdLoad(new TTRewardVideoAd(slot)));
            mHandler.post(listener::onRewardVideoCached);
        }
    }

    private interface ErrorReceiver {
        void onError(int code, String message);
    }

    /** Posts onError and returns true when the SDK has no app id yet or the slot has no code id. */
    private boolean reportError(AdSlot slot, ErrorReceiver receiver) {
        TTAdConfig config = TTAdSdk.getConfig();
        if (config == null || TextUtils.isEmpty(config.appId)) {
            mHandler.post(() -> receiver.onError(ERROR_NOT_INIT, "TTAdSdk is not initialised with an app id"));
            return true;
        }
        if (TextUtils.isEmpty(slot.codeId)) {
            mHandler.post(() -> receiver.onError(ERROR_NO_CODE_ID, "the ad slot has no code id"));
            return true;
        }
        return false;
    }
}
