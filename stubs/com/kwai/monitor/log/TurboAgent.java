// Stand-in for the Kuaishou reporting SDK's TurboAgent: each report is recorded as an event string
// (read with getReports()) and logged; reports before init are dropped.
package com.kwai.monitor.log;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class TurboAgent {
    private static final String TAG = "TurboAgent";
    private static final List<String> sReports = new ArrayList<>();
    private static TurboConfig sConfig;
    private static String sOaid;

    public static void init(TurboConfig config) {
        sConfig = config;
        sOaid = config.oaidProxy.getOAID();
        Log.i(TAG, "init appId=" + config.appId + " appName=" + config.appName
                + " channel=" + config.appChannel + " oaid=" + sOaid);
    }

    /** The reports made after init, oldest first, e.g. "onAppActive", "onPay(6.0)". */
    public static synchronized List<String> getReports() {
        return new ArrayList<>(sReports);
    }

    private static synchronized void report(String event) {
        if (sConfig == null) {
            Log.w(TAG, "not initialised, dropped: " + event);
            return;
        }
        // Unlike the real SDK, which sends each report to Kuaishou's servers, this stub only keeps
        // the event in memory and logs it.
        sReports.add(event);
        if (sConfig.enableDebug) {
            Log.d(TAG, "report " + event + " appId=" + sConfig.appId + " oaid=" + sOaid);
        }
    }

    public static void onAppActive() {
        report("onAppActive");
    }

    public static void onNextDayStay() {
        report("onNextDayStay");
    }

    public static void onWeekStay() {
        report("onWeekStay");
    }

    public static void onRegister() {
        report("onRegister");
    }

    public static void onFormSubmit() {
        report("onFormSubmit");
    }

    public static void onAffairFinish() {
        report("onAffairFinish");
    }

    public static void onCreditGrant() {
        report("onCreditGrant");
    }

    public static void onPay(double amount) {
        report("onPay(" + amount + ")");
    }

    public static void onGoodsView(double amount) {
        report("onGoodsView(" + amount + ")");
    }

    public static void onAddShoppingCart(double amount) {
        report("onAddShoppingCart(" + amount + ")");
    }

    public static void onOrderSubmit(double amount) {
        report("onOrderSubmit(" + amount + ")");
    }

    public static void onOrderPayed(double amount) {
        report("onOrderPayed(" + amount + ")");
    }

    public static void onGameCreateRole(String roleName) {
        report("onGameCreateRole(" + roleName + ")");
    }

    public static void onGameUpgradeRole(int level) {
        report("onGameUpgradeRole(" + level + ")");
    }

    public static void onGameWatchRewardVideo() {
        report("onGameWatchRewardVideo");
    }

    public static void onGameConsumption(double amount) {
        report("onGameConsumption(" + amount + ")");
    }

    public static void onPageResume(Activity activity) {
        report("onPageResume(" + activity.getClass().getSimpleName() + ")");
    }

    public static void onPagePause(Activity activity) {
        report("onPagePause(" + activity.getClass().getSimpleName() + ")");
    }
}
