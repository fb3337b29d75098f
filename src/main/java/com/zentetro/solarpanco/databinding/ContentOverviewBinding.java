/*
 * Binds the content_overview layout to typed view fields, either on its own or as the child
 * binding that ActivityOverviewBinding holds. The constructor maps 14 slots: the root plus 13
 * views that have ids. The layout has no variables, no includes and no observed fields. Because of
 * that, invalidateAll only sets one flag and asks for a rebind, and executeBindings only clears
 * the flags. hasPendingBindings reports true until that clearing happens. The static factories
 * check the root view's tag before constructing.
 */
package com.zentetro.solarpanco.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentetro.solarpanco.R;

public class ContentOverviewBinding extends ViewDataBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout contains no included layouts, so there is no IncludedLayouts table.
        sIncludes = null;
        // Slot 0 is the root RelativeLayout; each id-bearing view takes a slot from 1 to 13, and
        // the constructor reads the same indices.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.top_view, 1);
        sViewsWithIds.put(R.id.recycler_view, 2);
        sViewsWithIds.put(R.id.noData, 3);
        sViewsWithIds.put(R.id.bottom_view, 4);
        sViewsWithIds.put(R.id.area, 5);
        sViewsWithIds.put(R.id.capacity, 6);
        sViewsWithIds.put(R.id.data_mode, 7);
        sViewsWithIds.put(R.id.menu, 8);
        sViewsWithIds.put(R.id.year, 9);
        sViewsWithIds.put(R.id.month, 10);
        sViewsWithIds.put(R.id.today, 11);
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

    public ContentOverviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 0 means no observed local fields, which is why onFieldChange below always returns
        // false.
        super(bindingComponent, root, 0);
        // 14 slots: the root at slot 0 plus the 13 entries mapped above.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.area = (android.widget.TextView) bindings[5];
        this.bottomView = (android.widget.LinearLayout) bindings[4];
        this.capacity = (android.widget.TextView) bindings[6];
        this.conditionView = (com.zentetro.solarpanco.custom.MyConditionView) bindings[13];
        this.dataMode = (com.github.clans.fab.FloatingActionButton) bindings[7];
        this.mask = (android.view.View) bindings[12];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tag that mapBindings used, leaving the root's tag free.
        this.mboundView0.setTag(null);
        this.menu = (com.github.clans.fab.FloatingActionMenu) bindings[8];
        this.month = (com.github.clans.fab.FloatingActionButton) bindings[10];
        this.noData = (android.widget.TextView) bindings[3];
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[2];
        this.today = (com.github.clans.fab.FloatingActionButton) bindings[11];
        this.topView = (com.zentetro.solarpanco.custom.MyOverviewValueView) bindings[1];
        this.year = (com.github.clans.fab.FloatingActionButton) bindings[9];
        // Stores this binding on the root view so it can be found from that view later;
        // invalidateAll then schedules the first pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 (0x1) is the only flag; any nonzero value means a pass is still owed.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The parent binding also calls this, so a nonzero value here makes the parent report
            // pending as well.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is accepted and ignored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables are registered, so no field change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // There are no expressions to evaluate; clearing the flags is the only effect, and it
            // makes hasPendingBindings return false afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/

    @NonNull
    public static ContentOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; the overload below inflates into root and attaches
        // only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ContentOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ContentOverviewBinding>inflate(inflater, R.layout.content_overview, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ContentOverviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ContentOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then binds the result through the tag check below.
        return bind(inflater.inflate(R.layout.content_overview, null, false), bindingComponent);
    }
    @NonNull
    public static ContentOverviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ContentOverviewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of the content_overview layout carries this tag; any other view throws
        // RuntimeException rather than being bound to the wrong tree.
        if (!"layout/content_overview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ContentOverviewBinding(bindingComponent, view);
    }
}
