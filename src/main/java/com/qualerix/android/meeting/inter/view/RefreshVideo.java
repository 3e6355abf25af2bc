/*
 * Callback through which a base view hands its replacement to its registered container.
 */
package com.qualerix.android.meeting.inter.view;

public interface RefreshVideo {

    void onVideoViewChanged(RKVideoBaseView baseView);
}
