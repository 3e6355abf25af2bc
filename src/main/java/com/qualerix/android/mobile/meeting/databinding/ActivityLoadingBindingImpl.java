/*
 * Binds a SharedDeviceConfigVM to the activity_loading layout and shows its microphone and
 * audio-mode state as icons. setViewModel and the observable callbacks only set bits in
 * mDirtyFlags under a lock and request a rebind. executeBindings later takes and clears those
 * bits, reads isMicEnable and getAudioMode, re-registers listeners on both observables and picks a
 * drawable for each image view. Bit 0x1 marks the mic observable, 0x2 the audio-mode observable,
 * 0x4 the view model and 0x8 a full refresh, so each icon is recomputed only when one of its
 * inputs changed.
 */
package com.qualerix.android.mobile.meeting.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.qualerix.android.mobile.meeting.BR;
import com.qualerix.android.mobile.meeting.R;

public class ActivityLoadingBindingImpl extends ActivityLoadingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only views with no binding expression are found by id, in slots 3 to 8. The root and the
        // two image views are located through their binding tags and take slots 0, 1 and 2, which
        // is why mapBindings is asked for nine entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.app_bar, 3);
        sViewsWithIds.put(R.id.tv_cancel, 4);
        sViewsWithIds.put(R.id.guideline, 5);
        sViewsWithIds.put(R.id.meeting_name, 6);
        sViewsWithIds.put(R.id.tv_meeting_tips_detail, 7);
        sViewsWithIds.put(R.id.btn_join_conference, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ActivityLoadingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityLoadingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Declares two observable slots, 0 for isMicEnable and 1 for audioMode, matching the ids
        // used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (android.widget.Button) bindings[8]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.google.android.material.textview.MaterialTextView) bindings[6]
            , (com.google.android.material.textview.MaterialTextView) bindings[4]
            , (com.google.android.material.textview.MaterialTextView) bindings[7]
            );
        // Clears the tags used during mapping; the root is kept in mboundView0 because the
        // superclass has no field for it.
        this.ivMicPreConference.setTag(null);
        this.ivSpeakerPreConference.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the icons are set even if no view model is ever assigned.
        // With viewModel null, isMicEnable reads false and gives mic_off_menu, and audioMode reads
        // 0 and gives audio_headset_menu.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit; it is in both masks 0xd and 0xe, so both icons are
                // recomputed.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, whether from a new view model, an observable change or a full
        // invalidation.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.qualerix.android.meeting.inter.viewmodel.SharedDeviceConfigVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x4, which both masks include, so a new view model, or null, refreshes both icons
     * and moves the listeners to its observables; notifyPropertyChanged tells observers of this
     * binding that the variable changed.
     */
    public void setViewModel(@Nullable com.qualerix.android.meeting.inter.viewmodel.SharedDeviceConfigVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for the mic ObservableBoolean, 1
        // for the audio ObservableInt.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsMicEnable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelAudioMode((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsMicEnable(androidx.databinding.ObservableBoolean ViewModelIsMicEnable, int fieldId) {
        // Only BR._all marks the slot dirty; that is the id these observable holders report when
        // their value is set. Any other id returns false and no rebind follows.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAudioMode(androidx.databinding.ObservableInt ViewModelAudioMode, int fieldId) {
        // Same rule for the audio-mode slot, setting bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int viewModelAudioModeInt2Mo = 0;
        androidx.databinding.ObservableBoolean viewModelIsMicEnable = null;
        boolean viewModelIsMicEnableGet = false;
        boolean viewModelAudioModeInt2Mo1 = false;
        com.qualerix.android.meeting.inter.viewmodel.SharedDeviceConfigVM viewModel = mViewModel;
        androidx.databinding.ObservableInt viewModelAudioMode = null;
        android.graphics.drawable.Drawable viewModelAudioModeView = null;
        android.graphics.drawable.Drawable viewModelIsMicEnableView = null;
        int viewModelIsMicEnableViewModelIsMicEnableBooleanTrueR_drawable_mic_on_menuR_drawable_mic_off_menu = 0;
        int viewModelAudioModeInt2DrawableAudioHeadsetMenuViewModelAudioModeInt2DrawableSpeakerMenuViewModelAudioMode = 0;

        synchronized(this) {
            // Taking and clearing the flags under the lock means a change that arrives while this
            // pass runs sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1 | 0x4 | 0x8, so the mic icon is recomputed when the mic observable
            // changed, the view model was replaced or everything was invalidated, but not when
            // only the audio mode changed.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isMicEnable
                        viewModelIsMicEnable = viewModel.isMicEnable();
                    }
                    // Registers the slot 0 listener on the current observable. With a null view
                    // model it receives null and drops any earlier listener, so a replaced view
                    // model's observable no longer triggers rebinds.
                    updateRegistration(0, viewModelIsMicEnable);


                    if (viewModelIsMicEnable != null) {
                        // read viewModel.isMicEnable.get()
                        viewModelIsMicEnableGet = viewModelIsMicEnable.get();
                    }
                // Records in the local copy of the flags which branch of the choice was taken, as
                // in the flag mapping below; mDirtyFlags itself is not touched.
                if((dirtyFlags & 0xdL) != 0) {
                    if(viewModelIsMicEnableGet) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read viewModel.isMicEnable.get() ? @drawable/mic_on_menu : @drawable/mic_off_menu
                    viewModelIsMicEnableViewModelIsMicEnableBooleanTrueR_drawable_mic_on_menuR_drawable_mic_off_menu = ((viewModelIsMicEnableGet) ? (R.drawable.mic_on_menu) : (R.drawable.mic_off_menu));
                    // The drawable is resolved against the image view's own context so that view's
                    // theme applies; a null isMicEnable reads as false and yields mic_off_menu.
                    viewModelIsMicEnableView = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.ivMicPreConference.getContext(), viewModelIsMicEnableViewModelIsMicEnableBooleanTrueR_drawable_mic_on_menuR_drawable_mic_off_menu);
            }
            // 0xe is 0x2 | 0x4 | 0x8, the same rule as the mic branch with the audio-mode bit in
            // place of the mic bit.
            if ((dirtyFlags & 0xeL) != 0) {



                    if (viewModel != null) {
                        // read viewModel.audioMode
                        viewModelAudioMode = viewModel.getAudioMode();
                    }
                    // Slot 1 follows the current audioMode observable, or is released when it is
                    // null.
                    updateRegistration(1, viewModelAudioMode);


                        // read viewModel.audioMode.get()
                        viewModelAudioModeInt2Mo = ((viewModelAudioMode != null) ? (viewModelAudioMode.get()) : (0));
                        // audio mode 2 shows the speaker icon, any other mode the headset icon
                        viewModelAudioModeInt2Mo1 = (viewModelAudioModeInt2Mo) == (2);
                    if((dirtyFlags & 0xeL) != 0) {
                        if(viewModelAudioModeInt2Mo1) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }


                        // For example, audioMode 2 picks speaker_menu, while 0, 1 or a missing
                        // observable (read as 0) picks audio_headset_menu.
                        viewModelAudioModeInt2DrawableAudioHeadsetMenuViewModelAudioModeInt2DrawableSpeakerMenuViewModelAudioMode = viewModelAudioModeInt2Mo1 ? R.drawable.speaker_menu : R.drawable.audio_headset_menu;
                    viewModelAudioModeView = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.ivSpeakerPreConference.getContext(), viewModelAudioModeInt2DrawableAudioHeadsetMenuViewModelAudioModeInt2DrawableSpeakerMenuViewModelAudioMode);
            }
        }
        // Views are updated only after both values are computed, and only for icons whose mask
        // matched, so an audio-only change leaves the mic image untouched.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivMicPreConference, viewModelIsMicEnableView);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivSpeakerPreConference, viewModelAudioModeView);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isMicEnable
        flag 1 (0x2L): viewModel.audioMode
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.audioMode.get() == 2 ? @drawable/speaker_menu : @drawable/audio_headset_menu
        flag 5 (0x20L): viewModel.audioMode.get() == 2 ? @drawable/speaker_menu : @drawable/audio_headset_menu
        flag 6 (0x40L): viewModel.isMicEnable.get() ? @drawable/mic_on_menu : @drawable/mic_off_menu
        flag 7 (0x80L): viewModel.isMicEnable.get() ? @drawable/mic_on_menu : @drawable/mic_off_menu
    flag mapping end*/
}
