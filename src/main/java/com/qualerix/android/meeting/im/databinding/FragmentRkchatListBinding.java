package com.qualerix.android.meeting.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.qualerix.android.meeting.im.R;

/**
 * Binding for fragment_rkchat_list, the conversation list: the search entry, the list and the text shown
 * when there is no conversation. It declares no variables.
 */
public abstract class FragmentRkchatListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView searchEntry;

  @NonNull
  public final TextView tvEmpty;

  /**
   * The views arrive in the alphabetical order of their fields. _localFieldCount is the number of
   * observer slots the implementing class uses (none here).
   */
  protected FragmentRkchatListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, TextView searchEntry, TextView tvEmpty) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.searchEntry = searchEntry;
    this.tvEmpty = tvEmpty;
  }

  @NonNull
  public static FragmentRkchatListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * A non-default component changes which binding adapters apply. The overloads without one use
   * DataBindingUtil's default component.
   */
  @NonNull
  @Deprecated
  public static FragmentRkchatListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentRkchatListBinding>inflateInternal(inflater, R.layout.fragment_rkchat_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRkchatListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so layout_ attributes on the root view have no effect until the
   * caller adds it to a container.
   */
  @NonNull
  @Deprecated
  public static FragmentRkchatListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentRkchatListBinding>inflateInternal(inflater, R.layout.fragment_rkchat_list, null, false, component);
  }

  /**
   * The view must be the root of an inflated fragment_rkchat_list layout (tag "layout/fragment_rkchat_list_0").
   */
  public static FragmentRkchatListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRkchatListBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentRkchatListBinding)bind(component, view, R.layout.fragment_rkchat_list);
  }
}
