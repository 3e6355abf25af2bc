/*
 * Inflates a two-button snapshot prompt and reports the tapped button to an optional
 * OnSelectListener: onStart for the start button and onCancel for the cancel button. Button
 * backgrounds can be replaced after construction through setButtonBg.
 */
package com.qualerix.android.mobile.meeting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.qualerix.android.mobile.meeting.R;

public class SnapshotDialog extends ConstraintLayout {
    /**
     * Read when a button is tapped, not when it is wired, so it can be set or replaced at any
     * time; while it is null, taps are ignored.
     */
    private OnSelectListener onSelectListener;

    public SnapshotDialog(Context context) {
        this(context, null);

    }

    public SnapshotDialog(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, and the layout is inflated and the buttons found during
     * construction, so setButtonBg can be called as soon as the view exists.
     */
    public SnapshotDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private Button btn_snapshot_start, btn_snapshot_cancel;

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.dialog_snapshot, this, true);
        btn_snapshot_cancel = (Button) view.findViewById(R.id.btn_snapshot_cancel);
        btn_snapshot_start = (Button) view.findViewById(R.id.btn_snapshot_start);
        btn_snapshot_start.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectListener != null) {
                    onSelectListener.onStart();
                }
            }
        });
        btn_snapshot_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSelectListener != null) {
                    onSelectListener.onCancel();
                }
            }
        });

    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        void onStart();

        void onCancel();

    }

    /**
     * Takes drawable resource ids in cancel-then-start order, the reverse of the order in which
     * they are applied.
     */
    public void setButtonBg(int cancelId, int startId) {
        btn_snapshot_start.setBackgroundResource(startId);
        btn_snapshot_cancel.setBackgroundResource(cancelId);

    }

}
