/* Stand-in for the ByteDance ad SDK's init settings, which its caller sets. */
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {

    private String appId;
    private String appName;
    private boolean paid;
    private String keywords;
    private String data;
    private int titleBarTheme;
    private boolean allowShowNotify;
    private boolean allowShowPageWhenScreenLock;
    private int[] directDownloadNetworkType;
    private boolean useTextureView;
    private TTDownloadEventLogger ttDownloadEventLogger;
    private String[] needClearTaskReset;
    private TTSecAbs ttSecAbs;
    private HttpStack httpStack;
    private boolean asyncInit;
    private boolean debug;
    private boolean supportMultiProcess;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getTitleBarTheme() {
        return titleBarTheme;
    }

    public void setTitleBarTheme(int titleBarTheme) {
        this.titleBarTheme = titleBarTheme;
    }

    public boolean isAllowShowNotify() {
        return allowShowNotify;
    }

    public void setAllowShowNotify(boolean allowShowNotify) {
        this.allowShowNotify = allowShowNotify;
    }

    public boolean isAllowShowPageWhenScreenLock() {
        return allowShowPageWhenScreenLock;
    }

    public void setAllowShowPageWhenScreenLock(boolean allowShowPageWhenScreenLock) {
        this.allowShowPageWhenScreenLock = allowShowPageWhenScreenLock;
    }

    public int[] getDirectDownloadNetworkType() {
        return directDownloadNetworkType;
    }

    public void setDirectDownloadNetworkType(int... directDownloadNetworkType) {
        this.directDownloadNetworkType = directDownloadNetworkType;
    }

    public boolean isUseTextureView() {
        return useTextureView;
    }

    public void setUseTextureView(boolean useTextureView) {
        this.useTextureView = useTextureView;
    }

    public TTDownloadEventLogger getTTDownloadEventLogger() {
        return ttDownloadEventLogger;
    }

    public void setTTDownloadEventLogger(TTDownloadEventLogger ttDownloadEventLogger) {
        this.ttDownloadEventLogger = ttDownloadEventLogger;
    }

    public String[] getNeedClearTaskReset() {
        return needClearTaskReset;
    }

    public void setNeedClearTaskReset(String[] needClearTaskReset) {
        this.needClearTaskReset = needClearTaskReset;
    }

    public TTSecAbs getTTSecAbs() {
        return ttSecAbs;
    }

    public void setTTSecAbs(TTSecAbs ttSecAbs) {
        this.ttSecAbs = ttSecAbs;
    }

    public HttpStack getHttpStack() {
        return httpStack;
    }

    public void setHttpStack(HttpStack httpStack) {
        this.httpStack = httpStack;
    }

    public boolean isAsyncInit() {
        return asyncInit;
    }

    public void setAsyncInit(boolean asyncInit) {
        this.asyncInit = asyncInit;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public boolean isSupportMultiProcess() {
        return supportMultiProcess;
    }

    public void setSupportMultiProcess(boolean supportMultiProcess) {
        this.supportMultiProcess = supportMultiProcess;
    }
}
