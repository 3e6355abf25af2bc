/*
 * STAND-IN for the vendor RTC SDK (com.juphoon.cloud): not the real SDK, no network. Written from
 * the app's callers only; everything happens in memory in this process.
 */
package com.juphoon.cloud;

/** Answer to {@link JCMediaChannel#query}: how many clients were in the channel when asked. */
public class JCMediaChannelQueryInfo {

    private final int clientCount;

    JCMediaChannelQueryInfo(int clientCount) {
        this.clientCount = clientCount;
    }

    public int getClientCount() {
        return clientCount;
    }
}
