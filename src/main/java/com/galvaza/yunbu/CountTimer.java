/*
 * A one-shot countdown whose ticks do nothing and whose finish asks AresAdSdk for an interstitial
 * at a fixed position id; the caller chooses the length and starts it.
 */
package com.galvaza.yunbu;

import android.app.Activity;
import android.os.CountDownTimer;

import com.zeus.sdk.ad.AresAdSdk;

/**
 * The idle ad timer: when it runs out, an interstitial is shown on the activity.
 */
public class CountTimer extends CountDownTimer {

    /**
     * Appears as eventType=idle_interstitial in the channel's show log line.
     */
    static final String IDLE_INTERSTITIAL_POS_ID = "idle_interstitial";

    private final Activity activity;

    public CountTimer(long millisInFuture, long countDownInterval, Activity activity) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        AresAdSdk.getInstance().showInterstitialAd(activity, IDLE_INTERSTITIAL_POS_ID);
    }
}
