/*
 * Displays secondary diagnoses read-only, one line per item, with prefix, code and suffix joined
 * by hyphens. The activity is used only to inflate rows, and rows have no click handling.
 */
package com.taltevex.ysg.doctor.ui.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevex.ysg.doctor.R;
import com.rest.response.PrescriptionListResponse;

import java.util.List;

import androidx.annotation.NonNull;

public class SecondListAdapter extends RecyclerView.Adapter<SecondListAdapter.Holder> {

    public static class Holder extends RecyclerView.ViewHolder{
        public TextView main;
        public Holder(View view){
            super(view);
            main = view.findViewById(R.id.main);
        }
    }

    private AppCompatActivity context;
    private List<PrescriptionListResponse.Second> list;

    public SecondListAdapter(AppCompatActivity context, List<PrescriptionListResponse.Second> list, boolean isZlk){
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_second_diagnose_list,parent,false));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(Holder holder, final int position) {

        // For preAppend "A", icd "B" and tailAppend "C" the row reads "A-B-C". A null part appears
        // as "null" through string concatenation.
        holder.main.setText(list.get(position).preAppend + "-" + list.get(position).icd + "-" + list.get(position).tailAppend);
    }

    @Override
    public int getItemCount() {
        // The list is held by reference, so the count follows whatever the caller has put in it.
        return list.size();
    }


}
