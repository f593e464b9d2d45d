/*
 * Connects a rewarded-ad SDK to the Google Mobile Ads mediation API. Both initialize and
 * loadRewardedAd can reach initializeSdk, which reads an app id and a test flag from the
 * application's manifest meta-data, builds a b_2 config and passes it to m1.a_2.b. Each path skips
 * that setup when m1.a_2.c() returns true. A load also needs an Activity context and a non-empty
 * slot id from the mediation extras before FiveRewardedAdLoader takes over with the callback.
 */
package com.elvovia.admobadapter;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.elvovia.ad.c_2;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;

import java.util.EnumSet;
import java.util.List;

import m1.b_2;

import m3.i_2;
import m3.p_2;
import m3.q_2;
import m3.y_2;

public class FiveAdMobAdapter extends m3.a_2 {

    /**
     * Must stay three dot-separated integers, because getVersionInfo reads indices 0 to 2 with no
     * length check: "0.1" would throw ArrayIndexOutOfBoundsException, and "0.1.x" would throw
     * NumberFormatException.
     */
    public static String AdapterVersion = "0.1.0";

    // AndroidManifest内でFive SDKの初期化に必要な情報を取得する際のmetaデータのkey名
    // application id.
    public static String AppIdKey = "com.elvovia.admobadapter.FIVE_APP_ID";
    // true if running in test mode.
    public static String IsTestKey = "com.elvovia.admobadapter.FIVE_IS_TEST";
    // stored in mediation extra.
    public static String SlotIdKey = "com.elvovia.admobadapter.FIVE_SLOT_ID";

    /**
     * Returns null on success or an error text for the caller to report. A missing package and
     * missing metaData give the same text. Values go through Bundle.get and toString, so the
     * manifest may declare them as strings, numbers or booleans; an integer 12345 becomes the app
     * id "12345".
     */
    private String initializeSdk(final Context context) {
        ApplicationInfo ai;
        try {
            ai = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
        }
        catch(PackageManager.NameNotFoundException ex) {
            return "failed to initialize Five SDK: meta data is not found in AndroidManifest";
        }
        if(ai.metaData == null) {
            return "failed to initialize Five SDK: meta data is not found in AndroidManifest";
        }
        Object objAppId = ai.metaData.get(AppIdKey);
        Object objIsTest = ai.metaData.get(IsTestKey);
        // アプリケーションIDは必須
        if(objAppId == null) {
            return "failed to initialize Five SDK: Five app id is not found.";
        }
        String appId = objAppId.toString();
        if(appId.length() == 0) {
            return "failed to initialize Five SDK: Five app id is empty string.";
        }
        b_2 config = new b_2(appId);
        config.b = EnumSet.of(c_2.VIDEO_REWARD);
        if(objIsTest != null) {
            // Only the text "true" in any letter case sets config.c, so a boolean true or the
            // string "TRUE" both count. Anything else, such as "1", leaves it unset.
            if (objIsTest.toString().toLowerCase().equals("true")) {
                config.c = true;
            }
        }
        logMessage("initialize five SDK: app id = " + appId + ", isTest = " + objIsTest);
        m1.a_2.b(context, config);
        return null;
    }

    @Override
    public y_2 getSDKVersionInfo() {
        // The major part is m1.a_2.a(); minor and micro are fixed at 0.
        return new y_2(m1.a_2.a(), 0, 0);
    }

    @Override
    public y_2 getVersionInfo() {
        // このアダプタのバージョン
        String versionString = AdapterVersion;
        // For example, "0.1.0" splits into ["0","1","0"] and is reported as (0, 1, 0).
        String[] splits = versionString.split("\\.");

        int major = Integer.parseInt(splits[0]);
        int minor = Integer.parseInt(splits[1]);
        int micro = Integer.parseInt(splits[2]);

        return new y_2(major, minor, micro);
    }

    @Override
    public void initialize(Context context, m3.b_2 initializationCompleteCallback,
                           List<i_2> mediationConfigurations) {
        // When c() returns true the manifest is not read again and L() is called at once.
        // Otherwise any error text from initializeSdk goes to S() instead.
        if(m1.a_2.c()) {
            initializationCompleteCallback.L();
            return;
        }
        String msg = initializeSdk(context);
        if(msg != null){
            initializationCompleteCallback.S(msg);
            return;
        }
        initializationCompleteCallback.L();
    }

    /**
     * load Rewarded Ad.
     */
    @Override
    public void loadRewardedAd(MediationRewardedAdConfiguration mediationRewardedAdConfiguration, MediationAdLoadCallback<p_2,q_2> callback) {
        Context context = mediationRewardedAdConfiguration.getContext();

        // loading requires an Activity context.
        if (!(context instanceof Activity)) {
            String msg = "failed to load ad: Five reward requires an Activity context to load.";
            logMessage(msg);
            callback.onFailure(msg);
            return;
        }
        // initialize if not initialized yet.
        if(!m1.a_2.c()){
            String msg = initializeSdk(context);
            if(msg != null) {
                logMessage(msg);
                callback.onFailure(msg);
                return;
            }
        }
        Bundle mediationExtras = mediationRewardedAdConfiguration.getMediationExtras();
        // The slot id comes from the mediation extras, not the server parameters, so it has to be
        // set on every request. toString lets a numeric value through.
        Object slotId_ = mediationExtras.get(SlotIdKey);
        if(slotId_ == null){
            String msg = "failed to load ad: Five slot id is not found.";
            logMessage(msg);
            callback.onFailure(msg);
            return;
        }
        String slotId = slotId_.toString();
        if(slotId.length() == 0) {
            String msg = "failed to load ad: Five slot id is empty string.";
            logMessage(msg);
            callback.onFailure(msg);
            return;
        }
        // The cast relies on the instanceof check at the top of this method.
        FiveRewardedAdLoader loader = new FiveRewardedAdLoader((Activity)context, slotId, callback);
        loader.load();

    }

    private void logMessage(String msg) {
        timber.log.Timber.a(msg);
    }

}
