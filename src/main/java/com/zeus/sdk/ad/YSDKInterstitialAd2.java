/*
 * Wraps the ad SDK's UnifiedInterstitialAD for one app id and slot id. It turns the SDK's listener
 * events into ChannelCallbackHelper callbacks and ChannelAdAnalytics records. loadAd(false) shows
 * the ad if one is ready and otherwise requests one; onADReceive then sets mReady and, unless the
 * request was cache-only, calls loadAd() again, which now shows it. Exposure, click, close and
 * no-ad events clear mReady, and hasInterstitialAd and onADClosed schedule cache-only reloads.
 * Every callback carries whatever setParams last stored.
 */
package com.zeus.sdk.ad;

import android.app.Activity;
import android.util.Log;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.zeus.core.utils.LogUtils;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdChannel;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.plugin.AdAnalyticsInfo;
import com.zeus.sdk.ad.plugin.ChannelAdAnalytics;
import com.zeus.sdk.ad.plugin.ChannelCallbackHelper;
import com.zeus.sdk.ad.tool.PluginTools;
import com.zeus.sdk.ad.tool.ToastUtils;

public class YSDKInterstitialAd2 implements YSDKBaseInterstitialAd {

    private static final String TAG = YSDKInterstitialAd2.class.getName();

    /**
     * Shown as a long toast on exposure when the ad is a reward ad and the guide switch is on; it
     * tells the user that only clicking the ad earns the reward.
     */
    private static final String INTERSTITIAL_GUIDE_HINT = "点击广告才能获得奖励！";

    /**
     * Set to null by destroyAd; after that, loadAd and hasInterstitialAd find it null and neither
     * load nor show.
     */
    private UnifiedInterstitialAD mInterstitialAd;
    private String mEventType;
    private boolean mIsReward;
    /**
     * True from onADReceive until the next exposure, click, close or no-ad event; loadAd reads it
     * to choose between showing and requesting.
     */
    private boolean mReady = false;
    /**
     * Holds the cache flag of the latest loadAd call so onADReceive can tell whether the fetched
     * ad should be shown at once.
     */
    private boolean mCache = false;
    /**
     * Ensures the guide toast appears at most once per display; it is reset just before each show.
     */
    private boolean mShowTips = false;
    /**
     * Ensures only one of ON_REWARD or ON_REWARD_FAILED is sent per display, whichever comes
     * first; it is reset just before each show.
     */
    private boolean mOnReward = false;
    private String mAppId;
    private String mPosId;

    public YSDKInterstitialAd2(Activity activity, String interstitialAppId, String interstitialPosId) {
        init(activity, interstitialAppId, interstitialPosId);
    }

    private void init(Activity activity, String interstitialAppId, String interstitialPosId) {
        mAppId = interstitialAppId;
        mPosId = interstitialPosId;
        // The listener field is initialised before the constructor body runs, so it is already
        // non-null when it is handed to the SDK here.
        mInterstitialAd = new UnifiedInterstitialAD(activity, interstitialAppId, interstitialPosId, mUnifiedInterstitialADListener);
        // 1: auto play policy
        mInterstitialAd.setVideoPlayPolicy(1);
    }

    @Override
    public void setParams(String eventType, boolean isReward) {
        this.mEventType = eventType;
        this.mIsReward = isReward;
    }

    /**
     * When no ad is ready this still returns false at once, but it posts a cache-only load so a
     * later check can succeed without the ad appearing unasked.
     */
    @Override
    public boolean hasInterstitialAd() {
        boolean hasAd = false;
        if (mInterstitialAd != null && mReady) {
            LogUtils.d(TAG, "[hasInterstitialAd] true");
            hasAd = true;
        } else {
            LogUtils.d(TAG, "[hasInterstitialAd] false");
            PluginTools.post(new Runnable() {
                @Override
                public void run() {
                    loadAd(true);
                }
            });
        }
        return hasAd;
    }

    @Override
    public void loadAd() {
        loadAd(false);
    }

    /**
     * Example: ready with cache=false shows the ad; ready with cache=true does nothing; not ready
     * sends REQUEST_AD and calls loadAD whatever the flag is. mCache is stored first because the
     * answer arrives later in onADReceive.
     */
    @Override
    public void loadAd(boolean cache) {
        this.mCache = cache;
        if (mInterstitialAd != null) {
            if (mReady) {
                if (!cache) {
                    // Starts a new display, so the toast and the reward outcome can each fire once
                    // more.
                    mShowTips = false;
                    mOnReward = false;
                    mInterstitialAd.show();
                }
            } else {
                ChannelCallbackHelper.getInstance()
                        .onAdCallback(AdChannel.GDT_AD, AdCallbackType.REQUEST_AD, 0, "interstitial ad request.",
                                AdType.INTERSTITIAL, mEventType, mIsReward);
                LogUtils.d(TAG, "[gdt current app id] " + mAppId);
                LogUtils.d(TAG, "[gdt current interstitial id] " + mPosId);
                // Requests are recorded with no event type and no reward flag; those are attached
                // only to the show and click records.
                analytics(AdChannel.GDT_AD, AdCallbackType.REQUEST_AD, AdType.INTERSTITIAL, null, false, mPosId);
                mInterstitialAd.loadAD();
            }
        }
    }

    @Override
    public void destroyAd() {
        // Clearing the reference makes later loads no-ops, and hasInterstitialAd then reports
        // false every time.
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
            mInterstitialAd = null;
        }
    }

    /**
     * Only logs video progress; it is attached in onADReceive for video-pattern ads only.
     */
    private UnifiedInterstitialMediaListener mUnifiedInterstitialMediaListener =
            new UnifiedInterstitialMediaListener() {
                @Override
                public void onVideoInit() {
                    Log.d(TAG, "gdt intstitialVedioAd listener onVideoInit");
                }

                @Override
                public void onVideoLoading() {

                    Log.d(TAG, "gdt intstitialVedioAd listener onVideoLoading");
                }

                @Override
                public void onVideoReady(long l) {
                    Log.d(TAG, "gdt intstitialVedioAd listener onVideoReady");
                }

                @Override
                public void onVideoStart() {
                    Log.d(TAG, "gdt intstitialVedioAd listener onVideoStart");
                }

                @Override
                public void onVideoPause() {
                    Log.d(TAG, "gdt intstitialVedioAd listener onVideoPause");
                }

                @Override
                public void onVideoComplete() {
                    Log.d(TAG, "gdt intstitialVedioAd listener onVideoComplete");
                }

                @Override
                public void onVideoError(AdError adError) {
                    Log.d(TAG, "gdt intstitialVedioAd listener onVideoError,errorMsg = " + adError.getErrorMsg()
                            + "; errorCode = " + adError.getErrorCode());
                }

                @Override
                public void onVideoPageOpen() {
                    Log.d(TAG, "gdt intstitialVedioAd listener onVideoPageOpen");
                }

                @Override
                public void onVideoPageClose() {
                    Log.d(TAG, "gdt intstitialVedioAd listener onVideoPageClose");
                }
            };

    private UnifiedInterstitialADListener mUnifiedInterstitialADListener
            = new UnifiedInterstitialADListener() {
        @Override
        public void onADReceive() {
            mReady = true;
            ChannelCallbackHelper.getInstance()
                    .onAdCallback(AdChannel.GDT_AD, AdCallbackType.READY_AD, 0, "interstitial ad ready.",
                            AdType.INTERSTITIAL, mEventType, mIsReward);
            // pattern type 2: video ad
            if (mInterstitialAd.getAdPatternType() == 2) {
                mInterstitialAd.setMediaListener(mUnifiedInterstitialMediaListener);
            }
            analytics(AdChannel.GDT_AD, AdCallbackType.READY_AD, AdType.INTERSTITIAL, null, false, mPosId);
            // For a loadAd(false) request, this re-entry finds mReady true and shows the ad; a
            // cache request leaves the ad waiting for the next loadAd(false).
            if (!mCache) {
                loadAd();
            }
        }

        @Override
        public void onNoAD(AdError error) {
            mReady = false;
            ChannelCallbackHelper.getInstance()
                    .onAdCallback(AdChannel.GDT_AD, AdCallbackType.ERROR_AD, 1302, "interstitial ad error,"
                                    + "code=" + error.getErrorCode() + ",msg=" + error.getErrorMsg(),
                            AdType.INTERSTITIAL, mEventType, mIsReward);
        }

        @Override
        public void onADOpened() {
        }

        @Override
        public void onADExposure() {
            // Cleared at exposure so that loadAd cannot show the same ad a second time.
            mReady = false;
            ChannelCallbackHelper.getInstance()
                    .onAdCallback(AdChannel.GDT_AD, AdCallbackType.SHOW_AD, 0, "interstitial ad show.",
                            AdType.INTERSTITIAL, mEventType, mIsReward);
            analytics(AdChannel.GDT_AD, AdCallbackType.SHOW_AD, AdType.INTERSTITIAL, mEventType, mIsReward, mPosId);
            if (mIsReward && PluginTools.adGuideSwitch() && !mShowTips) {
                mShowTips = true;
                ToastUtils.showLong(AresAdSdk.getInstance().getContext(), INTERSTITIAL_GUIDE_HINT);
            }
        }

        @Override
        public void onADClicked() {
            mReady = false;
            ChannelCallbackHelper.getInstance()
                    .onAdCallback(AdChannel.GDT_AD, AdCallbackType.CLICK_AD, 0, "interstitial ad click.",
                            AdType.INTERSTITIAL, mEventType, mIsReward);
            analytics(AdChannel.GDT_AD, AdCallbackType.CLICK_AD, AdType.INTERSTITIAL, mEventType, mIsReward, mPosId);
            // Clicking a reward ad grants the reward; mOnReward stops repeated clicks from sending
            // ON_REWARD more than once.
            if (mIsReward && !mOnReward) {
                mOnReward = true;
                ChannelCallbackHelper.getInstance()
                        .onAdCallback(AdChannel.GDT_AD, AdCallbackType.ON_REWARD, 0, "on interstitial ad click reward.",
                                AdType.INTERSTITIAL, mEventType, mIsReward);
            }
        }

        @Override
        public void onADLeftApplication() {
        }

        @Override
        public void onADClosed() {

            mReady = false;
            ChannelCallbackHelper.getInstance()
                    .onAdCallback(AdChannel.GDT_AD, AdCallbackType.CLOSE_AD, 0, "interstitial ad close.",
                            AdType.INTERSTITIAL, mEventType, mIsReward);
            // Reward failure is decided 500 ms after close, so a click that is reported within
            // that window still sends ON_REWARD, and its flag suppresses this failure report.
            PluginTools.post(new Runnable() {
                @Override
                public void run() {
                    if (mIsReward && !mOnReward) {
                        mOnReward = true;
                        ChannelCallbackHelper.getInstance()
                                .onAdCallback(AdChannel.GDT_AD, AdCallbackType.ON_REWARD_FAILED, 0,
                                        "on interstitial ad click reward failed.", AdType.INTERSTITIAL, mEventType, mIsReward);
                    }
                }
            }, 500L);
            // After 2000 ms the next ad is prefetched with cache=true, so it is stored but not
            // shown.
            PluginTools.post(new Runnable() {
                @Override
                public void run() {
                    loadAd(true);
                }
            }, 2000L);
        }

        @Override
        public void onVideoCached() {
        }
    };

    private void analytics(AdChannel channelType, AdCallbackType adCallbackType, AdType adType, String eventType,
                           boolean isReward, String posId) {
        AdAnalyticsInfo adAnalyticsInfo = new AdAnalyticsInfo();
        adAnalyticsInfo.adChannel = channelType;
        adAnalyticsInfo.callbackType = adCallbackType;
        adAnalyticsInfo.adType = adType;
        adAnalyticsInfo.eventType = eventType;
        adAnalyticsInfo.isReward = isReward;
        adAnalyticsInfo.posId = posId;
        ChannelAdAnalytics.analytics(adAnalyticsInfo);
    }

}
