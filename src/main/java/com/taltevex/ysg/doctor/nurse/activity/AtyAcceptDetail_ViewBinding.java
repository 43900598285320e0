/*
 * Connects AtyAcceptDetail to its views. The constructor looks up each view by id, stores it in
 * the activity's public field and wires the five clickable views to onViewClicked, and unbind
 * reverses all of it in one call. The instance is single-use: target being null marks it as
 * already unbound.
 */
package com.taltevex.ysg.doctor.nurse.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltevex.ysg.doctor.R;

public class AtyAcceptDetail_ViewBinding implements Unbinder {

    /**
     * The activity being bound. unbind sets it to null, which also marks this binding as cleared.
     */
    private AtyAcceptDetail target;

    /**
     * In declaration order, these five fields hold tv_look_record, tv_cancel_nurse, tv_extra,
     * tv_history and tv_edit_time. They are kept so unbind can detach each click listener.
     */
    private View view2131231608;
    private View view2131231582;
    private View view2131231592;
    private View view2131231545;
    private View view2131231577;

    @UiThread
    public AtyAcceptDetail_ViewBinding(AtyAcceptDetail target) {
        // Uses the window's decor view as the root, so every id is searched for in the activity's
        // whole view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AtyAcceptDetail_ViewBinding(final AtyAcceptDetail target, View source) {
        this.target = target;

        // The required lookups throw an exception naming the field if the id is missing or the
        // view has another type, so a layout mismatch fails here at bind time.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // Each clickable view is found once as a plain View, cast for the activity field, and that
        // same reference is kept for unbind and given the listener.
        View view = Utils.findRequiredView(source, R.id.tv_look_record, "field 'tvLookRecord' and method 'onViewClicked'");
        target.tvLookRecord = Utils.castView(view, R.id.tv_look_record, "field 'tvLookRecord'", TextView.class);
        view2131231608 = view;
        // The debouncing listener ignores clicks that follow too quickly, so a double tap opens a
        // single dialog. All five listeners forward the view to onViewClicked, which switches on
        // its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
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
        target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollView, "field 'nestedScrollView'", NestedScrollView.class);
        view = Utils.findRequiredView(source, R.id.tv_extra, "field 'tvExtra' and method 'onViewClicked'");
        target.tvExtra = Utils.castView(view, R.id.tv_extra, "field 'tvExtra'", TextView.class);
        view2131231592 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_history, "field 'tvHistory' and method 'onViewClicked'");
        target.tvHistory = Utils.castView(view, R.id.tv_history, "field 'tvHistory'", TextView.class);
        view2131231545 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel_nurse, "field 'tvCancelNurse' and method 'onViewClicked'");
        target.tvCancelNurse = Utils.castView(view, R.id.tv_cancel_nurse, "field 'tvCancelNurse'", TextView.class);
        view2131231582 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_edit_time, "field 'tvEditTime' and method 'onViewClicked'");
        target.tvEditTime = Utils.castView(view, R.id.tv_edit_time, "field 'tvEditTime'", TextView.class);
        view2131231577 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // clExtra is the section that the detail response shows or hides depending on whether
        // consumables exist.
        target.clExtra = Utils.findRequiredViewAsType(source, R.id.cl_extra, "field 'clExtra'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AtyAcceptDetail target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views from the activity. Activity code that runs after
        // this sees null views.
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
        target.nestedScrollView = null;
        target.tvExtra = null;
        target.tvHistory = null;
        target.tvCancelNurse = null;
        target.tvEditTime = null;
        target.clExtra = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the released activity.
        view2131231608.setOnClickListener(null);
        view2131231608 = null;
        view2131231592.setOnClickListener(null);
        view2131231592 = null;
        view2131231545.setOnClickListener(null);
        view2131231545 = null;
        view2131231582.setOnClickListener(null);
        view2131231582 = null;
        view2131231577.setOnClickListener(null);
        view2131231577 = null;
    }
}
