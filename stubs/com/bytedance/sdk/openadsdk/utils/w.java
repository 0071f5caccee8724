/* Stand-in for the ByteDance ad SDK's argument check. */
package com.bytedance.sdk.openadsdk.utils;

public class w {

    public static void a(Object value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
    }
}
