/*
 * Checks the center view's rules without any network call. A config parsed from JSON sets the end
 * time, the current time and the status of each level, a new EnvelopesCenterView renders it, and
 * the test reads the countdown text and the order of the rows.
 */
package com.dorrivan.gamecenter.sdk.envelopes;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import com.dorrivan.SdkTestBase;
import com.dorrivan.gamecenter.sdk.envelopes.bean.EnvConfigBean;
import com.dorrivan.gamecenter.sdk.envelopes.bean.EnvelopesRoleBean;
import com.dorrivan.gamecenter.sdk.envelopes.view.EnvelopesCenterView;
import com.dorrivan.gamecenter.sdk.utils.ResourceUtil;
import com.google.gson.Gson;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;

public class EnvelopesRulesTest extends SdkTestBase {

    /**
     * statuses holds one digit per level, and level i gets red_packet_id "i" with that status;
     * "2120" gives ids 0 to 3 with statuses 2, 1, 2, 0. Gson's fromJson(String) parses leniently,
     * so unquoted keys and single quotes are accepted.
     */
    private static EnvelopesCenterView centerWith(AppActivity app, long endTime, String statuses) {
        StringBuilder levels = new StringBuilder();
        for (int i = 0; i < statuses.length(); i++) {
            levels.append(i == 0 ? "" : ",").append("{red_packet_id:'").append(i)
                    .append("',status:").append(statuses.charAt(i)).append('}');
        }
        EnvelopesRoleBean.getInstance().setJsonRootBean(new Gson().fromJson("{end_time:'" + endTime
                + "',current_time:1700000000,level_config:[" + levels + "]}", EnvConfigBean.class));
        EnvelopesCenterView view = new EnvelopesCenterView(app);
        // Cancelling the timer keeps the countdown text as it was first rendered.
        view.cancelTimer();
        return view;
    }

    private static String remain(EnvelopesCenterView view) {
        return ((TextView) view.getView().findViewById(ResourceUtil.getId("tv_remain_time"))).getText().toString();
    }

    @Test
    public void remainingTimeIsEndMinusCurrentAndReceivedLevelsGoLast() {
        AppActivity app = startApp();
        // End minus current is 2*86400 + 3*3600 + 4*60 + 5 seconds, which is shown unpadded as
        // 2天3:4:5.
        EnvelopesCenterView view = centerWith(app, 1700000000L + 2 * 86400 + 3 * 3600 + 4 * 60 + 5, "2120");
        assertEquals("仅剩2天3:4:5", remain(view));
        ViewGroup rows = view.getView().findViewById(ResourceUtil.getId("ll_level_bonus"));
        String[] ids = new String[4];
        for (int i = 0; i < 4; i++) {
            ids[i] = (String) rows.getChildAt(i).findViewById(ResourceUtil.getId("btn_receive_now")).getTag();
        }
        // Rows with status 2 (ids 0 and 2) move after the others, and each group keeps its
        // original order.
        assertArrayEquals(new String[] {"1", "3", "0", "2"}, ids);
        // An end time equal to the current time shows "已结束" instead of a countdown.
        assertEquals("已结束", remain(centerWith(app, 1700000000L, "1")));
    }
}
