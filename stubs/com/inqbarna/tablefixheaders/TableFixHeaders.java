// Stand-in for TableFixHeaders (not served here): a table view whose header row and first column stay fixed.
package com.inqbarna.tablefixheaders;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.inqbarna.tablefixheaders.adapters.BaseTableAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the cells of a BaseTableAdapter. Row -1 and column -1 stay in place; the body scrolls
 * under them by touch. On each layout or scroll step the visible cells are added as children,
 * placed from the cumulative widths and heights minus the scroll offsets, and drawn clipped to
 * their region; views leaving are kept per view type and handed back to the adapter.
 */
public class TableFixHeaders extends ViewGroup {
    private BaseTableAdapter adapter;
    private final List<List<View>> scrap = new ArrayList<>();
    private int offsetX, offsetY;
    private int fixedWidth, fixedHeight;

    private final int touchSlop;
    private float lastX, lastY;
    private boolean dragging;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
            invalidate();
        }
    };

    public TableFixHeaders(Context context) {
        this(context, null);
    }

    public TableFixHeaders(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Replaces the table. The scroll offsets are kept, clamped to the new table's size.
     */
    public void setAdapter(BaseTableAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        removeAllViews();
        scrap.clear();
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            for (int i = 0; i < adapter.getViewTypeCount(); i++) {
                scrap.add(new ArrayList<View>());
            }
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        fill();
    }

    /**
     * Clamps the offsets and rebuilds the visible cells.
     */
    private void fill() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            scrap.get(((Cell) child.getLayoutParams()).type).add(child);
        }
        removeAllViewsInLayout();
        if (adapter == null) {
            return;
        }

        int rows = adapter.getRowCount();
        int columns = adapter.getColumnCount();
        fixedWidth = adapter.getWidth(-1);
        fixedHeight = adapter.getHeight(-1);

        int bodyWidth = 0;
        for (int column = 0; column < columns; column++) {
            bodyWidth += adapter.getWidth(column);
        }
        int bodyHeight = 0;
        for (int row = 0; row < rows; row++) {
            bodyHeight += adapter.getHeight(row);
        }
        offsetX = Math.max(0, Math.min(offsetX, bodyWidth - (getWidth() - fixedWidth)));
        offsetY = Math.max(0, Math.min(offsetY, bodyHeight - (getHeight() - fixedHeight)));

        addRow(-1, 0, fixedHeight, columns);
        int top = fixedHeight - offsetY;
        for (int row = 0; row < rows && top < getHeight(); row++) {
            int height = adapter.getHeight(row);
            if (top + height > fixedHeight) {
                addRow(row, top, height, columns);
            }
            top += height;
        }
    }

    private void addRow(int row, int top, int height, int columns) {
        addCell(row, -1, 0, top, fixedWidth, height);
        int left = fixedWidth - offsetX;
        for (int column = 0; column < columns && left < getWidth(); column++) {
            int width = adapter.getWidth(column);
            if (left + width > fixedWidth) {
                addCell(row, column, left, top, width, height);
            }
            left += width;
        }
    }

    private void addCell(int row, int column, int left, int top, int width, int height) {
        int type = adapter.getItemViewType(row, column);
        List<View> views = scrap.get(type);
        View convertView = views.isEmpty() ? null : views.remove(views.size() - 1);
        View view = adapter.getView(row, column, convertView, this);

        addViewInLayout(view, -1, new Cell(width, height, type, row < 0, column < 0), true);
        view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        view.layout(left, top, left + width, top + height);
    }

    /**
     * Body cells are clipped to the body, header cells to the right of the corner and first-column
     * cells to below it, so the fixed cells always show on top.
     */
    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        Cell cell = (Cell) child.getLayoutParams();
        canvas.save();
        canvas.clipRect(cell.fixedColumn ? 0 : fixedWidth, cell.fixedRow ? 0 : fixedHeight, getWidth(), getHeight());
        boolean more = super.drawChild(canvas, child, drawingTime);
        canvas.restore();
        return more;
    }

    /**
     * Lets taps reach the cells and takes the gesture over once it moves beyond the touch slop.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dragging = false;
            lastX = event.getX();
            lastY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging
                && Math.hypot(event.getX() - lastX, event.getY() - lastY) > touchSlop) {
            dragging = true;
            lastX = event.getX();
            lastY = event.getY();
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            offsetX += Math.round(lastX - event.getX());
            offsetY += Math.round(lastY - event.getY());
            fill();
            invalidate();
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    /**
     * Layout params of a shown cell: its view type and whether it sits in the fixed row or column.
     */
    private static class Cell extends LayoutParams {
        final int type;
        final boolean fixedRow, fixedColumn;

        Cell(int width, int height, int type, boolean fixedRow, boolean fixedColumn) {
            super(width, height);
            this.type = type;
            this.fixedRow = fixedRow;
            this.fixedColumn = fixedColumn;
        }
    }
}
