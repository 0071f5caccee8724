/*
 * Wraps the ZeusPlatform payment, order-query and redemption-code APIs for a Unity game and
 * reports outcomes back to Unity as messages. Results flow through the UnityIAPListener interface,
 * which the constructor points at this same object. The On* callbacks therefore build a small JSON
 * payload, either product_id or product_ids, and hand it to the UnityMessageListener with the
 * stored game object name. A purchase starts in onPurchase_Native and goes through pay to the SDK,
 * and only the success path reaches OnPurchaseSuccess. checkIAP and useRedemptionCode feed that
 * same success callback. The message listener and a game object name must be set before results
 * arrive, or the messages are dropped or rejected.
 */
package com.common.android.iap;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.common.android.analyticscenter.listener.UnityMessageListener;
import com.zeus.core.api.ZeusPlatform;
import com.zeus.core.callback.RequestCallback;
import com.zeus.pay.api.OnPayListener;
import com.zeus.pay.api.OnQueryPayOrderListener;
import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.pay.api.entity.PayParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IAPHelper implements UnityIAPListener
{
    static final String TAG = "IAPHelper";

    public static final String SKU_TYPE_MANAGE = "Managed";
    public static final String SKU_TYPE_UNMANAGE = "Unmanaged";

    public static int platformCode;

    protected boolean mIsDebugMode;

    // Has this manager been initiated?
    protected boolean mBNativeInited;

    private String gameObjName;

    /**
     * pay casts this to Activity, so constructing the helper with a non-Activity context fails
     * there with a ClassCastException. Toasts, the clipboard and startActivity also use it.
     */
    protected Context mContext;

    // onQuery进行之前的商品列表
    private Map<String, String> cacheSkus;

    protected String lastPurchaseKey;

    protected boolean setupPrepared;
    protected boolean consumeNative;
    protected boolean queryNative;
    protected boolean purchaseNative;

    private boolean bRestoreOrQuerry = true;
    /**
     * Every internal result dispatch goes through this reference rather than calling the On*
     * methods directly, so setUnityIAPListener can redirect all results at once.
     */
    private UnityIAPListener unityIAPListener;
    private UnityMessageListener unityMessageListener;
    /**
     * Replaced by each constructor call; getInstance returns the latest helper, or null before the
     * first one.
     */
    private static IAPHelper instance;


    public IAPHelper(Context context) {
        mContext = context;
        instance = this;
        // Self-registration makes the On* methods below the default receivers of SDK results.
        setUnityIAPListener(this);
    }

    public static IAPHelper getInstance()
    {
        return instance;
    }

    /**
     * Only clears queryNative; no message goes to Unity on this path.
     */
    private void nativeQuerryFailed(boolean bIsRestore, int reason) {
        if (queryNative) queryNative = false;
    }

    /**
     * Copies the SKU array into a list and picks the Unity callback from it. A non-empty array
     * ends in OnRestoreQuerrySuccess, while a null or empty one ends in OnNoRestore. For example,
     * {"a","b"} becomes the message OnRestoreQuerySuccess with {"product_ids":["a","b"]}.
     * Everything here, including the reset of queryNative, is skipped when no UnityMessageListener
     * is set.
     */
    private void nativeQuerrySuccess(String[] skuDetailsList) {

        if (unityMessageListener != null) {
            List<String> needRestoreProductIds = new ArrayList<>();
            if (skuDetailsList != null && skuDetailsList.length > 0) {

                for (int i = 0; i < skuDetailsList.length; i ++) {
                    String productId = skuDetailsList[i];
                    needRestoreProductIds.add(productId);
                }
                if (!needRestoreProductIds.isEmpty() && unityIAPListener != null){
                        unityIAPListener.OnRestoreQuerrySuccess(needRestoreProductIds);
                    }
            } else { // 表明未查询到需要恢复的商品
                if ( unityIAPListener != null)
                {
                    unityIAPListener.OnNoRestore(null);
                }

            }

            // 重置查询标志
            queryNative = false;

        }
    }

    /**
     * Builds PayParams from the arguments and starts the SDK payment. On success, the order's
     * product id goes to OnPurchaseSuccess, and any exception raised there is swallowed. Failure
     * and cancel send nothing to Unity from this flow.
     */
    private void pay(String productId, int price, String productName, String productDesc) {
        PayParams params = new PayParams();
        params.setPrice(1);
        // 设置价格
        params.setPrice(price);
        // 设置商品Id
        params.setProductId(productId);
        // 设置商品名
        params.setProductName(productName);
        //商品描述
        params.setProductDesc(productDesc);
        ZeusPlatform.getInstance().pay((Activity) mContext, params, new OnPayListener() {
            @Override
            public void onPaySuccess(PayOrderInfo payOrderInfo) {
                // 支付成功
                try {
                    OnPurchaseSuccess(payOrderInfo.getProductId());
                }
                catch (Exception e) {

                }
            }

            @Override
            public void onPayFailed(int code, String message) {
                // 支付失败,message是错误文案
            }

            @Override
            public void onPayCancel() {
                // 取消支付
            }
        });
    }



    /**
     * Sends an empty payload whatever productId is; nativeQuerrySuccess passes null here.
     */
    @Override
    public void OnNoRestore(String productId) {

        UnityMessageListener listener =getUnityMessageListener();

        if ( null != listener)
        {
            listener.sendMessage(getGameObjName(),"OnNoRestore", "");
        }

    }

    /**
     * The payload is {"product_id":"<id>"}. If building it throws JSONException, the stack trace
     * is printed and nothing is sent.
     */
    @Override
    public void OnPurchaseFailed(String productId) {
        if (unityMessageListener!= null)
        {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("product_id",productId);
                String jsonStr = jsonObject.toString();
                unityMessageListener.sendMessage(getGameObjName(),"OnPurchaseFailed", jsonStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shared landing point for SDK payment success, checkIAP order recovery and redemption codes,
     * so the game grants items for all three through the single OnPurchaseSuccess message.
     */
    @Override
    public void OnPurchaseSuccess(String productId) {
        Log.d(TAG, "OnPurchaseSuccess() called with: productID = [" + productId + "]");
        if (unityMessageListener != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("product_id", productId);
                String jsonStr = jsonObject.toString();
                unityMessageListener.sendMessage(getGameObjName(), "OnPurchaseSuccess", jsonStr);
                Log.d(TAG, "OnPurchaseSuccess: " + jsonStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * A null or empty list sends nothing. Otherwise the ids are wrapped as an array, so ["gold"]
     * becomes {"product_ids":["gold"]}.
     */
    @Override
    public void OnQuerySuccess(List<String> productIds) {
        if (unityMessageListener != null && productIds != null && !productIds.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray(productIds);
                jsonObject.put("product_ids", jsonArray);
                String jsonStr = jsonObject.toString();
                unityMessageListener.sendMessage(getGameObjName(), "OnQuerySuccess", jsonStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void OnRestoreFailed(String productId) {
        if (unityMessageListener != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("product_id", productId);
                String jsonStr = jsonObject.toString();
                unityMessageListener.sendMessage(getGameObjName(), "OnRestoreFailed", jsonStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same shape as OnQuerySuccess, but the Unity method name sent is spelled
     * OnRestoreQuerySuccess, unlike this method's own name, so the game script must use that
     * spelling.
     */
    @Override
    public void OnRestoreQuerrySuccess(List<String> productIds) {
        if (unityMessageListener != null && productIds != null && !productIds.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject();
                JSONArray jsonArray = new JSONArray(productIds);
                jsonObject.put("product_ids", jsonArray);
                String jsonStr = jsonObject.toString();
                unityMessageListener.sendMessage(getGameObjName(), "OnRestoreQuerySuccess", jsonStr);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The payload is {"product_id":"<id>"}, sent only when a message listener exists.
     */
    @Override
    public void OnRestoreSuccess(String productId) {
        if(unityMessageListener != null){
            try{
                JSONObject jsonObject =new JSONObject();
                jsonObject.put("product_id",productId);
                String jsonStr = jsonObject.toString();
                unityMessageListener.sendMessage(getGameObjName(),"OnRestoreSuccess",jsonStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void initIAP() {
    }


    public void onQuery_Native(boolean bRestore) {
    }

    /**
     * Records the product in progress, then calls pay with nReason as the price and szOrderName as
     * the product name.
     */
    public void onPurchase_Native(String productId, String PayLoad, int nReason, String szOrderName, String productDesc) {
        purchaseNative = true;
        lastPurchaseKey = productId;
        pay(productId, nReason, szOrderName, productDesc);
    }

    /**
     * 兑换码
     */
    public void useRedemptionCode(String cdk) {
        // On failure it logs the SDK code and shows a toast with the SDK message. On success it
        // treats the redeemed product id as a purchase, so Unity receives OnPurchaseSuccess for
        // it.
        ZeusPlatform.getInstance().useCdKey(cdk, new RequestCallback() {
            @Override
            public void onFailed(int code, String msg) {
                Log.e(TAG, "Failed,code:" + code + " ,msg:" + msg);
                Toast.makeText(mContext, "兑换失败，" + msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(String productId) {
                // 兑换成功
                // 根据返回对应的productId产品ID来进行相应的逻辑
                unityIAPListener.OnPurchaseSuccess(productId);
                Toast.makeText(mContext, "兑换成功", Toast.LENGTH_SHORT).show();
            }
        });

    }


    // 跳转到微信区域
    public boolean goWechatApi() {
        // Starts the launcher activity of the named package as a new task. It returns false only
        // on ActivityNotFoundException; any other exception propagates to the caller.
        boolean isSuccess = false;
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            // NEW_TASK lets startActivity work even when mContext is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            mContext.startActivity(intent);
            isSuccess = true;
        } catch (ActivityNotFoundException e) {
        } // we didnt find the weixin app
        return isSuccess;
    }

    /**
     * Replaces the current primary clip with plain text under the label "Label".
     */
    public void copyToClip(String msg) {
        ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData mClipData = ClipData.newPlainText("Label", msg);
        cm.setPrimaryClip(mClipData);
    }


    /**
     * Reads the named switch state from ZeusPlatform and returns it to the caller.
     */
    public boolean switchState(String key) {
        return ZeusPlatform.getInstance().getSwitchState(key);
    }


    /**
     * 支付结果查询
     */
    public void checkIAP() {
        // Delivers every order the query returns as OnPurchaseSuccess, in list order. An
        // exception, for example from a null list or a failing listener, silently stops the loop,
        // so orders after that point are not delivered. Query failures produce no message.
        OnQueryPayOrderListener onQueryPayOrderListener = new OnQueryPayOrderListener() {
            @Override
            public void onQuerySuccess(List<PayOrderInfo> list) {
                // 查询成功,逐个发放商品
                try {
                    for (int i = 0; i < list.size(); i++) {
                        unityIAPListener.OnPurchaseSuccess(list.get(i).getProductId());
                    }

                }
                catch (Exception e){

                }
            }

            @Override
            public void onQueryFailed(int code, String message) {
                // 查询失败,message是错误原因
            }
        };
        ZeusPlatform.getInstance().queryPayOrderInfo(onQueryPayOrderListener);
    }

    /**
     * 发生错误后执行的方法
     * @param message 错误信息
     */
    void complain(String message) {
        Log.e(TAG, "**** TrivialDrive Error: " + message);
    }


    public void destory() {

    }

    /**
     * Both name setters write the one field that every outgoing Unity message is addressed to.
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

    /**
     * Replacing this listener reroutes every result, including payment and redemption successes,
     * away from the On* methods of this class.
     */
    public void setUnityIAPListener(UnityIAPListener listener)
    {
        this.unityIAPListener = listener;
    }

    public void setUnityMessageListener(UnityMessageListener listener) {
        this.unityMessageListener = listener;
    }

    public UnityMessageListener getUnityMessageListener() {
        return unityMessageListener;
    }


} // class end
