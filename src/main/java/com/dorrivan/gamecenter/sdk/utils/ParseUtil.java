package com.dorrivan.gamecenter.sdk.utils;

import android.text.TextUtils;

import com.dorrivan.gamecenter.sdk.bean.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ParseUtil {

    /**
     * Reads a user answer (register, login, bind ...). "pwd" is only there when the server made
     * the password (guest register); the other callers set the password themselves.
     */
    public static UserInfo parseUserInfoJson(String json) throws JSONException {
        JSONObject jo = new JSONObject(json);
        UserInfo info = new UserInfo();
        info.setId(jo.getLong("user_id"));
        info.setName(jo.getString("uname"));
        if (jo.has("pwd")) {
            info.setPwd(jo.getString("pwd"));
        }
        info.setTokens(jo.getString("tokens"));
        info.setUserType(jo.optInt("user_type"));
        info.setIsBinding(jo.optInt("is_binding"));
        return info;
    }

    /**
     * 服务器返回的错误信息，为空时返回 null
     */
    public static String responseError(String info) {
        if (TextUtils.isEmpty(info)) {
            return null;
        }
        return info;
    }
}
