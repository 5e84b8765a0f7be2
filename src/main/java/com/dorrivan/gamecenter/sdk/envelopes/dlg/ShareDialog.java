/*
 * Popup that shows the config's share URL as text, loads its QR code image with Glide, and closes
 * on its close button.
 */
package com.dorrivan.gamecenter.sdk.envelopes.dlg;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorrivan.gamecenter.sdk.envelopes.bean.EnvConfigBean;
import com.dorrivan.gamecenter.sdk.envelopes.bean.EnvelopesRoleBean;
import com.dorrivan.gamecenter.sdk.utils.ResourceUtil;

/**
 * @describe: 分享 (the config's share link and its QR code image)
 */
public class ShareDialog extends PopupWindow {

    public ShareDialog(Context context) {
        super(View.inflate(context, ResourceUtil.getLayout("dyb_dlg_share"), null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        // The config is read once, at construction, so later changes do not update a dialog that
        // is already built.
        EnvConfigBean config = EnvelopesRoleBean.getInstance().getJsonRootBean();

        TextView tvUrl = view.findViewById(ResourceUtil.getId("dyb_tv_share_url"));
        tvUrl.setText(config.getShare_url());

        ImageView imgQrCode = view.findViewById(ResourceUtil.getId("dyb_img_share_qr_code"));
        // Glide loads the image in the background, so the QR code can appear after the popup is
        // already showing.
        Glide.with(context).load(config.getShare_qr_code()).into(imgQrCode);

        view.findViewById(ResourceUtil.getId("dyb_btn_share_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
