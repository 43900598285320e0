/*
 * Shows one prescription for a pharmacist to audit and sends back the audit result. initData reads
 * the CheckResponse.Check passed in the intent under "obj" and starts getDetail. getDetail's
 * response fills the drug lists, text views and header image and records prescriptionId. initViews
 * fills the doctor and patient header from the same check object and attaches the two adapters.
 * Tapping the status view opens CheckDialog, which sets status and shows or hides the reason
 * container; the confirm button then runs check, which submits prescriptionId, status and the
 * typed reason and closes the screen on success.
 */
package com.taltevex.ysg.doctor.pharmacist.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseActivity;
import com.taltevex.ysg.doctor.ui.adapter.MedicineAdapter;
import com.taltevex.ysg.doctor.ui.adapter.SecondAdapter;
import com.taltevex.ysg.doctor.ui.dialog.CheckDialog;
import com.rest.response.BaseResponse;
import com.rest.response.CheckResponse;
import com.rest.response.PrescriptionResponse;

import app.api.response.RemoteApi;
import app.helper.ToastUtils;
import app.helper.ImageLoader;
import app.helper.ViewUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class CheckActivity extends BaseActivity {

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
    @BindView(R.id.edt_reason)
    public EditText edt_reason;

    @BindView(R.id.pre)
    public TextView pre;
    @BindView(R.id.main)
    public TextView main;
    @BindView(R.id.tail)
    public TextView tail;
    @BindView(R.id.check_container)
    public LinearLayout check_container;


    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.second_recyclerView)
    public RecyclerView second_recyclerView;
    public MedicineAdapter adapter;
    public SecondAdapter secondAdapter;
    /**
     * Set from the intent in initData; initViews and getDetail both dereference it, so it must be
     * present before either runs.
     */
    public CheckResponse.Check check;
    /**
     * Stays null until getDetail's response arrives; check refuses to submit while it is null.
     */
    public String prescriptionId;
    /**
     * Null until a choice is made in the dialog, then "1" for approve or "2" for refuse.
     */
    public String status;
    /**
     * These two lists are handed to the adapters in initViews and afterwards are only cleared and
     * refilled, never reassigned.
     */
    public List<PrescriptionResponse.Second> secondList =new ArrayList<>();
    public List<PrescriptionResponse.Prescription> list =new ArrayList<>();

    public String preAppendId;


    public String icdId;
    public String tailAppendId;
    /**
     * Created on the first tap of the status view and reused for every later tap.
     */
    private CheckDialog mChecklDialog = null;

    @OnClick(R.id.btn_confirm)
    public void btn_confirm() {
        check();
    }


    /**
     * Checks in order: an audit choice first, then a loaded prescriptionId. Each failing check
     * shows a toast and returns without sending a request.
     */
    private void  check(){
        if(status==null){
            ToastUtils.showToast(mContext,"请选择审核意见");
            return;
        }

        if(prescriptionId==null){
            ToastUtils.showToast(mContext,"处方信息加载中，请稍后再试");
            return;
        }
        // The reason field's current text is sent with either status; an empty field sends an
        // empty string.
        RemoteApi.getInstance().updateAuditStatus(prescriptionId,status,edt_reason.getText().toString(),new Observer<BaseResponse>() {
            @Override
            public void onNext(BaseResponse baseResponse) {
                // Success closes the screen, so the button is not re-enabled on this path.
                finish();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(mContext, e);
                // Re-enabling after an error lets the user retry, since onSubscribe disabled the
                // button when the request started.
                ViewUtils.setViewEnabled(mContext, R.id.btn_confirm, true);
            }

            @Override
            public void onSubscribe(Disposable d) {
                ViewUtils.setViewEnabled(mContext, R.id.btn_confirm, false);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void initViews() {
        tv_message.setText(check.diagType);
        tv_doctor_name.setText(check.docName);

        tv_patient_name.setText(check.patientName);
        // Sex and age are joined with one space; string concatenation prints a null field as the
        // text null, for example a null pAge gives "<sex> null".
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
        return R.layout.aty_prescription_check;
    }


    private void getDetail() {
        // Queries by the id of the check passed in the intent. onNext uses both adapters, so
        // initViews must already have created them.
        RemoteApi.getInstance().queryPrescription(check.id,new Observer<PrescriptionResponse>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onNext(PrescriptionResponse prescriptionResponse) {
                // Clearing before adding makes a repeated response replace rows rather than append
                // them; a null westernList or secondList would make addAll throw.
                list.clear();
                list.addAll(prescriptionResponse.data.westernList);
                adapter.notifyDataSetChanged();

                tv_advice.setText("医生建议：" + prescriptionResponse.data.diagnoseResult);
                tv_notice.setText("用药嘱托：" + prescriptionResponse.data.remark);
                // Recording the id here is what allows check to submit.
                prescriptionId=prescriptionResponse.data.prescriptionId;

                secondList.clear();
                secondList.addAll(prescriptionResponse.data.secondList);
                secondAdapter.notifyDataSetChanged();

                pre.setText(prescriptionResponse.data.preAppend);
                main.setText(prescriptionResponse.data.icd);
                tail.setText(prescriptionResponse.data.tailAppend);

                ImageLoader.getInstance().loadImage(mContext, prescriptionResponse.data.url, img_head, R.mipmap.img_default);
            }

            @Override
            public void onError(Throwable e) {
                // On failure only a toast is shown. prescriptionId stays null, so pressing confirm
                // keeps showing the loading toast.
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

    @OnClick(R.id.tv_check_status)
    public void tv_check_status() {
        showCheckDialog();
    }

    private void showCheckDialog() {
        // the listener is attached only when the dialog is first created
        if (mChecklDialog == null) {
            mChecklDialog = CheckDialog.newInstance();

            mChecklDialog.setOnItemClickListener(new CheckDialog.CheckListener() {
                @Override
                public void onCheck() {
                    tv_check_status.setText("审核通过");
                    // "1" and "2" are sent unchanged to updateAuditStatus as the audit result.
                    status="1";
                    // Approval hides the reason input; refusal below makes it visible again.
                    check_container.setVisibility(View.GONE);
                }

                @Override
                public void onRefuse() {
                    tv_check_status.setText("审核拒绝");
                    status="2";
                    check_container.setVisibility(View.VISIBLE);
                }
            });
        }
        mChecklDialog.show(getSupportFragmentManager(), "mChecklDialog");
    }


    @Override
    public void initData() {
        // The cast throws ClassCastException if the extra has another type; a missing extra yields
        // null, and the later reads of check then throw.
        check = (CheckResponse.Check) getIntent().getSerializableExtra("obj");
        getDetail();
    }
}
