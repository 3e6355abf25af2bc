package com.qualerix.android.meeting.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qualerix.android.meeting.im.R;

/**
 * Binding for bottom_input_panel_view, the content of BottomInputPanelView: the text field, the "more"
 * icon, and the hidden action area with its grid and cancel text. It declares no variables.
 */
public abstract class BottomInputPanelViewBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clMore;

  @NonNull
  public final EditText et;

  @NonNull
  public final GridLayout gridLayout;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final TextView tvCancel;

  /**
   * The views arrive in the alphabetical order of their fields. _localFieldCount is the number of
   * observer slots the implementing class uses (none here).
   */
  protected BottomInputPanelViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clMore, EditText et, GridLayout gridLayout, ImageView ivMore,
      TextView tvCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clMore = clMore;
    this.et = et;
    this.gridLayout = gridLayout;
    this.ivMore = ivMore;
    this.tvCancel = tvCancel;
  }

  @NonNull
  public static BottomInputPanelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A non-default component changes which binding adapters apply. The overloads without one use
   * DataBindingUtil's default component.
   */
  @NonNull
  @Deprecated
  public static BottomInputPanelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<BottomInputPanelViewBinding>inflateInternal(inflater, R.layout.bottom_input_panel_view, root, attachToRoot, component);
  }

  @NonNull
  public static BottomInputPanelViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so layout_ attributes on the root view have no effect until the
   * caller adds it to a container.
   */
  @NonNull
  @Deprecated
  public static BottomInputPanelViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<BottomInputPanelViewBinding>inflateInternal(inflater, R.layout.bottom_input_panel_view, null, false, component);
  }

  /**
   * The view must be the root of an inflated bottom_input_panel_view layout (tag "layout/bottom_input_panel_view_0").
   */
  public static BottomInputPanelViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BottomInputPanelViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (BottomInputPanelViewBinding)bind(component, view, R.layout.bottom_input_panel_view);
  }
}
