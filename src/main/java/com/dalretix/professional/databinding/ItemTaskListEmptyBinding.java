/*
 * Gives typed access to the empty-state item layout, of which it holds one view, the tvEmpty
 * TextView, plus static ways to create the binding. The overloads without a component fill in
 * DataBindingUtil's default component and call the deprecated overloads. Those either inflate
 * R.layout.item_task_list_empty or bind a view already inflated from it.
 * ItemTaskListEmptyBindingImpl supplies tvEmpty through the protected constructor.
 */
package com.dalretix.professional.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalretix.professional.R;

public abstract class ItemTaskListEmptyBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvEmpty;

    /**
     * _localFieldCount is the number of observed fields; the Impl passes 0.
     */
    protected ItemTaskListEmptyBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvEmpty) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvEmpty = tvEmpty;
    }

    @NonNull
    public static ItemTaskListEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemTaskListEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout params and the returned view is not
        // added to it.
        return ViewDataBinding.<ItemTaskListEmptyBinding>inflateInternal(inflater, R.layout.item_task_list_empty, root, attachToRoot, component);
    }
    @NonNull
    public static ItemTaskListEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemTaskListEmptyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the inflater drops the root's XML layout params until a caller adds the
        // view somewhere.
        return ViewDataBinding.<ItemTaskListEmptyBinding>inflateInternal(inflater, R.layout.item_task_list_empty, null, false, component);
    }
    public static ItemTaskListEmptyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemTaskListEmptyBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an item_task_list_empty layout.
        return (ItemTaskListEmptyBinding)bind(component, view, R.layout.item_task_list_empty);
    }
}
