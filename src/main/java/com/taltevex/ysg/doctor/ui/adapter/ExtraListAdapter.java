/*
 * Shows consumable-order groups for a patient, one row per key in mKeyList, with each key's item
 * list read from mExtraList. For each group, onBindViewHolder totals the item prices, fills in the
 * order number and a status label taken from the group's first item, and puts the items into a
 * nested RecyclerView through NurseExtraItemsAdapter. The cancel label appears only for unpaid
 * groups when the adapter was built with fromAccept true. Tapping it hands the group's key to the
 * listener registered through setOnItemClickLitener.
 */
package com.taltevex.ysg.doctor.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.StringUtils;
import app.util.LogUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltevex.ysg.doctor.R;
import com.rest.response.PatientProjectDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * describe: 消耗品adapter
 */
public class ExtraListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives the mKeyList key of the group whose cancel label was tapped.
     */
    public interface ExtraItemClickListener {
        void onItemClick(String key);
    }

    private Context mContext;
    private List<String> mKeyList;
    /**
     * Keyed by the same strings as mKeyList. Every key in mKeyList must have a non-empty list
     * here, because binding reads the list's first element.
     */
    private Map<String, List<PatientProjectDTO.NaAdditionalConsumablesDTO>> mExtraList;
    private ExtraItemClickListener mOnItemClickLitener;
    /**
     * Read only when a group's status is "10", to decide whether the cancel label is shown.
     */
    private Boolean isFromAccept;

    public ExtraListAdapter(Context context, Map<String, List<PatientProjectDTO.NaAdditionalConsumablesDTO>> mExtraList, List<String> mKeyList, Boolean fromAccept) {
        this.mContext = context;
        this.mExtraList = mExtraList;
        this.mKeyList = mKeyList;
        this.isFromAccept = fromAccept;
    }

    /***
     * 获取列表长度
     */

    @Override
    public int getItemCount() {
        // The row count comes from the key list, not from the map, so map entries with no matching
        // key are never shown.
        return mKeyList.size();
    }

    /***
     * 初始化View
     */

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder viewHolder, final int i) {

        final ViewHolder holder = (ViewHolder) viewHolder;
        // Looks up the group by the key at this position; a key missing from the map gives a null
        // list, and the addAll below then throws.
        List<PatientProjectDTO.NaAdditionalConsumablesDTO> addConsList = mExtraList.get(mKeyList.get(i));
        double extraPrice = 0;
        // A fresh list per bind, so the nested adapter owns its own list and changes to it leave
        // the shared map untouched.
        List<PatientProjectDTO.NaAdditionalConsumablesDTO> useExtraList = new ArrayList<>();
        useExtraList.addAll(addConsList);
        // Each item's price and number are strings parsed with Double.parseDouble, so a
        // non-numeric value throws NumberFormatException here. Each product is added into
        // extraPrice.
        for (PatientProjectDTO.NaAdditionalConsumablesDTO itemDTO : addConsList) {
            extraPrice = StringUtils.addDouble(StringUtils.multiplyDouble(Double.parseDouble(itemDTO.price), Double.parseDouble(itemDTO.number)), extraPrice);
        }
        try {
            // The summed total goes to StringUtils.divideDouble with 100.00 and 3. That helper
            // declares IllegalAccessException, so on that exception the price text is left
            // unchanged.
            double resultPrice = StringUtils.divideDouble(extraPrice, 100.00, 3);
            holder.tvExtraPrice.setText("¥" + resultPrice);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Status and order number are read from element 0 only, on the rule that all items of a
        // group share one order.
        String orderStatus = addConsList.get(0).orderStatus;
        String orderNumber = addConsList.get(0).orderNumber;
        holder.tvOrderNumber.setText("订单编号：" + orderNumber);
        LogUtil.debugDefaultTagStack("耗材状态--" + orderStatus);
        // Maps status codes to labels: "10" unpaid, "20" cancelled, "30" paying, "35" paid. Any
        // other code clears the label text.
        switch (orderStatus) {
            case "10":
                holder.tvExtraStatus.setText("未支付");
                break;
            case "20":
                holder.tvExtraStatus.setText("已取消");
                break;
            case "30":
                holder.tvExtraStatus.setText("支付中");
                break;
            case "35":
                holder.tvExtraStatus.setText("已支付");
                break;
            default:
                holder.tvExtraStatus.setText("");
                break;
        }
        //只有待生成订单才显示取消按钮
        if ("10".equals(orderStatus)) {
            // Only a group that is both unpaid and shown with fromAccept true makes the cancel
            // label visible.
            if (isFromAccept) {
                holder.tvCancelExtra.setVisibility(View.VISIBLE);
            }
            holder.tvExtraStatus.setTextColor(ContextCompat.getColor(mContext, R.color.fff2a37d));
        } else if ("30".equals(orderStatus) || "35".equals(orderStatus)) {
            holder.tvCancelExtra.setVisibility(View.GONE);
            holder.tvExtraStatus.setTextColor(ContextCompat.getColor(mContext, R.color.ffa8d2cb));
        } else {
            holder.tvCancelExtra.setVisibility(View.GONE);
            holder.tvExtraStatus.setTextColor(ContextCompat.getColor(mContext, R.color.ff666666));

        }


        // A new vertical layout manager and adapter are set on every bind, so the nested list
        // always reflects this position's items.
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(RecyclerView.VERTICAL);
        holder.rvExtra.setLayoutManager(manager);
        NurseExtraItemsAdapter extraItemsAdapter = new NurseExtraItemsAdapter(mContext, useExtraList);
        holder.rvExtra.setAdapter(extraItemsAdapter);

        // The lambda captures the bind-time position, and onCancelClick looks up the key with it
        // when tapped.
        holder.tvCancelExtra.setOnClickListener(view -> onCancelClick(i, view));

    }

    /**
     * Does nothing when no listener has been set. The listener is read at click time, so it may be
     * registered after binding.
     */
    private void onCancelClick(int i, View view) {
        if (mOnItemClickLitener != null) {
            mOnItemClickLitener.onItemClick(mKeyList.get(i));
        }
    }

    /***
     * 创建View
     */

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        //绑定布局
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_nurse_extra, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * Fields are filled by ButterKnife from item_nurse_extra in the constructor.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_order_number)
        public TextView tvOrderNumber;
        @BindView(R.id.tv_extra_status)
        public TextView tvExtraStatus;
        @BindView(R.id.tv_cancel_extra)
        public TextView tvCancelExtra;
        @BindView(R.id.rv_extra)
        public RecyclerView rvExtra;
        @BindView(R.id.tv_extra_price)
        public TextView tvExtraPrice;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * 添加Item点击监听
     */
    public void setOnItemClickLitener(ExtraItemClickListener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
