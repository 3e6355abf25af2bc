/*
 * Exposes the pre-conference screen of activity_loading: an app bar, a join button, a guideline,
 * microphone and speaker image views, and meeting-name, cancel and tips text views. It also
 * declares one bindable SharedDeviceConfigVM. Callers create it with inflate or bind, and the
 * concrete subclass maps the views into the constructor and implements setViewModel.
 * ActivityLoadingBindingImpl uses that view model to choose the microphone and speaker icons.
 */
package com.qualerix.android.mobile.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textview.MaterialTextView;
import com.qualerix.android.meeting.inter.viewmodel.SharedDeviceConfigVM;
import com.qualerix.android.mobile.meeting.R;

public abstract class ActivityLoadingBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Button btnJoinConference;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivMicPreConference;

  @NonNull
  public final ImageView ivSpeakerPreConference;

  @NonNull
  public final MaterialTextView meetingName;

  @NonNull
  public final MaterialTextView tvCancel;

  @NonNull
  public final MaterialTextView tvMeetingTipsDetail;

  /**
   * Written by the subclass setter; getViewModel returns it, and it is null until a view model is
   * set.
   */
  @Bindable
  protected SharedDeviceConfigVM mViewModel;

  /**
   * Stores the views the subclass found in the layout; the final fields keep each reference fixed.
   */
  protected ActivityLoadingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, Button btnJoinConference, Guideline guideline,
      ImageView ivMicPreConference, ImageView ivSpeakerPreConference,
      MaterialTextView meetingName, MaterialTextView tvCancel, MaterialTextView tvMeetingTipsDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.btnJoinConference = btnJoinConference;
    this.guideline = guideline;
    this.ivMicPreConference = ivMicPreConference;
    this.ivSpeakerPreConference = ivSpeakerPreConference;
    this.meetingName = meetingName;
    this.tvCancel = tvCancel;
    this.tvMeetingTipsDetail = tvMeetingTipsDetail;
  }

  /**
   * ActivityLoadingBindingImpl stores the value and schedules a rebind, so a new view model
   * changes the icons on the next binding pass rather than immediately.
   */
  public abstract void setViewModel(@Nullable SharedDeviceConfigVM viewModel);

  @Nullable
  public SharedDeviceConfigVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; with attachToRoot false, root only lends layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_loading through the library; component may be null.
    return ViewDataBinding.<ActivityLoadingBinding>inflateInternal(inflater, R.layout.activity_loading, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same inflation with no parent view.
    return ViewDataBinding.<ActivityLoadingBinding>inflateInternal(inflater, R.layout.activity_loading, null, false, component);
  }

  /**
   * Attaches to a view already inflated from activity_loading.
   */
  public static ActivityLoadingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoadingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityLoadingBinding)bind(component, view, R.layout.activity_loading);
  }
}
