/*
 * Holds the views of the activity_rkchat_detail layout for an implementing class. That class
 * passes the views into the protected constructor, which stores each one in a final field and
 * never reassigns it. Each inflate and bind overload that takes no component supplies
 * DataBindingUtil's default component and delegates to its deprecated sibling. Those siblings call
 * ViewDataBinding.inflateInternal or the base bind with R.layout.activity_rkchat_detail and return
 * the created binding.
 */
package com.qualerix.android.meeting.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.qualerix.android.meeting.im.R;

/**
 * Binding for activity_rkchat_detail (RKChatDetailActivity): the included title bar, member count and
 * avatar row, group introduction and the entry to the chat history search. It declares no
 * variables.
 */
public abstract class ActivityRkchatDetailBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clQueryChatDetail;

  /**
   * This field is typed as a binding for an included layout, not as a View, so callers reach the
   * title bar's views through its own fields.
   */
  @NonNull
  public final BaseImAppBarBinding imGroupDetailBar;

  @NonNull
  public final ImageView ivJumpMemberList;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvGroupIntroductionContent;

  @NonNull
  public final TextView tvGroupIntroductionTitle;

  @NonNull
  public final TextView tvPeopleCounts;

  /**
   * The views arrive in the alphabetical order of their fields. _localFieldCount is the number of
   * observer slots the implementing class uses (one per included layout).
   */
  protected ActivityRkchatDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clQueryChatDetail, BaseImAppBarBinding imGroupDetailBar,
      ImageView ivJumpMemberList, RecyclerView recyclerView, TextView tvGroupIntroductionContent,
      TextView tvGroupIntroductionTitle, TextView tvPeopleCounts) {
    // The base constructor records the root and the binding component before any field here is
    // assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.clQueryChatDetail = clQueryChatDetail;
    this.imGroupDetailBar = imGroupDetailBar;
    this.ivJumpMemberList = ivJumpMemberList;
    this.recyclerView = recyclerView;
    this.tvGroupIntroductionContent = tvGroupIntroductionContent;
    this.tvGroupIntroductionTitle = tvGroupIntroductionTitle;
    this.tvPeopleCounts = tvPeopleCounts;
  }

  @NonNull
  public static ActivityRkchatDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a null root and attachToRoot false, the returned tree is unattached and the caller must
    // add binding.getRoot() to a parent itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRkchatDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The component argument is forwarded unchanged to inflateInternal, which inflates
    // R.layout.activity_rkchat_detail under root.
    return ViewDataBinding.<ActivityRkchatDetailBinding>inflateInternal(inflater, R.layout.activity_rkchat_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRkchatDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRkchatDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent here, so layout parameters on the layout's root element are not resolved
    // against any container.
    return ViewDataBinding.<ActivityRkchatDetailBinding>inflateInternal(inflater, R.layout.activity_rkchat_detail, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_rkchat_detail layout (tag "layout/activity_rkchat_detail_0").
   */
  public static ActivityRkchatDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRkchatDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the base bind produced a binding for activity_rkchat_detail, which holds
    // only when the view was inflated from that layout.
    return (ActivityRkchatDetailBinding)bind(component, view, R.layout.activity_rkchat_detail);
  }
}
