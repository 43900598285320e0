/*
 * Shows prescription entries of the chat response in item_chat_medicine rows, in the same create,
 * cache and bind cycle as a plain RecyclerView adapter. The dosage line puts the dose first, and
 * the price gets a yuan sign. Both fields are public, so a caller can replace the list directly,
 * but must then notify the adapter itself.
 */
package com.taltevex.ysg.doctor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taltevex.ysg.doctor.R;
import com.rest.response.Prescription2Response;

import java.util.List;

public class MedicineChatAdapter extends RecyclerView.Adapter<MedicineChatAdapter.Holder> {

    public Context context;
    public List<Prescription2Response.Prescription> list;

    public MedicineChatAdapter(Context context, List<Prescription2Response.Prescription> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        holder.tv_medicine_name.setText(list.get(position).name);

        // Dose and unit per time come first here, then frequency and route; e.g. "2", "mg", "tid",
        // "oral" gives "2mg/次  tid  oral".
        holder.tv_medicine_base_num.setText(list.get(position).drugDose + list.get(position).dosageUnit + "/次  " + list.get(position).drugFrequency + "  " + list.get(position).drugChannel);
        holder.tv_medicine_num.setText(list.get(position).drugNumber);

        // Prefixes the yuan sign, so a null expense shows as "¥null".
        holder.tv_medicine_price.setText("¥" + list.get(position).expense);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot stays false so RecyclerView can attach and recycle the row.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_chat_medicine, parent, false));
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public TextView tv_medicine_name;
        public TextView tv_medicine_base_num;
        public TextView tv_medicine_num;
        public TextView tv_medicine_price;

        public Holder(View itemView) {
            super(itemView);
            tv_medicine_name = itemView.findViewById(R.id.tv_medicine_name);
            tv_medicine_base_num = itemView.findViewById(R.id.tv_medicine_base_num);
            tv_medicine_num = itemView.findViewById(R.id.tv_medicine_num);
            tv_medicine_price = itemView.findViewById(R.id.tv_medicine_price);
        }
    }
}
