package com.qualerix.android.mobile.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qualerix.android.mobile.meeting.R;

/**
 * Binding for item_room_onstream, one member of the one-stream room's member strip. It declares no
 * bindable variables, so callers get only the five view references.
 */
public abstract class ItemRoomOnstreamBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imvHead;

  @NonNull
  public final ImageView imvVideoicon;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvWaiting;

  @NonNull
  public final View viewHeadiconBg;

  /**
   * The implementing class passes 0 for _localFieldCount because it watches no observable.
   */
  protected ItemRoomOnstreamBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imvHead, ImageView imvVideoicon, TextView tvName, TextView tvWaiting,
      View viewHeadiconBg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imvHead = imvHead;
    this.imvVideoicon = imvVideoicon;
    this.tvName = tvName;
    this.tvWaiting = tvWaiting;
    this.viewHeadiconBg = viewHeadiconBg;
  }

  @NonNull
  public static ItemRoomOnstreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component selects the binding adapters. The overloads without it fall back to
   * DataBindingUtil's default.
   */
  @NonNull
  @Deprecated
  public static ItemRoomOnstreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRoomOnstreamBinding>inflateInternal(inflater, R.layout.item_room_onstream, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRoomOnstreamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent is given and nothing is attached, so the caller must place the returned root itself.
   */
  @NonNull
  @Deprecated
  public static ItemRoomOnstreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemRoomOnstreamBinding>inflateInternal(inflater, R.layout.item_room_onstream, null, false, component);
  }

  /**
   * The view must be the root of an item_room_onstream layout.
   */
  public static ItemRoomOnstreamBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRoomOnstreamBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemRoomOnstreamBinding)bind(component, view, R.layout.item_room_onstream);
  }
}
