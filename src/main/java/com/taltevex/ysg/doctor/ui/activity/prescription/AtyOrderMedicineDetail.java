/*
 * Shows one medicine prescription order in detail. initViews sets the title and a vertical list
 * backed by the list field, and initData reads the orderId extra and asks
 * RemoteApi.queryPrescriptionDetail for that order. The observer's onNext fills the patient,
 * doctor, delivery, status and order-time views, then refills list and tells the adapter to
 * redraw. onNext calls adapter.notifyDataSetChanged, so the adapter that initViews creates must
 * exist before the reply arrives. A failed request only shows an error through ToastUtils.
 */
package com.taltevex.ysg.doctor.ui.activity.prescription;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseActivity;
import com.taltevex.ysg.doctor.ui.adapter.MedicineDetailAdapter;
import com.rest.response.PrescriptionDetailResponse;

import app.helper.DensityUtils;
import app.helper.ToastUtils;
import app.api.response.RemoteApi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 药品处方详细
 */

public class AtyOrderMedicineDetail extends BaseActivity {


    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_chufang_number)
    public TextView tvChufangNumber;//处方号

    @BindView(R.id.tv_patient_name)//就诊人姓名
    public TextView tvPatientName;
    @BindView(R.id.tv_patient_sex)//性别
    public TextView tvPatientSex;
    @BindView(R.id.tv_patient_age)//年龄
    public TextView tvPatientAge;
    @BindView(R.id.tv_patient_no)//门诊病历号
    public TextView tvPatientNo;
    @BindView(R.id.tv_diagnose)//主诊诊断
    public TextView tvDiagnose;

    @BindView(R.id.tv_time_kaifeng)//开方时间
    public TextView tvTimeKaifeng;

    @BindView(R.id.rv_medicine)
    public RecyclerView rvMedicine;
    @BindView(R.id.tv_all_price)//全部处方总额
    public TextView tvAllPrice;

    @BindView(R.id.tv_doctorName)
    public TextView tvDoctorName;
    @BindView(R.id.tv_compound_doctor_name)//调配药师
    public TextView tvCompoundDoctorName;
    @BindView(R.id.tv_distribute_doctor_name)//发药人
    public TextView tvDistributeDoctorName;
    @BindView(R.id.tv_status)
    public TextView tvStatus;
    @BindView(R.id.tv_style_name)
    public TextView tvStyleName;
    @BindView(R.id.tv_receive_name)
    public TextView tvReceiveName;
    @BindView(R.id.tv_number)//订单号
    public TextView tvNumber;

    @BindView(R.id.tv_create_time)//下单时间
    public TextView tvCreateTime;
    @BindView(R.id.tv_pay_time)//付款时间
    public TextView tvPayTime;

    @BindView(R.id.cl_address)
    public ConstraintLayout clAddress;


    /**
     * Filled from the intent extra of the same name.
     */
    private String orderId;
    private String hospitalPhone;//医院电话
    private String receiverAddress;
    private String receiverPhone;

    /**
     * onNext clears and refills this object in place rather than replacing it, because the adapter
     * was built with this reference.
     */
    public List<PrescriptionDetailResponse.Prescription> list = new ArrayList<PrescriptionDetailResponse.Prescription>();
    public MedicineDetailAdapter adapter;

    /**
     * Requests the detail for orderId; the callbacks update the views directly from the response.
     */
    private void getMedicineOrderDetail(String orderId) {
        RemoteApi.getInstance().queryPrescriptionDetail(orderId, new Observer<PrescriptionDetailResponse>() {
            @Override
            public void onSubscribe(@NonNull Disposable disposable) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onNext(@NonNull PrescriptionDetailResponse resp) {
                PrescriptionDetailResponse.PrescriptionWrapper wrapper = resp.data;
                // receiveType picks the delivery text. "3" shows in-hospital pickup with the
                // hospital name, "0" blanks both views, and any other value shows logistics
                // delivery with name, phone and address joined by commas, e.g. receiver A, phone
                // 123 and address B become "A,123,B".
                if ("3".equals(wrapper.receiveType)) {//自取
                    tvStyleName.setText("院内自取");
                    tvReceiveName.setText(wrapper.hospitalName);
                } else if ("0".equals(resp.data.receiveType)) {
                    tvStyleName.setText("");
                    tvReceiveName.setText("");
                } else {
                    tvStyleName.setText("物流配送");
                    tvReceiveName.setText(String.format("%s,%s,%s", wrapper.receiverName, wrapper.receiverPhone, wrapper.receiverAddress));
                }

                tvDoctorName.setText("开方医师：" + resp.data.doctorName);
                tvCompoundDoctorName.setText("调配：" + resp.data.compoundDoctorName);
                tvDistributeDoctorName.setText("发药：" + resp.data.distributeDoctorName);//发药
                tvTimeKaifeng.setText("开方日期：" + resp.data.preTime);
                tvAllPrice.setText(resp.data.prescriptionAmount);
                hospitalPhone = resp.data.hospitalPhone;

                tvPatientNo.setText("门诊病历号:" + resp.data.medicalId);

                // The color comes from the status code, while the shown text comes from
                // statusName.
                setStatusColor(tvStatus, wrapper.status);
                tvStatus.setText(wrapper.statusName);
                tvPatientName.setText("就诊人:" + wrapper.patientName);
                tvPatientSex.setText("性别:" + wrapper.patientSex);
                tvPatientAge.setText("年龄:" + wrapper.patientAge + "岁");
                // The diagnosis is shown as preAppend, icd and tailAppend joined by hyphens.
                tvDiagnose.setText("主诊诊断:" + resp.data.preAppend + "-" + resp.data.icd + "-" + resp.data.tailAppend);

                tvNumber.setText(wrapper.orderId);
                tvCreateTime.setText(wrapper.createTime);
                tvPayTime.setText(wrapper.payTime);

                // Clearing first keeps a repeated response from adding its rows a second time.
                list.clear();
                list.addAll(resp.data.westernNameDtoList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(@NonNull Throwable throwable) {

                // Errors go to ToastUtils.showError, and the views keep whatever they showed
                // before.
                ToastUtils.showError(mContext, throwable);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Status codes "5", "7" and "11" get the ff999999 color and every other code gets fff54c4c;
     * the codes are compared as strings, so "05" falls to the default.
     */
    private void setStatusColor(TextView tvStatus, String status) {


        switch (status) {
            case "5":
            case "7":
            case "11":

                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.ff999999));
                break;


            default:
                tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.fff54c4c));
                break;
        }

    }

    /**
     * Maps the codes 401 to 405 to order-state labels; any other number returns an empty string.
     */
    private String getStatus(int status) {
        String str = "";
        switch (status) {

            case 401:
                str = "待支付";
                break;
            case 402:
                str = "未发货";
                break;
            case 403:
                str = "已发货";
                break;
            case 404:
                str = "已收货";
                break;
            case 405:
                str = "待领取";
                break;
        }
        return str;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.aty_medicine_detail;
    }

    @Override
    public void initData() {
        // A missing extra leaves orderId null, and that null is passed on to the request.
        orderId = getIntent().getStringExtra("orderId");
        getMedicineOrderDetail(orderId);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initViews() {
        tvTitle.setText("订单详情");
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvMedicine.setLayoutManager(manager);

        // The adapter receives the list field itself, which onNext later refills.
        adapter = new MedicineDetailAdapter(this, list);
        rvMedicine.setAdapter(adapter);


        rvMedicine.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Each row gets a 1dp gap below it, converted to pixels for the screen density;
                // onDraw adds no drawing of its own.
                outRect.bottom = DensityUtils.dp2px(mContext, 1.0F);

            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);

            }
        });
    }
}
