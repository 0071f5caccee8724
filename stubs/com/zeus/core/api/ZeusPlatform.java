/*
 * Stand-in for the Zeus platform (billing, channel, switches, store page and redemption server),
 * which can't be had here. Billing answers unpaid, switches are off and there are no paid orders
 * or redemption codes, unless a test's own call sets them.
 */
package com.zeus.core.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.util.Log;

import com.zeus.core.api.base.OnRewardCallback;
import com.zeus.core.callback.RequestCallback;
import com.zeus.pay.api.OnPayListener;
import com.zeus.pay.api.OnQueryPayOrderListener;
import com.zeus.pay.api.entity.PayOrderInfo;
import com.zeus.pay.api.entity.PayParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ZeusPlatform {

    private static final String TAG = "ZeusPlatform";
    private static final String CHANNEL_NAME = "stub";
    private static final ZeusPlatform instance = new ZeusPlatform();

    private Activity activity;
    private boolean payAnswersPaid;
    private final Set<String> switchesOn = new HashSet<>();
    private final List<PayOrderInfo> undeliveredOrders = new ArrayList<>();
    private final Map<String, String> cdKeyProducts = new HashMap<>();

    public static ZeusPlatform getInstance() {
        return instance;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void exitGame() {
        activity.finish();
    }

    public String getChannelName() {
        return CHANNEL_NAME;
    }

    public boolean getSwitchState(String key) {
        return switchesOn.contains(key);
    }

    /** Opens the app's store page, then reports back. */
    public void gotoMarket(OnRewardCallback callback) {
        String uri = "market://details?id=" + activity.getPackageName();
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        callback.onReward(uri);
    }

    public void pay(Activity activity, PayParams params, OnPayListener listener) {
        Log.i(TAG, "pay productId=" + params.getProductId() + " price=" + params.getPrice()
                + " name=" + params.getProductName() + " desc=" + params.getProductDesc());
        if (payAnswersPaid) {
            listener.onPaySuccess(new PayOrderInfo(params.getProductId()));
        } else {
            listener.onPayFailed(-1, "not paid");
        }
    }

    /** Answers the paid orders that are not delivered yet; each is answered once. */
    public void queryPayOrderInfo(OnQueryPayOrderListener listener) {
        List<PayOrderInfo> orders = new ArrayList<>(undeliveredOrders);
        undeliveredOrders.clear();
        listener.onQuerySuccess(orders);
    }

    /** Redeems a known code once; every other code fails. */
    public void useCdKey(String code, RequestCallback callback) {
        String productId = cdKeyProducts.remove(code);
        if (productId != null) {
            callback.onSuccess(productId);
        } else {
            callback.onFailed(-1, "unknown code");
        }
    }

    /** Test switch: pay answers paid (true) or unpaid (false). */
    public void setPayAnswersPaid(boolean paid) {
        payAnswersPaid = paid;
    }

    /** Test switch: turns a platform switch on or off. */
    public void setSwitchState(String key, boolean on) {
        if (on) {
            switchesOn.add(key);
        } else {
            switchesOn.remove(key);
        }
    }

    /** Test switch: an order that was paid and not delivered yet. */
    public void addUndeliveredOrder(String productId) {
        undeliveredOrders.add(new PayOrderInfo(productId));
    }

    /** Test switch: a redemption code for a product. */
    public void addCdKey(String code, String productId) {
        cdKeyProducts.put(code, productId);
    }

    /** The activity's lifecycle, handed to the platform. */
    public static class Lifecycle {

        private static final String TAG = "Lifecycle";

        public static void onStart() {
            Log.i(TAG, "onStart");
        }

        public static void onRestart() {
            Log.i(TAG, "onRestart");
        }

        public static void onResume() {
            Log.i(TAG, "onResume");
        }

        public static void onPause() {
            Log.i(TAG, "onPause");
        }

        public static void onStop() {
            Log.i(TAG, "onStop");
        }

        public static void onDestroy() {
            Log.i(TAG, "onDestroy");
        }

        public static void onConfigurationChanged(Configuration newConfig) {
            Log.i(TAG, "onConfigurationChanged " + newConfig.orientation);
        }

        public static void onNewIntent(Intent intent) {
            Log.i(TAG, "onNewIntent " + intent);
        }

        public static void onActivityResult(int requestCode, int resultCode, Intent data) {
            Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
        }

        public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            Log.i(TAG, "onRequestPermissionsResult " + requestCode);
        }
    }
}
