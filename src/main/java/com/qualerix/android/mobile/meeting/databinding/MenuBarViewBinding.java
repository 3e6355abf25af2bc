package com.qualerix.android.mobile.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qualerix.android.meeting.inter.viewmodel.SharedDeviceConfigVM;
import com.qualerix.android.mobile.meeting.R;

/**
 * Abstract binding for the menu_bar_view layout. The final fields are the views the layout
 * exposes, and the concrete subclass supplies setViewModel and the binding logic.
 */
public abstract class MenuBarViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnAudioSource;

  @NonNull
  public final ImageButton btnLeave;

  @NonNull
  public final ImageButton btnMemberManager;

  @NonNull
  public final ImageButton btnMicrophone;

  @NonNull
  public final ConstraintLayout viewFunctionLayout;

  /**
   * This model drives the microphone and audio source backgrounds. It may be null, in which case
   * the views take the values used when no model is set.
   */
  @Bindable
  protected SharedDeviceConfigVM mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass can register. The subclass
   * must pass each view from the slot that holds it.
   */
  protected MenuBarViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnAudioSource, ImageButton btnLeave, ImageButton btnMemberManager,
      ImageButton btnMicrophone, ConstraintLayout viewFunctionLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAudioSource = btnAudioSource;
    this.btnLeave = btnLeave;
    this.btnMemberManager = btnMemberManager;
    this.btnMicrophone = btnMicrophone;
    this.viewFunctionLayout = viewFunctionLayout;
  }

  /**
   * Implementations store the model, mark it dirty and schedule a rebind, so the views change only
   * when pending bindings run.
   */
  public abstract void setViewModel(@Nullable SharedDeviceConfigVM viewModel);

  @Nullable
  public SharedDeviceConfigVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MenuBarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever default component DataBindingUtil currently holds.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, otherwise
   * it behaves similar to {@link #inflate(LayoutInflater, ViewGroup, boolean)}.
   * <p>
   * <strong>This API is for advanced features
   * and not recommended for general development.</strong>
   * Used when a library includes its own layouts that also must be
   * DataBindingComponents.
   *
   * @param bindingComponent The DataBindingComponent to associate with
   *                         this View.
   */
  @Deprecated
  @NonNull
  public static MenuBarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot false, root only supplies layout params and the inflated view is not added
    // to it.
    return ViewDataBinding.<MenuBarViewBinding>inflateInternal(inflater, R.layout.menu_bar_view, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static MenuBarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, otherwise
   * it behaves similar to {@link #inflate(LayoutInflater)}.
   * <p>
   * <strong>This API is for advanced features
   * and not recommended for general development.</strong>
   * Used when a library includes its own layouts that also must be
   * DataBindingComponents.
   *
   * @param bindingComponent The DataBindingComponent to associate with
   *                         this View.
   */
  @Deprecated
  @NonNull
  public static MenuBarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached.
    return ViewDataBinding.<MenuBarViewBinding>inflateInternal(inflater, R.layout.menu_bar_view, null, false, bindingComponent);
  }

  @NonNull
  public static MenuBarViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, otherwise
   * it behaves similar to {@link #bind(View)}.
   * <p>
   * <strong>This API is for advanced features
   * and not recommended for general development.</strong>
   * Used when a library includes its own layouts that also must be
   * DataBindingComponents.
   *
   * @param bindingComponent The DataBindingComponent to associate with
   *                         this View.
   */
  @Deprecated
  @NonNull
  public static MenuBarViewBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The cast holds only when view is the root of menu_bar_view.
    return (MenuBarViewBinding) bind(bindingComponent, view, R.layout.menu_bar_view);
  }
}
