/*
 * Bridges analytics and store-rating actions between the Unity game and the platform SDKs. payProp
 * and startLevel forward straight to UMengAnalytics. rateus opens the store page through
 * ZeusPlatform, and when the reward callback fires it reports back through the AnalyListener
 * interface that this class implements itself. OnRateusSucced then turns that into a Unity message
 * to the stored game object name, using the UnityMessageListener that the host activity injects.
 * Each constructor call also makes the new object the one getInstance returns, so getInstance
 * returns null until one has been built.
 */
package com.common.android.analyticscenter;

import android.content.Context;
import android.util.Log;

import com.common.android.analyticscenter.listener.UnityMessageListener;
import com.zeus.analytics.umeng.api.UMengAnalytics;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.api.base.OnRewardCallback;

import java.util.Map;

public class AnalyHelper implements AnalyListener {

    static final String TAG = "TrivialDrive";

    // Request code used to launch purchase flow
    static final int RC_REQUEST = 10001;

    public static int platformCode;

    protected boolean mIsDebugMode;

    // Has this manager been initiated?
    protected boolean mBNativeInited;

    private String gameObjName;

    protected Context mContext;

    // onQuery进行之前的商品列表
    private Map<String, String> cacheSkus;

    protected String lastPurchaseKey;

    protected boolean setupPrepared;
    protected boolean consumeNative;
    protected boolean queryNative;
    protected boolean purchaseNative;

    private boolean bRestoreOrQuerry = true;
    private UnityMessageListener unityMessageListener;
    private AnalyListener analyListener;
    /**
     * Overwritten by every constructor call, so it holds the most recently created helper, with no
     * synchronization.
     */
    private static AnalyHelper instance;



    public static final String SKU_TYPE_MANAGE = "Managed";
    public static final String SKU_TYPE_UNMANAGE = "Unmanaged";
    public AnalyHelper(Context context) {
        mContext = context;
        instance = this;
        // Points rateus callbacks at this object, so the success report lands in OnRateusSucced
        // below.
        analyListener = this;

    }

    public static AnalyHelper getInstance()
    {
        return instance;
    }


    /**
     * 发生错误后执行的方法
     *
     * @param message 错误信息
     */
    void complain(String message) {
        Log.e(TAG, "**** AnalyHelper Error: " + message);
    }

    public void destory()
    {
    }


    public void SendMessage(String ModelName)
    {

    }

    public void payProp(double nTotalAmount, String szProp, int nCount, double fAmount)
    {
        UMengAnalytics.pay(nTotalAmount, szProp, nCount, fAmount);
    }

    public  void startLevel(String levelName)
    {
        UMengAnalytics.startLevel(levelName);
    }

    /**
     * This setter and setGameObjectName both write the same field; either one fixes where
     * OnRateusSucced is delivered.
     */
    public void setGameObjName(String gameObjname)
    {
        this.gameObjName = gameObjname;
    }

    // 设置游戏对象名字 供unity调用
    public void setGameObjectName(String gameObjname)
    {
        this.gameObjName = gameObjname;
    }

    /**
     * 获得游戏对象名字
     * @return 游戏对象名字
     */
    public String getGameObjName()
    {
        return  this.gameObjName;
    }

    public void setUnityMessageListener(UnityMessageListener listener) {
        this.unityMessageListener = listener;
    }

    public UnityMessageListener getUnityMessageListener() {
        return unityMessageListener;
    }

    /**
     * Does nothing when no UnityMessageListener has been set. Otherwise it sends an empty payload
     * to the OnRateusSucced method of the stored object. If no name was ever set, the activity's
     * listener logs an error instead of forwarding it.
     */
    @Override
    public void OnRateusSucced() {
        UnityMessageListener listener =getUnityMessageListener();

        if ( null != listener)
        {
            listener.sendMessage(getGameObjName(),"OnRateusSucced", "");
        }

    }

    public void IconADClickCount(String id)
    {
        Log.d(TAG, "========================" + id);
    }

    public void rateus()
    {
        Log.d(TAG, "**** rateusBegin1111111111111-------------------------: ");

        // Only onReward is handled, and its string argument is ignored, so the game hears about
        // the rating only on the reward path.
        ZeusPlatform.getInstance().gotoMarket(new OnRewardCallback() {
            @Override
            public void onReward(String s) {
                Log.d(TAG, "**** rateusSucceed-------------------------: ");

                analyListener.OnRateusSucced();
            }
        });


    }

} // class end
