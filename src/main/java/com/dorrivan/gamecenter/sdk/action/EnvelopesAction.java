/*
 * Sends the SDK's red-envelope requests to the server: whether the feature is on, its config,
 * claiming an envelope, converting an amount, WeChat authorization and a check of it. Each public
 * method builds a sorted parameter map from the shared common info, the logged-in account and, for
 * some calls, the role singleton, signs it, and posts it as a form body on an AsyncTask. The reply
 * comes back through the UserActionListener on the main thread. A status equal to
 * HttpConstant.RESP_SUCCESS means success, and any other status or any exception while handling
 * the reply ends in onFailed. envelopesConfig stores its result on the role singleton, and the
 * claim and convert calls write local records through EnvRecord.
 */
package com.dorrivan.gamecenter.sdk.action;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.dorrivan.gamecenter.sdk.bean.DybCommonInfo;
import com.dorrivan.gamecenter.sdk.bean.UserInfo;
import com.dorrivan.gamecenter.sdk.envelopes.bean.EnvConfigBean;
import com.dorrivan.gamecenter.sdk.envelopes.bean.EnvelopesRoleBean;
import com.dorrivan.gamecenter.sdk.envelopes.record.EnvRecord;
import com.dorrivan.gamecenter.sdk.envelopes.wx.DybWxUserInfo;
import com.dorrivan.gamecenter.sdk.matrix.DybSdkMatrix;
import com.dorrivan.gamecenter.sdk.net.Http;
import com.dorrivan.gamecenter.sdk.net.HttpConstant;
import com.dorrivan.gamecenter.sdk.utils.ParseUtil;
import com.dorrivan.gamecenter.sdk.utils.ResourceUtil;
import com.dorrivan.gamecenter.sdk.utils.UserAccountUtil;
import com.google.gson.Gson;

import java.util.TreeMap;

import org.json.JSONObject;

/**
 * 红包相关的请求
 */
public class EnvelopesAction {
    /*
    检测红包功能是否开启
     */
    public static void checkEnvelopes(final UserActionListener listener) {
        // App id and time are read from the common-info singleton when the call is made, and both
        // go into the signed map, so each call builds its own signature.
        String appID = DybCommonInfo.getCommonInfo().getAppId();
        String time = DybCommonInfo.getCommonInfo().getTime();

        // 参数
        TreeMap<String, Object> map = new TreeMap<>();
        // A TreeMap keeps its keys in sorted order, so signing and body building iterate the
        // parameters in a fixed order whatever order they are put in.
        map.put("app_id", appID);
        map.put("time", time);
        map.put("channel", DybCommonInfo.getCommonInfo().getChannel());//渠道
        map.put("sub_channel", DybCommonInfo.getCommonInfo().getSubChannel());//子渠道
        // The SDK version comes from a string resource read through the activity held by
        // DybSdkMatrix; if that activity is null this line throws to the caller before any request
        // is sent.
        map.put("version", DybSdkMatrix.getActivity().getResources().getString(ResourceUtil.getString("dyb_sdk_version")));

        // The logged-in account supplies uname and pwd; if getLoginAccount returns null, getName
        // throws here, outside any try block, so the caller gets the exception instead of
        // onFailed.
        UserInfo userInfo = UserAccountUtil.getLoginAccount();
        map.put("uname", userInfo.getName());
        map.put("pwd", userInfo.getPwd());
        map.put("device_id", DybCommonInfo.getCommonInfo().getDeviceId());

        // 固定参数
        map.put("server_id", EnvelopesRoleBean.getInstance().getServerId());
        // Server and role ids are taken from the role singleton at this moment, so changing them
        // later does not affect a request already built.
        map.put("role_id", EnvelopesRoleBean.getInstance().getRoleId());
        // The signature is computed over every key put so far and only then added, so sign never
        // covers itself; any parameter put after this line would be sent unsigned.
        String sign = Http.signParams(map);
        map.put("sign", sign);

        // The signed map, sign included, becomes the request body string, built with an empty
        // base.
        String body = Http.buildUrlOrParams("", map);

        // The post runs on a background thread and onPostExecute runs on the main thread, so the
        // listener is called there; execute passes the endpoint as strings[0] and the body as
        // strings[1].
        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... strings) {
                return Http.postUrlencoded(strings[0], strings[1]);
            }

            @Override
            protected void onPostExecute(String s) {
                try {
                    // A missing or malformed response, or a reply with no integer status, throws
                    // here and falls to the catch below.
                    JSONObject json = new JSONObject(s);
                    if (json.getInt("status") == HttpConstant.RESP_SUCCESS) {
                        // 成功
                        listener.onSuccess("");
                    } else {
                        //解析错误
                        String error = json.optString("info", "");
                        // The server's info text passes through ParseUtil before reaching the
                        // listener; when info is absent, the empty string is what gets passed.
                        error = ParseUtil.responseError(error);

                        listener.onFailed(error);
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                    // A null exception message is replaced with "error", so this path never hands
                    // onFailed a null.
                    listener.onFailed(e.getMessage() == null ? "error" : e.getMessage());
                }
            }
        }.execute(HttpConstant.ENVELOPES_CHECK, body);
    }

    /*
    获取红包配置
     */
    public static void envelopesConfig(final UserActionListener listener) {
        // Builds the same signed, role-scoped parameters as checkEnvelopes; only the endpoint and
        // the handling of a successful reply differ.
        String appID = DybCommonInfo.getCommonInfo().getAppId();
        String time = DybCommonInfo.getCommonInfo().getTime();

        // 参数
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("app_id", appID);
        map.put("time", time);
        map.put("channel", DybCommonInfo.getCommonInfo().getChannel());//渠道
        map.put("sub_channel", DybCommonInfo.getCommonInfo().getSubChannel());//子渠道
        map.put("version", DybSdkMatrix.getActivity().getResources().getString(ResourceUtil.getString("dyb_sdk_version")));

        UserInfo userInfo = UserAccountUtil.getLoginAccount();
        map.put("uname", userInfo.getName());
        map.put("pwd", userInfo.getPwd());
        map.put("device_id", DybCommonInfo.getCommonInfo().getDeviceId());

        // 固定参数
        map.put("server_id", EnvelopesRoleBean.getInstance().getServerId());
        map.put("role_id", EnvelopesRoleBean.getInstance().getRoleId());
        String sign = Http.signParams(map);
        map.put("sign", sign);

        String body = Http.buildUrlOrParams("", map);

        // Same background post and main-thread reply handling as checkEnvelopes, aimed at the
        // config endpoint.
        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... strings) {
                return Http.postUrlencoded(strings[0], strings[1]);
            }

            @Override
            protected void onPostExecute(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    if (json.getInt("status") == HttpConstant.RESP_SUCCESS) {
                        Gson gson = new Gson();
                        // The data object is mapped onto EnvConfigBean with Gson; a reply without
                        // a data object makes getJSONObject throw, which ends in onFailed.
                        EnvConfigBean rootBean = gson.fromJson(json.getJSONObject("data").toString(), EnvConfigBean.class);
                        if (rootBean != null) {
                            // The parsed config is stored on the role singleton before onSuccess,
                            // so a listener that reads the singleton sees the new config.
                            EnvelopesRoleBean.getInstance().setJsonRootBean(rootBean);

                            listener.onSuccess("");
                        }


                    } else {
                        //解析错误
                        String error = json.optString("info", "");
                        error = ParseUtil.responseError(error);

                        listener.onFailed(error);
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                    listener.onFailed(e.getMessage() == null ? "error" : e.getMessage());
                }
            }
        }.execute(HttpConstant.ENVELOPES_CONFIG, body);
    }

    /*
    领取红包,领取到id保存
     */
    public static void receiveEnvelopes(final String envId, final UserActionListener listener) {
        // A null or empty id fails at once, with no parameters read and no network call.
        if (TextUtils.isEmpty(envId)) {
            listener.onFailed("envelopes id is empty");

        } else {
            String appID = DybCommonInfo.getCommonInfo().getAppId();
            String time = DybCommonInfo.getCommonInfo().getTime();

            // 参数
            TreeMap<String, Object> map = new TreeMap<>();
            map.put("app_id", appID);
            map.put("time", time);
            map.put("channel", DybCommonInfo.getCommonInfo().getChannel());//渠道
            map.put("sub_channel", DybCommonInfo.getCommonInfo().getSubChannel());//子渠道
            map.put("version", DybSdkMatrix.getActivity().getResources().getString(ResourceUtil.getString("dyb_sdk_version")));

            UserInfo userInfo = UserAccountUtil.getLoginAccount();
            map.put("uname", userInfo.getName());
            map.put("pwd", userInfo.getPwd());
            map.put("device_id", DybCommonInfo.getCommonInfo().getDeviceId());

            // 固定参数
            map.put("server_id", EnvelopesRoleBean.getInstance().getServerId());
            map.put("role_id", EnvelopesRoleBean.getInstance().getRoleId());
            // The envelope id is put before signing so the signature covers it.
            map.put("red_packet_id", envId);

            String sign = Http.signParams(map);
            map.put("sign", sign);

            String body = Http.buildUrlOrParams("", map);

            // envId is final so this anonymous task can read it later when recording the claim.
            new AsyncTask<String, Void, String>() {

                @Override
                protected String doInBackground(String... strings) {
                    return Http.postUrlencoded(strings[0], strings[1]);
                }

                @Override
                protected void onPostExecute(String s) {
                    try {
                        JSONObject json = new JSONObject(s);
                        // Only this exact status counts as success, and only then is the claimed
                        // id written to EnvRecord, ahead of onSuccess.
                        if (json.getInt("status") == HttpConstant.RESP_SUCCESS) {
                            // 领取的id插入数据库
                            EnvRecord.getInstance().insertReceive(envId);

                            listener.onSuccess("");

                        } else {
                            //解析错误
                            String error = json.optString("info", "");
                            error = ParseUtil.responseError(error);
                            listener.onFailed(error);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Any failure while parsing or recording skips onSuccess, so the listener
                        // hears exactly one outcome from this reply.
                        listener.onFailed(e.getMessage() == null ? "error" : e.getMessage());
                    }
                }
            }.execute(HttpConstant.ENVELOPES_RECEIVE, body);
        }
    }

    /*
    兑换成红包
     */
    public static void conversionEnvelopes(final int money, final UserActionListener listener) {
        // Zero or negative amounts fail at once; for example money 0 calls onFailed with no
        // request, while 1 or more goes to the server.
        if (money <= 0) {
            listener.onFailed("金额错误");

        } else {
            String appID = DybCommonInfo.getCommonInfo().getAppId();
            String time = DybCommonInfo.getCommonInfo().getTime();

            // 参数
            TreeMap<String, Object> map = new TreeMap<>();
            map.put("app_id", appID);
            map.put("time", time);
            map.put("channel", DybCommonInfo.getCommonInfo().getChannel());//渠道
            map.put("sub_channel", DybCommonInfo.getCommonInfo().getSubChannel());//子渠道
            map.put("version", DybSdkMatrix.getActivity().getResources().getString(ResourceUtil.getString("dyb_sdk_version")));

            UserInfo userInfo = UserAccountUtil.getLoginAccount();
            map.put("uname", userInfo.getName());
            map.put("pwd", userInfo.getPwd());
            map.put("device_id", DybCommonInfo.getCommonInfo().getDeviceId());

            // Unlike the role-scoped calls, no server_id or role_id is sent here; money is put as
            // an Integer and signed with the rest.
            map.put("money", money);
            String sign = Http.signParams(map);
            map.put("sign", sign);

            String body = Http.buildUrlOrParams("", map);

            // The request goes to the cash-out endpoint, with the same background post as the
            // other calls.
            new AsyncTask<String, Void, String>() {

                @Override
                protected String doInBackground(String... strings) {
                    return Http.postUrlencoded(strings[0], strings[1]);
                }

                @Override
                protected void onPostExecute(String s) {
                    try {
                        JSONObject json = new JSONObject(s);
                        if (json.getInt("status") == HttpConstant.RESP_SUCCESS) {
                            // 插入数据库
                            EnvRecord.getInstance().insertConversion(money);

                            // The amount is recorded locally only after a success status, so a
                            // failed or unparsable reply leaves the record unchanged.
                            listener.onSuccess("");

                        } else {
                            //解析错误
                            String error = json.optString("info", "");
                            error = ParseUtil.responseError(error);
                            listener.onFailed(error);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onFailed(e.getMessage() == null ? "error" : e.getMessage());
                    }
                }
            }.execute(HttpConstant.ENVELOPES_CASH_OUT, body);
        }
    }

    /*
    微信授权回调
     */
    public static void wxAuth(final String code, final UserActionListener listener) {
        // A null or empty WeChat code fails at once, before any parameter is read.
        if (TextUtils.isEmpty(code)) {
            listener.onFailed("code is empty");

        } else {
            String appID = DybCommonInfo.getCommonInfo().getAppId();
            String time = DybCommonInfo.getCommonInfo().getTime();

            // 参数
            TreeMap<String, Object> map = new TreeMap<>();
            map.put("app_id", appID);
            map.put("time", time);
            map.put("channel", DybCommonInfo.getCommonInfo().getChannel());//渠道
            map.put("sub_channel", DybCommonInfo.getCommonInfo().getSubChannel());//子渠道
            map.put("version", DybSdkMatrix.getActivity().getResources().getString(ResourceUtil.getString("dyb_sdk_version")));

            UserInfo userInfo = UserAccountUtil.getLoginAccount();
            map.put("uname", userInfo.getName());
            map.put("pwd", userInfo.getPwd());
            map.put("device_id", DybCommonInfo.getCommonInfo().getDeviceId());

            // 固定参数
            map.put("server_id", EnvelopesRoleBean.getInstance().getServerId());
            // oauth_type is fixed to wechat, and the code is sent with server_id but without
            // role_id; both are put before signing.
            map.put("oauth_type", "wechat");
            map.put("code", code);

            String sign = Http.signParams(map);
            map.put("sign", sign);

            String body = Http.buildUrlOrParams("", map);

            new AsyncTask<String, Void, String>() {

                @Override
                protected String doInBackground(String... strings) {
                    return Http.postUrlencoded(strings[0], strings[1]);
                }

                @Override
                protected void onPostExecute(String s) {
                    try {
                        JSONObject json = new JSONObject(s);
                        if (json.getInt("status") == HttpConstant.RESP_SUCCESS) {
                            // optJSONObject returns null when data is absent or not an object, so
                            // data.toString then throws and the listener gets onFailed instead of
                            // a user object.
                            JSONObject data = json.optJSONObject("data");
                            DybWxUserInfo wxUserInfo = new Gson().fromJson(data.toString(), DybWxUserInfo.class);
                            // On success the listener gets the parsed DybWxUserInfo object, not
                            // the empty string the other calls pass.
                            listener.onSuccess(wxUserInfo);

                        } else {
                            //解析错误
                            String error = json.optString("info", "");
                            error = ParseUtil.responseError(error);
                            listener.onFailed(error);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onFailed(e.getMessage() == null ? "error" : e.getMessage());
                    }
                }
            }.execute(HttpConstant.ENVELOPES_WX_OAUTH, body);
        }
    }

    /*
    检测微信授权
     */
    public static void checkWxAuth(final UserActionListener listener) {
        // Sends only the common and account parameters; no server_id or role_id is added before
        // signing.
        String appID = DybCommonInfo.getCommonInfo().getAppId();
        String time = DybCommonInfo.getCommonInfo().getTime();

        // 参数
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("app_id", appID);
        map.put("time", time);
        map.put("channel", DybCommonInfo.getCommonInfo().getChannel());//渠道
        map.put("sub_channel", DybCommonInfo.getCommonInfo().getSubChannel());//子渠道
        map.put("version", DybSdkMatrix.getActivity().getResources().getString(ResourceUtil.getString("dyb_sdk_version")));

        UserInfo userInfo = UserAccountUtil.getLoginAccount();
        map.put("uname", userInfo.getName());
        map.put("pwd", userInfo.getPwd());
        map.put("device_id", DybCommonInfo.getCommonInfo().getDeviceId());

        String sign = Http.signParams(map);
        map.put("sign", sign);

        String body = Http.buildUrlOrParams("", map);

        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... strings) {
                return Http.postUrlencoded(strings[0], strings[1]);
            }

            @Override
            protected void onPostExecute(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    if (json.getInt("status") == HttpConstant.RESP_SUCCESS) {
                        JSONObject data = json.optJSONObject("data");
                        // A successful reply is parsed as in wxAuth, so both calls hand the
                        // listener a DybWxUserInfo.
                        DybWxUserInfo wxUserInfo = new Gson().fromJson(data.toString(), DybWxUserInfo.class);
                        listener.onSuccess(wxUserInfo);

                    } else {
                        //解析错误
                        String error = json.optString("info", "");
                        error = ParseUtil.responseError(error);
                        listener.onFailed(error);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Errors are reported the same way as in the other calls, with "error"
                    // standing in for a null message.
                    listener.onFailed(e.getMessage() == null ? "error" : e.getMessage());
                }
            }
        }.execute(HttpConstant.ENVELOPES_CHECK_WX_OAUTH, body);
    }
}
