package com.qualerix.android.mobile.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qualerix.android.meeting.inter.bean.ShareInfo;
import com.qualerix.android.meeting.inter.bean.UserDevice;
import com.qualerix.android.meeting.inter.view.RKVideoView;
import com.qualerix.android.mobile.meeting.R;

/**
 * Binding for item_room, one tile of the grid room: the member's video, a status text and the
 * member's name. It holds two variables, userDevice and shareInfo, whose setters the concrete
 * binding supplies.
 */
public abstract class ItemRoomBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final RKVideoView videoView;

  /**
   * Null until setUserDevice is called. The getter returns whatever was last set, including null.
   */
  @Bindable
  protected UserDevice mUserDevice;

  @Bindable
  protected ShareInfo mShareInfo;

  /**
   * _localFieldCount is the number of observable slots the subclass can register. The view
   * arguments follow the order of the field declarations.
   */
  protected ItemRoomBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvStatus, RKVideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvStatus = tvStatus;
    this.videoView = videoView;
  }

  /**
   * Abstract so the implementing class can also mark its dirty flags and schedule a rebind when
   * the value changes.
   */
  public abstract void setUserDevice(@Nullable UserDevice userDevice);

  @Nullable
  public UserDevice getUserDevice() {
    return mUserDevice;
  }

  public abstract void setShareInfo(@Nullable ShareInfo shareInfo);

  @Nullable
  public ShareInfo getShareInfo() {
    return mShareInfo;
  }

  @NonNull
  public static ItemRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A non-default component changes which binding adapters apply. The overloads without one use
   * DataBindingUtil's default component.
   */
  @NonNull
  @Deprecated
  public static ItemRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRoomBinding>inflateInternal(inflater, R.layout.item_room, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so layout_ attributes on the root view have no effect until the
   * caller adds it to a container.
   */
  @NonNull
  @Deprecated
  public static ItemRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemRoomBinding>inflateInternal(inflater, R.layout.item_room, null, false, component);
  }

  /**
   * The view must be the root of an inflated item_room layout.
   */
  public static ItemRoomBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRoomBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemRoomBinding)bind(component, view, R.layout.item_room);
  }
}
