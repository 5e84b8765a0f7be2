/*
 * Builds the personal-center page of the red-envelope panel. It inflates one layout and fills it
 * from the shared EnvelopesRoleBean root bean: account name, wallet balance, WeChat binding,
 * customer-service QQ and service hours. Clicks on its buttons are routed to tip dialogs, all
 * anchored on the title view. Everything is read once in the constructor, so the root bean must
 * already be loaded. Later changes come in through showWxInfo, which DybWxApi calls after a
 * successful SDK authorization, and through refreshWalletMoney.
 */
package com.dorrivan.gamecenter.sdk.envelopes.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dorrivan.gamecenter.sdk.bean.DybLoginBean;
import com.dorrivan.gamecenter.sdk.envelopes.EnvManager;
import com.dorrivan.gamecenter.sdk.envelopes.bean.EnvConfigBean;
import com.dorrivan.gamecenter.sdk.envelopes.bean.EnvelopesRoleBean;
import com.dorrivan.gamecenter.sdk.envelopes.bean.RedPacketLog;
import com.dorrivan.gamecenter.sdk.envelopes.dlg.ConversionDlg;
import com.dorrivan.gamecenter.sdk.envelopes.dlg.EnvTipsDlgBuilder;
import com.dorrivan.gamecenter.sdk.envelopes.dlg.OnDialogClickListener;
import com.dorrivan.gamecenter.sdk.envelopes.dlg.WalletDetailsDlg;
import com.dorrivan.gamecenter.sdk.envelopes.wx.DybWxApi;
import com.dorrivan.gamecenter.sdk.listener.DybListenerManager;
import com.dorrivan.gamecenter.sdk.matrix.DybSdkMatrix;
import com.dorrivan.gamecenter.sdk.utils.LogUtil;
import com.dorrivan.gamecenter.sdk.utils.ResourceUtil;
import com.dorrivan.gamecenter.sdk.utils.SdkUtil;
import com.dorrivan.gamecenter.sdk.utils.UserAccountUtil;

import java.util.List;

public class PersonCenterView implements View.OnClickListener {
    private Context mContext;
    private View mView;
    /**
     * Anchor view for every popup dialog opened from this page.
     */
    private TextView tvTitle;
    private TextView tvUserMoney;
    private TextView tvWxName;
    private Button btnWxBind;
    private ImageView imgWx;
    /**
     * Dismissed when the user confirms an account switch.
     */
    private EnvelopesMainFragment mainFragment;

    /**
     * initView runs before mainFragment is set, which works because mainFragment is read only
     * later, inside click callbacks.
     */
    public PersonCenterView(Context context,EnvelopesMainFragment fragment){
        this.mContext = context;
        initView(context);
        mainFragment = fragment;
    }

    private void initView(Context context){
        this.mContext = context;
        mView = View.inflate(mContext, ResourceUtil.getLayout("dyb_envelopes_person"),null);

        tvTitle = mView.findViewById(ResourceUtil.getId("tv_person_title"));

        TextView tvAccount = mView.findViewById(ResourceUtil.getId("tv_account"));

        // Shows the name of the currently logged-in SDK account.
        tvAccount.setText(UserAccountUtil.getLoginAccount().getName());
        Button btnSwitch = mView.findViewById(ResourceUtil.getId("btn_switch_account"));
        btnSwitch.setOnClickListener(this);

        tvUserMoney = mView.findViewById(ResourceUtil.getId("tv_user_money"));

        // A zero balance, formatted as "0.00", is shown bare; any other value gets a leading plus,
        // so "1.50" is displayed as "+1.50" inside the dyb_money string.
        String formatArg = SdkUtil.fen2yuan(EnvelopesRoleBean.getInstance().getJsonRootBean().getUser_money());
        String money=null;
        if (TextUtils.equals(formatArg,"0.00")){
            money = ResourceUtil.getString("dyb_money",formatArg);
        }else {
            money = ResourceUtil.getString("dyb_money","+"+formatArg);
        }

        tvUserMoney.setText(money);

        TextView tvWalletDetails = mView.findViewById(ResourceUtil.getId("tv_wallet_details"));
        tvWalletDetails.setOnClickListener(this);
        Button btnConversionNow = mView.findViewById(ResourceUtil.getId("btn_conversion_now"));
        btnConversionNow.setOnClickListener(this);
        tvWxName = mView.findViewById(ResourceUtil.getId("tv_wx_name"));
        btnWxBind = mView.findViewById(ResourceUtil.getId("btn_wx_binding"));
        imgWx = mView.findViewById(ResourceUtil.getId("img_wx_portrait"));
        btnWxBind.setOnClickListener(this);

        // An unbound account gets the placeholder portrait, the "not binding" text and a bind
        // button. A bound one goes through showWxInfo, which loads the avatar and nickname and
        // hides the button.
        if (EnvelopesRoleBean.getInstance().getJsonRootBean().getIs_wechat_bind() == EnvConfigBean.STATUS_NOT_BIND){
            imgWx.setImageResource( ResourceUtil.getdrawable("dyb_ic_user_portrait"));
            tvWxName.setText(ResourceUtil.getString("not_binding"));
            btnWxBind.setText(ResourceUtil.getString("bind_now"));
        }else {
            showWxInfo();
        }


        TextView tvQQ = mView.findViewById(ResourceUtil.getId("tv_qq"));
        // The QQ number from the root bean is formatted into the customer_service_qq string. The
        // same number is later used by joinQQ.
        tvQQ.setText(ResourceUtil.getString("customer_service_qq",EnvelopesRoleBean.getInstance().getJsonRootBean().getQq()));
        TextView tvServiceTime = mView.findViewById(ResourceUtil.getId("tv_service_time"));
        tvServiceTime.setText(EnvelopesRoleBean.getInstance().getJsonRootBean().getCustomer_service());
        Button btnConnectService = mView.findViewById(ResourceUtil.getId("btn_connect_customer_service"));
        btnConnectService.setOnClickListener(this);

    }

    public View getView(){
        return mView;
    }

    @Override
    public void onClick(View v) {
        // Each branch looks up its resource id by name at click time and compares it with the
        // clicked view's id.
        if (v.getId() == ResourceUtil.getId("btn_switch_account")){
            EnvTipsDlgBuilder.showSwitchAccountDlg(mContext, tvTitle, new OnDialogClickListener() {
                @Override
                public void onClick(PopupWindow window) {
                    // The login flag is cleared before the game's logout listener fires, so the
                    // listener already sees a logged-out state. The float window is then hidden
                    // and the panel closed.
                    DybLoginBean.getInstance().setLogined(false);
                    DybListenerManager.getInstance().getLogoutListener().onLogout();
                    EnvManager.getInstance().hindFloatWindow();
                    mainFragment.dismiss();
                }
            });
        }

        if (v.getId() == ResourceUtil.getId("tv_wallet_details")){
            List<RedPacketLog> redPacketLogList = EnvelopesRoleBean.getInstance().getJsonRootBean().getRed_packet_log();
            // With no red-packet records, a toast is shown instead of an empty details dialog.
            if (redPacketLogList.isEmpty()){
                SdkUtil.toast(DybSdkMatrix.getActivity(),ResourceUtil.getString("do_not_have_record"));
            }else {
                new WalletDetailsDlg(mContext).showAsDropDown(tvTitle);
            }
        }

        if (v.getId() == ResourceUtil.getId("btn_conversion_now")){
            // Conversion needs a bound WeChat account. Unbound users are asked to bind, and
            // login() uses the SDK state, so a successful authorization refreshes this page
            // through showWxInfo.
            if (EnvelopesRoleBean.getInstance().getJsonRootBean().getIs_wechat_bind() == EnvConfigBean.STATUS_NOT_BIND){
                EnvTipsDlgBuilder.showBindingWxDlg(mContext, tvTitle, new OnDialogClickListener() {
                    @Override
                    public void onClick(PopupWindow window) {
                        window.dismiss();
                        DybWxApi.getInstance().login();
                    }
                });
            }else {
                // This PersonCenterView instance, not the anonymous listener, is passed to the
                // conversion dialog.
                new ConversionDlg(mContext,this).showAsDropDown(tvTitle);
            }

        }
        
        // Once bound, this button is hidden by showWxInfo, so this path is only reachable while
        // unbound.
        if (v.getId() == ResourceUtil.getId("btn_wx_binding")){
            EnvTipsDlgBuilder.showOpenWxDlg(mContext, tvTitle, new OnDialogClickListener() {
                @Override
                public void onClick(PopupWindow window) {
                    window.dismiss();
                    DybWxApi.getInstance().login();
                }
            });
        }

        if (v.getId() == ResourceUtil.getId("btn_connect_customer_service")){
            EnvTipsDlgBuilder.showOpenQqDlg(mContext, tvTitle, new OnDialogClickListener() {
                @Override
                public void onClick(PopupWindow window) {
                    window.dismiss();
                    joinQQ(EnvelopesRoleBean.getInstance().getJsonRootBean().getQq());
                }
            });

        }
    }


    /**
     * Opens a QQ chat with the given number through the mqqwpa URI scheme. If no installed app
     * handles it, startActivity throws, and the catch shows a toast asking the user to check that
     * QQ is installed.
     */
    private void joinQQ(String qqNum){
        try{
            LogUtil.i("personCenter joinQQ: "+qqNum);
            String url="mqqwpa://im/chat?chat_type=wpa&uin="+qqNum;
            DybSdkMatrix.getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }catch(Exception e){
            e.printStackTrace();
            SdkUtil.toast(DybSdkMatrix.getActivity(),"请检查是否安装QQ");
        }
    }

    /**
     * Unlike initView, this writes the formatted balance with no plus sign, even when it is
     * nonzero.
     */
    public void refreshWalletMoney(){
        String formatArg = SdkUtil.fen2yuan(EnvelopesRoleBean.getInstance().getJsonRootBean().getUser_money());
        String money = ResourceUtil.getString("dyb_money",formatArg);
        tvUserMoney.setText(money);
    }

    /**
     * Glide loads the head-image URL into the portrait asynchronously. Hiding the bind button
     * marks the account as bound on screen.
     */
    public void showWxInfo(){
        LogUtil.e("head image="+EnvelopesRoleBean.getInstance().getJsonRootBean().getHead_image());
        LogUtil.e("nickname="+EnvelopesRoleBean.getInstance().getJsonRootBean().getNick_name());
        Glide.with(mContext).load(EnvelopesRoleBean.getInstance().getJsonRootBean().getHead_image()).into(imgWx);
        tvWxName.setText(EnvelopesRoleBean.getInstance().getJsonRootBean().getNick_name());
        btnWxBind.setVisibility(View.GONE);
    }
}
