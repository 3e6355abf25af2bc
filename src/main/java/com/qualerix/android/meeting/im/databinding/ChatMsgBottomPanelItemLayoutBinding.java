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
 * Binding for chat_msg_bottom_panel_item_layout, one cell of the input panel's action grid: an icon and
 * its label, both set by BottomInputPanelView. It declares no variables.
 */
public abstract class ChatMsgBottomPanelItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivMsgSelect;

  @NonNull
  public final TextView tvMsgSelectTips;

  /**
   * The views arrive in the alphabetical order of their fields. _localFieldCount is the number of
   * observer slots the implementing class uses (none here).
   */
  protected ChatMsgBottomPanelItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivMsgSelect, TextView tvMsgSelectTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMsgSelect = ivMsgSelect;
    this.tvMsgSelectTips = tvMsgSelectTips;
  }

  @NonNull
  public static ChatMsgBottomPanelItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A non-default component changes which binding adapters apply. The overloads without one use
   * DataBindingUtil's default component.
   */
  @NonNull
  @Deprecated
  public static ChatMsgBottomPanelItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChatMsgBottomPanelItemLayoutBinding>inflateInternal(inflater, R.layout.chat_msg_bottom_panel_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ChatMsgBottomPanelItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so layout_ attributes on the root view have no effect until the
   * caller adds it to a container.
   */
  @NonNull
  @Deprecated
  public static ChatMsgBottomPanelItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ChatMsgBottomPanelItemLayoutBinding>inflateInternal(inflater, R.layout.chat_msg_bottom_panel_item_layout, null, false, component);
  }

  /**
   * The view must be the root of an inflated chat_msg_bottom_panel_item_layout layout (tag "layout/chat_msg_bottom_panel_item_layout_0").
   */
  public static ChatMsgBottomPanelItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChatMsgBottomPanelItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ChatMsgBottomPanelItemLayoutBinding)bind(component, view, R.layout.chat_msg_bottom_panel_item_layout);
  }
}
