package com.qualerix.android.meeting.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.qualerix.android.meeting.im.R;
import com.qualerix.android.meeting.im.wedget.BottomInputPanelView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for activity_rkchat (ConversationActivity): the included title bar, the meeting status bar,
 * the message list in a pull-to-refresh layout, the input panel and the card that shows the full
 * conversation name. It declares no variables.
 */
public abstract class ActivityRkchatBinding extends ViewDataBinding {
  @NonNull
  public final BottomInputPanelView bottomPanel;

  @NonNull
  public final BaseImAppBarBinding chatAppBar;

  @NonNull
  public final ConstraintLayout clMeetingStatusBar;

  @NonNull
  public final CardView cvTitleDetail;

  @NonNull
  public final ImageView ivMeetingDismiss;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TextView tvDetail;

  /**
   * The views arrive in the alphabetical order of their fields. _localFieldCount is the number of
   * observer slots the implementing class uses (one per included layout).
   */
  protected ActivityRkchatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomInputPanelView bottomPanel, BaseImAppBarBinding chatAppBar,
      ConstraintLayout clMeetingStatusBar, CardView cvTitleDetail, ImageView ivMeetingDismiss,
      RecyclerView recyclerView, SmartRefreshLayout refreshLayout, TextView tvDetail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomPanel = bottomPanel;
    this.chatAppBar = chatAppBar;
    this.clMeetingStatusBar = clMeetingStatusBar;
    this.cvTitleDetail = cvTitleDetail;
    this.ivMeetingDismiss = ivMeetingDismiss;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.tvDetail = tvDetail;
  }

  @NonNull
  public static ActivityRkchatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A non-default component changes which binding adapters apply. The overloads without one use
   * DataBindingUtil's default component.
   */
  @NonNull
  @Deprecated
  public static ActivityRkchatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRkchatBinding>inflateInternal(inflater, R.layout.activity_rkchat, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRkchatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so layout_ attributes on the root view have no effect until the
   * caller adds it to a container.
   */
  @NonNull
  @Deprecated
  public static ActivityRkchatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRkchatBinding>inflateInternal(inflater, R.layout.activity_rkchat, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_rkchat layout (tag "layout/activity_rkchat_0").
   */
  public static ActivityRkchatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRkchatBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityRkchatBinding)bind(component, view, R.layout.activity_rkchat);
  }
}
