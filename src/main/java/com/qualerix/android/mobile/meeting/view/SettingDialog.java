package com.qualerix.android.mobile.meeting.view;

import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.qualerix.android.mobile.meeting.R;

/**
 * A dialog that shows a given view (the room's setting panel or share menu) at a fixed width.
 * Built through Builder:
 * <pre>
 * new SettingDialog.Builder(context).widthdp(424).cancelTouchout(true).view(view).build()
 * </pre>
 */
public class SettingDialog extends Dialog {

    private SettingDialog(Builder builder) {
        super(builder.context, R.style.Common_Dialog);
        setContentView(builder.view);
        setCanceledOnTouchOutside(builder.cancelTouchout);

        Window window = getWindow();
        if (window != null) {
            // A transparent window lets only the panel's own background show.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams params = window.getAttributes();
            if (builder.widthDp > 0) {
                int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, builder.widthDp,
                        builder.context.getResources().getDisplayMetrics());
                // Never wider than the screen, e.g. 424 dp on a 360 dp wide phone in portrait.
                params.width = Math.min(width, builder.context.getResources().getDisplayMetrics().widthPixels);
            } else {
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    public static final class Builder {
        private final Context context;
        private int widthDp;
        private boolean cancelTouchout;
        private View view;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * The dialog width in dp; 0 (the default) wraps the content.
         */
        public Builder widthdp(int widthDp) {
            this.widthDp = widthDp;
            return this;
        }

        /**
         * Whether a touch outside the panel closes the dialog.
         */
        public Builder cancelTouchout(boolean cancelTouchout) {
            this.cancelTouchout = cancelTouchout;
            return this;
        }

        /**
         * The content. It must not have a parent yet.
         */
        public Builder view(View view) {
            this.view = view;
            return this;
        }

        /**
         * Throws IllegalStateException when no view was given.
         */
        public SettingDialog build() {
            if (view == null) {
                throw new IllegalStateException("SettingDialog needs a view");
            }
            return new SettingDialog(this);
        }
    }
}
