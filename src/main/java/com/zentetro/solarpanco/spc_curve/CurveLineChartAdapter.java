/*
 * Lists data entries in a RecyclerView, one row per entry, each with an icon tinted from a fixed
 * chart palette by row position and a label built from the entry's address. The list is swapped
 * wholesale through updateData or dropped by clearData, and both force a full rebind. Row taps go
 * to the listener given at construction, together with the tapped row's adapter position.
 */
package com.zentetro.solarpanco.spc_curve;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.utils.ColorTemplate;
import com.zentetro.solarpanco.MyApplication;
import com.zentetro.solarpanco.OnRecyclerViewItemClickListener;
import com.zentetro.solarpanco.R;
import com.zentetro.solarpanco.bean.CurveLineChartBean;

import java.util.List;

public class CurveLineChartAdapter extends RecyclerView.Adapter<CurveLineChartAdapter.ViewHolder> {
    @Override
    public CurveLineChartAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_converter, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CurveLineChartAdapter.ViewHolder holder, int position) {
        // Rows are tinted by position, not by entry, so after updateData the same entry takes a
        // different colour if its index changed.
        CurveLineChartBean.DataBeanX dataBean = mDataList.get(position);
        int color = getColor(position);
        String address = dataBean.getAddress();
        // The resource string is used as the format pattern, with the address as its single
        // argument.
        String text = String.format(MyApplication.getAppContext().getResources().getString(R.string.converter_f), address);

        holder.mIconIV.setColorFilter(color);
        holder.mTextTV.setText(text);
    }

    @Override
    public int getItemCount() {
        // The list is null before the first updateData and after clearData, which then shows an
        // empty list instead of failing.
        return (mDataList == null ? 0 : mDataList.size());
    }

    private List<CurveLineChartBean.DataBeanX> mDataList;
    private int[] mColors = ColorTemplate.VORDIPLOM_COLORS;
    private OnRecyclerViewItemClickListener mOnItemClickListener;

    public CurveLineChartAdapter(OnRecyclerViewItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * The adapter keeps the caller's list object itself, not a copy.
     */
    public void updateData(List<CurveLineChartBean.DataBeanX> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    public void clearData() {
        mDataList = null;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView mIconIV;
        private TextView mTextTV;

        private ViewHolder(final View view) {
            super(view);

            mIconIV = (ImageView) view.findViewById(R.id.converter_icon);
            mTextTV = (TextView) view.findViewById(R.id.converter_text);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mOnItemClickListener == null) {
                return;
            }
            // While a data change is still being laid out, getAdapterPosition can return
            // RecyclerView.NO_POSITION, and that value is passed on unchanged.
            mOnItemClickListener.onItemClick(v, getAdapterPosition());
        }
    }

    private int getColor(int position) {
        int color;

        // Both branches give the position modulo the palette length. If the palette held five
        // colours, position 3 would take colour 3 and position 7 would wrap to colour 2.
        if (position <= mColors.length - 1) {
            color = mColors[position];
        } else {
            position = position % mColors.length;
            color = mColors[position];
        }
        return color;
    }
}
