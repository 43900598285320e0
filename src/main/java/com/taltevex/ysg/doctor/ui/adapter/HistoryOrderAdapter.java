/*
 * Lists a nurse's historical accepted orders using the item_nurse_order layout. Each bind fills in
 * the patient name, sex, age, address and time. It puts the order title as the only tag in a
 * nested flow-layout list and colours the status by code. Tapping a row starts AtyHistoryDetail
 * with the order id under "appointmentId". dp2px supplies the 5dp spacing for the tag list.
 */
package com.taltevex.ysg.doctor.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.nurse.activity.AtyHistoryDetail;
import com.taltevex.ysg.doctor.ui.widget.FlowAllLayoutManager;
import com.taltevex.ysg.doctor.ui.widget.SpaceItemDecoration;
import com.rest.response.DocOrderListVO;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class HistoryOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface HistoryOrderItemClickListener {
        void onItemClick(int position);
    }

    private Context mContext;
    private Boolean isFromHome = true;
    /**
     * Backs both the row count and every bind and click lookup by position.
     */
    private List<DocOrderListVO.AcceptOrderList> mList;

    public HistoryOrderAdapter(Context context, List<DocOrderListVO.AcceptOrderList> list) {
        this.mContext = context;
        this.mList = list;
    }

    /***
     * 获取列表长度
     */

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /***
     * 初始化View
     */

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NotNull RecyclerView.ViewHolder viewHolder, final int i) {

        final ViewHolder holder = (ViewHolder) viewHolder;
        // The status view is forced visible and the confirm view hidden on every bind, so this
        // adapter always shows status and never a confirm action in the shared layout.
        holder.tvOrderStatus.setVisibility(View.VISIBLE);
        holder.tvSure.setVisibility(View.GONE);
        DocOrderListVO.AcceptOrderList orderBean = mList.get(i);
        holder.tvPersonName.setText("预约人：" + orderBean.name);
        holder.tvPersonSex.setText(orderBean.sex);
        holder.tvPersonAge.setText(orderBean.patientAge + "岁");
        holder.tvPersonAddress.setText("地址：" + orderBean.adress);
        holder.tvPersonTime.setText("时间：" + orderBean.appointmentTime);
        // A one-element list holding the order title feeds the nested AdapterFlowList.
        List<String> list = new ArrayList<>();
        list.add(orderBean.title);
        FlowAllLayoutManager manager = new FlowAllLayoutManager();
        // Recycled holders keep their decorations, so the spacing decoration is added only the
        // first time. Adding it on every bind would stack extra gaps.
        if (holder.rvCheckItems.getItemDecorationCount() == 0) {
            holder.rvCheckItems.addItemDecoration(new SpaceItemDecoration(dp2px()));
        }
        holder.rvCheckItems.setLayoutManager(manager);
        AdapterFlowList flowadapter = new AdapterFlowList(mContext, list);
        holder.rvCheckItems.setAdapter(flowadapter);
        String status = orderBean.status;
        // Status "0" gets one colour and no cancel reason. Status "4" also shows the cancel reason
        // in grey. Any other status gets the layout's own status colour and no cancel reason.
        if ("0".equals(status)) {
            holder.tvOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.ffa8d2cb));
            holder.tvCancelReason.setVisibility(View.GONE);
        } else if ("4".equals(status)) {
            holder.tvCancelReason.setVisibility(View.VISIBLE);
            holder.tvCancelReason.setText("取消原因：" + mList.get(i).cancelReason);
            holder.tvOrderStatus.setTextColor(ContextCompat.getColor(mContext, R.color.ff999999));
        } else {
            holder.tvOrderStatus.setTextColor(holder.defaultStatusColors);
            holder.tvCancelReason.setVisibility(View.GONE);
        }
        // The label comes from the server's statusName; the status code above only chooses
        // styling.
        holder.tvOrderStatus.setText(mList.get(i).statusName);

        holder.itemView.setOnClickListener(view -> openHistoryDetail(i, view));
    }


    /**
     * Uses the position captured at bind time to read the id of the order to open.
     */
    private void openHistoryDetail(int i, View view) {
        Intent in = new Intent(mContext, AtyHistoryDetail.class);
        in.putExtra("appointmentId", mList.get(i).id);
        mContext.startActivity(in);
    }

    /***
     * 创建View
     */

    @NotNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        //绑定布局
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_nurse_order, viewGroup, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_person_name)
        public TextView tvPersonName;
        @BindView(R.id.tv_order_status)
        public TextView tvOrderStatus;
        @BindView(R.id.tv_person_sex)
        public TextView tvPersonSex;
        @BindView(R.id.tv_person_age)
        public TextView tvPersonAge;
        @BindView(R.id.tv_person_address)
        public TextView tvPersonAddress;
        @BindView(R.id.tv_person_time)
        public TextView tvPersonTime;
        @BindView(R.id.tv_sure)
        public TextView tvSure;
        @BindView(R.id.rv_check_items)
        public RecyclerView rvCheckItems;
        @BindView(R.id.tv_cancel_reason)
        public TextView tvCancelReason;
        private final ColorStateList defaultStatusColors;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            defaultStatusColors = tvOrderStatus.getTextColors();
        }
    }

    /**
     * 添加Item点击监听
     */
    public void setOnItemClickLitener(HistoryOrderItemClickListener mOnItemClickLitener) {
    }

    /**
     * 把5dp转换为px值
     */
    private int dp2px() {
        // Converts 5dp to pixels with the display density and truncates toward zero: density 2.0
        // gives 10, and density 1.5 gives 7.5, which becomes 7.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, mContext.getResources().getDisplayMetrics());
    }
}
