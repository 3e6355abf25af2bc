package com.qualerix.android.meeting.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.qualerix.android.meeting.im.R;

/**
 * Binding for activity_rkgroup_members (RKGroupMembersActivity): the included title bar and the member
 * list. It declares no variables.
 */
public abstract class ActivityRkgroupMembersBinding extends ViewDataBinding {
  @NonNull
  public final BaseImAppBarBinding groupChatMemberListBar;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The views arrive in the alphabetical order of their fields. _localFieldCount is the number of
   * observer slots the implementing class uses (one per included layout).
   */
  protected ActivityRkgroupMembersBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BaseImAppBarBinding groupChatMemberListBar, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupChatMemberListBar = groupChatMemberListBar;
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static ActivityRkgroupMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A non-default component changes which binding adapters apply. The overloads without one use
   * DataBindingUtil's default component.
   */
  @NonNull
  @Deprecated
  public static ActivityRkgroupMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRkgroupMembersBinding>inflateInternal(inflater, R.layout.activity_rkgroup_members, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRkgroupMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so layout_ attributes on the root view have no effect until the
   * caller adds it to a container.
   */
  @NonNull
  @Deprecated
  public static ActivityRkgroupMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRkgroupMembersBinding>inflateInternal(inflater, R.layout.activity_rkgroup_members, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_rkgroup_members layout (tag "layout/activity_rkgroup_members_0").
   */
  public static ActivityRkgroupMembersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRkgroupMembersBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityRkgroupMembersBinding)bind(component, view, R.layout.activity_rkgroup_members);
  }
}
