package com.qualerix.android.meeting.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qualerix.android.meeting.im.R;

/**
 * Binding for activity_rkmedia_viewer (RKMediaViewerActivity): the image and the close and download
 * icons over it. It declares no variables.
 */
public abstract class ActivityRkmediaViewerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDownload;

  @NonNull
  public final ImageView ivPreview;

  /**
   * The views arrive in the alphabetical order of their fields. _localFieldCount is the number of
   * observer slots the implementing class uses (none here).
   */
  protected ActivityRkmediaViewerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivClose, ImageView ivDownload, ImageView ivPreview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivClose = ivClose;
    this.ivDownload = ivDownload;
    this.ivPreview = ivPreview;
  }

  @NonNull
  public static ActivityRkmediaViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A non-default component changes which binding adapters apply. The overloads without one use
   * DataBindingUtil's default component.
   */
  @NonNull
  @Deprecated
  public static ActivityRkmediaViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRkmediaViewerBinding>inflateInternal(inflater, R.layout.activity_rkmedia_viewer, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRkmediaViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so layout_ attributes on the root view have no effect until the
   * caller adds it to a container.
   */
  @NonNull
  @Deprecated
  public static ActivityRkmediaViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRkmediaViewerBinding>inflateInternal(inflater, R.layout.activity_rkmedia_viewer, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_rkmedia_viewer layout (tag "layout/activity_rkmedia_viewer_0").
   */
  public static ActivityRkmediaViewerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRkmediaViewerBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityRkmediaViewerBinding)bind(component, view, R.layout.activity_rkmedia_viewer);
  }
}
