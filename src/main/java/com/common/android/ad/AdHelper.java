/*
 * Connects a Unity game to the Zeus ad SDK (AresAdSdk), the Zeus platform and its
 * game-recommendation service. The constructor keeps the Context and registers itself as the
 * static instance. Every ad and click call casts that Context to Activity, so it must be one.
 * InitAd loads two recommendation lists, main and gallery, asynchronously, and the icon, show and
 * click methods then index into them. AddCallbackListener registers an SDK callback that turns
 * reward, ready and close events for video and interstitial ads into Unity messages. These go
 * through unityMessageListener to the object named by setGameObjName. Most other methods pass
 * straight through to AresAdSdk or ZeusPlatform.
 */
package com.common.android.ad;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;

import com.common.android.analyticscenter.listener.UnityMessageListener;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.gamecenter.ZeusGameService;
import com.zeus.gamecenter.data.constant.Constants;
import com.zeus.gamecenter.data.recommend.LoadRecommendDataCallback;
import com.zeus.gamecenter.data.recommend.RecommendGame;
import com.zeus.sdk.ad.AresAdSdk;
import com.zeus.sdk.ad.base.AdCallbackType;
import com.zeus.sdk.ad.base.AdType;
import com.zeus.sdk.ad.base.IAdCallbackListener;
import com.zeus.sdk.ad.base.INativeAdListener;
import com.zeus.sdk.ad.base.INativeIconAdListener;
import com.zeus.sdk.ad.module.NativeIconAdData;

import java.util.List;
import java.util.Map;

public class AdHelper implements UnityAdListener{

    /**
     * Holds the most recently constructed helper and stays null until a constructor has run.
     */
    private static AdHelper instance;
    private String gameObjName;
    private UnityAdListener unityAdListener;
    /**
     * Both lists stay null until their load in InitAd succeeds. A failed load leaves the field as
     * it was.
     */
    List<RecommendGame> mainRecommendGame;
    List<RecommendGame> GalleryRecommendGame;


    /**
     * The Context is later cast to Activity for ad and click calls, so passing a non-Activity
     * Context makes those calls throw ClassCastException.
     */
    public AdHelper(Context context) {
        mContext = context;
        // Each new helper replaces the static instance, so getInstance returns the last one built.
        instance = this;
    }

    public static AdHelper getInstance() {
        return instance;
    }

    protected boolean mBNativeInited;
    protected Context mContext;
    protected boolean setupPrepared;
    protected boolean queryNative;
    protected boolean purchaseNative;
    protected boolean consumeNative;
    protected String lastPurchaseKey;
    protected boolean mIsDebugMode;
    static final String TAG = "TrivialDrive";

    public static int platformCode;
    public static final String SKU_TYPE_UNMANAGE = "Unmanaged";
    public static final String SKU_TYPE_MANAGE = "Managed";
    static final String SKU_GAS = "com.example.sample.unlockall";


    static final int RC_REQUEST = 10001;
    private UnityMessageListener unityMessageListener;
    private boolean bRestoreOrQuerry = true;
    private Map<String, String> cacheSkus;


    public void setUnityMessageListener(UnityMessageListener listener) {
        unityMessageListener = listener;
    }

    public UnityMessageListener getUnityMessageListener() {
        return unityMessageListener;
    }


    /**
     * The object name that ads will send message to by {@link UnityMessageListener UnityMessageListener}.
     *
     * @param obj the object name
     */
    public void setGameObjName(String obj) {
        gameObjName = obj;
    }

    /**
     * Writes the same field as setGameObjName, so either name can be used.
     */
    public void setGameObjectName(String obj) {
        gameObjName = obj;
    }

    public String getGameObjName() {
        return gameObjName;
    }


    /**
     * 初始化广告
     */
    public void InitAd() {
        Log.d(TAG, "----------------------------MainIcon");
        // The results arrive through callbacks, so both lists can still be null right after InitAd
        // returns. Callers should check GetMainIconNum or the path getters before indexing.
        ZeusGameService.getInstance(mContext).loadRecommendGameDatas(Constants.RECOMMEND_TYPE_MAIN, new LoadRecommendDataCallback() {
            @Override
            public void onFaild(int i, String s) {

            }

            @Override
            public void onSuccess(List<RecommendGame> recommendGameList) {
                mainRecommendGame = recommendGameList;
            }

        });


        Log.d(TAG, "----------------------------GalleryIcon");
        ZeusGameService.getInstance(mContext).loadRecommendGameDatas(Constants.RECOMMEND_TYPE_GALLERY, new LoadRecommendDataCallback() {
            @Override
            public void onFaild(int i, String s) {

            }

            @Override
            public void onSuccess(List<RecommendGame> recommendGameList) {
                GalleryRecommendGame = recommendGameList;
            }

        });
    }

    /**
     * 展示游戏广告
     *
     * @param index icon编号
     */
    public void ShowGameAD(int index) {
        // There is no null or bounds check here, so the main list must be loaded and index must be
        // below GetMainIconNum.
        mainRecommendGame.get(index).onGameShow();
        Log.d(TAG, "-------------------ShowMainIcon");
    }

    /**
     * 展示全部游戏广告
     *
     * @param index icon编号
     */
    public void ShowGalleryGame(int index) {
        GalleryRecommendGame.get(index).onGameShow();
        Log.d(TAG, "-------------------ShowGalleryIcon");
    }

    /**
     * 主界面游戏广告点击
     *
     * @param index 点击广告的编号
     */
    public void MainGameADClick(int index) {
        Log.d(TAG, "-------------------MainIconADCLick");
        // Passes the stored Context as the Activity the recommendation service uses to handle the
        // click.
        mainRecommendGame.get(index).onGameClick((Activity) mContext);
    }

    /**
     * 全部游戏点击
     *
     * @param index 点击广告的编号
     */
    public void GalleryGameADClick(int index) {
        Log.d(TAG, "-------------------GalleryIconADClick");
        // Has the same preconditions as MainGameADClick, but for the gallery list.
        GalleryRecommendGame.get(index).onGameClick((Activity) mContext);
    }

    /**
     * 获取主界面游戏总数
     */
    public int GetMainIconNum() {
        // The main list is null until its load succeeds, so 0 is returned then.
        return mainRecommendGame == null ? 0 : mainRecommendGame.size();
    }

    /**
     * 获取主界面游戏图标资源路径
     *
     * @param index 图标编号
     */
    public String GetMainGameADIconPath(int index) {
        Log.d(TAG, "-------------------GetMainIconPath");
        // An unloaded list, or an index at or past the list size, gives an empty string instead of an entry.
        if (mainRecommendGame != null && mainRecommendGame.size() > index) {
            return mainRecommendGame.get(index).getIconPath();
        }
        return "";
    }

    /**
     * 获取全部游戏图标地址资源拼接
     */
    public String GetAllGalleryIconPath() {
        // An unloaded gallery list gives an empty string, the same result as a loaded but empty
        // list.
        if (GalleryRecommendGame == null) {
            return "";
        }
        String path = "";
        // A comma follows every entry, including the last. For example, icon paths p1 and p2 give
        // "p1,p2,", so callers splitting on commas get an empty last piece.
        for (int i = 0; i < GalleryRecommendGame.size(); i++) {
            path = path + GalleryRecommendGame.get(i).getIconPath() + ",";
        }
        Log.d(TAG, "-------------------11" + path + "======" + GalleryRecommendGame.size());
        return path;
    }

    /**
     * 获取全部游戏图标地址资源
     *
     * @param index 图标编号
     */
    public String GetGalleryIconPath(int index) {
        Log.d(TAG, "-------------------GetgalleryIconPath");
        // Works like GetMainGameADIconPath: an index at or past the list size, or an unloaded
        // list, gives an empty string.
        if (GalleryRecommendGame != null && GalleryRecommendGame.size() > index) {
            return GalleryRecommendGame.get(index).getIconPath();
        }
        return "";
    }

    /**
     * 获取渠道名称
     */
    public String GetChannelName() {
        Log.d(TAG, "-------------------GetChannelName");
        return ZeusPlatform.getInstance().getChannelName();
    }

    public void AddCallbackListener()
    {
        // Each branch sends a message only when both the listener and the object name are set.
        // Otherwise the event is dropped without notice.
        AresAdSdk.getInstance().setAdCallbackListener(new IAdCallbackListener() {
            @Override
            public void onAdCallback(AdType adType, AdCallbackType adCallbackType, String eventType) {
                Log.d(TAG, "onAdCallback: adType="+adType+",adCallbackType="+adCallbackType+",eventType="+eventType);
                // A reward maps to OnAdVideoReward for video and OnAdIntersitialReward for
                // interstitial, spelled as the Unity side expects. Other ad types send nothing.
                if(adCallbackType == AdCallbackType.ON_REWARD){
                    Log.d(TAG, "onAdCallback: AdCallbackType.ON_REWARD");
                    if(adType == AdType.VIDEO) {
                        Log.d(TAG, "onAdCallback: AdType.VIDEO" + unityMessageListener+", "+getGameObjName());
                        if (unityMessageListener == null || getGameObjName() == null) return;

                        Log.d(TAG, "onAdCallback: OnAdVideoReward");
                        unityMessageListener.sendMessage(getGameObjName(), "OnAdVideoReward", "");
                    }else if(adType == AdType.INTERSTITIAL){
                        Log.d(TAG, "onAdCallback: AdType.INTERSTITIAL");
                        if (unityMessageListener == null || getGameObjName() == null) return;
                        Log.d(TAG, "onAdCallback: OnAdIntersitialReward"+unityMessageListener.toString()+", "+getGameObjName());
                        unityMessageListener.sendMessage(getGameObjName(), "OnAdIntersitialReward", "");
                    }

                }else if (adCallbackType == AdCallbackType.READY_AD){
                    if(adType == AdType.VIDEO){
                        if (unityMessageListener == null || getGameObjName() == null) return;
                        unityMessageListener.sendMessage(getGameObjName(), "OnAdVideoReady", "");
                    }else if(adType == AdType.INTERSTITIAL){
                        if (unityMessageListener == null || getGameObjName() == null) return;
                        unityMessageListener.sendMessage(getGameObjName(), "OnAdIntersitialReady", "");
                    }

                }else if (adCallbackType == AdCallbackType.CLOSE_AD){
                    if(adType == AdType.VIDEO){
                        if (unityMessageListener == null || getGameObjName() == null) return;
                        unityMessageListener.sendMessage(getGameObjName(), "OnAdVideoClose", "");
                    }else if(adType == AdType.INTERSTITIAL){
                        if (unityMessageListener == null || getGameObjName() == null) return;
                        unityMessageListener.sendMessage(getGameObjName(), "OnAdIntersitialClose", "");
                    }
                }
            }
        });
    }
    public void destory() {
    }

    public void setNativeAdSize(int w, int h) {
        AresAdSdk.getInstance().setNativeAdSize(w, h);
    }

    /**
     * Matching ignores case because of toLowerCase, and any unknown value falls to the default.
     * For example, "Bottom" becomes "bottom" and gives Gravity.BOTTOM, while "center" gives
     * Gravity.TOP.
     */
    public int getAdPos(String pos) {
        switch (pos.toLowerCase()) {
            case "top":
            default:
                return Gravity.TOP;
            case "bottom":
                return Gravity.BOTTOM;
            case "left":
                return Gravity.LEFT;
            case "right":
                return Gravity.RIGHT;
        }
    }


    public float getPayAmount() {
        return AresAdSdk.getInstance().getPayAmount();
    }

    public float getNoAdAmount() {
        return AresAdSdk.getInstance().getNoAdAmount();
    }

    public boolean includeAd() {
        return AresAdSdk.getInstance().isIncludeAd();
    }

    public boolean showAdTip() {
        boolean tip = AresAdSdk.getInstance().showAdTip();
        Log.i(TAG, "showAdTip: " + tip);
        return tip;
    }

    public boolean adRemoved() {
        // Reads the platform's "removead" switch rather than asking the ad SDK.
        boolean removead = ZeusPlatform.getInstance().getSwitchState("removead");
        Log.i(TAG, "adRemoved: " + removead);
        return removead;
    }

    public int hasRewardAd(String posId) {
        // Converts the SDK's result to the int that getValue returns, so it can cross to Unity.
        return AresAdSdk.getInstance().hasRewardAd((Activity) mContext, posId).getValue();
    }

    public boolean hasNativeAd(String posId) {
        return AresAdSdk.getInstance().hasNativeAd((Activity) mContext, posId);
    }

    public void showRewardAd(String posId) {
        AresAdSdk.getInstance().showRewardAd((Activity) mContext, posId);
    }

    public void closeAd(AdType type) {
        AresAdSdk.getInstance().closeAd(type);
    }

    public void showBanner(String pos, String posId) {
        // The text position is turned into a Gravity constant first, so unknown values show the
        // banner at the top.
        int gravity = getAdPos(pos);
        AresAdSdk.getInstance().showBannerAd((Activity) mContext, gravity, posId);
    }


    public void showInterstitial(String posId) {
        AresAdSdk.getInstance().showInterstitialAd((Activity) mContext, posId);
    }



    public void showInterstitialVideoAd(String posId) {
        AresAdSdk.getInstance().showInterstitialVideoAd((Activity) mContext, posId);
    }

    public void showNativeAd(String posId) {
    }

    public void showNativeAd2(String posId, int x, int y, int w, int h) {
        AresAdSdk.getInstance().showNativeAd((Activity) mContext, posId, x, y, w, h);
    }

    public void showNativeAd3(String posId, INativeAdListener nativeAdListener) {
        AresAdSdk.getInstance().showNativeAd((Activity) mContext, posId, nativeAdListener);
    }

    public void hideNativeAd() {
        AresAdSdk.getInstance().hideNativeAd();
    }

    public void showNativeIconAd(String posId, int x, int y, int w, int h, INativeIconAdListener iNativeIconAdListener) {
        Log.i(TAG, "showNativeIconAd: " + posId);
        // This fallback listener only logs errors and shows.
        INativeIconAdListener listener = new INativeIconAdListener() {
            @Override
            public void onAdError(int code, String message) {
                Log.i(TAG, "showNativeIconAd.onAdError: " + message);
            }

            @Override
            public void onAdShow(NativeIconAdData nativeIconAdData) {
                Log.i(TAG, "showNativeIconAd.onAdShow: ");
            }
        };
        // A non-null listener from the caller takes priority. A null one is replaced by the
        // logging fallback, so the SDK never receives null here.
        if (iNativeIconAdListener == null) iNativeIconAdListener = listener;
        AresAdSdk.getInstance().showNativeIconAd((Activity) mContext, posId, x, y, w, h, iNativeIconAdListener);
    }

    public void hideNativeIconAd() {
        AresAdSdk.getInstance().hideNativeIconAd();
    }

    void complain(String message) {
        Log.e(TAG, "**** TrivialDrive Error: " + message);
    }

    public void setUnityIAPListener(UnityAdListener listener) {
        unityAdListener = listener;
    }

    public void onQuery_Native(boolean isSuc) {
    }

    public void Test() {
        // Sends the same OnAdVideoReward message a real video reward would, under the same null
        // guard, which lets the Unity side be exercised without an ad.
        if (unityMessageListener == null || getGameObjName() == null) return;

        unityMessageListener.sendMessage(getGameObjName(), "OnAdVideoReward", "");
    }

}
