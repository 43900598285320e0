/*
 * Edits a prescription template. When started with a serialized "obj" extra, it loads that
 * template from RemoteApi and fills the form, the medicine list and the second-diagnosis list;
 * without the extra it starts empty. Every click goes through onViewClicked, which opens picker
 * dialogs whose callbacks write into the text views and id fields, append to list, or add rows to
 * list2. save() sends those ids, texts, type and both lists back and closes on success. The
 * adapters built in initViews must exist before getInfo's callback runs, because that callback
 * notifies them.
 */
package com.taltevex.ysg.doctor.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
import com.taltevex.ysg.doctor.ui.dialog.Item2Dialog;
import com.taltevex.ysg.doctor.ui.dialog.ItemDialog;
import com.taltevex.ysg.doctor.ui.dialog.MedicineDialog;
import com.rest.response.BaseResponse;
import com.rest.response.MouldResponse;
import com.rest.response.PrescriptionResponse;

import app.helper.ToastUtils;
import app.helper.StringUtils;
import app.api.response.RemoteApi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class AddMouldActivity extends BaseActivity {
    @BindView(R.id.edt_mould_name)
    public EditText edt_mould_name;
    @BindView(R.id.edt_advice)
    public EditText edt_advice;
    @BindView(R.id.edt_notice)
    public EditText edt_notice;
    @BindView(R.id.pre)
    public TextView pre;
    @BindView(R.id.main)
    public TextView main;
    @BindView(R.id.tail)
    public TextView tail;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.btn_yuannei)
    public RadioButton btn_yuannei;
    @BindView(R.id.btn_guoyao)
    public RadioButton btn_guoyao;
    @BindView(R.id.second_recyclerView)
    public RecyclerView second_recyclerView;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.second_add)
    public ImageView secondAdd;
    @BindView(R.id.second_diagnose)
    public LinearLayout secondDiagnose;
    /**
     * Both adapters are built over list and list2, and every change made here to those lists is
     * followed by notifyDataSetChanged so the rows redraw.
     */
    public AddMedicineAdapter adapter;
    public SecondAdapter secondAdapter;
    public List<PrescriptionResponse.Prescription> list = new ArrayList<>();
    public List<PrescriptionResponse.Second> list2 = new ArrayList<>();
    @BindView(R.id.radio_group)
    public RadioGroup radioGroup;
    public Finish3Dialog mFinish3Dialog;
    /**
     * True while btn_guoyao is the chosen source. It is handed to SecondAdapter when that adapter
     * is built and to each ItemDialog when it opens, so a later switch only affects dialogs opened
     * afterwards.
     */
    public Boolean isGuoYao = false;

    /**
     * Kept in step with the radio buttons: 0 for btn_yuannei, 1 for btn_guoyao. Loaded data, a
     * switch made with an empty medicine list, the Finish3Dialog confirm and save() change it.
     */
    public int type;//0院内1国药
    /**
     * The ids for prefix, main diagnosis and suffix come from the loaded template or from dialog
     * picks, and save() sends them. Only icdId is required.
     */
    public String preAppendId;
    public String tailAppendId;
    public String icdId;
    /**
     * Null means a new template: save() then sends an empty id, and delMould does nothing.
     */
    public MouldResponse.Mould mould;
    @BindView(R.id.btn_add)
    public ImageView btnAdd;
    @BindView(R.id.btn_confirm)
    public TextView btnConfirm;
    @BindView(R.id.btn_del)
    public TextView btnDel;

    @Override
    public void initViews() {
        tvTitle.setText("处方模板");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new AddMedicineAdapter(mContext, list);
        recyclerView.setAdapter(adapter);

        LinearLayoutManager secondManager = new LinearLayoutManager(this);
        secondManager.setOrientation(RecyclerView.VERTICAL);
        second_recyclerView.setLayoutManager(secondManager);
        secondAdapter = new SecondAdapter(this, list2, true, isGuoYao);
        second_recyclerView.setAdapter(secondAdapter);

    }


    @Override
    public void initData() {
        // The extra is absent for a new template, so this returns null and nothing is fetched.
        mould = (MouldResponse.Mould) getIntent().getSerializableExtra("obj");
        if (null != mould) {
            getInfo();
        }
    }

    /**
     * There is no progress dialog here. On success the screen closes; on failure a toast is shown
     * and the screen stays open.
     */
    private void delMould() {
        if (mould == null) {
            return;
        }
        RemoteApi.getInstance().deletePrescriptionModel(mould.id, new Observer<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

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

        });
    }

    /**
     * Loaded entries are appended to list and list2 rather than replacing them, so this expects to
     * run once, while both lists are still empty.
     */
    private void getInfo() {
        RemoteApi.getInstance().getPrescriptionModelDetail(mould.id, new Observer<MouldResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MouldResponse response) {
                // Any non-zero type counts as btn_guoyao; for example, type 1 gives isGuoYao true
                // and checks btn_guoyao. setChecked does not fire click listeners, so the switch
                // logic and Finish3Dialog in onViewClicked are not triggered here.
                type = response.data.type;
                isGuoYao = type != 0;
                if (type == 0) {
                    btn_yuannei.setChecked(true);
                } else {
                    btn_guoyao.setChecked(true);
                }
                edt_mould_name.setText(response.data.name);
                edt_advice.setText(response.data.diagnoseResult);
                edt_notice.setText(response.data.remark);
                list.addAll(response.data.westernList);
                adapter.notifyDataSetChanged();
                // A null secondList is skipped, but the adapter is still notified.
                if (response.data.secondList != null) {
                    list2.addAll(response.data.secondList);
                }
                secondAdapter.notifyDataSetChanged();
                pre.setText(response.data.preAppend);
                main.setText(response.data.icd);
                tail.setText(response.data.tailAppend);
                // Keeping the ids next to the shown text means save() resends the loaded ids
                // unless a dialog replaces them.
                icdId = response.data.icdId;
                preAppendId = response.data.preAppendId;
                tailAppendId = response.data.tailAppendId;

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

    /**
     * No duplicate check is made, so picking the same medicine twice adds two rows.
     */
    private void addPrescription(PrescriptionResponse.Prescription prescription) {
        list.add(prescription);
        adapter.notifyDataSetChanged();
    }

    private void setIcd(String Icd, String IcdId) {
        main.setText(Icd);
        icdId = IcdId;
    }

    /**
     * The type parameter shadows the field. Type 2 targets the prefix and type 4 the suffix; any
     * other value leaves both untouched.
     */
    private void setAppendText(int type, String text, String id) {
        if (type == 2) {
            pre.setText(text);
            preAppendId = id;
        } else if (type == 4) {
            tail.setText(text);
            tailAppendId = id;
        }
    }

    /**
     * The id stays "" for a new template. type + "" sends "0" or "1".
     */
    private void save() {
        String id = "";
        if (mould != null) {
            id = mould.id;
        }
        // Re-read from the buttons so type matches the checked source. If neither button is
        // checked, the previous type is kept.
        if (btn_yuannei.isChecked()) {
            type = 0;
        }
        if (btn_guoyao.isChecked()) {
            type = 1;
        }
        // Only the main diagnosis id is checked; an empty name, advice or notice is still sent.
        if (TextUtils.isEmpty(icdId)) {
            ToastUtils.showToast(mContext, "主诊断不能为空");
            return;
        }
        RemoteApi.getInstance().savePrescriptionModel(id, edt_mould_name.getText().toString(), edt_advice.getText().toString(),
                edt_notice.getText().toString(), preAppendId, icdId, tailAppendId, type + "", list, list2, new Observer<BaseResponse>() {
                    // The progress dialog opens on subscribe and closes in onError or onComplete.
                    // onNext has already called finish by the time onComplete dismisses it.
                    @Override
                    public void onSubscribe(Disposable d) {
                        showProgressDialog(mContext);
                    }

                    @Override
                    public void onNext(BaseResponse response) {
                        finish();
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

                });
    }


    //0 院内  1 国药
    private void showMedicineDialog(int type) {
        // The type argument picks which catalogue the dialog lists; each chosen prescription is
        // appended through addPrescription.
        MedicineDialog mDialog = MedicineDialog.newInstance(type);
        mDialog.setOnItemClickListener((prescription) -> {
            addPrescription(prescription);
        });
        mDialog.show(getSupportFragmentManager(), "mMedicineDialog");
    }

    /**
     * flag is passed on to Item2Dialog. A pick sets both the shown text in main and icdId, so the
     * two stay paired.
     */
    private void showDiagnoseDialog(int flag, int type) {
        Item2Dialog mDialog = Item2Dialog.newInstance(flag);
        mDialog.setOnItemClickListener((name, icdId) -> {
            setIcd(name, icdId);
        });
        mDialog.show(getSupportFragmentManager(), "mItemDialog");
    }

    /**
     * The same type (2 or 4) goes to ItemDialog and back into setAppendText, so the pick lands in
     * pre or tail.
     */
    private void showDialog(int type, int flag) {
        ItemDialog mDialog = ItemDialog.newInstance(type, "", isGuoYao);
        mDialog.setOnItemClickListener((name, code) -> {
            setAppendText(type, name, code);
        });
        mDialog.show(getSupportFragmentManager(), "mItemDialog");
    }

    @OnClick({R.id.pre, R.id.main, R.id.tail, R.id.btn_yuannei, R.id.btn_guoyao, R.id.second_add, R.id.iv_delete, R.id.btn_add, R.id.btn_confirm,R.id.btn_del})
    public void onViewClicked(View view) {
        // For btn_guoyao and btn_yuannei, isGuoYao changes at once. type changes directly only
        // when the medicine list is empty or the source is not actually changing. Example: with
        // type 0 and two medicines, tapping btn_guoyao opens Finish3Dialog(0), and type stays 0
        // until the user confirms.
        switch (view.getId()) {
            case R.id.btn_guoyao:
                isGuoYao = true;
                if (type == 0 && list.size() > 0) {
                    showFinish3Dialog(0);
                } else {
                    type = 1;
                }
                break;
            case R.id.btn_del:
                delMould();
                break;
            case R.id.btn_yuannei:
                isGuoYao = false;
                if (type == 1 && list.size() > 0) {
                    showFinish3Dialog(1);
                } else {
                    type = 0;
                }
                break;
            case R.id.pre:
                showDialog(2, 0);
                break;
            case R.id.tail:
                showDialog(4, 0);
                break;
            case R.id.main:
                showDiagnoseDialog(3, 0);
                break;
            case R.id.btn_confirm:
                save();
                break;
            // Opens the catalogue that matches the checked button. If neither is checked, nothing
            // opens.
            case R.id.btn_add:
                if (btn_yuannei.isChecked()) {
                    showMedicineDialog(0);
                }
                if (btn_guoyao.isChecked()) {
                    showMedicineDialog(1);
                }
                break;
            // A second-diagnosis row may be added only when both the prefix and the main diagnosis
            // text are non-empty. The check reads the text views, not the ids. A blank Second row
            // is appended for the adapter to fill.
            case R.id.second_add:
                if (StringUtils.isEmpty(pre.getText().toString().trim())) {
                    ToastUtils.showToast(mContext, "请填写主诊断前缀");
                    return;
                }
                if (StringUtils.isEmpty(main.getText().toString().trim())) {
                    ToastUtils.showToast(mContext, "请填写主诊断");
                    return;
                }
                list2.add(new PrescriptionResponse.Second());
                secondAdapter.notifyDataSetChanged();
                break;
            // Clears only the suffix. Its id becomes "" rather than null.
            case R.id.iv_delete:
                tail.setText("");
                tailAppendId = "";
                break;
        }
    }

    /**
     * type1 is the source being left: 0 means leaving btn_yuannei. Confirming clears the medicines
     * and sets type to the other source. Cancelling re-checks the button being left and restores
     * isGuoYao, because the radio group has already moved the check. Example: type1 = 0, cancel →
     * btn_yuannei is checked again and isGuoYao is false.
     */
    private void showFinish3Dialog(int type1) {
        mFinish3Dialog = Finish3Dialog.newInstance(type1);
        mFinish3Dialog.show(this.getSupportFragmentManager(), "Finish3Dialog");
        mFinish3Dialog.setmListener(new Finish3Dialog.OnFinish3Listener() {
            @Override
            public void onConfirm() {
                list.clear();
                adapter.notifyDataSetChanged();
                mFinish3Dialog.dismiss();
                if (type1 == 0) {
                    type = 1;
                } else {
                    type = 0;
                }
            }

            @Override
            public void onCancel() {
                if (type1 == 0) {
                    btn_yuannei.setChecked(true);
                    isGuoYao = false;
                } else {
                    btn_guoyao.setChecked(true);
                    isGuoYao = true;
                }
                mFinish3Dialog.dismiss();
            }
        });
    }

    @Override
    public int getLayoutResource() {
        // The layout must contain every id bound in AddMouldActivity_ViewBinding, including
        // iv_delete.
        return R.layout.aty_prescription_mould;
    }
}
