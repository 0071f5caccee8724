/*
 * Reads Robolectric's ShadowLog so tests can compare logged messages as plain string lists in
 * logging order; each call builds a fresh list, and sentToUnity narrows the UnityPlayer tag to
 * game messages.
 */
package com.galvaza.yunbu;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** What was logged under a tag, in order. */
public final class Logs {

    private Logs() {
    }

    public static List<String> of(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The messages that reached the game through UnityPlayer.UnitySendMessage. */
    public static List<String> sentToUnity() {
        List<String> sent = new ArrayList<>();
        for (String message : of("UnityPlayer")) {
            // Only lines with this prefix count; stripping it leaves text such as
            // Shop.OnPurchaseSuccess(...), and player entries such as resume are dropped.
            if (message.startsWith("UnitySendMessage ")) {
                sent.add(message.substring("UnitySendMessage ".length()));
            }
        }
        return sent;
    }
}
