/*
 * Lists appointment orders waiting to be accepted. Each row shows the patient's name, sex, age,
 * address and time, plus a flow list holding the order's title as its only tag. Tapping a row
 * opens the accept screen with the order's two ids. The confirm button is hidden at bind, but it
 * still forwards its position to a registered listener. Click handlers read the position from the
 * holder when clicked, not at bind, so they follow later list changes.
 */
package com.taltevex.ysg.doctor.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.nurse.activity.AtyWaitAccept;
import com.taltevex.ysg.doctor.ui.widget.FlowAllLayoutManager;
import com.rest.response.DocOrderListVO;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;

/**
 *等待接单
 */

public class WaitOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Builds the nested check-item adapter and starts the detail screen; rows themselves are
     * inflated from the parent's context.
     */
    private Context mContext;
    private List<DocOrderListVO.AcceptOrderList> mList;
    private OnSureClickListener mOnItemClickLitener;
    private Boolean isFromHome = true;

    public WaitOrderAdapter(Context context,List<DocOrderListVO.AcceptOrderList> list){
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Hidden on every bind, so the confirm button does not show in this list, even on recycled
        // rows.
        viewHolder.tvSure.setVisibility(View.GONE);
        DocOrderListVO.AcceptOrderList orderListVO = mList.get(position);
        viewHolder.tvPersonName.setText("预约人：" + orderListVO.name);
        viewHolder.tvPersonSex.setText(orderListVO.sex);
        // For a patientAge of 35 this shows "35岁".
        viewHolder.tvPersonAge.setText(orderListVO.patientAge + "岁");
        viewHolder.tvPersonAddress.setText("地址：" + orderListVO.adress);
        viewHolder.tvPersonTime.setText("时间：" + orderListVO.appointmentTime);
        // The flow list holds exactly one entry, the order's title, even when that title is null.
        List<String> checkItems = new ArrayList<>();
        checkItems.add(orderListVO.title);
        // A new layout manager and adapter are made on each bind, so the nested list never shows
        // tags left over from a recycled order.
        FlowAllLayoutManager manager = new FlowAllLayoutManager();
        viewHolder.rvCheckItems.setLayoutManager(manager);
        AdapterFlowList adapterFlowList = new AdapterFlowList(mContext, checkItems);
        viewHolder.rvCheckItems.setAdapter(adapterFlowList);

        holder.itemView.setOnClickListener(view -> {
            // Read at click time, so inserts or removals after binding still resolve to the
            // clicked order. NO_POSITION means the row no longer maps to an item, and the click is
            // dropped.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            //跳转详情
            Intent intent = new Intent(mContext, AtyWaitAccept.class);
            // Passes the order's id and docAppointmentId under these two keys.
            intent.putExtra("appointmentId", mList.get(pos).id);
            intent.putExtra("docAppointmentId", mList.get(pos).docAppointmentId);
            mContext.startActivity(intent);
        });

        viewHolder.tvSure.setOnClickListener(view -> {
            // Copied to a local so the null check and the call see the same listener.
            OnSureClickListener listener = mOnItemClickLitener;
            int pos = holder.getAdapterPosition();
            if (listener != null && pos != RecyclerView.NO_POSITION) {
                listener.onSureClick(pos);
            }
        });
    }

    @Override
    public @NonNull RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the parent's context rather than mContext.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nurse_order, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_person_name)
        public TextView tvPersonName;
        @BindView(R.id.tv_person_sex)
        public TextView tvPersonSex;
        @BindView(R.id.tv_person_age)
        public TextView tvPersonAge;
        @BindView(R.id.tv_order_status)
        public TextView tvOrderStatus;
        @BindView(R.id.tv_person_address)
        public TextView tvPersonAddress;
        @BindView(R.id.tv_person_time)
        public TextView tvPersonTime;
        @BindView(R.id.rv_check_items)
        public RecyclerView rvCheckItems;
        @BindView(R.id.tv_cancel_reason)
        public TextView tvCancelReason;
        @BindView(R.id.tv_sure)
        public TextView tvSure;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnSureClickListener {
        void onSureClick(int position);
    }

    /**
     * Registers the confirm-button callback; passing null clears it, and clicks are then ignored.
     */
    public void setOnItemClickLitener(OnSureClickListener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
