/*
 * Defines the binding type for the activity_symptom layout. It exposes the layout's title
 * FrameLayout as a fixed field and holds a SymptomViewModel in a bindable field. Static inflate
 * and bind factories either inflate the layout or attach to an existing view. An overload without
 * a component supplies DataBindingUtil.getDefaultComponent() and forwards to the overload that
 * takes one, which passes R.layout.activity_symptom to ViewDataBinding. A subclass must supply
 * setViewModel.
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

public abstract class ActivitySymptomBinding extends ViewDataBinding {
    /**
     * Assigned once in the constructor from the view the subclass finds in the layout.
     */
    @NonNull
    public final android.widget.FrameLayout flTitle;

    /**
     * Written only by the subclass's setViewModel and read by getViewModel, so it is null until a
     * view model is set.
     */
    @Bindable
    protected com.dalretix.professional.viewmodel.SymptomViewModel mViewModel;

    /**
     * The subclass supplies the title view along with the count of observable fields it tracks.
     */
    protected ActivitySymptomBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.FrameLayout flTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flTitle = flTitle;
    }

    public abstract void setViewModel(@Nullable com.dalretix.professional.viewmodel.SymptomViewModel viewModel);

    @Nullable
    public com.dalretix.professional.viewmodel.SymptomViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static ActivitySymptomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, using the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySymptomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is true, the inflated view is added to root; root may be null.
        return ViewDataBinding.<ActivitySymptomBinding>inflateInternal(inflater, R.layout.activity_symptom, root, attachToRoot, component);
    }
    @NonNull
    public static ActivitySymptomBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivitySymptomBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent and without attaching, so the caller adds the returned root
        // view itself.
        return ViewDataBinding.<ActivitySymptomBinding>inflateInternal(inflater, R.layout.activity_symptom, null, false, component);
    }
    public static ActivitySymptomBinding bind(@NonNull View view) {
        // Same as the two-argument bind, using the default binding component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivitySymptomBinding bind(@NonNull View view, @Nullable Object component) {
        // Meant for a view inflated from activity_symptom; the result is cast to this type.
        return (ActivitySymptomBinding)bind(component, view, R.layout.activity_symptom);
    }
}
