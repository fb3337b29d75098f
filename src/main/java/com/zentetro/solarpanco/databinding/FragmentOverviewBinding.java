/*
 * Holds direct references to the overview screen's views, each found once by slot index, with no
 * variables or expressions to bind. The constructor maps fourteen slots and queues a bind.
 * executeBindings then only clears the dirty flags, so after construction the binding serves as a
 * typed view holder. Static inflate and bind methods create it, and bind rejects any root whose
 * tag does not name this layout.
 */
package com.zentetro.solarpanco.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentetro.solarpanco.R;

public class FragmentOverviewBinding extends ViewDataBinding {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 13 are found by view id; slot 0 is the root, which is why mapBindings is asked
     * for 14 slots.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.top_view, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.noData, 3);
        sViewsWithIds.put(R.id.bottom_view, 4);
        sViewsWithIds.put(R.id.area, 5);
        sViewsWithIds.put(R.id.capacity, 6);
        sViewsWithIds.put(R.id.menu, 7);
        sViewsWithIds.put(R.id.year, 8);
        sViewsWithIds.put(R.id.month, 9);
        sViewsWithIds.put(R.id.today, 10);
        sViewsWithIds.put(R.id.data_mode, 11);
        sViewsWithIds.put(R.id.mask, 12);
        sViewsWithIds.put(R.id.condition_view, 13);
    }
    // views
    @NonNull
    public final android.widget.TextView area;
    @NonNull
    public final android.widget.LinearLayout bottomView;
    @NonNull
    public final android.widget.TextView capacity;
    @NonNull
    public final com.zentetro.solarpanco.custom.MyConditionView conditionView;
    @NonNull
    public final com.github.clans.fab.FloatingActionButton dataMode;
    @NonNull
    public final android.view.View mask;
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    public final com.github.clans.fab.FloatingActionMenu menu;
    @NonNull
    public final com.github.clans.fab.FloatingActionButton month;
    @NonNull
    public final android.widget.TextView noData;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final com.github.clans.fab.FloatingActionButton today;
    @NonNull
    public final com.zentetro.solarpanco.custom.MyOverviewValueView topView;
    @NonNull
    public final com.github.clans.fab.FloatingActionButton year;

    public FragmentOverviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // The casts rely on each slot holding the type declared for it; if the view at an id has a
        // different type, construction fails here with ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.area = (android.widget.TextView) bindings[5];
        this.bottomView = (android.widget.LinearLayout) bindings[4];
        this.capacity = (android.widget.TextView) bindings[6];
        this.conditionView = (com.zentetro.solarpanco.custom.MyConditionView) bindings[13];
        this.dataMode = (com.github.clans.fab.FloatingActionButton) bindings[11];
        this.mask = (android.view.View) bindings[12];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Only the root has its plain tag cleared; setRootTag then attaches this binding to it.
        this.mboundView0.setTag(null);
        this.menu = (com.github.clans.fab.FloatingActionMenu) bindings[7];
        this.month = (com.github.clans.fab.FloatingActionButton) bindings[9];
        this.noData = (android.widget.TextView) bindings[3];
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[2];
        this.today = (com.github.clans.fab.FloatingActionButton) bindings[10];
        this.topView = (com.zentetro.solarpanco.custom.MyOverviewValueView) bindings[1];
        this.year = (com.github.clans.fab.FloatingActionButton) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the single flag 0x1, overwriting the all-ones starting value, and schedules a bind that
     * changes no view when executeBindings runs.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Returns true only between invalidateAll and the next executeBindings, since nothing else
     * here sets a flag.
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
     * Returns true for any variable id without storing the value.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Reads and clears the flags under the lock so that hasPendingBindings turns false; no view is
     * updated.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflation with a parent goes through DataBindingUtil, while the overloads without one
     * inflate unattached and go through bind.
     */
    @NonNull
    public static FragmentOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentOverviewBinding>inflate(inflater, R.layout.fragment_overview, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentOverviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // With a null parent, the root receives no layout parameters from a container until it is
        // added to one.
        return bind(inflater.inflate(R.layout.fragment_overview, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentOverviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws RuntimeException unless the tag equals the string for fragment_overview, which a null
     * tag never does, and only then builds the binding.
     */
    @NonNull
    public static FragmentOverviewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/fragment_overview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentOverviewBinding(bindingComponent, view);
    }
    // dirty flag
    private   long mDirtyFlags = 0xffffffffffffffffL;
}
