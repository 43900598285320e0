/*
 * Searches the doctor's patients, opened from ContactsFragment's search box. The keyboard's search
 * action and pull-to-refresh send edt_search's text as the condition of category/groupList
 * (RemoteApi.queryGroupList) and list the patients found, in the same rows as ContactsFragment.
 * Tapping a patient opens PatientDetailActivity with the patient's id under "id", as
 * ContactsFragment does. The three fields are bound by SearchPatientActivity_ViewBinding.
 */
package com.taltevex.ysg.doctor.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.response.RemoteApi;
import app.helper.ToastUtils;

import com.rest.response.Patient;
import com.rest.response.PatientListResponse;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one search result at a time. Every search clears the list and fills it again from the
 * response.
 */
public class SearchPatientActivity extends BaseActivity {

    /**
     * These three public fields are dereferenced in initViews without any findViewById, so they
     * must be bound before initViews runs.
     */
    public RefreshLayout refreshLayout;
    public RecyclerView doctor_recyclerView;
    public EditText edt_search;

    /**
     * The adapter reads this list directly, not a copy. Every change to it must be followed by a
     * notify call.
     */
    private final List<Patient> patientList = new ArrayList<>();
    private PatientAdapter adapter;

    @Override
    public int getLayoutResource() {
        return R.layout.aty_search_patient;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        doctor_recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new PatientAdapter();
        doctor_recyclerView.setAdapter(adapter);
        // Each search replaces the whole list, so only pull-to-refresh is enabled. Load-more is
        // turned off.
        refreshLayout.setEnableLoadMore(false);
        // The lambda's parameter shadows the field of the same name. Both refer to the same
        // layout.
        refreshLayout.setOnRefreshListener(refreshLayout -> searchPatients());
        edt_search.setOnEditorActionListener(this::onSearchAction);
    }

    /**
     * Only the keyboard's search action starts a query. Returning false marks the event as not
     * handled, so the editor's default handling still runs.
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchPatients();
        }
        return false;
    }

    private void searchPatients() {
        // The box text is sent as is, with no trim or empty check. An empty box is sent as an
        // empty condition.
        RemoteApi.getInstance().queryGroupList(edt_search.getText().toString(), new Observer<PatientListResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PatientListResponse response) {
                // Clearing first means a response with null data leaves the list empty rather than
                // showing the previous results.
                patientList.clear();
                if (response.data != null) {
                    patientList.addAll(response.data);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(mContext, e);
                // The refresh is marked failed. The list keeps the results of the last successful
                // search.
                refreshLayout.finishRefresh(false);
            }

            @Override
            public void onComplete() {
                // This also runs after a keyboard-started search, when no pull-to-refresh is in
                // progress.
                refreshLayout.finishRefresh(true);
            }
        });
    }

    private void onPatientClick(int position) {
        Bundle bundle = new Bundle();
        bundle.putString("id", patientList.get(position).id);
        startActivity(PatientDetailActivity.class, bundle);
    }

    public class PatientAdapter extends RecyclerView.Adapter<PatientAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            Patient info = patientList.get(position);
            holder.tvName.setText(info.patientName);
            // Sex and age are joined with a space. String concatenation prints a null value as
            // "null".
            holder.tvDetail.setText(info.sex + " " + info.age);
            holder.tvMessage.setText("最近主诊断：" + info.diagnoseName);
            holder.tvTime.setText(info.updateTime);
            // The position is read at click time, not captured at bind time, so a row that moved
            // after binding opens the patient now at that row.
            holder.itemView.setOnClickListener(v -> onPatientClick(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return patientList.size();
        }

        public class Holder extends RecyclerView.ViewHolder {
            public TextView tvName;
            public TextView tvDetail;
            public TextView tvMessage;
            public TextView tvTime;

            public Holder(View itemView) {
                super(itemView);
                tvName = itemView.findViewById(R.id.tv_name);
                tvDetail = itemView.findViewById(R.id.tv_detail);
                tvMessage = itemView.findViewById(R.id.tv_message);
                tvTime = itemView.findViewById(R.id.tv_time);
            }
        }
    }
}
