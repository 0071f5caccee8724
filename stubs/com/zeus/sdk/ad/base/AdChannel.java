/* Stand-in for the Zeus ad SDK's ad channels. */
package com.zeus.sdk.ad.base;

public enum AdChannel {
    GDT_AD
}
