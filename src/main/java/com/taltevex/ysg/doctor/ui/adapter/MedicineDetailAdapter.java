/*
 * Lists the drugs on a prescription, one item_medicine row each, showing the name, quantity, price
 * and a usage line. Tapping a drug name opens its instruction URL through a generic ACTION_VIEW
 * intent, so the system picks the handling app. When there is no URL, a toast is shown instead.
 */
package com.taltevex.ysg.doctor.ui.adapter;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.helper.StringUtils;
import app.helper.ToastUtils;

import com.taltevex.ysg.doctor.R;
import com.rest.response.PrescriptionDetailResponse;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 处方单药品列表
 */

public class MedicineDetailAdapter extends RecyclerView.Adapter<MedicineDetailAdapter.Holder> {


    private Context context;

    /**
     * Backs the row count and every bind-time and click-time lookup by position.
     */
    private List<PrescriptionDetailResponse.Prescription> list;

    public MedicineDetailAdapter(Context context, List<PrescriptionDetailResponse.Prescription> list) {
        this.context = context;
        this.list = list;

    }

    @NotNull
    @Override
    public Holder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {


        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_medicine, parent, false));

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(Holder holder, int position) {

        holder.itemView.setOnClickListener(v -> {


        });

        holder.tv_medicine_name.setText(list.get(position).name);

        holder.tv_medicine_num.setText(list.get(position).drugNumber);

        // The expense string is shown as is, behind a currency sign; no number is computed here.
        holder.tv_medicine_price.setText("￥" + list.get(position).expense);

        // Builds a line of the form usage, two spaces, dose formatted by
        // StringUtils.formatThreeDecimals with its unit and "/次", two spaces, then the route.
        holder.tv_medicine_base_num.setText(list.get(position).drugUsing + "  "
                + StringUtils.formatThreeDecimals(list.get(position).drugDose) + list.get(position).dosageUnit
                + "/次" + "  " + list.get(position).drugChannel);
        holder.tv_medicine_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // TextUtils.isEmpty treats both null and "" as having no instruction URL.
                if (!TextUtils.isEmpty(list.get(position).instructionUrl)) {

                    Uri uri = Uri.parse(list.get(position).instructionUrl);


                    // An implicit ACTION_VIEW intent with the parsed URI, so the handling app is
                    // picked by the system.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        ToastUtils.showToast(context, "无法打开说明书");
                    }
                } else {
                    ToastUtils.showToast(context, "说明书地址为空");
                }
            }
        });
    }


    @Override
    public int getItemCount() {

        return list.size();

    }

    /**
     * Looks up its four text views with findViewById once, when the holder is created, so binds
     * only set their text.
     */
    public static class Holder extends RecyclerView.ViewHolder {

        public TextView tv_medicine_name;//药名

        public TextView tv_medicine_num;//数量

        public TextView tv_medicine_price;//价格

        public TextView tv_medicine_base_num;//用法用量


        public Holder(View itemView) {
            super(itemView);

            tv_medicine_name = itemView.findViewById(R.id.tv_medicine_name);
            tv_medicine_num = itemView.findViewById(R.id.tv_medicine_num);
            tv_medicine_price = itemView.findViewById(R.id.tv_medicine_price);
            tv_medicine_base_num = itemView.findViewById(R.id.tv_medicine_base_num);

        }

    }


}
