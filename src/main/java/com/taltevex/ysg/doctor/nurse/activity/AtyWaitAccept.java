/*
 * Shows the details of one nursing appointment and lets the nurse accept or reject it. initData
 * reads two ids from the intent. appointmentId drives appointmentDetail, which fills the patient
 * text views and the two lists shown by NurseInfoAdapter and NurseItemsAdapter. docAppointmentId
 * is sent by updateForOrder with type "2" to accept or "3" to reject. patientId, stored from the
 * detail response, is passed to WebViewActivity when the record link is tapped, and the detail
 * request's Disposable is kept so onDestroy can cancel it.
 */
package com.taltevex.ysg.doctor.nurse.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseActivity;
import com.taltevex.ysg.doctor.ui.WebViewActivity;
import com.taltevex.ysg.doctor.ui.adapter.NurseInfoAdapter;
import com.taltevex.ysg.doctor.ui.adapter.NurseItemsAdapter;
import com.rest.response.BaseResponse;
import com.rest.response.PatientProjectDTO;
import com.rest.response.PrescriptionResponse;

import app.api.response.RemoteApi;
import app.helper.ToastUtils;
import app.helper.StringUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 护士 --- 待接单
 */
public class AtyWaitAccept extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.rv_info)
    public RecyclerView rvInfo;
    @BindView(R.id.rv_items)
    public RecyclerView rvItems;
    @BindView(R.id.tv_look_record)
    public TextView tvLookRecord;
    @BindView(R.id.nested_scrollView)
    public NestedScrollView nestedScrollView;
    @BindView(R.id.ll_bottom)
    public LinearLayout llBottom;
    @BindView(R.id.tv_reject)
    public TextView tvReject;
    @BindView(R.id.tv_accept)
    public TextView tvAccept;
    @BindView(R.id.tv_person_name)
    public TextView tvPersonName;
    @BindView(R.id.tv_person_sex)
    public TextView tvPersonSex;
    @BindView(R.id.tv_person_age)
    public TextView tvPersonAge;
    @BindView(R.id.tv_person_tel)
    public TextView tvPersonTel;
    @BindView(R.id.tv_person_address)
    public TextView tvPersonAddress;
    @BindView(R.id.tv_person_time)
    public TextView tvPersonTime;
    @BindView(R.id.cl_address)
    public ConstraintLayout clAddress;

    /**
     * appointmentId  单子id  docAppointmentId  单子id
     */
    public String appointmentId;
    /**
     * Sent as the order id by updateForOrder; the detail request uses appointmentId instead.
     */
    public String docAppointmentId;

    /**
     * Null until the detail response sets it, so tapping the record link before then passes null
     * to WebViewActivity.
     */
    public String patientId;
    private NurseInfoAdapter nurseInfoAdapter;
    private NurseItemsAdapter nurseItemsAdapter;

    /**
     * Rows for rvInfo and rvItems. appointmentDetail clears and refills both lists in place and
     * never reassigns them.
     */
    public List<String> mInfoList = new ArrayList<>();
    public List<String> mItemList = new ArrayList<>();
    public List<PrescriptionResponse.Second> list2 = new ArrayList<>();
    public Boolean isCan;
    public Boolean isGuoYao = false;
    public Boolean isCanNext = false;
    /**
     * Captured in onSubscribe so that onDestroy can cancel a detail request that is still running,
     * which keeps its handler from touching the views of a closed screen.
     */
    private Disposable detailDisposable;


    @Override
    public int getLayoutResource() {
        return R.layout.aty_wait_accept;
    }

    @Override
    public void onDestroy() {
        if (detailDisposable != null && !detailDisposable.isDisposed()) {
            detailDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void initData() {
        appointmentId = getIntent().getStringExtra("appointmentId");
        docAppointmentId = getIntent().getStringExtra("docAppointmentId");

        // With no appointmentId, nothing is requested and the patient fields keep their layout
        // text.
        if (!StringUtils.isEmpty(appointmentId))
            appointmentDetail();

    }

    @Override
    public void initViews() {
        tvTitle.setText("订单详情");
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvInfo.setLayoutManager(layoutManager);

        LinearLayoutManager itemsLayoutManager = new LinearLayoutManager(mContext);
        itemsLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvItems.setLayoutManager(itemsLayoutManager);


        // onNext in appointmentDetail calls notifyDataSetChanged on these adapters, so they must
        // exist before the detail response arrives. A null adapter there ends in the catch with an
        // error toast.
        nurseInfoAdapter = new NurseInfoAdapter(mContext, mInfoList);
        rvInfo.setAdapter(nurseInfoAdapter);

        nurseItemsAdapter = new NurseItemsAdapter(mContext, mItemList);
        rvItems.setAdapter(nurseItemsAdapter);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on an OK result for request code 10000: it reports RESULT_OK to this screen's
        // caller and closes the screen. Other codes and results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 10000:
                    setResult(RESULT_OK);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Binds the @BindView fields and the @OnClick handler to this activity's views, so the
        // layout must already be in place when it runs.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_reject, R.id.tv_accept, R.id.tv_look_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reject: {
                // Reject and accept share one request and differ only in the type code.
                updateForOrder("3");
            }
            break;
            case R.id.tv_accept: {
                updateForOrder("2");
            }
            break;
            case R.id.tv_look_record: {
                Bundle bundle = new Bundle();
                // The record page gets the patientId from the detail response and a fixed
                // fromWhere tag.
                bundle.putString("patientId", patientId);
                bundle.putString("fromWhere", "CloudListActivity");
                startActivity(WebViewActivity.class, bundle);
            }
            break;
            default:
                break;
        }
    }


    /**
     * 预约 --- 拒绝 ，接单
     * type
     * 2.接单  3.拒绝
     */
    private void updateForOrder(String type) {
        // The progress dialog is dismissed in onError or onComplete.
        showProgressDialog(mContext);
        Map<String, Object> map = new HashMap<>();
        map.put("docAppointmentId", docAppointmentId);
        map.put("type", type);
        RemoteApi.getInstance().updateForOrder(map, new Observer<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(BaseResponse response) {
                // After an accept, the bottom bar with both buttons is hidden so the order cannot
                // be answered again, and the screen stays open. Any other type, here reject,
                // closes the screen.
                if ("2".equals(type)) {
                    ToastUtils.showToast(mContext, "接单成功");
                    llBottom.setVisibility(View.GONE);


                } else {
                    finish();
                }


            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(mContext, e);
                dismissProgressDialog();
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }


    /**
     * 护士 --预约护理项目详情
     */
    private void appointmentDetail() {
        // Fetches the appointment by appointmentId and writes it into the header text views and
        // both lists.
        RemoteApi.getInstance().getAppointmentDetail(appointmentId, new Observer<PatientProjectDTO>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                detailDisposable = disposable;
            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onNext(PatientProjectDTO patientProjectDTO) {

                try {
                    // Stored for the record link in onViewClicked.
                    patientId = patientProjectDTO.data.patientId;
                    tvPersonName.setText("姓名：" + patientProjectDTO.data.patientName);
                    tvPersonSex.setText("性别：" + patientProjectDTO.data.sex);
                    tvPersonAge.setText("年龄：" + patientProjectDTO.data.age + "岁");
                    tvPersonAddress.setText("地址：" + patientProjectDTO.data.adress);
                    tvPersonTime.setText("预约时间：" + patientProjectDTO.data.appointmentTime);
                    tvPersonTel.setText("联系方式：" + patientProjectDTO.data.patientPhone);

                    // Clearing first keeps a reload from doubling the rows.
                    mInfoList.clear();
                    // Each flag counts as yes only when it equals "1"; any other value, null
                    // included, gives the "no" row. The list ends with 5 rows, or 7 when isSuture
                    // is "1", which adds the suture position and removal rows.
                    if ("1".equals(patientProjectDTO.data.isEyeRed)) {
                        mInfoList.add("眼睛是否红、肿、痛：是");
                    } else {
                        mInfoList.add("眼睛是否红、肿、痛：否");
                    }

                    if ("1".equals(patientProjectDTO.data.isSecretion)) {
                        mInfoList.add("有无分泌物：有分泌物");
                    } else {
                        mInfoList.add("有无分泌物：无分泌物");
                    }

                    if ("1".equals(patientProjectDTO.data.isTrichiasis)) {
                        mInfoList.add("睫毛有无倒睫：有倒睫");
                    } else {
                        mInfoList.add("睫毛有无倒睫：无倒睫");
                    }

                    if ("1".equals(patientProjectDTO.data.isUnobstructed)) {
                        mInfoList.add("泪道是否通畅：通畅");
                    } else {
                        mInfoList.add("泪道是否通畅：不通畅");
                    }

                    if ("1".equals(patientProjectDTO.data.isSuture)) {
                        mInfoList.add("眼部是否有缝线：有缝线");
                        mInfoList.add("缝线位置：" + patientProjectDTO.data.suturePosition);
                        if ("1".equals(patientProjectDTO.data.isRemove)) {
                            mInfoList.add("是否需要拆线：需要");
                        } else {
                            mInfoList.add("是否需要拆线：不需要");
                        }
                    } else {
                        mInfoList.add("眼部是否有缝线：无缝线");
                    }
                    nurseInfoAdapter.notifyDataSetChanged();


                    mItemList.clear();
                    // The items list always holds exactly one row: the project title.
                    mItemList.add(patientProjectDTO.data.projectTitle);
                    nurseItemsAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showError(mContext, e);
                }

            }

            @Override
            public void onError(Throwable e) {
                // Only reports the error; the screen keeps whatever it already shows.
                ToastUtils.showError(mContext, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }


}
