/* Stand-in for the ByteDance ad SDK's log switch. */
package com.bytedance.sdk.openadsdk.utils;

public class s {

    public static boolean debugLogging;

    public static void b() {
        debugLogging = true;
    }
}
