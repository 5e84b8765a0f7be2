/*
 * Reads ad ids from the DYBGWSDK singleton, starts TTAdSdk on the UI thread, and then loads and
 * shows three ad kinds: a bottom banner, an interstitial express ad and a reward video. Each ad's
 * SDK events are passed on to the matching Dyb callback. init must run first, because it fills the
 * id fields and creates mTtAdNative, and every show method returns silently until isInited is set.
 * The banner lives in its own window added through WindowManager, which is removed again on the
 * next banner request and in onDestroy. The video id may be a '#'-separated list, from which the
 * adCode overload picks one entry.
 */
package com.dorrivan.integrate;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dorrivan.integrate.adapter.DYBAdAdapter;
import com.dorrivan.integrate.callback.DybAdInitCallback;
import com.dorrivan.integrate.callback.DybBannerAdCallback;
import com.dorrivan.integrate.callback.DybInsertAdCallback;
import com.dorrivan.integrate.callback.DybVideoAdCallback;
import com.dorrivan.integrate.sdk.DYBGWSDK;
import com.dorrivan.integrate.util.DeviceUtil;

import java.util.HashMap;
import java.util.List;

/**
 * Adapter whose ids and SDK handles are filled by init and then read by the show methods, so one
 * instance serves every later ad request.
 */
public class DYBGWCAd extends DYBAdAdapter {

    private String mAppId;
    private Activity mActivity;
    private TTAdNative mTtAdNative;
    private TTAdManager mTtAdManager;
    /**
     * Guards every show method; it is set only after the SDK and ad loader exist, so mTtAdNative
     * is never read while still null.
     */
    private boolean isInited = false;

    /**
     * Banner container placed as a separate window; it is replaced on each showBannerAd call and
     * its window stays attached until the next call or onDestroy.
     */
    private RelativeLayout mBannerView;
    /**
     * Kept from the call that added the banner window, so the same manager can remove that view
     * later.
     */
    private WindowManager mWindowManager;
    private String mBannerId;

    private String mInsertId;
    private TTNativeExpressAd mTtNativeExpressAd;

    private String mVideoId;
    /**
     * Every entry of the split video_id value; mVideoId holds the entry currently in use.
     */
    private String[] mVideoAdParams;
    private TTRewardVideoAd mttRewardVideoAd;

    public DYBGWCAd(Activity activity) {
        super(activity);
    }


    /**
     * If the params map is missing or app_id is empty, the SDK is never started, isInited stays
     * false and the callback is never called, so every later show call does nothing.
     */
    @Override
    public void init(final Activity context, DybAdInitCallback callback) {
        mActivity = context;
        HashMap<String, String> adParams = DYBGWSDK.getInstance().getAdParams();
        if (adParams != null) {
            mAppId = adParams.get("app_id");
            mBannerId = adParams.get("banner_id");
            mInsertId = adParams.get("insert_id");
            String videoId = adParams.get("video_id");
            // Example: "a#b#c" splits to [a, b, c] and mVideoId starts as "a"; a plain "a" gives a
            // one-element array and mVideoId is the whole string.
            if (!TextUtils.isEmpty(videoId)) {
                mVideoAdParams = videoId.split("#");
                if (mVideoAdParams.length <= 1) {
                    mVideoId = videoId;
                } else {
                    mVideoId = mVideoAdParams[0];
                }
            }
            if (!TextUtils.isEmpty(mAppId)) {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Builds the SDK configuration from the app id and the app's name; SDK
                        // init and loader creation all happen on the UI thread, together with the
                        // flag and callback below.
                        TTAdSdk.init(context, new TTAdConfig.Builder()
                                .appId(mAppId)
                                .useTextureView(true)
                                .appName(DeviceUtil.getAppName(context))
                                .titleBarTheme(1)
                                .allowShowNotify(false)
                                .allowShowPageWhenScreenLock(false)
                                .directDownloadNetworkType(4, 3)
                                .supportMultiProcess(false)
                                .build());
                        mTtAdManager = TTAdSdk.getAdManager();
                        mTtAdNative = mTtAdManager.createAdNative(context);
                        // The flag becomes true only inside this UI-thread runnable. Show calls
                        // made before it has run return silently. The callback runs on the UI
                        // thread after TTAdSdk.init and after the ad manager and native loader
                        // are fetched, so it may show an ad at once.
                        isInited = true;
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });
            }
        }
    }

    /**
     * adCode is a 1-based index into the '#'-separated video ids. The choice is stored in
     * mVideoId, so later calls to the two-argument overload reuse the last pick.
     */
    @Override
    public void showVideoAd(Activity activity, int adCode, DybVideoAdCallback callback) {
        if (mVideoAdParams != null && mVideoAdParams.length > 0) {
            int paramIndex = adCode;
            // 位置超出范围时使用第一个视频id
            if (paramIndex < 1 || paramIndex > mVideoAdParams.length) {
                paramIndex = 1;
            }
            mVideoId = mVideoAdParams[paramIndex - 1];
        }
        // When no video_id was configured, mVideoId stays empty and the call below returns without
        // loading anything.
        showVideoAd(activity, callback);
    }

    @Override
    public void showBannerAd(Activity activity, DybBannerAdCallback callback) {
        // No callback is invoked on this early return, so callers get no failure event before init
        // or without a banner id.
        if (!isInited || TextUtils.isEmpty(mBannerId)) {
            return;
        }
        //初始化banner view
        if (mBannerView != null && mBannerView.getParent() != null) {
            mWindowManager.removeView(mBannerView);
        }
        mBannerView = new RelativeLayout(activity);
        // A fresh LayoutParams defaults to an application-level window; it wraps its content and
        // sits at the bottom centre of the screen.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER | Gravity.BOTTOM;
        // Not focusable, so key events and focus stay with the activity window under the banner.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        mWindowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        mWindowManager.addView(mBannerView, params);
        // Hidden until an ad view arrives, so an empty container is never drawn.
        mBannerView.setVisibility(View.GONE);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(mBannerId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(600, 600)// 内容广告
                        .build();
                mTtAdNative.loadBannerAd(adSlot, new TTAdNative.BannerAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        // A load failure clears and hides the container but leaves its window
                        // attached.
                        mBannerView.removeAllViews();
                        mBannerView.setVisibility(View.GONE);
                        if (callback != null) {
                            callback.onAdFailed(message);
                        }
                        System.out.println("banner ad error " + code + "_" + message);
                    }

                    @Override
                    public void onBannerAdLoad(TTBannerAd ad) {
                        if (ad == null) {
                            return;
                        }
                        View bannerView = ad.getBannerView();
                        if (bannerView == null) {
                            return;
                        }
                        // 30 * 1000 ms gives a 30-second rotation between banner creatives.
                        ad.setSlideIntervalTime(30 * 1000);
                        // Clears any earlier banner view so the container only ever holds the
                        // newest one.
                        mBannerView.removeAllViews();
                        mBannerView.setVisibility(View.VISIBLE);
                        mBannerView.addView(bannerView);
                        ad.setBannerInteractionListener(new TTBannerAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked(View view, int type) {
                                System.out.println("banner ad clicked " + type);
                                if (callback != null) {
                                    callback.onAdClicked();
                                }
                            }

                            @Override
                            public void onAdShow(View view, int type) {
                                System.out.println("ad show " + view + type);
                                if (callback != null) {
                                    callback.onAdShow();
                                }
                            }
                        });
                        //设置广告的不喜欢提示操作
                        ad.setShowDislikeIcon(new TTAdDislike.DislikeInteractionCallback() {
                            @Override
                            public void onSelected(int position, String s) {
                                System.out.println("ad onAdClosed " + position + s);
                                // Choosing a dislike reason hides the banner and reports it
                                // closed; cancelling the dislike dialog leaves the banner showing.
                                mBannerView.removeAllViews();
                                mBannerView.setVisibility(View.GONE);
                                if (callback != null) {
                                    callback.onAdClosed(1);

                                }
                            }

                            @Override
                            public void onCancel() {
                                System.out.println("ad onCancel ");
                            }
                        });
                    }

                });
            }
        });
    }


    @Override
    public void showInsertAd(Activity activity, DybInsertAdCallback callback) {
        // As with the banner, no callback fires when this returns early.
        if (!isInited || TextUtils.isEmpty(mInsertId)) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Requests one express interstitial; the size values are passed to the SDK as
                // given.
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(mInsertId)
                        .setSupportDeepLink(true)
                        .setAdCount(1)
                        .setExpressViewAcceptedSize(300, 0)
                        .setImageAcceptedSize(640, 320)
                        .build();
                mTtAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        System.out.println("insert ad fail: " + message);
                        if (callback != null) {
                            callback.onAdFailed(message);

                        }
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                        // Takes the first returned ad and keeps it in a field so the render
                        // listener can show it once rendering finishes.
                        mTtNativeExpressAd = list.get(0);
                        mTtNativeExpressAd.render();

                        mTtNativeExpressAd.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
                            @Override
                            public void onAdDismiss() {
                                if (callback != null) {
                                    callback.onAdClosed(1);

                                }
                            }

                            @Override
                            public void onAdClicked(View view, int type) {
                                if (callback != null) {
                                    callback.onAdClicked();
                                }
                            }

                            @Override
                            public void onAdShow(View view, int type) {
                                System.out.println("insert ad onAdShow");
                                if (callback != null) {
                                    callback.onAdShow();
                                }
                            }

                            @Override
                            public void onRenderFail(View view, String msg, int code) {
                                System.out.println("insert ad fail: " + msg);
                                if (callback != null) {
                                    callback.onAdFailed(msg);
                                }
                            }

                            @Override
                            public void onRenderSuccess(View view, float width,
                                                        float height) {
                                System.out.println("insert ad onRenderSuccess: " +
                                        width + "_" + height);
                                // The ad is shown only after rendering succeeds, on the activity
                                // passed to showInsertAd.
                                mTtNativeExpressAd.showInteractionExpressAd(activity);
                            }
                        });
                    }
                });
            }
        });
    }


    @Override
    public void showVideoAd(final Activity activity, final DybVideoAdCallback callback) {
        // mVideoId may have been changed by the adCode overload before this check runs.
        if (!isInited || TextUtils.isEmpty(mVideoId)) {
            return;
        }
        System.out.println("穿山甲视频id： " + mVideoId);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Reward name and amount, user id and media extra are fixed here rather than taken
                // from the caller.
                AdSlot adSlot = new AdSlot.Builder()
                        .setCodeId(mVideoId)
                        .setSupportDeepLink(true)
                        .setAdCount(2)
                        .setImageAcceptedSize(1080, 1920)
                        .setRewardName("金币") //奖励的名称
                        .setRewardAmount(3)  //奖励的数量
                        .setUserID("")//用户id
                        .setOrientation(2)//设置期望视频播放的方向
                        .setMediaExtra("") //用户透传的信息
                        .build();
                //请求广告，对请求回调的广告作渲染处理
                mTtAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        System.out.println("video loadfail " + code + "_" + message);
                        if (callback != null) {
                            // The caller gets a fixed user-facing message; the SDK's code and
                            // message are only printed.
                            callback.onAdFailed("广告获取失败,请稍后重试");
                        }
                    }

                    @Override
                    public void onRewardVideoCached() {
                        // Only logged; showing does not wait for the cache event and starts as
                        // soon as the ad object arrives.
                        System.out.println("video cached");
                    }

                    //视频广告素材加载到之后，就会执行该回调
                    @Override
                    public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                        System.out.println("video loaded");
                        // Kept in a field so the listener set below and the show call act on the
                        // same loaded ad.
                        mttRewardVideoAd = ttRewardVideoAd;
                        mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                            @Override
                            public void onAdShow() {
                                System.out.println("video onAdShow");
                                if (callback != null) {
                                    callback.onAdShow();
                                }
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                System.out.println("video onAdVideoBarClick");
                                if (callback != null) {
                                    callback.onAdClicked();

                                }
                            }

                            @Override
                            public void onAdClose() {
                                System.out.println("video onAdClose");
                                if (callback != null) {
                                    callback.onAdClosed(1);

                                }
                            }

                            @Override
                            public void onVideoComplete() {
                                System.out.println("video onVideoComplete");
                                if (callback != null) {
                                    // Completion is reported when playback ends. onRewardVerify
                                    // only logs and a skipped video forwards nothing, so the
                                    // caller's completion signal does not depend on reward
                                    // verification.
                                    callback.onAdComplete();

                                }
                            }

                            @Override
                            public void onVideoError() {
                                System.out.println("video onVideoError");
                                if (callback != null) {
                                    callback.onAdFailed("广告播放失败,请稍后重试");

                                }
                            }

                            @Override
                            public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                                System.out.println("video onRewardVerify " + rewardAmount + "_" + rewardName);
                            }

                            @Override
                            public void onSkippedVideo() {
                            }
                        });
                        if (mttRewardVideoAd != null) {
                            System.out.println("video showRewardVideoAd");
                            // Shown at once on the activity that requested it, so each call to
                            // showVideoAd loads and plays a new ad.
                            mttRewardVideoAd.showRewardVideoAd(activity);
                        }
                    }
                });
            }
        });
    }

    /**
     * Only the banner window is removed here; the interstitial and reward ads held in fields are
     * left as they are.
     */
    @Override
    public void onDestroy() {
        // The banner's window was added to the activity's window manager and goes with it.
        if (mBannerView != null && mBannerView.getParent() != null) {
            mWindowManager.removeView(mBannerView);
        }
    }

    /**
     * The toast is built with mActivity from init; the activity argument only supplies the UI
     * thread, and a null activity shows nothing.
     */
    private void showToast(Activity activity, final String msg) {
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
