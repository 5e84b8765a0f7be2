/*
 * Holds one purchase order as plain strings. The game fills it through the setters and the pay
 * path reads it back through the getters. SDKHelper.paySuccess reads only getOrderId, and only for
 * its log line.
 */
package com.dorrivan.integrate.bean;

/**
 * The game's order, read by DYBGWSDK.pay. money is in yuan ("19.99"), productId an integer.
 */
public class PayParams {
    /**
     * No parsing or range check happens here, so whatever string was set reaches the reader as
     * given, and null if the setter never ran.
     */
    private String money;
    private String roleBalance;
    private String productId;
    private String channelProductId;
    private String productName;
    /**
     * SDKHelper.paySuccess logs this value, so an order whose id was never set logs as "pay
     * success, order null".
     */
    private String orderId;
    private String serverId;
    private String roleName;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getRoleBalance() {
        return roleBalance;
    }

    public void setRoleBalance(String roleBalance) {
        this.roleBalance = roleBalance;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getChannelProductId() {
        return channelProductId;
    }

    public void setChannelProductId(String channelProductId) {
        this.channelProductId = channelProductId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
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
}
