/*
 * setup stores an activity and a platform code in static fields, and each call overwrites both.
 */
package com.common.android.ext;

import android.app.Activity;

public class SystemFunction {

    private static Activity activity;
    private static int platformCode;

    public static void setup(Activity activity, int platformCode) {
        SystemFunction.activity = activity;
        SystemFunction.platformCode = platformCode;
    }
}
