/*
 * Declares the abstract binding for the task list item layout, exposing sixteen of its views as
 * public final fields and holding no bound variable, so callers fill the views themselves. A
 * subclass locates the views and passes them to the protected constructor. The static inflate and
 * bind overloads all end in inflateInternal or the base bind with R.layout.item_task_list, using
 * DataBindingUtil's default component when none is given.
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

public abstract class ItemTaskListBinding extends ViewDataBinding {
    /**
     * Each view field is set once in the constructor and, being final, keeps that view for the
     * binding's lifetime.
     */
    @NonNull
    public final android.view.View bottomDivider;

    @NonNull
    public final android.widget.Button btnCall;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clCollapse;

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout clTop;

    @NonNull
    public final android.widget.TextView tvCallState;

    @NonNull
    public final android.widget.TextView tvCarModule;

    @NonNull
    public final android.widget.TextView tvCarNumber;

    @NonNull
    public final android.widget.TextView tvDetail;

    @NonNull
    public final android.widget.TextView tvExpand;

    @NonNull
    public final android.widget.TextView tvFaultMode;

    @NonNull
    public final android.widget.TextView tvName;

    @NonNull
    public final android.widget.TextView tvPlayBack;

    @NonNull
    public final android.widget.TextView tvTask;

    @NonNull
    public final android.widget.TextView tvTaskState;

    @NonNull
    public final android.widget.TextView tvTime;

    @NonNull
    public final android.widget.TextView tvVin;

    /**
     * Parameters come in the same order as the fields, so a subclass must pass each view in its
     * position; a swapped argument of the same type, such as two TextViews, would compile and bind
     * the wrong view.
     */
    protected ItemTaskListBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.View bottomDivider, android.widget.Button btnCall, androidx.constraintlayout.widget.ConstraintLayout clCollapse, androidx.constraintlayout.widget.ConstraintLayout clTop, android.widget.TextView tvCallState, android.widget.TextView tvCarModule, android.widget.TextView tvCarNumber, android.widget.TextView tvDetail, android.widget.TextView tvExpand, android.widget.TextView tvFaultMode, android.widget.TextView tvName, android.widget.TextView tvPlayBack, android.widget.TextView tvTask, android.widget.TextView tvTaskState, android.widget.TextView tvTime, android.widget.TextView tvVin) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bottomDivider = bottomDivider;
        this.btnCall = btnCall;
        this.clCollapse = clCollapse;
        this.clTop = clTop;
        this.tvCallState = tvCallState;
        this.tvCarModule = tvCarModule;
        this.tvCarNumber = tvCarNumber;
        this.tvDetail = tvDetail;
        this.tvExpand = tvExpand;
        this.tvFaultMode = tvFaultMode;
        this.tvName = tvName;
        this.tvPlayBack = tvPlayBack;
        this.tvTask = tvTask;
        this.tvTaskState = tvTaskState;
        this.tvTime = tvTime;
        this.tvVin = tvVin;
    }

    @NonNull
    public static ItemTaskListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component; the parent, if given, supplies layout
        // parameters for the inflated root, and attachToRoot decides whether the root is added to
        // it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemTaskListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ItemTaskListBinding>inflateInternal(inflater, R.layout.item_task_list, root, attachToRoot, component);
    }
    @NonNull
    public static ItemTaskListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemTaskListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the root comes back detached and without
        // parent layout parameters.
        return ViewDataBinding.<ItemTaskListBinding>inflateInternal(inflater, R.layout.item_task_list, null, false, component);
    }
    public static ItemTaskListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemTaskListBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view's root was inflated from item_task_list.
        return (ItemTaskListBinding)bind(component, view, R.layout.item_task_list);
    }
}
