/*
 * Lets the user search departments using the search box text, then browse the doctors of one
 * department. Two RecyclerViews share the screen, and only one is visible at a time. Searching or
 * refreshing fetches departments into departmentList for a three-column grid. Tapping a department
 * fetches its doctors into doctorList and swaps the grid for the vertical doctor list. Tapping a
 * doctor stores it in BaseApplication.currentDoctor and opens PayActivity with the same object in
 * the bundle.
 */
package com.taltevex.ysg.doctor.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.ToastUtils;
import app.network.api.ApiClient;

import butterknife.BindView;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseActivity;
import com.taltevex.ysg.doctor.base.BaseApplication;
import com.rest.response.DoctorResponse;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class DepartmentListActivity extends BaseActivity {
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.doctor_recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.department_recyclerView)
    public RecyclerView department_recyclerView;
    @BindView(R.id.edt_search)
    public EditText edt_search;

    /**
     * Each list is replaced in place by its own query and read by position in its adapter, so both
     * adapters always see the current data.
     */
    public MyAdapter adapter;
    public DepartmentAdapter departmentAdapter;
    public List<DoctorResponse.Doctor> departmentList = new ArrayList<>();
    public List<DoctorResponse.Doctor> doctorList = new ArrayList<>();


    @Override
    public void initData() {
        // Sends edt_search's current text, so the first load uses whatever the box holds at that
        // moment.
        getDepartmentList();
    }

    /**
     * Pull-to-refresh reruns initData, so it reloads only departments. It does not switch the
     * visible list back to the grid while doctors are shown.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        initData();
    }

    private void getDepartmentList() {
        ApiClient.getInstance().getDeptNameLists(edt_search.getText().toString(), new Observer<DoctorResponse>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DoctorResponse doctorResponse) {
                // doctorResponse.data supplies the grid entries; only their name and id fields are
                // used by DepartmentAdapter.
                departmentList.clear();
                departmentList.addAll(doctorResponse.data);
                departmentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                // Shows the error, then stops the spinner marked as failed. onComplete stops it
                // marked as successful.
                ToastUtils.showError(mContext, e);
                refreshLayout.finishRefresh(false);
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh(true);
            }
        });
    }

    private void getDoctorList(String departmentId) {
        ApiClient.getInstance().getDoctorInfoLists(departmentId, new Observer<DoctorResponse>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DoctorResponse doctorResponse) {
                // Replaces the doctor rows for the chosen department. This query never calls
                // finishRefresh, and its errors only show a toast.
                doctorList.clear();
                doctorList.addAll(doctorResponse.data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(mContext, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        // Ball-pulse footer and classic header for the refresh layout. Load-more stays disabled,
        // so the empty load-more listener is inert.
        refreshLayout.setRefreshFooter(new BallPulseFooter(DepartmentListActivity.this).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setRefreshHeader(new ClassicsHeader(DepartmentListActivity.this));
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this::onRefresh);

        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
        });

        // Departments are laid out three per row.
        department_recyclerView.setLayoutManager(new GridLayoutManager(DepartmentListActivity.this, 3));
        departmentAdapter = new DepartmentAdapter();
        department_recyclerView.setAdapter(departmentAdapter);

        edt_search.setOnEditorActionListener(this::onSearchAction);
    }

    /**
     * Only the keyboard's search action reacts: it reloads departments with the current text,
     * shows the grid and hides the doctor list. Returning false leaves the event unconsumed, so
     * default editor handling still runs.
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            getDepartmentList();
            department_recyclerView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        return false;
    }

    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {

        @NotNull
        @Override
        public Holder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
            return new MyAdapter.Holder(LayoutInflater.from(DepartmentListActivity.this)
                    .inflate(R.layout.item_doctor, parent, false));
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // The click handler captures the bind-time position and uses it to index doctorList.
            holder.itemView.setOnClickListener(view -> onDoctorClick(position, view));

            holder.tv_department.setText(doctorList.get(position).deptName);
            holder.tv_level.setText(doctorList.get(position).jobTitleName);
            // Prefixes a fixed label to docGoodAtNames.
            holder.tv_skill.setText("擅长:" + doctorList.get(position).docGoodAtNames);
            holder.tv_price.setText(doctorList.get(position).fee);
            holder.tv_turn_num.setText(doctorList.get(position).num);
            holder.tv_name.setText(doctorList.get(position).docName);
        }


        @Override
        public int getItemCount() {
            return doctorList.size();
        }

        public class Holder extends RecyclerView.ViewHolder {

            public TextView tv_name;
            public TextView tv_level;
            public TextView tv_department;
            public TextView tv_skill;
            public TextView tv_turn_num;
            public TextView tv_price;

            public ImageView img_head;

            public Holder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_level = itemView.findViewById(R.id.tv_level);
                tv_department = itemView.findViewById(R.id.tv_department);
                tv_skill = itemView.findViewById(R.id.tv_skill);
                tv_turn_num = itemView.findViewById(R.id.tv_turn_num);
                tv_price = itemView.findViewById(R.id.tv_price);
                img_head = itemView.findViewById(R.id.img_head);
            }
        }

        /**
         * Sets the app-wide current doctor before opening PayActivity. It also passes the same
         * entry under the key "obj" as a Serializable.
         */
        private void onDoctorClick(int position, View v) {
            BaseApplication.currentDoctor = doctorList.get(position);
            Bundle bundle = new Bundle();
            bundle.putSerializable("obj", doctorList.get(position));
            startActivity(PayActivity.class, bundle);
        }
    }

    public class DepartmentAdapter extends RecyclerView.Adapter<DepartmentAdapter.Holder> {

        @NotNull
        @Override
        public DepartmentAdapter.Holder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
            return new DepartmentAdapter.Holder(LayoutInflater.from(mContext)
                    .inflate(R.layout.item_depaterment, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            holder.itemView.setOnClickListener(view -> selectDepartment(position, view));

            holder.tv_name.setText(departmentList.get(position).name);
        }

        /**
         * Loads doctors for the tapped department's id, then hides the grid and shows the doctor
         * list before the response arrives.
         */
        private void selectDepartment(int position, View v) {
            getDoctorList(departmentList.get(position).id);
            department_recyclerView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }

        @Override
        public int getItemCount() {
            return departmentList.size();
        }

        /**
         * Only tv_name is looked up, because that is the only view this adapter binds.
         */
        public class Holder extends RecyclerView.ViewHolder {

            public TextView tv_name;
            public ImageView img_head;

            public Holder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
            }
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.aty_department_list;
    }
}
