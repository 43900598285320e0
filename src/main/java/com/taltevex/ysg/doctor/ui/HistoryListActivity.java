/*
 * Lists past consultations for the current user. queryIMList fetches the records into the shared
 * list. The adapter shows each record's status, patient name, sex and age, booking time and a
 * yibao icon. Tapping a row opens ChatActivity with that record's diagnoseId. Pull-to-refresh
 * reruns initData, which repeats the query; load-more is switched off.
 */
package com.taltevex.ysg.doctor.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseActivity;
import com.taltevex.ysg.doctor.base.BaseApplication;
import com.rest.response.IMListResponse;

import app.helper.ToastUtils;
import app.api.response.RemoteApi;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class HistoryListActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.cl_empty)
    public ConstraintLayout clEmpty;
    @BindView(R.id.refresh_layout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    public MyAdapter adapter;
    /**
     * Records shown by the adapter; queryIMList clears and refills it in place.
     */
    public List<IMListResponse.IMItem> list = new ArrayList<>();


    @Override
    public int getLayoutResource() {
        return R.layout.aty_base_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife fills the @BindView fields here, once super.onCreate has returned.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        queryIMList();
    }

    /**
     * Pull-to-refresh only reruns the query; queryIMList's observer stops the spinner.
     */
    private void onRefresh(RefreshLayout refreshlayout) {
        initData();
    }

    @Override
    public void initViews() {
        tvTitle.setText("历史咨询");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);


        refreshLayout.setPrimaryColors(Color.WHITE, 0xff55b8a9);
        // Load-more is off and its listener is empty, so the whole history comes from a single
        // request.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshlayout -> onRefresh(refreshlayout));
        refreshLayout.setOnLoadMoreListener(refreshlayout -> {
        });

    }

    /**
     * Replaces list with info.data.records for BaseApplication.currentUserId. Errors go through
     * ToastUtils.showError before the spinner stops as failed.
     */
    private void queryIMList() {
        RemoteApi.getInstance().queryHistoryPatientList(BaseApplication.currentUserId, new Observer<IMListResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(IMListResponse info) {
                list.clear();
                // The records come from the nested data object and replace whatever the list held
                // before.
                list.addAll(info.data.records);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                // Shows the error first, then stops the spinner as failed.
                ToastUtils.showError(HistoryListActivity.this, e);
                refreshLayout.finishRefresh(false);
            }

            @Override
            public void onComplete() {
                // Runs after onNext has delivered the data and stops the spinner as successful.
                refreshLayout.finishRefresh(true);
            }
        });
    }

    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {
        @NotNull
        @Override
        public Holder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(HistoryListActivity.this).inflate(R.layout.item_cloud, parent, false));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Passes only the tapped record's diagnoseId to ChatActivity.
         */
        private void openChat(int position, View v) {
            Bundle bundle = new Bundle();
            bundle.putString("diagnoseId", list.get(position).diagnoseId);
            HistoryListActivity.this.startActivity(ChatActivity.class, bundle);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // The position is fixed at bind time. After each reload, notifyDataSetChanged rebinds
            // every row, so the position matches the current list.
            holder.itemView.setOnClickListener(v -> openChat(position, v));
            // Maps the status codes "0", "1" and "2" to three labels. Any other value leaves the
            // label text unchanged.
            switch (list.get(position).flag) {
                case "0":
                    holder.tv_status.setText("未诊断");
                    break;
                case "1":
                    holder.tv_status.setText("诊断中");
                    break;
                case "2":
                    holder.tv_status.setText("已结束");
                    break;
                default:
                    break;

            }
            holder.tv_name.setText(list.get(position).patientName);
            // The detail line is the sex and the age separated by two spaces, followed by an age
            // suffix. For example, sex F and age 30 give "F  30" plus the suffix.
            holder.tv_detail.setText(list.get(position).sex + "  " + list.get(position).age + "岁");
            holder.tv_time.setText("预约时间" + list.get(position).createTime);
            // Only the exact string "0" selects the no-yibao icon. Any other value, including
            // null, selects the yibao icon.
            if ("0".equals(list.get(position).yibao)) {
                holder.iv_yibao.setImageResource(R.mipmap.icon_no_yibao);
            } else {
                holder.iv_yibao.setImageResource(R.mipmap.icon_yibao);
            }

        }

        /**
         * Holds the row's five views, looked up once when the row is inflated so that binding does
         * not repeat findViewById.
         */
        public class Holder extends RecyclerView.ViewHolder {
            public TextView tv_name;
            public TextView tv_time;
            public TextView tv_detail;
            public TextView tv_status;
            public ImageView iv_yibao;

            public Holder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_time = itemView.findViewById(R.id.tv_time);
                tv_detail = itemView.findViewById(R.id.tv_detail);
                tv_status = itemView.findViewById(R.id.tv_status);
                iv_yibao = itemView.findViewById(R.id.iv_yibao);

            }
        }


    }
}
