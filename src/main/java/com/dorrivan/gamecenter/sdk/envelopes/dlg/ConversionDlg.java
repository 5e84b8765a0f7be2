/*
 * Popup that lists the config's cash-out amounts as radio buttons. Picking one stores its amount
 * in fen, and confirm sends it through EnvelopesAction.conversionEnvelopes. On success the dialog
 * subtracts the amount from the shared user_money, refreshes the wallet figure on the
 * PersonCenterView, shows a toast and closes. On failure it shows the message and stays open, so
 * the user can try again.
 */
package com.dorrivan.gamecenter.sdk.envelopes.dlg;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dorrivan.gamecenter.sdk.action.EnvelopesAction;
import com.dorrivan.gamecenter.sdk.action.UserActionListener;
import com.dorrivan.gamecenter.sdk.envelopes.bean.EnvelopesRoleBean;
import com.dorrivan.gamecenter.sdk.envelopes.view.PersonCenterView;
import com.dorrivan.gamecenter.sdk.utils.LogUtil;
import com.dorrivan.gamecenter.sdk.utils.ResourceUtil;
import com.dorrivan.gamecenter.sdk.utils.SdkUtil;

/**
 * @describe: 提现 (pick one of the config's cash_out_moneys and cash it out)
 */
public class ConversionDlg extends PopupWindow {

    private Context mContext;
    /**
     * The person page whose wallet figure is redrawn after a successful cash-out.
     */
    private PersonCenterView personCenterView;
    // fen; 0 until a choice is picked, which conversionEnvelopes refuses
    private int selectedMoney;

    public ConversionDlg(Context context, PersonCenterView personCenterView) {
        super(View.inflate(context, ResourceUtil.getLayout("dyb_dlg_conversion"), null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        this.mContext = context;
        this.personCenterView = personCenterView;
        View view = getContentView();

        // One choice per amount; the amount (fen) rides on the tag. RadioGroup gives each an id.
        RadioGroup rgMoney = view.findViewById(ResourceUtil.getId("dyb_rg_conversion_money"));
        // With an empty list the group has no choices, so selectedMoney stays 0.
        for (Integer money : EnvelopesRoleBean.getInstance().getJsonRootBean().getCash_out_moneys()) {
            RadioButton rbMoney = (RadioButton) View.inflate(context, ResourceUtil.getLayout("dyb_conversion_money_item"), null);
            // The label shows the amount converted by fen2yuan, while the tag keeps the raw fen
            // value that is actually sent.
            rbMoney.setText(ResourceUtil.getString("dyb_money", SdkUtil.fen2yuan(money)));
            rbMoney.setTag(money);
            rgMoney.addView(rbMoney);
        }
        rgMoney.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is the id that RadioGroup gave the button, so the lookup goes through
                // the group to read back the fen tag set in the loop.
                selectedMoney = (Integer) group.findViewById(checkedId).getTag();
            }
        });

        view.findViewById(ResourceUtil.getId("dyb_btn_conversion_confirm")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This sends whatever amount was picked last, or 0 if nothing was picked.
                conversion(selectedMoney);
            }
        });
        view.findViewById(ResourceUtil.getId("dyb_btn_conversion_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * money is final so the anonymous listener can still use it when the request returns.
     */
    private void conversion(final int money) {
        EnvelopesAction.conversionEnvelopes(money, new UserActionListener() {
            @Override
            public void onSuccess(Object data) {
                // The cashed-out amount leaves the wallet.
                int oldUserMoney = EnvelopesRoleBean.getInstance().getJsonRootBean().getUser_money();
                // The subtraction is local: with user_money 500 and a cash-out of 100, the bean
                // holds 400, and the server balance is not read again here.
                EnvelopesRoleBean.getInstance().getJsonRootBean().setUser_money(oldUserMoney - money);
                personCenterView.refreshWalletMoney();

                SdkUtil.toast(mContext, ResourceUtil.getString("dyb_conversion_success"));
                dismiss();
            }

            @Override
            public void onFailed(Object msg) {
                // The failure text is logged and shown as a toast, and the dialog is left open.
                LogUtil.e((String) msg);
                SdkUtil.toast(mContext, (String) msg);
            }
        });
    }
}
