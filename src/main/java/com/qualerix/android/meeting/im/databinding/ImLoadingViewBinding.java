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
 * Binding for im_loading_view, the content of LoadingView: the image view that shows its progress
 * drawable. It declares no variables.
 */
public abstract class ImLoadingViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView progressBar;

  /**
   * The views arrive in the alphabetical order of their fields. _localFieldCount is the number of
   * observer slots the implementing class uses (none here).
   */
  protected ImLoadingViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
  }

  @NonNull
  public static ImLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A non-default component changes which binding adapters apply. The overloads without one use
   * DataBindingUtil's default component.
   */
  @NonNull
  @Deprecated
  public static ImLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ImLoadingViewBinding>inflateInternal(inflater, R.layout.im_loading_view, root, attachToRoot, component);
  }

  @NonNull
  public static ImLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so layout_ attributes on the root view have no effect until the
   * caller adds it to a container.
   */
  @NonNull
  @Deprecated
  public static ImLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ImLoadingViewBinding>inflateInternal(inflater, R.layout.im_loading_view, null, false, component);
  }

  /**
   * The view must be the root of an inflated im_loading_view layout (tag "layout/im_loading_view_0").
   */
  public static ImLoadingViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImLoadingViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (ImLoadingViewBinding)bind(component, view, R.layout.im_loading_view);
  }
}
