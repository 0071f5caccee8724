/*
 * Initializes the ad SDK behind a static flag and hands back the shared TTAdManager from
 * TTAdManagerFactory. init passes both arguments to w.a, runs doInit only while the flag is still
 * false, and then returns the manager. doInit passes the config's HTTP stack, when there is one,
 * to c.a, and copies the async-init flag into j.a. It then gets the manager for the config's
 * multi-process setting and turns on debug mode if asked. Last, it copies the config's app
 * settings onto the manager through chained setters.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.j;
import com.bytedance.sdk.openadsdk.g.c;
import com.bytedance.sdk.openadsdk.utils.n;
import com.bytedance.sdk.openadsdk.utils.s;
import com.bytedance.sdk.openadsdk.utils.w;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * SDK 初始化工具类
 *
 */
public final class TTAdSdk {
    private static AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * 初始化,勿频繁初始化
     *
     * @param context   Context
     * @param config    TTAdConfig
     * @return TTAdManager
     * */
    public static TTAdManager init(Context context, TTAdConfig config) {
        w.a(context, "Context is null, please check."); // 检查是否传入正确的参数
        w.a(config, "TTAdConfig is null, please check.");
        if (!initialized.get()) {
            doInit(context, config);
            // The flag is set only after doInit returns, so a doInit that throws leaves it false
            // and the next init call runs doInit again.
            initialized.set(true);
        }
        // This is reached on every call, including repeat calls that skip doInit, so callers
        // always get the factory's manager.
        return getAdManager();
    }

    /**
     * 初始化后获取 TTAdManager
     * @return TTAdManager
     */
    public static TTAdManager getAdManager() {
        return TTAdManagerFactory.a();
    }

    private static void doInit(Context context, TTAdConfig config) {
        if (config.getHttpStack() != null){
            c.a(config.getHttpStack());
        }
        j.a = config.isAsyncInit();
        if(config.isDebug()) {
            s.b();
        }
        // Debug mode is turned on in two steps: s.b() runs before the manager exists, and
        // openDebugMode runs on the manager just after it is created.
        TTAdManager ttAdManager = TTAdManagerFactory.getInstance(context, config.isSupportMultiProcess());
        if(config.isDebug()) {
            ttAdManager.openDebugMode();
        }

        // Each setter returns the manager, which lets all config values be applied in one chained
        // expression.
        ttAdManager.setAppId(config.getAppId())
                .setName(config.getAppName())
                .setPaid(config.isPaid())
                .setKeywords(config.getKeywords())
                .setData(config.getData())
                .setTitleBarTheme(config.getTitleBarTheme())
                .setAllowShowNotifiFromSDK(config.isAllowShowNotify())
                .setAllowLandingPageShowWhenScreenLock(config.isAllowShowPageWhenScreenLock())
                .setDirectDownloadNetworkType(config.getDirectDownloadNetworkType())
                .isUseTextureView(config.isUseTextureView())
                .setTTDownloadEventLogger(config.getTTDownloadEventLogger())
                .setNeedClearTaskReset(config.getNeedClearTaskReset())
                .setTTSecAbs(config.getTTSecAbs());

        // Any Throwable from n.a() is caught and ignored, so init still sets the flag and returns
        // the manager.
        try {
            n.a();
        } catch (Throwable e) {
        }
    }
}
