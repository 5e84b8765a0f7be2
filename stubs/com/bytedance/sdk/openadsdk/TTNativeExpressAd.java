// Stand-in for the ad SDK's TTNativeExpressAd (interstitial): render() reports the rendered view at
// the slot's express size; showing it runs onAdShow then onAdDismiss. All posted to the main looper.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

public class TTNativeExpressAd {
    private static final int INTERACTION_TYPE = 2;

    private final AdSlot mSlot;
    private final TextView mView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AdInteractionListener mListener;

    TTNativeExpressAd(Context context, AdSlot slot) {
        mSlot = slot;
        mView = new TextView(context);
        mView.setText("Ad " + slot.codeId);
    }

    public interface AdInteractionListener {
        void onAdDismiss();

        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public void setExpressInteractionListener(AdInteractionListener listener) {
        mListener = listener;
    }

    public void render() {
        mHandler.post(() -> mListener.onRenderSuccess(mView, mSlot.expressWidth, mSlot.expressHeight));
    }

    /**
     * Ignores the activity and posts onAdDismiss right after onAdShow, while the real SDK shows
     * the ad there and dismisses on the user's close.
     */
    public void showInteractionExpressAd(Activity activity) {
        mHandler.post(() -> {
            mListener.onAdShow(mView, INTERACTION_TYPE);
            mListener.onAdDismiss();
        });
    }
}
