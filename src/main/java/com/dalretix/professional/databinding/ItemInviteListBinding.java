/*
 * Declares the abstract binding for the invite list item layout, exposing four of its views as
 * public final fields; it holds no bound variable, so callers fill those views directly. The
 * static inflate and bind overloads all end in inflateInternal or the base bind with
 * R.layout.item_invite_list. The forms without a component pass DataBindingUtil's default one.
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

public abstract class ItemInviteListBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView icoEnter;

    @NonNull
    public final android.widget.ImageView ivHead;

    @NonNull
    public final android.widget.TextView tvName;

    @NonNull
    public final android.widget.TextView tvRole;

    /**
     * The subclass passes in views already located in the inflated layout; this constructor only
     * stores them, so each field refers to the same view object for the binding's lifetime.
     */
    protected ItemInviteListBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView icoEnter, android.widget.ImageView ivHead, android.widget.TextView tvName, android.widget.TextView tvRole) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icoEnter = icoEnter;
        this.ivHead = ivHead;
        this.tvName = tvName;
        this.tvRole = tvRole;
    }

    @NonNull
    public static ItemInviteListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemInviteListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemInviteListBinding>inflateInternal(inflater, R.layout.item_invite_list, root, attachToRoot, component);
    }
    @NonNull
    public static ItemInviteListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemInviteListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the root comes back detached and without
        // parent layout parameters.
        return ViewDataBinding.<ItemInviteListBinding>inflateInternal(inflater, R.layout.item_invite_list, null, false, component);
    }
    public static ItemInviteListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemInviteListBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view's root was inflated from item_invite_list.
        return (ItemInviteListBinding)bind(component, view, R.layout.item_invite_list);
    }
}
