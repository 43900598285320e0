/*
 * Lets a doctor write or edit the case record for one diagnosis. initData reads diagnoseId,
 * patientId and oneselfState from the intent; when a diagnoseId is present, getCase fills the form
 * from the server, putting the first diagnosis entry into the main prefix, diagnosis and suffix
 * views and the remaining entries into list2, which SecondAdapter shows. Pickers store a display
 * name in a TextView and its code in a matching field. On submit, saveCase validates the form,
 * puts the main entry ahead of list2 and posts the record. A successful save, or a loaded record
 * that already has diagnoses, sets isCanNext so that Next opens the prescription list; an OK
 * result from that list or a PrescriptionAchieveEvent closes the screen.
 */
package com.taltevex.ysg.doctor.ui.activity.prescription;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseActivity;
import com.taltevex.ysg.doctor.eventbus.PrescriptionAchieveEvent;
import com.taltevex.ysg.doctor.ui.adapter.SecondAdapter;
import com.taltevex.ysg.doctor.ui.dialog.Item2Dialog;
import com.taltevex.ysg.doctor.ui.dialog.ItemDialog;
import com.rest.response.BaseResponse;
import com.rest.response.PrescriptionResponse;

import app.helper.ToastUtils;
import app.helper.StringUtils;

import app.api.response.RemoteApi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import app.util.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

public class AddCaseActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.btn_back)
    public ImageView btnBack;
    @BindView(R.id.edt_state)
    public EditText edtState;
    @BindView(R.id.btn_yes)
    public RadioButton btnYes;
    @BindView(R.id.btn_no)
    public RadioButton btnNo;
    @BindView(R.id.edt_past)
    public EditText edtPast;
    @BindView(R.id.edt_xbs)
    public EditText edtXbs;
    @BindView(R.id.tv_submit)
    public TextView tvSubmit;
    @BindView(R.id.tv_save)
    public TextView tvSave;
    @BindView(R.id.edt_dept)
    public EditText edtDept;
    @BindView(R.id.tv_prefix)
    public TextView tvPrefix;
    @BindView(R.id.tv_middle)
    public TextView tvMiddle;
    @BindView(R.id.tv_suffix)
    public TextView tvSuffix;
    @BindView(R.id.iv_second_add)
    public ImageView ivSecondAdd;
    @BindView(R.id.second_recyclerView)
    public RecyclerView secondRecyclerView;
    @BindView(R.id.edt_advice)
    public EditText edtAdvice;
    @BindView(R.id.tv_next)
    public TextView tvNext;

    public String diagnoseId;//诊断单id
    public String patientId;//患者id
    /**
     * Intent text used to prefill the chief-complaint field in initViews.
     */
    public String oneselfState;

    /**
     * Filled only from a loaded record; saveCase adds it to the request only when it is non-empty.
     */
    public String medicalId;


    /**
     * Codes paired with the text in tvPrefix, tvMiddle and tvSuffix; the pickers or a loaded
     * record set them, and saveCase sends them in the main diagnosis entry.
     */
    public String preAppendId;
    public String icdId;
    public String tailAppendId;


    public List<PrescriptionResponse.Prescription> list = new ArrayList<>();
    /**
     * Secondary diagnoses only; the adapter holds this same list, so adding to it and notifying
     * the adapter updates the screen. The main diagnosis is never stored here.
     */
    public List<PrescriptionResponse.Second> list2 = new ArrayList<>();
    public SecondAdapter secondAdapter;

    /**
     * Passed once to the adapter when it is built; nothing in this class changes it afterwards.
     */
    public Boolean isGuoYao = false;
    /**
     * Gates the Next button; set after a successful save or when a loaded record already has
     * diagnosis entries.
     */
    public Boolean isCanNext = false;

    @Override
    public int getLayoutResource() {
        return R.layout.aty_add_case;
    }

    @Override
    public void initData() {
        diagnoseId = getIntent().getStringExtra("diagnoseId");
        patientId = getIntent().getStringExtra("patientId");
        oneselfState = getIntent().getStringExtra("oneselfState");
        // With no diagnoseId nothing is loaded, and the form starts from the intent's complaint
        // text alone.
        if (!StringUtils.isEmpty(diagnoseId)) {
            getCase();
        }
    }

    @Override
    public void initViews() {
        // Must stay paired with the unregister in onDestroy, or the bus keeps a reference to a
        // finished activity.
        EventBus.getDefault().register(this);
        tvTitle.setText("写病历");
        edtState.setText(oneselfState);
        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        secondRecyclerView.setLayoutManager(manager1);
        secondAdapter = new SecondAdapter(this, list2, true, isGuoYao);
        secondRecyclerView.setAdapter(secondAdapter);
        // Only btnYes has a listener: when it becomes unchecked, the past-history field is hidden.
        btnYes.setOnCheckedChangeListener((buttonView, isChecked) -> togglePastHistory(buttonView, isChecked));
    }

    //处理既往史显示逻辑
    private void togglePastHistory(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            edtPast.setVisibility(View.VISIBLE);
        } else {
            edtPast.setVisibility(View.GONE);
        }
    }

    //设置后结构体前缀,后缀赋值
    private void setAppendItem(int type, String name, String code) {
        // Type 2 fills the prefix and type 4 the suffix, matching the tags that showDialog is
        // called with; any other type is ignored.
        if (type == 2) {
            tvPrefix.setText(name);
            preAppendId = code;
        } else if (type == 4) {
            tvSuffix.setText(name);
            tailAppendId = code;
        }
    }

    //设置诊断结构体赋值
    private void setDiagnoseItem(String name, String code) {
        tvMiddle.setText(name);
        icdId = code;
    }

    /**
     * Checks run in order, and the first empty required value shows a toast and stops the save.
     * Past history is required only while Yes is checked, and the suffix and department are
     * optional.
     */
    private void saveCase() {
        String zs = edtState.getText().toString().trim();
        String xbs = edtXbs.getText().toString().trim();
        String jws = edtPast.getText().toString().trim();
        String dept = edtDept.getText().toString().trim();
        String advice = edtAdvice.getText().toString().trim();
        if (StringUtils.isEmpty(zs)) {
            ToastUtils.showToast(mContext, "请输入主诉");
            return;
        }
        if (StringUtils.isEmpty(xbs)) {
            ToastUtils.showToast(mContext, "请输入现病史");
            return;
        }
        if (StringUtils.isEmpty(jws) && btnYes.isChecked()) {
            ToastUtils.showToast(mContext, "请输入既往史");
            return;
        }
        if (StringUtils.isEmpty(tvPrefix.getText().toString().trim())) {
            ToastUtils.showToast(mContext, "请填写主诊断前缀");
            return;
        }

        if (StringUtils.isEmpty(tvMiddle.getText().toString().trim())) {
            ToastUtils.showToast(mContext, "请填写主诊断");
            return;
        }

        if (StringUtils.isEmpty(advice)) {
            ToastUtils.showToast(mContext, "请输入医生意见");
            return;
        }

        // Builds the entry list with the main diagnosis first (isMain "1"), then every secondary
        // row. For example, two rows in list2 give three entries, with the main one at index 0.
        // This is the same layout getCase reads back.
        List<PrescriptionResponse.Second> second = new ArrayList<>();
        second.add(new PrescriptionResponse.Second());
        second.get(0).isMain = "1";
        // Names come from the TextViews and codes from the fields, so each picker or loaded record
        // keeps the two in step.
        second.get(0).preAppendName = tvPrefix.getText().toString().trim();
        second.get(0).preAppendId = preAppendId;
        second.get(0).diagnoseName = tvMiddle.getText().toString().trim();
        second.get(0).icdId = icdId;
        second.get(0).tailAppendName = tvSuffix.getText().toString().trim();
        second.get(0).tailAppendId = tailAppendId;
        second.addAll(list2);

        // The dialog is dismissed in onError or onComplete, not in onNext.
        showProgressDialog(mContext);
        Map<String, Object> map = new HashMap<>();
        map.put("diagnoseId", diagnoseId);
        map.put("patientId", patientId);
        map.put("zs", zs);
        map.put("xbs", xbs);
        map.put("jws", jws);
        map.put("special", dept);
        map.put("diagnoseResult", advice);
        map.put("diagnoseDetails", second);
        if (!StringUtils.isEmpty(medicalId)) {
            map.put("medicalId", medicalId);
        }
        RemoteApi.getInstance().savePatientMedHistoryByTemplate(map, new Observer<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse response) {
                // After one successful save, submit stays disabled for the rest of this screen,
                // and Next is restyled to show it is usable.
                isCanNext = true;
                tvSubmit.setClickable(false);
                tvSubmit.setEnabled(false);
                tvSubmit.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_button_press));
                tvNext.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_button_unpress));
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

    @OnClick({R.id.tv_prefix, R.id.tv_next, R.id.tv_middle, R.id.tv_suffix, R.id.iv_second_add, R.id.tv_submit, R.id.iv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_prefix:
                showDialog(2, 0);
                break;
            case R.id.tv_middle:
                showDiagnoseDialog();
                break;
            case R.id.tv_suffix:
                showDialog(4, 0);
                break;
            case R.id.iv_second_add:
                // A secondary row can be added only once the main prefix and diagnosis are set.
                // Each click appends a blank entry for the adapter to fill.
                if (StringUtils.isEmpty(tvPrefix.getText().toString().trim())) {
                    ToastUtils.showToast(mContext, "请填写主诊断前缀");
                    return;
                }
                if (StringUtils.isEmpty(tvMiddle.getText().toString().trim())) {
                    ToastUtils.showToast(mContext, "请填写主诊断");
                    return;
                }
                list2.add(new PrescriptionResponse.Second());
                secondAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_submit:
                saveCase();
                break;
            case R.id.tv_next:
                // Request code 10000 is matched in onActivityResult to close this screen after the
                // prescription step succeeds.
                if (isCanNext) {
                    Bundle bundle = new Bundle();
                    bundle.putString("diagnoseId", diagnoseId);
                    startActivityForResult(PrescriptionListActivity.class, bundle, 10000);
                } else {
                    ToastUtils.showToast(mContext, "请先填写病历");
                }
                break;
            case R.id.iv_delete:
                // Clears both the suffix text and its code; saveCase does not require a suffix.
                tvSuffix.setText("");
                tailAppendId = "";
                break;
        }
    }


    //自定义前缀后缀
    private void showDialog(int tag, int value) {
        // The selected name and code go to setAppendItem with the same tag, so the tag alone
        // decides whether the prefix or the suffix changes.
        ItemDialog mItemDialog = ItemDialog.newInstance(tag, "", false);
        mItemDialog.setOnItemClickListener((name, code) -> setAppendItem(tag, name, code));
        mItemDialog.show(getSupportFragmentManager(), "mItemDialog");
    }

    private void showDiagnoseDialog() {
        // Both pickers use the fragment tag "mItemDialog"; the choice goes to setDiagnoseItem.
        Item2Dialog mItemDialog = Item2Dialog.newInstance(3);
        mItemDialog.setOnItemClickListener((name, code) -> setDiagnoseItem(name, code));
        mItemDialog.show(getSupportFragmentManager(), "mItemDialog");
    }

    //获取病例数据
    public void getCase() {
        // Loads the saved record for this diagnosis and patient and fills the form. An error shows
        // a toast, and the form keeps whatever it already had.
        RemoteApi.getInstance().queryPatientInfo4App(diagnoseId, patientId, new Observer<PrescriptionResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(PrescriptionResponse response) {
                PrescriptionResponse.MedicalConcentDTO concent = response.data.medicalConcentDTO;
                // Without a saved record nothing is filled, and Next stays disabled.
                if (concent != null) {
                    edtState.setText(concent.zs);
                    edtXbs.setText(concent.xbs);
                    edtPast.setText(concent.jws);
                    edtDept.setText(concent.special);
                    edtAdvice.setText(concent.diagnoseResult);
                    medicalId = response.data.medicalConcentDTO.medicalId;
                    // Selects Yes when saved past history exists and No otherwise, so the Yes
                    // listener shows or hides the past-history field to match.
                    if (!StringUtils.isEmpty(concent.jws)) {
                        btnYes.setChecked(true);
                    } else {
                        btnNo.setChecked(true);
                    }
                    List<PrescriptionResponse.Second> list = concent.diagnoseDetails;
                    // Entry 0 fills the main diagnosis views and codes, and entries 1 onward are
                    // appended to list2. For example, three saved entries put index 0 in the main
                    // views and indices 1 and 2 in the adapter.
                    if (!ListUtils.isEmpty(list)) {
                        isCanNext = true;
                        tvNext.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_button_unpress));
                        tvPrefix.setText(list.get(0).preAppendName);
                        tvMiddle.setText(list.get(0).diagnoseName);
                        tvSuffix.setText(list.get(0).tailAppendName);

                        preAppendId = list.get(0).preAppendId;
                        icdId = list.get(0).icdId;
                        tailAppendId = list.get(0).tailAppendId;
                        if (list.size() > 1) {
                            for (int i = 1; i < list.size(); i++) {
                                list2.add(list.get(i));
                            }
                            secondAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(mContext, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PrescriptionAchieveEvent event) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, and the screen stays open.
        if (RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case 10000:
                // Passes RESULT_OK on to this screen's caller before closing.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown so no event is delivered during or after
        // destruction.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
