package com.dorrivan.integrate;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorrivan.SdkTestBase;
import com.dorrivan.integrate.manager.DYBAdComponent;
import com.stats.event.EventReporter;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.javascript.DYBCocos;
import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The ads the JS game asks for through DYBCocos, and DYBGWCAd's choice of video id. */
public class AdsTest extends SdkTestBase {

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
        return all.subList(mark, all.size());
    }

    @Test
    public void bannerIsShownOnScreen() throws Exception {
        started();
        DYBCocos.showBannerAd();
        RelativeLayout banner = (RelativeLayout) field(field(DYBAdComponent.getInstance(), "mAdapter"), "mBannerView");
        waitFor(() -> banner.getChildCount() == 1 && banner.getChildAt(0).isAttachedToWindow());
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals("Ad 945001001", ((TextView) banner.getChildAt(0)).getText().toString());
    }

    @Test
    public void rewardedVideoCloseRewardsTheGame() {
        started();
        int mark = EventReporter.getEvents().size();
        DYBCocos.showVideoAd("coin");
        waitForGameEvent("vidoesucces");
        assertEquals("[video:coin-请求, video:coin-播放]", eventsSince(mark).toString());
    }

    @Test
    public void interstitialShowAndCloseAreReported() {
        started();
        int mark = EventReporter.getEvents().size();
        DYBCocos.showInsertAd();
        waitFor(() -> eventsSince(mark).size() == 3);
        assertEquals("[interstitial:插屏视频-请求, interstitial:插屏视频-播放, interstitial:插屏视频-关闭]",
                eventsSince(mark).toString());
    }

    @Test
    public void videoAdCodePicksTheIdOneBasedAndFallsBackToTheFirst() throws Exception {
        AppActivity activity = started();
        DYBGWCAd ad = (DYBGWCAd) field(DYBAdComponent.getInstance(), "mAdapter");
        List<String> picked = new ArrayList<>();
        for (int code : new int[]{2, 0, 2, 3}) {
            ad.showVideoAd(activity, code, null);
            idle(0);
            picked.add((String) field(field(field(ad, "mttRewardVideoAd"), "mSlot"), "codeId"));
        }
        assertEquals("[945002002, 945002001, 945002002, 945002001]", picked.toString());
    }
}
