/*
 * Shows a row of selectable dates, marking the selected ones by color, and passes taps to a
 * listener the owner sets. Selection state lives in each DateTime's isSelect, so the owner updates
 * that field and then notifies the adapter to recolor.
 */
package com.taltevex.ysg.doctor.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltevex.ysg.doctor.R;
import com.rest.response.DateTime;

import java.util.List;

import androidx.annotation.NonNull;

/**
 * 类名：DateAdapter
 */

public class DateAdapter extends RecyclerView.Adapter<DateAdapter.ViewHolder> {



    /**
     * Receives the row's item view and the position captured when that row was bound.
     */
    public interface DateItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * While this is null, onBindViewHolder attaches no click handler, so it should be set before
     * the list is shown.
     */
    private DateItemClickListener mOnItemClickLitener;

    private Context mContext;
    private List<DateTime> dateList;

    public DateAdapter(Context ctx, List<DateTime> dateList) {
        this.mContext = ctx;
        this.dateList = dateList;
    }

    @Override
    public int getItemCount() {
        return dateList.size();
    }

    public void setOnItemClickLitener(DateItemClickListener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull DateAdapter.ViewHolder holder, int position) {
        // isSelect switches between white text on the darker fill and grey text on the light fill.
        if(dateList.get(position).isSelect){
            holder.tvDate.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            holder.container.setBackgroundResource(R.drawable.shape_solid_ff8ecac1);
        } else {
            holder.tvDate.setTextColor(ContextCompat.getColor(mContext,R.color.ff666666));
            holder.container.setBackgroundResource(R.drawable.shape_solid_ffecf7f5);
        }
        // The first row always reads "今日", whatever date it holds.
        if (position == 0) {
            holder.tvDate.setText("今日");
        } else {
            holder.tvDate.setText(dateList.get(position).date);
        }

        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(v -> onItemClick(holder, position, v));
        }

    }
    /**
     * The view argument is ignored; the listener always gets holder.itemView.
     */
    private void onItemClick(ViewHolder holder, int position, View view) {
        mOnItemClickLitener.onItemClick(holder.itemView, position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_date, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.container)
        public RelativeLayout container;
        @BindView(R.id.tv_date)
        public TextView tvDate;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}
