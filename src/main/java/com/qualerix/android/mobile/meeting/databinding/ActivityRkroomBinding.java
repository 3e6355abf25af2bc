/*
 * Gives typed access to the views of activity_rkroom and offers static factories that create the
 * binding by inflating or by binding an existing view. No bindable variables are declared here.
 * The concrete subclass supplies the views through the constructor.
 */
package com.qualerix.android.mobile.meeting.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.qualerix.android.mobile.meeting.R;
import com.qualerix.android.mobile.meeting.room.ConferenceStatusView;
import com.qualerix.android.mobile.meeting.room.FunctionsView;

public abstract class ActivityRkroomBinding extends ViewDataBinding {
    @NonNull
    public final ConferenceStatusView conferenceStatusView;
    @NonNull
    public final FunctionsView functionView;
    @NonNull
    public final Guideline guidelineHorizontal;
    @NonNull
    public final Guideline guidelineVertical;
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * _localFieldCount is the number of observable slots the subclass uses. Each view is stored
     * once in a final field.
     */
    protected ActivityRkroomBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ConferenceStatusView conferenceStatusView, FunctionsView functionView, Guideline guidelineHorizontal
            , Guideline guidelineVertical, RecyclerView recyclerView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.conferenceStatusView = conferenceStatusView;
        this.functionView = functionView;
        this.guidelineHorizontal = guidelineHorizontal;
        this.guidelineVertical = guidelineVertical;
        this.recyclerView = recyclerView;
    }

    /**
     * Uses the default DataBindingComponent. With attachToRoot true, the inflated layout is added
     * to root.
     */
    @NonNull
    public static ActivityRkroomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityRkroomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object
            component) {
        // inflateInternal inflates R.layout.activity_rkroom and returns its binding, so the cast
        // holds only when that layout has this binding type.
        return (ActivityRkroomBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_rkroom, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityRkroomBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the result is not attached. Layout parameters from a parent are not
        // applied.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ActivityRkroomBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityRkroomBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_rkroom, null, false, component);
    }

    /**
     * Wraps a view that was already inflated from activity_rkroom. The cast fails if the view came
     * from another layout.
     */
    public static ActivityRkroomBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityRkroomBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityRkroomBinding) bind(component, view, R.layout.activity_rkroom);
    }
}
