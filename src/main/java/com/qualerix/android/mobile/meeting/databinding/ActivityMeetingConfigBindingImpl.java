/*
 * Implements the meeting-config binding by turning the view model's camera, mic and audio-mode
 * observables and the isCalling flag into icons, status texts and panel visibility. A setter call
 * or an observable change sets a bit in mDirtyFlags under the instance lock and requests a rebind.
 * executeBindings later copies and clears those bits, recomputes only the groups whose mask they
 * hit, and writes the results to the views. Observable slots 0 to 5 map one-to-one onto bits 0x1
 * to 0x20. Bit 0x40 marks a new view model and bit 0x80 means refresh everything, which is why
 * these two bits recur across the masks.
 */
package com.qualerix.android.mobile.meeting.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.qualerix.android.mobile.meeting.BR;
import com.qualerix.android.mobile.meeting.R;

/**
 * Fills the parent's view fields from a mapped array and implements its abstract setters with
 * dirty-bit tracking.
 */
public class ActivityMeetingConfigBindingImpl extends ActivityMeetingConfigBinding {

    /**
     * Passed to mapBindings as null, so no included layouts are resolved for this tree.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views that carry no binding expression to slots 10 to 22 of the bindings
        // array. Views with expressions take slots 0 to 9 and are located through their layout
        // tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.videoview_preview, 10);
        sViewsWithIds.put(R.id.meeting_name, 11);
        sViewsWithIds.put(R.id.tv_meeting_tips_detail, 12);
        sViewsWithIds.put(R.id.view_line, 13);
        sViewsWithIds.put(R.id.ll_resolution, 14);
        sViewsWithIds.put(R.id.button_360, 15);
        sViewsWithIds.put(R.id.button_720, 16);
        sViewsWithIds.put(R.id.button_1080, 17);
        sViewsWithIds.put(R.id.btn_join_conference, 18);
        sViewsWithIds.put(R.id.tv_meetingname_calling, 19);
        sViewsWithIds.put(R.id.cancel_button, 20);
        sViewsWithIds.put(R.id.imv_hang_up, 21);
        sViewsWithIds.put(R.id.iv_switch_camera, 22);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Container at slot 1 that shares ivBack's computed visibility, so both hide while isCalling
     * reads true.
     */
    @NonNull
    private final ConstraintLayout mboundView1;

    public ActivityMeetingConfigBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills a 23-slot array, one entry for each index 0 to 22,
        // before the private constructor casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private ActivityMeetingConfigBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 is the number of observable slots (ids 0 to 5) that onFieldChange dispatches on.
        // Array indexes follow the parent's parameter order, for example slot 18 for
        // btnJoinConference and slot 10 for videoviewPreview.
        super(bindingComponent, root, 6
            , (android.widget.Button) bindings[18]
            , (com.google.android.material.textview.MaterialTextView) bindings[17]
            , (com.google.android.material.textview.MaterialTextView) bindings[15]
            , (com.google.android.material.textview.MaterialTextView) bindings[16]
            , (android.widget.TextView) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (android.widget.ImageView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[22]
            , (android.widget.LinearLayout) bindings[14]
            , (com.google.android.material.textview.MaterialTextView) bindings[11]
            , (com.google.android.material.textview.MaterialTextView) bindings[12]
            , (com.google.android.material.textview.MaterialTextView) bindings[19]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[7]
            , (com.qualerix.android.meeting.inter.view.RKVideoView) bindings[10]
            , (android.view.View) bindings[13]
            );
        // Clears the layout tags that were used to find the expression-bound views, now that those
        // views are held in fields.
        this.conferenceCalling.setTag(null);
        this.ivBack.setTag(null);
        this.ivCameraPreConference.setTag(null);
        this.ivMicPreConference.setTag(null);
        this.ivSpeakerPreConference.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.tvStatusCamera.setTag(null);
        this.tvStatusMic.setTag(null);
        this.tvStatusSpeaker.setTag(null);
        // Links the root view back to this binding, so a later lookup or bind on the same view can
        // return it.
        setRootTag(root);
        // Schedules a first full pass, so every bound view gets a value even if no variable is
        // ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x80 appears in every mask in executeBindings, so this
                // single bit forces every group to recompute.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work whenever any bit is set, including the all-ones starting value of
        // mDirtyFlags before the constructor narrows it to 0x80.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches by BR id for callers that bind variables generically. An id this layout does
        // not use returns false, and a value of the wrong type fails at the cast with
        // ClassCastException.
        boolean variableSet = true;
        if (BR.isCalling == variableId) {
            setIsCalling((androidx.databinding.ObservableBoolean) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.qualerix.android.meeting.inter.viewmodel.SharedDeviceConfigVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsCalling(@Nullable androidx.databinding.ObservableBoolean IsCalling) {
        // Moves the slot-4 listener to the new flag, so its later set calls arrive through
        // onFieldChange; passing null leaves slot 4 with no observable.
        updateRegistration(4, IsCalling);
        this.mIsCalling = IsCalling;
        synchronized(this) {
            // Bit 0x10 reruns only the visibility group, whose mask is 0x90; no model-driven group
            // includes it.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.isCalling);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.qualerix.android.meeting.inter.viewmodel.SharedDeviceConfigVM ViewModel) {
        // The model object itself gets no listener. executeBindings registers the observables its
        // getters return, and those registrations carry later changes.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x40 is in the masks of all five model groups, so a new model re-reads camera, mic
            // and audio mode but leaves the isCalling group alone.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsCameraEnable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelAudioMode((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangeViewModelIsMicEnable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeViewModelIsCameraEnable1((androidx.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeIsCalling((androidx.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeViewModelIsMicEnable1((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        // A slot outside 0 to 5 needs no rebind.
        return false;
    }
    /**
     * Only a whole-object change (BR._all) sets the camera-icon bit 0x1. ObservableBoolean and
     * ObservableInt report their set calls that way, and any other field id is ignored.
     */
    private boolean onChangeViewModelIsCameraEnable(androidx.databinding.ObservableBoolean ViewModelIsCameraEnable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for slot 1: bit 0x2 refreshes both the speaker icon and the speaker text.
     */
    private boolean onChangeViewModelAudioMode(androidx.databinding.ObservableInt ViewModelAudioMode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsMicEnable(androidx.databinding.ObservableBoolean ViewModelIsMicEnable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for slot 3: bit 0x8 refreshes only the camera status text.
     */
    private boolean onChangeViewModelIsCameraEnable1(androidx.databinding.ObservableBoolean ViewModelIsCameraEnable1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for slot 4. It shares bit 0x10 with setIsCalling, because both mean the flag must
     * be read again.
     */
    private boolean onChangeIsCalling(androidx.databinding.ObservableBoolean IsCalling, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for slot 5: bit 0x20 refreshes only the mic status text.
     */
    private boolean onChangeViewModelIsMicEnable1(androidx.databinding.ObservableBoolean ViewModelIsMicEnable1, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change arriving while views are being
            // written sets fresh bits and is handled by the next pass rather than lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableInt viewModelAudioMode1 = null;
        // Each variable is read once into a local, so the whole pass works from one model and one
        // flag.
        androidx.databinding.ObservableBoolean isCalling = mIsCalling;
        androidx.databinding.ObservableBoolean viewModelIsMicEnable = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelAudioMode = false;
        java.lang.String tvStatusCameraAndroidStringClosedTvStatusCameraAndroidStringOpened = null;
        com.qualerix.android.meeting.inter.viewmodel.SharedDeviceConfigVM viewModel = mViewModel;
        android.graphics.drawable.Drawable ivCameraPreConferenceAndroidDrawableCameraOnMenuIvCameraPreConferenceAndroidDrawableCameraOffMenu = null;
        android.graphics.drawable.Drawable ivMicPreConferenceAndroidDrawableMicOnMenuIvMicPreConferenceAndroidDrawableMicOffMenu = null;
        int conferenceCallingAndroidVisibilityGoneConferenceCallingAndroidVisibilityVisible = 0;
        android.graphics.drawable.Drawable ivSpeakerPreConferenceAndroidDrawableSpeakerMenuIvSpeakerPreConferenceAndroidDrawableAudioHeadsetMenu = null;
        androidx.databinding.ObservableBoolean viewModelIsCameraEnable = null;
        int ivBackAndroidVisibilityGoneMboundView1AndroidVisibilityGone = 0;
        androidx.databinding.ObservableBoolean viewModelIsCameraEnable1 = null;
        java.lang.String tvStatusSpeakerAndroidStringSpeakerOffPreTvStatusSpeakerAndroidStringSpeakerOnPre = null;
        java.lang.String tvStatusMicAndroidStringClosedTvStatusMicAndroidStringOpened = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelAudioMode2 = 0;
        androidx.databinding.ObservableBoolean viewModelIsMicEnable2 = null;

        boolean isCallingGet = false;
        boolean viewModelIsCameraEnable1Get = false;
        boolean viewModelIsMicEnableGet = false;
        boolean viewModelIsCameraEnable3 = false;
        boolean viewModelIsMicEnable4 = false;
        // Runs for bit 0x10 or the full-refresh bit 0x80.
        if ((dirtyFlags & 0x90L) != 0) {

            // A null flag keeps isCallingGet false, which shows ivBack and the slot-1 container
            // and hides the calling panel.
            if (isCalling != null) {
                // read isCalling.get()
                isCallingGet = isCalling.get();
            }
            if ((dirtyFlags & 0x90L) != 0) {
                if (isCallingGet) {
                        dirtyFlags |= 0x20000L;
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x100000L;
                }
            }

            // read isCalling.get() ? View.GONE : View.VISIBLE
            ivBackAndroidVisibilityGoneMboundView1AndroidVisibilityGone = ((isCallingGet) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // read isCalling.get() ? View.VISIBLE : View.GONE
            conferenceCallingAndroidVisibilityGoneConferenceCallingAndroidVisibilityVisible = ((isCallingGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // 0xef is every bit except 0x10, so a change that only touches isCalling skips every model
        // read below.
        if ((dirtyFlags & 0xefL) != 0) {


            if ((dirtyFlags & 0xc1L) != 0) {

                    // With a null model the observable stays null, the get below is skipped and
                    // the boolean stays false, which selects camera_off_menu.
                    if (viewModel != null) {
                        // read viewModel.isCameraEnable()
                        viewModelIsCameraEnable1 = viewModel.isCameraEnable();
                    }
                    // Re-registering on each pass moves the slot-0 listener to whatever observable
                    // the model returns now; a null observable leaves slot 0 with no listener.
                    updateRegistration(0, viewModelIsCameraEnable1);


                    if (viewModelIsCameraEnable1 != null) {
                        // read viewModel.isCameraEnable().get()
                        viewModelIsCameraEnable1Get = viewModelIsCameraEnable1.get();
                    }
                if((dirtyFlags & 0xc1L) != 0) {
                    if(viewModelIsCameraEnable1Get) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                if (viewModelIsCameraEnable1Get) {
                    ivCameraPreConferenceAndroidDrawableCameraOnMenuIvCameraPreConferenceAndroidDrawableCameraOffMenu = androidx.appcompat.content.res.AppCompatResources.getDrawable(ivCameraPreConference.getContext(), R.drawable.camera_on_menu);
                } else {
                    ivCameraPreConferenceAndroidDrawableCameraOnMenuIvCameraPreConferenceAndroidDrawableCameraOffMenu = androidx.appcompat.content.res.AppCompatResources.getDrawable(ivCameraPreConference.getContext(), R.drawable.camera_off_menu);
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {

                    // Audio-mode group for slot 1. A null model or null observable leaves the
                    // unboxed value at 0.
                    if (viewModel != null) {
                        // read viewModel.getAudioMode()
                        viewModelAudioMode1 = viewModel.getAudioMode();
                    }
                    updateRegistration(1, viewModelAudioMode1);


                    if (viewModelAudioMode1 != null) {
                        // read viewModel.getAudioMode().get()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelAudioMode2 = viewModelAudioMode1.get();
                    }

                    // read ViewModel.audioMode == 2
                    androidxDatabindingViewDataBindingSafeUnboxViewModelAudioMode = ((androidxDatabindingViewDataBindingSafeUnboxViewModelAudioMode2) == (2));
                if((dirtyFlags & 0xc2L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelAudioMode) {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                            dirtyFlags |= 0x40000L;
                    }
                }


                // Only audio mode 2 selects speaker_menu together with speaker_on_pre. Any other
                // value, including the 0 used when there is no model, selects audio_headset_menu
                // with speaker_off_pre.
                if (androidxDatabindingViewDataBindingSafeUnboxViewModelAudioMode) {
                    ivSpeakerPreConferenceAndroidDrawableSpeakerMenuIvSpeakerPreConferenceAndroidDrawableAudioHeadsetMenu = androidx.appcompat.content.res.AppCompatResources.getDrawable(ivSpeakerPreConference.getContext(), R.drawable.speaker_menu);
                } else {
                    ivSpeakerPreConferenceAndroidDrawableSpeakerMenuIvSpeakerPreConferenceAndroidDrawableAudioHeadsetMenu = androidx.appcompat.content.res.AppCompatResources.getDrawable(ivSpeakerPreConference.getContext(), R.drawable.audio_headset_menu);
                }
                if (androidxDatabindingViewDataBindingSafeUnboxViewModelAudioMode) {
                    tvStatusSpeakerAndroidStringSpeakerOffPreTvStatusSpeakerAndroidStringSpeakerOnPre = tvStatusSpeaker.getResources().getString(R.string.speaker_on_pre);
                } else {
                    tvStatusSpeakerAndroidStringSpeakerOffPreTvStatusSpeakerAndroidStringSpeakerOnPre = tvStatusSpeaker.getResources().getString(R.string.speaker_off_pre);
                }
            }
            if ((dirtyFlags & 0xc4L) != 0) {

                    // Mic icon group for slot 2. A null model or null observable falls back to
                    // mic_off_menu.
                    if (viewModel != null) {
                        // read viewModel.isMicEnable()
                        viewModelIsMicEnable = viewModel.isMicEnable();
                    }
                    updateRegistration(2, viewModelIsMicEnable);


                    if (viewModelIsMicEnable != null) {
                        // read viewModel.isMicEnable().get()
                        viewModelIsMicEnableGet = viewModelIsMicEnable.get();
                    }
                if((dirtyFlags & 0xc4L) != 0) {
                    if(viewModelIsMicEnableGet) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }


                if (viewModelIsMicEnableGet) {
                    ivMicPreConferenceAndroidDrawableMicOnMenuIvMicPreConferenceAndroidDrawableMicOffMenu = androidx.appcompat.content.res.AppCompatResources.getDrawable(ivMicPreConference.getContext(), R.drawable.mic_on_menu);
                } else {
                    ivMicPreConferenceAndroidDrawableMicOnMenuIvMicPreConferenceAndroidDrawableMicOffMenu = androidx.appcompat.content.res.AppCompatResources.getDrawable(ivMicPreConference.getContext(), R.drawable.mic_off_menu);
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {

                    // Camera status-text group. It registers the same isCameraEnable() observable
                    // again under slot 3, so the text can refresh through bit 0x8 apart from the
                    // icon's bit 0x1.
                    if (viewModel != null) {
                        // read viewModel.isCameraEnable()
                        viewModelIsCameraEnable = viewModel.isCameraEnable();
                    }
                    updateRegistration(3, viewModelIsCameraEnable);


                    if (viewModelIsCameraEnable != null) {
                        // read viewModel.isCameraEnable().get()
                        viewModelIsCameraEnable3 = viewModelIsCameraEnable.get();
                    }
                if((dirtyFlags & 0xc8L) != 0) {
                    if(viewModelIsCameraEnable3) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                // Example: isCameraEnable().get() returning true sets tvStatusCamera to
                // R.string.opened; false or no model gives R.string.closed.
                if (viewModelIsCameraEnable3) {
                    tvStatusCameraAndroidStringClosedTvStatusCameraAndroidStringOpened = tvStatusCamera.getResources().getString(R.string.opened);
                } else {
                    tvStatusCameraAndroidStringClosedTvStatusCameraAndroidStringOpened = tvStatusCamera.getResources().getString(R.string.closed);
                }
            }
            if ((dirtyFlags & 0xe0L) != 0) {

                    // Mic status-text group for slot 5, mask 0xe0. It gets the same opened or
                    // closed choice as the camera text.
                    if (viewModel != null) {
                        // read viewModel.isMicEnable()
                        viewModelIsMicEnable2 = viewModel.isMicEnable();
                    }
                    updateRegistration(5, viewModelIsMicEnable2);


                    if (viewModelIsMicEnable2 != null) {
                        // read viewModel.isMicEnable().get()
                        viewModelIsMicEnable4 = viewModelIsMicEnable2.get();
                    }
                if((dirtyFlags & 0xe0L) != 0) {
                    if(viewModelIsMicEnable4) {
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                    }
                }


                if (viewModelIsMicEnable4) {
                    tvStatusMicAndroidStringClosedTvStatusMicAndroidStringOpened = tvStatusMic.getResources().getString(R.string.opened);
                } else {
                    tvStatusMicAndroidStringClosedTvStatusMicAndroidStringOpened = tvStatusMic.getResources().getString(R.string.closed);
                }
            }
        }
        // Views are written only after all values are computed, each behind the same mask that
        // computed it, so a view is touched only when one of its inputs changed.
        if ((dirtyFlags & 0x90L) != 0) {

            this.conferenceCalling.setVisibility(conferenceCallingAndroidVisibilityGoneConferenceCallingAndroidVisibilityVisible);
            // ivBack and the slot-1 container take the same computed value, so they are shown or
            // hidden together.
            this.ivBack.setVisibility(ivBackAndroidVisibilityGoneMboundView1AndroidVisibilityGone);
            this.mboundView1.setVisibility(ivBackAndroidVisibilityGoneMboundView1AndroidVisibilityGone);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            // Goes through ImageViewBindingAdapter.setImageDrawable with the drawable chosen in
            // the camera-icon group.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivCameraPreConference, ivCameraPreConferenceAndroidDrawableCameraOnMenuIvCameraPreConferenceAndroidDrawableCameraOffMenu);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivMicPreConference, ivMicPreConferenceAndroidDrawableMicOnMenuIvMicPreConferenceAndroidDrawableMicOffMenu);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            // The speaker icon and speaker text both come from the single audio-mode comparison,
            // so within one pass they match.
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivSpeakerPreConference, ivSpeakerPreConferenceAndroidDrawableSpeakerMenuIvSpeakerPreConferenceAndroidDrawableAudioHeadsetMenu);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStatusSpeaker, tvStatusSpeakerAndroidStringSpeakerOffPreTvStatusSpeakerAndroidStringSpeakerOnPre);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStatusCamera, tvStatusCameraAndroidStringClosedTvStatusCameraAndroidStringOpened);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            // The mic text is written only when bit 0x20 or a model or full refresh was set; an
            // icon-only mic bit leaves it as it was.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStatusMic, tvStatusMicAndroidStringClosedTvStatusMicAndroidStringOpened);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
