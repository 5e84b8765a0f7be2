package com.dorrivan.integrate.callback;

/**
 * Called when the account was logged out, so the game goes back to its login.
 */
public interface SDKSwitchCallBack {
    void doSwitch();
}
