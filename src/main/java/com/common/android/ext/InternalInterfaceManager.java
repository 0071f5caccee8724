/*
 * Lazily creates one shared manager that keeps the Context from the first getInstance call; later
 * calls return that instance and ignore their Context argument.
 */
package com.common.android.ext;

import android.content.Context;

public class InternalInterfaceManager {

    private static InternalInterfaceManager instance;

    private final Context mContext;

    private InternalInterfaceManager(Context context) {
        mContext = context;
    }

    public static InternalInterfaceManager getInstance(Context context) {
        if (instance == null) {
            instance = new InternalInterfaceManager(context);
        }
        return instance;
    }
}
