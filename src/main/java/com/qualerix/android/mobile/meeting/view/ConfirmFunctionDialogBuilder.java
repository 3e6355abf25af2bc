package com.qualerix.android.mobile.meeting.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.qualerix.android.mobile.meeting.R;
import com.qualerix.android.mobile.meeting.dialog.MessageDialog;

/**
 * Builds the confirm dialogs of the rooms (start screen share, whiteboard, AR marking; leave the
 * meeting). The caller gives the title and, optionally, the message; the buttons are cancel and
 * OK. Button colours are set through MessageDialog.Builder before the dialog is created.
 */
public class ConfirmFunctionDialogBuilder extends MessageDialog.Builder {
    private Context context;
    private OnSelectedListener onSelectedListener;

    public ConfirmFunctionDialogBuilder(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * A dialog with only a title, e.g. "start screen share?".
     */
    public Dialog createScreenShareDialog(String title) {
        return createScreenShareDialog(title, null);
    }

    /**
     * A dialog with a title and a message, e.g. leave the meeting with a warning. A null or empty
     * message hides the message line.
     */
    public Dialog createScreenShareDialog(String title, String message) {
        return setTitle(title)
                .setMessage(message)
                .setNegativeButton(context.getString(R.string.common_btn_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // MessageDialog has already dismissed the dialog when this runs.
                        if (onSelectedListener != null) {
                            onSelectedListener.onCancelClick();
                        }
                    }
                })
                .setPositiveButton(context.getString(R.string.common_btn_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onSelectedListener != null) {
                            onSelectedListener.onConfirmClick();
                        }
                    }
                }).create();
    }

    /**
     * The listener is read when a button is clicked, so it may be set after the dialog is
     * created; null silences both callbacks.
     */
    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    public interface OnSelectedListener {
        void onCancelClick();

        void onConfirmClick();
    }
}
