/*
 * Shows one item_nurse_order row per DateTime entry but fills in none of the row's views. Its only
 * behaviour is passing a row tap, with the row view and position, to the listener set through
 * setOnItemClickLitener.
 */
package com.taltevex.ysg.doctor.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltevex.ysg.doctor.R;
import com.rest.response.DateTime;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class NurseOrderAdapter extends RecyclerView.Adapter<NurseOrderAdapter.ViewHolder> {

    public interface NurseOrderItemClickListener {
        void onItemClick(View view, int position);
    }

    private Context mContext;
    /**
     * Only its size is used; it sets the row count.
     */
    private List<DateTime> dateList;
    private NurseOrderItemClickListener mOnItemClickLitener;

    public NurseOrderAdapter(Context context, List<DateTime> list) {
        this.mContext = context;
        this.dateList = list;
    }

    /***
     * 获取列表长度
     */

    @Override
    public int getItemCount() {
        return dateList.size();
    }

    /***
     * 初始化View
     */

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NotNull ViewHolder viewHolder, final int i) {

        // The listener is attached only when one exists at bind time. A listener set later reaches
        // only the rows that are bound after that.
        if (null != mOnItemClickLitener) {
            viewHolder.itemView.setOnClickListener(view -> onItemViewClick(viewHolder, i, view));
        }
    }

    /***
     * 创建View
     */

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup viewGroup, int i) {
        //绑定布局
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_nurse_order, viewGroup, false);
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


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 添加Item点击监听
     */
    public void setOnItemClickLitener(NurseOrderItemClickListener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * Passes the holder's itemView, which is the view the click was registered on, and the
     * bind-time position.
     */
    private void onItemViewClick(ViewHolder viewHolder, int i, View view) {
        mOnItemClickLitener.onItemClick(viewHolder.itemView, i);
    }
}
