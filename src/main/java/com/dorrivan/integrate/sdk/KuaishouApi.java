/*
 * Static wrapper around Kuaishou TurboAgent conversion reporting, gated by the static isAvailable
 * flag. DYBGWSDK sets the flag and calls init only when all three ks_ config values are present.
 * Until then every method returns at once, so callers can report events without checking first.
 * Each method forwards one event, some with an amount or level, and the two page methods also skip
 * a null activity. All behaviour lives in static members, so the instance from getInstance adds
 * nothing to it.
 */
package com.dorrivan.integrate.sdk;

import android.app.Activity;

import com.dorrivan.integrate.util.DeviceUtil;
import com.kwai.monitor.log.OAIDProxy;
import com.kwai.monitor.log.TurboAgent;
import com.kwai.monitor.log.TurboConfig;

public class KuaishouApi {
    private static KuaishouApi mInstance;
    
    /**
     * False by default and shared by every method; each TurboAgent call happens only while it is
     * true.
     */
    public static  boolean isAvailable;
    
    public static void setAvailable(boolean isAvailable){
        KuaishouApi.isAvailable = isAvailable;
    }

    private KuaishouApi() {
    }
    
    public static KuaishouApi getInstance(){
        if (mInstance == null) {
            mInstance = new KuaishouApi();
        }
        return mInstance;
    }

    /**
     * Returns without touching TurboAgent unless setAvailable(true) was called first. The OAID
     * proxy returns DeviceUtil's device id each time TurboAgent asks for it, and debug mode is
     * switched on in the built config.
     */
    public static void init(final Activity context, String appId, String appName, String appChannel) {
        if (!isAvailable) return;
        System.out.println("KuaishouApi init...");
        TurboAgent.init(TurboConfig.TurboConfigBuilder.create(context)
                .setAppId(appId)
                .setAppName(appName)
                .setAppChannel(appChannel)
                .setOAIDProxy(new OAIDProxy() {
                    @Override
                    public String getOAID() {
                        System.out.println("KuaishouApi getOAID..."+DeviceUtil.getDeviceId(context));
                        return DeviceUtil.getDeviceId(context);
                    }
                })
                .setEnableDebug(true)
                .build());
    }

    public static void onAppActive() {
        if (!isAvailable) return;
        System.out.println("KuaishouApi onAppActive...");
        TurboAgent.onAppActive();
    }

    

    public static void onNextDayStay() {
        if (!isAvailable) return;
        TurboAgent.onNextDayStay();
    }

    public static void onWeekStay() {
        if (!isAvailable) return;
        TurboAgent.onWeekStay();
    }


    public static void onRegister() {
        if (!isAvailable) return;
        System.out.println("KuaishouApi onRegister...");
        TurboAgent.onRegister();
    }
    


    public static void onFormSubmit() {
        if (!isAvailable) return;
        TurboAgent.onFormSubmit();
    }
    

    public static void onAffairFinish() {
        if (!isAvailable) return;
        TurboAgent.onAffairFinish();
    }


    public static void onCreditGrant() {
        if (!isAvailable) return;
        TurboAgent.onCreditGrant();
    }


    /**
     * The amount is taken as given; DYBGWSDK passes the parsed money string, so "6.48" is reported
     * as 6.48, not in hundredths.
     */
    public static void onPay(double purchaseAmount) {
        if (!isAvailable) return;
        System.out.println("KuaishouApi onPay..."+purchaseAmount);
        TurboAgent.onPay(purchaseAmount);
    }


    public static void onGoodsView(double purchaseAmount) {
        if (!isAvailable) return;
        TurboAgent.onGoodsView(purchaseAmount);
    }
    

    public static void onAddShoppingCart(double purchaseAmount) {
        if (!isAvailable) return;
        TurboAgent.onAddShoppingCart(purchaseAmount);
    }
    


    /**
     * DYBGWSDK calls this before payment starts, with the same unscaled amount later sent to
     * onPay.
     */
    public static void onOrderSubmit(double purchaseAmount) {
        if (!isAvailable) return;
        System.out.println("KuaishouApi onOrderSubmit...");
        TurboAgent.onOrderSubmit(purchaseAmount);
    }
    


    public static void onOrderPayed(double purchaseAmount) {
        if (!isAvailable) return;
        System.out.println("KuaishouApi onOrderPayed...");
        TurboAgent.onOrderPayed(purchaseAmount);
    }
    


    public static void onGameCreateRole(String roleName) {
        if (!isAvailable) return;
        System.out.println("KuaishouApi onGameCreateRole...");
        TurboAgent.onGameCreateRole(roleName);
    }
    


    /**
     * The level comes from the role level string that DYBGWSDK parses; unparseable levels never
     * reach here.
     */
    public static void onGameUpgradeRole(int level) {
        if (!isAvailable) return;
        System.out.println("KuaishouApi onGameUpgradeRole...");
        TurboAgent.onGameUpgradeRole(level);
    }
    


    public static void onGameWatchRewardVideo() {
        if (!isAvailable) return;
        TurboAgent.onGameWatchRewardVideo();
    }


    public static void onGameConsumption(double purchaseAmount) {
        if (!isAvailable) return;
        TurboAgent.onGameConsumption(purchaseAmount);
    }
    

    /**
     * The flag is checked before the null check, so a null activity is logged only while tracking
     * is enabled.
     */
    public static void onPageResume(Activity activity) {
        if (!isAvailable) return;
        if (activity == null) {
            System.out.println("KuaishouApi onPageResume...activity is null");
            return;
        }
        TurboAgent.onPageResume(activity);
    }
    


    /**
     * Mirrors onPageResume: nothing is sent while tracking is off, and a null activity is logged
     * and skipped.
     */
    public static void onPagePause(Activity activity) {
        if (!isAvailable) return;
        if (activity == null) {
            System.out.println("KuaishouApi onPagePause...activity is null");
            return;
        }
        TurboAgent.onPagePause(activity);
    }
    
}
