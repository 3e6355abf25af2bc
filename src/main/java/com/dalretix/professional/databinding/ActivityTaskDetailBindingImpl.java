/*
 * Binds the task-detail screen's views to a TaskDetailViewModel. The constructor maps the inflated
 * view tree into fields. setViewModel or invalidateAll then marks dirty bits, and executeBindings
 * reads the view model and writes text, visibility, text color, click commands, an item decoration
 * and the support list adapter. One long, mDirtyFlags, is the shared state: bits 0 to 19 each
 * stand for one observable of the view model, bit 20 for the view model reference and bit 21 for a
 * full invalidation. Observable changes come in through onFieldChange, which sets the matching
 * bit. Each executeBindings pass reads only the groups whose bits are set.
 */
package com.dalretix.professional.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dalretix.professional.R;
import com.dalretix.professional.viewmodel.TaskDetailViewModel;

/**
 * Keeps the views that have no id as mboundView fields, named after their index in the mapped
 * bindings array. The views with ids are passed to the ActivityTaskDetailBinding superclass and
 * used here as carModule, clState, rvSupport, tvState and so on.
 */
public class ActivityTaskDetailBindingImpl extends ActivityTaskDetailBinding {

    /**
     * Null because this layout includes no other binding layouts, so mapBindings has no nested
     * bindings to build.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to fixed slots 38 to 51 of the bindings array. These views have ids but no
     * bound expressions, so mapBindings finds them by id instead of by binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 38 and up come after every tagged slot (0 to 37), so the two kinds of lookup never
        // share an index in the 52-slot array.
        sViewsWithIds.put(R.id.fl_title, 38);
        sViewsWithIds.put(R.id.ico_state, 39);
        sViewsWithIds.put(R.id.cl_detail, 40);
        sViewsWithIds.put(R.id.line, 41);
        sViewsWithIds.put(R.id.ll_item, 42);
        sViewsWithIds.put(R.id.tv_car_module, 43);
        sViewsWithIds.put(R.id.tv_failure_mode, 44);
        sViewsWithIds.put(R.id.tv_maintanence_project, 45);
        sViewsWithIds.put(R.id.tv_support, 46);
        sViewsWithIds.put(R.id.cl_support, 47);
        sViewsWithIds.put(R.id.tv_info, 48);
        sViewsWithIds.put(R.id.cl_info, 49);
        sViewsWithIds.put(R.id.tv_code, 50);
        sViewsWithIds.put(R.id.tv_belong_code, 51);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Plain View at slot 1; executeBindings attaches the view model's finishCommand to its clicks.
     */
    @NonNull
    private final android.view.View mboundView1;
    /**
     * Shows stateString, and its text color comes from stateColor; the two are refreshed by
     * separate dirty groups.
     */
    @NonNull
    private final android.widget.TextView mboundView10;
    /**
     * Container shown only while the task detail's repair item is non-empty.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView13;
    /**
     * Shows info1 and is GONE whenever that value is null or empty.
     */
    @NonNull
    private final android.widget.TextView mboundView16;
    /**
     * Shows info2, with the same empty-means-GONE rule as info1.
     */
    @NonNull
    private final android.widget.TextView mboundView17;
    /**
     * ScrollView whose visibility follows the task detail's car brand: GONE when the brand is null
     * or empty.
     */
    @NonNull
    private final android.widget.ScrollView mboundView2;
    /**
     * Visible only while showMoreAppearance holds true; its clicks run moreAppearanceCommand.
     */
    @NonNull
    private final android.widget.TextView mboundView20;
    /**
     * Three sources drive this view: showMore sets its visibility, showingAll picks between the
     * close_all and view_more strings, and moreCommand handles clicks.
     */
    @NonNull
    private final android.widget.TextView mboundView24;
    /**
     * Shows the task detail's task code.
     */
    @NonNull
    private final android.widget.TextView mboundView26;
    /**
     * Shows createTimeString; it is hidden together with tvCreateTime when the string is empty.
     */
    @NonNull
    private final android.widget.TextView mboundView28;
    /**
     * Shows startTimeString; it is hidden together with tvStartingTime when the string is empty.
     */
    @NonNull
    private final android.widget.TextView mboundView30;
    /**
     * Shows hangTimeString; it is hidden together with tvHangTime when the string is empty.
     */
    @NonNull
    private final android.widget.TextView mboundView32;
    /**
     * Shows restartTimeString; it is hidden together with tvRestartTime when the string is empty.
     */
    @NonNull
    private final android.widget.TextView mboundView34;
    /**
     * Shows endTimeString; it is hidden together with tvEndTime when the string is empty.
     */
    @NonNull
    private final android.widget.TextView mboundView36;
    /**
     * Shows the task detail's repair code.
     */
    @NonNull
    private final android.widget.TextView mboundView37;
    /**
     * Shows titleTime.
     */
    @NonNull
    private final android.widget.TextView mboundView6;
    /**
     * Button whose text is inviteString and whose clicks run meetingCommand.
     */
    @NonNull
    private final android.widget.Button mboundView7;
    /**
     * Shows the fixed prefix followed by the task detail's VIN.
     */
    @NonNull
    private final android.widget.TextView mboundView9;

    /**
     * Walks the inflated root once via mapBindings into a 52-slot array (indices 0 to 51). Tagged
     * views fill their tag index, and id-only views fill the slots from sViewsWithIds.
     */
    public ActivityTaskDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 52, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the mapped array and casts each slot to its expected widget type. If the layout's
     * view types changed, a cast here would throw ClassCastException at construction.
     */
    private ActivityTaskDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 20 tells the base class how many observables it tracks; it matches slots 0 to 19
        // used by updateRegistration and onFieldChange. The view arguments must stay in the exact
        // order of the superclass constructor's parameters.
        super(bindingComponent, root, 20
            , (android.widget.TextView) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[40]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[49]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[47]
            , (android.view.View) bindings[23]
            , (android.widget.TextView) bindings[12]
            , (android.widget.FrameLayout) bindings[38]
            , (android.view.View) bindings[39]
            , (android.view.View) bindings[41]
            , (android.view.View) bindings[21]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.TextView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[46]
            );
        // mapBindings located these views through their binding tags; clearing each tag afterwards
        // leaves the view's tag free for other code.
        this.carModule.setTag(null);
        this.clState.setTag(null);
        this.divider.setTag(null);
        this.failureMode.setTag(null);
        this.lineAppearance.setTag(null);
        this.llAppearanceContent.setTag(null);
        this.maintanenceProject.setTag(null);
        // Slot 0 is the layout root LinearLayout, the same view passed in as root.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView13 = (android.widget.LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView2 = (android.widget.ScrollView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (android.widget.TextView) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView24 = (android.widget.TextView) bindings[24];
        this.mboundView24.setTag(null);
        this.mboundView26 = (android.widget.TextView) bindings[26];
        this.mboundView26.setTag(null);
        this.mboundView28 = (android.widget.TextView) bindings[28];
        this.mboundView28.setTag(null);
        this.mboundView30 = (android.widget.TextView) bindings[30];
        this.mboundView30.setTag(null);
        this.mboundView32 = (android.widget.TextView) bindings[32];
        this.mboundView32.setTag(null);
        this.mboundView34 = (android.widget.TextView) bindings[34];
        this.mboundView34.setTag(null);
        this.mboundView36 = (android.widget.TextView) bindings[36];
        this.mboundView36.setTag(null);
        this.mboundView37 = (android.widget.TextView) bindings[37];
        this.mboundView37.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.Button) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.rvSupport.setTag(null);
        this.tvAppearance.setTag(null);
        this.tvAppearanceContent.setTag(null);
        this.tvCarNo.setTag(null);
        this.tvCopy.setTag(null);
        this.tvCreateTime.setTag(null);
        this.tvEndTime.setTag(null);
        this.tvHangTime.setTag(null);
        this.tvReason.setTag(null);
        this.tvRestartTime.setTag(null);
        this.tvStartingTime.setTag(null);
        this.tvState.setTag(null);
        // Stores this binding on the root view so that lookups starting from the root can find
        // this binding.
        setRootTag(root);
        // Schedules the first full pass. The field starts as all ones, and this call replaces it
        // with just bit 21, which is enough because every group mask includes that bit.
        invalidateAll();
    }

    /**
     * Forces every binding group to refresh on the next pass, since bit 21 is part of every mask
     * tested in executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR: any pending per-observable bits are discarded because
                // bit 21 already covers them.
                mDirtyFlags = 0x200000L;
        }
        // requestRebind only schedules the pass; views are not updated before this method returns.
        requestRebind();
    }

    /**
     * Reports true whenever any dirty bit is still set. The lock pairs with the one in
     * executeBindings, which clears the flags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes the generic variable setter. Only id 48 is handled; any other id is ignored and
     * reported with false so the caller can tell it was not applied.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id of viewModel
        if (48 == variableId) {
            setViewModel((TaskDetailViewModel) variable);
        }
        else {
            // An unknown id leaves the current view model and dirty flags unchanged.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Replaces the view model and marks bit 20. Every read group tests bit 20, so the next pass
     * re-reads all observables from the new model and re-registers listeners on them.
     */
    @Override
    public void setViewModel(@Nullable TaskDetailViewModel ViewModel) {
        // The field is written before the flag is set so that a pass triggered by the flag sees
        // the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps any bits already pending, unlike invalidateAll, which overwrites them.
            mDirtyFlags |= 0x100000L;
        }
        // Notifies listeners of this binding that property 48 changed, before the rebind is
        // requested.
        notifyPropertyChanged(48);
        // Calls the base requestRebind directly, so the scheduling stays with the base class.
        super.requestRebind();
    }

    /**
     * Called when a registered observable reports a change. localFieldId is the slot number given
     * to updateRegistration or updateLiveDataRegistration in executeBindings, so case N always
     * sets bit 1<<N. For example, slot 10 (taskDetail) sets 0x400, and the next pass runs every
     * block whose mask includes 0x400.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The casts rely on each slot keeping the same observable type that executeBindings
        // registers for it: LiveData for slots 0, 2, 4, 5, 10, 11, 15 and 19, and ObservableField
        // or ObservableList for the others.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelInfo2((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelStateString((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelShowingAll((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelMeetingString((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelShowAppearance((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelInfo3((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelEndTimeString((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelRestartTimeString((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelCreateTimeString((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelInviteString((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelTaskDetail((androidx.lifecycle.MutableLiveData<com.dalretix.professional.bean.TaskDetailBean>) object, fieldId);
            case 11 :
                return onChangeViewModelShowMoreAppearance((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 12 :
                return onChangeViewModelProblemString((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 13 :
                return onChangeViewModelStateColor((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 14 :
                return onChangeViewModelItems((androidx.databinding.ObservableList<com.dalretix.professional.item.SupportsItemViewModel>) object, fieldId);
            case 15 :
                return onChangeViewModelInfo1((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 16 :
                return onChangeViewModelHangTimeString((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 17 :
                return onChangeViewModelTitleTime((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 18 :
                return onChangeViewModelStartTimeString((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 19 :
                return onChangeViewModelShowMore((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        // A slot outside 0 to 19 reports no change, so no rebind follows from it.
        return false;
    }
    /**
     * Marks bit 0 for info2. It reacts only to fieldId 0; any other fieldId returns false and
     * leaves the flags as they are. Every handler below follows this pattern with its own bit.
     */
    private boolean onChangeViewModelInfo2(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelInfo2, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStateString(androidx.databinding.ObservableField<java.lang.String> ViewModelStateString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowingAll(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowingAll, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMeetingString(androidx.databinding.ObservableField<java.lang.String> ViewModelMeetingString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowAppearance(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowAppearance, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInfo3(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelInfo3, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEndTimeString(androidx.databinding.ObservableField<java.lang.String> ViewModelEndTimeString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRestartTimeString(androidx.databinding.ObservableField<java.lang.String> ViewModelRestartTimeString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCreateTimeString(androidx.databinding.ObservableField<java.lang.String> ViewModelCreateTimeString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInviteString(androidx.databinding.ObservableField<java.lang.String> ViewModelInviteString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 10. One bit covers the whole TaskDetailBean, so any new bean value refreshes all
     * ten views fed from it.
     */
    private boolean onChangeViewModelTaskDetail(androidx.lifecycle.MutableLiveData<com.dalretix.professional.bean.TaskDetailBean> ViewModelTaskDetail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShowMoreAppearance(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowMoreAppearance, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProblemString(androidx.databinding.ObservableField<java.lang.String> ViewModelProblemString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 13, which refreshes only mboundView10's text color, not its text (that is bit 1).
     */
    private boolean onChangeViewModelStateColor(androidx.databinding.ObservableField<java.lang.Integer> ViewModelStateColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 14 for the support item list. A true return leads to the adapter binding being
     * re-applied on the next pass.
     */
    private boolean onChangeViewModelItems(androidx.databinding.ObservableList<com.dalretix.professional.item.SupportsItemViewModel> ViewModelItems, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInfo1(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelInfo1, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHangTimeString(androidx.databinding.ObservableField<java.lang.String> ViewModelHangTimeString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitleTime(androidx.databinding.ObservableField<java.lang.String> ViewModelTitleTime, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStartTimeString(androidx.databinding.ObservableField<java.lang.String> ViewModelStartTimeString, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks bit 19 (0x80000). That bit drives both divider and mboundView24, because both take
     * their visibility from showMore.
     */
    private boolean onChangeViewModelShowMore(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowMore, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in two phases: first it reads every dirty group from the view model into locals and
     * refreshes listener registrations, then it writes those locals to the views. It uses the same
     * masks both times, so a view is written only when the data it depends on was re-read.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and resets them in one locked step. A change reported while the views
        // are being written sets a fresh bit for the following pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once so the whole pass uses one model, even if setViewModel runs at the
        // same time.
        com.dalretix.professional.viewmodel.TaskDetailViewModel viewModel = mViewModel;
        // Every local starts at null, false or 0. These defaults are what reach the views when the
        // view model or one of its observables is null.
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelInfo2 = null;
        java.lang.String viewModelInfo2Value = null;
        boolean viewModelInfo2ValueIsEmpty = false;
        int viewModelInfo2ValueEmptyVgone = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelStateString = null;
        java.lang.String viewModelStateStringGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShowingAll = null;
        boolean viewModelShowingAllSafeUnbox = false;
        java.lang.String viewModelShowingAllCloseAllViewMore = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMeetingString = null;
        java.lang.String viewModelMeetingStringGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShowAppearance = null;
        boolean viewModelShowAppearanceSafeUnbox = false;
        int viewModelShowAppearanceVisibleVgone = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelInfo3 = null;
        java.lang.String viewModelInfo3Value = null;
        boolean viewModelInfo3ValueIsEmpty = false;
        int viewModelInfo3ValueEmptyVgone = 0;
        me.tatarka.bindingcollectionadapter2.ItemBinding viewModelItemBinding = null;
        androidx.databinding.ObservableList<com.dalretix.professional.item.SupportsItemViewModel> viewModelItems = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelEndTimeString = null;
        java.lang.String viewModelEndTimeStringGet = null;
        boolean viewModelEndTimeStringIsEmpty = false;
        int viewModelEndTimeStringEmptyVgone = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelRestartTimeString = null;
        java.lang.String viewModelRestartTimeStringGet = null;
        boolean viewModelRestartTimeStringIsEmpty = false;
        int viewModelRestartTimeStringEmptyVgone = 0;
        com.dalretix.professional.binding.BindingCommand viewModelFinishCommand = null;
        com.dalretix.professional.binding.BindingCommand viewModelMoreAppearanceCommand = null;
        com.dalretix.professional.binding.BindingCommand viewModelMoreCommand = null;
        com.dalretix.professional.binding.BindingCommand viewModelCopyCommand = null;
        com.dalretix.professional.binding.BindingCommand viewModelMeetingCommand = null;
        com.dalretix.professional.widget.SupportDecoration viewModelItemDecoration = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelCreateTimeString = null;
        java.lang.String viewModelCreateTimeStringGet = null;
        boolean viewModelCreateTimeStringIsEmpty = false;
        int viewModelCreateTimeStringEmptyVgone = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelInviteString = null;
        java.lang.String viewModelInviteStringGet = null;
        androidx.lifecycle.MutableLiveData<com.dalretix.professional.bean.TaskDetailBean> viewModelTaskDetail = null;
        com.dalretix.professional.bean.TaskDetailBean viewModelTaskDetailGetValue = null;
        java.lang.String viewModelTaskDetailTaskCode = null;
        java.lang.String viewModelTaskDetailCarBrand = null;
        java.lang.String viewModelTaskDetailRepairItem = null;
        java.lang.String viewModelTaskDetailRepairCode = null;
        java.lang.String viewModelTaskDetailCarModule = null;
        java.lang.String viewModelTaskDetailProblem = null;
        java.lang.String viewModelTaskDetailLicencePlate = null;
        int viewModelTaskDetailTaskStatus = 0;
        java.lang.String viewModelTaskDetailVin = null;
        boolean viewModelTaskDetailCarBrandIsEmpty = false;
        boolean viewModelTaskDetailRepairItemIsEmpty = false;
        boolean viewModelTaskDetailTaskStatusInt3 = false;
        java.lang.String vinTextViewModelTaskDetailVin = null;
        int viewModelTaskDetailCarBrandEmptyVgone = 0;
        int viewModelTaskDetailRepairItemEmptyVgone = 0;
        java.lang.String viewModelTaskDetailLicencePlateCarBrand = null;
        int viewModelTaskDetailTaskStatusInt3Vgone = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShowMoreAppearance = null;
        boolean viewModelShowMoreAppearanceSafeUnbox = false;
        int viewModelShowMoreAppearanceVisibleVgone = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelProblemString = null;
        java.lang.String viewModelProblemStringGet = null;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelStateColor = null;
        int viewModelStateColorSafeUnbox = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelInfo1 = null;
        java.lang.String viewModelInfo1Value = null;
        boolean viewModelInfo1ValueIsEmpty = false;
        int viewModelInfo1ValueEmptyVgone = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelHangTimeString = null;
        java.lang.String viewModelHangTimeStringGet = null;
        boolean viewModelHangTimeStringIsEmpty = false;
        int viewModelHangTimeStringEmptyVgone = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitleTime = null;
        java.lang.String viewModelTitleTimeGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelStartTimeString = null;
        java.lang.String viewModelStartTimeStringGet = null;
        boolean viewModelStartTimeStringIsEmpty = false;
        int viewModelStartTimeStringEmptyVgone = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShowMore = null;
        boolean viewModelShowMoreSafeUnbox = false;
        int viewModelShowMoreVisibleVgone = 0;

        // 0x3fffff covers bits 0 to 21. With no bits set, all reads are skipped, and every write
        // mask below is inside this range too, so no view is touched.
        if ((dirtyFlags & 0x3fffffL) != 0) {


            // Example: after setViewModel, the flags hold 0x100000; 0x100000 AND 0x300001 is
            // non-zero, so this group runs, just as it does when only info2 changed (0x1).
            if ((dirtyFlags & 0x300001L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.info2
                        viewModelInfo2 = viewModel.getInfo2();
                    }
                    // Moves slot 0's listener to the current LiveData, or drops it when the model
                    // or getInfo2 gives null. LiveData slots are observed only while a lifecycle
                    // owner is set on the binding.
                    updateLiveDataRegistration(0, viewModelInfo2);


                    if (viewModelInfo2 != null) {
                        // read ViewModel.info2.getValue()
                        viewModelInfo2Value = viewModelInfo2.getValue();
                    }


                    // read TextUtils.isEmpty(ViewModel.info2.getValue())
                    viewModelInfo2ValueIsEmpty = android.text.TextUtils.isEmpty(viewModelInfo2Value);
                // Records which branch was taken in the local copy of the flags; the visibility
                // itself is chosen just below.
                if((dirtyFlags & 0x300001L) != 0) {
                    if(viewModelInfo2ValueIsEmpty) {
                            dirtyFlags |= 0x800000000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000000L;
                    }
                }
                    // read TextUtils.isEmpty(ViewModel.info2.getValue()) ? View.GONE : View.VISIBLE
                    viewModelInfo2ValueEmptyVgone = viewModelInfo2ValueIsEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
            }
            // stateString group: the text for mboundView10.
            if ((dirtyFlags & 0x300002L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.stateString
                        viewModelStateString = viewModel.getStateString();
                    }
                    // Registers slot 1 on the ObservableField, so a set() on it reaches
                    // onChangeViewModelStateString.
                    updateRegistration(1, viewModelStateString);


                    if (viewModelStateString != null) {
                        // read ViewModel.stateString.get()
                        viewModelStateStringGet = viewModelStateString.get();
                    }
            }
            // showingAll group. safeUnbox turns a null model, a null LiveData or a null value into
            // false, which selects the view_more string.
            if ((dirtyFlags & 0x300004L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.showingAll
                        viewModelShowingAll = viewModel.getShowingAll();
                    }
                    updateLiveDataRegistration(2, viewModelShowingAll);


                    // read ViewModel.showingAll.getValue().booleanValue()
                    viewModelShowingAllSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowingAll != null ? viewModelShowingAll.getValue() : null);
                // The string resources are read from mboundView24's own Resources, so the text
                // follows that view's configuration.
                if((dirtyFlags & 0x300004L) != 0) {
                    if(viewModelShowingAllSafeUnbox) {
                            dirtyFlags |= 0x200000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000L;
                    }
                }
                    // read ViewModel.showingAll.getValue().booleanValue() ? @string/close_all : @string/view_more
                    viewModelShowingAllCloseAllViewMore = viewModelShowingAllSafeUnbox ? mboundView24.getResources().getString(R.string.close_all) : mboundView24.getResources().getString(R.string.view_more);
            }
            // meetingString group; its value becomes tvState's text.
            if ((dirtyFlags & 0x300008L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.meetingString
                        viewModelMeetingString = viewModel.getMeetingString();
                    }
                    updateRegistration(3, viewModelMeetingString);


                    if (viewModelMeetingString != null) {
                        // read ViewModel.meetingString.get()
                        viewModelMeetingStringGet = viewModelMeetingString.get();
                    }
            }
            // showAppearance group: a true value shows three views and anything else, including
            // null, hides them.
            if ((dirtyFlags & 0x300010L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.showAppearance
                        viewModelShowAppearance = viewModel.getShowAppearance();
                    }
                    updateLiveDataRegistration(4, viewModelShowAppearance);


                    // read ViewModel.showAppearance.getValue().booleanValue()
                    viewModelShowAppearanceSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowAppearance != null ? viewModelShowAppearance.getValue() : null);
                if((dirtyFlags & 0x300010L) != 0) {
                    if(viewModelShowAppearanceSafeUnbox) {
                            dirtyFlags |= 0x800000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000L;
                    }
                }
                    // read ViewModel.showAppearance.getValue().booleanValue() ? View.VISIBLE : View.GONE
                    viewModelShowAppearanceVisibleVgone = viewModelShowAppearanceSafeUnbox ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // info3 group: the text of tvAppearanceContent, hidden when the value is null or
            // empty.
            if ((dirtyFlags & 0x300020L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.info3
                        viewModelInfo3 = viewModel.getInfo3();
                    }
                    updateLiveDataRegistration(5, viewModelInfo3);


                    if (viewModelInfo3 != null) {
                        // read ViewModel.info3.getValue()
                        viewModelInfo3Value = viewModelInfo3.getValue();
                    }


                    // read TextUtils.isEmpty(ViewModel.info3.getValue())
                    viewModelInfo3ValueIsEmpty = android.text.TextUtils.isEmpty(viewModelInfo3Value);
                if((dirtyFlags & 0x300020L) != 0) {
                    if(viewModelInfo3ValueIsEmpty) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }
                    // read TextUtils.isEmpty(ViewModel.info3.getValue()) ? View.GONE : View.VISIBLE
                    viewModelInfo3ValueEmptyVgone = viewModelInfo3ValueIsEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
            }
            // Reads itemBinding together with items, but registers only items (slot 14). A change
            // to itemBinding alone is picked up only after bit 20 or 21 is set.
            if ((dirtyFlags & 0x304000L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.itemBinding
                        viewModelItemBinding = viewModel.getItemBinding();
                        // read ViewModel.items
                        viewModelItems = viewModel.getItems();
                    }
                    // Registering the ObservableList means a list change sets bit 14 and the
                    // adapter binding is re-applied.
                    updateRegistration(14, viewModelItems);
            }
            // endTimeString group. TextUtils.isEmpty treats null and "" the same, so either value
            // hides both end-time views.
            if ((dirtyFlags & 0x300040L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.endTimeString
                        viewModelEndTimeString = viewModel.getEndTimeString();
                    }
                    updateRegistration(6, viewModelEndTimeString);


                    if (viewModelEndTimeString != null) {
                        // read ViewModel.endTimeString.get()
                        viewModelEndTimeStringGet = viewModelEndTimeString.get();
                    }


                    // read TextUtils.isEmpty(ViewModel.endTimeString.get())
                    viewModelEndTimeStringIsEmpty = android.text.TextUtils.isEmpty(viewModelEndTimeStringGet);
                if((dirtyFlags & 0x300040L) != 0) {
                    if(viewModelEndTimeStringIsEmpty) {
                            dirtyFlags |= 0x8000000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000000L;
                    }
                }
                    // read TextUtils.isEmpty(ViewModel.endTimeString.get()) ? View.GONE : View.VISIBLE
                    viewModelEndTimeStringEmptyVgone = viewModelEndTimeStringIsEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
            }
            // restartTimeString group, with the same null-or-empty hiding rule for mboundView34
            // and tvRestartTime.
            if ((dirtyFlags & 0x300080L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.restartTimeString
                        viewModelRestartTimeString = viewModel.getRestartTimeString();
                    }
                    updateRegistration(7, viewModelRestartTimeString);


                    if (viewModelRestartTimeString != null) {
                        // read ViewModel.restartTimeString.get()
                        viewModelRestartTimeStringGet = viewModelRestartTimeString.get();
                    }


                    // read TextUtils.isEmpty(ViewModel.restartTimeString.get())
                    viewModelRestartTimeStringIsEmpty = android.text.TextUtils.isEmpty(viewModelRestartTimeStringGet);
                if((dirtyFlags & 0x300080L) != 0) {
                    if(viewModelRestartTimeStringIsEmpty) {
                            dirtyFlags |= 0x80000000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000000L;
                    }
                }
                    // read TextUtils.isEmpty(ViewModel.restartTimeString.get()) ? View.GONE : View.VISIBLE
                    viewModelRestartTimeStringEmptyVgone = viewModelRestartTimeStringIsEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
            }
            // Mask 0x300000 holds only the model and invalidate bits: these commands and the item
            // decoration are plain getters with no listener, so they are re-read only when the
            // model is replaced or everything is invalidated.
            if ((dirtyFlags & 0x300000L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.finishCommand
                        viewModelFinishCommand = viewModel.getFinishCommand();
                        // read ViewModel.moreAppearanceCommand
                        viewModelMoreAppearanceCommand = viewModel.getMoreAppearanceCommand();
                        // read ViewModel.moreCommand
                        viewModelMoreCommand = viewModel.getMoreCommand();
                        // read ViewModel.copyCommand
                        viewModelCopyCommand = viewModel.getCopyCommand();
                        // read ViewModel.meetingCommand
                        viewModelMeetingCommand = viewModel.getMeetingCommand();
                        // read ViewModel.itemDecoration
                        viewModelItemDecoration = viewModel.getItemDecoration();
                    }
            }
            // createTimeString group: it feeds mboundView28's text and hides both it and
            // tvCreateTime when the string is empty.
            if ((dirtyFlags & 0x300100L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.createTimeString
                        viewModelCreateTimeString = viewModel.getCreateTimeString();
                    }
                    updateRegistration(8, viewModelCreateTimeString);


                    if (viewModelCreateTimeString != null) {
                        // read ViewModel.createTimeString.get()
                        viewModelCreateTimeStringGet = viewModelCreateTimeString.get();
                    }


                    // read TextUtils.isEmpty(ViewModel.createTimeString.get())
                    viewModelCreateTimeStringIsEmpty = android.text.TextUtils.isEmpty(viewModelCreateTimeStringGet);
                if((dirtyFlags & 0x300100L) != 0) {
                    if(viewModelCreateTimeStringIsEmpty) {
                            dirtyFlags |= 0x8000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000L;
                    }
                }
                    // read TextUtils.isEmpty(ViewModel.createTimeString.get()) ? View.GONE : View.VISIBLE
                    viewModelCreateTimeStringEmptyVgone = viewModelCreateTimeStringIsEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
            }
            // inviteString group; its value becomes mboundView7's text.
            if ((dirtyFlags & 0x300200L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.inviteString
                        viewModelInviteString = viewModel.getInviteString();
                    }
                    updateRegistration(9, viewModelInviteString);


                    if (viewModelInviteString != null) {
                        // read ViewModel.inviteString.get()
                        viewModelInviteStringGet = viewModelInviteString.get();
                    }
            }
            // taskDetail group. It registers the LiveData once and reads all bean properties in
            // one go.
            if ((dirtyFlags & 0x300400L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.taskDetail
                        viewModelTaskDetail = viewModel.getTaskDetail();
                    }
                    // Slot 10 follows the LiveData object itself, so both posting a new bean and
                    // swapping the LiveData trigger this group.
                    updateLiveDataRegistration(10, viewModelTaskDetail);


                    // With a null LiveData or a null bean, every property stays null and the
                    // status stays 0.
                    if (viewModelTaskDetail != null) {
                        // read ViewModel.taskDetail.getValue()
                        viewModelTaskDetailGetValue = viewModelTaskDetail.getValue();
                    }


                    // Null checks cover only the bean, not its getters; a getter that returns null
                    // passes straight through to the views.
                    if (viewModelTaskDetailGetValue != null) {
                        // read ViewModel.taskDetail.getValue().getTaskCode()
                        viewModelTaskDetailTaskCode = viewModelTaskDetailGetValue.getTaskCode();
                        // read ViewModel.taskDetail.getValue().getCarBrand()
                        viewModelTaskDetailCarBrand = viewModelTaskDetailGetValue.getCarBrand();
                        // read ViewModel.taskDetail.getValue().getRepairItem()
                        viewModelTaskDetailRepairItem = viewModelTaskDetailGetValue.getRepairItem();
                        // read ViewModel.taskDetail.getValue().getRepairCode()
                        viewModelTaskDetailRepairCode = viewModelTaskDetailGetValue.getRepairCode();
                        // read ViewModel.taskDetail.getValue().getCarModule()
                        viewModelTaskDetailCarModule = viewModelTaskDetailGetValue.getCarModule();
                        // read ViewModel.taskDetail.getValue().getProblem()
                        viewModelTaskDetailProblem = viewModelTaskDetailGetValue.getProblem();
                        // read ViewModel.taskDetail.getValue().getLicencePlate()
                        viewModelTaskDetailLicencePlate = viewModelTaskDetailGetValue.getLicencePlate();
                        // read ViewModel.taskDetail.getValue().getTaskStatus()
                        viewModelTaskDetailTaskStatus = viewModelTaskDetailGetValue.getTaskStatus();
                        // read ViewModel.taskDetail.getValue().getVin()
                        viewModelTaskDetailVin = viewModelTaskDetailGetValue.getVin();
                    }


                    // read TextUtils.isEmpty(ViewModel.taskDetail.getValue().getCarBrand())
                    viewModelTaskDetailCarBrandIsEmpty = android.text.TextUtils.isEmpty(viewModelTaskDetailCarBrand);
                    // read TextUtils.isEmpty(ViewModel.taskDetail.getValue().getRepairItem())
                    viewModelTaskDetailRepairItemIsEmpty = android.text.TextUtils.isEmpty(viewModelTaskDetailRepairItem);
                    // read ViewModel.taskDetail.getValue().getTaskStatus() == 3
                    viewModelTaskDetailTaskStatusInt3 = (viewModelTaskDetailTaskStatus) == (3);
                    // read "VIN \u53f7\uff1a" + ViewModel.taskDetail.getValue().getVin()
                    vinTextViewModelTaskDetailVin = "VIN \u53f7\uff1a" + viewModelTaskDetailVin;
                // Example: a status of 3 sets the taken-branch bit 0x80000000, and the matching
                // visibility below becomes GONE; a status of 0 (also what a missing bean gives)
                // keeps clState VISIBLE.
                if((dirtyFlags & 0x300400L) != 0) {
                    if(viewModelTaskDetailCarBrandIsEmpty) {
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }
                }
                if((dirtyFlags & 0x300400L) != 0) {
                    if(viewModelTaskDetailRepairItemIsEmpty) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }
                if((dirtyFlags & 0x300400L) != 0) {
                    if(viewModelTaskDetailTaskStatusInt3) {
                            dirtyFlags |= 0x80000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000L;
                    }
                }
                    // read TextUtils.isEmpty(ViewModel.taskDetail.getValue().getCarBrand()) ? View.GONE : View.VISIBLE
                    viewModelTaskDetailCarBrandEmptyVgone = viewModelTaskDetailCarBrandIsEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
                    // read TextUtils.isEmpty(ViewModel.taskDetail.getValue().getRepairItem()) ? View.GONE : View.VISIBLE
                    viewModelTaskDetailRepairItemEmptyVgone = viewModelTaskDetailRepairItemIsEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
                    // read ViewModel.taskDetail.getValue().getLicencePlate() + " " + ViewModel.taskDetail.getValue().getCarBrand()
                    viewModelTaskDetailLicencePlateCarBrand = viewModelTaskDetailLicencePlate + " " + viewModelTaskDetailCarBrand;
                    // read ViewModel.taskDetail.getValue().getTaskStatus() == 3 ? View.GONE : View.VISIBLE
                    viewModelTaskDetailTaskStatusInt3Vgone = viewModelTaskDetailTaskStatusInt3 ? android.view.View.GONE : android.view.View.VISIBLE;
            }
            // showMoreAppearance group: only mboundView20's visibility depends on it.
            if ((dirtyFlags & 0x300800L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.showMoreAppearance
                        viewModelShowMoreAppearance = viewModel.getShowMoreAppearance();
                    }
                    updateLiveDataRegistration(11, viewModelShowMoreAppearance);


                    // read ViewModel.showMoreAppearance.getValue().booleanValue()
                    viewModelShowMoreAppearanceSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowMoreAppearance != null ? viewModelShowMoreAppearance.getValue() : null);
                if((dirtyFlags & 0x300800L) != 0) {
                    if(viewModelShowMoreAppearanceSafeUnbox) {
                            dirtyFlags |= 0x2000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000000000L;
                    }
                }
                    // read ViewModel.showMoreAppearance.getValue().booleanValue() ? View.VISIBLE : View.GONE
                    viewModelShowMoreAppearanceVisibleVgone = viewModelShowMoreAppearanceSafeUnbox ? android.view.View.VISIBLE : android.view.View.GONE;
            }
            // problemString group; its value becomes tvReason's text.
            if ((dirtyFlags & 0x301000L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.problemString
                        viewModelProblemString = viewModel.getProblemString();
                    }
                    updateRegistration(12, viewModelProblemString);


                    if (viewModelProblemString != null) {
                        // read ViewModel.problemString.get()
                        viewModelProblemStringGet = viewModelProblemString.get();
                    }
            }
            // stateColor group. A null field or a null value unboxes to 0.
            if ((dirtyFlags & 0x302000L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.stateColor
                        viewModelStateColor = viewModel.getStateColor();
                    }
                    updateRegistration(13, viewModelStateColor);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(ViewModel.stateColor.get())
                    viewModelStateColorSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelStateColor != null ? viewModelStateColor.get() : null);
            }
            // info1 group: text and visibility for mboundView16.
            if ((dirtyFlags & 0x308000L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.info1
                        viewModelInfo1 = viewModel.getInfo1();
                    }
                    updateLiveDataRegistration(15, viewModelInfo1);


                    if (viewModelInfo1 != null) {
                        // read ViewModel.info1.getValue()
                        viewModelInfo1Value = viewModelInfo1.getValue();
                    }


                    // read TextUtils.isEmpty(ViewModel.info1.getValue())
                    viewModelInfo1ValueIsEmpty = android.text.TextUtils.isEmpty(viewModelInfo1Value);
                if((dirtyFlags & 0x308000L) != 0) {
                    if(viewModelInfo1ValueIsEmpty) {
                            dirtyFlags |= 0x20000000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000000L;
                    }
                }
                    // read TextUtils.isEmpty(ViewModel.info1.getValue()) ? View.GONE : View.VISIBLE
                    viewModelInfo1ValueEmptyVgone = viewModelInfo1ValueIsEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
            }
            // hangTimeString group: it feeds mboundView32 and toggles tvHangTime with it.
            if ((dirtyFlags & 0x310000L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.hangTimeString
                        viewModelHangTimeString = viewModel.getHangTimeString();
                    }
                    updateRegistration(16, viewModelHangTimeString);


                    if (viewModelHangTimeString != null) {
                        // read ViewModel.hangTimeString.get()
                        viewModelHangTimeStringGet = viewModelHangTimeString.get();
                    }


                    // read TextUtils.isEmpty(ViewModel.hangTimeString.get())
                    viewModelHangTimeStringIsEmpty = android.text.TextUtils.isEmpty(viewModelHangTimeStringGet);
                if((dirtyFlags & 0x310000L) != 0) {
                    if(viewModelHangTimeStringIsEmpty) {
                            dirtyFlags |= 0x2000000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000000L;
                    }
                }
                    // read TextUtils.isEmpty(ViewModel.hangTimeString.get()) ? View.GONE : View.VISIBLE
                    viewModelHangTimeStringEmptyVgone = viewModelHangTimeStringIsEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
            }
            // titleTime group; its value becomes mboundView6's text, with no visibility rule.
            if ((dirtyFlags & 0x320000L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.titleTime
                        viewModelTitleTime = viewModel.getTitleTime();
                    }
                    updateRegistration(17, viewModelTitleTime);


                    if (viewModelTitleTime != null) {
                        // read ViewModel.titleTime.get()
                        viewModelTitleTimeGet = viewModelTitleTime.get();
                    }
            }
            // startTimeString group: it feeds mboundView30 and hides tvStartingTime with it when
            // the string is empty.
            if ((dirtyFlags & 0x340000L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.startTimeString
                        viewModelStartTimeString = viewModel.getStartTimeString();
                    }
                    updateRegistration(18, viewModelStartTimeString);


                    if (viewModelStartTimeString != null) {
                        // read ViewModel.startTimeString.get()
                        viewModelStartTimeStringGet = viewModelStartTimeString.get();
                    }


                    // read TextUtils.isEmpty(ViewModel.startTimeString.get())
                    viewModelStartTimeStringIsEmpty = android.text.TextUtils.isEmpty(viewModelStartTimeStringGet);
                if((dirtyFlags & 0x340000L) != 0) {
                    if(viewModelStartTimeStringIsEmpty) {
                            dirtyFlags |= 0x200000000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000000L;
                    }
                }
                    // read TextUtils.isEmpty(ViewModel.startTimeString.get()) ? View.GONE : View.VISIBLE
                    viewModelStartTimeStringEmptyVgone = viewModelStartTimeStringIsEmpty ? android.view.View.GONE : android.view.View.VISIBLE;
            }
            // showMore group; its visibility result is shared by divider and mboundView24.
            if ((dirtyFlags & 0x380000L) != 0) {

                    if (viewModel != null) {
                        // read ViewModel.showMore
                        viewModelShowMore = viewModel.getShowMore();
                    }
                    updateLiveDataRegistration(19, viewModelShowMore);


                    // read ViewModel.showMore.getValue().booleanValue()
                    viewModelShowMoreSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShowMore != null ? viewModelShowMore.getValue() : null);
                if((dirtyFlags & 0x380000L) != 0) {
                    if(viewModelShowMoreSafeUnbox) {
                            dirtyFlags |= 0x8000000000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000000000L;
                    }
                }
                    // read ViewModel.showMore.getValue().booleanValue() ? View.VISIBLE : View.GONE
                    viewModelShowMoreVisibleVgone = viewModelShowMoreSafeUnbox ? android.view.View.VISIBLE : android.view.View.GONE;
            }
        }
        // Writes every view derived from the task detail bean. They share one mask, so a new bean
        // refreshes all of them together.
        if ((dirtyFlags & 0x300400L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.carModule, viewModelTaskDetailCarModule);
            // clState is hidden exactly when the task status equals 3 and shown for every other
            // value, including the default 0.
            this.clState.setVisibility(viewModelTaskDetailTaskStatusInt3Vgone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.failureMode, viewModelTaskDetailProblem);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.maintanenceProject, viewModelTaskDetailRepairItem);
            this.mboundView13.setVisibility(viewModelTaskDetailRepairItemEmptyVgone);
            this.mboundView2.setVisibility(viewModelTaskDetailCarBrandEmptyVgone);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView26, viewModelTaskDetailTaskCode);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView37, viewModelTaskDetailRepairCode);
            // String concatenation turns a null VIN into the text "null" after the prefix; it does
            // not blank the view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, vinTextViewModelTaskDetailVin);
            // Plate and brand are joined with a single space. With both null, the view shows "null
            // null".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCarNo, viewModelTaskDetailLicencePlateCarBrand);
        }
        // divider and mboundView24 share showMore's visibility; mboundView24's text is set in a
        // separate block driven by showingAll.
        if ((dirtyFlags & 0x380000L) != 0) {
            this.divider.setVisibility(viewModelShowMoreVisibleVgone);
            this.mboundView24.setVisibility(viewModelShowMoreVisibleVgone);
        }
        // One showAppearance value drives the line, the content container and the label together.
        if ((dirtyFlags & 0x300010L) != 0) {
            this.lineAppearance.setVisibility(viewModelShowAppearanceVisibleVgone);
            this.llAppearanceContent.setVisibility(viewModelShowAppearanceVisibleVgone);
            this.tvAppearance.setVisibility(viewModelShowAppearanceVisibleVgone);
        }
        // Re-attaches the click commands and the decoration only when the model changes or
        // everything is invalidated, matching the read mask above; a null command comes from a
        // null model.
        if ((dirtyFlags & 0x300000L) != 0) {
            com.dalretix.professional.binding.ViewAdapterKt.onClickCommand(this.mboundView1, viewModelFinishCommand);
            com.dalretix.professional.binding.ViewAdapterKt.onClickCommand(this.mboundView20, viewModelMoreAppearanceCommand);
            com.dalretix.professional.binding.ViewAdapterKt.onClickCommand(this.mboundView24, viewModelMoreCommand);
            com.dalretix.professional.binding.ViewAdapterKt.onClickCommand(this.mboundView7, viewModelMeetingCommand);
            // The item decoration goes to rvSupport here, while its adapter is set in the items
            // block below.
            com.dalretix.professional.binding.ViewAdapterKt.itemDecoration(this.rvSupport, viewModelItemDecoration);
            com.dalretix.professional.binding.ViewAdapterKt.onClickCommand(this.tvCopy, viewModelCopyCommand);
        }
        // Text and color for mboundView10 are written in separate blocks, so a color change does
        // not rewrite the text.
        if ((dirtyFlags & 0x300002L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, viewModelStateStringGet);
        }
        if ((dirtyFlags & 0x302000L) != 0) {
            // A missing color unboxes to 0, and 0 as a color int is fully transparent, so the
            // state text would not be visible.
            this.mboundView10.setTextColor(viewModelStateColorSafeUnbox);
        }
        // Text and visibility come from the same info1 value, so an empty value is written as text
        // and then hidden.
        if ((dirtyFlags & 0x308000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView16, viewModelInfo1Value);
            this.mboundView16.setVisibility(viewModelInfo1ValueEmptyVgone);
        }
        // Same text-then-visibility pairing for info2 on mboundView17.
        if ((dirtyFlags & 0x300001L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView17, viewModelInfo2Value);
            this.mboundView17.setVisibility(viewModelInfo2ValueEmptyVgone);
        }
        // Only visibility is set here; mboundView20's click handler is attached in the command
        // block.
        if ((dirtyFlags & 0x300800L) != 0) {
            this.mboundView20.setVisibility(viewModelShowMoreAppearanceVisibleVgone);
        }
        // Writes the close_all or view_more string picked in the read phase.
        if ((dirtyFlags & 0x300004L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView24, viewModelShowingAllCloseAllViewMore);
        }
        // The value and the tvCreateTime label share one visibility, so they appear and disappear
        // as a pair.
        if ((dirtyFlags & 0x300100L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView28, viewModelCreateTimeStringGet);
            this.mboundView28.setVisibility(viewModelCreateTimeStringEmptyVgone);
            this.tvCreateTime.setVisibility(viewModelCreateTimeStringEmptyVgone);
        }
        // Start-time value and label are hidden together when startTimeString is empty.
        if ((dirtyFlags & 0x340000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView30, viewModelStartTimeStringGet);
            this.mboundView30.setVisibility(viewModelStartTimeStringEmptyVgone);
            this.tvStartingTime.setVisibility(viewModelStartTimeStringEmptyVgone);
        }
        // Hang-time value and label are hidden together when hangTimeString is empty.
        if ((dirtyFlags & 0x310000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView32, viewModelHangTimeStringGet);
            this.mboundView32.setVisibility(viewModelHangTimeStringEmptyVgone);
            this.tvHangTime.setVisibility(viewModelHangTimeStringEmptyVgone);
        }
        // Restart-time value and label are hidden together when restartTimeString is empty.
        if ((dirtyFlags & 0x300080L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView34, viewModelRestartTimeStringGet);
            this.mboundView34.setVisibility(viewModelRestartTimeStringEmptyVgone);
            this.tvRestartTime.setVisibility(viewModelRestartTimeStringEmptyVgone);
        }
        // End-time value and label are hidden together when endTimeString is empty.
        if ((dirtyFlags & 0x300040L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView36, viewModelEndTimeStringGet);
            this.mboundView36.setVisibility(viewModelEndTimeStringEmptyVgone);
            this.tvEndTime.setVisibility(viewModelEndTimeStringEmptyVgone);
        }
        // titleTime text only; a null value reaches setText as null.
        if ((dirtyFlags & 0x320000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelTitleTimeGet);
        }
        // Sets the Button's label from inviteString; its click command is set in the command
        // block.
        if ((dirtyFlags & 0x300200L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, viewModelInviteStringGet);
        }
        // Runs when the list changes (bit 14), the model changes or everything is invalidated, so
        // the adapter always matches the current items.
        if ((dirtyFlags & 0x304000L) != 0) {
            // Hands rvSupport the item binding and the observable list; the remaining four
            // arguments are passed as null.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.rvSupport, viewModelItemBinding, viewModelItems, null, null, null, null);
        }
        // info3 feeds both text and visibility of tvAppearanceContent, whose container visibility
        // follows showAppearance instead.
        if ((dirtyFlags & 0x300020L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvAppearanceContent, viewModelInfo3Value);
            this.tvAppearanceContent.setVisibility(viewModelInfo3ValueEmptyVgone);
        }
        // tvReason shows problemString, which is separate from the bean's own problem field shown
        // in failureMode.
        if ((dirtyFlags & 0x301000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvReason, viewModelProblemStringGet);
        }
        // tvState shows meetingString, not stateString; stateString goes to mboundView10.
        if ((dirtyFlags & 0x300008L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvState, viewModelMeetingStringGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ViewModel.info2
        flag 1 (0x2L): ViewModel.stateString
        flag 2 (0x4L): ViewModel.showingAll
        flag 3 (0x8L): ViewModel.meetingString
        flag 4 (0x10L): ViewModel.showAppearance
        flag 5 (0x20L): ViewModel.info3
        flag 6 (0x40L): ViewModel.endTimeString
        flag 7 (0x80L): ViewModel.restartTimeString
        flag 8 (0x100L): ViewModel.createTimeString
        flag 9 (0x200L): ViewModel.inviteString
        flag 10 (0x400L): ViewModel.taskDetail
        flag 11 (0x800L): ViewModel.showMoreAppearance
        flag 12 (0x1000L): ViewModel.problemString
        flag 13 (0x2000L): ViewModel.stateColor
        flag 14 (0x4000L): ViewModel.items
        flag 15 (0x8000L): ViewModel.info1
        flag 16 (0x10000L): ViewModel.hangTimeString
        flag 17 (0x20000L): ViewModel.titleTime
        flag 18 (0x40000L): ViewModel.startTimeString
        flag 19 (0x80000L): ViewModel.showMore
        flag 20 (0x100000L): ViewModel
        flag 21 (0x200000L): null
    flag mapping end*/
}
