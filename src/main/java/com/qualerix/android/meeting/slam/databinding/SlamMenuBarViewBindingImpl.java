/*
 * Keeps the menu bar's microphone and audio-source buttons in step with a SharedDeviceConfigVM by
 * swapping their background drawables. Changes come in through setViewModel, invalidateAll or the
 * two observed fields, and each sets a bit in mDirtyFlags: 0x1 for isMicEnable, 0x2 for audioMode,
 * 0x4 for a new view model and 0x8 for a full invalidate. Each of these calls requestRebind, and
 * the later executeBindings pass takes and clears the bits. It then re-reads only the affected
 * values, moves the change listeners onto the current observables and applies the chosen
 * drawables.
 */
package com.qualerix.android.meeting.slam.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qualerix.android.meeting.slam.BR;
import com.qualerix.android.meeting.slam.R;

public class SlamMenuBarViewBindingImpl extends SlamMenuBarViewBinding {

    /**
     * Null because the layout pulls in no included layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the leave and member-manager buttons to binding slots 3 and 4, so they get view
        // references even though no expression binds them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.btn_leave, 3);
        sViewsWithIds.put(R.id.btn_member_manager, 4);
    }

    public SlamMenuBarViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 5-slot array: slot 0 is the root ConstraintLayout, slots 1 and 2 are
        // the bound image buttons, and slots 3 and 4 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SlamMenuBarViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable fields this binding can listen to, matching local
        // field ids 0 and 1 in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.ImageButton) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Clears the tags that mapBindings used to locate these views.
        this.btnAudioSource.setTag(null);
        this.btnMicrophone.setTag(null);
        this.viewFunctionLayout.setTag(null);
        setRootTag(root);
        // Sets every bit so the first executeBindings pass computes both drawables.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; 0x8 lies inside both the 0xd and 0xe masks, so both
                // buttons get rebound.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the 0x10 to 0x80 range, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is known here; any other id leaves the binding unchanged and
        // returns false.
        if (BR.viewModel == variableId) {
            setViewModel((com.qualerix.android.meeting.inter.viewmodel.SharedDeviceConfigVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.qualerix.android.meeting.inter.viewmodel.SharedDeviceConfigVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is inside both 0xd and 0xe, so a new view model recomputes both drawables
            // and re-registers both observables.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field ids match the updateRegistration slots in executeBindings: 0 is isMicEnable, 1 is
        // audioMode.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsMicEnable((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelAudioMode((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsMicEnable(androidx.databinding.ObservableBoolean ViewModelIsMicEnable, int fieldId) {
        // Only a whole-object change notification (BR._all) marks the microphone bit; any other
        // field id is ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAudioMode(androidx.databinding.ObservableInt ViewModelAudioMode, int fieldId) {
        // Same rule as above, but it marks bit 0x2 for the audio-source button.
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
        // Taking and clearing the flags under the lock means a change that arrives during this
        // pass sets fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.qualerix.android.meeting.inter.viewmodel.SharedDeviceConfigVM viewModel = mViewModel;
        android.graphics.drawable.Drawable microphonebtnimagJavaLangObjectNull = null;
        boolean micEnable = false;
        androidx.databinding.ObservableBoolean viewModelIsMicEnable = null;
        androidx.databinding.ObservableInt viewModelAudioMode = null;
        android.graphics.drawable.Drawable audiosourcebtnimagJavaLangObjectNull = null;
        boolean audiomode = false;

        // 0xf covers all four input bits (0x1, 0x2, 0x4 and 0x8).
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is 0x1, 0x4 and 0x8: the microphone state changed, the view model was replaced,
            // or everything was invalidated.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isMicEnable
                        viewModelIsMicEnable = viewModel.isMicEnable();
                    }
                    // Points listener slot 0 at the current observable, so later set() calls on it
                    // reach onFieldChange with id 0.
                    updateRegistration(0, viewModelIsMicEnable);


                    // A null view model or null observable leaves micEnable false, so the mic-off
                    // drawable is shown.
                    if (viewModelIsMicEnable != null) {
                        // read viewModel.isMicEnable.get()
                        micEnable = viewModelIsMicEnable.get();
                    }
                if((dirtyFlags & 0xdL) != 0) {
                    if(micEnable) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read androidx.appcompat.content.res.AppCompatResources.getDrawable(btnMicrophone.getContext(), micEnable ? R.drawable.mic_on_menu : R.drawable.mic_off_menu)
                    microphonebtnimagJavaLangObjectNull = androidx.appcompat.content.res.AppCompatResources.getDrawable(btnMicrophone.getContext(), micEnable ? R.drawable.mic_on_menu : R.drawable.mic_off_menu);
            }
            // 0xe is 0x2, 0x4 and 0x8: the audio mode changed, the view model was replaced, or
            // everything was invalidated.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.audioMode
                        viewModelAudioMode = viewModel.getAudioMode();
                    }
                    updateRegistration(1, viewModelAudioMode);


                    // Only a value of exactly 2 counts as audiomode. For example, 2 gives
                    // speaker_menu, while 0, 1 or a null observable gives audio_headset_menu.
                    if (viewModelAudioMode != null) {
                        // read viewModel.audioMode.get()
                        audiomode = (viewModelAudioMode.get()) == (2);
                    }
                if((dirtyFlags & 0xeL) != 0) {
                    if(audiomode) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read androidx.appcompat.content.res.AppCompatResources.getDrawable(btnAudioSource.getContext(), audiomode ? R.drawable.speaker_menu : R.drawable.audio_headset_menu)
                    audiosourcebtnimagJavaLangObjectNull = androidx.appcompat.content.res.AppCompatResources.getDrawable(btnAudioSource.getContext(), audiomode ? R.drawable.speaker_menu : R.drawable.audio_headset_menu);
            }
        }
        // Each background is set only when its own inputs changed. For example, flags of 0x1 give
        // 0x1 & 0xe = 0, so the audio button is left untouched.
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.btnAudioSource, audiosourcebtnimagJavaLangObjectNull);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.btnMicrophone, microphonebtnimagJavaLangObjectNull);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
