package com.qualerix.android.mobile.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qualerix.android.meeting.inter.viewmodel.SharedDeviceConfigVM;
import com.qualerix.android.mobile.meeting.R;

/**
 * Binding for the dialog_share_view layout: the four share actions and the cancel icon. Every view
 * field is assigned once in the constructor. The subclass supplies setViewModel.
 */
public abstract class DialogShareViewBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView cancel;

  @NonNull
  public final AppCompatImageView ivDialogDoodle;

  @NonNull
  public final AppCompatImageView ivDialogScreenShare;

  @NonNull
  public final AppCompatImageView ivSpaceMark;

  @NonNull
  public final AppCompatImageView ivSpaceMarkSave;

  /**
   * Read back by getViewModel. No expression of the layout reads it.
   */
  @Bindable
  protected SharedDeviceConfigVM mViewModel;

  /**
   * _localFieldCount is how many observable slots the subclass may register. The view arguments
   * follow the order of the field declarations.
   */
  protected DialogShareViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView cancel, AppCompatImageView ivDialogDoodle,
      AppCompatImageView ivDialogScreenShare, AppCompatImageView ivSpaceMark,
      AppCompatImageView ivSpaceMarkSave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.ivDialogDoodle = ivDialogDoodle;
    this.ivDialogScreenShare = ivDialogScreenShare;
    this.ivSpaceMark = ivSpaceMark;
    this.ivSpaceMarkSave = ivSpaceMarkSave;
  }

  public abstract void setViewModel(@Nullable SharedDeviceConfigVM viewModel);

  @Nullable
  public SharedDeviceConfigVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static DialogShareViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component selects the binding adapters. The overloads without it fall back to
   * DataBindingUtil's default.
   */
  @NonNull
  @Deprecated
  public static DialogShareViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogShareViewBinding>inflateInternal(inflater, R.layout.dialog_share_view, root, attachToRoot, component);
  }

  @NonNull
  public static DialogShareViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is given and nothing is attached, so the caller must place the returned root itself.
   */
  @NonNull
  @Deprecated
  public static DialogShareViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogShareViewBinding>inflateInternal(inflater, R.layout.dialog_share_view, null, false, component);
  }

  /**
   * The view must be the root of a dialog_share_view layout.
   */
  public static DialogShareViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogShareViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (DialogShareViewBinding)bind(component, view, R.layout.dialog_share_view);
  }
}
