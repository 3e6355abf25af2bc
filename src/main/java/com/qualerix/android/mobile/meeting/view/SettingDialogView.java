/*
 * Inflates the settings panel, binds it to the shared device-config view model and turns each icon
 * tap into a flip of one field in that model. The camera icon also updates the shared meeting-life
 * model and the device manager with the one-stream user. When the camera is turned on, that user
 * is the local user's license; when it is turned off, it is an empty string. setCameraEnable lets
 * a caller lock the camera icon and show its off image.
 */
package com.qualerix.android.mobile.meeting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.qualerix.android.meeting.bridge.RKMeetingDeviceManager;
import com.qualerix.android.meeting.bridge.RKMeetingHelper;
import com.qualerix.android.meeting.inter.viewmodel.ShareMeetingLifeVM;
import com.qualerix.android.meeting.inter.viewmodel.SharedDeviceConfigVM;
import com.qualerix.android.mobile.meeting.R;
import com.qualerix.android.mobile.meeting.databinding.DialogSettingViewBinding;
import com.qualerix.common.mobile.GlobalViewModelProvider;
import com.qualerix.logger.RKLogger;

public class SettingDialogView extends ConstraintLayout {


    /**
     * Generated binding for dialog_setting_view, assigned once in the three-argument constructor,
     * which the other two constructors reach through this(...).
     */
    private DialogSettingViewBinding binding;

    public SettingDialogView(Context context) {
        this(context, null);
    }

    public SettingDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * Field initializers run after super() returns and before the rest of the constructor body, so
     * both shared models are already assigned when the binding is given its view model.
     */
    private SharedDeviceConfigVM sharedDeviceConfigVM = GlobalViewModelProvider.getSharedModel(SharedDeviceConfigVM.class);
    private ShareMeetingLifeVM meetingLifeVM = GlobalViewModelProvider.getSharedModel(ShareMeetingLifeVM.class);

    public SettingDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflates with this view as parent and attaches the result, so the layout becomes a child
        // of this ConstraintLayout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.dialog_setting_view, this, true);
        binding.setViewModel(sharedDeviceConfigVM);

        // The listeners below each flip one field read from its current value; the earpiece tap
        // switches audio mode 2 to 1 and any other value, such as 1 or 0, to 2.
        binding.ivCameraSwitch.setOnClickListener(v -> {

            clickCamera();
        });
        // 打开关闭麦克风
        binding.ivScreenshotAnnotation.setOnClickListener(v -> {
            sharedDeviceConfigVM.isMicEnable().set(!sharedDeviceConfigVM.isMicEnable().get());
        });
        //打开关闭扬声器
        binding.ivEarpiece.setOnClickListener(v -> sharedDeviceConfigVM.getAudioMode().set(sharedDeviceConfigVM.getAudioMode().get() == 2 ? 1 : 2));
        // 切换摄像头
        binding.ivLensSwitching.setOnClickListener(v -> sharedDeviceConfigVM.isFrontCamera().set(!sharedDeviceConfigVM.isFrontCamera().get()));
        // Flips the mute-all flag, then asks the device manager to keep silence whichever way the
        // flag went.
        binding.ivMemberInviteMenu.setOnClickListener(v -> {
            sharedDeviceConfigVM.getMuteAll().set(!sharedDeviceConfigVM.getMuteAll().get());
            RKMeetingDeviceManager.getInstance().keepSilence();
        });
    }


    /**
     * Branches on the current camera flag. When the camera is on, it clears the one-stream user in
     * the meeting-life model and the device manager. When it is off, it sets the local user's
     * license as the one-stream user in three places.
     */
    private void clickCamera() {
        if (sharedDeviceConfigVM.isCameraEnable().get()) {
            sharedDeviceConfigVM.isCameraEnable().set(false);
            // postValue queues the change for the main thread, so observers see it after this
            // click handler returns.
            meetingLifeVM.getOneStreamUserId().postValue("");
            RKMeetingDeviceManager.getInstance().changeOneStreamUser("");
        } else {
            sharedDeviceConfigVM.isCameraEnable().set(true);
            meetingLifeVM.getOneStreamUserId().postValue(RKMeetingHelper.getInstance().getSelf().getLicense());
            // The current meeting-life value is also updated directly, so readers of
            // getMeetingLife see the id before the posted value is delivered.
            meetingLifeVM.getMeetingLife().getValue().setOneStreamUserId(RKMeetingHelper.getInstance().getSelf().getLicense());
            RKMeetingDeviceManager.getInstance().changeOneStreamUser(RKMeetingHelper.getInstance().getSelf().getLicense());
        }
    }

    /**
     * Disabling turns off enabled, click and focus and swaps in the off image; enabling only
     * restores the three flags and leaves the image as it was.
     */
    public void setCameraEnable(boolean enable) {
        RKLogger.d("setCameraEnable :" + enable);
        // The image swap is posted to the view's message queue, so it runs on the UI thread after
        // the current work finishes.
        if (!enable)
            binding.ivCameraSwitch.post(() -> binding.ivCameraSwitch.setImageResource(R.drawable.camera_off_menu));

        binding.ivCameraSwitch.setEnabled(enable);
        binding.ivCameraSwitch.setClickable(enable);
        binding.ivCameraSwitch.setFocusable(enable);
    }
}
