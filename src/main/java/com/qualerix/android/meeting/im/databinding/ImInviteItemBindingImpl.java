/*
 * Binds one invite row's member to its two text views. setItem, also reached through setVariable
 * with BR.item, stores the member, sets dirty bit 0x1 and requests a rebind. executeBindings later
 * takes and clears the flags and, when bit 0x1 or 0x2 is set, writes the display name and job name
 * into the views. The constructor ends with invalidateAll, whose bit 0x2 makes the first pass run
 * even before any item is set, and every access to the flags holds this object's lock.
 */
package com.qualerix.android.meeting.im.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.qualerix.android.meeting.im.BR;
import com.qualerix.android.meeting.im.R;

public class ImInviteItemBindingImpl extends ImInviteItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The one view without expressions is found by id, in slot 3.
        sViewsWithIds.put(R.id.iv_selector, 3);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ImInviteItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root at 0, the bound views at 1, 2, the id view at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ImInviteItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The card is the layout root, so slot 0 fills itemCard; no observer slots are needed
        // because item changes arrive only through setItem.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[0]
            , (android.widget.CheckBox) bindings[3]
            );
        // Clears the tags that mapBindings used to locate these views.
        this.itemCard.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs; bit 0x2 alone is enough because executeBindings tests
                // the mask 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.item == variableId) {
            setItem((com.qualerix.android.meeting.im.saas.bean.GroupMemberInfo) variable);
        }
        else {
            // An unknown id reports false so the caller knows the variable belongs to no field
            // here.
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.qualerix.android.meeting.im.saas.bean.GroupMemberInfo Item) {
        this.mItem = Item;
        synchronized(this) {
            // ORs so an already pending 0x2 from invalidateAll survives.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy then clear under the lock: a setItem during this pass sets its bit again and so
            // gets its own later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemDisplayName = null;
        java.lang.String itemJobName = null;
        com.qualerix.android.meeting.im.saas.bean.GroupMemberInfo item = mItem;

        // After only setItem, dirtyFlags is 0x1 and 0x1 & 0x3 is 1, so both views are rewritten.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null item both strings stay null, so both views get null text.
                if (item != null) {
                    // read item.displayName()
                    itemDisplayName = item.displayName();
                    // read item.jobName
                    itemJobName = item.getJobName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, itemDisplayName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, itemJobName);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
