/* Stand-in for the ByteDance ad SDK's security hooks, which a caller may hand in. */
package com.bytedance.sdk.openadsdk;

public interface TTSecAbs {
}
