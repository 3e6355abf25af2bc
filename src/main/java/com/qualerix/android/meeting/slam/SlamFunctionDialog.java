/*
 * Shows a small fixed-size dialog with a title and two icon-and-label actions, set up for one of
 * four uses by setType. Clicking either icon calls the matching method of the onFunctionClick
 * listener, if one is set, and then always dismisses the dialog. The views are looked up once in
 * init, which every constructor runs before setListener. Calls must come in order: setCameraStatus
 * before setType, because setType reads the camera flag. setTitle must come after setType, because
 * setType overwrites the title.
 */
package com.qualerix.android.meeting.slam;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

public class SlamFunctionDialog extends Dialog {

    /**
     * Layout presets for setType; each one fills in the title and both icon/label pairs with its
     * own resources.
     */
    public static final int TYPE_MEMBER_MANAGER = 0;
    public static final int TYPE_TOOL_BOX = 1;
    public static final int TYPE_CAMERA_MANAGER = 2;
    public static final int TYPE_EXIT = 3;

    private TextView tv_dialog_function_title;
    private ImageView iv_function1;
    private ImageView iv_function2;
    private TextView tv_function1;
    private TextView tv_function2;
    private int type;
    private onFunctionClick onFunctionClick;

    /**
     * Every constructor runs init before setListener, because the click listeners attach to image
     * views that init looks up in the inflated layout.
     */
    public SlamFunctionDialog(Context context) {
        super(context);
        init(context);
        setListener();
    }

    public SlamFunctionDialog(Context context, int theme) {
        super(context, theme);
        init(context);
        setListener();
    }

    protected SlamFunctionDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
        setListener();
    }

    /**
     * Read only by setType in the TYPE_CAMERA_MANAGER branch, so a setCameraStatus call after
     * setType has no visible effect until setType runs again.
     */
    private boolean cameraOn;

    /**
     * Converts dp to pixels with the display density and truncates the result toward zero; e.g.
     * 320 dp at density 2.0 gives 640 px, and 160 dp at density 1.5 gives 240 px.
     */
    public static int dp2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue,
                context.getResources().getDisplayMetrics());
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.slam_dialog_function, null);
        setContentView(view);

        tv_dialog_function_title = view.findViewById(R.id.tv_dialog_function_title);
        iv_function1 = view.findViewById(R.id.iv_function1);
        iv_function2 = view.findViewById(R.id.iv_function2);
        tv_function1 = view.findViewById(R.id.tv_function1);
        tv_function2 = view.findViewById(R.id.tv_function2);

        // Fixes the window at 320 by 160 dp whatever the content measures, then removes the
        // window's background drawable.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = dp2px(getContext(), 320);
        params.height = dp2px(getContext(), 160);
        getWindow().setAttributes(params);
        getWindow().setBackgroundDrawable(null);
    }

    /**
     * Values other than the four TYPE_ constants are stored but leave the views as inflated. Every
     * branch rewrites the title, so a custom setTitle call has to come after this one.
     */
    public void setType(int type) {
        this.type = type;
        switch (type) {
            case TYPE_MEMBER_MANAGER:
                tv_dialog_function_title.setText(R.string.member_manager);
                iv_function1.setBackgroundResource(R.drawable.dialog_invate);
                iv_function2.setBackgroundResource(R.drawable.dialog_mute);
                tv_function1.setText(R.string.invate);
                tv_function2.setText(R.string.all_mute);
                break;
            case TYPE_TOOL_BOX:
                tv_dialog_function_title.setText(R.string.tool_box);
                iv_function1.setBackgroundResource(R.drawable.dialog_screen_share);
                iv_function2.setBackgroundResource(R.drawable.dialog_doodle);
                tv_function1.setText(R.string.screen_share);
                tv_function2.setText(R.string.doodle);
                break;
            case TYPE_CAMERA_MANAGER:
                tv_dialog_function_title.setText(R.string.camera_manager);
                iv_function1.setBackgroundResource(R.drawable.dialog_switch_camera);
                // The camera icon is the same in both states; only the label shows the state,
                // choosing opened when cameraOn is true and closed otherwise.
                iv_function2.setBackgroundResource(R.drawable.camera_on_menu);
                tv_function1.setText(R.string.switch_camera);
                tv_function2.setText(cameraOn ? R.string.opened : R.string.closed);
                break;
            case TYPE_EXIT:
                tv_dialog_function_title.setText(R.string.exit_title);
                iv_function1.setBackgroundResource(R.drawable.back_share_menu);
                iv_function2.setBackgroundResource(R.drawable.dialog_hang_up);
                tv_function1.setText(R.string.back);
                tv_function2.setText(R.string.exit_share);
                break;
        }
    }

    /**
     * Overloads Dialog.setTitle with a String parameter, so String arguments go into the layout's
     * title view rather than the window title.
     */
    public void setTitle(String title) {
        tv_dialog_function_title.setText(title);
    }

    /**
     * Both icons follow the same pattern: call the listener only if one is set, then dismiss
     * unconditionally, so no handler can keep the dialog open.
     */
    private void setListener() {
        iv_function1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onFunctionClick != null) {
                    onFunctionClick.onFunction1Click();
                }
                dismiss();
            }
        });

        iv_function2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onFunctionClick != null) {
                    onFunctionClick.onFunction2Click();
                }
                dismiss();
            }
        });
    }

    public void setCameraStatus(boolean enable) {
        cameraOn = enable;
    }

    public void setOnFunctionClick(SlamFunctionDialog.onFunctionClick onFunctionClick) {
        this.onFunctionClick = onFunctionClick;
    }

    public interface onFunctionClick {
        void onFunction1Click();

        void onFunction2Click();
    }
}
