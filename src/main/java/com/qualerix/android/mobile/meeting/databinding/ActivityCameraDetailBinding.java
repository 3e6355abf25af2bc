/*
 * Holds typed references to the views of the activity_camera_detail layout and three bindable
 * variables for an Android data binding: a CameraDetailViewModel, a ShareMeetingLifeVM and a
 * UserDevice. Callers get an instance in one of two ways. The static inflate methods inflate the
 * layout, and bind attaches to a view already inflated from it. Both paths go through the data
 * binding library and return a concrete subclass. That subclass passes the views to the protected
 * constructor and implements the three abstract setters, and the getters here read back the
 * protected fields those setters store.
 */
package com.qualerix.android.mobile.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textview.MaterialTextView;
import com.qualerix.android.meeting.inter.bean.UserDevice;
import com.qualerix.android.meeting.inter.view.RKDoodleView;
import com.qualerix.android.meeting.inter.view.RKVideoView;
import com.qualerix.android.meeting.inter.viewmodel.ShareMeetingLifeVM;
import com.qualerix.android.meeting.slam.widget.IconFolderLayout;
import com.qualerix.android.metting.libbase.widget.ColorSelector;
import com.qualerix.android.metting.libbase.widget.DotView;
import com.qualerix.android.metting.libbase.widget.sticker.StickerView;
import com.qualerix.android.mobile.meeting.R;
import com.qualerix.android.mobile.meeting.detail.CameraDetailViewModel;
import com.qualerix.android.mobile.meeting.room.FunctionsView;
import com.qualerix.android.mobile.meeting.view.SnapshotDialog;

public abstract class ActivityCameraDetailBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clSpaceMark;

  @NonNull
  public final DotView colorDot;

  @NonNull
  public final ColorSelector colorView;

  @NonNull
  public final RKDoodleView doodleView;

  @NonNull
  public final FrameLayout flSelectIcon;

  @NonNull
  public final FrameLayout flSelectcolor;

  @NonNull
  public final Guideline guidelineVertical;

  @NonNull
  public final IconFolderLayout iconLayout;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivCapture;

  @NonNull
  public final ImageView ivCapturePreview;

  @NonNull
  public final ImageView ivCircle;

  @NonNull
  public final ImageView ivDoodle;

  @NonNull
  public final ImageView ivFileTranslate;

  @NonNull
  public final ImageView ivOpenFunctions;

  @NonNull
  public final ImageView ivSpaceMarkClear;

  @NonNull
  public final ImageView ivSpaceMarkMark;

  @NonNull
  public final ImageView ivSpaceMarkMarkBg;

  @NonNull
  public final ImageView ivSpaceMarkRevoke;

  @NonNull
  public final ImageView ivSpaceMarkSave;

  @NonNull
  public final ImageView ivSpaceMarkStart;

  @NonNull
  public final LinearLayout llSpaceMark;

  @NonNull
  public final ImageView selectIcon;

  @NonNull
  public final MaterialTextView selfShareStatus;

  @NonNull
  public final ConstraintLayout slamRootview;

  @NonNull
  public final ConstraintLayout slamSelectCl;

  @NonNull
  public final SnapshotDialog snapshotDialog;

  @NonNull
  public final StickerView staticview;

  @NonNull
  public final RKVideoView videoView;

  @NonNull
  public final FunctionsView viewFunction;

  @Bindable
  protected CameraDetailViewModel mViewModel;

  @Bindable
  protected ShareMeetingLifeVM mMeetingLife;

  @Bindable
  protected UserDevice mUserDevice;

  /**
   * Takes the binding component and the number of observable slots the subclass tracks, passes
   * them with the root to ViewDataBinding, then stores every view already found in the inflated
   * layout; the view fields are final, so these references never change after construction.
   */
  protected ActivityCameraDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clSpaceMark, DotView colorDot, ColorSelector colorView,
      RKDoodleView doodleView, FrameLayout flSelectIcon, FrameLayout flSelectcolor,
      Guideline guidelineVertical, IconFolderLayout iconLayout, ImageView ivArrow, ImageView ivCapture,
      ImageView ivCapturePreview, ImageView ivCircle, ImageView ivDoodle, ImageView ivFileTranslate,
      ImageView ivOpenFunctions, ImageView ivSpaceMarkClear, ImageView ivSpaceMarkMark,
      ImageView ivSpaceMarkMarkBg, ImageView ivSpaceMarkRevoke, ImageView ivSpaceMarkSave,
      ImageView ivSpaceMarkStart, LinearLayout llSpaceMark, ImageView selectIcon,
      MaterialTextView selfShareStatus, ConstraintLayout slamRootview, ConstraintLayout slamSelectCl,
      SnapshotDialog snapshotDialog, StickerView staticview, RKVideoView videoView,
      FunctionsView viewFunction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clSpaceMark = clSpaceMark;
    this.colorDot = colorDot;
    this.colorView = colorView;
    this.doodleView = doodleView;
    this.flSelectIcon = flSelectIcon;
    this.flSelectcolor = flSelectcolor;
    this.guidelineVertical = guidelineVertical;
    this.iconLayout = iconLayout;
    this.ivArrow = ivArrow;
    this.ivCapture = ivCapture;
    this.ivCapturePreview = ivCapturePreview;
    this.ivCircle = ivCircle;
    this.ivDoodle = ivDoodle;
    this.ivFileTranslate = ivFileTranslate;
    this.ivOpenFunctions = ivOpenFunctions;
    this.ivSpaceMarkClear = ivSpaceMarkClear;
    this.ivSpaceMarkMark = ivSpaceMarkMark;
    this.ivSpaceMarkMarkBg = ivSpaceMarkMarkBg;
    this.ivSpaceMarkRevoke = ivSpaceMarkRevoke;
    this.ivSpaceMarkSave = ivSpaceMarkSave;
    this.ivSpaceMarkStart = ivSpaceMarkStart;
    this.llSpaceMark = llSpaceMark;
    this.selectIcon = selectIcon;
    this.selfShareStatus = selfShareStatus;
    this.slamRootview = slamRootview;
    this.slamSelectCl = slamSelectCl;
    this.snapshotDialog = snapshotDialog;
    this.staticview = staticview;
    this.videoView = videoView;
    this.viewFunction = viewFunction;
  }

  /**
   * Abstract so the concrete subclass decides how a new view model marks its bindings dirty and
   * schedules a rebind; getViewModel only reads back what that setter stored, so it is null if
   * nothing was set.
   */
  public abstract void setViewModel(@Nullable CameraDetailViewModel viewModel);

  @Nullable
  public CameraDetailViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Same contract as setViewModel: the subclass stores the value in mMeetingLife, which
   * getMeetingLife returns unchanged.
   */
  public abstract void setMeetingLife(@Nullable ShareMeetingLifeVM meetingLife);

  @Nullable
  public ShareMeetingLifeVM getMeetingLife() {
    return mMeetingLife;
  }

  /**
   * Same contract again, for mUserDevice.
   */
  public abstract void setUserDevice(@Nullable UserDevice userDevice);

  @Nullable
  public UserDevice getUserDevice() {
    return mUserDevice;
  }

  /**
   * Uses the global default binding component from DataBindingUtil; with attachToRoot false, root
   * only supplies layout parameters and the returned root view is not added to it.
   */
  @NonNull
  public static ActivityCameraDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates R.layout.activity_camera_detail through the library, which creates the views and the
   * binding for them; component may be null and is handed to that binding for any binding adapters
   * it needs.
   */
  @NonNull
  @Deprecated
  public static ActivityCameraDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCameraDetailBinding>inflateInternal(inflater, R.layout.activity_camera_detail, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view has no parent layout parameters until it is attached
   * somewhere.
   */
  @NonNull
  public static ActivityCameraDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCameraDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same inflation as the four-argument form, with no parent and nothing attached.
    return ViewDataBinding.<ActivityCameraDetailBinding>inflateInternal(inflater, R.layout.activity_camera_detail, null, false, component);
  }

  /**
   * For a view already inflated from activity_camera_detail, such as one passed to setContentView;
   * uses the default component instead of creating new views.
   */
  public static ActivityCameraDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCameraDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to ViewDataBinding.bind with this layout id; the cast matches the binding class
    // the library registers for that layout.
    return (ActivityCameraDetailBinding)bind(component, view, R.layout.activity_camera_detail);
  }
}
