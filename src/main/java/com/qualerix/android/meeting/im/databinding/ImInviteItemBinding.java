package com.qualerix.android.meeting.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qualerix.android.meeting.im.R;
import com.qualerix.android.meeting.im.saas.bean.GroupMemberInfo;

/**
 * Binding for im_invite_item, one row of the meeting invite list. The card is the root; the adapter
 * drives the check box. The one variable, item, fills the name (item.displayName()) and the job title
 * (item.jobName).
 */
public abstract class ImInviteItemBinding extends ViewDataBinding {
  @NonNull
  public final CardView itemCard;

  @NonNull
  public final CheckBox ivSelector;

  @Bindable
  protected GroupMemberInfo mItem;

  /**
   * The views arrive in the alphabetical order of their fields. _localFieldCount is the number of
   * observer slots the implementing class uses (none here).
   */
  protected ImInviteItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView itemCard, CheckBox ivSelector) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemCard = itemCard;
    this.ivSelector = ivSelector;
  }

  /**
   * Abstract so the implementing class also marks the bound views dirty and schedules a rebind.
   */
  public abstract void setItem(@Nullable GroupMemberInfo item);

  @Nullable
  public GroupMemberInfo getItem() {
    return mItem;
  }

  @NonNull
  public static ImInviteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A non-default component changes which binding adapters apply. The overloads without one use
   * DataBindingUtil's default component.
   */
  @NonNull
  @Deprecated
  public static ImInviteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ImInviteItemBinding>inflateInternal(inflater, R.layout.im_invite_item, root, attachToRoot, component);
  }

  @NonNull
  public static ImInviteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so layout_ attributes on the root view have no effect until the
   * caller adds it to a container.
   */
  @NonNull
  @Deprecated
  public static ImInviteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ImInviteItemBinding>inflateInternal(inflater, R.layout.im_invite_item, null, false, component);
  }

  /**
   * The view must be the root of an inflated im_invite_item layout (tag "layout/im_invite_item_0").
   */
  public static ImInviteItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImInviteItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (ImInviteItemBinding)bind(component, view, R.layout.im_invite_item);
  }
}
