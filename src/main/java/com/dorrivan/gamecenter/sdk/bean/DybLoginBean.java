/*
 * A single, lazily created instance holds a process-wide login flag.
 */
package com.dorrivan.gamecenter.sdk.bean;

/**
 * 当前是否已登录
 */
public class DybLoginBean {
    private static DybLoginBean instance;

    /**
     * This is false until setLogined(true) is called, so a fresh process counts as logged out.
     */
    private boolean logined;

    private DybLoginBean() {
    }

    public static DybLoginBean getInstance() {
        if (instance == null) {
            instance = new DybLoginBean();
        }
        return instance;
    }

    public boolean isLogined() {
        return logined;
    }

    public void setLogined(boolean logined) {
        this.logined = logined;
    }
}
