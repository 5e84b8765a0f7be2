/*
 * Carries four initialization switches: verify-code login, floating window, debug mode and
 * real-name authentication. All four are fixed by the constructor and can be changed later through
 * the setters.
 */
package com.dorrivan.gamecenter.sdk.bean;

public class DybInitBean {
    private boolean openVerifyCode;//是否开启验证码登录
    private boolean openFloatWindow; //是否开启浮动窗口
    private boolean debugMode;//是否调试模式  true 调试模式
    private boolean openAuth;//是否开启实名认证 true 开启

    /**
     * All four parameters are boolean, so passing them in the wrong order still compiles and
     * silently mixes up the switches.
     */
    public DybInitBean(boolean openVerifyCode, boolean openFloatWindow, boolean debugMode, boolean openAuth) {
        this.openVerifyCode = openVerifyCode;
        this.openFloatWindow = openFloatWindow;
        this.debugMode = debugMode;
        this.openAuth = openAuth;
    }

    public boolean isOpenVerifyCode() {
        return openVerifyCode;
    }

    public void setOpenVerifyCode(boolean openVerifyCode) {
        this.openVerifyCode = openVerifyCode;
    }

    public boolean isOpenFloatWindow() {
        return openFloatWindow;
    }

    public void setOpenFloatWindow(boolean openFloatWindow) {
        this.openFloatWindow = openFloatWindow;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public boolean isOpenAuth() {
        return openAuth;
    }

    public void setOpenAuth(boolean openAuth) {
        this.openAuth = openAuth;
    }
}
