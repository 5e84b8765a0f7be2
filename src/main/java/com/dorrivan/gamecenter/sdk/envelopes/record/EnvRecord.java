/*
 * Appends entries to the role's red packet log, which lives in EnvelopesRoleBean's root bean: a
 * receive entry with a plus sign, or a conversion entry with a minus sign. Both public methods
 * build a RedPacketLog stamped with the current time in seconds and with localized status and
 * title strings. They then hand it to insertLog, which adds it to the shared log list and stores
 * the list back. getInstance must run before insertLog, because it also caches the role bean that
 * insertLog reads.
 */
package com.dorrivan.gamecenter.sdk.envelopes.record;

import android.text.TextUtils;

import com.dorrivan.gamecenter.sdk.envelopes.bean.EnvelopesRoleBean;
import com.dorrivan.gamecenter.sdk.envelopes.bean.LevelConfig;
import com.dorrivan.gamecenter.sdk.envelopes.bean.RedPacketLog;
import com.dorrivan.gamecenter.sdk.matrix.DybSdkMatrix;
import com.dorrivan.gamecenter.sdk.utils.ResourceUtil;
import com.dorrivan.gamecenter.sdk.utils.SdkUtil;

import java.util.List;

/**
 * @describe: 红包记录
 */

public class EnvRecord {

    /**
     * Created lazily by getInstance, together with roleBean.
     */
    private static EnvRecord instance = null;
    private static EnvelopesRoleBean roleBean = null;

    public static EnvRecord getInstance() {

        if (instance == null) {
            instance = new EnvRecord();
            roleBean = EnvelopesRoleBean.getInstance();
        }
        return instance;
    }

    private EnvRecord() {
    }

    //领取
    public void insertReceive(String envId) {

        RedPacketLog redPacketLog = new RedPacketLog();
        // Unix seconds, e.g. 1700000000123 ms becomes "1700000000".
        redPacketLog.setCreate_time(String.valueOf(System.currentTimeMillis() / 1000));
        redPacketLog.setStatus(DybSdkMatrix.getActivity().getString(ResourceUtil.getString("dyb_finish")));
        redPacketLog.setTitle(DybSdkMatrix.getActivity().getString(ResourceUtil.getString("dyb_receive")));

        // Stays empty if no level matches envId, so the entry then carries the sign with no
        // amount.
        String money = "";

        List<LevelConfig> levelList = EnvelopesRoleBean.getInstance().getJsonRootBean().getLevel_config();
        for (LevelConfig levelConfig : levelList) {
            if (TextUtils.equals(levelConfig.getRed_packet_id(), envId)) {
                // Level money is in fen, and the first level whose red packet id equals envId
                // wins.
                money = SdkUtil.fen2yuanFormat(levelConfig.getMoney());
                break;
            }
        }

        redPacketLog.setMoney("+" + money);
        insertLog(redPacketLog);
    }

    //提现
    public void insertConversion(int money) {

        RedPacketLog redPacketLog = new RedPacketLog();
        redPacketLog.setCreate_time(String.valueOf(System.currentTimeMillis() / 1000));
        redPacketLog.setStatus(DybSdkMatrix.getActivity().getString(ResourceUtil.getString("dyb_finish")));
        redPacketLog.setTitle(DybSdkMatrix.getActivity().getString(ResourceUtil.getString("dyb_conversion_crash")));

        // money is in fen and is formatted as yuan after the minus sign.
        redPacketLog.setMoney("-" + SdkUtil.fen2yuanFormat(money));
        insertLog(redPacketLog);

    }

    private void insertLog(RedPacketLog redPacketLog) {

        List<RedPacketLog> redPacketLogList = roleBean.getJsonRootBean().getRed_packet_log();
        redPacketLogList.add(redPacketLog);
        // Sets the same list back on the root bean after the add.
        roleBean.getJsonRootBean().setRed_packet_log(redPacketLogList);
    }

}
