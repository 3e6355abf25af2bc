/*
 * Binds the activity_video_list layout, exposing its title-left ImageView and RecyclerView along
 * with a nullable VideoListViewModel. All inflate overloads funnel into
 * ViewDataBinding.inflateInternal with the activity_video_list layout id. Both bind overloads wrap
 * an existing view through ViewDataBinding.bind. The forms without a component argument fill in
 * DataBindingUtil.getDefaultComponent(). Storing a new model and rebinding is left to the
 * subclass's setViewModel.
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

public abstract class ActivityVideoListBinding extends ViewDataBinding {
    /**
     * Both view fields are assigned exactly once, in the constructor, from the views the subclass
     * located by id.
     */
    @NonNull
    public final android.widget.ImageView ivTitleLeft;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @Bindable
    protected com.dalretix.professional.viewmodel.VideoListViewModel mViewModel;

    protected ActivityVideoListBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.ImageView ivTitleLeft, androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivTitleLeft = ivTitleLeft;
        this.recyclerView = recyclerView;
    }

    public abstract void setViewModel(@Nullable com.dalretix.professional.viewmodel.VideoListViewModel viewModel);

    @Nullable
    public com.dalretix.professional.viewmodel.VideoListViewModel getViewModel() {
        // Returns null until a model has been set.
        return mViewModel;
    }

    @NonNull
    public static ActivityVideoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityVideoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root only supplies layout parameters and the hierarchy is
        // not added to it.
        return ViewDataBinding.<ActivityVideoListBinding>inflateInternal(inflater, R.layout.activity_video_list, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityVideoListBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the result comes back detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityVideoListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing a null root together with false for attachment matches the single-argument
        // inflate above.
        return ViewDataBinding.<ActivityVideoListBinding>inflateInternal(inflater, R.layout.activity_video_list, null, false, component);
    }
    public static ActivityVideoListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityVideoListBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only for views inflated from activity_video_list, since that is the
        // layout id handed to ViewDataBinding.bind.
        return (ActivityVideoListBinding)bind(component, view, R.layout.activity_video_list);
    }
}
