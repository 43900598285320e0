/*
 * Wires PrescriptionBackActivity's thirteen display views and its confirm button from a source
 * view, and routes confirm taps to the activity's btn_confirm method. Every lookup happens in the
 * constructor and throws if an id is missing or has the wrong widget type, so the layout must
 * contain all fourteen ids. The confirm view is also held in its own field so that unbind can
 * remove its listener. unbind may run only once.
 */
package com.taltevex.ysg.doctor.ui.activity.prescription;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltevex.ysg.doctor.R;

public class PrescriptionBackActivity_ViewBinding implements Unbinder {
    private PrescriptionBackActivity target;

    private View view2131230850;

    @UiThread
    public PrescriptionBackActivity_ViewBinding(PrescriptionBackActivity target) {
        // Searches from the window decor view, so the content layout has to be set first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrescriptionBackActivity_ViewBinding(final PrescriptionBackActivity target, View source) {
        this.target = target;

        View view;
        // The description text appears in the exception thrown when the id is absent or the view
        // is not an ImageView.
        target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
        target.tv_doctor_name = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tv_doctor_name'", TextView.class);
        target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
        target.tv_patient_name = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tv_patient_name'", TextView.class);
        target.tv_patient_detail = Utils.findRequiredViewAsType(source, R.id.tv_patient_detail, "field 'tv_patient_detail'", TextView.class);
        target.tv_advice = Utils.findRequiredViewAsType(source, R.id.tv_advice, "field 'tv_advice'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
        target.pre = Utils.findRequiredViewAsType(source, R.id.pre, "field 'pre'", TextView.class);
        target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", TextView.class);
        target.tail = Utils.findRequiredViewAsType(source, R.id.tail, "field 'tail'", TextView.class);
        target.second_recyclerView = Utils.findRequiredViewAsType(source, R.id.second_recyclerView, "field 'second_recyclerView'", RecyclerView.class);
        target.tv_check = Utils.findRequiredViewAsType(source, R.id.tv_check, "field 'tv_check'", TextView.class);
        // Found as a plain View first, so the same object can be cast for the field and also kept
        // for removing its listener.
        view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btn_confirm' and method 'btn_confirm'");
        target.btn_confirm = Utils.castView(view, R.id.btn_confirm, "field 'btn_confirm'", TextView.class);
        view2131230850 = view;
        // Taps are debounced, so a quick second tap is ignored rather than sending a second
        // confirm request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_confirm();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PrescriptionBackActivity target = this.target;
        // A second unbind throws instead of running on already-cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is set back to null here, so the activity holds
        // no view references after unbinding.
        target.img_head = null;
        target.tv_doctor_name = null;
        target.tv_message = null;
        target.tv_patient_name = null;
        target.tv_patient_detail = null;
        target.tv_advice = null;
        target.recyclerView = null;
        target.tv_notice = null;
        target.pre = null;
        target.main = null;
        target.tail = null;
        target.second_recyclerView = null;
        target.tv_check = null;
        target.btn_confirm = null;

        // Detaching the listener stops the button from calling into the activity after unbind.
        view2131230850.setOnClickListener(null);
        view2131230850 = null;
    }
}
