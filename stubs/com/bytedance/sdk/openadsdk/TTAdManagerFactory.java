/* Stand-in for the ByteDance ad SDK's manager factory: it makes the one manager. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManagerFactory {

    private static TTAdManager manager;

    public static TTAdManager getInstance(Context context, boolean supportMultiProcess) {
        if (manager == null) {
            manager = new TTAdManager();
        }
        return manager;
    }

    public static TTAdManager a() {
        return manager;
    }
}
