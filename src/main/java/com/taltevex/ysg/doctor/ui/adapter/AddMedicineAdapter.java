/*
 * Shows the prescription entries of a caller-owned list, one row per drug with name, dosage
 * summary, quantity and cost. Each row also has a delete icon that removes its entry from that
 * same list. Because the list reference is shared, a deletion here also shortens the caller's
 * list.
 */
package com.taltevex.ysg.doctor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltevex.ysg.doctor.R;
import com.rest.response.PrescriptionResponse;

import java.util.List;

public class AddMedicineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<PrescriptionResponse.Prescription> list;

    public AddMedicineAdapter(Context mContext, List<PrescriptionResponse.Prescription> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_medicine, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The cast holds because onCreateViewHolder only ever returns this adapter's ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tvMedicineName.setText(list.get(position).name);
        // Joins frequency, two spaces, the dose directly followed by the unit, "/次", three spaces,
        // then the channel. For example, frequency "tid", dose "2", unit "mg" and channel "oral"
        // give "tid  2mg/次   oral". A null field value shows up as the word null.
        viewHolder.tvMedicineBaseNum.setText(list.get(position).drugFrequency + "  " + list.get(position).drugDose + list.get(position).specialUnit + "/次   " + list.get(position).drugChannel);
        viewHolder.tvMedicineNum.setText(list.get(position).drugNumber);
        viewHolder.tvMedicinePrice.setText(list.get(position).expense);
        // The click listener captures the bind-time position; the full refresh in removeItem
        // rebinds the rows so that later clicks use the updated indices.
        viewHolder.btnDel.setOnClickListener(v -> removeItem(position, v));
    }

    private void removeItem(int position, View v) {
        list.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_medicine_name)
        public TextView tvMedicineName;
        @BindView(R.id.tv_medicine_base_num)
        public TextView tvMedicineBaseNum;
        @BindView(R.id.tv_medicine_num)
        public TextView tvMedicineNum;
        @BindView(R.id.tv_medicine_price)
        public TextView tvMedicinePrice;
        @BindView(R.id.btn_del)
        public ImageView btnDel;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
