/*
 * Static helpers that each show the same tip popup, with a different message resource, below a
 * given anchor view. The four public methods differ only in the string name they pass to showTips.
 */
package com.dorrivan.gamecenter.sdk.envelopes.dlg;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrivan.gamecenter.sdk.utils.ResourceUtil;

/**
 * Tip windows of the person center: a message, a confirm button that hands the window to the
 * listener (the listener dismisses it if it wants to), and a cancel button that dismisses it.
 */
public class EnvTipsDlgBuilder {

    /**
     * The private constructor means the class is used only through its static methods.
     */
    private EnvTipsDlgBuilder() {
    }

    //切换账号
    public static void showSwitchAccountDlg(Context context, View anchor, OnDialogClickListener listener) {
        showTips(context, anchor, "dyb_tips_switch_account", listener);
    }

    //绑定微信后才能提现
    public static void showBindingWxDlg(Context context, View anchor, OnDialogClickListener listener) {
        showTips(context, anchor, "dyb_tips_binding_wx", listener);
    }

    //打开微信授权
    public static void showOpenWxDlg(Context context, View anchor, OnDialogClickListener listener) {
        showTips(context, anchor, "dyb_tips_open_wx", listener);
    }

    //打开QQ联系客服
    public static void showOpenQqDlg(Context context, View anchor, OnDialogClickListener listener) {
        showTips(context, anchor, "dyb_tips_open_qq", listener);
    }

    /**
     * msgName is the name of a string resource, looked up through ResourceUtil each time a tip is
     * shown.
     */
    private static void showTips(Context context, View anchor, String msgName, final OnDialogClickListener listener) {
        View view = View.inflate(context, ResourceUtil.getLayout("dyb_dlg_tips"), null);
        // The window is final so both click handlers can reach it; true makes the popup focusable.
        final PopupWindow window = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        TextView tvMsg = view.findViewById(ResourceUtil.getId("dyb_tv_tips_msg"));
        tvMsg.setText(ResourceUtil.getString(msgName));

        view.findViewById(ResourceUtil.getId("dyb_btn_tips_confirm")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(window);
            }
        });
        view.findViewById(ResourceUtil.getId("dyb_btn_tips_cancel")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });

        // showAsDropDown places the popup just below the anchor, lined up with its left edge.
        window.showAsDropDown(anchor);
    }
}
