/*
 * Binds the menu bar layout to a SharedDeviceConfigVM so the microphone and audio-source buttons
 * show icons that match the view model's mic flag and audio mode. A new view model, a change in
 * either observable, or invalidateAll sets bits in mDirtyFlags and requests a rebind.
 * executeBindings then rereads only the affected values and sets the button backgrounds. Bit 0x1
 * means mic flag, 0x2 audio mode, 0x4 new view model and 0x8 full rebind.
 */
package com.qualerix.android.mobile.meeting.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.qualerix.android.mobile.meeting.BR;
import com.qualerix.android.mobile.meeting.R;

public class MenuBarViewBindingImpl extends MenuBarViewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * These views have an id but no binding expression. mapBindings stores them at the given slots,
   * and the constructor passes those slots to the base class as btnLeave and btnMemberManager.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.btn_leave, 3);
    sViewsWithIds.put(R.id.btn_member_manager, 4);
  }

  /**
   * Starts with every bit set, so nothing reads as clean before the constructor's invalidateAll
   * narrows it to the full-rebind bit.
   */
  private long mDirtyFlags = -1L;

  public MenuBarViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: 0 is the root layout, 1 and 2 are the tagged microphone and audio buttons, and 3
    // and 4 are the id-only buttons from sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private MenuBarViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 reserves two observable slots, 0 for viewModel.isMicEnable and 1 for
    // viewModel.audioMode, which is the numbering onFieldChange switches on.
    super(bindingComponent, root, 2
      , (ImageButton) bindings[2]
      , (ImageButton) bindings[3]
      , (ImageButton) bindings[4]
      , (ImageButton) bindings[1]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
      );
    this.btnAudioSource.setTag(null);
    this.btnMicrophone.setTag(null);
    this.viewFunctionLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigns instead of ORing. 0x8 alone falls inside both masks 0xd and 0xe, so the next pass
      // rebinds both buttons.
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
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
    // Only viewModel belongs to this layout; any other id returns false, so the caller knows it
    // was not applied.
    if (BR.viewModel == variableId) {
      setViewModel((com.qualerix.android.meeting.inter.viewmodel.SharedDeviceConfigVM) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  /**
   * The view model object itself gets no change listener here; only its two observables are
   * watched, and they are registered during executeBindings.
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
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelIsMicEnable((androidx.databinding.ObservableBoolean) object, fieldId);
      case 1 :
        return onChangeViewModelAudioMode((androidx.databinding.ObservableInt) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelIsMicEnable(androidx.databinding.ObservableBoolean ViewModelIsMicEnable, int fieldId) {
    // Only BR._all is handled, which is the id an ObservableBoolean reports when its value is set.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelAudioMode(androidx.databinding.ObservableInt ViewModelAudioMode, int fieldId) {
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
    // Snapshot and clear the flags under the lock, so a change that arrives while views are being
    // updated sets fresh bits for a later pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean viewModelIsMicEnable = false;
    androidx.databinding.ObservableBoolean viewModelIsMicEnable_ = null;
    com.qualerix.android.meeting.inter.viewmodel.SharedDeviceConfigVM viewModel = mViewModel;
    androidx.databinding.ObservableInt viewModelAudioMode = null;
    int viewModelIsMicEnableGetValueMicOnMenuMicOffMenu = 0;
    android.graphics.drawable.Drawable btnMicrophoneAndroidBackgroundV21BtnMicrophoneCompatGetDrawableBtnMicrophoneGetContextViewModelIsMicEnableGetValueMicOnMenuMicOffMenu = null;
    boolean viewModelAudioModeIsSpeaker = false;
    int viewModelAudioModeGetValue = 0;
    int viewModelAudioModeSpeakerMenuAudioHeadsetMenu = 0;
    android.graphics.drawable.Drawable btnAudioSourceBackground = null;

    if ((dirtyFlags & 0xfL) != 0) {



                // 0xd is the mic bit 0x1 plus new view model 0x4 and full rebind 0x8; the mic icon
                // is recomputed only when one of these is set.
                if ((dirtyFlags & 0xdL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.isMicEnable
                            viewModelIsMicEnable_ = viewModel.isMicEnable();
                        }
                        // Re-points slot 0 at the current view model's observable, so an
                        // ObservableBoolean from a replaced view model stops triggering rebinds.
                        updateRegistration(0, viewModelIsMicEnable_);


                        // With no view model or no observable the flag stays false, so the button
                        // falls back to mic_off_menu.
                        if (viewModelIsMicEnable_ != null) {
                            // read viewModel.isMicEnable.value
                            viewModelIsMicEnable = viewModelIsMicEnable_.get();
                        }
                    if((dirtyFlags & 0xdL) != 0) {
                        if(viewModelIsMicEnable) {
                                dirtyFlags |= 0x20L;
                        }
                        else {
                                dirtyFlags |= 0x10L;
                        }
                    }


                        // read viewModel.isMicEnable.value ? mic_on_menu : mic_off_menu
                        viewModelIsMicEnableGetValueMicOnMenuMicOffMenu = ((viewModelIsMicEnable) ? (R.drawable.mic_on_menu) : (R.drawable.mic_off_menu));
                        btnMicrophoneAndroidBackgroundV21BtnMicrophoneCompatGetDrawableBtnMicrophoneGetContextViewModelIsMicEnableGetValueMicOnMenuMicOffMenu = androidx.appcompat.content.res.AppCompatResources.getDrawable(btnMicrophone.getContext(), viewModelIsMicEnableGetValueMicOnMenuMicOffMenu);
                }
                // 0xe is the audio bit 0x2 plus 0x4 and 0x8. With no view model the mode stays 0,
                // which is not 2, so the headset icon is chosen.
                if ((dirtyFlags & 0xeL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.audioMode
                            viewModelAudioMode = viewModel.getAudioMode();
                        }
                        updateRegistration(1, viewModelAudioMode);


                        if (viewModelAudioMode != null) {
                            // read viewModel.audioMode.value
                            viewModelAudioModeGetValue = viewModelAudioMode.get();
                        }


                        // audio mode 2 shows the speaker icon, any other mode the headset icon
                        viewModelAudioModeIsSpeaker = viewModelAudioModeGetValue == 2;
                    if((dirtyFlags & 0xeL) != 0) {
                        if(viewModelAudioModeIsSpeaker) {
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }


                        viewModelAudioModeSpeakerMenuAudioHeadsetMenu = ((viewModelAudioModeIsSpeaker) ? (R.drawable.speaker_menu) : (R.drawable.audio_headset_menu));
                        btnAudioSourceBackground = androidx.appcompat.content.res.AppCompatResources.getDrawable(btnAudioSource.getContext(), viewModelAudioModeSpeakerMenuAudioHeadsetMenu);
                }
    }
    // Each view is touched only when its mask matched. For example, flags of 0x1 pass 0xd but fail
    // 0xe, so a mic change leaves the audio button's background as it was.
    if ((dirtyFlags & 0xeL) != 0) {
        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.btnAudioSource, btnAudioSourceBackground);
    }
    if ((dirtyFlags & 0xdL) != 0) {
        androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.btnMicrophone, btnMicrophoneAndroidBackgroundV21BtnMicrophoneCompatGetDrawableBtnMicrophoneGetContextViewModelIsMicEnableGetValueMicOnMenuMicOffMenu);
    }
  }
}
