// Stand-in for SafeDK's logger (an ad-SDK monitoring library the registries don't serve): it logs the
// message with Android's log.
package com.safedk.android.utils;

public final class Logger {
    private Logger() {
    }

    public static void d(String message) {
        android.util.Log.d("SafeDK", message);
    }
}
