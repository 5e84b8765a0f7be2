package com.dorrivan.gamecenter.sdk.action;

/**
 * Result of a request. onFailed gets either the message text (String) or the id of a string
 * resource (Integer).
 */
public interface UserActionListener {
    void onSuccess(Object data);

    void onFailed(Object msg);
}
