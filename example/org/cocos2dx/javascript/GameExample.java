package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dorrivan.gamecenter.server.GameCenterServer;
import com.tencent.tmgp.dyb.zldzz.wxapi.WXEntryActivity;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start example: Robolectric is the device, the stand-in server answers on this machine, and this class does the
 * JS game's part: it calls DYBCocos's static methods as the game does. Each "JS <- DYBSDK.eventReceiver(...)" line
 * printed is what the game receives.
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

    @Test
    public void play() throws Exception {
        GameCenterServer.start(GameCenterServer.DEFAULT_PORT);
        Robolectric.buildActivity(AppActivity.class).setup();
        settle(1500);

        DYBCocos.login();
        waitFor("loginSuccess");

        DYBCocos.setRole("6", "r1001", "勇者");
        DYBCocos.create();
        DYBCocos.entry();
        DYBCocos.levelup();
        settle(1500);

        DYBCocos.showBannerAd();
        DYBCocos.showVideoAd("coin");
        DYBCocos.showInsertAd();
        waitFor("vidoesucces");

        // WeChat answers by starting the app's WXEntryActivity: Android delivers that Intent here.
        DYBCocos.checkWxAuth();
        settle(300);
        Intent wx = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(WXEntryActivity.class, wx).setup();
        waitFor("checkWxAuthsuccess");

        DYBCocos.getInstance().exitGame();
        settle(1000);
        GameCenterServer.stop();
    }

    private static void waitFor(String event) throws InterruptedException {
        for (int i = 0; i < 100 && !Cocos2dxJavascriptJavaBridge.getScripts().toString().contains(event); i++) {
            settle(50);
        }
    }

    /** Lets the SDK's requests finish and Android deliver their results on the main thread. */
    private static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }
}
