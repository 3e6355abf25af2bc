/*
 * Builds six confirmation dialogs for starting a screen, doodle or snapshot share on top of
 * MessageDialog.Builder, each with the same cancel and OK buttons. The plain variants show the
 * share_warning message, and the Instead variants show cotinue_share under the same title. Every
 * button first notifies the optional OnSelectedListener and then dismisses the dialog, so callers
 * react through setOnSelectedListener rather than through the returned Dialog.
 */
package com.qualerix.android.meeting.slam;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.qualerix.android.mobile.meeting.dialog.MessageDialog;

public class ConfirmSlamFunctionDialogBuilder extends MessageDialog.Builder {
    /**
     * Kept because each create method resolves its title, message and button text from string
     * resources when it runs, not in the constructor.
     */
    private Context context;
    /**
     * Read when a button is pressed, not when the dialog is created, so it may be set or swapped
     * after a create call; while it is null, the buttons only dismiss.
     */
    private OnSelectedListener onSelectedListener;

    public ConfirmSlamFunctionDialogBuilder(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Chains the inherited setters, which return the builder, and ends with create. Calling
     * another create method on the same builder sets the title, message and both buttons again
     * before building.
     */
    public Dialog createScreenShareDialog() {
        return setTitle(context.getString(R.string.start_screenshare))
                .setMessage(context.getString(R.string.share_warning))
                .setNegativeButton(context.getString(R.string.common_btn_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The null check lets the dialog work without a listener, and dismiss
                        // still runs.
                        if (onSelectedListener != null) {
                            onSelectedListener.onCancelClick();
                        }
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(context.getString(R.string.common_btn_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onSelectedListener != null) {
                            // Confirm is reported before dismiss is called, so the listener runs
                            // while the dialog is still showing.
                            onSelectedListener.onConfirmClick();
                        }
                        dialog.dismiss();
                    }
                }).create();
    }

    /**
     * Same buttons as createScreenShareDialog; only the message differs, using cotinue_share
     * instead of share_warning.
     */
    public Dialog createInsteadScreenShareDialog() {
        return setTitle(context.getString(R.string.start_screenshare))
                .setMessage(context.getString(R.string.cotinue_share))
                .setNegativeButton(context.getString(R.string.common_btn_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onSelectedListener != null) {
                            onSelectedListener.onCancelClick();
                        }
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(context.getString(R.string.common_btn_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onSelectedListener != null) {
                            onSelectedListener.onConfirmClick();
                        }
                        dialog.dismiss();
                    }
                }).create();
    }

    /**
     * Doodle variant: the start_doodleshare title with the share_warning message.
     */
    public Dialog createDoodleShareDialog() {
        return setTitle(context.getString(R.string.start_doodleshare))
                .setMessage(context.getString(R.string.share_warning))
                .setNegativeButton(context.getString(R.string.common_btn_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onSelectedListener != null) {
                            onSelectedListener.onCancelClick();
                        }
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(context.getString(R.string.common_btn_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onSelectedListener != null) {
                            onSelectedListener.onConfirmClick();
                        }
                        dialog.dismiss();
                    }
                }).create();
    }

    /**
     * Doodle counterpart of createInsteadScreenShareDialog, pairing start_doodleshare with
     * cotinue_share.
     */
    public Dialog createInsteadDoodleShareDialog() {
        return setTitle(context.getString(R.string.start_doodleshare))
                .setMessage(context.getString(R.string.cotinue_share))
                .setNegativeButton(context.getString(R.string.common_btn_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onSelectedListener != null) {
                            onSelectedListener.onCancelClick();
                        }
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(context.getString(R.string.common_btn_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onSelectedListener != null) {
                            onSelectedListener.onConfirmClick();
                        }
                        dialog.dismiss();
                    }
                }).create();
    }

    /**
     * Snapshot variant: the start_snapshotshare title with share_warning.
     */
    public Dialog createSnapshotShareDialog() {
        return setTitle(context.getString(R.string.start_snapshotshare))
                .setMessage(context.getString(R.string.share_warning))
                .setNegativeButton(context.getString(R.string.common_btn_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onSelectedListener != null) {
                            onSelectedListener.onCancelClick();
                        }
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(context.getString(R.string.common_btn_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onSelectedListener != null) {
                            onSelectedListener.onConfirmClick();
                        }
                        dialog.dismiss();
                    }
                }).create();
    }

    /**
     * Snapshot counterpart with cotinue_share; as in the other five, cancel maps to onCancelClick
     * and OK maps to onConfirmClick.
     */
    public Dialog createInsteadSnapshotShareDialog() {
        return setTitle(context.getString(R.string.start_snapshotshare))
                .setMessage(context.getString(R.string.cotinue_share))
                .setNegativeButton(context.getString(R.string.common_btn_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onSelectedListener != null) {
                            onSelectedListener.onCancelClick();
                        }
                        dialog.dismiss();
                    }
                })
                .setPositiveButton(context.getString(R.string.common_btn_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onSelectedListener != null) {
                            onSelectedListener.onConfirmClick();
                        }
                        dialog.dismiss();
                    }
                }).create();
    }

    /**
     * One listener field serves every dialog from this builder, so setting a new one redirects the
     * buttons of dialogs already created.
     */
    public void setOnSelectedListener(OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    /**
     * Callback for the two buttons; each button press calls one of these methods, provided a
     * listener is set.
     */
    public interface OnSelectedListener {
        void onCancelClick();
        void onConfirmClick();
    }
}
