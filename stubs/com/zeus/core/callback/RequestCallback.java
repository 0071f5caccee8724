/* Stand-in for the Zeus platform's request callback. */
package com.zeus.core.callback;

public interface RequestCallback {
    void onSuccess(String result);

    void onFailed(int code, String msg);
}
