package com.qualerix.android.meeting.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.qualerix.android.meeting.im.R;

/**
 * Binding for im_activity_media_pick (MediaPickActivity): the included title bar, the media grid and the
 * send button (android:onClick="onSend", a method of the activity). It declares no variables.
 */
public abstract class ImActivityMediaPickBinding extends ViewDataBinding {
  @NonNull
  public final Button btSend;

  @NonNull
  public final BaseImAppBarBinding imPickAppBar;

  @NonNull
  public final RecyclerView recyclerViewContacts;

  /**
   * The views arrive in the alphabetical order of their fields. _localFieldCount is the number of
   * observer slots the implementing class uses (one per included layout).
   */
  protected ImActivityMediaPickBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btSend, BaseImAppBarBinding imPickAppBar, RecyclerView recyclerViewContacts) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btSend = btSend;
    this.imPickAppBar = imPickAppBar;
    this.recyclerViewContacts = recyclerViewContacts;
  }

  @NonNull
  public static ImActivityMediaPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A non-default component changes which binding adapters apply. The overloads without one use
   * DataBindingUtil's default component.
   */
  @NonNull
  @Deprecated
  public static ImActivityMediaPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ImActivityMediaPickBinding>inflateInternal(inflater, R.layout.im_activity_media_pick, root, attachToRoot, component);
  }

  @NonNull
  public static ImActivityMediaPickBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so layout_ attributes on the root view have no effect until the
   * caller adds it to a container.
   */
  @NonNull
  @Deprecated
  public static ImActivityMediaPickBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ImActivityMediaPickBinding>inflateInternal(inflater, R.layout.im_activity_media_pick, null, false, component);
  }

  /**
   * The view must be the root of an inflated im_activity_media_pick layout (tag "layout/im_activity_media_pick_0").
   */
  public static ImActivityMediaPickBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImActivityMediaPickBinding bind(@NonNull View view, @Nullable Object component) {
    return (ImActivityMediaPickBinding)bind(component, view, R.layout.im_activity_media_pick);
  }
}
