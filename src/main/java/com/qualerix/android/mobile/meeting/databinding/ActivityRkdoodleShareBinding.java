/*
 * Declares the typed view holder for the activity_rkdoodle_share layout, exposing seventeen of its
 * views as public final fields plus one bindable RKDoodleShareViewModel. The static inflate and
 * bind methods resolve R.layout.activity_rkdoodle_share through ViewDataBinding and
 * DataBindingUtil and return a concrete subclass. That subclass passes the views in through the
 * protected constructor and implements setViewModel.
 */
package com.qualerix.android.mobile.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.qualerix.android.meeting.inter.view.RKDoodleView;
import com.qualerix.android.metting.libbase.widget.ColorSelector;
import com.qualerix.android.metting.libbase.widget.DotView;
import com.qualerix.android.metting.libbase.widget.StrokeSeekBar;
import com.qualerix.android.mobile.meeting.R;
import com.qualerix.android.mobile.meeting.doodle.RKDoodleShareViewModel;
import com.qualerix.android.mobile.meeting.room.FunctionsView;

/**
 * Unlike the meeting-config binding it declares no ObservableBoolean variable, so the view model
 * is its only bindable input.
 */
public abstract class ActivityRkdoodleShareBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout buttonContainer;

  @NonNull
  public final ImageView colorBackground;

  @NonNull
  public final DotView colorDot;

  @NonNull
  public final FrameLayout colorLayout;

  @NonNull
  public final ColorSelector colorView;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final RelativeLayout doodleLayout;

  @NonNull
  public final RKDoodleView doodleView;

  @NonNull
  public final Guideline guidelineVertical;

  @NonNull
  public final ImageView ivOpenFunctions;

  @NonNull
  public final ImageView ivSaveGallery;

  @NonNull
  public final ImageView ivSnapshot;

  @NonNull
  public final ConstraintLayout rlContent;

  @NonNull
  public final ImageView stroke;

  @NonNull
  public final StrokeSeekBar strokeSeekBar;

  @NonNull
  public final FunctionsView viewFunction;

  @NonNull
  public final ImageView withdraw;

  /**
   * Backing store for setViewModel; it stays null until the subclass setter stores a model.
   */
  @Bindable
  protected RKDoodleShareViewModel mViewModel;

  /**
   * _localFieldCount comes from the subclass and sizes the observable slots the base class tracks.
   * Each view argument is stored unchanged in the field of the same name.
   */
  protected ActivityRkdoodleShareBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout buttonContainer, ImageView colorBackground,
      DotView colorDot, FrameLayout colorLayout, ColorSelector colorView, ImageView delete,
      RelativeLayout doodleLayout, RKDoodleView doodleView, Guideline guidelineVertical,
      ImageView ivOpenFunctions, ImageView ivSaveGallery, ImageView ivSnapshot,
      ConstraintLayout rlContent, ImageView stroke, StrokeSeekBar strokeSeekBar,
      FunctionsView viewFunction, ImageView withdraw) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonContainer = buttonContainer;
    this.colorBackground = colorBackground;
    this.colorDot = colorDot;
    this.colorLayout = colorLayout;
    this.colorView = colorView;
    this.delete = delete;
    this.doodleLayout = doodleLayout;
    this.doodleView = doodleView;
    this.guidelineVertical = guidelineVertical;
    this.ivOpenFunctions = ivOpenFunctions;
    this.ivSaveGallery = ivSaveGallery;
    this.ivSnapshot = ivSnapshot;
    this.rlContent = rlContent;
    this.stroke = stroke;
    this.strokeSeekBar = strokeSeekBar;
    this.viewFunction = viewFunction;
    this.withdraw = withdraw;
  }

  /**
   * Implemented by the subclass; getViewModel returns whatever that implementation last stored in
   * mViewModel.
   */
  public abstract void setViewModel(@Nullable RKDoodleShareViewModel viewModel);

  @Nullable
  public RKDoodleShareViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot true the new tree is added to root; with false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static ActivityRkdoodleShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Every inflate overload ends in inflateInternal with R.layout.activity_rkdoodle_share, and the
   * component is forwarded as given.
   */
  @Deprecated
  @NonNull
  public static ActivityRkdoodleShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRkdoodleShareBinding>inflateInternal(inflater, R.layout.activity_rkdoodle_share, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view has no parent layout parameters until it is
   * attached.
   */
  @NonNull
  public static ActivityRkdoodleShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityRkdoodleShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRkdoodleShareBinding>inflateInternal(inflater, R.layout.activity_rkdoodle_share, null, false, component);
  }

  /**
   * Binds a view tree already inflated from this layout instead of inflating a new one.
   */
  public static ActivityRkdoodleShareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the base-class bind result for this layout id to the concrete binding type.
   */
  @Deprecated
  public static ActivityRkdoodleShareBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityRkdoodleShareBinding)bind(component, view, R.layout.activity_rkdoodle_share);
  }
}
