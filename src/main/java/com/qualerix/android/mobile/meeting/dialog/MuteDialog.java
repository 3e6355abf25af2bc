/*
 * Shows a fixed-size notice dialog with one confirm area that only closes it. Each constructor
 * runs init and then setListener. init inflates dialog_mute, sizes the window to 320 by 160 dp
 * with FunctionDialog.dp2px, removes the window background and looks up ll_confirm, which
 * setListener needs.
 */
package com.qualerix.android.mobile.meeting.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.qualerix.android.mobile.meeting.R;

public class MuteDialog extends Dialog {

    private LinearLayout ll_confirm;

    public MuteDialog(Context context) {
        // Uses the default theme, unlike the constructor that takes a theme.
        super(context);
        init(context);
        setListener();
    }

    public MuteDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
        setListener();
    }

    protected MuteDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
        setListener();
    }

    private void setListener(){
        ll_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MuteDialog.this.dismiss();
            }
        });
    }

    private void init(Context context) {
        View mCameraView = LayoutInflater.from(context).inflate(R.layout.dialog_mute,null);
        setContentView(mCameraView);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = FunctionDialog.dp2px(getContext(),320);
        params.height = FunctionDialog.dp2px(getContext(),160);
        getWindow().setAttributes(params);
        // With no window background, only the layout's own drawing shows.
        getWindow().setBackgroundDrawable(null);
        ll_confirm = findViewById(R.id.ll_confirm);
    }
}
