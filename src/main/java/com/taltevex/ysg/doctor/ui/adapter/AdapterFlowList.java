/*
 * Shows a list of strings, one per row, each in the tv_check_name text of an item_check_items row.
 * The adapter keeps the caller's list reference, so the row count and texts follow that list.
 * Changes made to the list elsewhere only show after the caller notifies the adapter.
 */
package com.taltevex.ysg.doctor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltevex.ysg.doctor.R;

import java.util.List;

public class AdapterFlowList extends RecyclerView.Adapter<AdapterFlowList.ViewHolder> {

    private Context mContext;
    private List<String> mList;

    public AdapterFlowList(Context mContext, List<String> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @NonNull
    @Override
    public AdapterFlowList.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_check_items, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterFlowList.ViewHolder holder, final int position) {
        holder.tvCheckName.setText(mList.get(position));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_check_name)
        public TextView tvCheckName;

        public ViewHolder(View view) {
            super(view);
            // This fills tvCheckName through the matching ViewBinding class, so a row layout
            // without that id throws when the holder is created.
            ButterKnife.bind(this, view);
        }
    }
}
