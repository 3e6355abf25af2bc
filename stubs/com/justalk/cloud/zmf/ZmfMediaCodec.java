/*
 * STAND-IN for the vendor RTC SDK's media codec registry (com.justalk.cloud.zmf): not the real SDK,
 * no network, no codecs. Written from the app's callers only.
 */
package com.justalk.cloud.zmf;

import java.util.LinkedHashSet;
import java.util.Set;

public final class ZmfMediaCodec {

    private static final Set<String> DEREGISTERED = new LinkedHashSet<>();

    private ZmfMediaCodec() {
    }

    /** Records the codec names (e.g. "H264.encoder") as no longer to be used. */
    public static synchronized void deregister(String[] names) {
        if (names == null) {
            return;
        }
        for (String name : names) {
            if (name != null) {
                DEREGISTERED.add(name);
            }
        }
    }
}
