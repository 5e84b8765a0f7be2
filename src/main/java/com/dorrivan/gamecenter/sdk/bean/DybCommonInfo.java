/*
 * Holds the SDK's shared configuration in one instance that is created on the first call to
 * getCommonInfo and reused afterwards. Callers fill it through the setters and read it back
 * through the getters, so a value set in one place is seen by every later reader. getDeviceId
 * falls back to the Android ID and keeps that value, getTime reports the current time in whole
 * seconds, and toString lays out most fields one per line.
 */
package com.dorrivan.gamecenter.sdk.bean;

import android.text.TextUtils;

import com.dorrivan.gamecenter.sdk.utils.SdkUtil;

public class DybCommonInfo {

    /**
     * Stays null until the first getCommonInfo call and then holds the one instance for every
     * caller.
     */
    private static DybCommonInfo single = null;
    /**
     * Set only through setAuth; false until then.
     */
    private boolean isAuth;
    private String appId;//appId
    private String appKey;//appKey
    private String channel;//渠道号
    private String subChannel;//子渠道
    private String deviceId;//设备唯一标识，未设置时取 Android ID

    private String adGameId;//广点通游戏id
    private String adAppKey; // 广点通appKey
    private String touTiaoAid; //头条aid
    private String touTiaoAppName;//头条应用名称
    private String touTiaoAppChannel; //头条渠道号
    private int toutiaoLimitMoney;//头条游戏充值的限款额度
    private String oaid;
    private String reYunGameAppKey;//热云GAMEAPPKEY
    private String reYunTrackingIoChannelId;//热云TrackingIO渠道id
    private String wxAppId;//微信的appid

    private boolean printLog;//是否打印日志
    private boolean showFloatWindow;//是否显示Sdk悬浮窗
    private boolean debugFloatWindow;//是否在测试环境中显示Sdk悬浮窗
    private boolean showEnvelopesFloatWindow;//是否显示红包悬浮窗

    private String testUrl;//测试地址，用于本地测试





    /**
     * Private so that instances can only come from getCommonInfo.
     */
    private DybCommonInfo() {

    }

    /**
     * Creates the instance on the first call and returns that same object on each later call. Any
     * setter call therefore changes the state that all other readers see.
     */
    public static DybCommonInfo getCommonInfo() {
        if (null == single) {
            single = new DybCommonInfo();
        }
        return single;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as unset, so either case triggers the Android ID
     * lookup. The result is stored in deviceId, so later calls return it without looking it up
     * again, unless setDeviceId replaces it. If the lookup itself returns an empty value, the next
     * call looks it up again.
     */
    public String getDeviceId() {
        if(TextUtils.isEmpty(deviceId)){
            deviceId = SdkUtil.getAndroidId();
        }
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getSubChannel() {
        return subChannel;
    }

    public void setSubChannel(String subChannel) {
        this.subChannel = subChannel;
    }

    public String getTime() {
        // Integer division drops the milliseconds, so 12345 ms becomes 12 and the method returns
        // "12".
        long time = System.currentTimeMillis() /1000;//获取系统时间戳（秒）
        return String.valueOf(time);
    }

    public String getTouTiaoAppName() {
        return touTiaoAppName;
    }

    public void setTouTiaoAppName(String touTiaoAppName) {
        this.touTiaoAppName = touTiaoAppName;
    }

    public String getTouTiaoAppChannel() {
        return touTiaoAppChannel;
    }

    public void setTouTiaoAppChannel(String touTiaoAppChannel) {
        this.touTiaoAppChannel = touTiaoAppChannel;
    }

    public String getTouTiaoAid() {
        return touTiaoAid;
    }

    public void setTouTiaoAid(String touTiaoAid) {
        this.touTiaoAid = touTiaoAid;
    }

    public boolean isPrintLog() {
        return printLog;
    }

    public void setPrintLog(boolean printLog) {
        this.printLog = printLog;
    }

    public String getAdGameId() {
        return adGameId;
    }

    public void setAdGameId(String adGameId) {
        this.adGameId = adGameId;
    }

    public String getAdAppKey() {
        return adAppKey;
    }

    public void setAdAppKey(String adAppKey) {
        this.adAppKey = adAppKey;
    }

    public boolean isShowFloatWindow() {
        return showFloatWindow;
    }

    public void setShowFloatWindow(boolean showFloatWindow) {
        this.showFloatWindow = showFloatWindow;
    }

    public boolean isDebugFloatWindow() {
        return debugFloatWindow;
    }

    public void setDebugFloatWindow(boolean debugFloatWindow) {
        this.debugFloatWindow = debugFloatWindow;
    }

    public boolean isAuth() {
        return isAuth;
    }

    public void setAuth(boolean auth) {
        isAuth = auth;
    }

    /**
     * Defaults to 0 when setToutiaoLimitMoney has never been called.
     */
    public int getToutiaoLimitMoney() {
        return toutiaoLimitMoney;
    }

    public void setToutiaoLimitMoney(int toutiaoLimitMoney) {
        this.toutiaoLimitMoney = toutiaoLimitMoney;
    }

    public String getOaid() {
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public String getReYunGameAppKey() {
        return reYunGameAppKey;
    }

    public void setReYunGameAppKey(String reYunGameAppKey) {
        this.reYunGameAppKey = reYunGameAppKey;
    }

    public String getReYunTrackingIoChannelId() {
        return reYunTrackingIoChannelId;
    }

    public void setReYunTrackingIoChannelId(String reYunTrackingIoChannelId) {
        this.reYunTrackingIoChannelId = reYunTrackingIoChannelId;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public boolean isShowEnvelopesFloatWindow() {
        return showEnvelopesFloatWindow;
    }

    public void setShowEnvelopesFloatWindow(boolean showEnvelopesFloatWindow) {
        this.showEnvelopesFloatWindow = showEnvelopesFloatWindow;
    }

    public String getTestUrl() {
        return testUrl;
    }

    public void setTestUrl(String testUrl) {
        this.testUrl = testUrl;
    }

    @Override
    public String toString() {
        // Starts with a CRLF and ends every entry with one, so each field sits on its own line.
        // Fields that were never set print as "null". isAuth, deviceId, oaid, printLog,
        // debugFloatWindow and testUrl are not included.
        return "\r\n" +
                "appId= " + appId + "\r\n" +
                "appKey= " + appKey + "\r\n" +
                "channel= " + channel + "\r\n" +
                "subChannel= " + subChannel + "\r\n" +
                "toutiaoAppAid= " + touTiaoAid + "\r\n" +
                "toutiaoAppName= " + touTiaoAppName + "\r\n" +
                "toutiaoAppChannel= " + touTiaoAppChannel + "\r\n" +
                "toutiaoLimitMoney= " + toutiaoLimitMoney + "\r\n" +
                "adGameId= " + adGameId + "\r\n" +
                "adAppKey= " + adAppKey + "\r\n" +
                "floatWindow= " + showFloatWindow + "\r\n" +
                "reyunGameAppKey= " + reYunGameAppKey + "\r\n" +
                "reyunTrackingIoChannelId= " + reYunTrackingIoChannelId + "\r\n" +
                "wxAppId=" + wxAppId + "\r\n" +
                "envelopesFloatWindow=" + showEnvelopesFloatWindow + "\r\n";

    }
}
