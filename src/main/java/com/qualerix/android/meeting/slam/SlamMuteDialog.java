package com.qualerix.android.meeting.slam;

import android.content.Context;

import com.qualerix.android.mobile.meeting.dialog.MuteDialog;

/**
 * "You are muted" notice of the slam menu: the meeting's MuteDialog (its confirm area closes it).
 */
public class SlamMuteDialog extends MuteDialog {
    public SlamMuteDialog(Context context) {
        super(context);
    }
}
