/* Stand-in for UMeng analytics through the Zeus platform: each event is logged. */
package com.zeus.analytics.umeng.api;

import android.util.Log;

public class UMengAnalytics {

    private static final String TAG = "UMengAnalytics";

    public static void pay(double totalAmount, String prop, int count, double amount) {
        Log.i(TAG, "pay " + totalAmount + " " + prop + " " + count + " " + amount);
    }

    public static void startLevel(String levelName) {
        Log.i(TAG, "startLevel " + levelName);
    }
}
