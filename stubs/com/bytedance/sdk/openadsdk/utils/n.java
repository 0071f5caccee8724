/* Stand-in for the ByteDance ad SDK's last init step, which only logs. */
package com.bytedance.sdk.openadsdk.utils;

import android.util.Log;

public class n {

    public static void a() {
        Log.i("n", "init finished");
    }
}
