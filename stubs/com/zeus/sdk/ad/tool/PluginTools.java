/* Stand-in for the Zeus ad SDK's plugin tools. */
package com.zeus.sdk.ad.tool;

import android.os.Handler;
import android.os.Looper;

import com.zeus.core.api.ZeusPlatform;

public class PluginTools {

    /** The platform switch that turns the ad guide hint on. */
    public static final String AD_GUIDE_SWITCH = "ad_guide";

    public static void post(Runnable runnable) {
        post(runnable, 0L);
    }

    public static void post(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    public static boolean adGuideSwitch() {
        return ZeusPlatform.getInstance().getSwitchState(AD_GUIDE_SWITCH);
    }
}
