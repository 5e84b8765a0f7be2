/*
 * One level envelope entry, with snake_case fields and plain getters and setters.
 */
package com.dorrivan.gamecenter.sdk.envelopes.bean;

/**
 * 等级红包（level_config 的一项）. money in fen; status 0:未达成, 1:已达成, 2:已领取, 3:过期.
 */
public class LevelConfig {
    private String red_packet_id;
    /**
     * The amount is an int in fen, so 100 means 1.00 yuan.
     */
    private int money;
    private String tip;
    /**
     * An entry that never had its status set reads as 0, the first of the listed states.
     */
    private int status;

    public String getRed_packet_id() {
        return red_packet_id;
    }

    public void setRed_packet_id(String red_packet_id) {
        this.red_packet_id = red_packet_id;
    }

    public int getMoney() {
        return money;
    }

    public void setMoney(int money) {
        this.money = money;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
