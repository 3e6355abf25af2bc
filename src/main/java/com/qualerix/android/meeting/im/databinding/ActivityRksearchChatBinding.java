package com.qualerix.android.meeting.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.qualerix.android.meeting.im.R;

/**
 * Binding for activity_rksearch_chat (RKChatSearchActivity): the search field and its cancel text, the
 * tips, and the message result list with its header and divider. It declares no variables.
 */
public abstract class ActivityRksearchChatBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerViewHistory;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView tvCancelSearch;

  @NonNull
  public final TextView tvHistory;

  @NonNull
  public final TextView tvSearchTips;

  @NonNull
  public final View vHistoryDiver;

  /**
   * The views arrive in the alphabetical order of their fields. _localFieldCount is the number of
   * observer slots the implementing class uses (none here).
   */
  protected ActivityRksearchChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerViewHistory, SearchView searchView, TextView tvCancelSearch,
      TextView tvHistory, TextView tvSearchTips, View vHistoryDiver) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerViewHistory = recyclerViewHistory;
    this.searchView = searchView;
    this.tvCancelSearch = tvCancelSearch;
    this.tvHistory = tvHistory;
    this.tvSearchTips = tvSearchTips;
    this.vHistoryDiver = vHistoryDiver;
  }

  @NonNull
  public static ActivityRksearchChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A non-default component changes which binding adapters apply. The overloads without one use
   * DataBindingUtil's default component.
   */
  @NonNull
  @Deprecated
  public static ActivityRksearchChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRksearchChatBinding>inflateInternal(inflater, R.layout.activity_rksearch_chat, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRksearchChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so layout_ attributes on the root view have no effect until the
   * caller adds it to a container.
   */
  @NonNull
  @Deprecated
  public static ActivityRksearchChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityRksearchChatBinding>inflateInternal(inflater, R.layout.activity_rksearch_chat, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_rksearch_chat layout (tag "layout/activity_rksearch_chat_0").
   */
  public static ActivityRksearchChatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRksearchChatBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityRksearchChatBinding)bind(component, view, R.layout.activity_rksearch_chat);
  }
}
