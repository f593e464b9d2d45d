// Stand-in for SafeDK's start hook (an ad-SDK monitoring library the registries don't serve): there is
// no SDK to prepare, so the hook does nothing.
package com.safedk.android.internal;

import android.content.Context;

public final class DexBridge {
    private DexBridge() {
    }

    public static void appClassOnCreateBefore(Context context) {
    }
}
