/*
 * Shows the details of one prescription order and lets the doctor confirm it. initData reads the
 * "orderId" intent extra and requests the detail, with a progress dialog shown until the response
 * or an error arrives. onNext fills the bound views from the response, keeps preId and
 * hospitalPhone, decodes two Base64 signature images, and refills the list that the adapter from
 * initViews displays. The confirm button shows only for status "0" or "1". It sends audit status
 * "1" for the stored prescription id and closes the screen on success.
 */
package com.taltevex.ysg.doctor.ui.activity.prescription;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseActivity;
import com.taltevex.ysg.doctor.ui.adapter.MedicineDetailAdapter;
import com.rest.response.BaseResponse;
import com.rest.response.PrescriptionDetailResponse;

import app.helper.DensityUtils;
import app.helper.ToastUtils;
import app.api.response.RemoteApi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AtyOrderMedicineDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_chufang_number)
    public TextView tvChufangNumber;
    @BindView(R.id.tv_patient_name)
    public TextView tvPatientName;
    @BindView(R.id.tv_patient_sex)
    public TextView tvPatientSex;
    @BindView(R.id.tv_patient_age)
    public TextView tvPatientAge;
    @BindView(R.id.tv_patient_no)
    public TextView tvPatientNo;
    @BindView(R.id.tv_diagnose)
    public TextView tvDiagnose;
    @BindView(R.id.tv_time_kaifeng)
    public TextView tvTimeKaifeng;
    @BindView(R.id.rv_medicine)
    public RecyclerView rvMedicine;
    @BindView(R.id.tv_all_price)
    public TextView tvAllPrice;
    @BindView(R.id.tv_compound_doctor_name)
    public TextView tvCompoundDoctorName;
    @BindView(R.id.tv_distribute_doctor_name)
    public TextView tvDistributeDoctorName;
    @BindView(R.id.tv_status)
    public TextView tvStatus;
    @BindView(R.id.tv_style_name)
    public TextView tvStyleName;
    @BindView(R.id.tv_receive_name)
    public TextView tvReceiveName;
    @BindView(R.id.tv_number)
    public TextView tvNumber;
    @BindView(R.id.tv_create_time)
    public TextView tvCreateTime;
    @BindView(R.id.tv_pay_time)
    public TextView tvPayTime;
    @BindView(R.id.cl_address)
    public ConstraintLayout clAddress;
    @BindView(R.id.iv_auditorSignImg)
    public ImageView ivAuditorSignImg;
    @BindView(R.id.iv_openDoctorSignImg)
    public ImageView ivOpenDoctorSignImg;
    @BindView(R.id.tv_doctor_name)
    public TextView tvDoctorName;
    @BindView(R.id.tv_message)
    public TextView tvMessage;
    @BindView(R.id.img_head)
    public ImageView imghead;
    @BindView(R.id.tv_diagnose_advice)
    public TextView tvDiagnoseAdvice;
    @BindView(R.id.tv_advice)
    public TextView tvAdvice;
    @BindView(R.id.tv_check)
    public TextView tv_check;
    @BindView(R.id.btn_confirm)
    public TextView btn_confirm;

    /**
     * Built in initViews over the list field below, so onNext depends on initViews having run
     * before the response arrives.
     */
    public MedicineDetailAdapter adapter;
    /**
     * Rows shown by the adapter. onNext changes this same instance in place and never reassigns
     * it, because the adapter was given this reference.
     */
    public List<PrescriptionDetailResponse.Prescription> list = new ArrayList<>();
    /**
     * Read from the intent extra in initData and used only for the detail request.
     */
    private String orderId;
    private String hospitalPhone;
    /**
     * Filled from the response's preId in onNext, and sent by the confirm button.
     */
    private String prescriptionId;
    private String receiverPhone;
    private String receiverAddress;


    /**
     * Asks the server to set audit status "1" on the loaded prescription. On success
     * backPrescription finishes the activity.
     */
    private void onConfirmClick(View view) {
        backPrescription(prescriptionId,"1");
    }

    /**
     * Starts the detail request as soon as the order id has been read, so the screen stays empty
     * behind the progress dialog until onNext runs.
     */
    @Override
    public void initData() {
        orderId = getIntent().getStringExtra("orderId");
        getMedicineOrderDetail(orderId);
    }

    /**
     * onNext and onError both dismiss the dialog shown here. onSubscribe ignores its Disposable,
     * so the request is not tied to the activity's lifetime.
     */
    private void getMedicineOrderDetail(String orderId) {
        showProgressDialog(mContext);
        RemoteApi.getInstance().queryPrescriptionDetail(orderId, new Observer<PrescriptionDetailResponse>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onNext(PrescriptionDetailResponse response) {
                dismissProgressDialog();

                PrescriptionDetailResponse.PrescriptionWrapper wrapper = response.data;
                // receiveType picks the delivery text. "3" shows the hospital name, and "0" blanks
                // both fields. Any other value joins receiver name, phone and address with commas,
                // so name "A", phone "1" and address "X" give "A,1,X".
                String receiveType = wrapper.receiveType;
                if ("3".equals(receiveType)) {
                    tvStyleName.setText("院内自取");
                    tvReceiveName.setText(wrapper.hospitalName);
                } else if ("0".equals(response.data.receiveType)) {
                    tvStyleName.setText("");
                    tvReceiveName.setText("");
                } else {
                    tvStyleName.setText("物流配送");
                    tvReceiveName.setText(wrapper.receiverName + "," + wrapper.receiverPhone + "," + wrapper.receiverAddress);
                }
                // Kept so a later tap on the confirm button can send this id.
                prescriptionId = response.data.preId;
                tvDoctorName.setText(response.data.doctorName);
                tvDiagnoseAdvice.setText("用药嘱托：" + response.data.remark);
                tvAdvice.setText("医生建议：" + response.data.diagnoseAdvice);
                // Each signature arrives as Base64 text. BitmapFactory returns null when the
                // decoded bytes are not an image, and setImageBitmap(null) leaves that view empty.
                byte[] openDoctorSignImg = Base64.decode(response.data.openDoctorSignImg, Base64.DEFAULT);
                Bitmap bitmapOpenDoctorSignImg =
                        BitmapFactory.decodeByteArray(openDoctorSignImg, 0, openDoctorSignImg.length);
                ivOpenDoctorSignImg.setImageBitmap(bitmapOpenDoctorSignImg);
                byte[] auditorSignImg = Base64.decode(response.data.auditorSignImg, Base64.DEFAULT);
                Bitmap bitmapAuditorSignImg =
                        BitmapFactory.decodeByteArray(auditorSignImg, 0, auditorSignImg.length);
                ivAuditorSignImg.setImageBitmap(bitmapAuditorSignImg);
                tvCompoundDoctorName.setText("调配：" + response.data.compoundDoctorName);
                tvDistributeDoctorName.setText("发药：" + response.data.distributeDoctorName);
                tvTimeKaifeng.setText("开方日期：" + response.data.preTime);
                // The amount is shown exactly as the server sends it, with no formatting.
                tvAllPrice.setText(response.data.prescriptionAmount);
                hospitalPhone = response.data.hospitalPhone;
                tvPatientNo.setText("门诊病历号: " + response.data.medicalId);

                // 状态处理
                setStatusColor(tvStatus, wrapper.status);
                tvStatus.setText(wrapper.statusName);

                tvPatientName.setText("患者：" + wrapper.patientName);
                tvPatientSex.setText(wrapper.patientSex);
                tvPatientAge.setText(wrapper.patientAge + "岁");

                // The diagnosis line joins preAppend, icd and tailAppend with single spaces.
                tvDiagnose.setText("诊断: " + response.data.preAppend + " " + response.data.icd + " " + response.data.tailAppend);

                tvNumber.setText(wrapper.orderId);
                tvCreateTime.setText(wrapper.createTime);
                tvPayTime.setText(wrapper.payTime);

                // The same status code drives both the button and the tv_check label. Codes
                // without a label of their own fall back to statusName; for example, "5" hides the
                // button and shows statusName.
                String status = response.data.status;
                if (status.equals("0") || status.equals("1")){
                    btn_confirm.setVisibility(View.VISIBLE);
                }else {
                    btn_confirm.setVisibility(View.GONE);
                }

                if (status.equals("0")){
                    tv_check.setText("待审核");
                }else if (status.equals("1")){
                    tv_check.setText("审核通过，待确认");
                }else if (status.equals("2")){
                    tv_check.setText("审核驳回");
                }else if (status.equals("3")){
                    tv_check.setText("患者已确认(不可撤销)");
                }else if (status.equals("7")){
                    tv_check.setText("已取消");
                }else {
                    tv_check.setText(response.data.statusName);
                }

                // Clearing and refilling the list before notifying lets a repeated response
                // replace the rows rather than add to them.
                list.clear();
                list.addAll(response.data.westernNameDtoList);
                adapter.notifyDataSetChanged();
            }
            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                ToastUtils.showError(mContext, e);
            }
            @Override
            public void onComplete() {
            }
            @Override
            public void onSubscribe(Disposable disposable) {
            }
        });
    }

    /**
     * No progress dialog here. Success closes the screen; an error shows a toast and leaves the
     * screen open so the user can tap again.
     */
    private void backPrescription(String prescriptionId, String auditStatus) {
        RemoteApi.getInstance().changePrescription(prescriptionId, auditStatus, new Observer<BaseResponse>() {
            @Override
            public void onNext(BaseResponse response) {
                finish();
            }
            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(mContext, e);
            }
            @Override
            public void onComplete() {
            }
            @Override
            public void onSubscribe(Disposable disposable) {
            }
        });
    }


    /**
     * Status "5", "7" or "11" uses colour ff999999. Every other code, including unlisted ones,
     * uses fff54c4c.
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

    @SuppressLint("SetTextI18n")
    @Override
    public void initViews() {
        // Sets up a vertical list backed by the shared list. Each row gets a 1 dp bottom offset,
        // converted to pixels.
        tvTitle.setText("处方详情");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvMedicine.setLayoutManager(layoutManager);
        adapter = new MedicineDetailAdapter(this, list);
        rvMedicine.setAdapter(adapter);
        rvMedicine.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent,
                                       @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The offset only leaves space below a row. onDraw just calls super, so nothing is
                // painted in the gap.
                outRect.bottom = DensityUtils.dp2px(mContext, 1.0F);
            }

            @Override
            public void onDraw(@NotNull Canvas c, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });

        // Tapping the button forwards to onConfirmClick, which uses the prescriptionId stored at
        // the moment of the tap.
        btn_confirm.setOnClickListener(view -> {
            onConfirmClick(view);
        });
    }

    /**
     * Maps 401 to 405 to fixed labels; any other code gives an empty string.
     */
    private String getStatus(int i) {
        String status = "";
        switch (i) {
            case 401:
                status = "待支付";
                break;
            case 402:
                status = "未发货";
                break;
            case 403:
                status = "已发货";
                break;
            case 404:
                status = "已收货";
                break;
            case 405:
                status = "待领取";
                break;
            default:
                break;
        }
        return status;
    }

    /**
     * Layout that must contain every id looked up by the binding class.
     */
    @Override
    public int getLayoutResource() {
        return R.layout.aty_medicine_detail;
    }
}
