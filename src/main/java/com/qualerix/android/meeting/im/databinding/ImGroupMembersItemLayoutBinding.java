package com.qualerix.android.meeting.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qualerix.android.meeting.im.R;

/**
 * Binding for im_group_members_item_layout, one row of the member list: avatar, name and job title,
 * all set by the adapter. It declares no variables.
 */
public abstract class ImGroupMembersItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvMemberName;

  @NonNull
  public final TextView tvMemberTitle;

  /**
   * The views arrive in the alphabetical order of their fields. _localFieldCount is the number of
   * observer slots the implementing class uses (none here).
   */
  protected ImGroupMembersItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivAvatar, TextView tvMemberName, TextView tvMemberTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.tvMemberName = tvMemberName;
    this.tvMemberTitle = tvMemberTitle;
  }

  @NonNull
  public static ImGroupMembersItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A non-default component changes which binding adapters apply. The overloads without one use
   * DataBindingUtil's default component.
   */
  @NonNull
  @Deprecated
  public static ImGroupMembersItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ImGroupMembersItemLayoutBinding>inflateInternal(inflater, R.layout.im_group_members_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ImGroupMembersItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so layout_ attributes on the root view have no effect until the
   * caller adds it to a container.
   */
  @NonNull
  @Deprecated
  public static ImGroupMembersItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ImGroupMembersItemLayoutBinding>inflateInternal(inflater, R.layout.im_group_members_item_layout, null, false, component);
  }

  /**
   * The view must be the root of an inflated im_group_members_item_layout layout (tag "layout/im_group_members_item_layout_0").
   */
  public static ImGroupMembersItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImGroupMembersItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ImGroupMembersItemLayoutBinding)bind(component, view, R.layout.im_group_members_item_layout);
  }
}
