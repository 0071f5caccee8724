/* Stand-in for the ByteDance ad SDK's async init flag. */
package com.bytedance.sdk.openadsdk.core;

public class j {
    public static boolean a;
}
