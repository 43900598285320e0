/*
 * Shows police stations as rows with a name and an address, styled by each item's isSelect flag.
 * The list is held by reference, so the caller changes items and flags and then notifies the
 * adapter. The click listener only reports the view and position back; nothing here changes the
 * selection.
 */
package com.taltevex.ysg.doctor.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltevex.ysg.doctor.R;
import com.rest.response.DocOrderBaseVO;

import java.util.List;

import androidx.annotation.NonNull;

public class PoliceAddressAdapter extends RecyclerView.Adapter<PoliceAddressAdapter.ViewHolder>{
    private Context mContext;
    /**
     * The caller's list is kept, not copied. getItemCount and binding read it directly, so changes
     * show only after a notify call.
     */
    private List<DocOrderBaseVO.DocOrderBaseDTO> mList;
    private OnItemClickListener mOnItemClickLitener;

    public PoliceAddressAdapter(Context context, List<DocOrderBaseVO.DocOrderBaseDTO> list){
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Both branches set the text colours and the background, so a recycled row never keeps the
        // look of the item it showed before.
        if (mList.get(position).isSelect){
            holder.tvPoliceName.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            holder.tvPoliceAddress.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            holder.llContainer.setBackgroundResource(R.drawable.shape_solid_ff8fc6bd);
        }else {
            holder.tvPoliceName.setTextColor(ContextCompat.getColor(mContext,R.color.ff999999));
            holder.tvPoliceAddress.setTextColor(ContextCompat.getColor(mContext,R.color.ff999999));
            holder.llContainer.setBackgroundResource(R.drawable.shape_solid_fff8f8f8);
        }
        holder.tvPoliceName.setText(mList.get(position).name);
        holder.tvPoliceAddress.setText(mList.get(position).adress);
        // The listener is attached at bind time. Rows bound before setOnItemClickLitener is called
        // get no click handling until they are bound again.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(v -> {
                // Reports the position given at this bind, which the caller uses to index its own
                // list.
                mOnItemClickLitener.onItemClick(holder.itemView, position);
            });
        }
    }

    @Override
    public @NonNull ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent supplies layout params, but attachToRoot is false because the RecyclerView
        // attaches the row itself.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_police_address,parent,false));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_police_name)
        public TextView tvPoliceName;
        @BindView(R.id.tv_police_address)
        public TextView tvPoliceAddress;
        @BindView(R.id.ll_container)
        public LinearLayout llContainer;

        public ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields through the matching binding class; they stay null until
            // this line runs.
            ButterKnife.bind(this, view);
        }
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Takes effect for each row on its next bind.
     */
    public void setOnItemClickLitener(OnItemClickListener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
}
