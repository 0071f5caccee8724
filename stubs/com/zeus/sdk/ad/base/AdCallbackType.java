/* Stand-in for the Zeus ad SDK's callback events. */
package com.zeus.sdk.ad.base;

public enum AdCallbackType {
    REQUEST_AD,
    READY_AD,
    ERROR_AD,
    SHOW_AD,
    CLICK_AD,
    CLOSE_AD,
    ON_REWARD,
    ON_REWARD_FAILED
}
