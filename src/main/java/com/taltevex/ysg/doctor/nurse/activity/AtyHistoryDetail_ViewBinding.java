/*
 * Connects the activity's annotated fields to views under a given root view, and undoes that on
 * unbind. The constructor looks up each id, checks the view's type and assigns it to the matching
 * public field on the target. It also routes clicks on the look-record view to onViewClicked
 * through a debouncing listener. unbind nulls every field and removes that listener, and it may
 * run only once per binding.
 */
package com.taltevex.ysg.doctor.nurse.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.hjq.shape.view.ShapeTextView;
import com.taltevex.ysg.doctor.R;

public class AtyHistoryDetail_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind. Afterwards it is null, which is how a repeated unbind
     * is detected.
     */
    private AtyHistoryDetail target;

    /**
     * Kept only so that unbind can remove the click listener set on this view.
     */
    private View lookRecordView;

    /**
     * Uses the window's decor view as the root. The activity's content must already be set, or the
     * required lookups below throw.
     */
    @UiThread
    public AtyHistoryDetail_ViewBinding(AtyHistoryDetail target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AtyHistoryDetail_ViewBinding(final AtyHistoryDetail target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        View view;
        // The look-record view is looked up once and serves both the tvLookRecord field and the
        // click listener.
        view = Utils.findRequiredView(source, R.id.tv_look_record, "field 'tvLookRecord' and method 'onViewClicked'");
        target.tvLookRecord = Utils.castView(view, R.id.tv_look_record, "field 'tvLookRecord'", TextView.class);
        lookRecordView = view;
        // The debouncing listener ignores further clicks while one is still being handled, so a
        // rapid double tap should reach onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvPersonName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tvPersonName'", TextView.class);
        target.tvPersonSex = Utils.findRequiredViewAsType(source, R.id.tv_person_sex, "field 'tvPersonSex'", TextView.class);
        target.tvPersonAge = Utils.findRequiredViewAsType(source, R.id.tv_person_age, "field 'tvPersonAge'", TextView.class);
        target.tvPersonTel = Utils.findRequiredViewAsType(source, R.id.tv_person_tel, "field 'tvPersonTel'", TextView.class);
        target.tvPersonAddress = Utils.findRequiredViewAsType(source, R.id.tv_person_address, "field 'tvPersonAddress'", TextView.class);
        target.tvPersonTime = Utils.findRequiredViewAsType(source, R.id.tv_person_time, "field 'tvPersonTime'", TextView.class);
        target.clAddress = Utils.findRequiredViewAsType(source, R.id.cl_address, "field 'clAddress'", ConstraintLayout.class);
        target.rvInfo = Utils.findRequiredViewAsType(source, R.id.rv_info, "field 'rvInfo'", RecyclerView.class);
        target.rvItems = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rvItems'", RecyclerView.class);
        target.rvExtra = Utils.findRequiredViewAsType(source, R.id.rv_extra, "field 'rvExtra'", RecyclerView.class);
        target.tvExtraPrice = Utils.findRequiredViewAsType(source, R.id.tv_extra_price, "field 'tvExtraPrice'", TextView.class);
        target.llExtraPrice = Utils.findRequiredViewAsType(source, R.id.ll_extra_price, "field 'llExtraPrice'", LinearLayout.class);
        target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
        target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
        target.tvRatingBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_rating_bar_title, "field 'tvRatingBarTitle'", TextView.class);
        target.clEvaluate = Utils.findRequiredViewAsType(source, R.id.cl_evaluate, "field 'clEvaluate'", ConstraintLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.tvDisposeName = Utils.findRequiredViewAsType(source, R.id.tv_dispose_name, "field 'tvDisposeName'", TextView.class);
        target.tvDisposeAddress = Utils.findRequiredViewAsType(source, R.id.tv_dispose_address, "field 'tvDisposeAddress'", TextView.class);
        target.tvDisposeRemark = Utils.findRequiredViewAsType(source, R.id.tv_dispose_remark, "field 'tvDisposeRemark'", TextView.class);
        target.rvDisposeImage = Utils.findRequiredViewAsType(source, R.id.rv_dispose_image, "field 'rvDisposeImage'", RecyclerView.class);
        target.tvNurseName = Utils.findRequiredViewAsType(source, R.id.tv_nurse_name, "field 'tvNurseName'", TextView.class);
        target.tvDisposeTime = Utils.findRequiredViewAsType(source, R.id.tv_dispose_time, "field 'tvDisposeTime'", TextView.class);
        target.tvSummary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tvSummary'", ShapeTextView.class);
        target.rvNurseImage = Utils.findRequiredViewAsType(source, R.id.rv_nurse_image, "field 'rvNurseImage'", RecyclerView.class);
        target.llDispose = Utils.findRequiredViewAsType(source, R.id.ll_dispose, "field 'llDispose'", LinearLayout.class);
    }

    /**
     * The target reference is cleared first, so a second call finds null and throws. Every bound
     * field is then set to null so the activity no longer refers to these views.
     */
    @Override
    @CallSuper
    public void unbind() {
        AtyHistoryDetail target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvLookRecord = null;
        target.tvPersonName = null;
        target.tvPersonSex = null;
        target.tvPersonAge = null;
        target.tvPersonTel = null;
        target.tvPersonAddress = null;
        target.tvPersonTime = null;
        target.clAddress = null;
        target.rvInfo = null;
        target.rvItems = null;
        target.rvExtra = null;
        target.tvExtraPrice = null;
        target.llExtraPrice = null;
        target.ratingBar = null;
        target.tvDetail = null;
        target.tvRatingBarTitle = null;
        target.clEvaluate = null;
        target.tabLayout = null;
        target.tvDisposeName = null;
        target.tvDisposeAddress = null;
        target.tvDisposeRemark = null;
        target.rvDisposeImage = null;
        target.tvNurseName = null;
        target.tvDisposeTime = null;
        target.tvSummary = null;
        target.rvNurseImage = null;
        target.llDispose = null;

        // The listener captured target, so it is removed from the view before the view reference
        // itself is dropped.
        lookRecordView.setOnClickListener(null);
        lookRecordView = null;
    }
}
