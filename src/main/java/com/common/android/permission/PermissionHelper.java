/*
 * Lazily created shared helper that only holds a Context and a UnityMessageListener; both stay
 * null until their setters run, and calling a setter again replaces the earlier value.
 */
package com.common.android.permission;

import android.content.Context;

import com.common.android.analyticscenter.listener.UnityMessageListener;

public class PermissionHelper {

    private static PermissionHelper instance;

    private Context mContext;
    private UnityMessageListener unityMessageListener;

    public static PermissionHelper getInstance() {
        if (instance == null) {
            instance = new PermissionHelper();
        }
        return instance;
    }

    public void setContext(Context context) {
        mContext = context;
    }

    public void setUnityMessageListener(UnityMessageListener listener) {
        unityMessageListener = listener;
    }
}
