/*
 * Declares the typed view fields and the view-model property for the settings dialog layout. It
 * also offers static inflate and bind entry points that all resolve to
 * R.layout.dialog_setting_view. Subclasses supply setViewModel and the rebinding logic. The
 * constructor stores the views it is handed after the superclass records the component, the root
 * and the observable-slot count.
 */
package com.qualerix.android.mobile.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.qualerix.android.meeting.inter.viewmodel.SharedDeviceConfigVM;
import com.qualerix.android.mobile.meeting.R;

public abstract class DialogSettingViewBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView cancel;

  @NonNull
  public final AppCompatImageView ivCameraSwitch;

  @NonNull
  public final AppCompatImageView ivEarpiece;

  @NonNull
  public final AppCompatImageView ivLensSwitching;

  @NonNull
  public final AppCompatImageView ivMemberInviteMenu;

  @NonNull
  public final AppCompatImageView ivScreenshotAnnotation;

  @NonNull
  public final MaterialTextView settingTitle;

  @NonNull
  public final TextView tvCameraSwitch;

  @NonNull
  public final TextView tvEarpiece;

  @NonNull
  public final TextView tvLensSwitching;

  @NonNull
  public final TextView tvMemberInviteMenu;

  @NonNull
  public final TextView tvScreenshotAnnotation;

  @Bindable
  protected SharedDeviceConfigVM mViewModel;

  /**
   * _localFieldCount is the number of observable slots the concrete binding tracks; each view
   * argument is stored in the field of the same name, in the order the fields are declared.
   */
  protected DialogSettingViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView cancel, AppCompatImageView ivCameraSwitch, AppCompatImageView ivEarpiece,
      AppCompatImageView ivLensSwitching, AppCompatImageView ivMemberInviteMenu,
      AppCompatImageView ivScreenshotAnnotation, MaterialTextView settingTitle,
      TextView tvCameraSwitch, TextView tvEarpiece, TextView tvLensSwitching,
      TextView tvMemberInviteMenu, TextView tvScreenshotAnnotation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancel = cancel;
    this.ivCameraSwitch = ivCameraSwitch;
    this.ivEarpiece = ivEarpiece;
    this.ivLensSwitching = ivLensSwitching;
    this.ivMemberInviteMenu = ivMemberInviteMenu;
    this.ivScreenshotAnnotation = ivScreenshotAnnotation;
    this.settingTitle = settingTitle;
    this.tvCameraSwitch = tvCameraSwitch;
    this.tvEarpiece = tvEarpiece;
    this.tvLensSwitching = tvLensSwitching;
    this.tvMemberInviteMenu = tvMemberInviteMenu;
    this.tvScreenshotAnnotation = tvScreenshotAnnotation;
  }

  @Nullable
  public SharedDeviceConfigVM getViewModel() {
    return mViewModel;
  }

  /**
   * Left to the concrete binding, which decides which dirty bits a new view model sets and when
   * the views refresh.
   */
  public abstract void setViewModel(@Nullable SharedDeviceConfigVM viewModel);

  @NonNull
  public static DialogSettingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, so callers without a custom component reach
    // the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSettingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the dialog layout, adding it to root when attachToRoot is true, and
    // returns the binding created for that view tree.
    return ViewDataBinding.<DialogSettingViewBinding>inflateInternal(inflater, R.layout.dialog_setting_view, root, attachToRoot, component);
  }

  @NonNull
  public static DialogSettingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogSettingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<DialogSettingViewBinding>inflateInternal(inflater, R.layout.dialog_setting_view, null, false, component);
  }

  public static DialogSettingViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogSettingViewBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds the binding for a view already inflated from dialog_setting_view; the layout id is
    // passed so the matching binding class is chosen.
    return (DialogSettingViewBinding)bind(component, view, R.layout.dialog_setting_view);
  }
}
