package com.qualerix.android.meeting.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.qualerix.android.meeting.im.R;

/**
 * Binding for activity_rkimmeeting_invite (RKIMMeetingInviteActivity): the included title bar, the
 * selected count, the member list and the confirm button. It declares no variables.
 */
public abstract class ActivityRkimmeetingInviteBinding extends ViewDataBinding {
  @NonNull
  public final Button btConfirm;

  @NonNull
  public final BaseImAppBarBinding imInviteAppbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvCount;

  /**
   * The views arrive in the alphabetical order of their fields. _localFieldCount is the number of
   * observer slots the implementing class uses (one per included layout).
   */
  protected ActivityRkimmeetingInviteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btConfirm, BaseImAppBarBinding imInviteAppbar, RecyclerView recyclerView,
      TextView tvCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btConfirm = btConfirm;
    this.imInviteAppbar = imInviteAppbar;
    this.recyclerView = recyclerView;
    this.tvCount = tvCount;
  }

  @NonNull
  public static ActivityRkimmeetingInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A non-default component changes which binding adapters apply. The overloads without one use
   * DataBindingUtil's default component.
   */
  @NonNull
  @Deprecated
  public static ActivityRkimmeetingInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRkimmeetingInviteBinding>inflateInternal(inflater, R.layout.activity_rkimmeeting_invite, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRkimmeetingInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so layout_ attributes on the root view have no effect until the
   * caller adds it to a container.
   */
  @NonNull
  @Deprecated
  public static ActivityRkimmeetingInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRkimmeetingInviteBinding>inflateInternal(inflater, R.layout.activity_rkimmeeting_invite, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_rkimmeeting_invite layout (tag "layout/activity_rkimmeeting_invite_0").
   */
  public static ActivityRkimmeetingInviteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRkimmeetingInviteBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityRkimmeetingInviteBinding)bind(component, view, R.layout.activity_rkimmeeting_invite);
  }
}
