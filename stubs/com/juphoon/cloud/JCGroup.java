/*
 * STAND-IN for the vendor RTC SDK (com.juphoon.cloud): not the real SDK, no network. Written from
 * the app's callers only; everything happens in memory in this process.
 */
package com.juphoon.cloud;

/**
 * The group module of a client. The app only holds it (JCCloudManager.mGroup); group operations go
 * through the wrapper's JCGroupWrapper.
 */
public class JCGroup {

    private final JCClient client;

    public JCGroup() {
        this(null);
    }

    public JCGroup(JCClient client) {
        this.client = client;
    }
}
