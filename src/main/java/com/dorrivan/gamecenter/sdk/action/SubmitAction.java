/*
 * Builds signed, form-encoded role reports and posts them off the main thread with AsyncTask.
 * submitDyb sends account and role data to the game center and passes the parsed answer to a
 * UserActionListener. submitAd sends a smaller report signed with the ad platform key and only
 * logs the answer. getAdTrackData gathers the ad ids into a JSON string for an order. Both
 * requests follow the same order of steps: fill a TreeMap, sign it, add the sign, build the body,
 * then post it.
 */
package com.dorrivan.gamecenter.sdk.action;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.dorrivan.gamecenter.sdk.bean.DybCommonInfo;
import com.dorrivan.gamecenter.sdk.bean.DybPayInfo;
import com.dorrivan.gamecenter.sdk.bean.SubmitDataBean;
import com.dorrivan.gamecenter.sdk.net.Http;
import com.dorrivan.gamecenter.sdk.net.HttpConstant;
import com.dorrivan.gamecenter.sdk.utils.LogUtil;
import com.dorrivan.gamecenter.sdk.utils.ParseUtil;
import com.dorrivan.gamecenter.sdk.utils.ResourceUtil;

import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏数据上报：游戏中心服务器，以及广告平台（adGameId/adAppKey）
 */
public class SubmitAction {

    /**
     * 角色数据提交到 sdk.submit_data.php
     */
    public static void submitDyb(SubmitDataBean bean, final UserActionListener listener) {
        // A TreeMap iterates its keys in sorted order, so the sign and the body both see the
        // fields in one fixed order whatever order they are put in.
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("app_id", DybCommonInfo.getCommonInfo().getAppId());
        map.put("time", DybCommonInfo.getCommonInfo().getTime());
        map.put("uname", bean.getUserName());
        map.put("pwd", bean.getPwd());
        map.put("device_id", DybCommonInfo.getCommonInfo().getDeviceId());
        map.put("channel", DybCommonInfo.getCommonInfo().getChannel());
        map.put("sub_channel", DybCommonInfo.getCommonInfo().getSubChannel());
        map.put("server_id", bean.getServerId());
        map.put("server_name", bean.getServerName());
        map.put("role_id", bean.getRoleId());
        map.put("role_name", bean.getRoleName());
        map.put("role_level", bean.getRoleLevel());
        map.put("submit_type", bean.getSubmitType());
        // The sign is computed before "sign" itself is added, so it covers every other field; any
        // new field must be put above this line.
        map.put("sign", Http.signParams(map));
        // Given an empty base, the built string is sent as the POST body, not as a URL.
        String body = Http.buildUrlOrParams("", map);

        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... strings) {
                // strings[0] is the URL and strings[1] the body, in the order the execute call
                // passes them.
                return Http.postUrlencoded(strings[0], strings[1]);
            }

            @Override
            protected void onPostExecute(String s) {
                // A response that is not JSON, or that lacks an int "status", throws here and is
                // reported through onFailed, so the listener is called on every path.
                try {
                    JSONObject json = new JSONObject(s);
                    if (json.getInt("status") == HttpConstant.RESP_SUCCESS) {
                        listener.onSuccess("");
                    } else {
                        // When ParseUtil yields no message, the listener gets the generic
                        // web-exception string instead.
                        String info = ParseUtil.responseError(json.optString("info", ""));
                        if (info != null) {
                            listener.onFailed(info);
                        } else {
                            listener.onFailed(ResourceUtil.getString("dyb_web_exception_error"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // An exception without a message still gives the listener a non-null String,
                    // since the failure handlers treat msg as text.
                    listener.onFailed(e.getMessage() == null ? "error" : e.getMessage());
                }
            }
        }.execute(HttpConstant.SUBMIT_DATA, body);
    }

    /**
     * 广告平台回传. Sent only when the ad platform's game id is set; the result is only logged.
     */
    public static void submitAd(SubmitDataBean bean) {
        String adGameId = DybCommonInfo.getCommonInfo().getAdGameId();
        // A null or empty game id skips the request entirely, and no caller is told.
        if (TextUtils.isEmpty(adGameId)) {
            LogUtil.i("adGameId is empty, ad submit skipped");
            return;
        }

        TreeMap<String, Object> map = new TreeMap<>();
        map.put("game_id", adGameId);
        map.put("time", DybCommonInfo.getCommonInfo().getTime());
        map.put("device_id", DybCommonInfo.getCommonInfo().getDeviceId());
        map.put("oaid", DybCommonInfo.getCommonInfo().getOaid());
        map.put("role_id", bean.getRoleId());
        map.put("role_level", bean.getRoleLevel());
        map.put("submit_type", bean.getSubmitType());
        // The sign uses adAppKey, not the key that submitDyb's signParams uses.
        map.put("sign", Http.signParams(map, DybCommonInfo.getCommonInfo().getAdAppKey()));
        String body = Http.buildUrlOrParams("", map);

        new AsyncTask<String, Void, String>() {

            @Override
            protected String doInBackground(String... strings) {
                return Http.postUrlencoded(strings[0], strings[1]);
            }

            @Override
            protected void onPostExecute(String s) {
                LogUtil.i("submit ad result= " + s);
            }
        }.execute(HttpConstant.DYB_AD_API, body);
    }

    /**
     * 下单时附带的广告标识（JSON）; ids that are not set are left out.
     */
    public static String getAdTrackData(DybPayInfo payInfo) {
        // A JSONException is only printed, so the caller always gets at least "{}".
        JSONObject json = new JSONObject();
        try {
            json.put("toutiao_aid", DybCommonInfo.getCommonInfo().getTouTiaoAid());
            json.put("ad_game_id", DybCommonInfo.getCommonInfo().getAdGameId());
            json.put("oaid", DybCommonInfo.getCommonInfo().getOaid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
