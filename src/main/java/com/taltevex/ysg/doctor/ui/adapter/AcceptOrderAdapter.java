/*
 * Shows accepted home-nursing appointments as cards and runs each card's main button through three
 * steps, chosen by the item's isSetOut and startFlag. onBindViewHolder fills the patient fields,
 * shows the item title as a one-entry flow list, picks the button label and action code, and sets
 * up the click handlers. Tapping the card opens AtyAcceptDetail, and the dispose button opens
 * ClinicalWasteDisposeActivity; both pass the item id as "appointmentId". Main-button results
 * reach the owner only through the OnItemActionListener set with setOnItemClickLitener. The
 * context must be an AppCompatActivity, because the dialogs are shown with its support fragment
 * manager.
 */
package com.taltevex.ysg.doctor.ui.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.nurse.activity.AtyAcceptDetail;
import com.taltevex.ysg.doctor.nurse.activity.ClinicalWasteDisposeActivity;
import com.taltevex.ysg.doctor.ui.dialog.ArriveDialog;
import com.taltevex.ysg.doctor.ui.dialog.EndNurseDialog;
import com.taltevex.ysg.doctor.ui.widget.FlowAllLayoutManager;
import com.taltevex.ysg.doctor.ui.widget.SpaceItemDecoration;
import com.rest.response.DocOrderListVO;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.NonNull;

public class AcceptOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the constructor's Activity cast to AppCompatActivity, so passing any other Activity
     * makes the constructor throw ClassCastException.
     */
    private AppCompatActivity mContext;
    private List<DocOrderListVO.AcceptOrderList> mList;

    private Boolean isFromHome = true;
    /**
     * Stays null until setOnItemClickLitener is called, and every dispatch checks for null, so
     * button actions are dropped silently while no listener is set.
     */
    private OnItemActionListener mOnItemClickLitener;


    /**
     * The list is kept by reference, so the caller owns it and must call a notify method after
     * changing it.
     */
    public AcceptOrderAdapter(Activity context, List<DocOrderListVO.AcceptOrderList> list) {
        this.mContext = (AppCompatActivity) context;
        this.mList = list;

    }


    /**
     * buttonAction uses the codes listed at the button-state switch in onBindViewHolder; pos is
     * the adapter position read when the button is tapped. content and photos carry data only for the
     * end-nursing action; the other actions send an empty string and null.
     */
    public interface OnItemActionListener {
        void onItemAction(int buttonAction, int pos, String content, List<String> photos);
    }

    /**
     * Called when the arrive dialog confirms. It sends an empty content string and null photos, so
     * the receiver must not assume photos is non-null.
     */
    private void notifyItemAction(int buttonAction, int pos) {
        if (mOnItemClickLitener != null) {
            mOnItemClickLitener.onItemAction(buttonAction, pos, "", null);
        }
    }

    /**
     * Called when the end-nursing dialog confirms. It forwards the dialog's text and photo list
     * unchanged.
     */
    private void notifyItemActionWithData(int buttonAction, int pos, String content, List<String> photos) {
        if (mOnItemClickLitener != null) {
            mOnItemClickLitener.onItemAction(buttonAction, pos, content, photos);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // This cast always holds, because onCreateViewHolder only ever creates this adapter's
        // ViewHolder.
        AcceptOrderAdapter.ViewHolder vh = (AcceptOrderAdapter.ViewHolder) holder;
        DocOrderListVO.AcceptOrderList data = mList.get(position);

        vh.tvPersonName.setText("预约人：" + data.name);
        vh.tvPersonSex.setText(data.sex);
        vh.tvPersonAge.setText(data.patientAge + "岁");
        vh.tvPersonAddress.setText("地址：" + data.adress);
        vh.tvPersonTime.setText("时间：" + data.appointmentTime);

        // Built fresh on every bind, so the flow list holds exactly one entry, the item's title.
        List<String> allItems = new ArrayList<>();
        allItems.add(data.title);


        FlowAllLayoutManager flowAllLayoutManager = new FlowAllLayoutManager();
        // Holders are recycled, so the spacing decoration is added only the first time. Adding it
        // on every rebind would stack the gaps, for example 5dp, then 10dp, then 15dp.
        if (vh.rvCheckItems.getItemDecorationCount() == 0) {
            vh.rvCheckItems.addItemDecoration(new SpaceItemDecoration(dp2px()));
        }
        vh.rvCheckItems.setLayoutManager(flowAllLayoutManager);

        AdapterFlowList fullLinearAdapter = new AdapterFlowList(mContext, allItems);
        vh.rvCheckItems.setAdapter(fullLinearAdapter);

        // The two flags give three states. If isSetOut is 0, the departure is not yet confirmed.
        // If isSetOut is non-zero and startFlag is 0, the nurse has arrived but not started
        // (isSetOut=1, startFlag=0 gives the label "开始护理" and action 2). Any other combination
        // means nursing is in progress, and the dispose button is shown.
        int isSetOut = mList.get(position).isSetOut;
        int startFlag = mList.get(position).startFlag;

        int buttonAction = 0; //0确认出发 1结束护理 2开始护理
        if (isSetOut == 0) {
            vh.tvSure.setText("确认出发");
            vh.tvDispose.setVisibility(View.GONE);
            buttonAction = 0;
        } else {
            if (startFlag == 0) {
                vh.tvSure.setText("开始护理");
                vh.tvDispose.setVisibility(View.GONE);
                buttonAction = 2;
            } else {
                vh.tvDispose.setVisibility(View.VISIBLE);
                vh.tvSure.setText("结束护理");
                buttonAction = 1;
            }
        }

        // The current adapter position is read when the row is tapped, and the item at that index
        // is read then.
        holder.itemView.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            Intent intent = new Intent(mContext, AtyAcceptDetail.class);
            intent.putExtra("appointmentId", mList.get(pos).id);
            mContext.startActivity(intent);
        });

        // The lambdas below need an effectively final copy of the chosen action code.
        int finalButtonAction = buttonAction;
        vh.tvSure.setOnClickListener(v -> {
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            // Confirming departure calls the listener at once, with no dialog.
            if (isSetOut == 0) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemAction(finalButtonAction, pos, "", null);
                }
            } else {
                if (startFlag == 0) { //弹出到达对话框
                    // The listener is attached after show(), so the action fires only when the
                    // dialog calls it back, never when the button is tapped.
                    ArriveDialog dialog = ArriveDialog.newInstance();
                    dialog.show(mContext.getSupportFragmentManager(), "ArriveDialog");
                    dialog.setmListener(() -> notifyItemAction(finalButtonAction, pos));
                } else { //弹出结束护理框
                    // The end-nursing dialog collects a text and a photo list, and these become
                    // the content and photos arguments of the action.
                    EndNurseDialog dialog = EndNurseDialog.newInstance();
                    dialog.show(mContext.getSupportFragmentManager(), "EndNurseDialog");
                    dialog.setmListener((content, photos) -> notifyItemActionWithData(finalButtonAction, pos,
                            content, photos));
                }

            }
        });

        // 医废处置
        vh.tvDispose.setOnClickListener(v -> {
            // Uses the same "appointmentId" extra key as the detail screen opened from the card.
            int pos = holder.getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) return;
            Intent intent = new Intent(mContext, ClinicalWasteDisposeActivity.class);
            intent.putExtra("appointmentId", mList.get(pos).id);
            mContext.startActivity(intent);
        });

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nurse_order, parent, false);
        return new AcceptOrderAdapter.ViewHolder(view);
    }

    public void setOnItemClickLitener(OnItemActionListener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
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
        @BindView(R.id.tv_dispose)
        public TextView tvDispose;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * Converts a fixed 5dp to pixels using the screen density and truncates the result; at density
     * 3.0 it gives 15px, and at 1.5 it gives 7px.
     */
    private int dp2px() {
        int dimension = 5;
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dimension,
                mContext.getResources().getDisplayMetrics());
    }
}
