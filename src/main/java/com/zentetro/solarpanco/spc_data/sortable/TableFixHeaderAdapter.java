/*
 * Callers fill the five item slots through the setters; each setter drops the cached sizes and
 * notifies the table. The table then calls getRowCount, getColumnCount, getWidth, getHeight and
 * getView, passing -1 for the fixed header row or fixed column. getItemViewType turns a position
 * into a TYPE_ constant. getView creates or reuses a cell of that type, binds the matching item
 * and attaches the callbacks through listen. measure fills the size caches on the first size query
 * after a change, by binding every cell once.
 */
package com.zentetro.solarpanco.spc_data.sortable;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.inqbarna.tablefixheaders.adapters.BaseTableAdapter;

import java.util.List;

/**
 * Table adapter over five kinds of items, each shown by its own cell view group: the first header
 * (the fixed corner), the headers (one per column), and per row the first body item (the fixed
 * first column), the body item (the other columns) and the section item. Rows come from the body
 * list and columns from the header list; a row whose section item is a section shows section cells
 * across. Column widths and row heights fit the bound cells' measured sizes.
 */
public abstract class TableFixHeaderAdapter<TFH, VFH extends View & TableFixHeaderAdapter.FirstHeaderBinder<TFH>,
        TH, VH extends View & TableFixHeaderAdapter.HeaderBinder<TH>,
        TFB, VFB extends View & TableFixHeaderAdapter.FirstBodyBinder<TFB>,
        TB, VB extends View & TableFixHeaderAdapter.BodyBinder<TB>,
        TS, VS extends View & TableFixHeaderAdapter.SectionBinder<TS>> extends BaseTableAdapter {

    /**
     * These values 0 to 4 also index measure's spare array, so they must stay below
     * getViewTypeCount.
     */
    protected static final int TYPE_FIRST_HEADER = 0;
    protected static final int TYPE_HEADER = 1;
    protected static final int TYPE_FIRST_BODY = 2;
    protected static final int TYPE_BODY = 3;
    protected static final int TYPE_SECTION = 4;

    /**
     * Callbacks receive the bound item, the cell view and its position, with -1 for the fixed row
     * or column.
     */
    public interface ClickListener<T, VH> {
        void onClickItem(T item, VH viewGroup, int row, int column);
    }

    public interface LongClickListener<T, VH> {
        void onLongClickItem(T item, VH viewGroup, int row, int column);
    }

    public interface FirstHeaderBinder<T> {
        void bindFirstHeader(T item);
    }

    public interface HeaderBinder<T> {
        void bindHeader(T item, int column);
    }

    public interface FirstBodyBinder<T> {
        void bindFirstBody(T item, int row);
    }

    public interface BodyBinder<T> {
        void bindBody(T item, int row, int column);
    }

    public interface SectionBinder<T> {
        void bindSection(T item, int row, int column);
    }

    protected final Context context;

    /**
     * Only body and header decide the number of rows and columns. firstBody and section are read
     * by row index, so a non-section row needs a firstBody entry at that index. A section list
     * shorter than body leaves the missing rows as plain rows.
     */
    private TFH firstHeader;
    private List<TH> header;
    private List<TFB> firstBody;
    private List<TB> body;
    private List<TS> section;

    private ClickListener<TFH, VFH> clickListenerFirstHeader;
    private ClickListener<TH, VH> clickListenerHeader;
    private ClickListener<TFB, VFB> clickListenerFirstBody;
    private ClickListener<TB, VB> clickListenerBody;
    private ClickListener<TS, VS> clickListenerSection;

    private LongClickListener<TFH, VFH> longClickListenerFirstHeader;
    private LongClickListener<TH, VH> longClickListenerHeader;
    private LongClickListener<TFB, VFB> longClickListenerFirstBody;
    private LongClickListener<TB, VB> longClickListenerBody;
    private LongClickListener<TS, VS> longClickListenerSection;

    /**
     * Measured sizes, index 0 for the fixed row or column; null until asked for after a change.
     */
    private int[] widths, heights;

    /**
     * The context is kept for subclasses to build cells in createView.
     */
    public TableFixHeaderAdapter(Context context) {
        this.context = context;
    }

    /**
     * A new cell view group of the given TYPE_ constant.
     */
    protected abstract View createView(int viewType);

    /**
     * True makes section cells replace the first body and body cells all across that row.
     */
    protected abstract boolean isSection(TS item);

    /**
     * Each setter stores the reference it is given. The cached sizes are dropped only by
     * notifyDataSetChanged, so later edits to a list need another set call or a notify.
     */
    public void setFirstHeader(TFH firstHeader) {
        this.firstHeader = firstHeader;
        notifyDataSetChanged();
    }

    public void setHeader(List<TH> header) {
        this.header = header;
        notifyDataSetChanged();
    }

    public void setFirstBody(List<TFB> firstBody) {
        this.firstBody = firstBody;
        notifyDataSetChanged();
    }

    public void setBody(List<TB> body) {
        this.body = body;
        notifyDataSetChanged();
    }

    public void setSection(List<TS> section) {
        this.section = section;
        notifyDataSetChanged();
    }

    /**
     * Listener setters only store the listener; a cell gets it the next time getView binds that
     * cell.
     */
    public void setClickListenerFirstHeader(ClickListener<TFH, VFH> listener) {
        clickListenerFirstHeader = listener;
    }

    public void setClickListenerHeader(ClickListener<TH, VH> listener) {
        clickListenerHeader = listener;
    }

    public void setClickListenerFirstBody(ClickListener<TFB, VFB> listener) {
        clickListenerFirstBody = listener;
    }

    public void setClickListenerBody(ClickListener<TB, VB> listener) {
        clickListenerBody = listener;
    }

    public void setClickListenerSection(ClickListener<TS, VS> listener) {
        clickListenerSection = listener;
    }

    public void setLongClickListenerFirstHeader(LongClickListener<TFH, VFH> listener) {
        longClickListenerFirstHeader = listener;
    }

    public void setLongClickListenerHeader(LongClickListener<TH, VH> listener) {
        longClickListenerHeader = listener;
    }

    public void setLongClickListenerFirstBody(LongClickListener<TFB, VFB> listener) {
        longClickListenerFirstBody = listener;
    }

    public void setLongClickListenerBody(LongClickListener<TB, VB> listener) {
        longClickListenerBody = listener;
    }

    public void setLongClickListenerSection(LongClickListener<TS, VS> listener) {
        longClickListenerSection = listener;
    }

    @Override
    public void notifyDataSetChanged() {
        // Clearing both arrays makes the next getWidth or getHeight measure again. measure checks
        // only widths, so both must be cleared together.
        widths = null;
        heights = null;
        super.notifyDataSetChanged();
    }

    @Override
    public int getRowCount() {
        // A null list counts as zero, so the table stays empty until both body and header are set.
        return body == null ? 0 : body.size();
    }

    @Override
    public int getColumnCount() {
        return header == null ? 0 : header.size();
    }

    @Override
    public int getViewTypeCount() {
        // This must match the five TYPE_ constants.
        return 5;
    }

    @Override
    public int getItemViewType(int row, int column) {
        // Examples: (-1, -1) is the corner, (-1, 2) is the third header, and (3, -1) is row 3's
        // fixed cell unless row 3 is a section.
        if (row < 0) {
            return column < 0 ? TYPE_FIRST_HEADER : TYPE_HEADER;
        }
        // The section test runs before the column test, so a section row gives TYPE_SECTION for
        // the fixed column too, and bindSection then receives column -1.
        if (section != null && row < section.size() && isSection(section.get(row))) {
            return TYPE_SECTION;
        }
        return column < 0 ? TYPE_FIRST_BODY : TYPE_BODY;
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int row, int column, View convertView, ViewGroup parent) {
        int type = getItemViewType(row, column);
        // A recycled convertView is taken to be of the same type; the binder casts below rely on
        // this.
        View view = convertView != null ? convertView : createView(type);

        switch (type) {
            case TYPE_FIRST_HEADER:
                ((VFH) view).bindFirstHeader(firstHeader);
                // Listeners are set again on every bind, so a recycled view never keeps the
                // previous item's callbacks.
                return listen((VFH) view, firstHeader, clickListenerFirstHeader, longClickListenerFirstHeader, row, column);
            case TYPE_HEADER:
                // Here column counts from 0 among the headers, because the fixed column is handled
                // as TYPE_FIRST_HEADER.
                TH headerItem = header.get(column);
                ((VH) view).bindHeader(headerItem, column);
                return listen((VH) view, headerItem, clickListenerHeader, longClickListenerHeader, row, column);
            case TYPE_FIRST_BODY:
                TFB firstBodyItem = firstBody.get(row);
                ((VFB) view).bindFirstBody(firstBodyItem, row);
                return listen((VFB) view, firstBodyItem, clickListenerFirstBody, longClickListenerFirstBody, row, column);
            case TYPE_SECTION:
                TS sectionItem = section.get(row);
                ((VS) view).bindSection(sectionItem, row, column);
                return listen((VS) view, sectionItem, clickListenerSection, longClickListenerSection, row, column);
            default:
                // The body item is the whole row; the column picks which part of it this cell
                // shows.
                TB bodyItem = body.get(row);
                ((VB) view).bindBody(bodyItem, row, column);
                return listen((VB) view, bodyItem, clickListenerBody, longClickListenerBody, row, column);
        }
    }

    /**
     * Passing null when no listener is given removes a listener left on the recycled view from an
     * earlier bind.
     */
    private <T, V extends View> View listen(final V view, final T item, final ClickListener<T, V> clickListener,
                                            final LongClickListener<T, V> longClickListener, final int row, final int column) {
        view.setOnClickListener(clickListener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClickItem(item, view, row, column);
            }
        });
        view.setOnLongClickListener(longClickListener == null ? null : new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                longClickListener.onLongClickItem(item, view, row, column);
                // Returning true consumes the long press, so the click listener does not also fire
                // when the finger lifts.
                return true;
            }
        });
        return view;
    }

    @Override
    public int getWidth(int column) {
        measure();
        // The index is shifted by one: column -1 reads widths[0] and column 0 reads widths[1].
        return widths[column + 1];
    }

    @Override
    public int getHeight(int row) {
        measure();
        return heights[row + 1];
    }

    /**
     * Binds every cell into one spare view per type and measures it unconstrained: a column is as
     * wide as its widest cell and a row as high as its highest. Section cells span their row, so
     * they count for heights only.
     */
    private void measure() {
        // widths stands for both caches, since notifyDataSetChanged always clears them together.
        if (widths != null) {
            return;
        }
        int rows = getRowCount();
        int columns = getColumnCount();
        widths = new int[columns + 1];
        heights = new int[rows + 1];

        // One spare view per type is bound again for cell after cell, so measuring creates at most
        // five views however large the table is.
        View[] spare = new View[getViewTypeCount()];
        // UNSPECIFIED lets each cell report its natural size without any limit.
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Starting at -1 takes in the header row and the fixed column. With 2 rows and 3 columns,
        // 3 × 4 = 12 cells are measured into 4 widths and 3 heights.
        for (int row = -1; row < rows; row++) {
            for (int column = -1; column < columns; column++) {
                int type = getItemViewType(row, column);
                View view = getView(row, column, spare[type], null);
                spare[type] = view;
                view.measure(unspecified, unspecified);
                heights[row + 1] = Math.max(heights[row + 1], view.getMeasuredHeight());
                // Leaving section cells out keeps a section title from widening the fixed column,
                // and the blank section cells from counting in the others.
                if (type != TYPE_SECTION) {
                    widths[column + 1] = Math.max(widths[column + 1], view.getMeasuredWidth());
                }
            }
        }
    }
}
