/* Stand-in for the Zeus platform's log helper. */
package com.zeus.core.utils;

import android.util.Log;

public class LogUtils {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
