/*
 * Holds the configuration of a red-envelope activity together with the current user's state in it.
 * The snake_case field names follow the keys the values arrive under. Most accessors simply store
 * and return values. getEnd_time instead derives the time left from end_time and current_time, and
 * getLevel_config returns a reordered copy in which claimed levels come last.
 */
package com.dorrivan.gamecenter.sdk.envelopes.bean;

import java.util.ArrayList;
import java.util.List;

public class EnvConfigBean {

    /**
     * These values match is_wechat_bind: 1 means bound and 0 means not bound.
     */
    public static final int STATUS_NOT_BIND = 0;
    public static final int STATUS_BINDED = 1;

    private String config_id;//活动id
    private String tip;
    private List<Integer> cash_out_moneys; //提现设定额度（单位：分，如100 表示1元）
    private String rule;//活动规则
    private String share_url;//红包分享地址
    private String share_qr_code;//分享二维码
    private String qq; //客服QQ
    private String customer_service;//客服微信
    private String status; //活动状态

    private String start_time;//活动开始时间
    private String end_time;//活动结束时间（ long ）
    /**
     * Subtracted from end_time in getEnd_time, so it must use the same unit as end_time.
     */
    private long current_time;
    private String create_time;//活动创建时间

    private int total_money; // 可提现额度 以分为单位
    private List<LevelConfig> level_config;
    private List<String> charge_config; //充值配置

    private int user_money;//用户等级提升共获得红包额度（单位分）

    private List<RedPacketLog> red_packet_log;

    private int is_wechat_bind;//    1 表示绑定，0不绑定

    private String head_image;//用户头像
    private String nick_name;//用户昵称

    public void setConfig_id(String config_id) {
        this.config_id = config_id;
    }

    public String getConfig_id() {
        return config_id;
    }


    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getTip() {
        return tip;
    }

    public void setCash_out_moneys(List<Integer> cash_out_moneys) {
        this.cash_out_moneys = cash_out_moneys;
    }

    public List<Integer> getCash_out_moneys() {
        return cash_out_moneys;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public String getRule() {
        return rule;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_qr_code(String share_qr_code) {
        this.share_qr_code = share_qr_code;
    }

    public String getShare_qr_code() {
        return share_qr_code;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getQq() {
        return qq;
    }

    public void setCustomer_service(String customer_service) {
        this.customer_service = customer_service;
    }

    public String getCustomer_service() {
        return customer_service;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    // 返回距活动结束的剩余时间
    public long getEnd_time() {
        // Parses end_time anew on every call. A null or non-numeric end_time throws
        // NumberFormatException. For example, end_time "1000" with current_time 400 gives 600, and
        // the result turns negative once current_time passes end_time.
        return Long.valueOf(end_time)-getCurrent_time();
    }

    public long getCurrent_time() {
        return current_time;
    }

    public void setCurrent_time(long current_time) {
        this.current_time = current_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setTotal_money(int total_money) {
        this.total_money = total_money;
    }

    public int getTotal_money() {
        return total_money;
    }

    public void setLevel_config(List<LevelConfig> level_config) {
        this.level_config = level_config;
    }

    // 已领取（status == 2）的等级排在末尾
    public List<LevelConfig> getLevel_config() {
        // Builds two new lists on every call and keeps the original order inside each group. For
        // example, statuses [2, 0, 2, 1] come back as [0, 1, 2, 2], with the two 2s in their
        // original relative order. The stored list itself is never reordered, but the LevelConfig
        // objects are shared with it. A null level_config throws NullPointerException in the loop
        // below.
        List<LevelConfig> finishedLevels = new ArrayList<>();
        List<LevelConfig> unfinishedLevels = new ArrayList<>();

        for (LevelConfig levelConfig : level_config) {
            if (levelConfig.getStatus() == 2) {
                finishedLevels.add(levelConfig);
            } else {
                unfinishedLevels.add(levelConfig);
            }
        }

        if (finishedLevels.size() > 0) {
            // The claimed levels are appended after all the unclaimed ones, so the caller receives
            // a single list with the claimed entries at its end.
            unfinishedLevels.addAll(finishedLevels);
        }

        return  unfinishedLevels;
    }

    public void setCharge_config(List<String> charge_config) {
        this.charge_config = charge_config;
    }

    public List<String> getCharge_config() {
        return charge_config;
    }

    public void setUser_money(int user_money) {
        this.user_money = user_money;
    }

    public int getUser_money() {
        return user_money;
    }

    public void setRed_packet_log(List<RedPacketLog> red_packet_log) {
        this.red_packet_log = red_packet_log;
    }

    public List<RedPacketLog> getRed_packet_log() {
        return red_packet_log;
    }


    public int getIs_wechat_bind() {
        return is_wechat_bind;
    }

    public void setIs_wechat_bind(int is_wechat_bind) {
        this.is_wechat_bind = is_wechat_bind;
    }

    public String getHead_image() {
        return head_image;
    }

    public void setHead_image(String head_image) {
        this.head_image = head_image;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }
}
