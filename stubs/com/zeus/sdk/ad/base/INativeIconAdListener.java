/* Stand-in for the Zeus ad SDK's native icon ad listener. */
package com.zeus.sdk.ad.base;

import com.zeus.sdk.ad.module.NativeIconAdData;

public interface INativeIconAdListener {
    void onAdError(int code, String message);

    void onAdShow(NativeIconAdData nativeIconAdData);
}
