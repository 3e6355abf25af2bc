/*
 * Provides the meeting-room menu bar: it inflates menu_bar_view with data binding against the
 * shared SharedDeviceConfigVM, and its buttons flip flags on that view model, send a KeepSilence
 * meeting message or open dialogs. The leave button acts according to the status set by setStatus,
 * and reports the user's choice to the host through OnFunctionClickListener. The audio route
 * (receiver, headset, speaker or Bluetooth) is chosen by setAudio and kept in mAudio. Headset plug
 * events, Bluetooth device changes and the audio-source button all feed that route. Share dialogs
 * post a ShareInfo to ShareMeetingLifeVM. Construction starts the headset and Bluetooth watchers,
 * detaching stops them and clears the device view model, and re-attaching restores both.
 */
package com.qualerix.android.mobile.meeting.room;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.qualerix.android.meeting.bridge.RKMeetingChannelManager;
import com.qualerix.android.meeting.bridge.RKMeetingHelper;
import com.qualerix.android.meeting.inter.RKServiceManager;
import com.qualerix.android.meeting.inter.bean.ShareInfo;
import com.qualerix.android.meeting.inter.bean.UserDevice;
import com.qualerix.android.meeting.inter.channel.MsgCallback;
import com.qualerix.android.meeting.inter.message.BaseMsg;
import com.qualerix.android.meeting.inter.share.IShare;
import com.qualerix.android.meeting.inter.viewmodel.ShareMeetingLifeVM;
import com.qualerix.android.meeting.inter.viewmodel.SharedDeviceConfigVM;
import com.qualerix.android.metting.libbase.utils.MtcBluetoothHelper;
import com.qualerix.android.metting.libbase.utils.MtcHeadsetPlugReceiver;
import com.qualerix.android.mobile.meeting.R;
import com.qualerix.android.mobile.meeting.RKMeetingConfig;
import com.qualerix.android.mobile.meeting.databinding.MenuBarViewBinding;
import com.qualerix.android.mobile.meeting.dialog.FunctionDialog;
import com.qualerix.android.mobile.meeting.dialog.MessageDialog;
import com.qualerix.android.mobile.meeting.dialog.MuteDialog;
import com.qualerix.android.mobile.meeting.view.ConfirmFunctionDialogBuilder;
import com.qualerix.common.mobile.GlobalViewModelProvider;
import com.qualerix.common.mobile.utils.ToastUtil;
import com.qualerix.logger.RKLogger;

public class FunctionsView extends ConstraintLayout {

    private static final String TAG = "FunctionsView";

    /**
     * Values accepted by setStatus. They pick the leave button's drawable and the branch
     * leaveClick takes. Neither switch has a default, so any other value leaves the drawable
     * unchanged and makes leaveClick do nothing.
     */
    public static final int STATUS_MAIN = 100;
    public static final int STATUS_SHARE_CREATE = 101;
    public static final int STATUS_SHARE_JOIN = 102;
    public static final int STATUS_SHARE_SLAM = 103;

    /**
     * Implemented by the host screen. Every call site checks for null first, so with no listener
     * set these clicks do nothing beyond the local work around them, such as the ShareInfo posts
     * when exiting a created share.
     */
    public interface OnFunctionClickListener {
        void onHangUp();

        void onBack();

        void onExitShare();

        void onInvite();
    }

    /**
     * Assigned in init() from the constructor, so setListener, setStatus and setAudio can rely on
     * it being non-null.
     */
    private MenuBarViewBinding binding;

    private MtcBluetoothHelper mBluetoothHelper;
    private MtcHeadsetPlugReceiver mHeadsetPlugReceiver;

    /**
     * Route codes for setAudio and mAudio. AUDIO_SPEAKER's value 2 is also compared with the view
     * model's audio mode in audioSourceClick, so mode 2 there means speaker.
     */
    private static final int AUDIO_RECEIVER = 0;
    private static final int AUDIO_HEADSET = 1;
    private static final int AUDIO_SPEAKER = 2;
    private static final int AUDIO_BLUETOOTH = 3;

    /**
     * Last route applied by setAudio. Until the first call it holds the int default 0, which is
     * AUDIO_RECEIVER. The headset callback reads it to decide whether an unplug should change
     * anything.
     */
    private int mAudio;
    /**
     * Both callbacks are kept in fields because onDetachedFromWindow clears them from their
     * sources, and onAttachedToWindow reinstalls these same instances.
     */
    private MtcHeadsetPlugReceiver.Callback mHeadsetCallback;
    private MtcBluetoothHelper.Callback mBluetoothCallback;
    /**
     * Cleared in onDetachedFromWindow, and onAttachedToWindow uses null as its sign to rebuild.
     * Click handlers that dereference it would throw while the view is detached.
     */
    private SharedDeviceConfigVM meetingDeviceVM;
    private ShareMeetingLifeVM meetingLifeVM;
    /**
     * Starts as STATUS_MAIN, so the leave button asks to hang up until the host calls setStatus.
     */
    private int status = STATUS_MAIN;
    private UserDevice userDevice;
    protected OnFunctionClickListener onFunctionClickListener;
    /**
     * The same Context handed to super, so getContext() returns this object too. It is used to
     * build the dialogs and to resolve strings.
     */
    protected Context context;

    public UserDevice getUserDevice() {
        return userDevice;
    }

    public void setUserDevice(UserDevice userDevice) {
        this.userDevice = userDevice;
    }

    public FunctionsView(Context context) {
        this(context, null);
    }

    public FunctionsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The order matters. Both view models must be fetched before init(), because init binds
     * meetingDeviceVM into the layout. setListener() must run after init(), because it needs the
     * binding's buttons.
     */
    public FunctionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        meetingDeviceVM = GlobalViewModelProvider.getSharedModel(SharedDeviceConfigVM.class);
        meetingLifeVM = GlobalViewModelProvider.getSharedModel(ShareMeetingLifeVM.class);
        init();
        setListener();
    }

    private void init() {
        // Passing this with attachToParent true makes the inflated layout's views children of this
        // ConstraintLayout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context),R.layout.menu_bar_view,this, true);
        binding.setViewModel(meetingDeviceVM);
        mHeadsetPlugReceiver = new MtcHeadsetPlugReceiver();
        // Started here; onDetachedFromWindow stops it and onAttachedToWindow starts it again.
        mHeadsetPlugReceiver.start(getContext());
        // A plug-in always switches to the headset. An unplug only matters if the headset is the
        // current route; then getDefaultAudio picks the replacement. For example, with mAudio at
        // AUDIO_SPEAKER an unplug returns early and the speaker stays.
        mHeadsetPlugReceiver.setCallback(mHeadsetCallback = new MtcHeadsetPlugReceiver.Callback() {
            @Override
            public void mtcHeadsetStateChanged(boolean mtcPlugged) {
                int audio = AUDIO_HEADSET;
                if (!mtcPlugged) {
                    if (mAudio != AUDIO_HEADSET) {
                        return;
                    }
                    audio = getDefaultAudio();
                }

                RKLogger.d("BT-Audio: mtcHeadsetStateChanged audio=" + audio);
                setAudio(audio);
            }
        });
        mBluetoothHelper = new MtcBluetoothHelper(getContext());
        // Any Bluetooth change re-evaluates the route. With a device present, Bluetooth is applied
        // even if the user had picked the speaker. With none, getDefaultAudio chooses Bluetooth,
        // then headset, then speaker.
        mBluetoothHelper.setCallback(mBluetoothCallback = new MtcBluetoothHelper.Callback() {
            @Override
            public void mtcBluetoothChanged() {
                int audio;
                if (mBluetoothHelper.getCount() == 0) {
                    audio = getDefaultAudio();
                } else {
                    audio = AUDIO_BLUETOOTH;
                }
                RKLogger.d("BT-Audio: mtcBluetoothChanged audio=" + audio);
                setAudio(audio);
            }
        });
        mBluetoothHelper.start();
    }

    /**
     * Stores the status for leaveClick and swaps the leave icon. STATUS_SHARE_CREATE and
     * STATUS_SHARE_SLAM share a drawable, but leaveClick treats them differently.
     */
    public void setStatus(int status) {
        this.status = status;
        switch (status) {
            case STATUS_MAIN:
                binding.btnLeave.setBackgroundResource(R.drawable.hang_up_menu);
                break;
            case STATUS_SHARE_CREATE:
                binding.btnLeave.setBackgroundResource(com.qualerix.android.meeting.slam.R.drawable.dalretix_share_off_menu);
                break;
            case STATUS_SHARE_JOIN:
                binding.btnLeave.setBackgroundResource(com.qualerix.android.meeting.slam.R.drawable.dalretix_back_share_menu);
                break;
            case STATUS_SHARE_SLAM:
                binding.btnLeave.setBackgroundResource(com.qualerix.android.meeting.slam.R.drawable.dalretix_share_off_menu);
                break;
        }
    }

    private void setListener() {
        binding.btnLeave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                leaveClick();
            }
        });
        binding.btnMicrophone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                microphoneClick();
            }
        });
        binding.btnAudioSource.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                audioSourceClick();
            }
        });
        // In one-stream mode this sends KeepSilence straight away and flips muteAll. Otherwise it
        // opens the member dialog, whose KeepSilence option does not touch muteAll.
        binding.btnMemberManager.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RKMeetingConfig.INSTANCE.getOneStream()) {
                    // Captured locally so the success callback still reaches the view model even
                    // if onDetachedFromWindow has nulled the field before the message completes.
                    final SharedDeviceConfigVM deviceVM = meetingDeviceVM;
                    BaseMsg msg = new BaseMsg().setMsgType("KeepSilence").setTimestamp(System.currentTimeMillis())
                            .setFromLicense(RKMeetingHelper.getInstance().getSelf().getLicense());
                    RKMeetingChannelManager.getInstance().sendMeetingMessage(msg, new MsgCallback<BaseMsg>() {
                        @Override
                        public void onSuccess(BaseMsg data) {
                            RKLogger.info("send keep silence msg success");
                            // muteAll only flips after a successful send. A failure is only
                            // logged, so the button state stays in step with what was actually
                            // sent.
                            deviceVM.getMuteAll().set(!deviceVM.getMuteAll().get());
                        }

                        @Override
                        public void onFailed(int code, String msg) {
                            RKLogger.info("send keep silence msg failed " + code + msg);
                        }
                    });
                }else {
                    memberManagerClick();
                }
            }
        });
    }

    /**
     * Public so the host can trigger the same flow as the leave button. What it does depends on
     * the stored status: a confirm dialog, a two-option dialog, an immediate back, or a confirm to
     * exit the slam share.
     */
    public void leaveClick(){
        switch (status) {
            case STATUS_MAIN:
                MessageDialog.Builder builder = new MessageDialog.Builder(context);
                builder.setTitle(R.string.leave_the_conference).setNegativeButton(context.getString(R.string.common_btn_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).setPositiveButton(context.getString(R.string.common_btn_ok), new DialogInterface.OnClickListener() {
                    // OK dismisses the dialog first, then asks the host to hang up. Cancel only
                    // dismisses.
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        if(onFunctionClickListener != null) {
                            onFunctionClickListener.onHangUp();
                        }
                    }
                });
                builder.create().show();
                break;
            case STATUS_SHARE_CREATE:
                FunctionDialog exitShareDialog = new FunctionDialog(getContext());
                exitShareDialog.setType(3);
                exitShareDialog.setTitle(String.format(getContext().getResources().getString(R.string.exit_title), ""));
                exitShareDialog.setOnFunctionClick(new FunctionDialog.onFunctionClick() {
                    @Override
                    public void onFunction1Click() {
                        if(onFunctionClickListener != null) {
                            onFunctionClickListener.onBack();
                        }
                    }

                    @Override
                    public void onFunction2Click() {
                        if(onFunctionClickListener != null) {
                            onFunctionClickListener.onExitShare();
                        }
                        ShareInfo shareInfo = new ShareInfo();
                        shareInfo.setLicense(RKMeetingHelper.getInstance().getSelf().getLicense());
                        shareInfo.setShareType(0);
                        shareInfo.setSponsorLicense(RKMeetingHelper.getInstance().getSelf().getLicense());
                        // postValue delivers on the main thread later, so a getValue call made
                        // right after can still return the previous ShareInfo.
                        meetingLifeVM.getShareDevice().postValue(shareInfo);
                        meetingLifeVM.getShareAction().postValue(shareInfo);
                    }
                });
                exitShareDialog.show();
                break;
            case STATUS_SHARE_JOIN:
                // A joined share needs no confirmation; the host is told to go back at once.
                if(onFunctionClickListener != null) {
                    onFunctionClickListener.onBack();
                }
                break;
            case STATUS_SHARE_SLAM:
                MessageDialog.Builder builder1 = new MessageDialog.Builder(context);
                builder1.setTitle(R.string.confirm_exit_slam).setNegativeButton(context.getString(R.string.common_btn_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).setPositiveButton(context.getString(R.string.common_btn_ok), new DialogInterface.OnClickListener() {
                    // Confirming here only reports onExitShare. Unlike the created-share exit, it
                    // posts no ShareInfo.
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        if(onFunctionClickListener != null) {
                            onFunctionClickListener.onExitShare();
                        }
                    }
                });
                builder1.create().show();
                break;
        }
    }

    protected void microphoneClick(){
        // The toast is chosen from the state before the flip. A currently enabled mic shows the
        // mic_off text and is then set to false.
        ToastUtil.INSTANCE.showToast(context.getString(meetingDeviceVM.isMicEnable().get() ?  R.string.mic_off: R.string.mic_on));
        meetingDeviceVM.isMicEnable().set(!meetingDeviceVM.isMicEnable().get());
    }

    protected void audioSourceClick(){
        // Toggles the stored mode. 2 becomes 1, and any other value, including 0, becomes 2.
        int newAudioMode = meetingDeviceVM.getAudioMode().get() == 2 ? 1 : 2;
        meetingDeviceVM.getAudioMode().set(newAudioMode);
        // Mode 2 means speaker. For any other mode the route falls through headset, then
        // Bluetooth, then receiver. This order puts the headset ahead of Bluetooth, unlike
        // getDefaultAudio.
        if (meetingDeviceVM.getAudioMode().get() == AUDIO_SPEAKER) {
            setAudio(AUDIO_SPEAKER);
        } else if (mHeadsetPlugReceiver.mPlugged) {
            setAudio(AUDIO_HEADSET);
        } else if (mBluetoothHelper.getCount() > 0){
            setAudio(AUDIO_BLUETOOTH);
        } else {
            setAudio(AUDIO_RECEIVER);
        }
    }

    /**
     * Updates the audio button icon, shows a toast for receiver, headset and speaker, and tells
     * the Bluetooth helper to link or unlink. mAudio is recorded for every value, including ones
     * that match no case.
     */
    private void setAudio(int audio) {
        Log.i(TAG, "setAudio audio = " + audio);
        switch (audio) {
            // Receiver and headset share one branch, so both show the headset icon and the
            // speaker_off toast.
            case AUDIO_RECEIVER:
                // fall-through
            case AUDIO_HEADSET:
                ToastUtil.INSTANCE.showToast(context.getString(R.string.speaker_off));
                binding.btnAudioSource.setBackgroundResource(R.drawable.audio_headset_menu);

                mBluetoothHelper.unlink(getContext(), false);
                break;

            case AUDIO_SPEAKER:
                ToastUtil.INSTANCE.showToast(context.getString(R.string.speaker_on));
                binding.btnAudioSource.setBackgroundResource(R.drawable.speaker_menu);

                mBluetoothHelper.unlink(getContext(), true);
                break;

            // Bluetooth gets the headset icon and shows no toast.
            case AUDIO_BLUETOOTH:
                binding.btnAudioSource.setBackgroundResource(R.drawable.audio_headset_menu);

                // Links the first entry of mAddressList. get(0) throws IndexOutOfBoundsException
                // if that list is empty. Callers only pick this route after getCount() reports a
                // device.
                mBluetoothHelper.link(mBluetoothHelper.mAddressList.get(0));
                break;
        }

        mAudio = audio;
    }

    /**
     * The order is Bluetooth, then wired headset, then speaker; this method never returns
     * AUDIO_RECEIVER. For example, with no Bluetooth devices and no headset it returns
     * AUDIO_SPEAKER.
     */
    private int getDefaultAudio() {
        if (mBluetoothHelper.getCount() > 0) {
            return AUDIO_BLUETOOTH;
        }
        if (mHeadsetPlugReceiver.mPlugged) {
            return AUDIO_HEADSET;
        }
        return AUDIO_SPEAKER;
    }

    public void setCamerEnable(boolean enable) {
    }

    /**
     * Opens a dialog whose first option flips front/back camera and whose second turns the camera
     * on or off. The dialog is seeded with the current camera state.
     */
    protected void cameraManagerClick(){
        FunctionDialog functionDialog = new FunctionDialog(getContext());
        functionDialog.setCameraStatus(meetingDeviceVM.isCameraEnable().get());
        functionDialog.setType(2);
        functionDialog.setOnFunctionClick(new FunctionDialog.onFunctionClick() {
            @Override
            public void onFunction1Click() {
                meetingDeviceVM.isFrontCamera().set(!meetingDeviceVM.isFrontCamera().get());
                ToastUtil.INSTANCE.showToast(context.getString(R.string.camera_switch));
            }

            @Override
            public void onFunction2Click() {
                // The toast reflects the state before the flip: an enabled camera shows
                // camera_off, then gets disabled.
                if (meetingDeviceVM.isCameraEnable().get()) {
                    ToastUtil.INSTANCE.showToast(context.getString(R.string.camera_off));
                } else {
                    ToastUtil.INSTANCE.showToast(context.getString(R.string.camera_on));
                }
                meetingDeviceVM.isCameraEnable().set(!meetingDeviceVM.isCameraEnable().get());
                // Pushes the new state back into the still-open dialog and reapplies its type so
                // it redraws with the updated camera status.
                functionDialog.setCameraStatus(meetingDeviceVM.isCameraEnable().get());
                functionDialog.setType(2);
            }
        });
        functionDialog.show();
    }

    /**
     * The first option asks the host to invite. The second sends KeepSilence and only logs the
     * result, leaving muteAll unchanged.
     */
    protected void memberManagerClick(){
        FunctionDialog functionDialog = new FunctionDialog(getContext());
        functionDialog.setType(0);
        functionDialog.setOnFunctionClick(new FunctionDialog.onFunctionClick() {
            @Override
            public void onFunction1Click() {
                if(onFunctionClickListener != null) {
                    onFunctionClickListener.onInvite();
                }
            }

            @Override
            public void onFunction2Click() {
                BaseMsg msg = new BaseMsg().setMsgType("KeepSilence").setTimestamp(System.currentTimeMillis())
                        .setFromLicense(RKMeetingHelper.getInstance().getSelf().getLicense());
                RKMeetingChannelManager.getInstance().sendMeetingMessage(msg, new MsgCallback<BaseMsg>() {
                    @Override
                    public void onSuccess(BaseMsg data) {
                        RKLogger.info("send keep silence msg success");
                    }

                    @Override
                    public void onFailed(int code, String msg) {
                        RKLogger.info("send keep silence msg failed " + code + msg);
                    }
                });
            }
        });
        functionDialog.show();
    }

    /**
     * The first option leads to the screen-share confirmation and the second to the doodle-share
     * confirmation. Each checks first for a running share.
     */
    protected void toolBoxClick(){
        FunctionDialog functionDialog = new FunctionDialog(getContext());
        functionDialog.setType(1);
        functionDialog.setOnFunctionClick(new FunctionDialog.onFunctionClick() {
            @Override
            public void onFunction1Click() {
                showScreenShareDialog();
            }

            @Override
            public void onFunction2Click() {
                showDoodleShareDialog();
            }
        });
        functionDialog.show();
    }

    private void showMutedDialog() {
        MuteDialog muteDialog = new MuteDialog(getContext());
        muteDialog.show();
    }

    /**
     * Refuses to open while any share of non-zero type is active and shows which one instead. A
     * null ShareInfo counts as no share.
     */
    private void showDoodleShareDialog() {
        ShareInfo currentShareInfo = meetingLifeVM.getShareDevice().getValue();
        if (currentShareInfo != null && currentShareInfo.getShareType() != 0) {
            sharingToast(currentShareInfo);
            return;
        }
        ConfirmFunctionDialogBuilder shareDialog = new ConfirmFunctionDialogBuilder(getContext());
        Dialog dialog = shareDialog.createScreenShareDialog(context.getString(R.string.start_doodle));
        shareDialog.setOnSelectedListener(new ConfirmFunctionDialogBuilder.OnSelectedListener() {
            @Override
            public void onConfirmClick() {
                // Checked again on confirm, because another share may have been posted while the
                // dialog was open.
                ShareInfo currentShareInfo = meetingLifeVM.getShareDevice().getValue();
                if (currentShareInfo != null && currentShareInfo.getShareType() != 0) {
                    sharingToast(currentShareInfo);
                    return;
                }
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.setLicense(RKMeetingHelper.getInstance().getSelf().getLicense());
                // Share type 2 marks a board share. sharingToast later tells a screenshot board
                // from a whiteboard by whether an image URL is set.
                shareInfo.setShareType(2);
                shareInfo.setSponsorLicense(RKMeetingHelper.getInstance().getSelf().getLicense());
                meetingLifeVM.getShareDevice().postValue(shareInfo);
                meetingLifeVM.getShareAction().postValue(shareInfo);
                // Clears the IShare service's doodle list when the new board share is posted.
                RKServiceManager.getService(IShare.class).cleanDoodleList();
            }

            @Override
            public void onCancelClick() {

            }
        });
        dialog.show();
    }

    /**
     * Maps the running share type to a message: 1 is screen sharing, 2 is a board, 3 is slam.
     * Other types show nothing. For example, type 2 with an empty or null image URL shows the
     * whiteboard text, while a non-empty URL shows the screenshot-board text.
     */
    private void sharingToast(ShareInfo currentShareInfo) {
        int currentShareType = currentShareInfo.getShareType();
        switch (currentShareType) {
            case 1:
                ToastUtil.INSTANCE.showToast(getContext().getString(R.string.sharing));
                break;
            case 2:
                boolean isScreenshotBoard = !TextUtils.isEmpty(currentShareInfo.getShareImageUrl());
                ToastUtil.INSTANCE.showToast(isScreenshotBoard ? getContext().getString(R.string.meeting_sharingtoast_shortboard) : getContext().getString(R.string.meeting_sharingtoast_whiteboard));
                break;
            case 3:
                ToastUtil.INSTANCE.showToast(getContext().getString(R.string.meeting_sharingtoast_slam));
                break;
        }
    }

    /**
     * Follows the same guard, confirm and re-check steps as showDoodleShareDialog. It posts share
     * type 1, sets the positive button colour and does not clear doodles.
     */
    private void showScreenShareDialog() {
        ShareInfo currentShareInfo= meetingLifeVM.getShareDevice().getValue();
        if (currentShareInfo != null && currentShareInfo.getShareType() != 0) {
            sharingToast(currentShareInfo);
            return;
        }
        ConfirmFunctionDialogBuilder shareDialog = new ConfirmFunctionDialogBuilder(getContext());
        shareDialog.setPositiveButtonColor(context.getResources().getColor(R.color.dialog_ok_color));
        Dialog dialog = shareDialog.createScreenShareDialog(context.getString(R.string.start_screenshare));
        shareDialog.setOnSelectedListener(new ConfirmFunctionDialogBuilder.OnSelectedListener() {
            @Override
            public void onConfirmClick() {
                // The re-check covers a share started by someone else while the confirmation
                // dialog was showing.
                ShareInfo currentShareInfo = meetingLifeVM.getShareDevice().getValue();
                if (currentShareInfo != null && currentShareInfo.getShareType() != 0) {
                    sharingToast(currentShareInfo);
                    return;
                }
                ShareInfo shareInfo = new ShareInfo();
                shareInfo.setLicense(RKMeetingHelper.getInstance().getSelf().getLicense());
                shareInfo.setShareType(1);
                shareInfo.setSponsorLicense(RKMeetingHelper.getInstance().getSelf().getLicense());
                meetingLifeVM.getShareDevice().postValue(shareInfo);
                meetingLifeVM.getShareAction().postValue(shareInfo);
            }

            @Override
            public void onCancelClick() {

            }
        });
        dialog.show();
    }

    public void setOnFunctionClickListener(OnFunctionClickListener onFunctionClickListener) {
        this.onFunctionClickListener = onFunctionClickListener;
    }

    /**
     * The constructor sets meetingDeviceVM, so the first attach skips this block because the
     * watchers are already running. After a detach nulled it, the block fetches the view model
     * again, rebinds it, and restores the saved callbacks before restarting each watcher.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (meetingDeviceVM == null) {
            meetingDeviceVM = GlobalViewModelProvider.getSharedModel(SharedDeviceConfigVM.class);
            binding.setViewModel(meetingDeviceVM);
            mHeadsetPlugReceiver.setCallback(mHeadsetCallback);
            mHeadsetPlugReceiver.start(getContext());
            mBluetoothHelper.setCallback(mBluetoothCallback);
            mBluetoothHelper.start();
        }
    }

    /**
     * Stops both audio watchers. The headset callback is cleared before stop and the Bluetooth one
     * after. meetingDeviceVM is dropped, so click handlers that read it must not run while
     * detached; onAttachedToWindow() restores them.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mHeadsetPlugReceiver != null) {
            mHeadsetPlugReceiver.setCallback(null);
            mHeadsetPlugReceiver.stop(getContext());
        }
        if (mBluetoothHelper != null) {
            mBluetoothHelper.stop();
            mBluetoothHelper.setCallback(null);
        }
        // Nulling the view model is what makes the next onAttachedToWindow restart the watchers.
        // Without it, a re-attached view would keep both watchers stopped.
        meetingDeviceVM = null;
    }
}
