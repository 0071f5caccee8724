/*
 * Drives the ad SDK's UnifiedInterstitialAD in full-screen mode for one slot, using
 * loadFullScreenAD and showFullScreenAD on the Activity it was built with. Its SDK events are
 * reported through ChannelCallbackHelper and ChannelAdAnalytics as INTERSTITIAL_VIDEO. A
 * loadAd(false) call with no ad ready sends a request; onADReceive marks the ad ready and calls
 * loadAd() again, which shows it, while cache-only loads just keep it. Exposure, click, close or
 * failure clear readiness. The reward outcome and the guide toast are settled once per display.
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

public class YSDKInterstitialVideoAd implements YSDKBaseInterstitialAd {

    private static final String TAG = YSDKInterstitialVideoAd.class.getName();

    /**
     * Guide toast text, shown at exposure for reward ads when the guide switch allows it; it says
     * only a click earns the reward.
     */
    private static final String INTERSTITIAL_GUIDE_HINT = "点击广告才能获得奖励！";

    /**
     * Kept because the full-screen show call needs an Activity, unlike a plain show.
     */
    private Activity mActivity;
    /**
     * Nulled by destroyAd, after which load and show calls are skipped.
     */
    private UnifiedInterstitialAD mInterstitialAd;
    private String mEventType;
    private boolean mIsReward;
    /**
     * Set by onADReceive and cleared by any exposure, click, close or no-ad event; loadAd requests
     * a new ad whenever it is false.
     */
    private boolean mReady = false;
    /**
     * Flag of the most recent loadAd call; onADReceive shows the ad only when this is false.
     */
    private boolean mCache = false;
    private boolean mShowTips = false;
    /**
     * Guards the reward outcome so that exactly one of ON_REWARD and ON_REWARD_FAILED is sent per
     * display.
     */
    private boolean mOnReward = false;
    private String mAppId;
    private String mPosId;

    public YSDKInterstitialVideoAd(Activity activity, String interstitialAppId, String interstitialPosId) {
        init(activity, interstitialAppId, interstitialPosId);
    }

    private void init(Activity activity, String interstitialAppId, String interstitialPosId) {
        mActivity = activity;
        mAppId = interstitialAppId;
        mPosId = interstitialPosId;
        // Because field initialisers run before the constructor body, the listener passed here is
        // already assigned.
        mInterstitialAd = new UnifiedInterstitialAD(activity, interstitialAppId, interstitialPosId, mUnifiedInterstitialADListener);
        // 1: auto play policy
        mInterstitialAd.setVideoPlayPolicy(1);
    }

    @Override
    public void setParams(String eventType, boolean isReward) {
        this.mEventType = eventType;
        this.mIsReward = isReward;
    }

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

    @Override
    public void loadAd(boolean cache) {
        this.mCache = cache;
        if (mInterstitialAd != null) {
            if (mReady) {
                if (!cache) {
                    // Per-display flags are reset before showing so the toast and reward logic
                    // apply afresh.
                    mShowTips = false;
                    mOnReward = false;
                    mInterstitialAd.showFullScreenAD(mActivity);
                }
            } else {
                ChannelCallbackHelper.getInstance()
                        .onAdCallback(AdChannel.GDT_AD, AdCallbackType.REQUEST_AD, 0, "interstitial full screen vedio ad request.",
                                AdType.INTERSTITIAL_VIDEO, mEventType, mIsReward);
                LogUtils.d(TAG, "[gdt current app id] " + mAppId);
                LogUtils.d(TAG, "[gdt current interstitial id] " + mPosId);
                // The request record omits the event type and reward flag, which only the show and
                // click records carry.
                analytics(AdChannel.GDT_AD, AdCallbackType.REQUEST_AD, AdType.INTERSTITIAL_VIDEO, null, false, mPosId);
                mInterstitialAd.loadFullScreenAD();
            }

        }
    }

    @Override
    public void destroyAd() {
        // After this, hasInterstitialAd always returns false, and its posted reload finds no ad
        // object to use.
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
            mInterstitialAd = null;
        }
    }

    /**
     * Logging only; onADReceive attaches it to every received ad.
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
                    .onAdCallback(AdChannel.GDT_AD, AdCallbackType.READY_AD, 0, "interstitial full screen vedio ad ready.",
                            AdType.INTERSTITIAL_VIDEO, mEventType, mIsReward);
            analytics(AdChannel.GDT_AD, AdCallbackType.READY_AD, AdType.INTERSTITIAL_VIDEO, null, false, mPosId);
            // Attached for every received ad, with no check on the pattern type.
            mInterstitialAd.setMediaListener(mUnifiedInterstitialMediaListener);
            // A non-cache request re-enters loadAd(), now finds mReady true, and shows
            // immediately.
            if (!mCache) {
                loadAd();
            }
        }

        @Override
        public void onNoAD(AdError error) {
            // Sends ERROR_AD with code 1302 plus the SDK's code and message; no reload happens
            // here.
            mReady = false;
            ChannelCallbackHelper.getInstance()
                    .onAdCallback(AdChannel.GDT_AD, AdCallbackType.ERROR_AD, 1302, "interstitial full screen vedio ad error,"
                                    + "code=" + error.getErrorCode() + ",msg=" + error.getErrorMsg(),
                            AdType.INTERSTITIAL_VIDEO, mEventType, mIsReward);
        }

        @Override
        public void onADOpened() {
        }

        @Override
        public void onADExposure() {
            // Clearing readiness at exposure stops loadAd from showing an ad that is already on
            // screen.
            mReady = false;
            ChannelCallbackHelper.getInstance()
                    .onAdCallback(AdChannel.GDT_AD, AdCallbackType.SHOW_AD, 0, "interstitial full screen vedio ad show.",
                            AdType.INTERSTITIAL_VIDEO, mEventType, mIsReward);
            analytics(AdChannel.GDT_AD, AdCallbackType.SHOW_AD, AdType.INTERSTITIAL_VIDEO, mEventType, mIsReward, mPosId);
            if (mIsReward && PluginTools.adGuideSwitch() && !mShowTips) {
                mShowTips = true;
                ToastUtils.showLong(AresAdSdk.getInstance().getContext(), INTERSTITIAL_GUIDE_HINT);
            }
        }

        @Override
        public void onADClicked() {
            mReady = false;
            ChannelCallbackHelper.getInstance()
                    .onAdCallback(AdChannel.GDT_AD, AdCallbackType.CLICK_AD, 0, "interstitial full screen vedio ad click.",
                            AdType.INTERSTITIAL_VIDEO, mEventType, mIsReward);
            analytics(AdChannel.GDT_AD, AdCallbackType.CLICK_AD, AdType.INTERSTITIAL_VIDEO, mEventType, mIsReward, mPosId);
            // The first click on a reward ad sends ON_REWARD; later clicks in the same display are
            // ignored.
            if (mIsReward && !mOnReward) {
                mOnReward = true;
                ChannelCallbackHelper.getInstance()
                        .onAdCallback(AdChannel.GDT_AD, AdCallbackType.ON_REWARD, 0, "on interstitial full screen vedio ad click reward.",
                                AdType.INTERSTITIAL_VIDEO, mEventType, mIsReward);
            }


        }

        @Override
        public void onADLeftApplication() {
        }

        @Override
        public void onADClosed() {

            mReady = false;
            ChannelCallbackHelper.getInstance()
                    .onAdCallback(AdChannel.GDT_AD, AdCallbackType.CLOSE_AD, 0, "interstitial full screen vedio ad close.",
                            AdType.INTERSTITIAL_VIDEO, mEventType, mIsReward);
            // Waiting 500 ms after close lets a late click still grant the reward; only when none
            // came by then is ON_REWARD_FAILED sent.
            PluginTools.post(new Runnable() {
                @Override
                public void run() {
                    if (mIsReward && !mOnReward) {
                        mOnReward = true;
                        ChannelCallbackHelper.getInstance()
                                .onAdCallback(AdChannel.GDT_AD, AdCallbackType.ON_REWARD_FAILED, 0,
                                        "on interstitial full screen vedio ad click reward failed.", AdType.INTERSTITIAL_VIDEO, mEventType, mIsReward);
                    }
                }
            }, 500L);
            // After a 2000 ms delay, a cache-only load prepares the next ad without displaying it.
            PluginTools.post(new Runnable() {
                @Override
                public void run() {
                    loadAd(true);
                }
            }, 2000L);
        }

        @Override
        public void onVideoCached() {
            LogUtils.d(TAG, "gdt interstitial video ad onVideoCached");
        }
    };

    /**
     * Copies the arguments into a new AdAnalyticsInfo and hands it to ChannelAdAnalytics; callers
     * pass null and false for the event details on request and ready records.
     */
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
