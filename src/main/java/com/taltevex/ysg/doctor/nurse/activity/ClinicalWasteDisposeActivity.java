/*
 * Reads appointmentId from the intent and lists every disposal record for it. Loading walks all
 * pages in sequence: refresh resets the page counter to 1, and each reply adds its records and,
 * while the counter is below the reported page count, requests the next page. mList is handed to
 * the adapter, and each reply calls notifyDataSetChanged after changing it; the click listener
 * reads rows from it by position.
 */
package com.taltevex.ysg.doctor.nurse.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.rest.response.WasteListResponse;
import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import app.helper.ToastUtils;
import app.network.api.ApiClient;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 医疗废物处置记录：一个预约（appointmentId）的处置记录列表，从已接单卡片的“医废处置”进入。
 * 新增打开 AddClinicalWasteDisposeActivity(appointmentId)，点一条记录以 isUpdate + wasteInfo 修改；
 * 保存成功（RESULT_OK）回来后重新加载
 */
public class ClinicalWasteDisposeActivity extends BaseActivity {

    /**
     * One request code serves both add and edit, so a successful save from either path triggers
     * the same reload.
     */
    private static final int REQUEST_WASTE = 1001;

    private String appointmentId;
    /**
     * 1-based index of the page being requested; refresh resets it to 1 and each reply advances
     * it.
     */
    private int current = 1;
    private final List<WasteListResponse.WasteInfo> mList = new ArrayList<>();
    private WasteAdapter mAdapter;
    private TextView tvEmpty;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_clinical_waste_dispose;
    }

    @Override
    public void initData() {
        // A missing extra leaves appointmentId null, and that null is then passed on in requests
        // and extras.
        appointmentId = getIntent().getStringExtra("appointmentId");
    }

    @Override
    public void initViews() {
        ((TextView) findViewById(R.id.tv_title)).setText("医疗废物处置");
        tvEmpty = findViewById(R.id.tv_empty);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new WasteAdapter(mList);
        recyclerView.setAdapter(mAdapter);
        // The clicked row's WasteInfo goes as a Serializable extra with isUpdate true to select
        // editing; the add button sends only appointmentId.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Bundle bundle = new Bundle();
            bundle.putString("appointmentId", appointmentId);
            bundle.putBoolean("isUpdate", true);
            bundle.putSerializable("wasteInfo", mList.get(position));
            startActivityForResult(AddClinicalWasteDisposeActivity.class, bundle, REQUEST_WASTE);
        });
        findViewById(R.id.tv_add).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString("appointmentId", appointmentId);
            startActivityForResult(AddClinicalWasteDisposeActivity.class, bundle, REQUEST_WASTE);
        });
        refresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return reloads; backing out leaves the list as it is.
        if (requestCode == REQUEST_WASTE && resultCode == Activity.RESULT_OK) {
            refresh();
        }
    }

    private void refresh() {
        // Starting again at page 1 makes the first reply clear mList, so old rows are replaced
        // rather than duplicated.
        current = 1;
        getWasteList();
    }

    /**
     * 按页加载，直到最后一页，全部记录都显示
     */
    private void getWasteList() {
        ApiClient.getInstance().getWasteList(appointmentId, current, new Observer<WasteListResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(WasteListResponse response) {
                // Clearing only on page 1 lets later pages append. Example: with pages = 3,
                // requests go out for pages 1, 2 and 3, the list is cleared once, and the third
                // reply ends the chain because 3 < 3 is false.
                if (current == 1) {
                    mList.clear();
                }
                if (response.data != null && response.data.records != null) {
                    mList.addAll(response.data.records);
                }
                mAdapter.notifyDataSetChanged();
                // The empty hint shows only while no page has added any records.
                tvEmpty.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
                // A reply without data ends the chain, and a pages value of 0 or 1 stops after the
                // first request.
                if (response.data != null && current < response.data.pages) {
                    current++;
                    // Each next page is requested from the previous reply, so pages arrive
                    // strictly in order.
                    getWasteList();
                }
            }

            @Override
            public void onError(Throwable e) {
                // An error ends the chain, and rows already loaded stay shown.
                ToastUtils.showError(mContext, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private static class WasteAdapter extends BaseQuickAdapter<WasteListResponse.WasteInfo, BaseViewHolder> {

        WasteAdapter(List<WasteListResponse.WasteInfo> list) {
            super(R.layout.item_waste_dispose, list);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, WasteListResponse.WasteInfo item) {
            // Each line is a string resource that takes the record's field as its format argument.
            holder.setText(R.id.tv_dispose_name, getContext().getString(R.string.dispose_name, item.name));
            holder.setText(R.id.tv_dispose_address, getContext().getString(R.string.dispose_address, item.address));
            holder.setText(R.id.tv_dispose_time, getContext().getString(R.string.dispose_time, item.createTime));
        }
    }
}
