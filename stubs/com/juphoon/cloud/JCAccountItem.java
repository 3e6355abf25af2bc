/*
 * STAND-IN for the vendor RTC SDK (com.juphoon.cloud): not the real SDK, no network. Written from
 * the app's callers only; everything happens in memory in this process.
 */
package com.juphoon.cloud;

/** A user's status in onQueryUserStatusResult; the app only passes the type through. */
public class JCAccountItem {

    public JCAccountItem() {
    }
}
