/*
 * Single-method bridge contract: callers pass the target object, the method name and one payload
 * string.
 */
package com.common.android.analyticscenter.listener;

/**
 * Hands a message to a named game object in Unity.
 */
public interface UnityMessageListener {
    void sendMessage(String gameObject, String functionName, String message);
}
