/*
 * Drives the red-envelope feature end to end through the game bridge: each test logs in, sets a
 * role at a given level, enters the game so that EnvManager builds a floating window, then clicks
 * that window to open the main fragment and reads its views by layout id name. The helpers share
 * the app and main fields. enterGame has to run before open, and open has to run before center(),
 * person() or row(), because those read main. Popups are read from the last PopupWindow the
 * Robolectric application recorded, so they must be read after the tap that opens them. The tests
 * cover the level rows, the countdown, the share and rule popups, claiming a level, the wallet,
 * cash-out with WeChat binding, and switching account.
 */
package com.dorrivan.gamecenter.sdk.envelopes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorrivan.SdkTestBase;
import com.dorrivan.gamecenter.sdk.envelopes.bean.EnvConfigBean;
import com.dorrivan.gamecenter.sdk.envelopes.bean.EnvelopesRoleBean;
import com.dorrivan.gamecenter.sdk.envelopes.dlg.ConversionDlg;
import com.dorrivan.gamecenter.sdk.envelopes.dlg.WalletDetailsDlg;
import com.dorrivan.gamecenter.sdk.envelopes.view.EnvFloatWindowView;
import com.dorrivan.gamecenter.sdk.envelopes.view.EnvelopesMainFragment;
import com.dorrivan.gamecenter.sdk.utils.ResourceUtil;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.DYBCocos;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class EnvelopesFlowTest extends SdkTestBase {
    private AppActivity app;
    private EnvelopesMainFragment main;

    /**
     * The level string goes to setRole. The window is returned only once EnvManager reports one,
     * and that happens after entry, which in turn follows the loginSuccess event.
     */
    private EnvFloatWindowView enterGame(String level) {
        app = startApp();
        DYBCocos.login();
        waitForGameEvent("loginSuccess");
        DYBCocos.setRole(level, "r1", "勇者");
        DYBCocos.entry();
        waitFor(() -> EnvManager.getInstance().getFloatWindowView() != null);
        return EnvManager.getInstance().getFloatWindowView();
    }

    private void open(EnvFloatWindowView floatWindow) {
        floatWindow.performClick();
        // The assignment inside the lambda stores the fragment in main on every poll, so main is
        // set by the time the person-center view exists.
        waitFor(() -> (main = floatWindow.getMainFragment()).getPersonCenterView() != null);
        // Runs pending main-thread work so the rows and texts are filled before any assertion
        // reads them.
        idle(0);
    }

    private View center() {
        return main.getView();
    }

    private View person() {
        return main.getPersonCenterView().getView();
    }

    private static View find(View root, String id) {
        return root.findViewById(ResourceUtil.getId(id));
    }

    private static String text(View root, String id) {
        return ((TextView) find(root, id)).getText().toString();
    }

    private static void tap(View root, String id) {
        find(root, id).performClick();
        idle(0);
    }

    /**
     * Always the latest popup recorded by the shadow application, so after a tap that opens a new
     * popup this returns that popup's content.
     */
    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /**
     * One child of ll_level_bonus per level, in display order. Received levels are shown last, so
     * an index is not a fixed level.
     */
    private View row(int i) {
        return ((ViewGroup) find(center(), "ll_level_bonus")).getChildAt(i);
    }

    private static EnvConfigBean config() {
        return EnvelopesRoleBean.getInstance().getJsonRootBean();
    }

    @Test
    public void floatWindowShowsOnceTheRoleEntersTheGame() {
        EnvFloatWindowView floatWindow = enterGame("5");
        assertTrue(((ViewGroup) app.findViewById(android.R.id.content)).indexOfChild(floatWindow) >= 0);
        assertEquals(View.VISIBLE, floatWindow.getVisibility());
    }

    @Test
    public void dialogShowsLevelsCountdownShareAndRule() {
        open(enterGame("5"));
        assertTrue(main.getDialog().isShowing());
        // With the role at level 5, the test expects the first two rows to be claimable and
        // enabled, and the third to show "未达成" and be disabled.
        String[] texts = {"立即领取", "立即领取", "未达成"};
        for (int i = 0; i < 3; i++) {
            assertEquals(texts[i], text(row(i), "btn_receive_now"));
            assertEquals(i < 2, find(row(i), "btn_receive_now").isEnabled());
        }
        // The countdown has unpadded fields. It is accepted either as exactly one day or as one
        // day less a few seconds, because a second may pass between the config and this check.
        assertTrue(text(center(), "tv_remain_time").matches("仅剩(1天0:0:0|0天23:59:\\d+)"));

        tap(center(), "btn_share");
        assertTrue(text(popup(), "dyb_tv_share_url").endsWith("/files/share_1001.html"));
        tap(center(), "btn_activity_rule");
        assertTrue(text(popup(), "dyb_tv_rule").startsWith("活动期间角色等级达到要求"));
    }

    @Test
    public void dialogClosedBeforeTheConfigArrivesStaysClosedQuietly() {
        EnvFloatWindowView floatWindow = enterGame("5");
        floatWindow.performClick();
        // Applies the show transaction before dismiss is called, and the second call applies the
        // dismiss before the config arrives.
        app.getFragmentManager().executePendingTransactions();
        floatWindow.getMainFragment().dismiss();
        app.getFragmentManager().executePendingTransactions();
        // Records the toast count now, so that any toast raised by the late answer shows up as a
        // difference.
        int toasts = ShadowToast.shownToastCount();
        waitFor(() -> config() != null);
        idle(0);
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertNull(floatWindow.getMainFragment().getPersonCenterView());
    }

    @Test
    public void claimMovesTheLevelToReceivedAndFillsTheWallet() {
        EnvFloatWindowView floatWindow = enterGame("1");
        open(floatWindow);
        tap(person(), "tv_wallet_details");
        assertEquals("暂无记录", ShadowToast.getTextOfLatestToast());

        tap(row(0), "btn_receive_now");
        // At level 1 only the first row is claimable. Once it is claimed it moves to index 2,
        // since received levels go last, so the test watches row 2.
        waitFor(() -> text(row(2), "btn_receive_now").equals("已领取"));
        assertFalse(find(row(2), "btn_receive_now").isEnabled());
        assertEquals("+0.30元", text(row(2), "tv_bonus"));
        // user_money is held in hundredths: 30 is shown as "0.30元".
        assertEquals(30, config().getUser_money());
        ((RadioGroup) find(center(), "dyb_radio_bar")).check(ResourceUtil.getId("dyb_radio_item_2"));
        assertEquals("0.30元", text(person(), "tv_user_money"));

        tap(person(), "tv_wallet_details");
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof WalletDetailsDlg);
        View entry = ((ViewGroup) find(popup(), "dyb_ll_wallet_log")).getChildAt(0);
        assertEquals("领取红包", text(entry, "dyb_tv_log_title"));

        main.dismiss();
        // Reopens only after the clock has moved to the next second. HttpRulesTest shows that an
        // identical request repeated at once is refused.
        nextSecond();
        open(floatWindow);
        assertEquals("已领取", text(row(2), "btn_receive_now"));
        // After the reopen the person page shows the money with a plus sign, unlike the "0.30元"
        // shown after switching tabs.
        assertEquals("+0.30元", text(person(), "tv_user_money"));
    }

    @Test
    public void cashOutAsksForWeChatThenLowersTheWallet() {
        open(enterGame("1"));
        tap(row(0), "btn_receive_now");
        waitFor(() -> config().getUser_money() == 30);

        tap(person(), "btn_conversion_now");
        // With no WeChat account bound, cash-out first asks whether to bind. Confirming and
        // delivering the WeChat answer hides the binding button.
        assertEquals("提现前需要先绑定微信，是否现在绑定？", text(popup(), "dyb_tv_tips_msg"));
        tap(popup(), "dyb_btn_tips_confirm");
        deliverWeChatAnswer();
        waitFor(() -> find(person(), "btn_wx_binding").getVisibility() == View.GONE);
        assertTrue(text(person(), "tv_wx_name").startsWith("微信用户"));

        tap(person(), "btn_conversion_now");
        PopupWindow dlg = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(dlg instanceof ConversionDlg);
        tap(popup(), "dyb_btn_conversion_confirm");
        // Confirming before any amount is chosen only raises the "金额错误" toast and leaves the
        // dialog open.
        assertEquals("金额错误", ShadowToast.getTextOfLatestToast());
        // The tag is the Integer 30, the whole balance. findViewWithTag matches it with equals, so
        // a String tag would not be found.
        find(popup(), "dyb_rg_conversion_money").findViewWithTag(30).performClick();
        tap(popup(), "dyb_btn_conversion_confirm");
        waitFor(() -> config().getUser_money() == 0);
        assertEquals("0.00元", text(person(), "tv_user_money"));
        // A successful cash-out brings the balance to zero and closes the conversion dialog.
        assertFalse(dlg.isShowing());
    }

    @Test
    public void personPageQqAndSwitchAccount() {
        EnvFloatWindowView floatWindow = enterGame("1");
        open(floatWindow);
        // With activity checking on, startActivity throws when no activity resolves the intent, so
        // the QQ intent fails and the SDK's toast is raised.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(person(), "btn_connect_customer_service");
        tap(popup(), "dyb_btn_tips_confirm");
        assertEquals("请检查是否安装QQ", ShadowToast.getTextOfLatestToast());

        tap(person(), "btn_switch_account");
        assertEquals("确定要切换账号吗？", text(popup(), "dyb_tv_tips_msg"));
        tap(popup(), "dyb_btn_tips_confirm");
        waitForGameEvent("switchListener");
        // After the switch is confirmed, the window is hidden, EnvManager drops it, and the main
        // fragment is no longer added.
        assertEquals(View.GONE, floatWindow.getVisibility());
        assertNull(EnvManager.getInstance().getFloatWindowView());
        assertFalse(main.isAdded());
    }

    /**
     * Takes the current epoch second and waits until it changes, which can take up to one second.
     */
    private static void nextSecond() {
        long now = System.currentTimeMillis() / 1000;
        waitFor(() -> System.currentTimeMillis() / 1000 > now);
    }
}
