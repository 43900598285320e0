/*
 * Shows a searchable list of records from queryPrescriptionModelPage and lets the user open one
 * for editing or hand it back to the caller. initData reads the mode from the "type" extra, and
 * initViews wires the list, the refresh layout and the search field. getMouldList runs on every
 * resume, on pull-to-refresh and on the keyboard search action. Each response replaces
 * departmentList, which MyAdapter reads directly. A row tap either opens AddMouldActivity with the
 * record (type 0) or returns the record as the result and closes (any other type).
 */
package com.taltevex.ysg.doctor.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseActivity;
import com.rest.response.MouldResponse;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

import app.api.response.RemoteApi;
import app.helper.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MouldActivity extends BaseActivity {

    @BindView(R.id.edt_search)
    public EditText edt_search;
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    public MyAdapter departmentAdapter;
    /**
     * Shared between getMouldList, which replaces its contents on each response, and MyAdapter,
     * which reads it for counts and binding. It must only change on the main thread, followed by
     * notifyDataSetChanged.
     */
    public List<MouldResponse.Mould> departmentList = new ArrayList<>();
    /**
     * Read from the "type" extra, defaulting to 0 when the extra is absent. Only onItemClick uses
     * it, to choose between edit mode (0) and pick mode (anything else).
     */
    public int type;

    @Override
    public int getLayoutResource() {
        return R.layout.aty_mould;
    }

    @Override
    public void initData() {
        type=getIntent().getIntExtra("type",0);
    }

    @Override
    public void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        departmentAdapter = new MyAdapter();
        recyclerView.setAdapter(departmentAdapter);
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        // Load-more stays off, so the footer never fires and each query result is the whole list
        // shown.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {

        });
        // onSearchSubmit reloads the list only for the IME search action.
        edt_search.setOnEditorActionListener(this::onSearchSubmit);
    }

    @Override
    public void onResume() {
        // Reloads each time the screen comes to the foreground, including after AddMouldActivity
        // closes, so the list reflects edits made there.
        getMouldList();
        super.onResume();
    }

    @OnClick(R.id.tv_add)
    public void tv_add() {
        startActivity(AddMouldActivity.class);
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        getMouldList();
    }

    private void getMouldList() {
        // The current search text is the query keyword, so refresh and resume also keep the active
        // filter.
        RemoteApi.getInstance().queryPrescriptionModelPage(edt_search.getText().toString(), new Observer<MouldResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MouldResponse response) {
                // Clearing before addAll replaces the list instead of appending, so repeated
                // refreshes do not duplicate rows.
                departmentList.clear();
                departmentList.addAll(response.data.records);
                departmentAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Throwable e) {
                // Ends the pull-to-refresh animation as failed and shows the error. This is also
                // called when the load came from resume or search rather than a pull.
                refreshLayout.finishRefresh(false);
                ToastUtils.showError(MouldActivity.this, e);
            }

            @Override
            public void onComplete() {
                // Ends the refresh animation as successful once the stream completes after onNext.
                refreshLayout.finishRefresh(true);
            }
        });
    }


    private boolean onSearchSubmit(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            getMouldList();
        }
        // Returning false leaves the editor action unconsumed, so the default handling for the key
        // still runs.
        return false;
    }

    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {

        @NotNull
        @Override
        public Holder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(MouldActivity.this).inflate(R.layout.item_mould, parent, false));
        }

        @Override
        public int getItemCount() {
            return departmentList.size();
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // The listener captures the position at bind time and is replaced on every bind, so a
            // rebind after notifyDataSetChanged keeps the position current.
            holder.itemView.setOnClickListener(view -> onItemClick(position, view));
            holder.tv_department.setText(departmentList.get(position).name);
            holder.tv_info.setText(departmentList.get(position).diagnoseResult);
            holder.tv_time.setText(departmentList.get(position).createTime);
        }

        private void onItemClick(int position, View view) {
            // Type 0 opens the record in AddMouldActivity. Any other type returns it to the
            // caller.
            if (type==0){
                Bundle bundle=new Bundle();
                bundle.putSerializable("obj",departmentList.get(position));
                startActivity(AddMouldActivity.class,bundle);
            }else{
                Intent intent=new Intent();
                intent.putExtra("obj",departmentList.get(position));
                // The record goes back under the "obj" extra with RESULT_OK, and the activity then
                // finishes.
                setResult(RESULT_OK,intent);
                finish();
            }

        }

        public class Holder extends RecyclerView.ViewHolder {
            public TextView tv_department, tv_info, tv_time;

            public Holder(View v) {
                super(v);
                tv_department = v.findViewById(R.id.tv_department);
                tv_info = v.findViewById(R.id.tv_info);
                tv_time = v.findViewById(R.id.tv_time);
            }

        }
    }
}
