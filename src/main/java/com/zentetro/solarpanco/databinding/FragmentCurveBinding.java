/*
 * Ties the curve screen's layout to a CurveHandler. It finds each view once by slot index, exposes
 * the views as fields, and routes clicks from seven of them to handler methods. The constructor
 * maps the views, creates one click listener per source id and marks the binding dirty.
 * executeBindings, run later by the base class, attaches those listeners only when the full-rebind
 * flag is set. Each listener calls _internalCallbackOnClick with its id, and that method reads
 * mHandler at click time, so a handler set or replaced after binding takes effect without
 * reattaching listeners.
 */
package com.zentetro.solarpanco.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentetro.solarpanco.BR;
import com.zentetro.solarpanco.R;

public class FragmentCurveBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings fills; slots 8 to 22 are views
     * reached only by id, while the remaining slots 0 to 7 are the root and the seven click-wired
     * views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.top_view, 8);
        sViewsWithIds.put(R.id.year_interval, 9);
        sViewsWithIds.put(R.id.view, 10);
        sViewsWithIds.put(R.id.plant, 11);
        sViewsWithIds.put(R.id.line_chart_container, 12);
        sViewsWithIds.put(R.id.line_chart, 13);
        sViewsWithIds.put(R.id.guideline, 14);
        sViewsWithIds.put(R.id.textView2, 15);
        sViewsWithIds.put(R.id.line_unit, 16);
        sViewsWithIds.put(R.id.recycler_view, 17);
        sViewsWithIds.put(R.id.bar_chart_container, 18);
        sViewsWithIds.put(R.id.bar_chart, 19);
        sViewsWithIds.put(R.id.bar_unit, 20);
        sViewsWithIds.put(R.id.current_type, 21);
        sViewsWithIds.put(R.id.arrow, 22);
    }
    // views
    @NonNull
    public final android.widget.ImageView arrow;
    @NonNull
    public final com.github.mikephil.charting.charts.BarChart barChart;
    @NonNull
    public final android.widget.RelativeLayout barChartContainer;
    @NonNull
    public final com.zentetro.solarpanco.custom.BoldTextView barUnit;
    @NonNull
    public final android.widget.TextView chartType;
    @NonNull
    public final android.widget.RelativeLayout chartTypeContainer;
    @NonNull
    public final android.widget.TextView currentType;
    @NonNull
    public final com.zentetro.solarpanco.custom.BoldTextView date;
    @NonNull
    public final com.zentetro.solarpanco.custom.BoldTextView dateMode;
    @NonNull
    public final android.support.constraint.Guideline guideline;
    @NonNull
    public final com.github.mikephil.charting.charts.LineChart lineChart;
    @NonNull
    public final android.support.constraint.ConstraintLayout lineChartContainer;
    @NonNull
    public final android.widget.TextView lineUnit;
    @NonNull
    public final View mask1;
    /**
     * Root of the layout in slot 0; it is private, and no accessor for it is shown.
     */
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    public final android.widget.ImageButton next;
    @NonNull
    public final android.widget.TextView plant;
    @NonNull
    public final android.widget.ImageButton previous;
    @NonNull
    public final android.support.v7.widget.RecyclerView recyclerView;
    @NonNull
    public final android.widget.TextView textView2;
    @NonNull
    public final android.widget.RelativeLayout topView;
    @NonNull
    public final android.view.View view;
    @NonNull
    public final android.widget.ImageView yearInterval;
    // variables
    @Nullable
    private com.zentetro.solarpanco.spc_curve.CurveHandler mHandler;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Listeners for click source ids 1 to 7 are built once in the constructor and attached in
     * executeBindings; each one forwards its id to _internalCallbackOnClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    /**
     * Expects root to be an inflated fragment_curve layout; bind checks its tag before calling
     * this.
     */
    public FragmentCurveBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 23 is the slot count, one more than the highest index used, 22; the casts below rely on
        // each slot holding the view type declared for it, and a mismatch fails with
        // ClassCastException.
        final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.arrow = (android.widget.ImageView) bindings[22];
        this.barChart = (com.github.mikephil.charting.charts.BarChart) bindings[19];
        this.barChartContainer = (android.widget.RelativeLayout) bindings[18];
        this.barUnit = (com.zentetro.solarpanco.custom.BoldTextView) bindings[20];
        this.chartType = (android.widget.TextView) bindings[6];
        // Each view in slots 0 to 7 has its plain tag cleared once it has been found; the same
        // step repeats for the others below.
        this.chartType.setTag(null);
        this.chartTypeContainer = (android.widget.RelativeLayout) bindings[7];
        this.chartTypeContainer.setTag(null);
        this.currentType = (android.widget.TextView) bindings[21];
        this.date = (com.zentetro.solarpanco.custom.BoldTextView) bindings[2];
        this.date.setTag(null);
        this.dateMode = (com.zentetro.solarpanco.custom.BoldTextView) bindings[4];
        this.dateMode.setTag(null);
        this.guideline = (android.support.constraint.Guideline) bindings[14];
        this.lineChart = (com.github.mikephil.charting.charts.LineChart) bindings[13];
        this.lineChartContainer = (android.support.constraint.ConstraintLayout) bindings[12];
        this.lineUnit = (android.widget.TextView) bindings[16];
        this.mask1 = (android.view.View) bindings[5];
        this.mask1.setTag(null);
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.next = (android.widget.ImageButton) bindings[3];
        this.next.setTag(null);
        this.plant = (android.widget.TextView) bindings[11];
        this.previous = (android.widget.ImageButton) bindings[1];
        this.previous.setTag(null);
        this.recyclerView = (android.support.v7.widget.RecyclerView) bindings[17];
        this.textView2 = (android.widget.TextView) bindings[15];
        this.topView = (android.widget.RelativeLayout) bindings[8];
        this.view = (android.view.View) bindings[10];
        this.yearInterval = (android.widget.ImageView) bindings[9];
        // Attaches this binding to the root view so that it can be looked up from the view later;
        // it runs after every view field has been assigned.
        setRootTag(root);
        // listeners
        mCallback2 = new OnClickListener(this, 2);
        mCallback1 = new OnClickListener(this, 1);
        mCallback7 = new OnClickListener(this, 7);
        mCallback6 = new OnClickListener(this, 6);
        mCallback5 = new OnClickListener(this, 5);
        mCallback4 = new OnClickListener(this, 4);
        mCallback3 = new OnClickListener(this, 3);
        // Queues the first bind. Until executeBindings runs, the views have no click listeners
        // from this binding.
        invalidateAll();
    }

    /**
     * Replaces the flags with 0x2, the full-rebind bit, instead of OR-ing it in, which drops a
     * pending 0x1; executeBindings acts on nothing for 0x1 alone. When called from the
     * constructor, it also overwrites the all-ones starting value of mDirtyFlags.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    /**
     * Returns true while any flag bit is set, that is, between a change and the next
     * executeBindings.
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
     * Accepts only the handler variable and returns false for any other id, so the caller knows
     * the value was not used; a handler value of the wrong type fails the cast with
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.handler == variableId) {
            setHandler((com.zentetro.solarpanco.spc_curve.CurveHandler) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the handler first, then sets bit 0x1 under the lock and notifies observers of
     * BR.handler. Example: with the flags at 0, this leaves 0x1; the next executeBindings clears
     * it and, since 0x1 & 0x2 is 0, touches no view, because clicks already read mHandler when
     * they happen. Passing null turns every click into a no-op.
     */
    public void setHandler(@Nullable com.zentetro.solarpanco.spc_curve.CurveHandler Handler) {
        this.mHandler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.handler);
        super.requestRebind();
    }
    @Nullable
    public com.zentetro.solarpanco.spc_curve.CurveHandler getHandler() {
        return mHandler;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Copies and clears the flags in one synchronized step, so a change made during the bind sets
     * fresh bits and schedules another pass instead of being lost. Only bit 0x2 attaches the
     * listeners.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zentetro.solarpanco.spc_curve.CurveHandler handler = mHandler;

        if ((dirtyFlags & 0x2L) != 0) {

            this.chartType.setOnClickListener(mCallback6);
            this.chartTypeContainer.setOnClickListener(mCallback7);
            this.date.setOnClickListener(mCallback2);
            this.dateMode.setOnClickListener(mCallback4);
            this.mask1.setOnClickListener(mCallback5);
            this.next.setOnClickListener(mCallback3);
            this.previous.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId selects the clicked view: 1 previous, 2 date, 3 next, 4 dateMode, 5 mask1, 6
        // chartType, 7 chartTypeContainer. Each case reads mHandler at the moment of the click and
        // calls its method only when the handler is non-null; any other id matches no case and
        // does nothing.
        switch(sourceId) {
            case 1: {
                com.zentetro.solarpanco.spc_curve.CurveHandler handler = mHandler;
                boolean handlerJavaLangObjectNull = false;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.onClickPrevious();
                }
                break;
            }
            case 2: {
                com.zentetro.solarpanco.spc_curve.CurveHandler handler = mHandler;
                boolean handlerJavaLangObjectNull = false;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.onClickDate();
                }
                break;
            }
            case 3: {
                com.zentetro.solarpanco.spc_curve.CurveHandler handler = mHandler;
                boolean handlerJavaLangObjectNull = false;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.onClickNext();
                }
                break;
            }
            case 4: {
                com.zentetro.solarpanco.spc_curve.CurveHandler handler = mHandler;
                boolean handlerJavaLangObjectNull = false;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.onClickDateModeOption();
                }
                break;
            }
            case 5: {
                com.zentetro.solarpanco.spc_curve.CurveHandler handler = mHandler;
                boolean handlerJavaLangObjectNull = false;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.onClickMask1();
                }
                break;
            }
            case 6: {
                com.zentetro.solarpanco.spc_curve.CurveHandler handler = mHandler;
                boolean handlerJavaLangObjectNull = false;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.onClickChartType();
                }
                break;
            }
            // chartType (id 6) and its container (id 7) call different handler methods, so a tap
            // on the label and a tap elsewhere in the container reach the handler as separate
            // actions.
            case 7: {
                com.zentetro.solarpanco.spc_curve.CurveHandler handler = mHandler;
                boolean handlerJavaLangObjectNull = false;



                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {



                    handler.onClickChartTypeOption();
                }
                break;
            }
        }
    }

    @NonNull
    public static FragmentCurveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates through DataBindingUtil with the given parent and returns this binding for the
     * resulting root; when attachToRoot is false, the parent is used only for layout parameters.
     */
    @NonNull
    public static FragmentCurveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentCurveBinding>inflate(inflater, R.layout.fragment_curve, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentCurveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and no attachment, then passes the root to bind, which checks its
     * tag.
     */
    @NonNull
    public static FragmentCurveBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_curve, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentCurveBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Throws RuntimeException unless the view's tag equals the string for this layout, so only a
     * root inflated from fragment_curve is accepted; a null tag also fails, because equals returns
     * false for it.
     */
    @NonNull
    public static FragmentCurveBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/fragment_curve_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentCurveBinding(bindingComponent, view);
    }
    // dirty flag
    private   long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): handler
        flag 1 (0x2L): null
    flag mapping end*/
}
