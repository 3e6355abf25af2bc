package com.qualerix.android.mobile.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qualerix.android.meeting.inter.bean.MeetingLife;
import com.qualerix.android.mobile.meeting.R;

/**
 * Abstract binding for the view_conference_status layout. It exposes the minimize icon, the
 * conference info text and the timer, and holds a MeetingLife as its model.
 */
public abstract class ViewConferenceStatusBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivMinimize;

  @NonNull
  public final TextView tvConferenceInfo;

  @NonNull
  public final TextView tvTimer;

  /**
   * May be null, in which case the info text is built from a null model and a device count of 0.
   */
  @Bindable
  protected MeetingLife mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass can register. The subclass
   * must pass each view from the slot that holds it.
   */
  protected ViewConferenceStatusBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivMinimize, TextView tvConferenceInfo, TextView tvTimer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMinimize = ivMinimize;
    this.tvConferenceInfo = tvConferenceInfo;
    this.tvTimer = tvTimer;
  }

  /**
   * Implementations register the model for property changes, store it and schedule a rebind.
   */
  public abstract void setViewModel(@Nullable MeetingLife viewModel);

  @Nullable
  public MeetingLife getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ViewConferenceStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever default component DataBindingUtil currently holds.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, otherwise
   * it behaves similar to {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   * <p>
   * <strong>This API is for advanced features
   * and not recommended for general development.</strong>
   * Used when a library includes its own layouts that also must be
   * DataBindingComponents.
   *
   * @param bindingComponent The DataBindingComponent to associate with
   *                         this View.
   */
  @Deprecated
  @NonNull
  public static ViewConferenceStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot false, root only supplies layout params and the inflated view is not added
    // to it.
    return ViewDataBinding.<ViewConferenceStatusBinding>inflateInternal(inflater, R.layout.view_conference_status, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewConferenceStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, otherwise
   * it behaves similar to {@link #inflate(LayoutInflater)}.
   * <p>
   * <strong>This API is for advanced features
   * and not recommended for general development.</strong>
   * Used when a library includes its own layouts that also must be
   * DataBindingComponents.
   *
   * @param bindingComponent The DataBindingComponent to associate with
   *                         this View.
   */
  @Deprecated
  @NonNull
  public static ViewConferenceStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return ViewDataBinding.<ViewConferenceStatusBinding>inflateInternal(inflater, R.layout.view_conference_status, null, false, bindingComponent);
  }

  @NonNull
  public static ViewConferenceStatusBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, otherwise
   * it behaves similar to {@link #bind(View)}.
   * <p>
   * <strong>This API is for advanced features
   * and not recommended for general development.</strong>
   * Used when a library includes its own layouts that also must be
   * DataBindingComponents.
   *
   * @param bindingComponent The DataBindingComponent to associate with
   *                         this View.
   */
  @Deprecated
  @NonNull
  public static ViewConferenceStatusBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast holds only when view is the root of view_conference_status.
    return (ViewConferenceStatusBinding) bind(bindingComponent, view, R.layout.view_conference_status);
  }
}
