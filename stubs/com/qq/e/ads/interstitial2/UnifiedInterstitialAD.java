/*
 * Stand-in for Tencent's interstitial ad, an ad service that is not rebuilt here. A load answers
 * on the main looper with an ad for every non-empty position and no-fill for an empty one; a show
 * answers with the exposure. Nothing is drawn, so a viewer's click or close comes only from a
 * test's own call to viewerOnLastShown.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {

    private static final int PATTERN_IMAGE = 1;
    private static final int PATTERN_VIDEO = 2;
    private static final int NO_AD_ERROR_CODE = 5004;

    private static UnifiedInterstitialAD lastShown;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private int videoPlayPolicy;
    private boolean fullScreen;

    public UnifiedInterstitialAD(Activity activity, String appId, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setVideoPlayPolicy(int policy) {
        videoPlayPolicy = policy;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public int getAdPatternType() {
        return fullScreen ? PATTERN_VIDEO : PATTERN_IMAGE;
    }

    public void loadAD() {
        load(false);
    }

    public void loadFullScreenAD() {
        load(true);
    }

    private void load(boolean fullScreen) {
        this.fullScreen = fullScreen;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (posId == null || posId.isEmpty()) {
                    listener.onNoAD(new AdError(NO_AD_ERROR_CODE, "no ad for this position"));
                } else {
                    listener.onADReceive();
                }
            }
        });
    }

    public void show() {
        lastShown = this;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onADExposure();
                if (mediaListener != null) {
                    mediaListener.onVideoStart();
                }
            }
        });
    }

    public void showFullScreenAD(Activity activity) {
        show();
    }

    /** Drops the answers that are still on their way. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        if (lastShown == this) {
            lastShown = null;
        }
    }

    /** Test hook: the viewer clicks (true) or closes (false) the ad that was shown last. */
    public static void viewerOnLastShown(boolean click) {
        if (click) {
            lastShown.listener.onADClicked();
        } else {
            lastShown.listener.onADClosed();
        }
    }
}
