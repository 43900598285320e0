/*
 * Lists prescription drugs that are being added, one row per entry, each with a delete button. The
 * adapter works on the caller's list directly, so a delete both removes the entry from that list
 * and redraws every row.
 */
package com.taltevex.ysg.doctor.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.StringUtils;

import com.taltevex.ysg.doctor.R;
import com.rest.response.PrescriptionListResponse;

import java.util.List;

public class AddMedicineListAdapter extends RecyclerView.Adapter<AddMedicineListAdapter.Holder> {


    public AppCompatActivity context;
    /**
     * Shared with the caller; removeMedicine changes this same list, so the caller sees deletions
     * without a callback.
     */
    public List<PrescriptionListResponse.Prescription> list;

    public AddMedicineListAdapter(AppCompatActivity context, List<PrescriptionListResponse.Prescription> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_add_medicine, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.tv_medicine_name.setText(list.get(position).name);
        // The dosage line joins the fields with fixed separators. For frequency "tid", dose "2",
        // unit "mg" and channel "oral", it shows "tid  2mg/次   oral".
        holder.tv_medicine_base_num.setText(list.get(position).drugFrequency + "  " + list.get(position).drugDose + list.get(position).specialUnit + "/次   " + list.get(position).drugChannel);
        // The drug quantity is formatted by StringUtils.formatThreeDecimals, not shown raw.
        holder.tv_medicine_num.setText(StringUtils.formatThreeDecimals(list.get(position).drugNumber));
        holder.tv_medicine_price.setText(list.get(position).expense);
        // The delete handler uses the position captured at this bind.
        holder.btn_del.setOnClickListener(v -> {
            removeMedicine(position, v);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private void removeMedicine(int position, View view) {
        list.remove(position);
        // A full refresh rebinds every row, so each row's captured position matches its new index
        // after the entries below the removed one shift up.
        notifyDataSetChanged();
    }

    /**
     * A non-static inner class, so every holder keeps a reference to its adapter.
     */
    public class Holder extends RecyclerView.ViewHolder {

        public TextView tv_medicine_name, tv_medicine_base_num, tv_medicine_num, tv_medicine_price;
        public ImageView btn_del;

        public Holder(View itemView) {
            super(itemView);

            tv_medicine_name = itemView.findViewById(R.id.tv_medicine_name);
            tv_medicine_num = itemView.findViewById(R.id.tv_medicine_num);
            tv_medicine_base_num = itemView.findViewById(R.id.tv_medicine_base_num);
            tv_medicine_price = itemView.findViewById(R.id.tv_medicine_price);
            btn_del = itemView.findViewById(R.id.btn_del);
        }
    }
}
