/*
 * Binds the activity_overview layout to typed view fields. The constructor maps the layout into 8
 * slots. Slot 2 is an included content_overview layout, kept as the child binding content and
 * registered as contained. invalidateAll, hasPendingBindings and setLifecycleOwner pass on to
 * content, and executeBindings clears this binding's flags and then runs content's bindings. The
 * layout has no variables, so the only things that change state are the dirty flags and changes
 * reported by content. The static inflate and bind factories check the root view's tag before
 * constructing.
 */
package com.zentetro.solarpanco.databinding;

import android.arch.lifecycle.LifecycleOwner;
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

public class ActivityOverviewBinding extends ViewDataBinding {
    
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the 8 binding slots; the view in slot 1 holds one include tagged
        // content_overview, whose binding goes to slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        sIncludes.setIncludes(1, 
            new String[] {"content_overview"},
            new int[] {2},
            new int[] {R.layout.content_overview});
        // Views that have an id but no expressions get slots 3 to 7; slots 0 and 1 are the root
        // and the inner RelativeLayout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.toolbar_title, 4);
        sViewsWithIds.put(R.id.photo, 5);
        sViewsWithIds.put(R.id.sorting, 6);
        sViewsWithIds.put(R.id.map, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @Nullable
    public final ContentOverviewBinding content;
    @NonNull
    public final android.widget.ImageButton map;
    @NonNull
    public final android.widget.ImageButton photo;
    @NonNull
    public final android.widget.ImageButton sorting;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    @NonNull
    public final com.zentetro.solarpanco.custom.BoldTextView toolbarTitle;

    public ActivityOverviewBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 1 is the number of observed local fields; the included content binding is local
        // field 0, as onFieldChange shows.
        super(bindingComponent, root, 1);
        // Walks the view tree and returns an array of 8 entries indexed by the slot numbers above.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.content = (ContentOverviewBinding) bindings[2];
        setContainedBinding(this.content);
        this.map = (android.widget.ImageButton) bindings[7];
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the layout tag that mapBindings used, so the view's tag is free for other use.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.photo = (android.widget.ImageButton) bindings[5];
        this.sorting = (android.widget.ImageButton) bindings[6];
        this.toolbar = (android.support.v7.widget.Toolbar) bindings[3];
        this.toolbarTitle = (com.zentetro.solarpanco.custom.BoldTextView) bindings[4];
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // Runs last, after every field is assigned, so the first rebind sees a fully built object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only flag 1 (0x2), the catch-all flag in the mapping below; the included
                // binding is then invalidated in turn.
                mDirtyFlags = 0x2L;
        }
        content.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout makes the parent report pending too.
        if (content.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding gets the same lifecycle owner, so both observe on the same
        // lifecycle.
        content.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContent((ContentOverviewBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContent(ContentOverviewBinding Content, int fieldId) {
        // fieldId 0 is the catch-all property id, so any change on content sets flag 0 (0x1) and
        // returns true to ask for a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The layout declares no variables, so every id is accepted and ignored.
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared under the lock so a change arriving during execution sets
            // fresh flags for the next pass; the local copy is not used further.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // This binding has no expressions of its own, so all its work is running the included
        // binding's bindings.
        executeBindingsOn(content);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): content
        flag 1 (0x2L): null
    flag mapping end*/

    @NonNull
    public static ActivityOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component; the overload below inflates into root and attaches
        // only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ActivityOverviewBinding>inflate(inflater, R.layout.activity_overview, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityOverviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOverviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then binds the result through the tag check below.
        return bind(inflater.inflate(R.layout.activity_overview, null, false), bindingComponent);
    }
    @NonNull
    public static ActivityOverviewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityOverviewBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only the root of the activity_overview layout carries this tag; any other view throws
        // RuntimeException instead of being cast into the wrong fields.
        if (!"layout/activity_overview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOverviewBinding(bindingComponent, view);
    }
}
