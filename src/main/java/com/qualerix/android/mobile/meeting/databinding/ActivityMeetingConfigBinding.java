/*
 * Declares the typed view holder for the activity_meeting_config layout. Each public final field
 * is one view from that layout, and two bindable variables feed its expressions: a
 * SharedDeviceConfigVM and an ObservableBoolean call flag. The static inflate and bind methods
 * resolve R.layout.activity_meeting_config through ViewDataBinding and DataBindingUtil and return
 * a concrete subclass. That subclass fills the fields through the protected constructor and
 * implements the abstract setters. Callers set the variables after inflating, and the getters only
 * return what the last setter stored.
 */
package com.qualerix.android.mobile.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.qualerix.android.meeting.inter.view.RKVideoView;
import com.qualerix.android.meeting.inter.viewmodel.SharedDeviceConfigVM;
import com.qualerix.android.mobile.meeting.R;

/**
 * Abstract because the setters' dirty-flag and listener handling depends on this layout's
 * expressions, which the implementing subclass supplies; this class holds only view references and
 * variable storage.
 */
public abstract class ActivityMeetingConfigBinding extends ViewDataBinding {
  @NonNull
  public final Button btnJoinConference;

  @NonNull
  public final MaterialTextView button1080;

  @NonNull
  public final MaterialTextView button360;

  @NonNull
  public final MaterialTextView button720;

  @NonNull
  public final TextView cancelButton;

  /**
   * Its visibility follows the isCalling flag in the implementation: visible when the flag reads
   * true, and gone when it reads false or no flag is set.
   */
  @NonNull
  public final ConstraintLayout conferenceCalling;

  @NonNull
  public final ImageView imvHangUp;

  @NonNull
  public final AppCompatTextView ivBack;

  @NonNull
  public final ImageView ivCameraPreConference;

  @NonNull
  public final ImageView ivMicPreConference;

  @NonNull
  public final ImageView ivSpeakerPreConference;

  @NonNull
  public final ImageView ivSwitchCamera;

  @NonNull
  public final LinearLayout llResolution;

  @NonNull
  public final MaterialTextView meetingName;

  @NonNull
  public final MaterialTextView tvMeetingTipsDetail;

  @NonNull
  public final MaterialTextView tvMeetingnameCalling;

  @NonNull
  public final TextView tvStatusCamera;

  @NonNull
  public final TextView tvStatusMic;

  @NonNull
  public final TextView tvStatusSpeaker;

  @NonNull
  public final RKVideoView videoviewPreview;

  @NonNull
  public final View viewLine;

  /**
   * Backing store for the isCalling variable. The subclass setter writes it and also registers a
   * listener, so later changes to the boolean refresh the views without another setter call.
   */
  @Bindable
  protected ObservableBoolean mIsCalling;

  /**
   * Backing store for the viewModel variable. With null here, the implementation shows the
   * camera-off and mic-off icons, the closed status texts, and the headset icon with the
   * speaker-off text.
   */
  @Bindable
  protected SharedDeviceConfigVM mViewModel;

  /**
   * Called by a subclass after it has located every view. _localFieldCount tells the base class
   * how many observable slots to track, and the implementation passes 6. Each view argument is
   * stored unchanged in the field of the same name.
   */
  protected ActivityMeetingConfigBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnJoinConference, MaterialTextView button1080, MaterialTextView button360,
      MaterialTextView button720, TextView cancelButton, ConstraintLayout conferenceCalling,
      ImageView imvHangUp, AppCompatTextView ivBack, ImageView ivCameraPreConference,
      ImageView ivMicPreConference, ImageView ivSpeakerPreConference, ImageView ivSwitchCamera,
      LinearLayout llResolution, MaterialTextView meetingName, MaterialTextView tvMeetingTipsDetail,
      MaterialTextView tvMeetingnameCalling, TextView tvStatusCamera, TextView tvStatusMic,
      TextView tvStatusSpeaker, RKVideoView videoviewPreview, View viewLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnJoinConference = btnJoinConference;
    this.button1080 = button1080;
    this.button360 = button360;
    this.button720 = button720;
    this.cancelButton = cancelButton;
    this.conferenceCalling = conferenceCalling;
    this.imvHangUp = imvHangUp;
    this.ivBack = ivBack;
    this.ivCameraPreConference = ivCameraPreConference;
    this.ivMicPreConference = ivMicPreConference;
    this.ivSpeakerPreConference = ivSpeakerPreConference;
    this.ivSwitchCamera = ivSwitchCamera;
    this.llResolution = llResolution;
    this.meetingName = meetingName;
    this.tvMeetingTipsDetail = tvMeetingTipsDetail;
    this.tvMeetingnameCalling = tvMeetingnameCalling;
    this.tvStatusCamera = tvStatusCamera;
    this.tvStatusMic = tvStatusMic;
    this.tvStatusSpeaker = tvStatusSpeaker;
    this.videoviewPreview = videoviewPreview;
    this.viewLine = viewLine;
  }

  /**
   * Implemented by the subclass, which stores the model, marks every model-driven view as dirty
   * and schedules a rebind; null is accepted and clears the model.
   */
  public abstract void setViewModel(@Nullable SharedDeviceConfigVM viewModel);

  @Nullable
  public SharedDeviceConfigVM getViewModel() {
    return mViewModel;
  }

  /**
   * Implemented by the subclass, which also listens on the given ObservableBoolean so flipping it
   * later toggles the calling panel by itself.
   */
  public abstract void setIsCalling(@Nullable ObservableBoolean isCalling);

  @Nullable
  public ObservableBoolean getIsCalling() {
    return mIsCalling;
  }

  /**
   * Inflates a fresh tree with the default binding component. With attachToRoot true the tree is
   * added to root; otherwise root only supplies layout parameters.
   */
  @NonNull
  public static ActivityMeetingConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Target of the three-argument overload. The component is handed to inflateInternal, which
   * inflates R.layout.activity_meeting_config and returns the matching binding.
   */
  @Deprecated
  @NonNull
  public static ActivityMeetingConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMeetingConfigBinding>inflateInternal(inflater, R.layout.activity_meeting_config, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view has no parent layout parameters until it is attached
   * somewhere.
   */
  @NonNull
  public static ActivityMeetingConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityMeetingConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMeetingConfigBinding>inflateInternal(inflater, R.layout.activity_meeting_config, null, false, component);
  }

  /**
   * Wraps a view tree already inflated from this layout instead of inflating a new one.
   */
  public static ActivityMeetingConfigBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the result of the base-class bind for this layout id so the caller receives the concrete
   * binding type.
   */
  @Deprecated
  public static ActivityMeetingConfigBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMeetingConfigBinding)bind(component, view, R.layout.activity_meeting_config);
  }
}
