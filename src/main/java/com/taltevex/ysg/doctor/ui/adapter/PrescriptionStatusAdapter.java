/*
 * Renders prescription processing steps as a status list. Each row shows the step name, its error
 * messages one per line, and an icon and colour chosen from the status code. The divider of the
 * row at index 2 is hidden. The list is read by reference, and rows have no click handling.
 */
package com.taltevex.ysg.doctor.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltevex.ysg.doctor.R;
import com.rest.response.PrescriptionStatusBean;

import java.util.List;

import androidx.annotation.NonNull;

/**
 * 处方各种状态
 */
public class PrescriptionStatusAdapter extends RecyclerView.Adapter<PrescriptionStatusAdapter.ViewHolder>  {
    private Context mContext;
    /**
     * Read on every bind. Each element needs a non-null errorMsg, because binding calls replaceAll
     * on it.
     */
    private List<PrescriptionStatusBean> mList;
    
    public PrescriptionStatusAdapter(Context context, List<PrescriptionStatusBean> list){
        this.mContext = context;
        this.mList = list;
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tvStepName.setText(mList.get(position).stepName);
        // Semicolons become line breaks, so "a;b" shows as two lines, a and b.
        holder.tvError.setText(mList.get(position).errorMsg.replaceAll(";", "\n"));
        //状态 0-未完成，1-完成，2-需注意
        if (mList.get(position).status == 0) {
            holder.ivStatus.setImageResource(R.mipmap.icon_status_default);
            holder.tvStepName.setTextColor(ContextCompat.getColor(mContext, R.color.color_8b8888));
            // The divider takes the same colour as the step name, so the line after a step
            // reflects that step's state.
            holder.line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_8b8888));
        } else if (1 == mList.get(position).status) {
            holder.ivStatus.setImageResource(R.mipmap.icon_status_complted);
            holder.tvStepName.setTextColor(ContextCompat.getColor(mContext, R.color.mainGreen));
            holder.line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.mainGreen));
        } else if (2 == mList.get(position).status){
            holder.ivStatus.setImageResource(R.mipmap.icon_status_attention);
            holder.tvStepName.setTextColor(ContextCompat.getColor(mContext,R.color.color_fe624f));
            holder.line.setBackgroundColor(ContextCompat.getColor(mContext,R.color.color_fe624f));
        }

        // Only the row at index 2 hides its line; every other row shows it.
        if(position == 2){
            holder.line.setVisibility(View.GONE);
        } else {
            // Setting VISIBLE explicitly matters: a holder recycled from index 2 would otherwise
            // keep GONE.
            holder.line.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public @NonNull  ViewHolder onCreateViewHolder(@NonNull  ViewGroup parent, int viewType) {
        // The row is inflated without attaching; the RecyclerView adds it.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_prescription_status,parent,false));
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_status)
        public ImageView ivStatus;
        @BindView(R.id.tv_step_name)
        public TextView tvStepName;
        @BindView(R.id.tv_error)
        public TextView tvError;
        @BindView(R.id.line)
        public View line;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
