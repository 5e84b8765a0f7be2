/*
 * Wraps the WeChat open SDK for login. register creates the IWXAPI for the configured app id and
 * keeps that id registered. wxLogin sends an authorization request tagged with a state string, and
 * the entry activity hands the returned code to sendCode. sendCode exchanges the code through
 * EnvelopesAction.wxAuth, then routes by state: STATE_SDK updates the shared role bean and the
 * person-center page, while STATE_GAME reports to the game's auth listener. api is assigned only
 * in register, so register must succeed before handleIntent or login are used.
 */
package com.dorrivan.gamecenter.sdk.envelopes.wx;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.dorrivan.gamecenter.sdk.action.EnvelopesAction;
import com.dorrivan.gamecenter.sdk.action.UserActionListener;
import com.dorrivan.gamecenter.sdk.bean.DybCommonInfo;
import com.dorrivan.gamecenter.sdk.envelopes.EnvManager;
import com.dorrivan.gamecenter.sdk.envelopes.bean.EnvConfigBean;
import com.dorrivan.gamecenter.sdk.envelopes.bean.EnvelopesRoleBean;
import com.dorrivan.gamecenter.sdk.listener.DybListenerManager;
import com.dorrivan.gamecenter.sdk.matrix.DybSdkMatrix;
import com.dorrivan.gamecenter.sdk.utils.LogUtil;
import com.dorrivan.gamecenter.sdk.utils.SdkUtil;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class DybWxApi {
    /**
     * Created lazily on the first getInstance call and shared from then on.
     */
    private static DybWxApi instance;
    private IWXAPI api;
    /**
     * Authorization state tags. WeChat returns the tag with the code, and sendCode uses it to
     * decide who receives the result.
     */
    public static final String STATE_SDK = "dyb_wx_sdk_state";
    public static final String STATE_GAME = "dyb_wx_game_state";

    private DybWxApi(){}

    public static DybWxApi getInstance(){
        if (instance == null){
            instance = new DybWxApi();
        }
        return instance;
    }

    public void register(Activity context){
        final String wxAppId = DybCommonInfo.getCommonInfo().getWxAppId();
        if (TextUtils.isEmpty(wxAppId)){
            LogUtil.e("wxAppId is empty");
            return;
        }

        // The third argument asks the WeChat SDK to check the app signature.
        api = WXAPIFactory.createWXAPI(context, wxAppId, true);
        api.registerApp(wxAppId);

        // Registers the app id again each time WeChat broadcasts its refresh action.
        context.registerReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {

                api.registerApp(wxAppId);
            }
        }, new IntentFilter(ConstantsAPI.ACTION_REFRESH_WXAPP));
    }

    public void handleIntent(Intent intent,IWXAPIEventHandler iwxapiEventHandler){
        api.handleIntent(intent, iwxapiEventHandler);
    }

    public void login(){
        wxLogin(STATE_SDK);
    }

    public void login(String state){
        wxLogin(state);
    }

    /**
     * Repeats the app-id check so that a missing configuration shows a toast asking for WeChat
     * settings before any request is sent.
     */
    private void wxLogin(String state){
        String wxAppId = DybCommonInfo.getCommonInfo().getWxAppId();
        if (TextUtils.isEmpty(wxAppId)){
            LogUtil.e("wxAppId is empty");
            SdkUtil.toast(DybSdkMatrix.getActivity(),"请配置微信参数");
            return;
        }



        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for access to the user's profile, not just a silent login.
        req.scope = "snsapi_userinfo";
        req.state = state;
        api.sendReq(req);
    }

    /**
     * state is final because the anonymous listener below reads it.
     */
    public void sendCode(String code,final String state){
        String wxAppId = DybCommonInfo.getCommonInfo().getWxAppId();
        if (TextUtils.isEmpty(wxAppId)){
            LogUtil.e("wxAppId is empty");
            return;
        }

        LogUtil.i("微信code="+code);
        EnvelopesAction.wxAuth(code,new UserActionListener(){
            @Override
            public void onSuccess(Object data) {
                LogUtil.i("微信授权成功");
                // On success, wxAuth's data is treated as a DybWxUserInfo.
                DybWxUserInfo wxUserInfo = (DybWxUserInfo) data;

                if (TextUtils.equals(STATE_SDK,state)){
                    LogUtil.i("SDK授权");
                    //刷新SDK的微信信息
                    refreshData(wxUserInfo);
                    EnvManager.getInstance().getFloatWindowView().getMainFragment().getPersonCenterView().showWxInfo();
                }else if (TextUtils.equals(STATE_GAME,state)){
                    LogUtil.i("游戏授权");
                    DybListenerManager.getInstance().getWxAuthListener().onSuccess(wxUserInfo);
                    //给游戏方提供微信信息
                }
            }

            @Override
            public void onFailed(Object data) {
                String msg = "微信授权失败："+data;
                SdkUtil.toast(DybSdkMatrix.getActivity(),msg);
                LogUtil.e(msg);
                // Every failure shows a toast, but only the game path also notifies the game's
                // auth listener.
                if (TextUtils.equals(STATE_GAME,state)) {
                    DybListenerManager.getInstance().getWxAuthListener().onFailed(msg);
                }
            }
        });
    }

    private void refreshData(DybWxUserInfo dybWxUserInfo){
        EnvelopesRoleBean.getInstance().getJsonRootBean().setHead_image(dybWxUserInfo.getHeadImgUrl());
        EnvelopesRoleBean.getInstance().getJsonRootBean().setNick_name(dybWxUserInfo.getNickname());
        // Marking the account bound makes later conversion clicks skip the bind prompt.
        EnvelopesRoleBean.getInstance().getJsonRootBean().setIs_wechat_bind(EnvConfigBean.STATUS_BINDED);
    }
}
