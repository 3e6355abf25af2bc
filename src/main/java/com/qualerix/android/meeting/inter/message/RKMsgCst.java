/*
 * String constants naming the share types: screen, board, slam, shortcut and stop.
 */
package com.qualerix.android.meeting.inter.message;

public interface RKMsgCst {
    interface ShareType {
        String SHARE_TYPE_SCREEN = "screen";
        String SHARE_TYPE_BOARD = "board";
        String SHARE_TYPE_SLAM = "slam";
        String SHARE_TYPE_SHORTCUT = "shortcut";
        String SHARE_TYPE_STOP = "stop";
    }
}
