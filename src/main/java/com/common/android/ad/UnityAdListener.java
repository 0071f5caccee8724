/*
 * Empty marker interface for ad callbacks bound for Unity; it declares nothing.
 */
package com.common.android.ad;

public interface UnityAdListener {
}
