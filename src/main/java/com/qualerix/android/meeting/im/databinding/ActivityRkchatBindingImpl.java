/*
 * Binds activity_rkchat for ConversationActivity, which has no expressions of its own. The
 * constructor maps the layout's views into slots, hands them to ActivityRkchatBinding and attaches
 * the included title bar's binding. That binding is then invalidated, checked for pending work,
 * given the lifecycle owner and executed together with this one. Two dirty flags are kept: 0x1
 * when the title bar reports a change through observer slot 0, and 0x2 set by invalidateAll.
 */
package com.qualerix.android.meeting.im.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.qualerix.android.meeting.im.BR;
import com.qualerix.android.meeting.im.R;

public class ActivityRkchatBindingImpl extends ActivityRkchatBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The included title bar is bound by its own layout id; its parent is the root (slot 0).
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"base_im_app_bar"},
            new int[] {1},
            new int[] {com.qualerix.android.meeting.im.R.layout.base_im_app_bar});
        sViewsWithIds = new android.util.SparseIntArray();
        // Views without expressions are found by id, in slots 2 to 8.
        sViewsWithIds.put(R.id.cl_meeting_status_bar, 2);
        sViewsWithIds.put(R.id.iv_meeting_dismiss, 3);
        sViewsWithIds.put(R.id.refresh_layout, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
        sViewsWithIds.put(R.id.bottom_panel, 6);
        sViewsWithIds.put(R.id.cv_title_detail, 7);
        sViewsWithIds.put(R.id.tv_detail, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityRkchatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the root at 0, the included layout at 1, the id views at 2 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityRkchatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observer slot, used by the included title bar, which onFieldChange
        // sees as localFieldId 0. Each cast takes the view from the slot given in sViewsWithIds,
        // and bindings[1] is the title bar's own binding.
        super(bindingComponent, root, 1
            , (com.qualerix.android.meeting.im.wedget.BottomInputPanelView) bindings[6]
            , (com.qualerix.android.meeting.im.databinding.BaseImAppBarBinding) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (android.widget.ImageView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.scwang.smart.refresh.layout.SmartRefreshLayout) bindings[4]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The root's tag is cleared once the views are mapped, and setRootTag then links the root
        // view to this binding.
        this.mboundView0.setTag(null);
        // Makes the title bar's binding report to this one, so a change there sets flag 0x1
        // through onChangeChatAppBar.
        setContainedBinding(this.chatAppBar);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any earlier flags with 0x2 alone, so the next pass runs even though no
                // field changed. The title bar is invalidated separately below.
                mDirtyFlags = 0x2L;
        }
        chatAppBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (chatAppBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so every id is ignored and true is still returned.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Without this the title bar would not follow the same lifecycle owner as the activity's
        // layout.
        chatAppBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeChatAppBar((com.qualerix.android.meeting.im.databinding.BaseImAppBarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeChatAppBar(com.qualerix.android.meeting.im.databinding.BaseImAppBarBinding ChatAppBar, int fieldId) {
        // Only a change to the whole title bar binding (BR._all) marks this one dirty; a change to
        // a single field is ignored here.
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
        // The flags are read and cleared under the lock, so a change that arrives during the pass
        // sets new flags for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // No expressions in this layout: a pass only clears the flags and runs the included binding.
        // batch finished
        executeBindingsOn(chatAppBar);
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): chatAppBar
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
