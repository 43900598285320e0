/*
 * Keeps one list of CheckResponse.Check rows that each reply replaces in full, while MyAdapter
 * reads the rows from it by position. Queries start on every resume and on every pull-down. A
 * successful query's onComplete, or a failed query's onError, ends the refresh header's animation.
 */
package com.taltevex.ysg.doctor.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseActivity;
import com.rest.response.CheckResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;

import app.api.response.RemoteApi;
import app.helper.ImageLoader;
import app.helper.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 处方驳回: the doctor's rejected prescriptions (HomeFragment's chufangbohui, whose counter comes
 * from prescription/rejectCount), listed by the audit list with status "2" (审核驳回, the status
 * CheckActivity sends for a refusal). Reloads on every resume and on pull-to-refresh; a row opens
 * AddRefusePrescriptionActivity with the row's diagnoseId and its id as prescriptionId.
 */
public class RefuseListActivity extends BaseActivity {
    public TextView tvTitle;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public MyAdapter adapter;
    /**
     * Backing store for MyAdapter; each reply clears and refills it.
     */
    public List<CheckResponse.Check> list = new ArrayList<>();

    @Override
    public int getLayoutResource() {
        return R.layout.aty_refuse_list;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
        tvTitle = findViewById(R.id.tv_title);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        tvTitle.setText("处方驳回");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        // Load-more is turned off, so only pull-down refresh and onResume start queries.
        refreshLayout.setEnableLoadMore(false);
        // The method reference adapts the listener to onRefresh, which ignores the layout it is
        // given.
        refreshLayout.setOnRefreshListener(this::onRefresh);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume also refreshes the list after returning from a row's screen.
        queryRefuseList();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        queryRefuseList();
    }

    private void queryRefuseList() {
        // Resume and pull-down can each start a query; every reply clears and refills the list, so
        // the last reply to arrive decides what is shown.
        RemoteApi.getInstance().queryCheckList("2", "", new Observer<CheckResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(CheckResponse response) {
                // Clearing before adding makes a reply without data or records show an empty list
                // instead of stale rows.
                list.clear();
                if (response.data != null && response.data.records != null) {
                    list.addAll(response.data.records);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(RefuseListActivity.this, e);
                // The header's refresh is finished as failed here.
                refreshLayout.finishRefresh(false);
            }

            @Override
            public void onComplete() {
                // onComplete follows a successful onNext, so a successful load ends the refresh
                // here rather than in onNext.
                refreshLayout.finishRefresh(true);
            }
        });
    }

    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {
        @NotNull
        @Override
        public Holder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
            // Reuses the item_im row layout; binding hides the views this screen does not use.
            return new Holder(LayoutInflater.from(RefuseListActivity.this).inflate(R.layout.item_im, parent, false));
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(Holder holder, int position) {
            CheckResponse.Check item = list.get(position);
            // The listener is set again on every bind with this position's item, so a recycled row
            // opens the item it currently shows.
            holder.itemView.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("diagnoseId", item.diagnoseId);
                bundle.putString("prescriptionId", item.id);
                startActivity(AddRefusePrescriptionActivity.class, bundle);
            });
            holder.tv_name.setText(item.patientName);
            holder.tv_time.setText(item.createTime);
            // Department and unread count are hidden on every bind, so recycled rows never show
            // them.
            holder.tv_department.setVisibility(View.GONE);
            // A null auditorName shows only the label, not the text null that string concatenation
            // would produce.
            holder.tv_message.setText("审核药师：" + (item.auditorName == null ? "" : item.auditorName));
            holder.tv_unreadCount.setVisibility(View.GONE);
            // The row image is loaded from item.url through the shared Glide wrapper, with no
            // placeholder.
            ImageLoader.getInstance().loadImage(RefuseListActivity.this, item.url, holder.img_head);
        }

        @Override
        public int getItemCount() {
            // Counts the current rows of list, which notifyDataSetChanged then reflects.
            return list.size();
        }

        /**
         * Looks up the row views once per holder, so binding needs no findViewById calls.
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
