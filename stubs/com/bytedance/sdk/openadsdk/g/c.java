/* Stand-in for the ByteDance ad SDK's network setup: it keeps the HTTP stack. */
package com.bytedance.sdk.openadsdk.g;

import com.bytedance.sdk.openadsdk.HttpStack;

public class c {

    public static HttpStack stack;

    public static void a(HttpStack httpStack) {
        stack = httpStack;
    }
}
