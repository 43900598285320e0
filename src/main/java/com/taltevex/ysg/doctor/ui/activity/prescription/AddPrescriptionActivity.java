/*
 * Builds a prescription for one consultation, identified by the "diagnoseId" intent extra, and
 * submits it. On start it loads the consultation's diagnosis from the server and fills the
 * diagnosis text and secondary-diagnosis list; `list` holds the medicines shown by `adapter`.
 * Medicines come from a picker dialog or are replaced wholesale by a chosen template. Pressing
 * confirm runs a chain of asynchronous calls: auth status, then the social-insurance policy check,
 * then save. If auth reports code 2300, a signature screen runs first and its RESULT_OK leads to
 * save. `type` (0 for btn_yuannei, 1 for btn_guoyao) decides which medicine catalogue the picker
 * shows.
 */
package com.taltevex.ysg.doctor.ui.activity.prescription;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.StringUtils;
import app.helper.ToastUtils;
import app.network.api.ApiClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseActivity;
import com.taltevex.ysg.doctor.base.BaseApplication;
import com.taltevex.ysg.doctor.eventbus.PrescriptionAchieveEvent;
import com.taltevex.ysg.doctor.ui.MouldActivity;
import com.taltevex.ysg.doctor.ui.activity.mine.SignatureActivity;
import com.taltevex.ysg.doctor.ui.adapter.AddMedicineListAdapter;
import com.taltevex.ysg.doctor.ui.adapter.SecondListAdapter;
import com.taltevex.ysg.doctor.ui.dialog.Finish3Dialog;
import com.taltevex.ysg.doctor.ui.dialog.Item2Dialog;
import com.taltevex.ysg.doctor.ui.dialog.ItemDialog;
import com.taltevex.ysg.doctor.ui.dialog.MedicineListDialog;
import com.taltevex.ysg.doctor.ui.dialog.SaveDialog;
import com.taltevex.ysg.doctor.ui.dialog.SocPolicyVerifyDialog;
import com.rest.exception.BusinessException;
import com.rest.response.AuthOauthVo;
import com.rest.response.BaseStringResponse;
import com.rest.response.MouldListResponse;
import com.rest.response.MouldResponse;
import com.rest.response.OauthStatusResponse;
import com.rest.response.PrescriptionListResponse;
import com.rest.response.SocPolicyVerifyResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import app.util.ListUtils;
import app.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新建处方
 * */

public class AddPrescriptionActivity extends BaseActivity {

    @BindView(R.id.btn_back)
    public ImageView btnBack;
    @BindView(R.id.title)
    public RelativeLayout title;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.btn_confirm)
    public TextView btnConfirm;
    @BindView(R.id.btn_add)
    public ImageView btnAdd;

    @BindView(R.id.pre)
    public TextView pre;
    @BindView(R.id.second_add)
    public ImageView secondAdd;
    @BindView(R.id.second_diagnose)
    public LinearLayout secondDiagnose;
    @BindView(R.id.second_recyclerView)
    public RecyclerView second_recyclerView;

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.radio_group)
    public RadioGroup radioGroup;
    @BindView(R.id.btn_yuannei)
    public RadioButton btn_yuannei;
    @BindView(R.id.btn_guoyao)
    public RadioButton btn_guoyao;
    @BindView(R.id.edt_advice)
    public EditText edt_advice;
    @BindView(R.id.edt_notice)
    public EditText edt_notice;

    @BindView(R.id.tv_is_child)
    public CheckBox tv_is_child;
    @BindView(R.id.sv_all)
    public ScrollView svAll;
    //模板
    @BindView(R.id.tv_mould_name)
    public TextView tvMouldName;
    @BindView(R.id.tv_mould_tip)
    public TextView tvMouldTip;
    public AddMedicineListAdapter adapter;
    public SecondListAdapter secondAdapter;
    /**
     * Medicine rows for the prescription; the same instance is given to AddMedicineListAdapter and
     * sent by socPolicyVerify and save, so it is cleared and refilled in place rather than
     * reassigned.
     */
    public List<PrescriptionListResponse.Prescription> list = new ArrayList<>();
    /**
     * Secondary diagnoses shown by secondAdapter; only appended to, by queryPrescriptionList.
     */
    public List<PrescriptionListResponse.Second> list2 = new ArrayList<>();
    public List<PrescriptionListResponse.pInfo> pInfoList = new ArrayList<>();
    /**
     * Prescription category: 0 when btn_yuannei is checked, 1 when btn_guoyao is checked. save
     * recomputes it from the radio buttons before sending.
     */
    public int type;
    public String diagnoseId;
    /**
     * Template returned by MouldActivity under the "obj" extra; getInfo reads its id.
     */
    public MouldResponse.Mould mould;
    /**
     * Filled from the template in getInfo with type, ids, remark and medicines.
     */
    private PrescriptionListResponse.pInfo pInfo;
    public String icd;
    public String icdId;
    public String diagnoseResult;
    public String preAppend;
    public String preAppendId;
    public String tailAppendId;
    private Item2Dialog mItem2Dialog = null;
    private ItemDialog mItemDialog = null;
    private boolean isClearMould = false;     //是否清除模板
    private boolean isChooseMould = false;     //是否选择了模板
    private boolean isGuoYao = false;     //是否切换为国药
    /**
     * Starts empty and is replaced by the id returned from each successful save, so a later save
     * sends that id back.
     */
    private String prescriptionId = "";

    public Finish3Dialog mFinish3Dialog;
    /**
     * Set once every policy-limited item has been confirmed, or when none were limited; while
     * true, confirm skips the policy check and saves directly.
     */
    private boolean isVerify = false;   //是否校验过社保
    private int unconfirmedLimitCount = 0;

    @Override
    public int getLayoutResource() {
        return R.layout.aty_add_prescription;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void initData() {
        // Key used for the server queries and for the cached entry in
        // BaseApplication.prescriptionHashMap.
        diagnoseId = getIntent().getStringExtra("diagnoseId");
        LogUtil.debug("prescriptionHashMap-----", BaseApplication.prescriptionHashMap.size() + "----" + icd);
        queryPrescriptionList();  //查询接诊信息
        pInfo = new PrescriptionListResponse().new pInfo();
        // With no icd the advice field is made non-focusable, so the diagnosis text set by the
        // server can be shown but not typed into.
        if (StringUtils.isNotEmpty(icd)) {
            secondDiagnose.setVisibility(View.VISIBLE);
        } else {
            edt_advice.setFocusable(false);//不可编辑
            edt_advice.setFocusableInTouchMode(false);
        }

        // A cached prescription for this consultation seeds `list` with the medicines of its first
        // pInfo entry and marks a template as chosen.
        if (BaseApplication.prescriptionHashMap.get(diagnoseId) != null) {
            isChooseMould = true;
            PrescriptionListResponse.pInfo pInfo = BaseApplication.prescriptionHashMap.get(diagnoseId).pInfo.get(0);
            PrescriptionListResponse.diagInfo diagInfo = BaseApplication.prescriptionHashMap.get(diagnoseId).diagInfo;
            list.clear();
            list.addAll(pInfo.westernList);
        }
    }

    @Override
    public void initViews() {
        EventBus.getDefault().register(this);
        //处方药品列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // The adapter keeps this exact list, so every later list change must be followed by a
        // notify call on it.
        adapter = new AddMedicineListAdapter(this, list);
        recyclerView.setAdapter(adapter);
        //次级诊断
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(OrientationHelper.VERTICAL);
        second_recyclerView.setLayoutManager(layoutManager2);
        // isGuoYao is read once here; later radio changes do not reach the adapter.
        secondAdapter = new SecondListAdapter(this, list2, isGuoYao);
        second_recyclerView.setAdapter(secondAdapter);
        if (StringUtils.isNotEmpty(icd)) {
            secondAdapter.notifyDataSetChanged();
        }
        // Swaps the checkbox label between "是" and "否" to match its checked state.
        tv_is_child.setOnCheckedChangeListener((buttonView, isChecked) -> {
            updateChildCheckText(buttonView, isChecked);
        });

    }

    private void updateChildCheckText(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            tv_is_child.setText("是");
        } else {
            tv_is_child.setText("否");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so a cancelled template pick or signature
        // leaves the form unchanged.
        if (resultCode == RESULT_OK) {
            // Request 1 is the template picker started from mould_container; request 2000 is the
            // signature screen started by authOauth, after which the prescription is saved
            // directly.
            if (requestCode == 1) {
                mould = (MouldResponse.Mould) data.getSerializableExtra("obj");
                isChooseMould = true;
                getInfo();
            } else if (requestCode == 2000) {
                save();
            }
        }
    }

    /**
     * Runs through svAll.post so it happens after the newly added row is laid out; an immediate
     * call would scroll to the old bottom.
     */
    private void scrollToBottom() {
        svAll.fullScroll(ScrollView.FOCUS_DOWN);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
    /**
     * Closes this screen when a PrescriptionAchieveEvent is posted; ThreadMode.MAIN makes finish
     * run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PrescriptionAchieveEvent prescriptionAchieveEvent) {
    finish();
    }
    /**
     * Loads the chosen template and overwrites the form with it. The radio check is set from the
     * template type, and the medicine list is replaced rather than merged.
     */
    private void getInfo() {
        ApiClient.getInstance().getMouldList(mould.id, new Observer<MouldListResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onNext(MouldListResponse response) {
                // Setting a radio with setChecked does not go through the @OnClick handler, so the
                // category-switch dialog is not shown here.
                type = response.data.type;
                if (type == 0) {
                    btn_yuannei.setChecked(true);
                } else {
                    btn_guoyao.setChecked(true);
                }
                edt_notice.setText(response.data.remark);
                // Clearing and refilling keeps the list instance the adapter holds; assigning a
                // new list would leave the adapter showing stale rows.
                list.clear();
                list.addAll(response.data.westernList);
                isVerify = false;
                adapter.notifyDataSetChanged();

                edt_advice.setText(response.data.diagnoseResult);
                preAppendId = response.data.preAppendId;
                icdId = response.data.icdId;
                LogUtil.debug("模板icdID---", icdId);
                tailAppendId = response.data.tailAppendId;
                tvMouldName.setText(response.data.name);
                pInfo.type = type;
                pInfo.diagnoseId = diagnoseId;
                pInfo.prescriptionId = prescriptionId;
                pInfo.remark = response.data.remark;
                pInfo.westernList = response.data.westernList;
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(AddPrescriptionActivity.this, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Butter Knife routes clicks on these five views here; any other id reaching the switch
     * throws.
     */
    @OnClick({R.id.btn_add, R.id.btn_confirm, R.id.btn_guoyao, R.id.btn_yuannei, R.id.mould_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens the medicine picker for the checked category, 0 or 1; each picked item is
            // appended through addPrescription.
            case R.id.btn_add:  //加入处方
                    if (btn_yuannei.isChecked()) {
                        showMedicineDialog(0);
                    }
                    if (btn_guoyao.isChecked()) {
                        showMedicineDialog(1);
                    }

                break;
            // The progress dialog stays up across the whole confirm chain and is dismissed by
            // whichever callback ends it.
            case R.id.btn_confirm:
                showProgressDialog(mContext);
                queryOauthStatus();
                break;
            // Opens the template list with type 1; the choice comes back in onActivityResult under
            // request code 1.
            case R.id.mould_container:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("type", 1);
                startActivityForResult(MouldActivity.class, bundle2, 1);
                break;
            case R.id.btn_guoyao:
                isGuoYao = true;
                // Switching category with medicines already listed asks for confirmation, because
                // items from the other category cannot stay. With an empty list the radio and
                // type just change.
                if (type == 0 && list.size() > 0) {
                    showFinish3Dialog(0);
                } else {
                    type = 1;
                }
                break;
            case R.id.btn_yuannei:
                isGuoYao = false;
                if (type == 1 && list.size() > 0) {
                    showFinish3Dialog(1);
                } else {
                    type = 0;
                }
                break;
            // Unreachable in normal use, since only the ids listed in @OnClick are bound.
            default:
                throw new IllegalStateException("Unexpected value: " + view.getId());
        }
    }

    /**
     * 查询问诊处方
     */
    private void queryPrescriptionList() {
        // Fills the diagnosis area from the server; diagInfo may be null, in which case nothing
        // changes.
        ApiClient.getInstance().queryPrescriptionList(diagnoseId, new Observer<PrescriptionListResponse>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            @SuppressLint("SetTextI18n")
            public void onNext(PrescriptionListResponse response) {
                PrescriptionListResponse.diagInfo diagInfo = response.data.diagInfo;
                if (diagInfo != null) {
                    preAppendId = diagInfo.preAppendId;
                    icdId = diagInfo.icdId;
                    tailAppendId = diagInfo.tailAppendId;
                    edt_advice.setText(diagInfo.diagnoseResult);
                    // Joins the three parts with dashes, e.g. "A", "B", "C" gives "A-B-C"; a null
                    // part is printed as "null" by string concatenation.
                    pre.setText(diagInfo.preAppend + "-" + diagInfo.icd + "-" + diagInfo.tailAppend);
                    // The secondary-diagnosis block is shown only when the server returns at least
                    // one entry.
                    if (!ListUtils.isEmpty(response.data.diagInfo.secondList)) {
                        secondDiagnose.setVisibility(View.VISIBLE);
                        list2.addAll(response.data.diagInfo.secondList);
                        secondAdapter.notifyDataSetChanged();
                    } else {
                        secondDiagnose.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(AddPrescriptionActivity.this, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 保存处方
     */
    private void save() {
        // type is taken from the radio buttons at save time, so it matches what is on screen even
        // if the switch dialog left it out of step.
        if (btn_yuannei.isChecked()) {
            type = 0;
        }
        if (btn_guoyao.isChecked()) {
            type = 1;
        }

        LogUtil.debug("模板saveicdID---", icdId);
        // Sends the remark, the current prescriptionId, the category as a string such as "0", and
        // the full medicine list.
        ApiClient.getInstance().savePrescriptionV2(
                diagnoseId,
                edt_notice.getText().toString(),
                prescriptionId,
                type + "",
                list,
                new Observer<BaseStringResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseStringResponse response) {
                        dismissProgressDialog();
                        // The returned id is stored before the status screen opens, so saving
                        // again from this screen reuses it.
                        prescriptionId = response.data;
                        Bundle bundle = new Bundle();
                        bundle.putString("prescriptionId", response.data);
                        startActivity(CheckPrescriptionStatusActivity.class, bundle);

                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        ToastUtils.showError(mContext, e);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 加入处方
     */
    private void addPrescription(PrescriptionListResponse.Prescription prescription) {
        // Duplicates are not checked; picking the same medicine twice adds two rows.
        list.add(prescription);
        isVerify = false;
        adapter.notifyDataSetChanged();   //刷新药品adapter
        svAll.post(AddPrescriptionActivity.this::scrollToBottom);
    }

    /**
     * 切换处方类型弹窗
     *
     **/
    private void showFinish3Dialog(int type) {
        // `type` is the category being left: 0 when moving to btn_guoyao, 1 when moving to
        // btn_yuannei.
        mFinish3Dialog = Finish3Dialog.newInstance(type);
        mFinish3Dialog.show(getSupportFragmentManager(), "Finish3Dialog");
        mFinish3Dialog.setmListener(new Finish3Dialog.OnFinish3Listener() {
            @Override
            public void onConfirm() {
                // Confirming drops every listed medicine and flips the activity's type to the new
                // category.
                list.clear();
                adapter.notifyDataSetChanged();
                mFinish3Dialog.dismiss();
                if (type == 0) {
                    AddPrescriptionActivity.this.type = 1;
                } else {
                    AddPrescriptionActivity.this.type = 0;
                }
            }

            @Override
            public void onCancel() {
                // Cancelling re-checks the radio for the category being left, undoing the click.
                if (type == 0) {
                    btn_yuannei.setChecked(true);
                } else {
                    btn_guoyao.setChecked(true);
                }
                mFinish3Dialog.dismiss();
            }
        });
    }

    private void showSaveDialog() {
        SaveDialog mSaveDialog = SaveDialog.newInstance();
        mSaveDialog.setmListener(new SaveDialog.OnSaveListener() {
            @Override
            public void onConfirm() {

            }

            @Override
            public void onCancel() {

            }

        });
        mSaveDialog.show(getSupportFragmentManager(), "mSaveDialog");
    }

    /**
     * Shows MedicineListDialog for category `type` and appends each chosen medicine.
     */
    private void showMedicineDialog(int type) {
        MedicineListDialog medicineDialog = MedicineListDialog.newInstance(type);
        medicineDialog.setOnItemClickListener(prescription -> {
            addPrescription(prescription);
        });
        medicineDialog.show(getSupportFragmentManager(), "mMedicineDialog");
    }

    /**
     * `position` is the index into SocPolicyList; it is also used as the index into `list`, so the
     * server must return policies in the same order as the medicines sent.
     */
    private void showSocPolicyverifyDialog(int position, String ChargeItemName, String LimitMsg) {
        SocPolicyVerifyDialog mSocPolicyVerifyDialog = SocPolicyVerifyDialog.newInstance(ChargeItemName, LimitMsg);
        mSocPolicyVerifyDialog.show(getSupportFragmentManager(), "SocPolicyVerifyDialog");
        mSocPolicyVerifyDialog.setmListener(new SocPolicyVerifyDialog.OnVerifyListener() {
            @Override
            public void onConfirm(int limitType) {
                // Confirming records the doctor's chosen limitType on that medicine and marks the
                // check passed once every limited item is confirmed; save is not called here, so
                // confirm must be pressed again.
                list.get(position).limitType = limitType;
                isVerify = --unconfirmedLimitCount == 0;
            }

            @Override
            public void onCancel() {
                unconfirmedLimitCount = -1;
                isVerify = false;
            }
        });
    }

    /**
     * 1.查询认证状态，如果没有认证需要走认证
     * 2.查询处方是否符合 社保政策的开具要求
     */
    public void queryOauthStatus() {
        // Any successful status response counts as authorised.
        ApiClient.getInstance().getOauthStatus(new Observer<OauthStatusResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(OauthStatusResponse response) {
                // Once verified, the policy check is skipped and the prescription goes straight to
                // save.
                if (isVerify) {
                    save();
                } else {
                    socPolicyVerify();
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                if (e instanceof BusinessException) {
                    int code = ((BusinessException) e).errorCode;
                    // Error code 2300 starts authorisation; other BusinessException codes are
                    // shown as a toast.
                    if (code == 2300) {
                        authOauth();
                    } else {
                        ToastUtils.showError(mContext, e);
                    }
                } else {
                    ToastUtils.showError(mContext, e);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 认证授权
     */
    public void authOauth() {
        // Fetches the authorisation URL and opens SignatureActivity with it; on RESULT_OK,
        // onActivityResult calls save.
        ApiClient.getInstance().authOauth(new Observer<AuthOauthVo>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AuthOauthVo response) {
                Bundle bundle = new Bundle();
                bundle.putString("url", response.data.oauthURL);
                bundle.putInt("type", 1);
                startActivityForResult(SignatureActivity.class, bundle, 2000);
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

    /**
     * 处方是否符合社保政策开具要求
     */
    public void socPolicyVerify() {
        // Sends the consultation id and current medicines to the policy check; the progress dialog
        // closes when the call completes or fails.
        ApiClient.getInstance().verifySocPolicy(diagnoseId, list, new Observer<SocPolicyVerifyResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(SocPolicyVerifyResponse response) {
                // Only ResultCode "0" is acted on; any other code just ends the chain with the
                // dialog dismissed.
                if ("0".equals(response.data.ResultCode)) {
                    int size = response.data.SocPolicyList.size();
                    List<SocPolicyVerifyResponse.SocPolicyVerify.SocPolicy> socPolicies = new ArrayList<>();
                    for (int i = 0; i < size; i++) {
                        SocPolicyVerifyResponse.SocPolicyVerify.SocPolicy socPolicy = response.data.SocPolicyList.get(i);
                        // Every limited item gets its own dialog, so two limited medicines open
                        // two dialogs at once.
                        if (socPolicy.IsLimit) {
                            socPolicies.add(socPolicy);
                            showSocPolicyverifyDialog(i, socPolicy.ChargeItemName, socPolicy.LimitMsg);
                        }
                    }
                    // With no limited items the check counts as passed and saving starts at once,
                    // e.g. three items all with IsLimit false lead straight to save.
                    unconfirmedLimitCount = socPolicies.size();
                    if (socPolicies.isEmpty()) {
                        isVerify = true;
                        save();
                    }
                }
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                ToastUtils.showError(mContext, e);
            }
        });
    }
}
