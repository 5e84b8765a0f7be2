/*
 * Static entry point through which the game drives the SDK. init reads the asset settings into
 * DybCommonInfo, registers WeChat and fetches the server switches. executeLogin, submitData and
 * executePay then call UserAction with the account saved by UserAccountUtil, and turn each
 * UserActionListener result into a call on the game's own listener. Every server failure passes
 * through toText, which resolves a resource id with the stored activity, so init must run first;
 * onResume later refreshes that activity. A role that enters the game can open the envelopes float
 * window.
 */
package com.dorrivan.gamecenter.sdk.matrix;

import android.app.Activity;

import com.dorrivan.gamecenter.sdk.action.EnvelopesAction;
import com.dorrivan.gamecenter.sdk.action.UserAction;
import com.dorrivan.gamecenter.sdk.action.UserActionListener;
import com.dorrivan.gamecenter.sdk.bean.DybCommonInfo;
import com.dorrivan.gamecenter.sdk.bean.DybInitBean;
import com.dorrivan.gamecenter.sdk.bean.DybLoginBean;
import com.dorrivan.gamecenter.sdk.bean.DybPayInfo;
import com.dorrivan.gamecenter.sdk.bean.DybRoleBean;
import com.dorrivan.gamecenter.sdk.bean.SubmitDataBean;
import com.dorrivan.gamecenter.sdk.bean.UserInfo;
import com.dorrivan.gamecenter.sdk.envelopes.EnvManager;
import com.dorrivan.gamecenter.sdk.envelopes.bean.EnvelopesRoleBean;
import com.dorrivan.gamecenter.sdk.envelopes.wx.DybWxApi;
import com.dorrivan.gamecenter.sdk.listener.DybInitListener;
import com.dorrivan.gamecenter.sdk.listener.DybListenerManager;
import com.dorrivan.gamecenter.sdk.listener.DybSdkExitListener;
import com.dorrivan.gamecenter.sdk.listener.DybSdkLoginListener;
import com.dorrivan.gamecenter.sdk.listener.DybSdkLogoutListener;
import com.dorrivan.gamecenter.sdk.listener.DybSdkPayListener;
import com.dorrivan.gamecenter.sdk.listener.DybSubmitRoleListener;
import com.dorrivan.gamecenter.sdk.listener.DybWxAuthListener;
import com.dorrivan.gamecenter.sdk.utils.LogUtil;
import com.dorrivan.gamecenter.sdk.utils.UserAccountUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.json.JSONObject;

/**
 * 平台SDK入口. Keeps the activity given to init (updated by onResume); the other classes of the
 * SDK reach it through getActivity().
 */
public class DybSdkMatrix {
    /** 配置文件（src/main/assets） **/
    private static final String CONFIG_FILE = "dyb_sdk_config.properties";
    /** 渠道使用的支付方式 **/
    private static final String PAY_WAY = "wxpay";
    /**
     * After a successful submit, this submitType value starts the envelopes check. equals is
     * called on the constant, so a null type simply does not match.
     */
    private static final String SUBMIT_ENTER_GAME = "ENTER_GAME";

    /**
     * Set by init and replaced on each onResume, and null before init. Callers of getActivity,
     * such as the resource and preference helpers, therefore need init to have run first.
     */
    private static Activity mActivity;

    public static Activity getActivity() {
        return mActivity;
    }

    /**
     * Reads the settings into DybCommonInfo (testUrl before anything touches HttpConstant),
     * registers WeChat and asks the server for the SDK switches.
     */
    public static void init(Activity activity, final DybInitListener listener) {
        // Stored before the config is read, so toText and any helper reading getActivity work
        // inside the callbacks below.
        mActivity = activity;
        try {
            readConfig(activity);
        } catch (IOException e) {
            e.printStackTrace();
            // A missing or unreadable config file stops init here: WeChat is not registered and no
            // server request is made.
            listener.onFailed("read " + CONFIG_FILE + " failed: " + e.getMessage());
            return;
        }
        // Runs after readConfig, so the wxAppId from the settings is already in DybCommonInfo.
        DybWxApi.getInstance().register(activity);

        UserAction.initSdk(new UserActionListener() {
            @Override
            public void onSuccess(Object data) {
                // The server switches are written into DybCommonInfo before the game is told init
                // succeeded.
                DybInitBean initBean = (DybInitBean) data;
                DybCommonInfo.getCommonInfo().setShowFloatWindow(initBean.isOpenFloatWindow());
                DybCommonInfo.getCommonInfo().setAuth(initBean.isOpenAuth());
                listener.onSuccess();
            }

            @Override
            public void onFailed(Object msg) {
                listener.onFailed(toText(msg));
            }
        });
    }

    private static void readConfig(Activity activity) throws IOException {
        Properties properties = new Properties();
        // open throws IOException when the asset is missing, and init reports that as a failure.
        InputStream in = activity.getAssets().open(CONFIG_FILE);
        try {
            // Read as UTF-8 rather than the ISO-8859-1 that Properties.load(InputStream) assumes,
            // so non-Latin values keep their characters.
            properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } finally {
            // Closed in finally, so the asset stream is released even when load throws.
            in.close();
        }

        DybCommonInfo info = DybCommonInfo.getCommonInfo();
        // A key that is absent from the file gives null for these string settings.
        info.setAppId(properties.getProperty("appId"));
        info.setAppKey(properties.getProperty("appKey"));
        info.setChannel(properties.getProperty("channel"));
        info.setSubChannel(properties.getProperty("subChannel"));
        info.setWxAppId(properties.getProperty("wxAppId"));
        // parseBoolean is true only for "true" in any letter case, so a missing or misspelled
        // value turns logging off.
        info.setPrintLog(Boolean.parseBoolean(properties.getProperty("printLog")));
        info.setShowEnvelopesFloatWindow(Boolean.parseBoolean(properties.getProperty("showEnvelopesFloatWindow")));
        info.setTestUrl(properties.getProperty("testUrl"));
    }

    public static void onResume(Activity activity) {
        // Keeps the activity most recently resumed, so getActivity returns the one now in front.
        mActivity = activity;
    }

    public static void onPause(Activity activity) {
        // 暂无需处理
    }

    /**
     * Logs in the account saved on this device, or registers a guest when there is none
     * (isFirstLogin true). There is no login screen.
     */
    public static void executeLogin(Activity activity, final DybSdkLoginListener listener) {
        // Only the presence of a saved account decides the path. If that account's server login
        // fails, the listener gets the failure and no guest is registered in its place.
        UserInfo account = UserAccountUtil.getLoginAccount();
        if (account != null) {
            UserAction.onLoginServer(account.getName(), account.getPwd(), new UserActionListener() {
                @Override
                public void onSuccess(Object data) {
                    loginSuccess((UserInfo) data, false, listener);
                }

                @Override
                public void onFailed(Object msg) {
                    listener.onFailed(toText(msg));
                }
            });
        } else {
            UserAction.onGuestRegisterServer(new UserActionListener() {
                @Override
                public void onSuccess(Object data) {
                    loginSuccess((UserInfo) data, true, listener);
                }

                @Override
                public void onFailed(Object msg) {
                    listener.onFailed(toText(msg));
                }
            });
        }
    }

    private static void loginSuccess(UserInfo info, boolean isFirstLogin, DybSdkLoginListener listener) {
        // The session is marked logged in before the game hears of it, so calls made from
        // onSuccess already see the flag set.
        DybLoginBean.getInstance().setLogined(true);
        listener.onSuccess(info.getId(), info.getTokens(), isFirstLogin);
    }

    public static void logout() {
        // Only clears local state: the logined flag and the envelopes float window. There is no
        // server call and the saved account stays, so the next executeLogin logs the same account
        // in again.
        DybLoginBean.getInstance().setLogined(false);
        EnvManager.getInstance().hindFloatWindow();
    }

    /**
     * 账号退出回调（红包页面切换账号时调用）
     */
    public static void onLogout(DybSdkLogoutListener listener) {
        // Replaces any earlier logout listener; only the latest one is kept.
        DybListenerManager.getInstance().setLogoutListener(listener);
    }

    /**
     * 游戏发起微信授权，结果由 DybWxApi 交给 listener
     */
    public static void wxAuth(DybWxAuthListener listener) {
        // The listener is stored before the auth request starts, because the result comes back
        // through DybListenerManager rather than through an argument. STATE_GAME marks the request
        // as one started by the game.
        DybListenerManager.getInstance().setWxAuthListener(listener);
        DybWxApi.getInstance().login(DybWxApi.STATE_GAME);
    }

    /**
     * Sends the role of the login account. Once the role has entered the game and the server
     * opens the envelopes for it, the envelopes float window is shown.
     */
    public static void submitData(final Activity activity, final DybRoleBean role, final DybSubmitRoleListener listener) {
        // The shared EnvelopesRoleBean is updated before the request, so it holds this role even
        // if the submit fails.
        EnvelopesRoleBean envRole = EnvelopesRoleBean.getInstance();
        envRole.setServerId(role.getServerId());
        envRole.setServerName(role.getServerName());
        envRole.setRoleId(role.getRoleId());
        envRole.setRoleName(role.getRoleName());
        envRole.setRoleLevel(role.getRoleLevel());

        // The request sends the saved login account's name and password along with the role, so a
        // login must have been saved first.
        UserInfo account = UserAccountUtil.getLoginAccount();
        SubmitDataBean bean = new SubmitDataBean();
        bean.setUserName(account.getName());
        bean.setPwd(account.getPwd());
        bean.setServerId(role.getServerId());
        bean.setServerName(role.getServerName());
        bean.setRoleId(role.getRoleId());
        bean.setRoleName(role.getRoleName());
        bean.setRoleLevel(role.getRoleLevel());
        bean.setSubmitType(role.getSubmitType());

        UserAction.submitData(bean, new UserActionListener() {
            @Override
            public void onSuccess(Object data) {
                // The game hears of success before the envelopes check. That check's outcome is
                // only shown or logged, never reported to this listener.
                listener.onSuccess();
                // Only ENTER_GAME submits check envelopes; every other submit type ends here.
                if (SUBMIT_ENTER_GAME.equals(role.getSubmitType())) {
                    checkEnvelopes(activity);
                }
            }

            @Override
            public void onFailed(Object msg) {
                listener.onFailed(toText(msg));
            }
        });
    }

    // 红包功能开启则显示红包悬浮窗
    private static void checkEnvelopes(final Activity activity) {
        EnvelopesAction.checkEnvelopes(new UserActionListener() {
            @Override
            public void onSuccess(Object data) {
                // The window is shown on the activity passed to submitData, not on the one kept by
                // onResume.
                EnvManager.getInstance().showFloatWindow(activity);
            }

            @Override
            public void onFailed(Object msg) {
                // A failed check is only logged, and only when printLog is on; the game is not
                // told.
                LogUtil.e("checkEnvelopes failed: " + toText(msg));
            }
        });
    }

    /**
     * Places the order for the login account, then asks the server whether it is paid.
     */
    public static void executePay(Activity activity, DybPayInfo payInfo, final DybSdkPayListener listener) {
        DybCommonInfo info = DybCommonInfo.getCommonInfo();
        // Fills the account name, fixed pay way, current time, device id and channels. Any values
        // the game put in these fields are overwritten.
        payInfo.setName(UserAccountUtil.getLoginAccount().getName());
        payInfo.setPayWay(PAY_WAY);
        payInfo.setOrderCreateTime(info.getTime());
        payInfo.setDeviceId(info.getDeviceId());
        payInfo.setChannel(info.getChannel());
        payInfo.setSubChannel(info.getSubChannel());

        UserAction.payOrder(payInfo, new UserActionListener() {
            @Override
            public void onSuccess(Object data) {
                // The payment query uses the id of the order just created. The listener gets
                // success only if that query succeeds, and either step's failure goes to onFailed.
                String orderId = ((JSONObject) data).optString("order_id");
                UserAction.onQueryPayResult(orderId, new UserActionListener() {
                    @Override
                    public void onSuccess(Object data) {
                        listener.onSuccess();
                    }

                    @Override
                    public void onFailed(Object msg) {
                        listener.onFailed(toText(msg));
                    }
                });
            }

            @Override
            public void onFailed(Object msg) {
                listener.onFailed(toText(msg));
            }
        });
    }

    public static void executeExit(Activity activity, DybSdkExitListener listener) {
        // Nothing is shown or asked; the game's exit callback runs at once on the calling thread.
        listener.exit();
    }

    // UserAction 失败时可能给出字符串资源id
    private static String toText(Object msg) {
        // An Integer is taken as a string resource id and resolved with the kept activity.
        // Anything else is cast to String, so a null message stays null.
        if (msg instanceof Integer) {
            return mActivity.getString((Integer) msg);
        }
        return (String) msg;
    }
}
