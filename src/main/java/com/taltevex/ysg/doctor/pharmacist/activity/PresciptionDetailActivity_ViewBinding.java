/*
 * Binds the sixteen views of a PresciptionDetailActivity layout onto the activity's fields, and
 * clears them again. The one-argument constructor uses the window's decor view as the search root.
 * The two-argument constructor looks up each id under that root and assigns the typed view, and
 * unbind nulls the same fields. A binding instance serves one bind/unbind pair, and a second
 * unbind throws.
 */
package com.taltevex.ysg.doctor.pharmacist.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltevex.ysg.doctor.R;

public class PresciptionDetailActivity_ViewBinding implements Unbinder {
    /**
     * Target activity. It becomes null after unbind, which is how a repeated unbind is detected.
     */
    private PresciptionDetailActivity target;

    @UiThread
    public PresciptionDetailActivity_ViewBinding(PresciptionDetailActivity target) {
        // Searches the whole window, so the activity's content view must already be set before
        // this runs or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PresciptionDetailActivity_ViewBinding(PresciptionDetailActivity target, View source) {
        this.target = target;

        // Each lookup is required. Utils.findRequiredViewAsType throws if the id is absent under
        // source or the view is not of the given class, and the quoted text names the field in
        // that error. The assignments do not depend on each other's order.
        target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
        target.tv_doctor_name = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tv_doctor_name'", TextView.class);
        target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
        target.tv_patient_name = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tv_patient_name'", TextView.class);
        target.tv_patient_detail = Utils.findRequiredViewAsType(source, R.id.tv_patient_detail, "field 'tv_patient_detail'", TextView.class);
        target.tv_advice = Utils.findRequiredViewAsType(source, R.id.tv_advice, "field 'tv_advice'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
        target.tv_check_status = Utils.findRequiredViewAsType(source, R.id.tv_check_status, "field 'tv_check_status'", TextView.class);
        target.tv_reason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tv_reason'", TextView.class);
        target.tv_check_doctor = Utils.findRequiredViewAsType(source, R.id.tv_check_doctor, "field 'tv_check_doctor'", TextView.class);
        target.tv_check_time = Utils.findRequiredViewAsType(source, R.id.tv_check_time, "field 'tv_check_time'", TextView.class);
        target.pre = Utils.findRequiredViewAsType(source, R.id.pre, "field 'pre'", TextView.class);
        target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", TextView.class);
        target.tail = Utils.findRequiredViewAsType(source, R.id.tail, "field 'tail'", TextView.class);
        target.second_recyclerView = Utils.findRequiredViewAsType(source, R.id.second_recyclerView, "field 'second_recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PresciptionDetailActivity target = this.target;
        // Reads and clears the field first, so a second call fails fast instead of nulling the
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops every view reference set in the constructor, so the activity no longer holds views
        // from a layout it is done with.
        target.img_head = null;
        target.tv_doctor_name = null;
        target.tv_message = null;
        target.tv_patient_name = null;
        target.tv_patient_detail = null;
        target.tv_advice = null;
        target.recyclerView = null;
        target.tv_notice = null;
        target.tv_check_status = null;
        target.tv_reason = null;
        target.tv_check_doctor = null;
        target.tv_check_time = null;
        target.pre = null;
        target.main = null;
        target.tail = null;
        target.second_recyclerView = null;
    }
}
