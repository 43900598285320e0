/*
 * Edits a list of secondary diagnoses in place. Each row shows a prefix, a diagnosis and a suffix.
 * Tapping one opens a picker dialog, writes the choice back into the list item and redraws the
 * whole list. When isEdit is false the delete button is hidden. The list is held by reference, so
 * the caller sees every change, and the dialogs are shown through the activity's fragment manager.
 */
package com.taltevex.ysg.doctor.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.ui.dialog.Item2Dialog;
import com.taltevex.ysg.doctor.ui.dialog.ItemDialog;
import com.rest.response.PrescriptionResponse;

import java.util.List;

import androidx.annotation.NonNull;

public class SecondAdapter extends RecyclerView.Adapter<SecondAdapter.Holder> {

    public static class Holder extends RecyclerView.ViewHolder{
        public TextView pre2;
        public TextView main2;
        public TextView tail2;
        public ImageView btn_del;
        public Holder(View view){
            super(view);
            pre2 = view.findViewById(R.id.pre2);
            main2 = view.findViewById(R.id.main2);
            tail2 = view.findViewById(R.id.tail2);

            btn_del = view.findViewById(R.id.btn_del);
        }
    }

    /**
     * When false, binding hides the delete button.
     */
    private boolean isEdit = false;
    private boolean isCacheMould = false;
    /**
     * Passed to the prefix and suffix picker as its third argument.
     */
    private boolean isGuoYao = false;
    private AppCompatActivity context;
    private List<PrescriptionResponse.Second> list;

    public SecondAdapter(AppCompatActivity context, List<PrescriptionResponse.Second> list){
        this.context = context;
        this.list = list;
    }

    /**
     * Use this constructor to set isEdit and isGuoYao; the two-argument one leaves both false.
     */
    public SecondAdapter(AppCompatActivity context, List<PrescriptionResponse.Second> list,boolean isEdit,boolean isGuoYao){
        this.context = context;
        this.list = list;
        this.isEdit = isEdit;
        this.isGuoYao = isGuoYao;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_second_diagnose,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, final int position) {
        // This only hides the button; when isEdit is true, the button keeps the visibility the
        // layout gives it.
        if(!isEdit) {
            holder.btn_del.setVisibility(View.GONE);
        }

        // Removes the item at the position captured at bind, then redraws everything. Every row
        // then rebinds with fresh positions.
        holder.btn_del.setOnClickListener(view -> {
            list.remove(position);
            notifyDataSetChanged();
        });

        holder.pre2.setText(list.get(position).preAppendName);
        holder.main2.setText(list.get(position).diagnoseName);
        holder.tail2.setText(list.get(position).tailAppendName);

        // Type 2 picks the prefix and type 4 the suffix; showAppendDialog uses the same codes to
        // choose which fields to fill.
        holder.pre2.setOnClickListener(view -> showAppendDialog(2, position));

        holder.main2.setOnClickListener(view -> showDiagnoseDialog(position));

        holder.tail2.setOnClickListener(view -> showAppendDialog(4, position));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    private void showAppendDialog(int type,int position){
        ItemDialog mItemDialog = ItemDialog.newInstance(type, "", isGuoYao);
        mItemDialog.setOnItemClickListener((name, code) -> {
            // A prefix or suffix pick sets isMain to "0" before the name and code are stored.
            list.get(position).isMain = "0";
            switch (type){
                case 2:
                    list.get(position).preAppendName = name;
                    list.get(position).preAppendId = code;
                    // A full redraw, which also refreshes the positions captured by every row's
                    // listeners.
                    notifyDataSetChanged();
                    break;
                case 4:
                    list.get(position).tailAppendName = name;
                    list.get(position).tailAppendId = code;
                    notifyDataSetChanged();
                    break;
            }
        });
        // Both dialogs are shown under this same tag.
        mItemDialog.show(context.getSupportFragmentManager(), "mItemDialog");
    }

    private void showDiagnoseDialog(int position){
        Item2Dialog mItemDialog = Item2Dialog.newInstance(3);
        // The pick replaces the diagnosis name and its icdId together, so the two never disagree.
        mItemDialog.setOnItemClickListener((name, icdId) -> {
            list.get(position).diagnoseName = name;
            list.get(position).icdId = icdId;
            notifyDataSetChanged();
        });
        mItemDialog.show(context.getSupportFragmentManager(), "mItemDialog");
    }
}
