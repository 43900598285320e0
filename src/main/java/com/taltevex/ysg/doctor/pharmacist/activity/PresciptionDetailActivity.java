/*
 * Shows a prescription that has already been audited, read-only. initData takes the
 * CheckResponse.Check passed under "obj" and calls getDetail; initViews fills the doctor and
 * patient header from that object and attaches the two adapters to their lists. When the query
 * succeeds, onNext refills both lists in place and writes the advice, note, audit result, reason,
 * auditor and time, plus the pre, main and tail texts. It then loads the header image. Unlike the
 * audit screen there is no submit action; prescriptionId is recorded but nothing here sends it.
 */
package com.taltevex.ysg.doctor.pharmacist.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseActivity;
import com.taltevex.ysg.doctor.ui.adapter.MedicineAdapter;
import com.taltevex.ysg.doctor.ui.adapter.SecondAdapter;
import com.rest.response.CheckResponse;
import com.rest.response.PrescriptionResponse;

import app.api.response.RemoteApi;
import app.helper.ToastUtils;
import app.helper.ImageLoader;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class PresciptionDetailActivity extends BaseActivity {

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
    @BindView(R.id.tv_notice)
    public TextView tv_notice;
    @BindView(R.id.tv_check_status)
    public TextView tv_check_status;
    @BindView(R.id.tv_reason)
    public TextView tv_reason;
    @BindView(R.id.tv_check_doctor)
    public TextView tv_check_doctor;
    @BindView(R.id.tv_check_time)
    public TextView tv_check_time;

    @BindView(R.id.pre)
    public TextView pre;
    @BindView(R.id.main)
    public TextView main;
    @BindView(R.id.tail)
    public TextView tail;


    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    @BindView(R.id.second_recyclerView)
    public RecyclerView second_recyclerView;
    /**
     * Created in initViews; getDetail's response notifies them, so they must exist by the time it
     * arrives.
     */
    public MedicineAdapter adapter;
    public SecondAdapter secondAdapter;
    /**
     * Set in initData; both initViews and getDetail dereference it.
     */
    public CheckResponse.Check check;
    public String prescriptionId;
    public String status;
    /**
     * Handed to the adapters in initViews and later only cleared and refilled.
     */
    public List<PrescriptionResponse.Second> secondList =new ArrayList<>();
    public List<PrescriptionResponse.Prescription> list =new ArrayList<>();

    @SuppressLint("SetTextI18n")
    @Override
    public void initViews() {
        tv_message.setText(check.diagType);
        tv_doctor_name.setText(check.docName);

        tv_patient_name.setText(check.patientName);
        // Joined with a space; a null sex or age appears as the text null.
        tv_patient_detail.setText(check.sex+ " "+ check.pAge  );


        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        adapter = new MedicineAdapter(this, list);
        recyclerView.setAdapter(adapter);


        LinearLayoutManager secondManager = new LinearLayoutManager(this);
        secondManager.setOrientation(LinearLayoutManager.VERTICAL);
        second_recyclerView.setLayoutManager(secondManager);

        secondAdapter = new SecondAdapter(this, secondList);
        second_recyclerView.setAdapter(secondAdapter);

    }

    @Override
    public int getLayoutResource() {
        return R.layout.aty_prescription_detail;
    }





    private void getDetail() {
        // Queries by the id from the intent's check object; on error only a toast is shown and the
        // lists stay empty.
        RemoteApi.getInstance().queryPrescription(check.id,new Observer<PrescriptionResponse>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onNext(PrescriptionResponse prescriptionResponse) {
                // Clearing first means a repeated response replaces rows rather than appending
                // them; a null list in the response makes addAll throw.
                list.clear();
                list.addAll(prescriptionResponse.data.westernList);
                adapter.notifyDataSetChanged();

                adapter.notifyDataSetChanged();
                tv_advice.setText("医生建议：" + prescriptionResponse.data.diagnoseResult);
                tv_notice.setText("用药嘱托：" + prescriptionResponse.data.remark);
                tv_reason.setText(prescriptionResponse.data.reject);
                // Only status 1 counts as approved; any other value, such as 0 or 2, shows the
                // rejected text.
                tv_check_status.setText(prescriptionResponse.data.status == 1 ? "审核通过":"审核驳回");
                prescriptionId=prescriptionResponse.data.prescriptionId;
                tv_check_doctor.setText(prescriptionResponse.data.auditor);
                tv_check_time.setText(prescriptionResponse.data.passTime);

                secondList.clear();
                secondList.addAll(prescriptionResponse.data.secondList);
                secondAdapter.notifyDataSetChanged();

                pre.setText(prescriptionResponse.data.preAppend);
                main.setText(prescriptionResponse.data.icd);
                tail.setText(prescriptionResponse.data.tailAppend);
                // The reason view is hidden only for approved prescriptions; for every other
                // status it keeps its layout visibility and shows the reject text.
                if(prescriptionResponse.data.status == 1){
                    tv_reason.setVisibility(View.GONE);
                }
                ImageLoader.getInstance().loadImage(PresciptionDetailActivity.this, prescriptionResponse.data.url, img_head, R.mipmap.img_default);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(PresciptionDetailActivity.this, e);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    @Override
    public void initData() {
        // A missing extra leaves check null, and getDetail then throws on check.id.
        check = (CheckResponse.Check) getIntent().getSerializableExtra("obj");
        getDetail();
    }
}
