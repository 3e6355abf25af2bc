/*
 * Fills the abstract chat-detail binding by finding its views in one pass over the inflated tree
 * and passing binding work on to the included title bar. The constructor maps eight slots, hands
 * the views to the superclass in field order, links the include and calls invalidateAll, which
 * marks everything dirty and requests a rebind. Each rebind pass clears mDirtyFlags under the
 * object lock and then runs the include's pending bindings. Whole-object change notices from the
 * include set flag 0, and the lifecycle owner and pending-state checks are passed through to the
 * include.
 */
package com.qualerix.android.meeting.im.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.qualerix.android.meeting.im.BR;
import com.qualerix.android.meeting.im.R;

public class ActivityRkchatDetailBindingImpl extends ActivityRkchatDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The included title bar is bound by its own layout id; its parent is the root (slot 0).
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(0, 
            new String[] {"base_im_app_bar"},
            new int[] {1},
            new int[] {com.qualerix.android.meeting.im.R.layout.base_im_app_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        // Views without expressions are found by id, in slots 2 to 7.
        sViewsWithIds.put(R.id.tv_people_counts, 2);
        sViewsWithIds.put(R.id.iv_jump_member_list, 3);
        sViewsWithIds.put(R.id.recycler_view, 4);
        sViewsWithIds.put(R.id.tv_group_introduction_title, 5);
        sViewsWithIds.put(R.id.tv_group_introduction_content, 6);
        sViewsWithIds.put(R.id.cl_query_chat_detail, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityRkchatDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the root at 0, the included layout at 1, the id views at 2 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityRkchatDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observer slot, which the title bar uses as local field 0 in
        // onFieldChange. Each cast must match the view type at that slot, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.qualerix.android.meeting.im.databinding.BaseImAppBarBinding) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's mapping tag is cleared, then setRootTag records this binding on the root
        // view.
        this.mboundView0.setTag(null);
        setContainedBinding(this.imGroupDetailBar);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is a plain assignment, not an OR, because flag 1 (0x2) stands for a full
                // rebind. Any pending include flag is dropped, since the include is invalidated on
                // its own just below.
                mDirtyFlags = 0x2L;
        }
        imGroupDetailBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only the read of mDirtyFlags is locked. The include's own pending state is checked
        // outside the lock.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (imGroupDetailBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables, so any id is reported as accepted.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        imGroupDetailBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 exists. Any other id returns false, and no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeImGroupDetailBar((com.qualerix.android.meeting.im.databinding.BaseImAppBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeImGroupDetailBar(com.qualerix.android.meeting.im.databinding.BaseImAppBarBinding ImGroupDetailBar, int fieldId) {
        // Only a whole-object change (BR._all) of the include sets flag 0. Property-level notices
        // return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags under one lock means a change flagged during the pass
            // is kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No expressions in this layout: a pass only clears the flags and runs the included binding.
        // batch finished
        executeBindingsOn(imGroupDetailBar);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): imGroupDetailBar
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
