/*
 * Connects the game's integration layer to the DybSdkMatrix platform SDK for init, login, role
 * data, payment, exit, logout, forum and WeChat auth, and passes each outcome back through
 * SDKHelper callbacks. initSDK(Activity, SDKConfigData) must run first. It stores the activity and
 * config flags (orientation, TapTap app id, exit behaviour) and registers lifecycle hooks with
 * SDKDYB. It also starts DybSdkMatrix and turns on Kuaishou tracking only when all three ks_ keys
 * are present. Later calls send Kuaishou event reports alongside the platform calls, and
 * KuaishouApi drops them when tracking is off. getInstance lazily creates the shared instance that
 * holds this state.
 */
package com.dorrivan.integrate.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.dorrivan.gamecenter.sdk.bean.DybPayInfo;
import com.dorrivan.gamecenter.sdk.bean.DybRoleBean;
import com.dorrivan.gamecenter.sdk.envelopes.wx.DybWxUserInfo;
import com.dorrivan.gamecenter.sdk.listener.DybInitListener;
import com.dorrivan.gamecenter.sdk.listener.DybSdkExitListener;
import com.dorrivan.gamecenter.sdk.listener.DybSdkLoginListener;
import com.dorrivan.gamecenter.sdk.listener.DybSdkLogoutListener;
import com.dorrivan.gamecenter.sdk.listener.DybSdkPayListener;
import com.dorrivan.gamecenter.sdk.listener.DybSubmitRoleListener;
import com.dorrivan.gamecenter.sdk.listener.DybWxAuthListener;
import com.dorrivan.gamecenter.sdk.matrix.DybSdkMatrix;
import com.dorrivan.integrate.adapter.ActivityListenerAdapter;
import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.api.UserManager;
import com.dorrivan.integrate.bean.PayParams;
import com.dorrivan.integrate.bean.SDKConfigData;
import com.dorrivan.integrate.bean.SubmitExtraDataParams;
import com.dorrivan.integrate.bean.WxUserInfo;
import com.dorrivan.integrate.helper.SDKHelper;
import com.dorrivan.integrate.manager.DYBAdComponent;
import com.dorrivan.integrate.util.LogUtil;
import com.dorrivan.integrate.util.NetWorkUtil;
import com.taptap.sdk.TapTapSdk;

import java.util.HashMap;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DYBGWSDK {
    private static  DYBGWSDK instance;

    private Activity mActivity;
    private String mTaptapAppid;
    private String mIsLandscape;
    /**
     * Defaults to true, so exiting kills the process unless the config's sdkExit says otherwise;
     * Boolean.parseBoolean makes "TRUE" true and any other text, such as "yes", false.
     */
    private boolean mSdkExit = true;

    /**
     * Null until the two-argument initSDK runs; filled from the ad_ config keys, and a value is
     * null where a key is missing.
     */
    private HashMap<String, String> mAdParams;

    public static String TAG = "DYB_SDK";

    public HashMap<String, String> getAdParams() {
        return mAdParams;
    }

    public static DYBGWSDK getInstance() {
        if (instance == null)
            instance = new DYBGWSDK();

        return instance;
    }

    /**
     * A missing or empty sdkExit leaves mSdkExit at its default instead of forcing false.
     */
    private void parseSDKParams(SDKConfigData params) {
        mIsLandscape = params.getValue("isLandscape");
        mTaptapAppid = params.getValue("taptapAppId");
        String sdkExit = params.getValue("sdkExit");

        if (!TextUtils.isEmpty(sdkExit))
            mSdkExit = Boolean.parseBoolean(sdkExit);
    }

    /**
     * mActivity must be set before initSDK(context), because that overload hands mActivity to
     * DybSdkMatrix.init.
     */
    public void initSDK(Activity context, SDKConfigData params){
        mActivity = context;
        parseSDKParams(params);
        initSDK(context);
        String ks_appId = params.getValue("ks_appId");
        String ks_appName = params.getValue("ks_appName");
        String ks_appChannel = params.getValue("ks_channel");
        // Kuaishou tracking starts only if all three values are non-empty; setAvailable must come
        // before init, since every KuaishouApi method returns at once while the flag is false.
        if (!TextUtils.isEmpty(ks_appId) && !TextUtils.isEmpty(ks_appName) && !TextUtils.isEmpty(ks_appChannel)){
            KuaishouApi.setAvailable(true);
            KuaishouApi.init(context, ks_appId, ks_appName, ks_appChannel);
            KuaishouApi.onAppActive();
        }

        // Rebuilt on each call, so a repeated init replaces the earlier ad ids rather than merging
        // them.
        mAdParams = new HashMap<>();

        mAdParams.put("app_id", params.getValue("ad_app_id"));
        mAdParams.put("banner_id", params.getValue("ad_banner_id"));
        mAdParams.put("video_id", params.getValue("ad_video_id"));
        mAdParams.put("insert_id", params.getValue("ad_insert_id"));
    }

    boolean isActive = true;
    /**
     * Registers lifecycle hooks and starts the platform SDK; DybSdkMatrix.init gets mActivity,
     * which the two-argument overload sets just before calling here, while the other calls use
     * context.
     */
    public void initSDK(final Activity context){
        LogUtil.e("init activity=" + context.toString());

        SDKDYB.getInstance().setActivityCallback(new ActivityListenerAdapter() {

            @Override
            public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);

                // FLAG_ACTIVITY_BROUGHT_TO_FRONT means an existing task was brought forward
                // instead of a fresh launch, so this extra instance finishes itself.
                if ((context.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
                    Log.i(TAG, "onCreate with flag FLAG_ACTIVITY_BROUGHT_TO_FRONT");
                    context.finish();
                }

            }

            // Empty body without a super call, so back presses do nothing through this adapter.
            @Override
            public void onBackPressed() {
            }

            @Override
            public void onDestroy() {
                super.onDestroy();
                // Releases the ad component together with the activity.
                DYBAdComponent.getInstance().onDestroy();

                Log.i(TAG, "onDestroy is repeat activity!");
            }

            @Override
            public void onStart() {
                super.onStart();

                Log.i(TAG, "onStart is repeat activity!");
            }

            @Override
            public void onRestart() {
                super.onRestart();

                Log.i(TAG, "onRestart is repeat activity!");
            }

            @Override
            public void onStop() {
                super.onStop();

                Log.i(TAG, "onStop is repeat activity!");
            }

            @Override
            public void onNewIntent(Intent newIntent) {
                super.onNewIntent(newIntent);

                Log.i(TAG, "onStart is repeat activity!");
            }

            @Override
            public void onActivityResult(int requestCode, int resultCode, final Intent data) {
                super.onActivityResult(requestCode, resultCode,data);

                Log.i(TAG, "onActivityResult is repeat activity!");

            }

            @Override
            public void onResume() {
                super.onResume();
                Log.i(TAG, "onResume is repeat activity!");
                // Forwards resume to the platform SDK and to Kuaishou page tracking, which is a
                // no-op unless tracking was enabled.
                DybSdkMatrix.onResume(context);
                if (!isActive) {
                    isActive = true;
                }
                KuaishouApi.onPageResume(context);

            }

            @Override
            public void onPause() {
                super.onPause();
                DybSdkMatrix.onPause(context);
                Log.i(TAG, "onPause is repeat activity!");
                KuaishouApi.onPagePause(context);

            }
        });



        // The init result reaches the game only through SDKHelper.initSuccess or initFail.
        DybSdkMatrix.init(mActivity, new DybInitListener() {
            @Override
            public void onSuccess() {
                SDKHelper.initSuccess();
            }

            @Override
            public void onFailed(String message) {
                SDKHelper.initFail();
            }
        });

        // Resumes the platform SDK at once instead of waiting for the next onResume callback.
        DybSdkMatrix.onResume(context);

        // Platform-initiated logouts reach the game through SDKHelper.onLogout via this listener.
        DybSdkMatrix.onLogout(new DybSdkLogoutListener() {
            @Override
            public void onLogout() {
                SDKHelper.onLogout();
            }
        });
    }

    /**
     * On success, builds a JSON token such as {"user_id":42,"tokens":"abc"} for UserManager.login.
     * isRegister is read right after that login to decide whether to report a registration to
     * Kuaishou. JSON errors are only printed, and failures go to SDKHelper.loginFail.
     */
    public void login(final Activity context){
        DybSdkMatrix.executeLogin(context, new DybSdkLoginListener() {

            @Override
            public void onSuccess(long userId, String userToken, boolean isFirstLogin) {

                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("user_id", userId);
                    jsonObject.put("tokens", userToken);
                    String tokenStr = jsonObject.toString();
                    UserManager.getInstance().login(tokenStr, context);
                    if (UserManager.getInstance().isRegister()){
                        KuaishouApi.onRegister();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailed(String message) {
                SDKHelper.loginFail();
            }
        });
    }

    /**
     * Logs out of the platform and starts a new login; unlike sdkLogout it does not call
     * SDKHelper.onLogout itself.
     */
    public void switchAccount(Activity context){
        DybSdkMatrix.logout();
        login(context);
    }

    /**
     * Submit type 1 maps to ENTER_GAME, 2 to CREATE_ROLE and 3 to LEVEL_UP. Any other type submits
     * nothing, yet SDKHelper.setDataSuccess is still called, as it is for every type regardless of
     * the platform result.
     */
    public void setData(Activity context, SubmitExtraDataParams params){

        if (params.getSubmitType() == 1){
            Log.d(TAG, "start dyb login!!!!!");
        }

        DybRoleBean bean = new DybRoleBean();
        if(params.getSubmitType()==1){
            bean.setSubmitType("ENTER_GAME");
            submit(context, bean,params);
        }

        if(params.getSubmitType()==2){
            bean.setSubmitType("CREATE_ROLE");
            submit(context, bean,params);
            // The role name is read from the bean after submit has filled it from params.
            KuaishouApi.onGameCreateRole(bean.getRoleName());
        }

        if(params.getSubmitType()==3){
            bean.setSubmitType("LEVEL_UP");
            submit(context, bean,params);
            // The level must parse as an int, for example "15"; a parse failure is caught so the
            // data callback below still runs.
            try{
                KuaishouApi.onGameUpgradeRole(Integer.parseInt(params.getRoleLevel()));
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        // 上报结束 回调
        SDKHelper.setDataSuccess(params);
    }

    /**
     * Copies role and server fields into the bean and sends it; the platform result is only
     * logged, never passed to the caller.
     */
    private void submit(final Activity activity, DybRoleBean bean, SubmitExtraDataParams params) {
        bean.setRoleId(params.getRoleId());
        bean.setRoleLevel(params.getRoleLevel());
        bean.setRoleName(params.getRoleName());
        bean.setRoleLevel(params.getRoleLevel());
        bean.setServerId(params.getServerId());
        bean.setServerName(params.getServerName());

        DybSdkMatrix.submitData(activity,bean, new DybSubmitRoleListener() {
            @Override
            public void onSuccess() {
                Log.i(TAG,"submit dyb success");
            }

            @Override
            public void onFailed(String message) {
                Log.i(TAG,"submit dyb failed");
            }
        });
    }

    /**
     * The Kuaishou order report is sent before the network check, and a money string that doesn't
     * parse is silently skipped there. With no network, pay only logs and sends no SDKHelper
     * callback.
     */
    public void pay(final Activity context, final PayParams data){
        try{
            double submitMoney = Double.parseDouble(data.getMoney());
            KuaishouApi.onOrderSubmit(submitMoney);
        }catch (Exception e){

        }
        LogUtil.e("pay activity=" + context.toString());

        if(!NetWorkUtil.isNetworkConnect(context)){
            LogUtil.d("The network now is unavailable");
        }else{
            Log.d(TAG, "start dyb pay!!!!!");

            // From here the money must parse as a number and the (channel) product id as an integer,
            // or pay throws.
            float fee = Float.parseFloat(data.getMoney());

            System.out.println("balance ::::: " + data.getRoleBalance());

            // The channel product id is preferred; the generic product id is used only when it is
            // null or empty.
            String channelProductId = data.getChannelProductId();
            if(TextUtils.isEmpty(channelProductId)){
                channelProductId = data.getProductId();
            }

            Log.d(TAG, "channelProductId=" + channelProductId);
            Log.d(TAG, "start dyb start pay!!!!!");
            DybPayInfo payInfo = new DybPayInfo();
            payInfo.setProductId(Integer.valueOf(channelProductId));
            // Converts the amount to hundredths with rounding, so "6.48" becomes 648; rounding
            // absorbs float error from the product.
            payInfo.setMoney(Math.round(fee*100));
            payInfo.setOrderId(data.getOrderId());
            // The callback info and game notify fields are always sent as empty strings.
            payInfo.setCallbackInfo("");
            payInfo.setGameNotify("");
            payInfo.setServerId(data.getServerId());
            payInfo.setRoleName(data.getRoleName());
            payInfo.setProductName(data.getProductName());
            DybSdkMatrix.executePay(context,payInfo, new DybSdkPayListener() {
                @Override
                public void onSuccess() {
                    // The game is told of success first, and the Kuaishou report follows with the
                    // unscaled amount, for example 6.48 rather than 648.
                    SDKHelper.paySuccess(data);
                    try{
                        double submitMoney = Double.parseDouble(data.getMoney());
                        KuaishouApi.onPay(submitMoney);
                    }catch (Exception e){

                    }
                }

                @Override
                public void onFailed(String message) {
                    SDKHelper.payFail();
                }
            });
        }
    }

    /**
     * When mSdkExit is true, the activity is finished and the process killed; otherwise
     * SDKHelper.exitSuccess is called, which leaves shutdown to the game.
     */
    public void sdkExit(final Activity context){
        DybSdkMatrix.executeExit(context, new DybSdkExitListener() {
            @Override
            public void exit() {
                Log.d(TAG, "exit success, sdkExit="+mSdkExit);
                if (mSdkExit) {
                     context.finish();
                     android.os.Process.killProcess(android.os.Process.myPid());
                } else {
                    SDKHelper.exitSuccess();
                }
            }
        });

    }

    /**
     * Reports the logout to the game directly instead of waiting for the platform listener
     * registered in initSDK.
     */
    public void sdkLogout(Activity context){
        DybSdkMatrix.logout();
        SDKHelper.onLogout();
    }

    public boolean isSupportForum() {
        // The forum counts as available whenever a non-empty taptapAppId was configured.
        return !TextUtils.isEmpty(mTaptapAppid);
    }

    public void openForum(Activity context) {
        if (isSupportForum()) {
            int orientation = TapTapSdk.ORIENTATION_PORTRAIT;
            // Only the exact string "1" selects landscape; null or any other value keeps portrait.
            if ("1".equals(mIsLandscape)) {
                orientation = TapTapSdk.ORIENTATION_LANDSCAPE;
            }
            TapTapSdk.openTapTapForum(context, mTaptapAppid, orientation, null, Locale.CHINA);
        }
    }

    public void checkWxAuth(){
        // On success, copies the city, country, avatar URL, nickname and sex into WxUserInfo for
        // SDKHelper; on failure, only checkWxAuthFailed is called.
        DybSdkMatrix.wxAuth(new DybWxAuthListener() {
            @Override
            public void onFailed(String message) {
                SDKHelper.checkWxAuthFailed();
            }

            @Override
            public void onSuccess(DybWxUserInfo info) {
                WxUserInfo wxUserInfo = new WxUserInfo();
                wxUserInfo.setCity(info.getCity());
                wxUserInfo.setCountry(info.getCountry());
                wxUserInfo.setHeadImgUrl(info.getHeadImgUrl());
                wxUserInfo.setNickname(info.getNickname());
                wxUserInfo.setSex(info.getSex());
                SDKHelper.checkWxAuthSuccess(wxUserInfo);
            }
        });
    }
}
