/*
 * Callers set the event type and reward flag, load with or without the cache flag, check
 * readiness, and destroy.
 */
package com.zeus.sdk.ad;

/**
 * One interstitial placement of an ad channel, run by AresAdSdk.
 */
public interface YSDKBaseInterstitialAd {
    void setParams(String eventType, boolean isReward);

    boolean hasInterstitialAd();

    void loadAd();

    void loadAd(boolean cache);

    void destroyAd();
}
