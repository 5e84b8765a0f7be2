package com.dorrivan.integrate.callback;

/**
 * Result of DYBSDK.setData (the role report).
 */
public interface GameSetDataBack {
    void setDataSuccess();

    void setDataFail();
}
