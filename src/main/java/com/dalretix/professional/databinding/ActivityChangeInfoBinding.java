/*
 * The binding for the activity_change_info layout exposes the EditText that has an id, holds the
 * view model, and offers static inflate and bind factories. Each factory passes the layout id to
 * ViewDataBinding, which builds the concrete subclass through the app's mapper. So the returned
 * object is that subclass, and setViewModel is implemented there.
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

public abstract class ActivityChangeInfoBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.EditText etData;

    @Bindable
    protected com.dalretix.professional.viewmodel.UserInfoChangeViewModel mViewModel;

    /**
     * The subclass passes its count of watched observables as _localFieldCount and hands in the
     * EditText it found while mapping views.
     */
    protected ActivityChangeInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.EditText etData) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etData = etData;
    }

    public abstract void setViewModel(@Nullable com.dalretix.professional.viewmodel.UserInfoChangeViewModel viewModel);

    @Nullable
    public com.dalretix.professional.viewmodel.UserInfoChangeViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivityChangeInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component set on DataBindingUtil; the overloads without a component all
        // end in the deprecated ones below.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityChangeInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityChangeInfoBinding>inflateInternal(inflater, R.layout.activity_change_info, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityChangeInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityChangeInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityChangeInfoBinding>inflateInternal(inflater, R.layout.activity_change_info, null, false, component);
    }
    public static ActivityChangeInfoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityChangeInfoBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from activity_change_info; a view from another
        // layout yields a different binding type.
        return (ActivityChangeInfoBinding)bind(component, view, R.layout.activity_change_info);
    }
}
