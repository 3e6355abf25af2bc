/*
 * Shows a fixed-size dialog with a title and two tappable actions, filled in by setType for one of
 * four menus: member management, tool box, camera or exit. Each constructor builds the views in
 * init and then wires the clicks in setListener. A tap on either icon calls the registered
 * onFunctionClick callback, if there is one, and then dismisses the dialog. Call setCameraStatus
 * before setType for the camera menu, because setType reads cameraOn only at that moment. The exit
 * menu's second label comes from the current meeting's share info.
 */
package com.qualerix.android.mobile.meeting.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualerix.android.meeting.bridge.RKMeetingHelper;
import com.qualerix.android.meeting.inter.bean.MeetingLife;
import com.qualerix.android.metting.libbase.AppGlobals;
import com.qualerix.android.mobile.meeting.R;

public class FunctionDialog extends Dialog {

    /**
     * Type codes accepted by setType, numbered 0 to 3 in a row; any other value leaves the title,
     * icons and labels unchanged.
     */
    public static final int TYPE_MEMBER_MANAGER = 0;
    public static final int TYPE_TOOL_BOX = TYPE_MEMBER_MANAGER+1;
    public static final int TYPE_CAMERA_MANAGER = TYPE_TOOL_BOX+1;
    public static final int TYPE_EXIT = TYPE_CAMERA_MANAGER+1;
    private TextView tv_dialog_function_title;
    private ImageView iv_function1;
    private ImageView iv_function2;
    private TextView tv_function1;
    private TextView tv_function2;
    private int type;

    /**
     * Read only when setType builds the camera menu; it stays false until setCameraStatus is
     * called, which gives the off icon and the closed label.
     */
    private boolean cameraOn;

    public FunctionDialog(Context context) {
        super(context, R.style.Common_Dialog);
        // init must run before setListener, because setListener attaches listeners to the image
        // views that init looks up.
        init(context);
        setListener();
    }

    public FunctionDialog(Context context, int themeResId) {
        super(context, themeResId);
        init(context);
        setListener();
    }

    protected FunctionDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        init(context);
        setListener();
    }

    /**
     * Converts density-independent pixels to pixels for the current screen and truncates toward
     * zero; at density 2.0, 320 dp gives 640 px, and at density 1.5, 160 dp gives 240 px.
     */
    public static int dp2px(Context context, float dpValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }

    /**
     * 初始化操作
     */
    private void init(Context context) {
        View mCameraView = LayoutInflater.from(context).inflate(R.layout.dialog_function,null);
        setContentView(mCameraView);
        tv_dialog_function_title = mCameraView.findViewById(R.id.tv_dialog_function_title);
        iv_function1 = mCameraView.findViewById(R.id.iv_function1);
        iv_function2 = mCameraView.findViewById(R.id.iv_function2);

        tv_function1 = mCameraView.findViewById(R.id.tv_function1);
        tv_function2 = mCameraView.findViewById(R.id.tv_function2);

        // Sizes the window to 320 by 160 dp in place of the width and height the theme would give
        // it.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = dp2px(getContext(),320);
        params.height = dp2px(getContext(),160);
        getWindow().setAttributes(params);

    }


    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start so the window frame stays transparent and only the inflated layout's
        // own background shows.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void setType(int type){
        this.type = type;
        switch (type){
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
                // The icon and label are chosen together from cameraOn; a later setCameraStatus
                // does not refresh them until setType is called again.
                iv_function2.setBackgroundResource(cameraOn?R.drawable.camera_on_menu:R.drawable.camera_off_menu);
                tv_function1.setText(R.string.switch_camera);
                tv_function2.setText(cameraOn?R.string.opened:R.string.closed);

                break;
            case TYPE_EXIT:
                tv_dialog_function_title.setText(R.string.exit_title);
                iv_function1.setBackgroundResource(R.drawable.back_share_menu);
                iv_function2.setBackgroundResource(R.drawable.dialog_hang_up);
                tv_function1.setText(R.string.back);
                // Computed now from the meeting's current share type, so the label does not change
                // if sharing changes while the dialog is open.
                tv_function2.setText(getStopSharingStr());
                break;
        }
    }

    /**
     * setType overwrites the title, so call this after setType.
     */
    public void setTitle(String title){
        tv_dialog_function_title.setText(title);
    }

    private void setListener(){
        iv_function1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss; with no callback the tap still dismisses the
                // dialog.
                if(onFunctionClick != null)onFunctionClick.onFunction1Click();
                FunctionDialog.this.dismiss();
            }
        });

        iv_function2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onFunctionClick != null)onFunctionClick.onFunction2Click();
                FunctionDialog.this.dismiss();
            }
        });
    }

    public void setCameraStatus(boolean status){
        this.cameraOn = status;
    }

    private onFunctionClick onFunctionClick;
    public void setOnFunctionClick(onFunctionClick onFunctionClick) {
        this.onFunctionClick = onFunctionClick;
    }

    public interface onFunctionClick{
        public void onFunction1Click();
        public void onFunction2Click();
    }

    public String getStopSharingStr() {
        // Reads the share type from the MeetingLife value held by the meeting helper. 1 or any
        // unlisted value gives exit_share, 3 gives exit_share_slam, and 2 gives
        // exit_share_boardwhite when the share image URL is empty and exit_share_boardshortscreen
        // otherwise.
        int shareType = ((MeetingLife) RKMeetingHelper.getInstance().getMeetingLife().getValue()).getShareInfo().getShareType();
        switch (shareType) {
            case 1:
                return AppGlobals.getApplication().getString( R.string.exit_share);
            case 2:
                if(TextUtils.isEmpty(((MeetingLife) RKMeetingHelper.getInstance().getMeetingLife().getValue()).getShareInfo().getShareImageUrl()))
                return AppGlobals.getApplication().getString(R.string.exit_share_boardwhite);
                else
                    return AppGlobals.getApplication().getString(R.string.exit_share_boardshortscreen);
            case 3:
                return AppGlobals.getApplication().getString(R.string.exit_share_slam);
            default:
                return AppGlobals.getApplication().getString(R.string.exit_share);
        }
    }
}
