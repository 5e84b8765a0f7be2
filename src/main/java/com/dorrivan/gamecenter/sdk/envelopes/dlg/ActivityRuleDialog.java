/*
 * Popup that shows the rule text from the shared envelopes config and closes on its close button.
 */
package com.dorrivan.gamecenter.sdk.envelopes.dlg;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrivan.gamecenter.sdk.envelopes.bean.EnvelopesRoleBean;
import com.dorrivan.gamecenter.sdk.utils.ResourceUtil;

/**
 * @describe: 活动规则 (the config's rule text)
 */
public class ActivityRuleDialog extends PopupWindow {

    public ActivityRuleDialog(Context context) {
        // Passing true makes the popup focusable, so it takes touches and the back key while it is
        // shown.
        super(View.inflate(context, ResourceUtil.getLayout("dyb_dlg_activity_rule"), null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();

        TextView tvRule = view.findViewById(ResourceUtil.getId("dyb_tv_rule"));
        // The config must already be set on EnvelopesRoleBean, or this line throws a
        // NullPointerException.
        tvRule.setText(EnvelopesRoleBean.getInstance().getJsonRootBean().getRule());

        view.findViewById(ResourceUtil.getId("dyb_btn_rule_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
