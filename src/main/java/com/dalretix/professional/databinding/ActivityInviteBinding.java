/*
 * The binding for the activity_invite layout turns six views with ids into public final fields and
 * holds the view model for the subclass to set. These fields only give code direct access to the
 * views; no expression in this layout writes values to them. The inflate and bind factories hand
 * the layout id to ViewDataBinding, which returns the generated subclass.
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

public abstract class ActivityInviteBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.EditText editText;

    @NonNull
    public final android.widget.ImageView ivTitleLeft;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerViewExpert;

    @NonNull
    public final android.widget.TextView tvNext;

    @NonNull
    public final android.widget.TextView tvNumber;

    @Bindable
    protected com.dalretix.professional.viewmodel.InviteViewModel mViewModel;

    /**
     * Arguments follow the declared field order; the subclass picks each one from the mapped
     * bindings array by the slot its id was given.
     */
    protected ActivityInviteBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.EditText editText, android.widget.ImageView ivTitleLeft, androidx.recyclerview.widget.RecyclerView recyclerView, androidx.recyclerview.widget.RecyclerView recyclerViewExpert, android.widget.TextView tvNext, android.widget.TextView tvNumber) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editText = editText;
        this.ivTitleLeft = ivTitleLeft;
        this.recyclerView = recyclerView;
        this.recyclerViewExpert = recyclerViewExpert;
        this.tvNext = tvNext;
        this.tvNumber = tvNumber;
    }

    public abstract void setViewModel(@Nullable com.dalretix.professional.viewmodel.InviteViewModel viewModel);

    @Nullable
    public com.dalretix.professional.viewmodel.InviteViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Without a component argument, the default one from DataBindingUtil is used.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot is passed straight through, so with false the caller must add the returned
        // root to the parent itself.
        return ViewDataBinding.<ActivityInviteBinding>inflateInternal(inflater, R.layout.activity_invite, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // This overload inflates with no parent and no attaching, so the root's layout params get
        // no parent to resolve against.
        return ViewDataBinding.<ActivityInviteBinding>inflateInternal(inflater, R.layout.activity_invite, null, false, component);
    }
    public static ActivityInviteBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityInviteBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view came from activity_invite.
        return (ActivityInviteBinding)bind(component, view, R.layout.activity_invite);
    }
}
