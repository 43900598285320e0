/*
 * Shows a three-step status list for one prescription and lets the doctor act on the result.
 * initData reads the prescription id from the launching intent and calls queryPrescriptionStatus.
 * Its onNext turns the server's single status code into three PrescriptionStatusBean rows in
 * mList, which the adapter renders, and then picks which footer buttons to show. onViewClicked
 * reacts to those buttons: submit runs a second request, achieve posts a PrescriptionAchieveEvent
 * and closes, and modify just closes.
 */
package com.taltevex.ysg.doctor.ui.activity.prescription;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseActivity;
import com.taltevex.ysg.doctor.eventbus.PrescriptionAchieveEvent;
import com.taltevex.ysg.doctor.ui.adapter.PrescriptionStatusAdapter;
import com.rest.response.BaseStringResponse;
import com.rest.response.PrescriptionStatusBean;
import com.rest.response.PrescriptionStatusDto;

import app.api.response.RemoteApi;
import app.helper.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CheckPrescriptionStatusActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_modify_prescription)
    public TextView tvModifyPrescription;
    @BindView(R.id.tv_submit)
    public TextView tvSubmit;
    @BindView(R.id.tv_achieve)
    public TextView tvAchieve;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * Built in initViews over mList; rows are added to mList and then this adapter is notified, so
     * both must refer to the same list instance.
     */
    public PrescriptionStatusAdapter mAdapter;

    public List<PrescriptionStatusBean> mList = new ArrayList<>();

    /**
     * Taken from the "prescriptionId" intent extra in initData and sent unchanged to both the
     * status query and the second-phase submit; it is null if the extra is absent.
     */
    public String prescriptionId;


    @Override
    public int getLayoutResource() {
        return R.layout.activity_check_prescription_status;
    }

    @Override
    public void initViews() {
        tvTitle.setText("开处方");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter is given mList while it is still empty, so rows appear only after
        // queryPrescriptionStatus fills it and calls notifyDataSetChanged.
        mAdapter = new PrescriptionStatusAdapter(mContext, mList);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        prescriptionId = getIntent().getStringExtra("prescriptionId");
        // The query relies on mAdapter having been set in initViews, because onNext notifies it.
        queryPrescriptionStatus();
    }


    @OnClick({R.id.tv_modify_prescription, R.id.tv_submit, R.id.tv_achieve})
    public void onViewClicked(View v) {
        // The status query makes tv_submit visible for status 2 with level 4, and tv_achieve
        // visible for status 4.
        switch (v.getId()) {
            case R.id.tv_submit:
                submitPrescriptionSecond();
                break;
            case R.id.tv_achieve:
                // Posted sticky before finish, so a subscriber that registers after this post
                // still receives the last event of this type.
                EventBus.getDefault().postSticky(new PrescriptionAchieveEvent());
                finish();
                break;
            case R.id.tv_modify_prescription:
                // Closes without posting any event.
                finish();
                break;
        }
    }

    // 查询处方状态
    public void queryPrescriptionStatus() {
        // The dialog is dismissed in onError or onComplete; onNext leaves it showing.
        showProgressDialog(mContext);
        RemoteApi.getInstance().queryPrescriptionStatus(prescriptionId, new Observer<PrescriptionStatusDto>() {

            @Override
            public void onNext(PrescriptionStatusDto prescriptionStatusDto) {
                // Each step starts from the bean's constructor defaults. The switch gives the
                // steps before the server code status 1, and gives the step the code names status
                // 2 plus the errorMsg. For example, server status 3 gives steps one and two status
                // 1 and step three status 2 with the error message. A code outside 1 to 4 leaves
                // all three at their defaults.
                PrescriptionStatusBean statusBean1 = new PrescriptionStatusBean("库存核验");
                PrescriptionStatusBean statusBean2 = new PrescriptionStatusBean("合理用药审核");
                PrescriptionStatusBean statusBean3 = new PrescriptionStatusBean("创建处方");
                switch (prescriptionStatusDto.data.status) {
                    case 1:
                        statusBean1.status = 2;
                        statusBean1.errorMsg = prescriptionStatusDto.data.errorMsg;
                        break;
                    case 2:
                        statusBean1.status = 1;
                        statusBean2.status = 2;
                        statusBean2.errorMsg = prescriptionStatusDto.data.errorMsg;
                        // Only the review step carries the server's level, which also decides the
                        // submit button below.
                        statusBean2.level = prescriptionStatusDto.data.level;
                        break;
                    case 3:
                        statusBean1.status = 1;
                        statusBean2.status = 1;
                        statusBean3.status = 2;
                        statusBean3.errorMsg = prescriptionStatusDto.data.errorMsg;
                        break;
                    case 4:
                        statusBean1.status = 1;
                        statusBean2.status = 1;
                        statusBean3.status = 1;
                        break;
                }
                // mList is appended to, not cleared, so each call of this method adds three more
                // rows.
                mList.add(statusBean1);
                mList.add(statusBean2);
                mList.add(statusBean3);
                mAdapter.notifyDataSetChanged();

                // Status 4 leaves only the achieve button in the footer; any other status shows
                // the modify button.
                if (prescriptionStatusDto.data.status == 4) {
                    tvAchieve.setVisibility(View.VISIBLE);
                    tvModifyPrescription.setVisibility(View.GONE);
                    tvSubmit.setVisibility(View.GONE);
                } else {
                    tvModifyPrescription.setVisibility(View.VISIBLE);
                }
                // Submit is shown only for status 2 with level 4; for status 1 or 3, tvSubmit
                // keeps whatever visibility it already had.
                if (prescriptionStatusDto.data.status == 2) {
                    if (prescriptionStatusDto.data.level == 4) {
                        tvSubmit.setVisibility(View.VISIBLE);
                    } else {
                        tvSubmit.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                ToastUtils.showError(mContext, e);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });

    }

    //提交处方二阶段
    public void submitPrescriptionSecond() {
        // Second submission phase, with no progress dialog. On success the screen finishes and
        // then the achieve event is posted. onError shows the error, and a failed request leaves
        // the screen open.
        RemoteApi.getInstance().queryPrescriptionSecond(prescriptionId, new Observer<BaseStringResponse>() {

            @Override
            public void onNext(BaseStringResponse baseStringResponse) {
                finish();
                // Unlike the achieve button's sticky post, this post reaches only subscribers
                // already registered when it is sent.
                EventBus.getDefault().post(new PrescriptionAchieveEvent());
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(mContext, e);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }
}
