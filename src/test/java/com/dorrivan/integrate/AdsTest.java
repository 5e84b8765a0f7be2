/*
 * Exercises the ads the game asks for through DYBCocos, and the ad adapter's choice of video id.
 * Tests wait until DYBCocos reports it is initialised, take the current size of EventReporter's
 * event list as a mark, and compare only the events added after it. The adapter and its private
 * fields are reached through reflection.
 */
package com.dorrivan.integrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dorrivan.SdkTestBase;
import com.dorrivan.integrate.callback.DybAdInitCallback;
import com.dorrivan.integrate.manager.DYBAdComponent;
import com.stats.event.EventReporter;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.DYBCocos;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The ads the JS game asks for through DYBCocos, and DYBGWCAd's choice of video id. */
public class AdsTest extends SdkTestBase {

    /**
     * getDeclaredField looks only at the object's own runtime class, so the field must be declared
     * there and not inherited.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    private AppActivity started() {
        AppActivity activity = startApp();
        waitFor(() -> DYBCocos.getInstance().mInited);
        return activity;
    }

    private static List<String> eventsSince(int mark) {
        List<String> all = EventReporter.getEvents();
        // This is a subList view starting at the mark, so events reported during startup are left
        // out.
        return all.subList(mark, all.size());
    }

    private static RelativeLayout banner() throws Exception {
        // The banner container is the mBannerView field of the adapter held in DYBAdComponent's
        // mAdapter.
        return (RelativeLayout) field(field(DYBAdComponent.getInstance(), "mAdapter"), "mBannerView");
    }

    @Test
    public void bannerIsShownOnScreenAndGoesWithTheActivity() throws Exception {
        // Builds its own controller instead of calling startApp, so the test can drive pause, stop
        // and destroy itself.
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class).setup();
        waitFor(() -> DYBCocos.getInstance().mInited);
        DYBCocos.showBannerAd();
        RelativeLayout banner = banner();
        // The banner counts as shown once it has exactly one child attached to the window. That
        // child's text carries the code id.
        waitFor(() -> banner.getChildCount() == 1 && banner.getChildAt(0).isAttachedToWindow());
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Ad 945001001", ((TextView) banner.getChildAt(0)).getText().toString());
        // Destroying the activity must detach the banner container from the window.
        app.pause().stop().destroy();
        idle(0);
        assertFalse(banner.isAttachedToWindow());
    }

    @Test
    public void bannerAskedForInTheInitCallbackLoads() throws Exception {
        AppActivity activity = started();
        // Initialises again with a callback that asks for the banner from onSuccess, and the
        // banner is still expected to load.
        DYBAdComponent.getInstance().init(activity, new DybAdInitCallback() {
            @Override
            public void onSuccess() {
                DYBCocos.showBannerAd();
            }

            @Override
            public void onFail(String message) {
            }
        });
        RelativeLayout banner = banner();
        waitFor(() -> banner.getChildCount() == 1);
    }

    @Test
    public void rewardedVideoRewardsTheGameOnlyWhenWatchedToTheEnd() {
        started();
        int mark = EventReporter.getEvents().size();
        DYBCocos.showVideoAd("coin");
        waitForGameEvent("vidoesucces");
        // A video watched to the end reports a request and a play, and the game receives
        // vidoesucces.
        assertEquals("[video:coin-请求, video:coin-播放]", eventsSince(mark).toString());
        // The next video closes before its end. It adds two more events (four since the mark), but
        // the game's vidoesucces count stays at one.
        TTRewardVideoAd.closeNextBeforeEnd();
        DYBCocos.showVideoAd("coin");
        waitFor(() -> eventsSince(mark).size() == 4);
        assertEquals(1, Collections.frequency(gameEvents(), "DYBSDK.eventReceiver('vidoesucces','')"));
    }

    @Test
    public void interstitialShowAndCloseAreReported() {
        started();
        int mark = EventReporter.getEvents().size();
        DYBCocos.showInsertAd();
        // An interstitial reports exactly three events: request, play and close, in that order.
        waitFor(() -> eventsSince(mark).size() == 3);
        assertEquals("[interstitial:插屏视频-请求, interstitial:插屏视频-播放, interstitial:插屏视频-关闭]",
                eventsSince(mark).toString());
    }

    @Test
    public void videoAdCodePicksTheIdOneBasedAndFallsBackToTheFirst() throws Exception {
        AppActivity activity = started();
        DYBGWCAd ad = (DYBGWCAd) field(DYBAdComponent.getInstance(), "mAdapter");
        List<String> picked = new ArrayList<>();
        // Codes 2, 0, 2 and 3 pick 945002002, 945002001, 945002002 and 945002001: code 2 picks the
        // second id, and codes 0 and 3 fall back to the first. idle lets each load run before the
        // slot's codeId is read.
        for (int code : new int[]{2, 0, 2, 3}) {
            ad.showVideoAd(activity, code, null);
            idle(0);
            picked.add((String) field(field(field(ad, "mttRewardVideoAd"), "mSlot"), "codeId"));
        }
        assertEquals("[945002002, 945002001, 945002002, 945002001]", picked.toString());
    }
}
