/*
 * Turns the settings dialog's view-model state into icons and labels: the camera, audio-mode and
 * microphone observables each drive one image view and one text view. Changes arrive three ways,
 * each OR-ed into mDirtyFlags under this object's lock: setViewModel sets bit 0x20, invalidateAll
 * sets bit 0x40, and onFieldChange sets one bit from 0x1 to 0x10 per observable slot.
 * executeBindings then snapshots and clears those bits. For each mask that matches, it rereads the
 * observables, re-registers their listeners and writes the views. Camera and microphone state are
 * each registered twice, once for the icon and once for the label.
 */
package com.qualerix.android.mobile.meeting.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.qualerix.android.mobile.meeting.BR;
import com.qualerix.android.mobile.meeting.R;

public class DialogSettingViewBindingImpl extends DialogSettingViewBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Only views with ids are listed, in slots 7 to 12; slots 1 to 6 hold the views that receive
    // bound values and are found by their layout tags instead, and slot 0 is the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.setting_title, 7);
    sViewsWithIds.put(R.id.iv_lens_switching, 8);
    sViewsWithIds.put(R.id.tv_lens_switching, 9);
    sViewsWithIds.put(R.id.iv_member_invite_menu, 10);
    sViewsWithIds.put(R.id.tv_member_invite_menu, 11);
    sViewsWithIds.put(R.id.cancel, 12);
  }
  /**
   * The root ConstraintLayout from slot 0, held so its tag can be cleared in the constructor.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public DialogSettingViewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 13 slots in total: the root, six tagged bound views and six views found by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private DialogSettingViewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // 5 observable slots: 0 camera for the icon, 1 audio mode, 2 mic for the icon, 3 mic for the
    // label, 4 camera for the label; the view casts follow the superclass parameter order, so
    // cancel is slot 12 and ivCameraSwitch slot 5.
    super(bindingComponent, root, 5
        , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
        , (com.google.android.material.textview.MaterialTextView) bindings[7]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[2]
        );
    // The bound views were located by their layout tags, so those tags are cleared once mapped;
    // the views found by id keep theirs.
    this.ivCameraSwitch.setTag(null);
    this.ivEarpiece.setTag(null);
    this.ivScreenshotAnnotation.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvCameraSwitch.setTag(null);
    this.tvEarpiece.setTag(null);
    this.tvScreenshotAnnotation.setTag(null);
    // Records this binding on the root, then schedules a first pass that fills every bound view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x40 matches every mask tested in executeBindings (0x61, 0x62, 0x64, 0x68, 0x70), so
      // all five view groups are recomputed; it overwrites instead of adding because a full pass
      // covers every group anyway.
      mDirtyFlags = 0x40L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True until executeBindings clears the flags; the read uses the same lock as the writers.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only BR.viewModel is accepted; any other id returns false and leaves the binding unchanged.
    if (BR.viewModel == variableId) {
      setViewModel((com.qualerix.android.meeting.inter.viewmodel.SharedDeviceConfigVM) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.qualerix.android.meeting.inter.viewmodel.SharedDeviceConfigVM ViewModel) {
    // Bit 0x20 is in every mask, so a new view model, or null, rereads all four observables and
    // moves the listeners onto them; notifyPropertyChanged informs listeners of this binding's
    // viewModel property, and requestRebind schedules the pass.
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slots 0 and 4 both come from isCameraEnable(), and slots 2 and 3 both from isMicEnable();
    // when those calls return the same object, one change arrives here twice and sets both bits,
    // e.g. a mic toggle sets 0x4 and 0x8 and refreshes both icon and label.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelIsCameraEnable((androidx.databinding.ObservableBoolean) object, fieldId);
      case 1 :
        return onChangeViewModelAudioMode((androidx.databinding.ObservableInt) object, fieldId);
      case 2 :
        return onChangeViewModelIsMicEnable((androidx.databinding.ObservableBoolean) object, fieldId);
      case 3 :
        return onChangeViewModelIsMicEnable1((androidx.databinding.ObservableBoolean) object, fieldId);
      case 4 :
        return onChangeViewModelIsCameraEnable1((androidx.databinding.ObservableBoolean) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelIsCameraEnable(androidx.databinding.ObservableBoolean ViewModelIsCameraEnable,
      int fieldId) {
    // A change to the whole observable (BR._all) marks bit 0x1, the camera-icon group; any other
    // property id returns false.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelAudioMode(androidx.databinding.ObservableInt ViewModelAudioMode,
      int fieldId) {
    // Marks 0x2, the group that sets the earpiece background and its label.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelIsMicEnable(androidx.databinding.ObservableBoolean ViewModelIsMicEnable,
      int fieldId) {
    // Marks 0x4, the mic-icon group.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelIsMicEnable1(androidx.databinding.ObservableBoolean ViewModelIsMicEnable1,
      int fieldId) {
    // Marks 0x8, the mic-label group.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelIsCameraEnable1(
      androidx.databinding.ObservableBoolean ViewModelIsCameraEnable1, int fieldId) {
    // Marks 0x10, the camera-label group.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Snapshot and clear under the lock first, so a change arriving mid-pass sets fresh bits and
    // schedules another pass instead of being wiped by this one.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // These defaults stand when the view model or an observable is null: false and 0 select
    // camera_off_menu, audio_headset_menu, speaker_off_pre, mic_off_menu and the closed labels.
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsCameraEnableGet = false;
    androidx.databinding.ObservableBoolean viewModelIsCameraEnable = null;
    int viewModelAudioModeGet = 0;
    java.lang.String tvCameraSwitchAndroidStringOpenedTvCameraSwitchAndroidStringClosed = null;
    android.graphics.drawable.Drawable ivEarpieceAndroidDrawableIvEarpieceAndroidDrawableSpeakerMenuIvEarpieceAndroidDrawableAudioHeadsetMenu = null;
    androidx.databinding.ObservableInt viewModelAudioMode = null;
    androidx.databinding.ObservableBoolean viewModelIsMicEnable = null;
    android.graphics.drawable.Drawable ivScreenshotAnnotationAndroidDrawableIvScreenshotAnnotationAndroidDrawableMicOnMenuIvScreenshotAnnotationAndroidDrawableMicOffMenu = null;
    androidx.databinding.ObservableBoolean viewModelIsMicEnable1 = null;
    androidx.databinding.ObservableBoolean viewModelIsCameraEnable1 = null;
    boolean viewModelIsMicEnableGet = false;
    com.qualerix.android.meeting.inter.viewmodel.SharedDeviceConfigVM viewModel = mViewModel;
    boolean viewModelIsMicEnable1Get = false;
    java.lang.String tvEarpieceAndroidStringSpeakerOnPreTvEarpieceAndroidStringSpeakerOffPre = null;
    java.lang.String tvScreenshotAnnotationAndroidStringOpenedTvScreenshotAnnotationAndroidStringClosed = null;
    boolean androidxDatabindingViewDataBindingSafeUnboxViewModelAudioModeInt2 = false;
    android.graphics.drawable.Drawable ivCameraSwitchAndroidDrawableIvCameraSwitchAndroidDrawableCameraOnMenuIvCameraSwitchAndroidDrawableCameraOffMenu = null;

    // 0x7f covers the seven input bits; the bits OR-ed in below (0x80 and up) only mark the branch
    // taken in the local copy and are never tested later, since every later mask stays within
    // 0x7f.
    if ((dirtyFlags & 0x7fL) != 0) {
      // Camera-icon group, run on bit 0x1, 0x20 or 0x40.
      if ((dirtyFlags & 0x61L) != 0) {


        if (viewModel != null) {
          // read viewModel.isCameraEnable
          viewModelIsCameraEnable = viewModel.isCameraEnable();
        }
        // updateRegistration points slot 0's listener at the current observable, or drops it when
        // null, so later camera changes come back through onFieldChange.
        updateRegistration(0, viewModelIsCameraEnable);


        if (viewModelIsCameraEnable != null) {
          // read viewModel.isCameraEnable.get()
          androidxDatabindingViewDataBindingSafeUnboxViewModelIsCameraEnableGet = viewModelIsCameraEnable.get();
        }
        if((dirtyFlags & 0x61L) != 0) {
          if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsCameraEnableGet) {
            dirtyFlags |= 0x1000L;
          }
          else {
            dirtyFlags |= 0x800L;
          }
        }


        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isCameraEnable.get())
        androidxDatabindingViewDataBindingSafeUnboxViewModelIsCameraEnableGet = androidx.databinding.ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxViewModelIsCameraEnableGet);
        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isCameraEnable.get()) ? @drawable/camera_on_menu : @drawable/camera_off_menu
        ivCameraSwitchAndroidDrawableIvCameraSwitchAndroidDrawableCameraOnMenuIvCameraSwitchAndroidDrawableCameraOffMenu = androidxDatabindingViewDataBindingSafeUnboxViewModelIsCameraEnableGet ? androidx.appcompat.content.res.AppCompatResources.getDrawable(ivCameraSwitch.getContext(), R.drawable.camera_on_menu) : androidx.appcompat.content.res.AppCompatResources.getDrawable(ivCameraSwitch.getContext(), R.drawable.camera_off_menu);
      }
      // Audio group, run on 0x2, 0x20 or 0x40; one comparison sets both the earpiece background
      // and its label.
      if ((dirtyFlags & 0x62L) != 0) {


        if (viewModel != null) {
          // read viewModel.audioMode
          viewModelAudioMode = viewModel.getAudioMode();
        }
        updateRegistration(1, viewModelAudioMode);


        if (viewModelAudioMode != null) {
          // read viewModel.audioMode.get()
          viewModelAudioModeGet = viewModelAudioMode.get();
        }


        // read viewModel.audioMode.get() == 2
        androidxDatabindingViewDataBindingSafeUnboxViewModelAudioModeInt2 = (viewModelAudioModeGet) == (2);
        // Worked case: audioMode 2 gives speaker_menu and speaker_on_pre; any other value,
        // including 0 from a null view model, gives audio_headset_menu and speaker_off_pre.
        if((dirtyFlags & 0x62L) != 0) {
          if(androidxDatabindingViewDataBindingSafeUnboxViewModelAudioModeInt2) {
            dirtyFlags |= 0x400L;
            dirtyFlags |= 0x10000L;
          }
          else {
            dirtyFlags |= 0x200L;
            dirtyFlags |= 0x8000L;
          }
        }
        // read viewModel.audioMode.get() == 2 ? @drawable/speaker_menu : @drawable/audio_headset_menu
        ivEarpieceAndroidDrawableIvEarpieceAndroidDrawableSpeakerMenuIvEarpieceAndroidDrawableAudioHeadsetMenu = androidxDatabindingViewDataBindingSafeUnboxViewModelAudioModeInt2 ? androidx.appcompat.content.res.AppCompatResources.getDrawable(ivEarpiece.getContext(), R.drawable.speaker_menu) : androidx.appcompat.content.res.AppCompatResources.getDrawable(ivEarpiece.getContext(), R.drawable.audio_headset_menu);
        // read viewModel.audioMode.get() == 2 ? @string/speaker_on_pre : @string/speaker_off_pre
        tvEarpieceAndroidStringSpeakerOnPreTvEarpieceAndroidStringSpeakerOffPre = androidxDatabindingViewDataBindingSafeUnboxViewModelAudioModeInt2 ? tvEarpiece.getResources().getString(R.string.speaker_on_pre) : tvEarpiece.getResources().getString(R.string.speaker_off_pre);
      }
      // Mic-icon group, run on 0x4, 0x20 or 0x40; its drawable goes to ivScreenshotAnnotation as
      // mic_on_menu or mic_off_menu.
      if ((dirtyFlags & 0x64L) != 0) {


        if (viewModel != null) {
          // read viewModel.isMicEnable
          viewModelIsMicEnable = viewModel.isMicEnable();
        }
        updateRegistration(2, viewModelIsMicEnable);


        if (viewModelIsMicEnable != null) {
          // read viewModel.isMicEnable.get()
          viewModelIsMicEnableGet = viewModelIsMicEnable.get();
        }
        if((dirtyFlags & 0x64L) != 0) {
          if(viewModelIsMicEnableGet) {
            dirtyFlags |= 0x40000L;
          }
          else {
            dirtyFlags |= 0x20000L;
          }
        }


        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isMicEnable.get())
        viewModelIsMicEnableGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsMicEnableGet);
        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isMicEnable.get()) ? @drawable/mic_on_menu : @drawable/mic_off_menu
        ivScreenshotAnnotationAndroidDrawableIvScreenshotAnnotationAndroidDrawableMicOnMenuIvScreenshotAnnotationAndroidDrawableMicOffMenu = viewModelIsMicEnableGet ? androidx.appcompat.content.res.AppCompatResources.getDrawable(ivScreenshotAnnotation.getContext(), R.drawable.mic_on_menu) : androidx.appcompat.content.res.AppCompatResources.getDrawable(ivScreenshotAnnotation.getContext(), R.drawable.mic_off_menu);
      }
      // Mic-label group, run on 0x8, 0x20 or 0x40 through slot 3, so the label keeps its own
      // registration; true gives the opened string, false gives closed.
      if ((dirtyFlags & 0x68L) != 0) {


        if (viewModel != null) {
          // read viewModel.isMicEnable
          viewModelIsMicEnable1 = viewModel.isMicEnable();
        }
        updateRegistration(3, viewModelIsMicEnable1);


        if (viewModelIsMicEnable1 != null) {
          // read viewModel.isMicEnable.get()
          viewModelIsMicEnable1Get = viewModelIsMicEnable1.get();
        }
        if((dirtyFlags & 0x68L) != 0) {
          if(viewModelIsMicEnable1Get) {
            dirtyFlags |= 0x4000L;
          }
          else {
            dirtyFlags |= 0x2000L;
          }
        }


        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isMicEnable.get())
        viewModelIsMicEnable1Get = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsMicEnable1Get);
        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isMicEnable.get()) ? @string/opened : @string/closed
        tvScreenshotAnnotationAndroidStringOpenedTvScreenshotAnnotationAndroidStringClosed = viewModelIsMicEnable1Get ? tvScreenshotAnnotation.getResources().getString(R.string.opened) : tvScreenshotAnnotation.getResources().getString(R.string.closed);
      }
      // Camera-label group, run on 0x10, 0x20 or 0x40 through slot 4; it writes into the same
      // boolean local as the icon group, so when no observable is read here, the value left by the
      // icon group in this pass is used.
      if ((dirtyFlags & 0x70L) != 0) {


        if (viewModel != null) {
          // read viewModel.isCameraEnable
          viewModelIsCameraEnable1 = viewModel.isCameraEnable();
        }
        updateRegistration(4, viewModelIsCameraEnable1);


        if (viewModelIsCameraEnable1 != null) {
          // read viewModel.isCameraEnable.get()
          androidxDatabindingViewDataBindingSafeUnboxViewModelIsCameraEnableGet = viewModelIsCameraEnable1.get();
        }
        if((dirtyFlags & 0x70L) != 0) {
          if(androidxDatabindingViewDataBindingSafeUnboxViewModelIsCameraEnableGet) {
            dirtyFlags |= 0x100L;
          }
          else {
            dirtyFlags |= 0x80L;
          }
        }


        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isCameraEnable.get())
        androidxDatabindingViewDataBindingSafeUnboxViewModelIsCameraEnableGet = androidx.databinding.ViewDataBinding.safeUnbox(androidxDatabindingViewDataBindingSafeUnboxViewModelIsCameraEnableGet);
        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isCameraEnable.get()) ? @string/opened : @string/closed
        tvCameraSwitchAndroidStringOpenedTvCameraSwitchAndroidStringClosed = androidxDatabindingViewDataBindingSafeUnboxViewModelIsCameraEnableGet ? tvCameraSwitch.getResources().getString(R.string.opened) : tvCameraSwitch.getResources().getString(R.string.closed);
      }
    }
    // Views are written only for the groups whose mask hit, so an unrelated change leaves the
    // others alone; bit 0x2 by itself updates just ivEarpiece and tvEarpiece.
    if ((dirtyFlags & 0x61L) != 0) {

      androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivCameraSwitch, ivCameraSwitchAndroidDrawableIvCameraSwitchAndroidDrawableCameraOnMenuIvCameraSwitchAndroidDrawableCameraOffMenu);
    }
    if ((dirtyFlags & 0x62L) != 0) {

      // The earpiece drawable is applied as the background, whereas the camera and mic icons are
      // set as image content.
      androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.ivEarpiece, ivEarpieceAndroidDrawableIvEarpieceAndroidDrawableSpeakerMenuIvEarpieceAndroidDrawableAudioHeadsetMenu);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEarpiece, tvEarpieceAndroidStringSpeakerOnPreTvEarpieceAndroidStringSpeakerOffPre);
    }
    if ((dirtyFlags & 0x64L) != 0) {

      androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivScreenshotAnnotation, ivScreenshotAnnotationAndroidDrawableIvScreenshotAnnotationAndroidDrawableMicOnMenuIvScreenshotAnnotationAndroidDrawableMicOffMenu);
    }
    if ((dirtyFlags & 0x70L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCameraSwitch, tvCameraSwitchAndroidStringOpenedTvCameraSwitchAndroidStringClosed);
    }
    if ((dirtyFlags & 0x68L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvScreenshotAnnotation, tvScreenshotAnnotationAndroidStringOpenedTvScreenshotAnnotationAndroidStringClosed);
    }
  }

  /**
   * Every bit is set at creation so the binding reads as pending; invalidateAll in the constructor
   * then replaces this with 0x40.
   */
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
