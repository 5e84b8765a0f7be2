// Stand-in for the ad SDK's TTRewardVideoAd: showing it plays the whole video at once, posted to
// the main looper: onAdShow, onVideoComplete, onRewardVerify (the slot's reward), onAdClose.
// After a test's closeNextBeforeEnd() the player closes the next one early: onAdShow,
// onSkippedVideo, onAdClose.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TTRewardVideoAd {
    private static boolean sCloseNextBeforeEnd;

    private final AdSlot mSlot;
    private RewardAdInteractionListener mListener;

    public static void closeNextBeforeEnd() {
        sCloseNextBeforeEnd = true;
    }

    TTRewardVideoAd(AdSlot slot) {
        mSlot = slot;
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);

        void onSkippedVideo();
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        boolean closedEarly = sCloseNextBeforeEnd;
        sCloseNextBeforeEnd = false;
        new Handler(Looper.getMainLooper()).post(() -> {
            mListener.onAdShow();
            if (closedEarly) {
                mListener.onSkippedVideo();
            } else {
                mListener.onVideoComplete();
                mListener.onRewardVerify(true, mSlot.rewardAmount, mSlot.rewardName);
            }
            mListener.onAdClose();
        });
    }
}
