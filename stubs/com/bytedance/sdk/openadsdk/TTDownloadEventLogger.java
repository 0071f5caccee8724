/* Stand-in for the ByteDance ad SDK's download event logger, which a caller may hand in. */
package com.bytedance.sdk.openadsdk;

public interface TTDownloadEventLogger {
}
