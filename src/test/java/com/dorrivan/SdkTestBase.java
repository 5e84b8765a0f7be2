/*
 * Base class for the Robolectric tests. Before each test it starts and resets GameCenterServer,
 * nulls the listed static fields by reflection, and records how many scripts the JS bridge already
 * holds. startApp builds AppActivity through its lifecycle and then pumps the main looper until
 * the init answer shows. gameEvents and waitForGameEvent look only at scripts after the recorded
 * mark, so scripts from earlier tests do not count.
 */
package com.dorrivan;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dorrivan.gamecenter.sdk.bean.DybCommonInfo;
import com.dorrivan.gamecenter.server.GameCenterServer;
import com.tencent.tmgp.dyb.zldzz.wxapi.WXEntryActivity;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Runs each test on a fresh program: the stand-in server emptied, the SDK's singletons dropped (Robolectric keeps
 * static state between tests), and helpers to start AppActivity and wait for the SDK's requests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    /**
     * Each pair is a class name and a static field name, set to null in freshProgram. This lets
     * each getInstance build a new object and the listed SDKHelper slots start empty. A wrong name
     * makes getDeclaredField throw, which fails the setup.
     */
    private static final String[][] STATICS = {
            {"org.cocos2dx.javascript.DYBCocos", "instance"}, {"org.cocos2dx.javascript.SDKWrapper", "instance"},
            {"com.dorrivan.integrate.api.SDKDYB", "instance"}, {"com.dorrivan.integrate.api.UserManager", "instance"},
            {"com.dorrivan.integrate.manager.DYBAdComponent", "instance"},
            {"com.dorrivan.integrate.sdk.DYBGWSDK", "instance"},
            {"com.dorrivan.gamecenter.sdk.bean.DybCommonInfo", "single"},
            {"com.dorrivan.gamecenter.sdk.bean.DybLoginBean", "instance"},
            {"com.dorrivan.gamecenter.sdk.listener.DybListenerManager", "instance"},
            {"com.dorrivan.gamecenter.sdk.envelopes.bean.EnvelopesRoleBean", "instance"},
            {"com.dorrivan.gamecenter.sdk.envelopes.EnvManager", "manager"},
            {"com.dorrivan.gamecenter.sdk.envelopes.wx.DybWxApi", "instance"},
            {"com.dorrivan.gamecenter.sdk.envelopes.record.EnvRecord", "instance"},
            {"com.dorrivan.integrate.helper.SDKHelper", "sInitCallBack"},
            {"com.dorrivan.integrate.helper.SDKHelper", "sLoginCallBack"},
            {"com.dorrivan.integrate.helper.SDKHelper", "sSwitchCallBack"},
            {"com.kwai.monitor.log.TurboAgent", "sConfig"}, {"com.bytedance.sdk.openadsdk.TTAdSdk", "sConfig"},
    };

    private int scriptMark;

    @Before
    public void freshProgram() throws Exception {
        GameCenterServer.start(GameCenterServer.DEFAULT_PORT);
        GameCenterServer.reset();
        for (String[] s : STATICS) {
            setStatic(s[0], s[1], null);
        }
        setStatic("com.dorrivan.integrate.sdk.KuaishouApi", "isAvailable", false);
        setStatic("com.dorrivan.gamecenter.sdk.net.Http", "lastUrl", "");
        // gameEvents slices from the size taken here, so scripts evaluated before this test are
        // left out.
        scriptMark = Cocos2dxJavascriptJavaBridge.getScripts().size();
    }

    protected static void setStatic(String className, String field, Object value) throws Exception {
        Field f = Class.forName(className).getDeclaredField(field);
        // setAccessible lets private fields be written. f.set with a null receiver works only on
        // static fields and throws NullPointerException on an instance field.
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Starts the game's launcher activity and waits for the SDK's init answer. */
    protected AppActivity startApp() {
        // setup drives create, start, postCreate, resume and visible, so AppActivity.onCreate and
        // the SDK's onStart and onResume have all run before the wait.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // The float-window flag in DybCommonInfo is the sign taken here that the SDK's init answer
        // has arrived.
        waitFor(() -> DybCommonInfo.getCommonInfo().isShowFloatWindow());
        return activity;
    }

    /** Idles the main looper, where the SDK's answers arrive, until the condition holds (5 s at most). */
    protected static void waitFor(BooleanSupplier condition) {
        // 250 rounds of a 20 ms sleep give the 5000 ms bound. The condition is tested before each
        // round, so one that already holds costs no idling.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            idle(20);
        }
        // Tested once more after the loop, so a condition met during the last round still passes.
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    protected static void idle(long millis) {
        // The looper is idled on both sides of the sleep. The first pass runs what is already
        // queued, and the second runs what other threads posted during the sleep.
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the JS game received through evalString during this test. */
    protected List<String> gameEvents() {
        List<String> all = Cocos2dxJavascriptJavaBridge.getScripts();
        // Everything from the mark to the current end of the bridge's list.
        return all.subList(scriptMark, all.size());
    }

    protected void waitForGameEvent(String name) {
        // The name is searched with single quotes around it, so waiting for 'login' is not
        // satisfied by a script containing 'loginFail'.
        waitFor(() -> gameEvents().toString().contains("'" + name + "'"));
    }

    /** Delivers the Intent the WeChat stand-in started: Android would start WXEntryActivity with it. */
    protected static void deliverWeChatAnswer() {
        // getNextStartedActivity takes the Intent off the shadow's queue, so each call consumes
        // one started activity.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("WeChat answered nothing", next != null
                && WXEntryActivity.class.getName().equals(next.getComponent().getClassName()));
        Robolectric.buildActivity(WXEntryActivity.class, next).setup();
    }
}
