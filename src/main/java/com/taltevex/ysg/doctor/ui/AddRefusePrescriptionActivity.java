/*
 * Loads a prescription by the id from the launching Intent and fills the form with its drug rows,
 * second rows, advice, remark, reject reason, auditor, diagnosis parts, child flag and type radio.
 * A template picked in another screen (request code 1) refills most of the same fields through
 * getInfo. The int field type mirrors the two radio buttons; switching radios while drug rows
 * exist opens Finish3Dialog, where confirm clears the rows and cancel restores the old radio.
 * btn_add appends picked drugs, and btn_confirm sends the whole form through save, which closes
 * the screen on success. The adapters built in initViews must exist before a response arrives,
 * since onNext notifies them.
 */
package com.taltevex.ysg.doctor.ui;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseActivity;
import com.taltevex.ysg.doctor.ui.adapter.AddMedicineAdapter;
import com.taltevex.ysg.doctor.ui.adapter.SecondAdapter;
import com.taltevex.ysg.doctor.ui.dialog.Finish3Dialog;
import com.taltevex.ysg.doctor.ui.dialog.MedicineDialog;
import com.rest.response.BaseResponse;
import com.rest.response.MouldResponse;
import com.rest.response.PrescriptionResponse;

import app.helper.DensityUtils;
import app.helper.ToastUtils;
import app.api.response.RemoteApi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class AddRefusePrescriptionActivity extends BaseActivity {
    @BindView(R.id.edt_advice)
    public TextView edt_advice;
    @BindView(R.id.edt_notice)
    public EditText edt_notice;
    @BindView(R.id.tv_doctor)
    public TextView tv_doctor;
    @BindView(R.id.pre)
    public TextView pre;
    @BindView(R.id.main)
    public TextView main;
    @BindView(R.id.tail)
    public TextView tail;
    @BindView(R.id.tv_reason)
    public TextView tv_reason;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.mould_container)
    public RelativeLayout mould_container;
    @BindView(R.id.second_recyclerView)
    public RecyclerView second_recyclerView;
    @BindView(R.id.tv_is_child)
    public CheckBox tv_is_child;
    @BindView(R.id.btn_yuannei)
    public RadioButton btn_yuannei;
    @BindView(R.id.btn_guoyao)
    public RadioButton btn_guoyao;
    /**
     * prescriptionId and diagnoseId come from the launching Intent. preAppendId, icdId and
     * tailAppendId come with the diagnosis that getDetail or getInfo shows, and save() sends them.
     */
    public String prescriptionId, preAppendId, tailAppendId, diagnoseId, icdId;
    /**
     * Set only in onActivityResult from the "obj" extra; getInfo reads its id.
     */
    public MouldResponse.Mould mould;
    /**
     * Kept in a field so the listener callbacks can dismiss the dialog they belong to.
     */
    public Finish3Dialog mFinish3Dialog;


    public AddMedicineAdapter adapter;
    /**
     * Drug rows shared by reference with AddMedicineAdapter, so changing this list and calling
     * notify refreshes the screen; save sends it as is.
     */
    public List<PrescriptionResponse.Prescription> list = new ArrayList<>();
    public SecondAdapter secondAdapter;
    /**
     * Second-list rows shared by reference with SecondAdapter, and sent by save next to list.
     */
    public List<PrescriptionResponse.Second> list2 = new ArrayList<>();
    @Override
    public int getLayoutResource() {
        return R.layout.aty_add_refuse_prescription;
    }

    /**
     * Queries by prescriptionId and overwrites the form with the response; each response replaces
     * the drug rows rather than adding to them.
     */
    private void getDetail() {
        RemoteApi.getInstance().queryPrescription(prescriptionId, new Observer<PrescriptionResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PrescriptionResponse rsp) {
                // The field is set along with the radio because setChecked does not run the
                // @OnClick handlers; 0 checks btn_yuannei and any other value checks btn_guoyao.
                type = rsp.data.type;
                if (type == 0) {
                    btn_yuannei.setChecked(true);
                } else {
                    btn_guoyao.setChecked(true);
                }
                list.clear();
                list.addAll(rsp.data.westernList);
                adapter.notifyDataSetChanged();
                // 建议
                edt_advice.setText(rsp.data.diagnoseResult);
                // 注意
                edt_notice.setText(rsp.data.remark);
                tv_reason.setText(rsp.data.reject);

                // The response's id replaces the one from the Intent, and save sends this value.
                prescriptionId = rsp.data.prescriptionId;
                tv_doctor.setText(rsp.data.auditor);

                // 拒绝
                tv_reason.setText(rsp.data.reject);

                list2.addAll(rsp.data.secondList);
                secondAdapter.notifyDataSetChanged();

                list2.clear();
                list2.addAll(rsp.data.secondList);
                secondAdapter.notifyDataSetChanged();

                pre.setText(rsp.data.preAppend);
                main.setText(rsp.data.icd);
                tail.setText(rsp.data.tailAppend);
                // The labels show text while these ids are kept for save.
                preAppendId = rsp.data.preAppendId;
                icdId = rsp.data.icdId;
                tailAppendId = rsp.data.tailAppendId;

                // Only 0 leaves the box unchecked; e.g. 2 checks it like 1. The text is set here
                // too, matching what the listener from initViews sets when the state changes.
                if (rsp.data.isChildren == 0) {
                    tv_is_child.setChecked(false);
                    tv_is_child.setText("否");
                } else {
                    tv_is_child.setChecked(true);
                    tv_is_child.setText("是");
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(AddRefusePrescriptionActivity.this, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Fills the form from the template with mould.id; reject reason, auditor and child flag are
     * not touched and keep what getDetail set.
     */
    private void getInfo() {
        RemoteApi.getInstance().getPrescriptionModelDetail(mould.id, new Observer<MouldResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MouldResponse rsp) {
                type = rsp.data.type;
                if (type == 0) {
                    btn_yuannei.setChecked(true);
                } else {
                    btn_guoyao.setChecked(true);
                }
                // The template's prescriptionId replaces the current one, so a following save
                // sends it.
                prescriptionId = rsp.data.prescriptionId;
                edt_advice.setText(rsp.data.advice);
                edt_notice.setText(rsp.data.remark);
                list.clear();
                list.addAll(rsp.data.westernList);
                adapter.notifyDataSetChanged();

                list2.clear();
                list2.addAll(rsp.data.secondList);
                secondAdapter.notifyDataSetChanged();

                pre.setText(rsp.data.preAppend);
                main.setText(rsp.data.icd);
                tail.setText(rsp.data.tailAppend);
                preAppendId = rsp.data.preAppendId;
                icdId = rsp.data.icdId;
                tailAppendId = rsp.data.tailAppendId;
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                ToastUtils.showError(AddRefusePrescriptionActivity.this, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Reads the whole form and saves it; the screen closes only on onNext, while an error shows a
     * toast and leaves the form for another try.
     */
    private void save() {
        String flag;
        // The child flag is sent as the string "1" when checked, otherwise "0".
        if (tv_is_child.isChecked()) {
            flag = "1";
        } else {
            flag = "0";
        }
        // The type sent follows whatever radio is checked; if neither is checked the field keeps
        // its last value, and type+"" turns e.g. 1 into "1".
        if (btn_yuannei.isChecked()) {
            type = 0;
        }
        if (btn_guoyao.isChecked()) {
            type = 1;
        }
        RemoteApi.getInstance().savePrescription(diagnoseId, edt_advice.getText().toString(), edt_notice.getText().toString(), prescriptionId, preAppendId, icdId, tailAppendId,flag,type+"", list,list2, new Observer<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse rsp) {
                finish();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(AddRefusePrescriptionActivity.this, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }
    /**
     * 0 goes with btn_yuannei and 1 with btn_guoyao; responses, clicks, the dialog confirm and
     * save all write it.
     */
    public int type;

    /**
     * The parameter is the type being left. Confirm drops every drug row and sets the field to the
     * other type, e.g. leaving 0 sets 1; cancel re-checks the radio for the old type, undoing the
     * change the click made.
     */
    private void showFinish3Dialog(int type) {
        mFinish3Dialog = Finish3Dialog.newInstance(type);
        mFinish3Dialog.show(getSupportFragmentManager(), "Finish3Dialog");
        mFinish3Dialog.setmListener(new Finish3Dialog.OnFinish3Listener() {
            @Override
            public void onConfirm() {
                list.clear();
                adapter.notifyDataSetChanged();
                mFinish3Dialog.dismiss();
                // The parameter shadows the field, so the field is reached through the qualified
                // this.
                if (type == 0) {
                    AddRefusePrescriptionActivity.this.type = 1;
                } else
                    AddRefusePrescriptionActivity.this.type = 0;
            }

            @Override
            public void onCancel() {
                if (type == 0) {
                    btn_yuannei.setChecked(true);
                } else
                    btn_guoyao.setChecked(true);
                mFinish3Dialog.dismiss();
            }
        });
    }
    @OnClick(R.id.mould_container)
    public void mould_container(){
    }
    @OnClick(R.id.btn_guoyao)
    public void btn_guoyao(){
        // A dialog appears only when switching from type 0 with at least one drug. Otherwise the
        // radio change stands and the field follows it at once; after a dialog, a confirm updates it.
        if (type == 0 && list.size() > 0) {
            showFinish3Dialog(0);
        } else {
            type = 1;
        }
    }
    @OnClick(R.id.btn_yuannei)
    public void btn_yuannei(){
        // Mirrors btn_guoyao: leaving type 1 with drugs opens the dialog, otherwise the field
        // becomes 0 at once.
        if (type == 1 && list.size() > 0) {
            showFinish3Dialog(1);
        } else {
            type = 0;
        }
    }
    /**
     * The picker type follows the checked radio, not the field.
     */
    @OnClick(R.id.btn_add)
    public void btn_add(){
        if (btn_yuannei.isChecked()) {
            showMedicineDialog(0);
        }
        if (btn_guoyao.isChecked()) {
            showMedicineDialog(1);
        }
    }
    private MedicineDialog mMedicineDialog = null;

    /**
     * Each pick appends one row without any duplicate check; the listener is set before show.
     */
    private void showMedicineDialog(int type) {
        mMedicineDialog = MedicineDialog.newInstance(type);
        mMedicineDialog.setOnItemClickListener(new MedicineDialog.PrescriptionCallback() {
            @Override
            public void onPrescriptionChosen(PrescriptionResponse.Prescription prescription) {
                list.add(prescription);
                adapter.notifyDataSetChanged();
            }
        });
        mMedicineDialog.show(this.getSupportFragmentManager(), "mMedicineDialog");
    }
    /**
     * Saves as soon as it is pressed; this method does no checks of its own.
     */
    @OnClick(R.id.btn_confirm)
    public void btn_confirm(){
        save();
    }
    /**
     * Both ids are read before getDetail, since the query uses prescriptionId; diagnoseId is only
     * used by save.
     */
    @Override
    public void initData() {
        diagnoseId = getIntent().getStringExtra("diagnoseId");
        prescriptionId = getIntent().getStringExtra("prescriptionId");
        getDetail();
    }

    /**
     * Builds two vertical lists over list and list2; each decoration adds a 1dp bottom gap,
     * converted to pixels with dip2px. The drug list also has nested scrolling turned off and a
     * fixed size.
     */
    @Override
    public void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new AddMedicineAdapter(this, list);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = DensityUtils.dip2px(AddRefusePrescriptionActivity.this, 1.0F);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        second_recyclerView.setLayoutManager(linearLayoutManager2);
        secondAdapter = new SecondAdapter(this, list2);
        second_recyclerView.setAdapter(secondAdapter);
        second_recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = DensityUtils.dip2px(AddRefusePrescriptionActivity.this, 1.0F);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });
        // Keeps the checkbox text in step when the user toggles it.
        tv_is_child.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tv_is_child.setText("是");
                } else {
                    tv_is_child.setText("否");
                }
            }
        });
    }

    /**
     * Only request code 1 with RESULT_OK is handled; the template arrives as the "obj" extra and
     * getInfo then loads it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1) {
            mould = (MouldResponse.Mould) data.getSerializableExtra("obj");
            getInfo();
        }
    }
}
