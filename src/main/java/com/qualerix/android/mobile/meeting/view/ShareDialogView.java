/*
 * Inflates the share panel, binds it to the shared device-config model and forwards taps on its
 * whiteboard, AR, screen-share, screenshot-save and cancel icons to one caller-supplied listener.
 * Each tap handler checks the listener for null first, so taps made before
 * setOnShareFunctionClickListener is called do nothing.
 */
package com.qualerix.android.mobile.meeting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.qualerix.android.meeting.inter.viewmodel.SharedDeviceConfigVM;
import com.qualerix.android.mobile.meeting.R;
import com.qualerix.android.mobile.meeting.databinding.DialogShareViewBinding;
import com.qualerix.common.mobile.GlobalViewModelProvider;

public class ShareDialogView extends ConstraintLayout {

    private DialogShareViewBinding binding;

    public ShareDialogView(Context context) {
        this(context, null);
    }

    public ShareDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Initialized before the constructor body runs, so it is already assigned when the constructor
     * hands it to the binding.
     */
    private SharedDeviceConfigVM sharedDeviceConfigVM = GlobalViewModelProvider.getSharedModel(SharedDeviceConfigVM.class);
    /**
     * Receiver for icon taps; it may stay null, in which case taps are dropped.
     */
    private OnShareFunctionClickListener onShareFunctionClickListener;

    public OnShareFunctionClickListener getOnShareFunctionClickListener() {
        return onShareFunctionClickListener;
    }

    /**
     * Returns this so the call can be chained after construction, e.g. new
     * ShareDialogView(ctx).setOnShareFunctionClickListener(l).
     */
    public ShareDialogView setOnShareFunctionClickListener(OnShareFunctionClickListener onShareFunctionClickListener) {
        this.onShareFunctionClickListener = onShareFunctionClickListener;
        return this;
    }

    public ShareDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaches the inflated layout to this view and keeps the binding so the click wiring
        // below can reach each icon by field.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_share_view, this, true);
        binding.setViewModel(sharedDeviceConfigVM);

        // 白板
        binding.ivDialogDoodle.setOnClickListener(v -> clickBoard());
        // ARSlam
        binding.ivSpaceMark.setOnClickListener(v -> clickARSlam());
        // 共享桌面
        binding.ivDialogScreenShare.setOnClickListener(v -> clickScreenShare());
        // 截图保存
        binding.ivSpaceMarkSave.setOnClickListener(v -> clickShotBoard());
        // 取消
        binding.cancel.setOnClickListener((v) -> clickCancel());
    }

    /**
     * The click methods all read the listener field at tap time, so a listener replaced later is
     * the one that gets called.
     */
    private void clickARSlam() {
        if (onShareFunctionClickListener != null)
            onShareFunctionClickListener.OnARSlam();
    }

    private void clickBoard() {
        if (onShareFunctionClickListener != null)
            onShareFunctionClickListener.OnBoard();
    }

    private void clickVideo() {
        if (onShareFunctionClickListener != null)
            onShareFunctionClickListener.OnVideo();
    }

    private void clickScreenShare() {
        if (onShareFunctionClickListener != null)
            onShareFunctionClickListener.OnScreenShare();
    }

    private void clickSave() {
        if (onShareFunctionClickListener != null)
            onShareFunctionClickListener.OnSave();
    }

    private void clickShotBoard() {
        if (onShareFunctionClickListener != null)
            onShareFunctionClickListener.OnShotBoard();
    }

    private void clickCancel() {
        if (onShareFunctionClickListener != null)
            onShareFunctionClickListener.cancel();
    }


    /**
     * Callback set for the panel; an implementer must supply all seven methods, including cancel
     * for the dismiss button.
     */
    public interface OnShareFunctionClickListener {
        void OnVideo();

        void OnScreenShare();

        void OnSave();

        void OnShotBoard();

        void OnARSlam();

        void cancel();

        void OnBoard();
    }
}
