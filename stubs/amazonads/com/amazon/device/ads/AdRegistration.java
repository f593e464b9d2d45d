// Stand-in for Amazon Publisher Services' AdRegistration (Amazon's ad SDK, which the registries don't serve):
// it keeps the app key and the settings the app registers; the bid requests read them.
package com.amazon.device.ads;

import android.content.Context;

public final class AdRegistration {
    static String appKey;
    static boolean testing;
    static boolean logging;
    static DTBAdNetworkInfo adNetworkInfo;
    static String[] mraidSupportedVersions;
    static MRAIDPolicy mraidPolicy;

    private static final AdRegistration instance = new AdRegistration();

    private AdRegistration() {
    }

    public static AdRegistration getInstance(String appKey, Context context) {
        AdRegistration.appKey = appKey;
        return instance;
    }

    public static void enableTesting(boolean enabled) {
        testing = enabled;
    }

    public static void enableLogging(boolean enabled) {
        logging = enabled;
    }

    public static void setAdNetworkInfo(DTBAdNetworkInfo info) {
        adNetworkInfo = info;
    }

    public static void setMRAIDSupportedVersions(String[] versions) {
        mraidSupportedVersions = versions;
    }

    public static void setMRAIDPolicy(MRAIDPolicy policy) {
        mraidPolicy = policy;
    }
}
