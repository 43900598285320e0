/*
 * Shows prescription entries in a RecyclerView, one item_medicine row per entry. RecyclerView
 * sizes the list through getItemCount, inflates a row and caches its four text views in a Holder
 * through onCreateViewHolder, then fills those views from the entry at each position in
 * onBindViewHolder. The list given to the constructor is kept by reference, so the caller must
 * notify the adapter after changing it.
 */
package com.taltevex.ysg.doctor.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevex.ysg.doctor.R;
import com.rest.response.PrescriptionResponse;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MedicineAdapter extends RecyclerView.Adapter<MedicineAdapter.Holder> {

    private Context context;
    /**
     * Read on every count and bind; a null list makes getItemCount throw.
     */
    private List<PrescriptionResponse.Prescription> list;

    public MedicineAdapter(Context context, List<PrescriptionResponse.Prescription> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        holder.itemView.setOnClickListener(v -> {

        });

        PrescriptionResponse.Prescription prescription = list.get(position);
        holder.tv_medicine_name.setText(prescription.name);
        // Dosage line is frequency, then dose with its unit and "/次", then route, joined by double
        // spaces; e.g. "tid", "2", "mg", "oral" gives "tid  2mg/次  oral", and any null field
        // prints as "null".
        holder.tv_medicine_base_num.setText(prescription.drugFrequency + "  " + prescription.drugDose + prescription.specialUnit + "/次  " + prescription.drugChannel);
        holder.tv_medicine_num.setText(list.get(position).drugNumber);
        holder.tv_medicine_price.setText(list.get(position).expense);
    }

    @NotNull
    @Override
    public Holder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the row's layout params are resolved.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_medicine, parent, false));
    }


    /**
     * Looks each view up once per inflated row, so rebinding while scrolling does not repeat
     * findViewById.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        public TextView tv_medicine_name;
        public TextView tv_medicine_num;
        public TextView tv_medicine_base_num;
        public TextView tv_medicine_price;

        public Holder(View itemView) {
            super(itemView);
            tv_medicine_name = itemView.findViewById(R.id.tv_medicine_name);
            tv_medicine_num = itemView.findViewById(R.id.tv_medicine_num);
            tv_medicine_base_num = itemView.findViewById(R.id.tv_medicine_base_num);
            tv_medicine_price = itemView.findViewById(R.id.tv_medicine_price);
        }
    }
}
