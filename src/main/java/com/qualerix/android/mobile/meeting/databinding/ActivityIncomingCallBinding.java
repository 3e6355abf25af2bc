/*
 * Gives typed access to the views of the incoming call screen in activity_incoming_call: three
 * call buttons (reject, audio accept, video accept), the root container and two text views.
 * Instances come from the static inflate or bind methods, which hand the layout to the data
 * binding library, and the concrete subclass maps the views into the protected constructor. No
 * bindable variable is declared, so this binding only holds view references.
 */
package com.qualerix.android.mobile.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.qualerix.android.mobile.meeting.R;
import com.qualerix.android.mobile.meeting.view.CallButtonView;

public abstract class ActivityIncomingCallBinding extends ViewDataBinding {
  @NonNull
  public final CallButtonView cbuttonAudioAccept;

  @NonNull
  public final CallButtonView cbuttonReject;

  @NonNull
  public final CallButtonView cbuttonVideoAccept;

  @NonNull
  public final ConstraintLayout incomintRoot;

  @NonNull
  public final MaterialTextView tvCallingName;

  @NonNull
  public final MaterialTextView tvCallingTips;

  /**
   * Stores the views the subclass found after mapping the layout; they are final, so each
   * reference stays fixed for the life of the binding.
   */
  protected ActivityIncomingCallBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CallButtonView cbuttonAudioAccept, CallButtonView cbuttonReject,
      CallButtonView cbuttonVideoAccept, ConstraintLayout incomintRoot,
      MaterialTextView tvCallingName, MaterialTextView tvCallingTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbuttonAudioAccept = cbuttonAudioAccept;
    this.cbuttonReject = cbuttonReject;
    this.cbuttonVideoAccept = cbuttonVideoAccept;
    this.incomintRoot = incomintRoot;
    this.tvCallingName = tvCallingName;
    this.tvCallingTips = tvCallingTips;
  }

  /**
   * Uses the default component; with attachToRoot false, root only lends layout parameters.
   */
  @NonNull
  public static ActivityIncomingCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityIncomingCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_incoming_call through the library; component may be null.
    return ViewDataBinding.<ActivityIncomingCallBinding>inflateInternal(inflater, R.layout.activity_incoming_call, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityIncomingCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityIncomingCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same inflation with no parent view.
    return ViewDataBinding.<ActivityIncomingCallBinding>inflateInternal(inflater, R.layout.activity_incoming_call, null, false, component);
  }

  /**
   * Attaches to a view already inflated from activity_incoming_call instead of inflating a new
   * one.
   */
  public static ActivityIncomingCallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityIncomingCallBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast matches the binding class the library registers for this layout id.
    return (ActivityIncomingCallBinding)bind(component, view, R.layout.activity_incoming_call);
  }
}
