// Stand-in for the ad SDK's TTBannerAd: a plain view showing the slot's code id. onAdShow comes when
// the view is on screen, onAdClicked on a tap, the dislike choice on a long press.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

public class TTBannerAd {
    /** Interaction type reported with show and click: the ad opens a landing page. */
    private static final int INTERACTION_TYPE = 2;

    private final TextView mView;
    private int mSlideIntervalTime;

    TTBannerAd(Context context, AdSlot slot) {
        mView = new TextView(context);
        mView.setText("Ad " + slot.codeId);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }

    public View getBannerView() {
        return mView;
    }

    public void setSlideIntervalTime(int intervalTime) {
        mSlideIntervalTime = intervalTime;
    }

    public void setBannerInteractionListener(AdInteractionListener listener) {
        final Handler handler = new Handler(Looper.getMainLooper());
        if (mView.isAttachedToWindow()) {
            handler.post(() -> listener.onAdShow(mView, INTERACTION_TYPE));
        }
        mView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                handler.post(() -> listener.onAdShow(v, INTERACTION_TYPE));
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        mView.setOnClickListener(v -> listener.onAdClicked(v, INTERACTION_TYPE));
    }

    public void setShowDislikeIcon(TTAdDislike.DislikeInteractionCallback callback) {
        mView.setOnLongClickListener(v -> {
            callback.onSelected(0, "不感兴趣");
            return true;
        });
    }
}
