/* Stand-in for the ByteDance ad SDK's HTTP stack, which a caller may hand in. */
package com.bytedance.sdk.openadsdk;

public interface HttpStack {
}
