/*
 * Binds PrescriptionListActivity's annotated view fields to views found under a root view and
 * routes clicks on the add and back views to its onViewClicked. The constructor must run after the
 * layout is set, since each required view must be found; unbind reverses all of it and may run
 * only once.
 */
package com.taltevex.ysg.doctor.ui.activity.prescription;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltevex.ysg.doctor.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PrescriptionListActivity_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and cleared by unbind; a null value marks the bindings as already
     * released.
     */
    private PrescriptionListActivity target;
    /**
     * Kept only so unbind can detach the click listener installed on this view.
     */
    private View viewTvAddPre;
    private View viewBtnBack;

    @UiThread
    public PrescriptionListActivity_ViewBinding(PrescriptionListActivity target) {
        // Uses the window's decor view as the root, so views are found anywhere in the activity's
        // content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrescriptionListActivity_ViewBinding(final PrescriptionListActivity target, View source) {
        this.target = target;

        View view;
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // The description string names both the field and the method, so a missing view reports
        // everything that depends on it.
        view = Utils.findRequiredView(source, R.id.tv_add_pre, "field 'tvAddPre' and method 'onViewClicked'");
        target.tvAddPre = Utils.castView(view, R.id.tv_add_pre, "field 'tvAddPre'", TextView.class);
        viewTvAddPre = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // cannot open the add screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        // Only the click is bound here; the back view has no matching field in the activity.
        view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
        viewBtnBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PrescriptionListActivity target = this.target;
        // A second unbind call fails here instead of clearing fields that are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.tvAddPre = null;
        target.tvEmpty = null;

        // Detaching the listeners drops their references to the target activity.
        viewTvAddPre.setOnClickListener(null);
        viewTvAddPre = null;
        viewBtnBack.setOnClickListener(null);
        viewBtnBack = null;
    }
}
