/*
 * Runs the bottom menu bar of a meeting screen: binds its buttons to the shared device-config view
 * model and turns clicks into mic, audio-route, mute-all, leave and share actions. The leave
 * action depends on the status given to setStatus, which also swaps the leave button icon;
 * hang-up, invite, back and exit-share decisions go to the OnFunctionClickListener. A headset-plug
 * receiver and a Bluetooth helper report device changes, and both, like the audio button, go
 * through setAudio, which updates the icon, links or unlinks Bluetooth and records the route in
 * mAudio. Share starts are posted to the shared meeting-life view model only after checking that
 * no share is active. Detaching stops both listeners and drops the device view model; reattaching
 * restores them.
 */
package com.qualerix.android.meeting.slam;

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
import com.qualerix.android.meeting.inter.bean.ShareInfo;
import com.qualerix.android.meeting.inter.bean.UserDevice;
import com.qualerix.android.meeting.inter.channel.MsgCallback;
import com.qualerix.android.meeting.inter.message.BaseMsg;
import com.qualerix.android.meeting.inter.viewmodel.ShareMeetingLifeVM;
import com.qualerix.android.meeting.inter.viewmodel.SharedDeviceConfigVM;
import com.qualerix.android.meeting.slam.databinding.SlamMenuBarViewBinding;
import com.qualerix.android.metting.libbase.utils.MtcBluetoothHelper;
import com.qualerix.android.metting.libbase.utils.MtcHeadsetPlugReceiver;
import com.qualerix.android.mobile.meeting.dialog.MessageDialog;
import com.qualerix.common.mobile.GlobalViewModelProvider;
import com.qualerix.common.mobile.utils.ToastUtil;
import com.qualerix.logger.RKLogger;

public class SlamFunctionsView extends ConstraintLayout {

    private static final String TAG = "FunctionsView";
    public static final boolean RKONESTREAM = true;
    /**
     * Leave-button modes set through setStatus; leaveClick branches on them to choose between a
     * confirmation, a choice dialog or an immediate callback.
     */
    public static final int STATUS_MAIN = 100;
    public static final int STATUS_SHARE_CREATE = 101;
    public static final int STATUS_SHARE_JOIN = 102;
    public static final int STATUS_SHARE_SLAM = 103;

    /**
     * Audio route codes used only inside this view, passed to setAudio and kept in mAudio; they
     * differ from the view model's audio mode values 1 and 2.
     */
    private static final int AUDIO_RECEIVER = 0;
    private static final int AUDIO_HEADSET = 1;
    private static final int AUDIO_SPEAKER = 2;
    private static final int AUDIO_BLUETOOTH = 3;

    /**
     * Until setStatus is called, leaveClick treats the bar as being in the main meeting and asks
     * to confirm a hang-up.
     */
    private int status = STATUS_MAIN;
    protected Context context;
    protected OnFunctionClickListener onFunctionClickListener;

    private SharedDeviceConfigVM meetingDeviceVM;
    private ShareMeetingLifeVM meetingLifeVM;
    private UserDevice userDevice;
    private SlamMenuBarViewBinding binding;
    private MtcHeadsetPlugReceiver mHeadsetPlugReceiver;
    private MtcBluetoothHelper mBluetoothHelper;
    /**
     * Last route applied by setAudio, which is 0 (AUDIO_RECEIVER) before the first call; the
     * headset callback reads it to decide whether an unplug needs a route change.
     */
    private int mAudio;
    /**
     * Both callbacks are kept in fields so onAttachedToWindow can install them again after
     * onDetachedFromWindow has cleared them.
     */
    private MtcHeadsetPlugReceiver.Callback mHeadsetCallback;
    private MtcBluetoothHelper.Callback mBluetoothCallback;

    public UserDevice getUserDevice() {
        return userDevice;
    }

    public void setUserDevice(UserDevice userDevice) {
        this.userDevice = userDevice;
    }

    public SlamFunctionsView(Context context) {
        this(context, null);
    }

    public SlamFunctionsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlamFunctionsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // The view models are fetched before init because init binds meetingDeviceVM to the
        // layout; setListener runs after init because it needs the inflated binding.
        meetingDeviceVM = GlobalViewModelProvider.getSharedModel(SharedDeviceConfigVM.class);
        meetingLifeVM = GlobalViewModelProvider.getSharedModel(ShareMeetingLifeVM.class);
        init();
        setListener();
    }

    private void init() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with this ConstraintLayout as parent and attached, so the menu bar layout
        // becomes this view's child.
        binding = DataBindingUtil.inflate(inflater, R.layout.slam_menu_bar_view, this, true);
        binding.setViewModel(meetingDeviceVM);

        mHeadsetPlugReceiver = new MtcHeadsetPlugReceiver();
        mHeadsetPlugReceiver.start(getContext());
        mHeadsetPlugReceiver.setCallback(mHeadsetCallback = new MtcHeadsetPlugReceiver.Callback() {
            @Override
            public void mtcHeadsetStateChanged(boolean plugged) {
                // Plugging in always selects the headset. Unplugging only matters when the headset
                // was the active route; getDefaultAudio then picks Bluetooth if a device is
                // counted, else headset if the receiver still reports plugged, else speaker.
                int audio;
                if (plugged) {
                    audio = AUDIO_HEADSET;
                } else if (mAudio != AUDIO_HEADSET) {
                    return;
                } else {
                    audio = getDefaultAudio();
                }
                RKLogger.d("BT-Audio: mtcHeadsetStateChanged audio=" + audio);
                setAudio(audio);
            }
        });
        mBluetoothHelper = new MtcBluetoothHelper(getContext());
        mBluetoothHelper.setCallback(mBluetoothCallback = new MtcBluetoothHelper.Callback() {
            @Override
            public void mtcBluetoothChanged() {
                // Runs on every Bluetooth change and replaces whatever route was active, including
                // a speaker route chosen with the audio button. One or more counted devices select
                // Bluetooth; at zero the choice falls back to getDefaultAudio.
                final int audio = (mBluetoothHelper.getCount() == 0) ? getDefaultAudio() : AUDIO_BLUETOOTH;
                RKLogger.d("BT-Audio: mtcBluetoothChanged audio=" + audio);
                setAudio(audio);
            }
        });
        mBluetoothHelper.start();
    }

    /**
     * Stores the mode for leaveClick and swaps the leave icon; share-create and share-slam use the
     * same icon. An unknown value is still stored, but the icon stays as it was and leaveClick
     * then does nothing.
     */
    public void setStatus(int status) {
        this.status = status;
        switch (status) {
            case STATUS_MAIN:
                binding.btnLeave.setBackgroundResource(R.drawable.hang_up_menu);
                break;
            case STATUS_SHARE_CREATE:
            case STATUS_SHARE_SLAM:
                binding.btnLeave.setBackgroundResource(R.drawable.dalretix_share_off_menu);
                break;
            case STATUS_SHARE_JOIN:
                binding.btnLeave.setBackgroundResource(R.drawable.dalretix_back_share_menu);
                break;
        }
    }


    private void setListener() {
        //退出（挂断）会议
        binding.btnLeave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                leaveClick();
            }
        });

        //静音/解触静音
        binding.btnMicrophone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                microphoneClick();
            }
        });
        //声音输出来源
        binding.btnAudioSource.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                audioSourceClick();
            }
        });

        // This button sends the mute-all message directly instead of opening the member-manager
        // dialog that memberManagerClick builds.
        binding.btnMemberManager.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 全体禁言
                BaseMsg msg = new BaseMsg().setMsgType("KeepSilence").setTimestamp(System.currentTimeMillis())
                        .setFromLicense(RKMeetingHelper.getInstance().getSelf().getLicense());
                // The message carries the current time and this user's license as its sender.
                RKMeetingChannelManager.getInstance().sendMeetingMessage(msg, new MsgCallback<BaseMsg>() {
                    @Override
                    public void onSuccess(BaseMsg msg) {
                        RKLogger.info("send keep silence msg success");
                        // The view model is read into a local when the reply arrives, because a
                        // detach in the meantime sets meetingDeviceVM to null; in that case the
                        // toggle is skipped.
                        SharedDeviceConfigVM vm = meetingDeviceVM;
                        if (vm != null) {
                            // Each successful send flips the shared mute-all flag: false becomes
                            // true after the first success and false again after the next.
                            vm.getMuteAll().set(!vm.getMuteAll().get());
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        RKLogger.info("send keep silence msg failed " + errorCode + errorMsg);
                    }
                });
            }
        });
    }


    /**
     * Maps the current status to a leave action: main asks to confirm a hang-up, share-create
     * offers back or exit-share, share-slam asks to confirm exit-share, and share-join calls
     * onBack at once without any dialog.
     */
    public void leaveClick() {
        switch (status) {
            case STATUS_MAIN:
                //弹出挂断提示或者主动退出会议
                MessageDialog.Builder dialog = new MessageDialog.Builder(context);
                dialog.setTitle(R.string.leave_the_conference)
                        .setNegativeButton(context.getString(R.string.common_btn_cancel),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                        .setPositiveButton(context.getString(R.string.common_btn_ok),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Cancel only closes the dialog; OK closes it and then
                                        // reports onHangUp if a listener is set.
                                        dialog.dismiss();
                                        if (onFunctionClickListener != null) {
                                            onFunctionClickListener.onHangUp();
                                        }
                                    }
                                });
                dialog.create().show();
                break;
            case STATUS_SHARE_CREATE:
                //显示悬浮框，包括退出屏幕共享、退出会议
                SlamFunctionDialog shareDialog = new SlamFunctionDialog(getContext());
                shareDialog.setType(SlamFunctionDialog.TYPE_EXIT);
                // setTitle has to follow setType, which already wrote exit_title as the title;
                // here the same string is formatted with an empty argument, which fills a %s
                // placeholder, if the string has one, with nothing.
                shareDialog.setTitle(String.format(getContext().getResources().getString(R.string.exit_title), ""));
                // The dialog dismisses itself after either callback, so these handlers only
                // forward: the first icon to onBack and the second to onExitShare.
                shareDialog.setOnFunctionClick(new SlamFunctionDialog.onFunctionClick() {
                    @Override
                    public void onFunction1Click() {
                        if (onFunctionClickListener != null) {
                            onFunctionClickListener.onBack();
                        }
                    }

                    @Override
                    public void onFunction2Click() {
                        if (onFunctionClickListener != null) {
                            onFunctionClickListener.onExitShare();
                        }
                    }
                });
                shareDialog.show();
                break;
            case STATUS_SHARE_SLAM:
                MessageDialog.Builder dialog2 = new MessageDialog.Builder(context);
                dialog2.setTitle(R.string.confirm_exit_slam)
                        .setNegativeButton(context.getString(R.string.common_btn_cancel),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                        .setPositiveButton(context.getString(R.string.common_btn_ok),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        if (onFunctionClickListener != null) {
                                            onFunctionClickListener.onExitShare();
                                        }
                                    }
                                });
                dialog2.create().show();
                break;
            case STATUS_SHARE_JOIN:
                //撤回屏幕共享
                if (onFunctionClickListener != null) {
                    onFunctionClickListener.onBack();
                }
                break;
        }
    }

    protected void microphoneClick() {
        meetingDeviceVM.isMicEnable().set(!meetingDeviceVM.isMicEnable().get());
    }

    /**
     * Toggles the view model's audio mode between 2 and 1, so any value other than 2 becomes 2,
     * then picks a route. Mode 2 means speaker; otherwise the order is headset if plugged, then
     * Bluetooth if any device is counted, then receiver. This puts the headset ahead of Bluetooth,
     * the reverse of getDefaultAudio. Example: mode 2 with a headset plugged becomes 1 and routes
     * to the headset.
     */
    protected void audioSourceClick() {
        meetingDeviceVM.getAudioMode().set(meetingDeviceVM.getAudioMode().get() == 2 ? 1 : 2);
        if (meetingDeviceVM.getAudioMode().get() == 2) {
            setAudio(AUDIO_SPEAKER);
        } else if (mHeadsetPlugReceiver.mPlugged) {
            setAudio(AUDIO_HEADSET);
        } else if (mBluetoothHelper.getCount() > 0) {
            setAudio(AUDIO_BLUETOOTH);
        } else {
            setAudio(AUDIO_RECEIVER);
        }
    }

    /**
     * Only the speaker route has its own icon; the other three share the headset icon. The
     * Bluetooth helper is unlinked for receiver, headset and speaker, with true passed only for
     * speaker. An unknown code changes nothing here but is still stored in mAudio.
     */
    private void setAudio(int audio) {
        Log.i(TAG, "setAudio audio = " + audio);
        switch (audio) {
            case AUDIO_RECEIVER:
                binding.btnAudioSource.setBackgroundResource(R.drawable.audio_headset_menu);
                mBluetoothHelper.unlink(getContext(), false);
                break;
            case AUDIO_HEADSET:
                binding.btnAudioSource.setBackgroundResource(R.drawable.audio_headset_menu);
                mBluetoothHelper.unlink(getContext(), false);
                break;
            case AUDIO_SPEAKER:
                binding.btnAudioSource.setBackgroundResource(R.drawable.speaker_menu);
                mBluetoothHelper.unlink(getContext(), true);
                break;
            case AUDIO_BLUETOOTH:
                binding.btnAudioSource.setBackgroundResource(R.drawable.audio_headset_menu);
                // Links the first entry of mAddressList, so that list must be non-empty or get(0)
                // throws; every caller chooses AUDIO_BLUETOOTH only after getCount() reports at
                // least one device.
                mBluetoothHelper.link(mBluetoothHelper.mAddressList.get(0));
                break;
        }
        mAudio = audio;
    }

    /**
     * Falls back in the order Bluetooth, then wired headset, then speaker, and never returns
     * AUDIO_RECEIVER; with no Bluetooth device and no headset the result is speaker.
     */
    private int getDefaultAudio() {
        return mBluetoothHelper.getCount() > 0 ? AUDIO_BLUETOOTH :
                mHeadsetPlugReceiver.mPlugged ? AUDIO_HEADSET :
                        AUDIO_SPEAKER;
    }

    protected void cameraManagerClick() {
        SlamFunctionDialog cameraDialog = new SlamFunctionDialog(getContext());
        // setCameraStatus must come before setType, because setType reads the stored flag to
        // choose the opened or closed label.
        cameraDialog.setCameraStatus(meetingDeviceVM.isCameraEnable().get());
        cameraDialog.setType(SlamFunctionDialog.TYPE_CAMERA_MANAGER);
        cameraDialog.setOnFunctionClick(new SlamFunctionDialog.onFunctionClick() {
            @Override
            public void onFunction1Click() {
            }

            @Override
            public void onFunction2Click() {
            }
        });
        cameraDialog.show();
    }

    /**
     * Invite goes to onInvite. Mute-all sends the same KeepSilence message as the member-manager
     * button but only logs the result and leaves the mute-all flag alone.
     */
    protected void memberManagerClick() {
        SlamFunctionDialog managerDialog = new SlamFunctionDialog(getContext());
        managerDialog.setType(SlamFunctionDialog.TYPE_MEMBER_MANAGER);
        managerDialog.setOnFunctionClick(new SlamFunctionDialog.onFunctionClick() {
            @Override
            public void onFunction1Click() {
                if (onFunctionClickListener != null) {
                    onFunctionClickListener.onInvite();
                }
            }

            @Override
            public void onFunction2Click() {
                // 全体禁言
                BaseMsg msg = new BaseMsg().setMsgType("KeepSilence").setTimestamp(System.currentTimeMillis())
                        .setFromLicense(RKMeetingHelper.getInstance().getSelf().getLicense());
                RKMeetingChannelManager.getInstance().sendMeetingMessage(msg, new MsgCallback<BaseMsg>() {
                    @Override
                    public void onSuccess(BaseMsg msg) {
                        RKLogger.info("send keep silence msg success");
                    }

                    @Override
                    public void onFailed(int errorCode, String errorMsg) {
                        RKLogger.info("send keep silence msg failed " + errorCode + errorMsg);
                    }
                });
            }
        });
        managerDialog.show();
    }

    /**
     * Tool box dialog: the first icon leads to the screen-share confirmation and the second to the
     * doodle confirmation.
     */
    protected void toolBoxClick() {
        SlamFunctionDialog screenShareDialog = new SlamFunctionDialog(getContext());
        screenShareDialog.setType(SlamFunctionDialog.TYPE_TOOL_BOX);
        screenShareDialog.setOnFunctionClick(new SlamFunctionDialog.onFunctionClick() {
            @Override
            public void onFunction1Click() {
                showScreenShareDialog();
            }

            @Override
            public void onFunction2Click() {
                showDoodleShareDialog();
            }
        });
        screenShareDialog.show();
    }


    private void showMutedDialog() {
        final SlamMuteDialog mutedDialog = new SlamMuteDialog(getContext());
        mutedDialog.show();
    }


    private void showShareRequestOffDialog(String message) {
    }


    /**
     * Refuses to open while a share is active, meaning any non-zero share type, and shows a toast
     * naming the current share instead. The check runs again on confirm, because another share can
     * start while the dialog is open.
     */
    private void showDoodleShareDialog() {
        ShareInfo shareInfo = meetingLifeVM.getShareDevice().getValue();
        if (shareInfo != null && shareInfo.getShareType() != 0) {
            sharingToast(shareInfo);
            return;
        }
        ConfirmSlamFunctionDialogBuilder dialog = new ConfirmSlamFunctionDialogBuilder(getContext());
        Dialog slamFunctionDialog = dialog.createScreenShareDialog();

        dialog.setOnSelectedListener(new ConfirmSlamFunctionDialogBuilder.OnSelectedListener() {
            @Override
            public void onConfirmClick() {
                ShareInfo shareInfo = meetingLifeVM.getShareDevice().getValue();
                if (shareInfo != null && shareInfo.getShareType() != 0) {
                    sharingToast(shareInfo);
                    return;
                }
                ShareInfo info = new ShareInfo();
                info.setLicense(RKMeetingHelper.getInstance().getSelf().getLicense());
                // Type 2 is the kind sharingToast reports as a whiteboard share when no image URL
                // is set. This path, unlike screen share, switches the status to
                // STATUS_SHARE_CREATE before posting, so the leave button offers exit-share.
                info.setShareType(2);
                setStatus(STATUS_SHARE_CREATE);
                // The same ShareInfo instance is posted both as the current share device and as
                // the share action.
                meetingLifeVM.getShareDevice().postValue(info);
                meetingLifeVM.getShareAction().postValue(info);
            }

            @Override
            public void onCancelClick() {
            }
        });
        slamFunctionDialog.show();
    }

    /**
     * Follows the same check, confirm and re-check flow as showDoodleShareDialog, but posts share
     * type 1 and leaves the status unchanged.
     */
    private void showScreenShareDialog() {
        ShareInfo shareInfo = meetingLifeVM.getShareDevice().getValue();
        if (shareInfo != null && shareInfo.getShareType() != 0) {
            sharingToast(shareInfo);
            return;
        }

        ConfirmSlamFunctionDialogBuilder dialog = new ConfirmSlamFunctionDialogBuilder(getContext());
        Dialog slamFunctionDialog = dialog.createScreenShareDialog();

        dialog.setOnSelectedListener(new ConfirmSlamFunctionDialogBuilder.OnSelectedListener() {
            @Override
            public void onConfirmClick() {
                ShareInfo shareInfo = meetingLifeVM.getShareDevice().getValue();
                if (shareInfo != null && shareInfo.getShareType() != 0) {
                    sharingToast(shareInfo);
                    return;
                }
                ShareInfo info = new ShareInfo();
                info.setLicense(RKMeetingHelper.getInstance().getSelf().getLicense());
                info.setShareType(1);
                meetingLifeVM.getShareDevice().postValue(info);
                meetingLifeVM.getShareAction().postValue(info);
            }

            @Override
            public void onCancelClick() {
            }
        });
        slamFunctionDialog.show();
    }

    public void setOnFunctionClickListener(OnFunctionClickListener onFunctionClickListener) {
        this.onFunctionClickListener = onFunctionClickListener;
    }

    public void setMicEnable(boolean micEnable) {

    }

    public interface OnFunctionClickListener {

        void onHangUp(); //退出会议

        void onInvite(); //邀请

        void onBack(); //撤销投屏

        void onExitShare(); //退出屏幕共享

    }

    /**
     * Restores state only after a detach, which is detected by meetingDeviceVM being null; on the
     * first attach after construction init has already started both listeners, so nothing runs
     * here.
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
     * Clears the callbacks and stops both listeners so no audio events reach a detached view.
     * meetingDeviceVM is dropped, so the click handlers and audio callbacks that use it must not
     * run while detached; onAttachedToWindow() restores them.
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
        meetingDeviceVM = null;
    }

    /**
     * Chooses the toast from the active share type: 1 shows the sharing message; 2 shows the
     * whiteboard message, or the shortboard message when an image URL is present; 3 shows the slam
     * message. Any other type shows nothing.
     */
    private void sharingToast(ShareInfo shareDevice) {
        switch (shareDevice.getShareType()) {
            case 1:
                ToastUtil.INSTANCE.showToast(getContext().getString(R.string.sharing));
                break;
            case 2:
                if (TextUtils.isEmpty(shareDevice.getShareImageUrl())) {
                    ToastUtil.INSTANCE.showToast(getContext().getString(R.string.meeting_sharingtoast_whiteboard));
                } else {
                    ToastUtil.INSTANCE.showToast(getContext().getString(R.string.meeting_sharingtoast_shortboard));
                }
                break;
            case 3:
                ToastUtil.INSTANCE.showToast(getContext().getString(R.string.meeting_sharingtoast_slam));
        }
    }
}
