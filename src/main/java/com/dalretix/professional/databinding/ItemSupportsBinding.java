/*
 * Declares the abstract binding for the supports item layout, holding a SupportsItemViewModel as
 * its only bound variable. setItem is left to the subclass. The static inflate and bind overloads
 * all end in inflateInternal or the base bind with R.layout.item_supports, using DataBindingUtil's
 * default component when none is given.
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

public abstract class ItemSupportsBinding extends ViewDataBinding {
    /**
     * Set by the subclass's setItem and returned by getItem; it is null until an item is set.
     */
    @Bindable
    protected com.dalretix.professional.item.SupportsItemViewModel mItem;

    protected ItemSupportsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setItem(@Nullable com.dalretix.professional.item.SupportsItemViewModel item);

    @Nullable
    public com.dalretix.professional.item.SupportsItemViewModel getItem() {
        return mItem;
    }

    @NonNull
    public static ItemSupportsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemSupportsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemSupportsBinding>inflateInternal(inflater, R.layout.item_supports, root, attachToRoot, component);
    }
    @NonNull
    public static ItemSupportsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemSupportsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false returns the inflated root detached, with no layout
        // parameters from a parent.
        return ViewDataBinding.<ItemSupportsBinding>inflateInternal(inflater, R.layout.item_supports, null, false, component);
    }
    public static ItemSupportsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemSupportsBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view's root was inflated from item_supports.
        return (ItemSupportsBinding)bind(component, view, R.layout.item_supports);
    }
}
