/*
 * Keeps one shared manager that adds the red-envelope floating view to an activity's content. It
 * does this only when DybCommonInfo enables it, and never adds more than one view at a time.
 * Hiding makes the view invisible and drops the reference, so the next show call builds a new
 * view.
 */
package com.dorrivan.gamecenter.sdk.envelopes;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dorrivan.gamecenter.sdk.bean.DybCommonInfo;
import com.dorrivan.gamecenter.sdk.envelopes.view.EnvFloatWindowView;
import com.dorrivan.gamecenter.sdk.utils.LogUtil;
import com.dorrivan.gamecenter.sdk.utils.SdkUtil;

public class EnvManager {
    private static EnvManager manager;

    private EnvFloatWindowView floatWindowView;

    private EnvManager() {
    }

    public static EnvManager getInstance() {
        if (manager == null) {
            manager = new EnvManager();
        }
        return manager;
    }

    /**
     * When the config flag is off, it shows a toast and stops. While a view is held, further calls
     * only log a message, even if they pass a different activity.
     */
    public void showFloatWindow(Activity activity) {

        // 配置中有控制开关，则继续
        if (!DybCommonInfo.getCommonInfo().isShowEnvelopesFloatWindow()) {
            SdkUtil.toast(activity, "请配置红包参数");
            return;
        }

        if (floatWindowView == null) {
            ViewGroup.MarginLayoutParams params =
                    new ViewGroup.MarginLayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);

            floatWindowView = new EnvFloatWindowView(activity);
            activity.addContentView(floatWindowView, params);
        } else {
            LogUtil.i("floatWindowView 已经显示");
        }
    }

    public void hindFloatWindow() {
        if (floatWindowView != null) {
            // The view is set to GONE but stays in the activity's layout. Clearing the field below
            // lets the next showFloatWindow call add a fresh view.
            floatWindowView.setVisibility(View.GONE);
            floatWindowView = null;
        }
    }

    public EnvFloatWindowView getFloatWindowView() {
        return floatWindowView;
    }

}
