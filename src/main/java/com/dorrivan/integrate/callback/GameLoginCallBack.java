/*
 * loginSuccess gets the user id and token, while loginFail gets no reason.
 */
package com.dorrivan.integrate.callback;

import com.dorrivan.integrate.bean.LoginResult;

/**
 * Result of SDKDYB.login.
 */
public interface GameLoginCallBack {
    void loginSuccess(LoginResult result);

    void loginFail();
}
