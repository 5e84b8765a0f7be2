/*
 * Checks DYBGWSDK's channel features as the game reaches them. Pay sends the amount in fen and
 * logs its result, exit is left to the game or finishes the activity depending on mSdkExit, the
 * forum opens TapTap only with an app id, and Kuaishou reports only with all three keys. Private
 * static and instance fields are read and set through reflection to reach each state.
 */
package com.dorrivan.integrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Process;

import com.dorrivan.SdkTestBase;
import com.dorrivan.gamecenter.sdk.bean.DybCommonInfo;
import com.dorrivan.gamecenter.sdk.net.Http;
import com.dorrivan.gamecenter.server.GameCenterServer;
import com.dorrivan.integrate.api.SDKDYB;
import com.dorrivan.integrate.bean.PayParams;
import com.dorrivan.integrate.bean.SDKConfigData;
import com.dorrivan.integrate.sdk.DYBGWSDK;
import com.kwai.monitor.log.TurboAgent;
import com.taptap.sdk.TapTapSdk;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.DYBCocos;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Properties;

/** The channel's pay, exit, forum and Kuaishou reporting (DYBGWSDK), as the game reaches them. */
public class ChannelTest extends SdkTestBase {

    /**
     * Returns the accessible Field itself, so callers can get or set it. Static fields are read
     * with a null owner.
     */
    private static Field field(Class<?> owner, String name) throws Exception {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** What SDKHelper logged for the game (pay and exit have no other output). */
    private static boolean logged(String message) {
        // Matches the whole message text, not a substring, under the DYB_SDK tag.
        return ShadowLog.getLogsForTag("DYB_SDK").stream().anyMatch(item -> item.msg.equals(message));
    }

    /**
     * The product is fixed and only the amount and order id vary, so the two pay calls differ in
     * those alone.
     */
    private static void pay(AppActivity activity, String money, String orderId) {
        PayParams order = new PayParams();
        order.setMoney(money);
        order.setProductId("3");
        order.setChannelProductId("103");
        order.setProductName("60 钻石");
        order.setOrderId(orderId);
        order.setServerId("2020");
        order.setRoleName("勇者");
        DYBGWSDK.getInstance().pay(activity, order);
    }

    @Test
    public void payPlacesTheOrderInFenAndReportsItsResult() throws Exception {
        AppActivity activity = startApp();
        DYBCocos.login();
        waitForGameEvent("loginSuccess");
        // Only g1 is marked as paid, and the test expects g2's pay to be reported as failed.
        GameCenterServer.markPaid("g1");
        pay(activity, "2.10", "g1");
        // the order request, read before its answer is delivered (the pay query follows it)
        for (int i = 0; i < 250 && !lastRequest().contains("/sdk.order.php"); i++) {
            Thread.sleep(20);
        }
        // "2.10" yuan becomes order_rmb=210, and the channel product id 103 is sent as waresid.
        assertTrue(lastRequest(), lastRequest().contains("&waresid=103&order_rmb=210&"));
        waitFor(() -> logged("pay success, order g1"));
        pay(activity, "6", "g2");
        waitFor(() -> logged("pay failed"));
        assertFalse(logged("pay success, order g2"));
    }

    private static String lastRequest() throws Exception {
        return (String) field(Http.class, "lastUrl").get(null);
    }

    @Test
    public void exitIsLeftToTheGameOrFinishesTheActivity() throws Exception {
        AppActivity activity = startApp();
        // With mSdkExit at its starting value, exit only logs "exit success" and the activity
        // keeps running. After it is set to true, the activity finishes and the process is killed.
        DYBGWSDK.getInstance().sdkExit(activity);
        assertTrue(logged("exit success"));
        assertFalse(activity.isFinishing());
        field(DYBGWSDK.class, "mSdkExit").set(DYBGWSDK.getInstance(), true);
        DYBGWSDK.getInstance().sdkExit(activity);
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void forumOpensOnlyWithATapTapId() throws Exception {
        AppActivity activity = startApp();
        DYBGWSDK.getInstance().openForum(activity);
        // Without mTaptapAppid nothing is started. With "168", a VIEW intent opens that app's
        // topic page with the portrait orientation extra.
        assertNull(shadowOf(activity).getNextStartedActivity());
        field(DYBGWSDK.class, "mTaptapAppid").set(DYBGWSDK.getInstance(), "168");
        DYBGWSDK.getInstance().openForum(activity);
        Intent forum = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, forum.getAction());
        assertEquals("https://www.taptap.com/app/168/topic?hl=zh-CN", forum.getDataString());
        assertEquals(TapTapSdk.ORIENTATION_PORTRAIT, forum.getIntExtra("orientation", -1));
    }

    @Test
    public void kuaishouReportsOnlyWithAllThreeKeys() throws Exception {
        // The mark is taken before startApp, so the onAppActive report from startup is counted.
        int mark = TurboAgent.getReports().size();
        AppActivity activity = startApp();
        assertTrue(reportsSince(mark).contains("onAppActive"));

        // the same start with settings that lack ks_channel
        setStatic("com.dorrivan.integrate.sdk.KuaishouApi", "isAvailable", false);
        setStatic("com.kwai.monitor.log.TurboAgent", "sConfig", null);
        setStatic("com.dorrivan.gamecenter.sdk.bean.DybCommonInfo", "single", null);
        field(Http.class, "lastUrl").set(null, "");
        Properties settings = new Properties();
        settings.load(activity.getAssets().open("dyb_sdk_config.properties"));
        settings.remove("ks_channel");
        int before = TurboAgent.getReports().size();
        DYBGWSDK.getInstance().initSDK(activity, new SDKConfigData(settings));
        // Waits until the common info enables the float window, and only then resumes, so init has
        // finished before onResume is checked for reports.
        waitFor(() -> DybCommonInfo.getCommonInfo().isShowFloatWindow());
        SDKDYB.getInstance().onResume();
        assertEquals("[]", reportsSince(before).toString());
    }

    /**
     * A subList view from the mark, so only the reports added after the mark are compared.
     */
    private static List<String> reportsSince(int mark) {
        List<String> all = TurboAgent.getReports();
        return all.subList(mark, all.size());
    }
}
