// Stand-in for AppsFlyer's licence-check add-on (com.appsflyer.lvl, which the registries don't serve).
// The AppsFlyer SDK asks it to check the app's Google Play licence; this machine has no Play licensing
// service, so every check is answered as failed, which the SDK takes as "no licence result".
package com.appsflyer.lvl;

import android.content.Context;

public final class AppsFlyerLVL {
    private AppsFlyerLVL() {
    }

    public interface resultListener {
        void onLvlResult(String response, String signature);

        void onLvlFailure(Exception error);
    }

    public static void checkLicense(long nonce, Context context, resultListener listener) {
        listener.onLvlFailure(new IllegalStateException("no Google Play licensing service on this device"));
    }
}
