/* Stand-in for the Zeus ad SDK's native ad listener. */
package com.zeus.sdk.ad.base;

public interface INativeAdListener {
}
