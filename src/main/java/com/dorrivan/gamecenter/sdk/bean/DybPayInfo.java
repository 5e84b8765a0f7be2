/*
 * Plain holder for one order, with getters and setters that do no checks. Each field stays null or
 * 0 until a caller sets it, so a field the filling code skips is sent as null or 0.
 */
package com.dorrivan.gamecenter.sdk.bean;

/**
 * 下单信息. The game part is set by the channel (DYBGWSDK), the account and device part by
 * DybSdkMatrix.executePay; UserAction.payOrder sends it. money is in fen.
 */
public class DybPayInfo {
    private String name;//用户名
    private String payWay;//支付方式
    /**
     * As an int, an id that is never set reads as 0, not as missing.
     */
    private int productId;//商品id
    private String productName;//商品名称
    /**
     * This is whole fen, so 6.00 yuan is stored as 600; fractions of a fen cannot be held.
     */
    private int money;//金额（分）
    private String orderId;//游戏订单号
    /**
     * The time is kept as a String, so any arithmetic on it needs parsing first.
     */
    private String orderCreateTime;//下单时间（秒）
    private String gameNotify;//游戏回调地址
    private String callbackInfo;//透传参数
    /**
     * The role, server, device and channel fields are stored per order as the caller sets them;
     * nothing here fills them from other beans.
     */
    private String serverId;
    private String roleName;
    private String deviceId;
    private String channel;
    private String subChannel;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPayWay() {
        return payWay;
    }

    public void setPayWay(String payWay) {
        this.payWay = payWay;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderCreateTime() {
        return orderCreateTime;
    }

    public void setOrderCreateTime(String orderCreateTime) {
        this.orderCreateTime = orderCreateTime;
    }

    public String getGameNotify() {
        return gameNotify;
    }

    public void setGameNotify(String gameNotify) {
        this.gameNotify = gameNotify;
    }

    public String getCallbackInfo() {
        return callbackInfo;
    }

    public void setCallbackInfo(String callbackInfo) {
        this.callbackInfo = callbackInfo;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getDeviceId() {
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
}
