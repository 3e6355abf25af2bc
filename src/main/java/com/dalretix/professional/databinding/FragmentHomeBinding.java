/*
 * Binds the fragment_home layout, giving direct access to its EditText, TabLayout and ViewPager2
 * together with an optional HomeViewModel. The three-argument and single-argument inflate methods
 * add the default binding component from DataBindingUtil. They then call the deprecated overloads,
 * which call ViewDataBinding.inflateInternal with the fragment_home layout id. bind(View) follows
 * the same path to wrap a view that is already inflated. The concrete subclass implements
 * setViewModel and the rebinding that follows it.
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

public abstract class FragmentHomeBinding extends ViewDataBinding {
    /**
     * The three view fields are filled once by the constructor with views the subclass found by
     * id.
     */
    @NonNull
    public final android.widget.EditText editText;

    @NonNull
    public final com.google.android.material.tabs.TabLayout tabLayout;

    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 viewPager;

    @Bindable
    protected com.dalretix.professional.viewmodel.HomeViewModel mViewModel;

    protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.EditText editText, com.google.android.material.tabs.TabLayout tabLayout, androidx.viewpager2.widget.ViewPager2 viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editText = editText;
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public abstract void setViewModel(@Nullable com.dalretix.professional.viewmodel.HomeViewModel viewModel);

    @Nullable
    public com.dalretix.professional.viewmodel.HomeViewModel getViewModel() {
        // Null until setViewModel has been called with a model.
        return mViewModel;
    }

    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates fragment_home into root when attachToRoot is true; otherwise root only lends
        // its layout parameters.
        return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Uses no parent and no attachment, so whoever calls this must add the returned root view
        // to a container.
        return ViewDataBinding.<FragmentHomeBinding>inflateInternal(inflater, R.layout.fragment_home, null, false, component);
    }
    public static FragmentHomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view's layout being fragment_home, the id passed to
        // ViewDataBinding.bind here.
        return (FragmentHomeBinding)bind(component, view, R.layout.fragment_home);
    }
}
