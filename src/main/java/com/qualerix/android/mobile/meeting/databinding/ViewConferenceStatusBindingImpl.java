/*
 * Binds the conference status layout to a MeetingLife, so the conference info text is refreshed
 * through RoomItemConverter.convertMeetingName with the view model and its current device count.
 * Both the MeetingLife and its userDevices list are watched. A change to either, a new view model,
 * or invalidateAll sets a bit in mDirtyFlags, and executeBindings then rereads the list size and
 * updates the text. Bit 0x1 is the device list, 0x2 the view model and 0x4 a full rebind.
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
import com.qualerix.android.mobile.meeting.room.RoomItemConverter;

public class ViewConferenceStatusBindingImpl extends ViewConferenceStatusBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * iv_minimize and tv_timer have ids but no expressions, so they sit in slots 2 and 3 and are
   * only exposed as fields.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.iv_minimize, 2);
    sViewsWithIds.put(R.id.tv_timer, 3);
  }
  /**
   * The root ConstraintLayout has no base-class field, so it is kept here to clear its binding
   * tag.
   */
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  private long mDirtyFlags = -1L;

  public ViewConferenceStatusBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: 0 is the root, 1 the tagged conference info text, and 2 and 3 the id-only views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private ViewConferenceStatusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 2
      , (android.widget.ImageView) bindings[2]
      , (android.widget.TextView) bindings[1]
      , (android.widget.TextView) bindings[3]
      );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.tvConferenceInfo.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L;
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
    if (BR.viewModel == variableId) {
      setViewModel((com.qualerix.android.meeting.inter.bean.MeetingLife) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setViewModel(@Nullable com.qualerix.android.meeting.inter.bean.MeetingLife ViewModel) {
    // MeetingLife is itself observable. Slot 1 now listens on the new object, so its property
    // notifications reach onFieldChange.
    updateRegistration(1, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelUserDevices((androidx.databinding.ObservableArrayList<com.qualerix.android.meeting.inter.bean.UserDevice>) object, fieldId);
      case 1 :
        return onChangeViewModel((com.qualerix.android.meeting.inter.bean.MeetingLife) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelUserDevices(androidx.databinding.ObservableArrayList<com.qualerix.android.meeting.inter.bean.UserDevice> ViewModelUserDevices, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModel(com.qualerix.android.meeting.inter.bean.MeetingLife ViewModel, int fieldId) {
    // A whole-object change marks the view model bit, while a userDevices property notification
    // marks only the list bit; both fall inside 0x7, so either reruns the text update.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == BR.userDevices) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int viewModelUserDevicesSize = 0;
    androidx.databinding.ObservableArrayList<com.qualerix.android.meeting.inter.bean.UserDevice> viewModelUserDevices = null;
    com.qualerix.android.meeting.inter.bean.MeetingLife viewModel = mViewModel;

    // Bits 0x1, 0x2 and 0x4 all lie within 0x7, so any pending change rebinds the text.
    if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.userDevices
                    viewModelUserDevices = viewModel.getUserDevices();
                }
                // Slot 0 is re-pointed at the current list on each pass, so replacing the list on
                // the view model moves the listener to the new list.
                updateRegistration(0, viewModelUserDevices);


                // With no view model or no list the count passed on is 0; for example, a list of
                // three devices passes 3.
                if (viewModelUserDevices != null) {
                    // read viewModel.userDevices.size()
                    viewModelUserDevicesSize = viewModelUserDevices.size();
                }
    }
    if ((dirtyFlags & 0x7L) != 0) {
        RoomItemConverter.convertMeetingName(this.tvConferenceInfo, viewModel, viewModelUserDevicesSize);
    }
  }
}
