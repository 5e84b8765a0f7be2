/*
 * Popup built once from red_packet_log. For each entry it inflates a row, fills in the title,
 * money, status and formatted time, and appends the row to a LinearLayout in list order. The close
 * button dismisses it.
 */
package com.dorrivan.gamecenter.sdk.envelopes.dlg;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorrivan.gamecenter.sdk.envelopes.bean.EnvelopesRoleBean;
import com.dorrivan.gamecenter.sdk.envelopes.bean.RedPacketLog;
import com.dorrivan.gamecenter.sdk.utils.ResourceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * @describe: 钱包明细 (one row per red_packet_log entry: title, money, status, date)
 */
public class WalletDetailsDlg extends PopupWindow {

    public WalletDetailsDlg(Context context) {
        super(View.inflate(context, ResourceUtil.getLayout("dyb_dlg_wallet_details"), null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();

        LinearLayout llLog = view.findViewById(ResourceUtil.getId("dyb_ll_wallet_log"));
        // create_time is in epoch seconds, as EnvRecord writes it.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        // With an empty log, the list stays empty and only the close button shows.
        for (RedPacketLog log : EnvelopesRoleBean.getInstance().getJsonRootBean().getRed_packet_log()) {
            View item = View.inflate(context, ResourceUtil.getLayout("dyb_wallet_log_item"), null);

            TextView tvTitle = item.findViewById(ResourceUtil.getId("dyb_tv_log_title"));
            tvTitle.setText(log.getTitle());

            TextView tvMoney = item.findViewById(ResourceUtil.getId("dyb_tv_log_money"));
            // The money string goes into the dyb_money format as stored, with no fen conversion.
            tvMoney.setText(ResourceUtil.getString("dyb_money", log.getMoney()));

            TextView tvStatus = item.findViewById(ResourceUtil.getId("dyb_tv_log_status"));
            tvStatus.setText(log.getStatus());

            TextView tvTime = item.findViewById(ResourceUtil.getId("dyb_tv_log_time"));
            // Seconds are turned into milliseconds, so "60" becomes 60000 ms, and then formatted
            // in the device's default time zone; a non-numeric value throws and stops the dialog
            // from being built.
            tvTime.setText(format.format(new Date(Long.parseLong(log.getCreate_time()) * 1000)));

            llLog.addView(item);
        }

        view.findViewById(ResourceUtil.getId("dyb_btn_wallet_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
