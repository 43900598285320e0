/*
 * Shows the detail of one past appointment. initData reads the "appointmentId" extra from the
 * launching Intent and, when it is not null or empty, requests that appointment's detail. The
 * response handler then fills the patient text views, refills the lists held by the three adapters
 * made in initViews, hides the evaluation, extra-price and disposal sections when their data is
 * missing, and builds one tab per waste disposal record. The handler depends on initViews having
 * already created those adapters. The patientId it stores is what the record link passes on when
 * tapped.
 */
package com.taltevex.ysg.doctor.nurse.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.StringUtils;
import app.helper.ToastUtils;
import app.util.LogUtil;
import app.network.api.ApiClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.hjq.shape.view.ShapeTextView;
import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseActivity;
import com.taltevex.ysg.doctor.ui.WebViewActivity;
import com.taltevex.ysg.doctor.ui.adapter.ExtraListAdapter;
import com.taltevex.ysg.doctor.ui.adapter.NurseInfoAdapter;
import com.taltevex.ysg.doctor.ui.adapter.NurseItemsAdapter;
import com.taltevex.ysg.doctor.ui.adapter.NursePhotoAdapter;
import com.taltevex.ysg.doctor.ui.dialog.PictureViewerDialog;
import com.rest.response.PatientProjectDTO;
import com.rest.response.WasteListResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class AtyHistoryDetail extends BaseActivity {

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
    @BindView(R.id.tv_extra_price)
    public TextView tvExtraPrice;
    @BindView(R.id.ll_extra_price)
    public LinearLayout llExtraPrice;
    @BindView(R.id.ratingBar)
    public RatingBar ratingBar;
    @BindView(R.id.tv_detail)
    public TextView tvDetail;
    @BindView(R.id.tv_rating_bar_title)
    public TextView tvRatingBarTitle;
    @BindView(R.id.cl_evaluate)
    public ConstraintLayout clEvaluate;
    @BindView(R.id.tabLayout)
    public TabLayout tabLayout;
    @BindView(R.id.tv_dispose_name)
    public TextView tvDisposeName;
    @BindView(R.id.tv_dispose_address)
    public TextView tvDisposeAddress;
    @BindView(R.id.tv_dispose_remark)
    public TextView tvDisposeRemark;
    @BindView(R.id.rv_dispose_image)
    public RecyclerView rvDisposeImage;
    @BindView(R.id.tv_nurse_name)
    public TextView tvNurseName;
    @BindView(R.id.tv_dispose_time)
    public TextView tvDisposeTime;
    @BindView(R.id.tv_summary)
    public ShapeTextView tvSummary;
    @BindView(R.id.rv_nurse_image)
    public RecyclerView rvNurseImage;
    @BindView(R.id.ll_dispose)
    public LinearLayout llDispose;

    /**
     * Taken from the Intent. When it is null or empty, no request is made and the views keep their
     * layout defaults.
     */
    public String appointmentId;
    /**
     * Set only in onNext. Until a response arrives it is null, and a tap on the record link puts
     * that null into the bundle.
     */
    public String patientId;

    private NurseInfoAdapter nurseInfoAdapter;
    private NurseItemsAdapter nurseItemsAdapter;
    private ExtraListAdapter extraListAdapter;
    private Disposable detailDisposable;
    /**
     * Holds label-and-answer strings built from the intake flags in the response.
     */
    public List<String> mInfoList = new ArrayList<>();
    public List<String> mItemList = new ArrayList<>();
    /**
     * Consumables grouped by order id. mKeyList holds the same keys in this HashMap's iteration
     * order, and both are passed to ExtraListAdapter.
     */
    public Map<String, List<PatientProjectDTO.NaAdditionalConsumablesDTO>> mExtraList = new HashMap<>();
    public List<String> mKeyList = new ArrayList<>();


    @Override
    public int getLayoutResource() {
        return R.layout.aty_history_detail;
    }

    @Override
    public void onDestroy() {
        if (detailDisposable != null && !detailDisposable.isDisposed()) {
            detailDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void initData() {
        appointmentId = getIntent().getStringExtra("appointmentId");
        if (!StringUtils.isEmptyOrNull(appointmentId)) {
            appointmentDetail();
        }
    }

    @Override
    public void initViews() {
        tvTitle.setText("订单详情");
        LinearLayoutManager infoManager = new LinearLayoutManager(mContext);
        infoManager.setOrientation(RecyclerView.VERTICAL);
        rvInfo.setLayoutManager(infoManager);
        LinearLayoutManager itemsManager = new LinearLayoutManager(mContext);
        itemsManager.setOrientation(RecyclerView.VERTICAL);
        rvItems.setLayoutManager(itemsManager);
        LinearLayoutManager extraManager = new LinearLayoutManager(mContext);
        extraManager.setOrientation(RecyclerView.VERTICAL);
        rvExtra.setLayoutManager(extraManager);
        // onNext clears and refills these same list and map instances and then notifies each
        // adapter. It does not create new adapters.
        nurseInfoAdapter = new NurseInfoAdapter(mContext, mInfoList);
        rvInfo.setAdapter(nurseInfoAdapter);
        nurseItemsAdapter = new NurseItemsAdapter(mContext, mItemList);
        rvItems.setAdapter(nurseItemsAdapter);
        extraListAdapter = new ExtraListAdapter(mContext, mExtraList, mKeyList, false);
        rvExtra.setAdapter(extraListAdapter);


    }

    /**
     * Shows a progress dialog and subscribes for the appointment detail. onComplete and onError
     * dismiss that dialog, and onError also shows the throwable as a toast.
     */
    private void appointmentDetail() {
        showProgressDialog(this);
        ApiClient.getInstance().getAppointmentDetail(appointmentId, new Observer<PatientProjectDTO>() {
            @Override
            public void onSubscribe(Disposable d) {
                detailDisposable = d;
            }

            // stream() and Collectors.groupingBy below need API level 24, which is why the method
            // carries this annotation.
            @RequiresApi(api = Build.VERSION_CODES.N)
            @SuppressLint("SetTextI18n")
            @Override
            public void onNext(PatientProjectDTO response) {
                // One try covers the whole fill. An exception at any step, such as
                // Float.parseFloat on a non-numeric score, skips every later step and is printed
                // and shown as an error. Views set before it keep their new values.
                try {
                    patientId = response.data.patientId;

                    tvPersonName.setText(getString(R.string.person_name, response.data.patientName));
                    tvPersonSex.setText(getString(R.string.person_sex, response.data.sex));
                    tvPersonAge.setText(getString(R.string.person_age, response.data.age));
                    tvPersonAddress.setText(getString(R.string.person_address, response.data.adress));
                    tvPersonTime.setText(getString(R.string.person_appoint_time, response.data.appointmentTime));
                    tvPersonTel.setText(getString(R.string.person_phone, response.data.patientPhone));
                    // The order amount is shown exactly as the server sends it, with no
                    // formatting.
                    tvExtraPrice.setText(response.data.orderAmount);


                    // Each flag counts as positive only when it equals the string "1". Any other
                    // value, including null, gives the negative answer.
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

                    // The suture position and the removal question are added only when isSuture is
                    // "1". The list therefore has 7 entries in that case and 5 otherwise.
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
                    // The item list always holds exactly one entry, the project title, even when
                    // that title is null.
                    mItemList.add(response.data.projectTitle);

                    nurseItemsAdapter.notifyDataSetChanged();

                    // The whole evaluation block is hidden when either the content or the score is
                    // missing. The next two checks also hide the matching child view. With only a
                    // score present, for example, the rating is still set but its block stays
                    // hidden.
                    if (StringUtils.isEmptyOrNull(response.data.commentContent) || StringUtils.isEmptyOrNull(response.data.commentScore))
                        clEvaluate.setVisibility(View.GONE);
                    if (StringUtils.isEmptyOrNull(response.data.commentContent))
                        tvDetail.setVisibility(View.GONE);
                    else
                        tvDetail.setText(response.data.commentContent);
                    // The score string becomes the star rating directly. For example, "4" gives a
                    // rating of 4.0.
                    if (StringUtils.isEmptyOrNull(response.data.commentScore))
                        ratingBar.setVisibility(View.GONE);
                    else
                        ratingBar.setRating(Float.parseFloat(response.data.commentScore));

                    mExtraList.clear();
                    mKeyList.clear();
                    // consumables grouped by the order they belong to
                    Map<String, List<PatientProjectDTO.NaAdditionalConsumablesDTO>> result = response.data.consumeMaterials.stream().collect(Collectors.groupingBy(s -> s.getOrderId()));
                    mExtraList.putAll(result);
                    // Keys are collected in the result map's iteration order, so mKeyList lines up
                    // with mExtraList's keys.
                    for (Map.Entry<String, List<PatientProjectDTO.NaAdditionalConsumablesDTO>> entry : result.entrySet()) {
                        mKeyList.add(entry.getKey());
                    }
                    // The extra-price row is hidden only when no consumables came back.
                    if (mExtraList.isEmpty()) {
                        llExtraPrice.setVisibility(View.GONE);
                    }
                    LogUtil.debugDefaultTagStack("耗材--" + mKeyList.size());
                    LogUtil.debugDefaultTagStack("耗材集合--" + mExtraList.size());
                    extraListAdapter.notifyDataSetChanged();


                    tvSummary.setText(response.data.conclusion);
                    // The grid has 4 columns. It is set up here rather than in initViews because
                    // the photo adapter is built from each response's pics.
                    rvNurseImage.setLayoutManager(new GridLayoutManager(mContext, 4));
                    BaseQuickAdapter photoAdapter = new NursePhotoAdapter(response.data.pics, false);
                    rvNurseImage.setAdapter(photoAdapter);
                    photoAdapter.setOnItemClickListener((adapter, view, position) -> {
                        // The viewer takes an ArrayList, so pics must be an ArrayList at runtime
                        // for this cast to succeed. It receives the tapped position together with
                        // the full list.
                        PictureViewerDialog dialog = PictureViewerDialog.newInstance(position, (ArrayList<String>) response.data.pics);
                        dialog.show(getSupportFragmentManager(), "PictureViweerDialog");
                    });

                    // Each disposal record gets one tab, labeled with a 1-based index. For
                    // example, three records give the suffixes 1, 2 and 3.
                    if (response.data.wasteDisposals.isEmpty()) {
                        llDispose.setVisibility(View.GONE);
                    } else {
                        for (int i = 0; i < response.data.wasteDisposals.size(); i++) {
                            TabLayout.Tab tab = tabLayout.newTab();
                            tab.setText("处置记录" + (i + 1));
                            tabLayout.addTab(tab);
                        }

                        // The cast assumes TabLayout's first child is the LinearLayout strip that
                        // holds the tab views. Showing middle dividers there draws the divider
                        // drawable between adjacent tabs.
                        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
                        linearLayout.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
                        linearLayout.setDividerDrawable(ContextCompat.getDrawable(
                                AtyHistoryDetail.this, R.drawable.shape_tab_divider));
                        // The listener reads the selected position from tabLayout and indexes the
                        // same wasteDisposals list, so tab i shows record i.
                        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                            @Override
                            public void onTabSelected(TabLayout.Tab tab) {
                                updateTabContent(response.data.wasteDisposals.get(tabLayout.getSelectedTabPosition()));
                            }

                            @Override
                            public void onTabUnselected(TabLayout.Tab tab) {
                            }

                            @Override
                            public void onTabReselected(TabLayout.Tab tab) {
                            }
                        });
                        // The first added tab is already selected before the listener is attached,
                        // so no selection callback fires for it. Record 0 is therefore drawn here
                        // directly.
                        updateTabContent(response.data.wasteDisposals.get(0));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showError(mContext, e);
                }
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
     * Opens WebViewActivity with the patientId stored by onNext and a fixed "fromWhere" marker.
     */
    @OnClick({R.id.tv_look_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_look_record:
                Bundle bundle = new Bundle();
                bundle.putString("patientId", patientId);
                bundle.putString("fromWhere", "CloudListActivity");
                startActivity(WebViewActivity.class, bundle);
                break;
        }
    }

    /**
     * Fills the disposal views for one record and installs a new photo adapter on each call. An
     * empty remark is shown as a fixed placeholder instead.
     */
    public void updateTabContent(WasteListResponse.WasteInfo bean) {
        tvDisposeName.setText(getString(R.string.dispose_name, bean.name));
        tvDisposeAddress.setText(getString(R.string.dispose_address, bean.address));
        tvDisposeRemark.setText(getString(R.string.dispose_remark, bean.remark.isEmpty() ? "无" : bean.remark));
        tvNurseName.setText(getString(R.string.dispose_doctor_name, bean.nurseName));
        tvDisposeTime.setText(getString(R.string.dispose_time, bean.createTime));
        rvDisposeImage.setLayoutManager(new GridLayoutManager(mContext, 4));
        BaseQuickAdapter adapter = new NursePhotoAdapter(bean.pics, false);
        rvDisposeImage.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter1, view, position) -> showWasteInfoPictures(bean, adapter1, view, position));
    }

    /**
     * Opens the viewer over the tapped record's own pics, starting from the tapped position.
     */
    private void showWasteInfoPictures(WasteListResponse.WasteInfo bean, BaseQuickAdapter adapter1, View view, int position) {
        PictureViewerDialog dialog = PictureViewerDialog.newInstance(position, bean.pics);
        dialog.show(getSupportFragmentManager(), "PictureViweerDialog");
    }

}
