package com.dorrivan.integrate.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The logged-in account handed to the game: user id and login token.
 */
public class LoginResult {
    private long userId;
    private String token;

    public LoginResult(long userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    /**
     * {"user_id": userId, "tokens": token}, the form the game receives with loginSuccess.
     */
    public String toJsonString() {
        JSONObject object = new JSONObject();
        try {
            object.put("user_id", userId);
            object.put("tokens", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object.toString();
    }
}
