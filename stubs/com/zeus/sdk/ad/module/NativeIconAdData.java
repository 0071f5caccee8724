/* Stand-in for the Zeus ad SDK's native icon ad. */
package com.zeus.sdk.ad.module;

public class NativeIconAdData {
}
