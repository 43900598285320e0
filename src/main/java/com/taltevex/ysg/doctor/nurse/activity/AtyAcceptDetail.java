/*
 * Shows the details of an accepted order. The appointment id from the launching intent drives a
 * fetch through RemoteApi, and the fetch's onNext fills the patient text views and the three lists
 * read by the info, items and extra-consumables adapters. Cancelling a consumable, adding extras
 * through AddExtraDialog and changing the appointment time each call the server and, on success,
 * run appointmentDetail again. The screen is therefore redrawn from a fresh response rather than
 * edited locally. Cancelling the order through CancelOrderDialog closes the activity. The lists
 * are created once and shared with the adapters by reference, so they are cleared and refilled in
 * place, and each refill ends with notifyDataSetChanged.
 */
package com.taltevex.ysg.doctor.nurse.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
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
import com.taltevex.ysg.doctor.ui.adapter.ExtraListAdapter;
import com.taltevex.ysg.doctor.ui.adapter.NurseInfoAdapter;
import com.taltevex.ysg.doctor.ui.adapter.NurseItemsAdapter;
import com.taltevex.ysg.doctor.ui.dialog.AddExtraDialog;
import com.taltevex.ysg.doctor.ui.dialog.CancelOrderDialog;
import com.rest.response.BaseResponse;
import com.rest.response.PatientProjectDTO;

import app.api.response.RemoteApi;
import app.helper.DateUtils;
import app.helper.ToastUtils;
import app.helper.StringUtils;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import app.util.ListUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * 已接订单-订单详情
 * */
public class AtyAcceptDetail extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_look_record)
    public TextView tvLookRecord;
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
    @BindView(R.id.rv_info)
    public RecyclerView rvInfo;
    @BindView(R.id.rv_items)
    public RecyclerView rvItems;
    @BindView(R.id.rv_extra)
    public RecyclerView rvExtra;
    @BindView(R.id.nested_scrollView)
    public NestedScrollView nestedScrollView;
    @BindView(R.id.tv_extra)
    public TextView tvExtra;
    @BindView(R.id.tv_history)
    public TextView tvHistory;
    @BindView(R.id.tv_cancel_nurse)
    public TextView tvCancelNurse;
    @BindView(R.id.tv_edit_time)
    public TextView tvEditTime;
    @BindView(R.id.cl_extra)
    public ConstraintLayout clExtra;

    private NurseInfoAdapter nurseInfoAdapter;
    private NurseItemsAdapter nurseItemsAdapter;
    private ExtraListAdapter extraListAdapter;

    /**
     * appointmentId comes from the intent and keys every request. orderId and patientId are filled
     * from each detail response, and patientId stays null until the first one arrives.
     */
    public String appointmentId;
    public String orderId;
    public String patientId;
    public String diagnoseId;
    /**
     * Holds the eye-check answer lines. NurseInfoAdapter holds this same instance, so replacing
     * the list object instead of clearing it would leave the adapter showing stale rows.
     */
    public List<String> mInfoList = new ArrayList<>();
    public List<String> mItemList = new ArrayList<>();
    /**
     * Consumables grouped by their order id. mKeyList holds the same keys in the map's iteration
     * order, so ExtraListAdapter can reach a group by row position.
     */
    public Map<String,List<PatientProjectDTO.NaAdditionalConsumablesDTO>> mExtraList = new HashMap<>();
    public List<String> mKeyList = new ArrayList<>();
    /**
     * Set true only after AddExtraDialog reports success. It is never cleared afterwards, so every
     * later refresh that has consumables also scrolls to the bottom.
     */
    private Boolean isFullScroll = false;
    /**
     * Keeps only the detail request's subscription, so onDestroy can dispose it and a late
     * response cannot reach this activity's views.
     */
    private Disposable detailDisposable;

    @Override
    public int getLayoutResource() {
        return R.layout.aty_accept_detail;
    }

    @Override
    public void onDestroy() {
        // Disposed before super.onDestroy so the detail callback cannot run while the activity is
        // being torn down.
        if (detailDisposable != null && !detailDisposable.isDisposed()) {
            detailDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and attaches the @OnClick handler; every view field is null
        // until this call.
        ButterKnife.bind(this);
    }

    @Override
    public void initViews() {
        tvTitle.setText("订单详情");

        LinearLayoutManager layoutManagerInfo = new LinearLayoutManager(mContext);
        layoutManagerInfo.setOrientation(RecyclerView.VERTICAL);
        rvInfo.setLayoutManager(layoutManagerInfo);

        LinearLayoutManager layoutManagerItems = new LinearLayoutManager(mContext);
        layoutManagerItems.setOrientation(RecyclerView.VERTICAL);
        rvItems.setLayoutManager(layoutManagerItems);

        LinearLayoutManager layoutManagerExtra = new LinearLayoutManager(mContext);
        layoutManagerExtra.setOrientation(RecyclerView.VERTICAL);
        rvExtra.setLayoutManager(layoutManagerExtra);

        // Each adapter receives the activity's own list instance, which is how the later in-place
        // refills reach the adapters.
        nurseInfoAdapter = new NurseInfoAdapter(mContext, mInfoList);
        rvInfo.setAdapter(nurseInfoAdapter);

        nurseItemsAdapter = new NurseItemsAdapter(mContext, mItemList);
        rvItems.setAdapter(nurseItemsAdapter);

        extraListAdapter = new ExtraListAdapter(mContext, mExtraList,mKeyList,true);
        rvExtra.setAdapter(extraListAdapter);
        // A consumable's id from the extras list goes to cancelConsumables, which reloads the
        // whole detail on success.
        extraListAdapter.setOnItemClickLitener(id -> cancelConsumables(id));

    }

    @Override
    public void initData() {
        appointmentId = getIntent().getStringExtra("appointmentId");
        // With no appointment id, no request is made and the screen keeps its layout defaults.
        if (!StringUtils.isEmpty(appointmentId)) {
            appointmentDetail();
        }
    }

    private void appointmentDetail() {
        // Each call starts a new request, and its onSubscribe overwrites detailDisposable with the
        // newest subscription.
        RemoteApi.getInstance().getAppointmentDetail(appointmentId, new Observer<PatientProjectDTO>() {
            @SuppressLint("SetTextI18n")
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onNext(PatientProjectDTO response) {
                // Any exception here, for example a null response.data, is caught, printed and
                // shown as an error, so views already filled keep their new values and the rest
                // keep the old ones.
                try {
                    patientId = response.data.patientId;
                    orderId = response.data.orderId;
                    tvPersonName.setText("姓名：" + response.data.patientName);
                    tvPersonSex.setText("性别：" + response.data.sex);
                    tvPersonAge.setText("年龄：" + response.data.age + "岁");
                    tvPersonAddress.setText("地址：" + response.data.adress);
                    tvPersonTime.setText("预约时间：" + response.data.appointmentTime);
                    tvPersonTel.setText("联系方式：" + response.data.patientPhone);

                    // Only the exact string "1" hides the edit-time button; any other value,
                    // including null, shows it.
                    if ("1".equals(response.data.isSetOut)) {
                        tvEditTime.setVisibility(View.GONE);
                    } else {
                        tvEditTime.setVisibility(View.VISIBLE);
                    }

                    // Each flag counts as yes only when it equals "1", so null or any other value
                    // gives the negative text. Four lines are always added; the suture flag then
                    // adds three more or one more. For example, isSuture "1" and isRemove "0" give
                    // seven rows, while isSuture "0" gives five.
                    mInfoList.clear();
                    if ("1".equals(response.data.isEyeRed)) {
                        mInfoList.add("眼睛是否红、肿、痛：是");
                    } else {
                        mInfoList.add("眼睛是否红、肿、痛：否");
                    }
                    if ("1".equals(response.data.isSecretion)) {
                        mInfoList.add("有无分泌物：有分泌物");
                    } else {
                        mInfoList.add("有无分泌物：无分泌物");
                    }
                    if ("1".equals(response.data.isTrichiasis)) {
                        mInfoList.add("睫毛有无倒睫：有倒睫");
                    } else {
                        mInfoList.add("睫毛有无倒睫：无倒睫");
                    }
                    if ("1".equals(response.data.isUnobstructed)) {
                        mInfoList.add("泪道是否通畅：通畅");
                    } else {
                        mInfoList.add("泪道是否通畅：不通畅");
                    }
                    if ("1".equals(response.data.isSuture)) {
                        mInfoList.add("眼部是否有缝线：有缝线");
                        mInfoList.add("缝线位置：" + response.data.suturePosition);
                        if ("1".equals(response.data.isRemove)) {
                            mInfoList.add("是否需要拆线：需要");
                        } else {
                            mInfoList.add("是否需要拆线：不需要");
                        }
                    } else {
                        mInfoList.add("眼部是否有缝线：无缝线");
                    }
                    nurseInfoAdapter.notifyDataSetChanged();
                    mItemList.clear();
                    // The items list always holds exactly one row, the project title, even when
                    // that title is null.
                    mItemList.add(response.data.projectTitle);
                    nurseItemsAdapter.notifyDataSetChanged();

                    List<PatientProjectDTO.NaAdditionalConsumablesDTO> data = response.data.consumeMaterials;
                    // When there are no consumables the section is only hidden. mExtraList and
                    // mKeyList keep their previous contents.
                    if (!ListUtils.isEmpty(data)) {
                        clExtra.setVisibility(View.VISIBLE);
                        mExtraList.clear();
                        mKeyList.clear();
                        // groupingBy builds one list per order id. For example, items with order
                        // ids A, A and B give {A: two items, B: one item} and keys [A, B] in map
                        // order. An item with a null order id makes groupingBy throw, and the
                        // catch below turns that into an error toast.
                        Map<String,List<PatientProjectDTO.NaAdditionalConsumablesDTO>> map = data.stream().collect(Collectors.groupingBy(PatientProjectDTO.NaAdditionalConsumablesDTO::getOrderId));
                        mExtraList.putAll(map);
                        for (Map.Entry<String,List<PatientProjectDTO.NaAdditionalConsumablesDTO>> item:map.entrySet()) {
                            mKeyList.add(item.getKey());
                        }
                        extraListAdapter.notifyDataSetChanged();
                        if (isFullScroll) {
                            // The scroll is posted 500 ms later rather than run at once, giving
                            // the refreshed adapter time to lay out its new rows first.
                            new Handler().postDelayed(() -> scrollToBottom(),500);
                        }
                    } else {
                        clExtra.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showError(mContext, e);
                }

            }

            private void scrollToBottom() {
                nestedScrollView.fullScroll(NestedScrollView.FOCUS_DOWN);
            }

            // A failed request only shows a toast, and every view keeps what it showed before.
            @Override
            public void onError(Throwable ex) {
                ToastUtils.showError(mContext, ex);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                detailDisposable = disposable;
            }
        });
    }

    /**
     * The response body is not inspected. Any onNext counts as success and triggers a full reload.
     */
    private void cancelConsumables(String id) {
        RemoteApi.getInstance().cancelConsumables(id, new Observer<BaseResponse>() {
            @Override
            public void onError(Throwable ex) {
                ToastUtils.showError(mContext, ex);
            }

            @Override
            public void onNext(BaseResponse response) {
                appointmentDetail();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }
        });
    }

    @OnClick({R.id.tv_extra, R.id.tv_history, R.id.tv_look_record, R.id.tv_cancel_nurse, R.id.tv_edit_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_extra:
                showAddExtraDialog();
                break;
            case R.id.tv_history:
            // Both views open the same web page. The patientId passed along is null if they are
            // tapped before the first detail response.
            case R.id.tv_look_record:
                Bundle bundle = new Bundle();
                bundle.putString("patientId", patientId);
                bundle.putString("fromWhere", "CloudListActivity");
                startActivity(WebViewActivity.class, bundle);
                break;
            case R.id.tv_cancel_nurse:
                showCancelOrderDialog();
                break;
            case R.id.tv_edit_time:
                initTimePicker();
                break;
            default:
                break;
        }
    }

    private void showCancelOrderDialog() {
        CancelOrderDialog dialog = CancelOrderDialog.newInstance(appointmentId, "1");
        dialog.show(getSupportFragmentManager(), "CancelOrderDialog");
        // The listener is set after show. Whatever string it delivers, the activity finishes.
        dialog.setmListener(s -> onOrderCancelled(s));
    }

    private void showAddExtraDialog() {
        AddExtraDialog dialog = AddExtraDialog.newInstance(appointmentId);
        dialog.show(getSupportFragmentManager(), "AddExtraDialog");
        dialog.setmListener(() -> {
            enableFullScrollAndRefresh();
        });
    }

    /**
     * The flag is set before the reload so that onNext scrolls down to the newly added
     * consumables.
     */
    private void enableFullScrollAndRefresh() {
        isFullScroll = true;
        appointmentDetail();
    }

    private void onOrderCancelled(String errorMsg) {
        finish();
    }

    //编辑时间
    private void initTimePicker() {
        Calendar selectedDate = Calendar.getInstance();

        Calendar today = Calendar.getInstance();
        // set only rewrites year, month and day, so the current hour and minute stay. The picker's
        // lower bound is therefore the present moment, not midnight.
        today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));

        Calendar maxDate = Calendar.getInstance();
        maxDate.set(2031, 0, 1);

        // The picked Date goes through onTimePicked. In setType the six flags select year, month,
        // day, hour and minute but not seconds.
        TimePickerView pvTime = new TimePickerBuilder(this, (date, v) -> {
            onTimePicked(date, v);
        })
                .setTimeSelectChangeListener(date -> Log.i("pvTime", "onTimeSelectChanged"))
                .setDate(selectedDate)
                .setRangDate(today, maxDate)
                .setType(new boolean[]{true, true, true, true, true, false})
                .isDialog(true)
                .addOnCancelClickListener(v -> Log.i("pvTime", "onCancelClickListener"))
                .setLineSpacingMultiplier(2.0f)
                .build();

        // isDialog(true) makes the picker run inside a dialog. Its container is stretched to full
        // width at the bottom, given a slide animation and a 0.3 dim behind it.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
                dialogWindow.setDimAmount(0.3f);
            }
        }
        pvTime.show();
    }

    private void onTimePicked(Date date, View v) {
        // The server receives the time in whatever format DateUtils.formatDate produces.
        updateTime(DateUtils.formatDate(date));
    }

    private void updateTime(String s) {
        RemoteApi.getInstance().updateAppointmentTime(appointmentId, s, new Observer<BaseResponse>() {
            @Override
            public void onError(Throwable ex) {
                ToastUtils.showError(mContext, ex);
            }

            @Override
            public void onNext(BaseResponse response) {
                // The reload also re-reads isSetOut, which can hide the edit-time button.
                appointmentDetail();
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable disposable) {
            }
        });
    }

}
