/*
 * Stand-in for the ByteDance ad SDK's ad manager, an ad service that is not rebuilt here: it keeps
 * what it is set to.
 */
package com.bytedance.sdk.openadsdk;

public class TTAdManager {

    boolean debugMode;
    String appId;
    String name;
    boolean paid;
    String keywords;
    String data;
    int titleBarTheme;
    boolean allowShowNotify;
    boolean allowShowPageWhenScreenLock;
    int[] directDownloadNetworkType;
    boolean useTextureView;
    TTDownloadEventLogger downloadEventLogger;
    String[] needClearTaskReset;
    TTSecAbs secAbs;

    public void openDebugMode() {
        debugMode = true;
    }

    public TTAdManager setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public TTAdManager setName(String name) {
        this.name = name;
        return this;
    }

    public TTAdManager setPaid(boolean paid) {
        this.paid = paid;
        return this;
    }

    public TTAdManager setKeywords(String keywords) {
        this.keywords = keywords;
        return this;
    }

    public TTAdManager setData(String data) {
        this.data = data;
        return this;
    }

    public TTAdManager setTitleBarTheme(int titleBarTheme) {
        this.titleBarTheme = titleBarTheme;
        return this;
    }

    public TTAdManager setAllowShowNotifiFromSDK(boolean allowShowNotify) {
        this.allowShowNotify = allowShowNotify;
        return this;
    }

    public TTAdManager setAllowLandingPageShowWhenScreenLock(boolean allowShowPageWhenScreenLock) {
        this.allowShowPageWhenScreenLock = allowShowPageWhenScreenLock;
        return this;
    }

    public TTAdManager setDirectDownloadNetworkType(int... directDownloadNetworkType) {
        this.directDownloadNetworkType = directDownloadNetworkType;
        return this;
    }

    public TTAdManager isUseTextureView(boolean useTextureView) {
        this.useTextureView = useTextureView;
        return this;
    }

    public TTAdManager setTTDownloadEventLogger(TTDownloadEventLogger downloadEventLogger) {
        this.downloadEventLogger = downloadEventLogger;
        return this;
    }

    public TTAdManager setNeedClearTaskReset(String[] needClearTaskReset) {
        this.needClearTaskReset = needClearTaskReset;
        return this;
    }

    public TTAdManager setTTSecAbs(TTSecAbs secAbs) {
        this.secAbs = secAbs;
        return this;
    }
}
