/*
 * STAND-IN for the vendor RTC SDK (com.juphoon.cloud): not the real SDK, no network. Written from
 * the app's callers only; everything happens in memory in this process.
 */
package com.juphoon.cloud;

/** A contact in the account callbacks; the app only passes the type through. */
public class JCAccountContact {

    public JCAccountContact() {
    }
}
