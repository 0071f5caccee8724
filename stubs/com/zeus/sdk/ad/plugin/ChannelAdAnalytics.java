/* Stand-in for the Zeus ad SDK's ad analytics: each event is logged. */
package com.zeus.sdk.ad.plugin;

import android.util.Log;

public class ChannelAdAnalytics {

    public static void analytics(AdAnalyticsInfo info) {
        Log.i("ChannelAdAnalytics", info.adChannel + " " + info.callbackType + " " + info.adType
                + " eventType=" + info.eventType + " isReward=" + info.isReward + " posId=" + info.posId);
    }
}
