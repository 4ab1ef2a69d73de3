/*
 * Static feedback helpers: a one-second cooldown check on a millisecond timestamp, and a
 * lowercase-based string comparison.
 */
package com.lorvidor.pro.vpn.common.more.feedback;

import java.util.Date;

public class FeedbackUtils {

    /**
     * Null means no earlier submission; e.g. last 5000, now 5800 gives 800, not over 1000, so
     * false.
     */
    public static boolean isCooldownOver(Long lastSubmitted) {
        return lastSubmitted == null || (new Date().getTime() - lastSubmitted) >
                1000L;
    }

    public static boolean equalsIgnoreCase(String s1, String s2) {
        if (s1.toLowerCase().equals(s2.toLowerCase())) {
            return true;
        }
        return false;
    }

}
