/*
 * Lets the user edit a list of consumable lines, one row each with a picked item name, an editable
 * quantity and a delete icon. Row edits go straight into the shared ConsumablesItemVO objects, so
 * the caller's list holds all state. Deletions and item picks end in notifyDataSetChanged, so
 * every row is rebound.
 */
package com.taltevex.ysg.doctor.ui.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.ui.dialog.AddExtraDialog;
import com.taltevex.ysg.doctor.ui.dialog.ExtraChargeDialog;
import com.rest.response.NurseItemsVo;

import java.util.List;

/**
 * Editable list of consumables. Picking an item, editing a quantity or deleting a row writes into
 * the list objects; picking, editing and deleting also trigger AddExtraDialog.setAllPrice to
 * recompute the total.
 */
public class AddExtraAdapter extends RecyclerView.Adapter<AddExtraAdapter.ViewHolder>{
    private AppCompatActivity context;
    private List<NurseItemsVo.ConsumablesItemVO> mList;

    public AddExtraAdapter(Activity context, List<NurseItemsVo.ConsumablesItemVO> list){
        // The caller must pass an AppCompatActivity, because showExtraChargeDialog needs its
        // support fragment manager; any other Activity makes this cast throw ClassCastException.
        this.context = (AppCompatActivity) context;
        mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_extra, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        holder.tvChooseExtra.setText(mList.get(position).consumables);
        // These listeners capture the bind-time position; removeItem and updateConsumable rebind
        // every row, which replaces them with listeners for the current positions.
        holder.ivDelete.setOnClickListener(v -> removeItem(position, v));
        holder.tvChooseExtra.setOnClickListener(v -> onChooseExtraClick(position, v));
        //移除复用时残留的监听，避免写入旧的位置
        Object oldWatcher = holder.etExtraNum.getTag();
        if (oldWatcher instanceof TextWatcher) {
            holder.etExtraNum.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        // setText runs before the new watcher is attached, so loading the stored quantity neither
        // writes back into the list nor triggers a price recomputation.
        holder.etExtraNum.setText(mList.get(position).number);
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The trimmed text is stored as is, so clearing the field stores an empty string
                // and " 3 " stores "3"; no number check happens here.
                mList.get(position).number = s.toString().trim();
                AddExtraDialog.setAllPrice();//重新计算总价
            }
        };
        holder.etExtraNum.addTextChangedListener(watcher);
        holder.etExtraNum.setTag(watcher);
    }

    private void removeItem(int position, View v) {
        // Removing shifts every later item down one index: deleting position 1 of three moves the
        // old position 2 to 1. The full refresh below rebinds the rows so their listeners target
        // the new indices.
        mList.remove(position);
        AddExtraDialog.setAllPrice();//重新计算总价
        notifyDataSetChanged();
    }

    private void onChooseExtraClick(int position, View v) {
        showExtraChargeDialog(position);
    }

    //显示附加项目Dialog
    private void showExtraChargeDialog(int position) {
        // The dialog's callback hands back code, name and price, which updateConsumable writes
        // into the row that was tapped.
        ExtraChargeDialog mExtraChargeDialog = ExtraChargeDialog.newInstance("1");
        mExtraChargeDialog.setOnItemClickListener((consumablesCode, consumables, price) ->
                updateConsumable(position, consumablesCode, consumables, price));
        mExtraChargeDialog.show(context.getSupportFragmentManager(), "mExtraChargeDialog");
    }

    //更新附加项目
    private void updateConsumable(int position, String code, String name, String price) {
        // Only the code, name and price change; the quantity already typed for this row is kept.
        mList.get(position).consumablesCode = code;
        mList.get(position).consumables = name;
        mList.get(position).price = price;

        AddExtraDialog.setAllPrice();//重新计算总价
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_choose_extra)
        public TextView tvChooseExtra;
        @BindView(R.id.et_extra_num)
        public EditText etExtraNum;
        @BindView(R.id.iv_delete)
        public ImageView ivDelete;

        public ViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
