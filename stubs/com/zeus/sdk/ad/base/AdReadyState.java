/* Stand-in for the Zeus ad SDK's answer whether an ad is ready. */
package com.zeus.sdk.ad.base;

public enum AdReadyState {
    NOT_READY(0),
    READY(1);

    private final int value;

    AdReadyState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
