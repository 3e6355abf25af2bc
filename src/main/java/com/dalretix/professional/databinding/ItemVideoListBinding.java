/*
 * Gives typed access to the video-list item layout, whose one view held here is the tvTime
 * TextView, and the static ways to create it. The inflate overloads without a component pass the
 * default component on to the deprecated ones, which inflate R.layout.item_video_list. The bind
 * overloads do the same for a view that is already inflated. The concrete ItemVideoListBindingImpl
 * fills tvTime through the constructor.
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

public abstract class ItemVideoListBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView tvTime;

    /**
     * _localFieldCount tells the base class how many observed fields to track; the Impl passes 0.
     */
    protected ItemVideoListBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvTime) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTime = tvTime;
    }

    @NonNull
    public static ItemVideoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemVideoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only lends its layout params and the view is returned
        // unattached.
        return ViewDataBinding.<ItemVideoListBinding>inflateInternal(inflater, R.layout.item_video_list, root, attachToRoot, component);
    }
    @NonNull
    public static ItemVideoListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemVideoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null parent and attachToRoot false: the returned root is detached and its XML layout
        // params are dropped by the inflater.
        return ViewDataBinding.<ItemVideoListBinding>inflateInternal(inflater, R.layout.item_video_list, null, false, component);
    }
    public static ItemVideoListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemVideoListBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of an item_video_list layout.
        return (ItemVideoListBinding)bind(component, view, R.layout.item_video_list);
    }
}
