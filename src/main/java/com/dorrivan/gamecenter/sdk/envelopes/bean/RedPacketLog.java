/*
 * One wallet log entry made of four Strings; WalletDetailsDlg shows each entry as one row.
 */
package com.dorrivan.gamecenter.sdk.envelopes.bean;

/**
 * 钱包明细（red_packet_log 的一项）. create_time in epoch seconds; money as shown, e.g. "+1.00".
 */
public class RedPacketLog {
    private String title;
    /**
     * This is shown through the dyb_money format exactly as stored, with no fen conversion.
     */
    private String money;
    private String status;
    /**
     * WalletDetailsDlg parses this with Long.parseLong, so a non-numeric or null value throws
     * while the dialog is being built.
     */
    private String create_time;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
