/*
 * STAND-IN for the vendor RTC SDK (com.juphoon.cloud): not the real SDK, no network. Written from
 * the app's callers only; everything happens in memory in this process.
 */
package com.juphoon.cloud;

/** Whiteboard helper: hands each generated action back to its callback for sending. */
public class JCDoodle {

    private final JCDoodleCallback callback;

    private JCDoodle(JCDoodleCallback callback) {
        this.callback = callback;
    }

    public static JCDoodle create(JCDoodleCallback callback) {
        return new JCDoodle(callback);
    }

    /** Posts onDoodleActionGenerated(action) to the main looper; false for a null action. */
    public boolean generateDoodleAction(final JCDoodleAction action) {
        if (action == null) {
            return false;
        }
        JCClient.post(() -> {
            if (callback != null) {
                callback.onDoodleActionGenerated(action);
            }
        });
        return true;
    }
}
