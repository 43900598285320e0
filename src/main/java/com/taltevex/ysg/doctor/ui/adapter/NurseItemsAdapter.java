/*
 * Shows a list of strings, one row each, through the same item_info_items layout and tv_check_name
 * view that NurseInfoAdapter uses. ButterKnife fills the holder's view, and each bind writes the
 * string at that position into it.
 */
package com.taltevex.ysg.doctor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltevex.ysg.doctor.R;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class NurseItemsAdapter extends RecyclerView.Adapter<NurseItemsAdapter.ViewHolder> {
    private List<String> mList;
    private Context mContext;

    public NurseItemsAdapter(Context context, List<String> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tvCheckName.setText(mList.get(position));
    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // Shares item_info_items with NurseInfoAdapter, so a change to that layout affects both
        // lists.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_info_items, parent, false));
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    static
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_check_name)
        public TextView tvCheckName;

        public ViewHolder(View itemView) {
            super(itemView);
            // Must follow super; binds tvCheckName by id and throws if it is missing.
            ButterKnife.bind(this, itemView);
        }
    }

}
