/*
 * Shows the list returned by ApiClient.queryCheckList with first argument "1" and opens a tapped
 * entry in PresciptionDetailActivity. initViews wires the RecyclerView to MyAdapter and sets up
 * the refresh layout. Pull-to-refresh calls initData, which reloads the whole list; the observer
 * replaces the list contents and ends the refresh animation. MyAdapter reads the shared list field
 * directly, so every change to list is followed by notifyDataSetChanged. Because onNext touches
 * adapter, initViews must have run before a response arrives.
 */
package com.taltevex.ysg.doctor.pharmacist.activity;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.DensityUtils;
import app.helper.ImageLoader;
import app.helper.ToastUtils;
import app.network.api.ApiClient;

import butterknife.BindView;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseActivity;
import com.rest.response.CheckResponse;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PrescriptionCheckedActivity extends BaseActivity {
    /**
     * Backing data for MyAdapter. Each successful load clears and refills it and never appends, so
     * the rows reflect only the latest response.
     */
    public List<CheckResponse.Check> list = new ArrayList<>();
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    public MyAdapter adapter;

    @Override
    public int getLayoutResource() {
        return R.layout.aty_prescription_checked;
    }

    @Override
    public void initData() {
        getCheckList();
    }

    @Override
    public void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves a 1 dp gap below every row, converted to pixels by DensityUtils.dp2px.
                // Nothing is drawn in the gap, so the background shows through as a divider.
                outRect.bottom = DensityUtils.dp2px(PrescriptionCheckedActivity.this, 1.0F);
            }

            @Override
            public void onDraw(@NotNull Canvas c, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });

        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        // Load-more is disabled, so the onLoadMore listener below does not fire. Even if it were
        // enabled it would reload the full list, because initData replaces the contents.
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NotNull RefreshLayout refreshLayout) {
                // Reruns the full query. The observer's finishRefresh call stops the header
                // animation.
                initData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NotNull RefreshLayout refreshLayout) {
                initData();
            }
        });
    }

    private void getCheckList() {
        // The first argument "1" is the only difference from the query in PrescriptionFragment,
        // which passes "0". The second argument is passed as an empty string.
        ApiClient.getInstance().checkList("1", "", new Observer<CheckResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CheckResponse checkResponse) {
                // Replaces the old rows in one pass, and then a single notifyDataSetChanged
                // redraws the whole list.
                list.clear();
                list.addAll(checkResponse.data.records);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                // On failure the previous rows stay unchanged, and the refresh header closes in
                // its failed state.
                ToastUtils.showError(mContext,e);
                refreshLayout.finishRefresh(false);
            }

            @Override
            public void onComplete() {
                // Reached after a successful onNext, and closes the refresh in its success state.
                refreshLayout.finishRefresh(true);
            }

        });
    }

    /**
     * Adapter over the activity's list. It inflates the item_im row layout, which
     * PrescriptionFragment also uses.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {

        @NotNull
        @Override
        public Holder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_im, parent, false));
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // The listener captures the bound position, and the row at that index is read from
            // list when tapped.
            holder.itemView.setOnClickListener(v -> openDetail(position,v));
            // The title is strType followed by the fixed suffix shown. docName and createTime fill
            // the message and time fields, and the unread badge in the row layout is hidden.
            holder.tv_name.setText(list.get(position).strType+"处方");
            holder.tv_message.setText(list.get(position).docName);
            holder.tv_time.setText(list.get(position).createTime);
            holder.tv_unreadCount.setVisibility(View.GONE);
            ImageLoader.getInstance().loadImage(mContext, list.get(position).url, holder.img_head);
        }

        /**
         * Passes the selected check as a Serializable extra under the key "obj".
         */
        private void openDetail(int postion,View v){
            Bundle bundle = new Bundle();
            bundle.putSerializable("obj",list.get(postion));
            startActivity(PresciptionDetailActivity.class,bundle);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Caches the child views of item_im. This adapter looks up tv_department but never touches
         * it, whereas PrescriptionFragment hides it.
         */
        public class Holder extends RecyclerView.ViewHolder {

            public TextView tv_name, tv_unreadCount, tv_time, tv_department, tv_message;
            public ImageView img_head;

            public Holder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_unreadCount = itemView.findViewById(R.id.tv_unreadCount);
                tv_time = itemView.findViewById(R.id.tv_time);
                tv_department = itemView.findViewById(R.id.tv_department);
                tv_message = itemView.findViewById(R.id.tv_message);
                img_head = itemView.findViewById(R.id.img_head);
            }
        }
    }
}
