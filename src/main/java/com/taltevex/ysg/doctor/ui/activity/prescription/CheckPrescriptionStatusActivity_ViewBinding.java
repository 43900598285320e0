/*
 * Connects CheckPrescriptionStatusActivity's annotated fields to views found under a source view,
 * and routes taps on the modify, submit and achieve views to the activity's onViewClicked. The
 * constructor does all lookups at once and fails if any required id is missing. It keeps each
 * clickable view in its own field so unbind can detach the listeners later. unbind reverses this
 * work once and refuses a second call.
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

public class CheckPrescriptionStatusActivity_ViewBinding implements Unbinder {
    private CheckPrescriptionStatusActivity target;

    private View view2131231526;
    private View view2131231619;
    private View view2131231688;

    @UiThread
    public CheckPrescriptionStatusActivity_ViewBinding(CheckPrescriptionStatusActivity target) {
        // Uses the window's decor view as the search root, so the activity's content must already
        // be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CheckPrescriptionStatusActivity_ViewBinding(final CheckPrescriptionStatusActivity target, View source) {
        this.target = target;

        View view;
        // The description text goes into the exception raised when the id is not under source or
        // the view is not a TextView.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_modify_prescription, "field 'tvModifyPrescription' and method 'onViewClicked'");
        target.tvModifyPrescription = Utils.castView(view, R.id.tv_modify_prescription, "field 'tvModifyPrescription'", TextView.class);
        view2131231688 = view;
        // The debouncing listener ignores a tap that quickly follows another, so a fast double tap
        // reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
        target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
        view2131231619 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_achieve, "field 'tvAchieve' and method 'onViewClicked'");
        target.tvAchieve = Utils.castView(view, R.id.tv_achieve, "field 'tvAchieve'", TextView.class);
        view2131231526 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CheckPrescriptionStatusActivity target = this.target;
        // A null target means unbind already ran; the second call fails rather than touching
        // cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Each view field the constructor assigned is set back to null, so the activity holds no
        // view references after unbinding.
        target.tvTitle = null;
        target.tvModifyPrescription = null;
        target.tvSubmit = null;
        target.tvAchieve = null;
        target.recyclerView = null;

        // Removing the listeners drops the views' references back to the activity, so taps can no
        // longer call onViewClicked.
        view2131231688.setOnClickListener(null);
        view2131231688 = null;
        view2131231619.setOnClickListener(null);
        view2131231619 = null;
        view2131231526.setOnClickListener(null);
        view2131231526 = null;
    }
}
