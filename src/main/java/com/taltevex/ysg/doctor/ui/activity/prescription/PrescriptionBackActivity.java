/*
 * Displays one prescription and the consultation it belongs to, and lets the doctor confirm it.
 * initData reads prescriptionId and diagnoseId from the intent and starts two independent
 * requests. getDetail fills the medicine and secondary lists, advice, diagnosis text, avatar and
 * review state, and getRegistrationDetail fills the doctor and patient labels. The two requests
 * write to separate views, so they may finish in either order. Tapping confirm sends
 * changePrescription with flag "1" and, on success, returns RESULT_OK to the caller and closes.
 */
package com.taltevex.ysg.doctor.ui.activity.prescription;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseActivity;
import com.taltevex.ysg.doctor.base.BaseApplication;
import com.taltevex.ysg.doctor.ui.adapter.MedicineAdapter;
import com.taltevex.ysg.doctor.ui.adapter.SecondAdapter;
import com.rest.response.BaseResponse;
import com.rest.response.PrescriptionResponse;
import com.rest.response.RegistrationDetailResponse;

import app.api.response.RemoteApi;
import app.helper.DensityUtils;
import app.helper.ToastUtils;
import app.helper.ImageLoader;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class PrescriptionBackActivity extends BaseActivity {

    @BindView(R.id.img_head)
    public ImageView img_head;
    @BindView(R.id.tv_doctor_name)
    public TextView tv_doctor_name;
    @BindView(R.id.tv_message)
    public TextView tv_message;
    @BindView(R.id.tv_patient_name)
    public TextView tv_patient_name;
    @BindView(R.id.tv_patient_detail)
    public TextView tv_patient_detail;
    @BindView(R.id.tv_advice)
    public TextView tv_advice;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.tv_notice)
    public TextView tv_notice;
    @BindView(R.id.pre)
    public TextView pre;
    @BindView(R.id.main)
    public TextView main;
    @BindView(R.id.tail)
    public TextView tail;
    @BindView(R.id.second_recyclerView)
    public RecyclerView second_recyclerView;
    @BindView(R.id.tv_check)
    public TextView tv_check;
    @BindView(R.id.btn_confirm)
    public TextView btn_confirm;

    /**
     * Both adapters are created in initViews over list and list2; getDetail refills those same
     * list objects and then notifies, so the lists must not be reassigned.
     */
    public MedicineAdapter adapter;
    public SecondAdapter secondAdapter;
    public List<PrescriptionResponse.Second> list2 = new ArrayList<>();
    public List<PrescriptionResponse.Prescription> list = new ArrayList<>();
    public String prescriptionId;
    public String diagnoseId;
    public String doctorName,patientName,sex, pAge;
    /**
     * Review state from the prescription response: values 0 to 2 show the confirm button, and each
     * of 0 to 4 maps to a tv_check label.
     */
    public int pFlag;

    @Override
    public int getLayoutResource() {
        return R.layout.aty_prescription_back;
    }

    @Override
    public void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MedicineAdapter(this, list);
        recyclerView.setAdapter(adapter);
        //添加recyclerview分割线
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = DensityUtils.dip2px(PrescriptionBackActivity.this, 1.0f);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });


        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(RecyclerView.VERTICAL);
        second_recyclerView.setLayoutManager(linearLayoutManager1);
        secondAdapter = new SecondAdapter(this, list2);
        second_recyclerView.setAdapter(secondAdapter);
        //添加recyclerview分割线
        second_recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = DensityUtils.dip2px(PrescriptionBackActivity.this, 1.0f);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });


    }

    @Override
    public void initData() {
        // Both extras are read before the requests start; a missing extra reaches the API as null.
        prescriptionId = getIntent().getStringExtra("prescriptionId");
        diagnoseId = getIntent().getStringExtra("diagnoseId");
        getDetail();
        getRegistrationDetail();
    }

    private void getDetail() {
        RemoteApi.getInstance().queryPrescription(prescriptionId, new Observer<PrescriptionResponse>() {
            @Override
            public void onNext(PrescriptionResponse response) {
                // Clearing first makes a repeated load replace the rows instead of appending to
                // them.
                list.clear();
                list.addAll(response.data.westernList);
                adapter.notifyDataSetChanged();
                // The prefixes read "Doctor's advice:" and "Medication instructions:"; string
                // concatenation turns a null field into the word null after the prefix.
                tv_advice.setText("医生建议：" + response.data.diagnoseResult);
                tv_notice.setText("用药嘱托：" + response.data.remark);
                pFlag = response.data.flag;
                list2.clear();
                list2.addAll(response.data.secondList);
                secondAdapter.notifyDataSetChanged();
                // preAppend, icd and tailAppend fill the pre, main and tail views in that order.
                pre.setText(response.data.preAppend);
                main.setText(response.data.icd);
                tail.setText(response.data.tailAppend);
                // img_default is passed as the default image for the avatar load.
                ImageLoader.getInstance().loadImage(PrescriptionBackActivity.this, response.data.url, img_head, R.mipmap.img_default);
                // Confirming is offered while the flag is 0, 1 or 2; for example, flag 3 hides the
                // button.
                if (pFlag == 0 || pFlag == 1 || pFlag == 2) {
                    btn_confirm.setVisibility(View.VISIBLE);
                } else {
                    btn_confirm.setVisibility(View.GONE);
                }

                // Labels: 0 pending review, 1 approved and awaiting confirmation, 2 rejected, 3
                // confirmed by the patient, 4 revoked; any other flag leaves tv_check's previous
                // text.
                if (pFlag == 0) {
                    tv_check.setText("待审核");
                } else if (pFlag == 1) {
                    tv_check.setText("审核通过，待确认");
                } else if (pFlag == 2) {
                    tv_check.setText("审核驳回");
                } else if (pFlag == 3) {
                    tv_check.setText("患者已确认");
                } else if (pFlag == 4) {
                    tv_check.setText("已撤销");
                }



            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(PrescriptionBackActivity.this, e);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }

    private void getRegistrationDetail() {

        // Looked up by the current user's id together with diagnoseId, not by prescriptionId.
        RemoteApi.getInstance().queryPatientState(BaseApplication.currentUserId, diagnoseId, new Observer<RegistrationDetailResponse>() {

            @Override
            public void onNext(RegistrationDetailResponse registrationDetailResponse) {
                doctorName = registrationDetailResponse.data.doctorName;
                patientName= registrationDetailResponse.data.patientName;
                sex = registrationDetailResponse.data.patientSex;
                pAge = registrationDetailResponse.data.patientAge;
                // diagType 1 is labelled as an image-and-text consultation; every other value
                // falls to the cloud clinic label.
                if (registrationDetailResponse.data.diagType == 1) {
                    tv_message.setText("图文问诊");
                } else {
                    tv_message.setText("云门诊");
                }
                tv_doctor_name.setText(doctorName);
                tv_patient_name.setText(patientName);
                // Sex and age are joined with one space, so "M" and "30" show as "M 30".
                tv_patient_detail.setText(sex + " " + pAge);
            }

            @Override
            public void onError(Throwable e) {
                // A failure here only shows a toast; the prescription request's views still fill
                // in independently.
                ToastUtils.showError(PrescriptionBackActivity.this, e);

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }

    @OnClick(R.id.btn_confirm)
    public void btn_confirm() {
        // Always sends flag "1" for this prescription, passed as text rather than a number.
        backPrescription(prescriptionId, "1");

    }

    private void backPrescription(String id, String flag) {

        RemoteApi.getInstance().changePrescription(id, flag, new Observer<BaseResponse>() {

            @Override
            public void onNext(BaseResponse response) {
                // The result is set before finish so the launching screen receives RESULT_OK; on
                // error the screen stays open and shows a toast.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(PrescriptionBackActivity.this, e);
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
