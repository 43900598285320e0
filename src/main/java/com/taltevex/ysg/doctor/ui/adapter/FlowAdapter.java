/*
 * Inflates flow_item once per entry in the supplied Dic list and writes the same fixed text into
 * every row, so the list controls only the row count. A listener can be stored through
 * setOnItemClickLitener.
 */
package com.taltevex.ysg.doctor.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltevex.ysg.doctor.R;
import com.rest.response.DicResponse;

import java.util.List;

public class FlowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    public interface FlowItemClickListener {
        void onItemClick(View view, int position);
    }

    public Context mContext;
    public Boolean isFromHome = true;
    /**
     * Only its size is read: it sets getItemCount, and a null list makes that call throw.
     */
    public List<DicResponse.Dic> list;
    public int Position;

    public FlowItemClickListener mOnItemClickLitener;

    /***
     * 初始化
     */
    public FlowAdapter(Context context, Boolean isFromHome, List<DicResponse.Dic> datas) {
        mContext = context;
        this.isFromHome = isFromHome;
        this.list = datas;
    }

    /***
     * 获取列表长度
     */

    @Override
    public int getItemCount() {
        return list.size();
    }

    /***
     * 初始化View
     */

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {


        ViewHolder holder = (ViewHolder) viewHolder;
        // Every row gets this same literal, whatever the Dic at this position holds.
        holder.flowText.setText("步惊云");

    }

    /***
     * 创建View
     */

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        //绑定布局
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.flow_item, viewGroup, false);
        return new ViewHolder(view);
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its FlowAdapter instance.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.flow_text)
        public TextView flowText;


        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 添加Item点击监听
     */
    public void setOnItemClickLitener(FlowItemClickListener mOnItemClickLitener) {
        // Stores the listener in the public field.
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

}
