/*
 * Binds a list of overview items to cards in a RecyclerView, each card showing a title, a
 * formatted average, capacity and power, a status icon, and a percent as both a progress bar and
 * text. The whole list is swapped in through updateData, which forces a full rebind, and a null
 * list shows no cards. Each card's width is fixed once when it is created, from half the screen
 * width clamped to a range. Taps on a card pass the card's adapter position to the listener given
 * to setListener, if one is set.
 */
package com.zentetro.solarpanco.spc_overview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zentetro.solarpanco.MyApplication;
import com.zentetro.solarpanco.OnRecyclerViewItemClickListener;
import com.zentetro.solarpanco.R;
import com.zentetro.solarpanco.bean.OverviewMapBean;
import com.zentetro.solarpanco.utils.NumberFormatUtils;
import com.zentetro.solarpanco.utils.ScreenUtils;

import java.util.List;

public class OverviewAdapter extends RecyclerView.Adapter<OverviewAdapter.ViewHolder> {

    /**
     * Null until updateData is first called; getItemCount reports 0 for null, so onBindViewHolder
     * never reads from it before data arrives.
     */
    private List<OverviewMapBean.ContentBean> mDataList;
    private OnRecyclerViewItemClickListener mListener;

    public void setListener(OnRecyclerViewItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Keeps the caller's list reference. Passing null empties the grid, as the fragment's
     * loadDataFail does.
     */
    public void updateData(List<OverviewMapBean.ContentBean> item) {
        mDataList = item;
        notifyDataSetChanged();
    }

    public OverviewAdapter( ) {
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView mNameTV;
        public TextView mUnitTV;
        public TextView mUnitStrTV;
        public TextView mKwpTV;
        public TextView mBarchartTV;
        public ImageView mSituationIV;
        public ProgressBar mProgressBar;
        public TextView mPerTV;

        public ViewHolder(View itemView) {
            super(itemView);

            mNameTV       = (TextView)  itemView.findViewById(R.id.name);
            mUnitTV       = (TextView)  itemView.findViewById(R.id.unit);
            mUnitStrTV    = (TextView)  itemView.findViewById(R.id.unit_str);
            mKwpTV        = (TextView)  itemView.findViewById(R.id.ave);
            mBarchartTV   = (TextView)  itemView.findViewById(R.id.total);
            mSituationIV  = (ImageView) itemView.findViewById(R.id.situation);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.progress_bar);
            mPerTV = (TextView) itemView.findViewById(R.id.per);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Taps made before setListener is called are ignored.
            if ( mListener == null)
                return;
            // getAdapterPosition gives the card's current place in the adapter, which can be
            // RecyclerView.NO_POSITION while the list is changing.
            mListener.onItemClick(view, this.getAdapterPosition());
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View itemView = inflater.inflate(R.layout.item_overview, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);

        // 根據螢幕寬度設定每個 item 的寬度
        int PADDING = 5;
        // Example: a 1080 px wide screen gives 540 - 5 = 535, which lies inside the range and is
        // kept. A 720 px screen gives 355, which is below 470 and becomes 420. Anything above 580
        // is capped at 580.
        int itemWidth = ScreenUtils.getWidthPixels(parent.getContext()) / 2 - PADDING;
        if (itemWidth < 470) {
            itemWidth = 420;
        } else if (itemWidth > 580) {
            itemWidth = 580;
        }
        // These layout params exist because the layout was inflated against the parent without
        // being attached to it.
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        layoutParams.width = itemWidth;
        itemView.setLayoutParams(layoutParams);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        OverviewMapBean.ContentBean item = mDataList.get(position);
        String    name        = item.getTitle();
        String    unit        = NumberFormatUtils.getNumberFormat(item.getAvg(), "0.00");
        String    kwp         = NumberFormatUtils.getNumberFormat(item.getCapacity(), ",####,###,###.#");
        String    barchart    = NumberFormatUtils.getNumberFormat(item.getPower(), ",####,###,###.#");
        int       situation   = getStatusIcon(item.getStatus());
        int       percent   = item.getPercent();

        holder.mNameTV.setText(name);
        holder.mUnitTV.setText(unit);
        holder.mKwpTV.setText(kwp);
        holder.mBarchartTV.setText(barchart);
        holder.mSituationIV.setImageResource(situation);
        holder.mProgressBar.setProgress(percent);
        // Appending "" turns the int into text; setText(int) would treat the number as a string
        // resource id.
        holder.mPerTV.setText(percent + "");

        // Uses grey text when the average formats to exactly "0.00" and black otherwise. Both
        // branches set a colour because holders are recycled, so a card reused after a zero item
        // would otherwise keep its grey text.
        if (TextUtils.equals(unit, "0.00")) {
            Resources resources = MyApplication.getAppContext().getResources();
            holder.mUnitTV.setTextColor(resources.getColor(R.color.gray_4));
            holder.mUnitStrTV.setTextColor(resources.getColor(R.color.gray_7));
        } else {
            holder.mUnitTV.setTextColor(Color.BLACK);
            holder.mUnitStrTV.setTextColor(Color.BLACK);
        }
    }

    @Override
    public int getItemCount() {
        return (mDataList == null) ? 0 : mDataList.size();
    }

    /**
     * Any status other than the four listed falls back to the grey icon, the same as STATUS_GRAY.
     */
    public int getStatusIcon(int status) {
        switch (status) {
            case Overview.STATUS_GRAY:
                return R.drawable.icon_situation_gray;
            case Overview.STATUS_GREEN:
                return R.drawable.icon_situation_green;
            case Overview.STATUS_RED:
                return R.drawable.icon_situation_red;
            case Overview.STATUS_YELLOW:
                return R.drawable.icon_situation_yellow;
        }
        return R.drawable.icon_situation_gray;
    }
}
