/*
 * STAND-IN for the vendor RTC SDK (com.juphoon.cloud): not the real SDK, no network. Written from
 * the app's callers only; everything happens in memory in this process.
 */
package com.juphoon.cloud;

/**
 * Events of one {@link JCClient}, delivered on the main looper. The wrapper's JCCloudManager passes
 * one of these to the JCClient constructor.
 */
public interface JCClientCallback {

    void onLogin(boolean result, int reason);

    void onLogout(int reason);

    void onClientStateChange(int state, int oldState);

    void onOnlineMessageSendResult(int operationId, boolean result);

    void onOnlineMessageReceive(String userId, String content);
}
