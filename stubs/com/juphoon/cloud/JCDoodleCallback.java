/*
 * STAND-IN for the vendor RTC SDK (com.juphoon.cloud): not the real SDK, no network. Written from
 * the app's callers only; everything happens in memory in this process.
 */
package com.juphoon.cloud;

/** Receives the actions handed to {@link JCDoodle#generateDoodleAction}, on the main looper. */
public interface JCDoodleCallback {

    void onDoodleActionGenerated(JCDoodleAction action);
}
