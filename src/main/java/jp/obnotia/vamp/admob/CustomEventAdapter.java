/*
 * Serves as the mediation adapter, the p_2 ad object returned to the load callback, and the g_2
 * listener for a rewarded-ad SDK, all on one instance. loadRewardedAd checks the request, applies
 * test, child-directed and debug settings through static qg.b_2 calls, stores the callback and
 * placement id, gets a qg.b_2 for the Activity and placement, passes this to q() and calls m().
 * onReceive then gets a q_2 from onSuccess, and the later listener events and showAd report
 * through it. The fields tie one load to its show, so the order is load, then onReceive, then
 * showAd.
 */
package jp.obnotia.vamp.admob;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationRewardedAdConfiguration;

import java.util.List;

import m3.a_2;
import m3.b_2;
import m3.i_2;
import m3.p_2;
import m3.q_2;
import m3.y_2;

import qg.d_2;
import qg.g_2;

public class CustomEventAdapter extends a_2 implements p_2, g_2 {
    private static final String TAG = "CustomEventAdapter";

    /**
     * Set only after a request passes validation. onReceive and onFailedToLoad do nothing while it
     * is null.
     */
    private MediationAdLoadCallback<p_2,q_2> loadCallback;
    /**
     * Comes from onSuccess in onReceive. The listener callbacks skip their calls while it is null.
     */
    private q_2 rewardedAd;
    /**
     * Kept from the last loadRewardedAd so that showAd can get a qg.b_2 for the same placement. If
     * it is empty, showAd reports an error instead.
     */
    private String placementId;

    @Override
    public y_2 getSDKVersionInfo(){
        // "1.0" has only two parts, so the length check fails, a warning is logged and 0.0.0 is
        // returned.
        String versionString = "1.0";
        String[] splits = versionString.split("\\.");
        if (splits.length >= 3) {
            int major = Integer.parseInt(splits[0]);
            int minor = Integer.parseInt(splits[1]);
            int micro = Integer.parseInt(splits[2]);

            return new y_2(major, minor, micro);
        }
        String message =
                String.format(
                        "Unexpected SDK version format: %s."
                                + "Returning 0.0.0 for SDK version.",
                        versionString);
        Log.w(TAG, message);

        return new y_2(0,0,0);
    }

    /**
     *
     * @return The version of this adapter.
     */
    @Override
    public y_2 getVersionInfo(){
        String versionString = "3.1.6.0";
        String[] splits = versionString.split("\\.");
        if (splits.length >= 4) {
            int major = Integer.parseInt(splits[0]);
            int minor = Integer.parseInt(splits[1]);
            int micro = Integer.parseInt(splits[2]) * 100 + Integer.parseInt(splits[3]);

            return new y_2(major, minor, micro);
        }
        String message =
                String.format(
                        "Unexpected adapter version format: %s."
                                + "Returning 0.0.0 for adapter version.",
                        versionString);
        Log.w(TAG, message);
        return new y_2(0,0,0);
    }

    /**
     *  初期化
     */
    @Override
    public void initialize(Context context, b_2 initializationCompleteCallback,
                            List<i_2> list){
        // L() is called without contacting the SDK; per-request setup happens in loadRewardedAd.
        initializationCompleteCallback.L();
    }

    @Override
    public void loadRewardedAd(
            MediationRewardedAdConfiguration mediationRewardedAdConfiguration,
            MediationAdLoadCallback<p_2, q_2>
                callback
    ){
        Context context = mediationRewardedAdConfiguration.getContext();
        //VAMPがActivityでしかアドを掲出することが出来ないためコンテキストのチェック

        if(!(context instanceof Activity)){
            String message = "Failed to request ad from VAMP: VAMP requires an Activity context to load an ad.";
            Log.w(TAG,message);
            callback.onFailure(message);

            return;
        }
        Bundle serverParameters = mediationRewardedAdConfiguration.getServerParameters();
        // TextUtils.isEmpty below catches both an absent "parameter" key (null) and "".
        placementId = serverParameters.getString("parameter");

        if(TextUtils.isEmpty(placementId)){
            String message = "Failed to request ad from VAMP: Missing or Invalid Placement ID.";
            Log.w(TAG,message);
            callback.onFailure(message);

            return;
        }
        if (mediationRewardedAdConfiguration.isTestRequest()){//テスト広告を受信する場合
            // Only true is ever passed here; a non-test request makes no call.
            qg.b_2.p(true);
        }

        // AdMobのCOPPAタグ付け済か判定。未使用の場合に変更しない(-1はAdMobで未使用を表す)
        if (mediationRewardedAdConfiguration.taggedForChildDirectedTreatment() != -1){
            // A tag of 1 passes true, and any other value except -1, such as 0, passes false.
            qg.b_2.n(mediationRewardedAdConfiguration.taggedForChildDirectedTreatment() == 1);
        }

        Bundle mediationExtras = mediationRewardedAdConfiguration.getMediationExtras();

        // containsKey keeps the setting unchanged when the key is absent, where getBoolean alone
        // would pass false.
        if (mediationExtras != null && mediationExtras.containsKey("debug_mode")){
            qg.b_2.o(mediationExtras.getBoolean("debug_mode"));
        }

        // Stored before m() so that onReceive or onFailedToLoad can find the callback when they
        // fire.
        loadCallback = callback;
        qg.b_2 vamp = qg.b_2.i((Activity) context, placementId);
        vamp.q(this);
        vamp.m();

    }

    @Override
    public void showAd(Context context){
        if(!(context instanceof Activity) || TextUtils.isEmpty(placementId)){
            rewardedAd.b("VAMP SDK requires an Activity context to show ads.");

            return;
        }

        // Gets qg.b_2 again from the showing Activity and the stored placementId. r() is called
        // only when k() returns true; otherwise the failure goes to b().
        qg.b_2 vamp = qg.b_2.i((Activity)context, placementId);

        if(vamp.k()){
            vamp.r();

            if(rewardedAd!=null){
                rewardedAd.c();
            }
        }else{
            rewardedAd.b("Ad not ready yet.");
        }
    }

    @Override
    public void onReceive(String message,String placementId){
        if (loadCallback != null){
            // The message and placementId arguments are ignored, so every receive completes the
            // currently stored load.
            rewardedAd = loadCallback.onSuccess(this);
        }
    }

    @Override
    public void onFailedToLoad(d_2 vampError,String placementId){
        String errorMessage = "Failed to load ad from VAMP: "+ vampError.name();
        Log.w(TAG,errorMessage);

        if (loadCallback != null){
            loadCallback.onFailure(errorMessage);
        }
    }

    /**
     * Expiry is ignored, and rewardedAd stays set.
     */
    @Override
    public void onExpired(String placementId){

    }

    @Override
    public void onOpen(String message, String placementId){
        if (rewardedAd != null){
            // j() is called before onVideoStart.
            rewardedAd.j();
            rewardedAd.onVideoStart();
        }
    }

    @Override
    public void onComplete(String message, String placementId){
        if (rewardedAd != null){
            rewardedAd.onVideoComplete();
            // onVideoComplete is forwarded before a() gets a new ug.a_2.
            rewardedAd.a(new ug.a_2());
        }
    }

    @Override
    public void onClose(String message, String placementId, boolean isSkip){
        if (rewardedAd != null){
            if(isSkip){
                // d() is called only for a skipped close, and s() on every close.
                rewardedAd.d();
            }
            rewardedAd.s();
        }
    }

    @Override
    public void onFailedToShow(d_2 vampError,String placementId){
        String errorMessage = "Failed to show ad from VAMP: "+ vampError.name();
        Log.w(TAG,errorMessage);

        if (rewardedAd != null){
            // Reported with the SDK error's enum name, for example "Failed to show ad from VAMP: "
            // followed by that name.
            rewardedAd.b(errorMessage);
        }
    }
}
