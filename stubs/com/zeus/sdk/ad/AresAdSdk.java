/*
 * Stand-in for the Zeus ad SDK, an ad service that is not rebuilt here. Interstitial and reward
 * calls run the project's own interstitial channel (YSDKInterstitialAd2, YSDKInterstitialVideoAd);
 * banner and native calls only log what they were asked; amounts and flags are this stand-in's own.
 */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.util.Log;

import com.zeus.sdk.ad.base.AdReadyState;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;
import com.zeus.sdk.ad.base.INativeAdListener;
import com.zeus.sdk.ad.base.INativeIconAdListener;
import com.zeus.sdk.ad.module.NativeIconAdData;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;

import java.util.HashMap;
import java.util.Map;

public class AresAdSdk {

    private static final String TAG = "AresAdSdk";
    private static final String GDT_APP_ID = "stub-gdt-app";
    private static final float PAY_AMOUNT = 6f;
    private static final float NO_AD_AMOUNT = 12f;
    private static final AresAdSdk instance = new AresAdSdk();

    private Activity context;
    private final Map<String, YSDKInterstitialAd2> interstitialAds = new HashMap<>();
    private final Map<String, YSDKInterstitialVideoAd> interstitialVideoAds = new HashMap<>();

    public static AresAdSdk getInstance() {
        return instance;
    }

    /** The activity that the last ad call was made with. */
    public Activity getContext() {
        return context;
    }

    public void setAdCallbackListener(IAdCallbackListener listener) {
        ChannelCallbackHelper.getInstance().setAdCallbackListener(listener);
    }

    /** The SDK has nothing of its own to close on back. */
    public boolean onBackPressed() {
        return false;
    }

    public void showInterstitialAd(Activity activity, String posId) {
        YSDKInterstitialAd2 ad = interstitialAd(activity, posId);
        ad.setParams(posId, false);
        ad.loadAd();
    }

    public void showInterstitialVideoAd(Activity activity, String posId) {
        context = activity;
        YSDKInterstitialVideoAd ad = interstitialVideoAds.computeIfAbsent(posId,
                id -> new YSDKInterstitialVideoAd(activity, GDT_APP_ID, id));
        ad.setParams(posId, false);
        ad.loadAd();
    }

    /** Serves the reward with the interstitial of that position as a reward placement. */
    public void showRewardAd(Activity activity, String posId) {
        YSDKInterstitialAd2 ad = interstitialAd(activity, posId);
        ad.setParams(posId, true);
        ad.loadAd();
    }

    public AdReadyState hasRewardAd(Activity activity, String posId) {
        YSDKInterstitialAd2 ad = interstitialAd(activity, posId);
        ad.setParams(posId, true);
        return ad.hasInterstitialAd() ? AdReadyState.READY : AdReadyState.NOT_READY;
    }

    /** Destroys and drops the interstitials of that type. */
    public void closeAd(AdType type) {
        if (type == AdType.INTERSTITIAL) {
            destroyAll(interstitialAds);
        } else if (type == AdType.INTERSTITIAL_VIDEO) {
            destroyAll(interstitialVideoAds);
        }
    }

    private static void destroyAll(Map<String, ? extends YSDKBaseInterstitialAd> ads) {
        for (YSDKBaseInterstitialAd ad : ads.values()) {
            ad.destroyAd();
        }
        ads.clear();
    }

    private YSDKInterstitialAd2 interstitialAd(Activity activity, String posId) {
        context = activity;
        return interstitialAds.computeIfAbsent(posId, id -> new YSDKInterstitialAd2(activity, GDT_APP_ID, id));
    }

    public void showBannerAd(Activity activity, int gravity, String posId) {
        context = activity;
        Log.i(TAG, "showBannerAd gravity=" + gravity + " posId=" + posId);
    }

    public void showNativeAd(Activity activity, String posId, int x, int y, int w, int h) {
        context = activity;
        Log.i(TAG, "showNativeAd posId=" + posId + " at " + x + "," + y + " size " + w + "x" + h);
    }

    public void showNativeAd(Activity activity, String posId, INativeAdListener listener) {
        context = activity;
        Log.i(TAG, "showNativeAd posId=" + posId + " listener=" + listener);
    }

    public void hideNativeAd() {
        Log.i(TAG, "hideNativeAd");
    }

    public void showNativeIconAd(Activity activity, String posId, int x, int y, int w, int h,
                                 INativeIconAdListener listener) {
        context = activity;
        Log.i(TAG, "showNativeIconAd posId=" + posId + " at " + x + "," + y + " size " + w + "x" + h);
        listener.onAdShow(new NativeIconAdData());
    }

    public void hideNativeIconAd() {
        Log.i(TAG, "hideNativeIconAd");
    }

    public void setNativeAdSize(int w, int h) {
        Log.i(TAG, "setNativeAdSize " + w + "x" + h);
    }

    public boolean hasNativeAd(Activity activity, String posId) {
        context = activity;
        Log.i(TAG, "hasNativeAd posId=" + posId);
        return false;
    }

    public float getPayAmount() {
        return PAY_AMOUNT;
    }

    public float getNoAdAmount() {
        return NO_AD_AMOUNT;
    }

    public boolean isIncludeAd() {
        return true;
    }

    public boolean showAdTip() {
        return false;
    }
}
