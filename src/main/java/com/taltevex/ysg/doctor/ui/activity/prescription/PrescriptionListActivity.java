/*
 * Shows the prescriptions attached to one diagnosis, whose id arrives as the "diagnoseId" intent
 * extra. queryPrescriptionList fetches the list on every resume, on pull-to-refresh, after a child
 * screen returns RESULT_OK, and after a revoke succeeds; its response fills the shared list that
 * MyAdapter renders, and stores the diagnosis fields. Tapping a row opens its detail screen.
 * Revoked rows show a button that, after a dialog confirmation, calls delPrescription. The screen
 * registers with EventBus in initViews and unregisters in onDestroy; a PrescriptionAchieveEvent
 * closes it.
 */
package com.taltevex.ysg.doctor.ui.activity.prescription;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseActivity;
import com.taltevex.ysg.doctor.eventbus.PrescriptionAchieveEvent;
import com.taltevex.ysg.doctor.ui.dialog.UpdateDialog;
import com.rest.response.BaseResponse;
import com.rest.response.PrescriptionListResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

import app.helper.ToastUtils;
import app.api.response.RemoteApi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class PrescriptionListActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_add_pre)
    public TextView tvAddPre;
    @BindView(R.id.tv_empty)
    public TextView tvEmpty;
    /**
     * Read from the launching intent in initData; sent with every list query and passed on to the
     * add screen.
     */
    public String diagnoseId;
    /**
     * Stays null until the first list response carries a diagInfo, so opening the add screen
     * before then passes a null icd.
     */
    public String icd;//icd缩写
    public String preAppend;
    /**
     * Backing data for MyAdapter; it is only replaced as a whole inside queryPrescriptionList,
     * never edited item by item.
     */
    public List<PrescriptionListResponse.pInfo> list = new ArrayList<>();
    public MyAdapter adapter;
    public String diagnoseResult;//诊断


    @Override
    public int getLayoutResource() {
        return R.layout.aty_chufang_list;
    }

    @Override
    public void initData() {
        diagnoseId = this.getIntent().getStringExtra("diagnoseId");
    }

    @Override
    public void initViews() {
        // Registration here is paired with the unregister in onDestroy; onMessageEvent can only
        // receive events between the two calls.
        EventBus.getDefault().register(this);
        tvTitle.setText("开处方");
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        //上拉加载下拉刷新
        refreshLayout.setRefreshFooter(new BallPulseFooter(mContext).setSpinnerStyle(SpinnerStyle.Scale));//设置 Footer 为 球脉冲
        refreshLayout.setRefreshHeader(new ClassicsHeader(mContext));//设置 Header 为 经典样式
        // Only pull-down refresh is active, and the whole list is refetched each time; the
        // load-more listener below is never reached while loading more is disabled.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching here also covers returning from the detail or add screens, so
        // onActivityResult and onResume can both trigger a query for the same return.
        queryPrescriptionList();
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        queryPrescriptionList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK triggers a reload; a cancelled detail (10000) or add (10001) screen
        // leaves the list as it is.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 10000:
            case 10001://新增
                queryPrescriptionList();
                break;
        }
    }

    /*
     * 查询处方列表
     */
    private void queryPrescriptionList() {
        RemoteApi.getInstance()
                .queryPrescriptionList(diagnoseId, new Observer<PrescriptionListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(PrescriptionListResponse response) {
                        // Assumes response.data and its pInfo list are non-null; diagInfo alone is
                        // checked before use.
                        PrescriptionListResponse.PrescriptionWrapper data = response.data;
                        PrescriptionListResponse.diagInfo diagInfo = data.diagInfo;
                        if (diagInfo != null) {
                            diagnoseResult = diagInfo.diagnoseResult;//诊断
                            icd = diagInfo.icd;
                            preAppend = diagInfo.preAppend;
                        }
                        // When pInfo is empty the whole refresh area is hidden and list is not
                        // cleared, so the previous rows stay in memory behind the hidden view.
                        if (data.pInfo.size() > 0) {//有数据
                            refreshLayout.setVisibility(View.VISIBLE);
                            // Clearing before addAll replaces the rows rather than appending, so a
                            // refetch after a revoke shows no duplicates.
                            list.clear();
                            list.addAll(response.data.pInfo);
                            adapter.notifyDataSetChanged();
                        } else {
                            refreshLayout.setVisibility(View.GONE);
                        }
                        // Ends the pull-to-refresh animation; onComplete calls it again with the
                        // same result.
                        refreshLayout.finishRefresh(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showError(mContext, e);
                        refreshLayout.finishRefresh(false);
                    }

                    @Override
                    public void onComplete() {
                        refreshLayout.finishRefresh(true);
                    }
                });
    }

    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {

        @NotNull
        @Override
        public Holder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(mContext).inflate(R.layout.item_prescription_list, parent, false));
        }

        @Override
        @SuppressLint("SetTextI18n")
        public void onBindViewHolder(Holder holder, int position) {
            // Both click handlers capture the position as bound; every list change goes through
            // notifyDataSetChanged, which rebinds the rows, so the captured index matches list at
            // click time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openPrescriptionBack(position, v);
                }
            });
            holder.btn_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDelete(position, v);
                }
            });
            // Labels are numbered by list position, not by prescription id: position 0 shows
            // "处方1", position 2 shows "处方3".
            holder.tv_name.setText("处方" + (position + 1));
            // Flags 0–2 can still be revoked and use the green colour, while 3 and 4 use grey; a
            // flag outside 0–4 sets no status text or colour.
            int flag = list.get(position).flag;
            if (flag == 0) {//待审核
                holder.tv_status.setText("待审核(可撤销)");
                holder.tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.mainGreen));
            } else if (flag == 1) {//审核通过  待确认
                holder.tv_status.setText("审核通过，待确认(可撤销)");
                holder.tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.mainGreen));
            } else if (flag == 2) {//审核驳回
                holder.tv_status.setText("审核驳回(可撤销)");
                holder.tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.mainGreen));
            } else if (flag == 3) {//患者已确认
                holder.tv_status.setText("患者已确认(不可撤销)");
                holder.tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.commonGrey));
            } else if (flag == 4) {//已撤销
                holder.tv_status.setText("已撤销");
                holder.tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.commonGrey));
                holder.btn_confirm.setVisibility(View.VISIBLE);
            }
            // The revoke button is shown only for flag 4; the else branch matters because holders
            // are recycled and may still show the button from an earlier row.
            if (flag == 4) {
                holder.btn_confirm.setVisibility(View.VISIBLE);
            } else {
                holder.btn_confirm.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /*
         * 查看处方详情
         */
        private void openPrescriptionBack(int position, View view) {
            Bundle bundle = new Bundle();
            bundle.putString("diagnoseId", list.get(position).diagnoseId);
            bundle.putString("prescriptionId", list.get(position).prescriptionId);
            // Request code 10000 makes onActivityResult refetch the list when the detail screen
            // returns RESULT_OK.
            startActivityForResult(PrescriptionBackActivity.class, bundle, 10000);
        }

        /*
         * 确认弹框
         */
        private void confirmDelete(int position, View view) {
            UpdateDialog mUpdateDialog;
            mUpdateDialog = UpdateDialog.newInstance(5, true);
            mUpdateDialog.show(getSupportFragmentManager(), "mUpdateDialog");
            mUpdateDialog.setmListener(new UpdateDialog.UpdateDialogListener() {
                @Override
                public void onConfirm() {
                    // Reads the prescription id at confirm time, using the position captured when
                    // the row was bound.
                    delPrescription(list.get(position).prescriptionId);
                }

                @Override
                public void onCancel() {

                }
            });


        }

        public class Holder extends RecyclerView.ViewHolder {
            public TextView tv_name;
            public TextView tv_status;
            public TextView btn_confirm;

            /**
             * Looks up the three row views once per holder, so onBindViewHolder only sets text,
             * colour and visibility.
             */
            public Holder(View view) {
                super(view);
                tv_name = view.findViewById(R.id.tv_name);
                tv_status = view.findViewById(R.id.tv_status);
                btn_confirm = view.findViewById(R.id.btn_confirm);
            }
        }

    }

    /**
     * 撤销处方
     */
    private void delPrescription(String prescriptionId) {
        RemoteApi.getInstance()
                .deletePrescription(prescriptionId, new Observer<BaseResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponse baseResponse) {
                        // A successful revoke triggers a full refetch rather than removing the row
                        // locally, so the row's new flag comes from the server.
                        queryPrescriptionList();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showError(mContext, e);
                        // Reuses the refresh layout's finish call, so a failed revoke also ends
                        // any pull-to-refresh that is still running.
                        refreshLayout.finishRefresh(false);
                    }

                    @Override
                    public void onComplete() {
                        refreshLayout.finishRefresh(true);
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns RESULT_OK and closes the screen, the same as the back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The result is set before finish so the calling screen receives RESULT_OK; the event
            // is then still passed to the superclass.
            setResult(Activity.RESULT_OK);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick({R.id.tv_add_pre, R.id.btn_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add_pre://新增开处方
                //点击新增处方跳转新增处方页面
                Bundle bundle = new Bundle();
                bundle.putString("diagnoseId", diagnoseId);
                bundle.putString("icd", icd);
                // Request code 10001 makes onActivityResult refetch the list when the add screen
                // returns RESULT_OK.
                startActivityForResult(AddPrescriptionActivity.class, bundle, 10001);
                break;
            case R.id.btn_back://返回
                setResult(Activity.RESULT_OK);
                finish();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PrescriptionAchieveEvent event) {
        // ThreadMode.MAIN delivers the event on the main thread, so finish is called there
        // whichever thread posted the event.
        finish();
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops EventBus from delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
