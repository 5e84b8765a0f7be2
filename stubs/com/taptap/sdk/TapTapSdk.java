// Stand-in for the TapTap SDK: opens the game's TapTap forum page with an ACTION_VIEW Intent.
package com.taptap.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;

import java.util.Locale;

public class TapTapSdk {
    public static final int ORIENTATION_LANDSCAPE = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    public static final int ORIENTATION_PORTRAIT = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    /** The forum page of an app, e.g. https://www.taptap.com/app/123/topic?hl=zh-CN */
    public static String forumUrl(String appId, Locale locale) {
        return "https://www.taptap.com/app/" + appId + "/topic?hl=" + locale.toLanguageTag();
    }

    /** config: the real SDK's optional page settings; null for the defaults. */
    public static void openTapTapForum(Activity activity, String appId, int orientation, Object config,
                                       Locale locale) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(forumUrl(appId, locale)));
        intent.putExtra("orientation", orientation);
        activity.startActivity(intent);
    }
}
