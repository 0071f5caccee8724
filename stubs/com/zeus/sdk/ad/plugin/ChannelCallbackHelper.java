/*
 * Stand-in for the Zeus ad SDK's channel callback helper: it logs each channel event and hands it
 * to the listener that AresAdSdk was given.
 */
package com.zeus.sdk.ad.plugin;

import android.util.Log;

import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;

public class ChannelCallbackHelper {

    private static final ChannelCallbackHelper instance = new ChannelCallbackHelper();

    private IAdCallbackListener listener;

    public static ChannelCallbackHelper getInstance() {
        return instance;
    }

    public void setAdCallbackListener(IAdCallbackListener listener) {
        this.listener = listener;
    }

    public void onAdCallback(AdChannel channel, AdCallbackType callbackType, int code, String message,
                             AdType adType, String eventType, boolean isReward) {
        Log.i("ChannelCallbackHelper", adType + " " + callbackType + " code=" + code + " eventType=" + eventType
                + " isReward=" + isReward + " " + channel + ": " + message);
        if (listener != null) {
            listener.onAdCallback(adType, callbackType, eventType);
        }
    }
}
