package com.qualerix.glass.channelsdk;

public final class R {
    private R() {
    }
}
