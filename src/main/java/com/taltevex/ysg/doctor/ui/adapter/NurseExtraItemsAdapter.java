/*
 * Lists a patient project's extra consumables, one item_extra_items row per entry. ViewHolder has
 * its two text views filled by ButterKnife.bind from the @BindView ids, and onBindViewHolder
 * writes each entry's consumable name and number into them. The list is kept by reference, so
 * changes need an adapter notify.
 */
package com.taltevex.ysg.doctor.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltevex.ysg.doctor.R;
import com.rest.response.PatientProjectDTO;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class NurseExtraItemsAdapter extends RecyclerView.Adapter<NurseExtraItemsAdapter.ViewHolder> {
    private List<PatientProjectDTO.NaAdditionalConsumablesDTO> mList;
    private Context mContext;

    public NurseExtraItemsAdapter(Context context, List<PatientProjectDTO.NaAdditionalConsumablesDTO> list) {
        this.mContext = context;
        this.mList = list;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The name view ends with "*" and the count sits in its own view, e.g. "gauze*" beside the
        // number; a null name shows "null*".
        holder.tvExtraName.setText(mList.get(position).consumables + "*");
        holder.tvExtraNum.setText(mList.get(position).number );
    }

    @NotNull
    @Override
    public NurseExtraItemsAdapter.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_extra_items, parent, false));
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    static
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_extra_name)
        public TextView tvExtraName;
        @BindView(R.id.tv_extra_num)
        public TextView tvExtraNum;

        public ViewHolder(View itemView) {
            super(itemView);
            // Runs after super so itemView is set; fills each @BindView field or throws if a view
            // is missing.
            ButterKnife.bind(this, itemView);
        }
    }

}
