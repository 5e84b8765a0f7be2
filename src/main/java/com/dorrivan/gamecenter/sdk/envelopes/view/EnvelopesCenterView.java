/*
 * Builds the receive page of the red packet dialog: role info, total bonus, a countdown to the
 * activity end, and one row per level with a receive button. The rows are drawn from the level
 * list in EnvelopesRoleBean's root bean. Clicking a row's button calls
 * EnvelopesAction.receiveEnvelopes; on success refreshData updates the user money and level
 * statuses in that shared bean and rebuilds the rows through initLevelConfig. When the countdown
 * ends, gameOver marks the levels expired and rebuilds them the same way. The owner must call
 * cancelTimer when the page goes away so the timer stops.
 */
package com.dorrivan.gamecenter.sdk.envelopes.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrivan.gamecenter.sdk.action.EnvelopesAction;
import com.dorrivan.gamecenter.sdk.action.UserActionListener;
import com.dorrivan.gamecenter.sdk.envelopes.bean.EnvelopesRoleBean;
import com.dorrivan.gamecenter.sdk.envelopes.bean.LevelConfig;
import com.dorrivan.gamecenter.sdk.envelopes.dlg.ActivityRuleDialog;
import com.dorrivan.gamecenter.sdk.envelopes.dlg.ShareDialog;
import com.dorrivan.gamecenter.sdk.matrix.DybSdkMatrix;
import com.dorrivan.gamecenter.sdk.utils.LogUtil;
import com.dorrivan.gamecenter.sdk.utils.MyCountDownTimer;
import com.dorrivan.gamecenter.sdk.utils.ResourceUtil;
import com.dorrivan.gamecenter.sdk.utils.SdkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe: 领取红包页面
 */

public class EnvelopesCenterView {

    /**
     * Only created when the end time is positive; cancelTimer stops it.
     */
    private MyCountDownTimer timer;
    private Context mContext;
    private View mView;

    private TextView tvRemainTime;
    private TextView tvTitle;
    /**
     * Container for the level rows, cleared and refilled on each initLevelConfig.
     */
    private LinearLayout llLevelBonus;

    public EnvelopesCenterView(Context context) {
        this.mContext = context;
        initView();
    }

    private void initView() {

        // Inflated with no parent; the owner attaches it through getView.
        mView = View.inflate(mContext, ResourceUtil.getLayout("dyb_envelopes_center"), null);
        EnvelopesRoleBean roleBean = EnvelopesRoleBean.getInstance();

        TextView tvRoleName = mView.findViewById(ResourceUtil.getId("tv_role_name"));
        tvRoleName.setText(roleBean.getRoleName());

        TextView tvServerName = mView.findViewById(ResourceUtil.getId("tv_server_name"));
        tvServerName.setText(roleBean.getServerName());

        TextView tvRoleLevel = mView.findViewById(ResourceUtil.getId("tv_role_level"));
        tvRoleLevel.setText(ResourceUtil.getString("role_level", roleBean.getRoleLevel()));

        mView.findViewById(ResourceUtil.getId("btn_share")).setOnClickListener(onClickListener);
        mView.findViewById(ResourceUtil.getId("btn_activity_rule")).setOnClickListener(onClickListener);

        tvTitle = mView.findViewById(ResourceUtil.getId("tv_env_title"));
        TextView tvGivenBonus = mView.findViewById(ResourceUtil.getId("tv_given_bonus"));
        tvGivenBonus.setText(roleBean.getJsonRootBean().getTip());

        TextView tvAllBonus = mView.findViewById(ResourceUtil.getId("tv_all_bonus"));
        // Total money is in fen and is shown as yuan inside the dyb_money format.
        String bonusFormatArg = SdkUtil.fen2yuan(roleBean.getJsonRootBean().getTotal_money());
        String allBonus = ResourceUtil.getString("dyb_money", bonusFormatArg);
        tvAllBonus.setText(allBonus);


        // Remaining time in seconds; the timer below gets it in milliseconds, e.g. 3600 becomes
        // 3600000, with a tick every 1000 ms.
        long countdownTime = roleBean.getJsonRootBean().getEnd_time();
        tvRemainTime = mView.findViewById(ResourceUtil.getId("tv_remain_time"));
        // Shows the starting value at once, before the first tick arrives.
        tvRemainTime.setText(showRemain(countdownTime));

        if (countdownTime > 0) {
            LogUtil.i("start countdown:" + countdownTime);
            timer = new MyCountDownTimer(countdownTime * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division drops the fraction, so 59999 ms shows as 59 seconds.
                    long second = millisUntilFinished / 1000;
                    tvRemainTime.setText(showRemain(second));
                }

                @Override
                public void onFinish() {
                    tvRemainTime.setText(showRemain(0));
                    // When time runs out, every level not yet received is marked expired and the
                    // rows are rebuilt.
                    gameOver();
                }

            };
            timer.start();
        }

        llLevelBonus = mView.findViewById(ResourceUtil.getId("ll_level_bonus"));
        initLevelConfig();
    }


    private void initLevelConfig() {

        // Old rows must go first, or each refresh would append a second copy of every level.
        if (llLevelBonus.getChildCount() > 0) {
            llLevelBonus.removeAllViewsInLayout();
        }

        List<LevelConfig> levelConfigs = EnvelopesRoleBean.getInstance().getJsonRootBean().getLevel_config();
        for (LevelConfig config : levelConfigs) {
            View view = View.inflate(mContext, ResourceUtil.getLayout("dyb_award_item"), null);

            ImageView imgAward = view.findViewById(ResourceUtil.getId("img_award"));

            TextView tvBonus = view.findViewById(ResourceUtil.getId("tv_bonus"));

            String formatArg = SdkUtil.fen2yuan(config.getMoney());
            String bonus = ResourceUtil.getString("dyb_money", "+" + formatArg);
            tvBonus.setText(bonus);

            TextView tvMsg = view.findViewById(ResourceUtil.getId("tv_bonus_msg"));
            tvMsg.setText(config.getTip());

            Button btnConversion = view.findViewById(ResourceUtil.getId("btn_receive_now"));
            // The tag carries the red packet id that the click handler reads back to know which
            // level to receive.
            btnConversion.setTag(config.getRed_packet_id());
            btnConversion.setOnClickListener(onClickListener);

            // A freshly inflated button is enabled, so status 1 leaves it clickable; any status
            // outside 0 to 3 gets no text or image change.
            switch (config.getStatus()) {
                //0:未达成,1:已达成,2:已领取,3:过期
                case 0:
                    btnConversion.setText(ResourceUtil.getString("can_not_receive"));
                    btnConversion.setEnabled(false);
                    imgAward.setImageResource(ResourceUtil.getdrawable("dyb_ic_receive_envelopes"));
                    break;
                case 1:
                    btnConversion.setText(ResourceUtil.getString("receive_now"));
                    imgAward.setImageResource(ResourceUtil.getdrawable("dyb_ic_receive_envelopes"));
                    break;
                case 2:
                    btnConversion.setText(ResourceUtil.getString("received"));
                    btnConversion.setEnabled(false);
                    imgAward.setImageResource(ResourceUtil.getdrawable("dyb_ic_received"));
                    break;
                case 3:
                    btnConversion.setText(ResourceUtil.getString("finished"));
                    btnConversion.setEnabled(false);
                    imgAward.setImageResource(ResourceUtil.getdrawable("dyb_ic_received"));
                    break;
            }
            llLevelBonus.addView(view);
        }
    }

    public View getView() {

        return mView;
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The share and rule buttons open popups under the title; every other view that sends
            // clicks here is treated as a level button whose tag is a String.
            if (v.getId() == ResourceUtil.getId("btn_share")) {
                new ShareDialog(mContext).showAsDropDown(tvTitle);
            } else if (v.getId() == ResourceUtil.getId("btn_activity_rule")) {
                new ActivityRuleDialog(mContext).showAsDropDown(tvTitle);
            } else {
                Button btn = (Button) v;
                final String envId = (String) btn.getTag();
                // Disabled before the request so a second tap cannot send it again while it is
                // pending; only the failure path turns it back on.
                btn.setEnabled(false);
                receive(btn, envId);
            }
        }
    };

    private void receive(final Button btn, final String envId) {

        EnvelopesAction.receiveEnvelopes(envId, new UserActionListener() {
            @Override
            public void onSuccess(Object msg) {

                SdkUtil.toast(DybSdkMatrix.getActivity(), ResourceUtil.getString("dyb_receive_success"));

                // On success the button stays disabled, and the rows are rebuilt from the updated
                // bean.
                refreshData(envId);

            }

            @Override
            public void onFailed(Object msg) {

                //领取失败，重新开放按钮
                btn.setEnabled(true);

                SdkUtil.toast(DybSdkMatrix.getActivity(), (String) msg);
                LogUtil.e((String) msg);
            }
        });
    }

    /**
     * Returns the money in fen of the first level matching envId, or 0 when none matches.
     */
    private int levelBonus(String envId) {
        int bonus = 0;
        List<LevelConfig> levelList = EnvelopesRoleBean.getInstance().getJsonRootBean().getLevel_config();
        for (LevelConfig levelConfig : levelList) {
            if (TextUtils.equals(levelConfig.getRed_packet_id(), envId)) {
                bonus = levelConfig.getMoney();
                break;
            }
        }
        return bonus;
    }


    /**
     * Formats seconds as days plus hours:minutes:seconds, e.g. 90061 gives 1 day and 1:1:1, with
     * no zero padding; zero or less shows the finished text.
     */
    private String showRemain(long remainSecond) {

        String remainDayHourMs;
        if (remainSecond <= 0) {
            remainDayHourMs = mContext.getResources().getString(ResourceUtil.getString("finished"));
        } else {
            StringBuilder sb = new StringBuilder();
            long day = (remainSecond / (60 * 60 * 24));
            long hour = ((remainSecond % (60 * 60 * 24)) / (60 * 60));
            long min = (((remainSecond % (24 * 60 * 60)) % (60 * 60)) / 60);
            long sec = ((remainSecond % (24 * 60 * 60)) % (60 * 60)) % 60;

            sb.append("仅剩").append(day).append("天").append(hour).append(":").append(min).append(":").append(sec);
            remainDayHourMs = sb.toString();

        }
        return remainDayHourMs;
    }

    /**
     * Does nothing when no timer was started, i.e. when the end time was not positive.
     */
    public void cancelTimer() {
        if (timer != null) {
            LogUtil.i("timer cancel");
            timer.cancel();
        }
    }

    //游戏倒计时结束,放弃剩余领取资格
    private void gameOver() {

        // Every level becomes status 3, except the ones already received (2).
        List<LevelConfig> levelConfigs = EnvelopesRoleBean.getInstance().getJsonRootBean().getLevel_config();
        List<LevelConfig> newConfigs = new ArrayList<>();
        for (LevelConfig config : levelConfigs) {
            if (config.getStatus() != 2) {
                config.setStatus(3);
            }
            newConfigs.add(config);
        }
        // The same level objects are kept in their original order; only their statuses change.
        EnvelopesRoleBean.getInstance().getJsonRootBean().setLevel_config(newConfigs);
        initLevelConfig();
    }

    /**
     * Adds the level's money to the user money, marks the level as received and moves it to the
     * end of the list; e.g. levels A, B, C with A received become B, C, A.
     */
    private void refreshData(String envId) {

        int oldUserMoney = EnvelopesRoleBean.getInstance().getJsonRootBean().getUser_money();
        EnvelopesRoleBean.getInstance().getJsonRootBean().setUser_money(oldUserMoney + levelBonus(envId));

        List<LevelConfig> levelConfigs = EnvelopesRoleBean.getInstance().getJsonRootBean().getLevel_config();
        List<LevelConfig> receivedConfigs = new ArrayList<>();
        List<LevelConfig> newConfigs = new ArrayList<>();

        for (LevelConfig config : levelConfigs) {
            if (TextUtils.equals(config.getRed_packet_id(), envId)) {
                config.setStatus(2);
                receivedConfigs.add(config);
            } else {
                newConfigs.add(config);
            }
        }

        // Several levels may share the id; all matches move to the end, keeping their relative
        // order.
        if (receivedConfigs.size() > 0) {
            newConfigs.addAll(receivedConfigs);
        }
        EnvelopesRoleBean.getInstance().getJsonRootBean().setLevel_config(newConfigs);

        initLevelConfig();
    }

}
