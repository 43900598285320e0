/*
 * Binds the activity's view fields and releases them again. The constructors look up each id under
 * a root view and assign the result, cast to the expected type, straight to the activity's public
 * fields. unbind sets every one of those fields back to null. It can run only once per binding,
 * because it first drops the stored activity reference.
 */
package com.taltevex.ysg.doctor.ui.activity.prescription;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltevex.ysg.doctor.R;

public class AtyOrderMedicineDetailActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, and that null value is what marks the binding as already released.
     */
    private AtyOrderMedicineDetailActivity activity;

    @UiThread
    public AtyOrderMedicineDetailActivity_ViewBinding(AtyOrderMedicineDetailActivity target) {
        // With no root given, lookups start from the window's decor view, so the layout must
        // already be set on the activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AtyOrderMedicineDetailActivity_ViewBinding(AtyOrderMedicineDetailActivity target, View source) {
        // Stored so unbind can later reach the same activity instance.
        this.activity = target;

        // In Butter Knife, findRequiredViewAsType throws IllegalStateException when an id is
        // missing from source. The quoted field name appears in that message, and a view of the
        // wrong class also fails with an exception.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvChufangNumber = Utils.findRequiredViewAsType(source, R.id.tv_chufang_number, "field 'tvChufangNumber'", TextView.class);
        target.tvPatientName = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tvPatientName'", TextView.class);
        target.tvPatientSex = Utils.findRequiredViewAsType(source, R.id.tv_patient_sex, "field 'tvPatientSex'", TextView.class);
        target.tvPatientAge = Utils.findRequiredViewAsType(source, R.id.tv_patient_age, "field 'tvPatientAge'", TextView.class);
        target.tvPatientNo = Utils.findRequiredViewAsType(source, R.id.tv_patient_no, "field 'tvPatientNo'", TextView.class);
        target.tvDiagnose = Utils.findRequiredViewAsType(source, R.id.tv_diagnose, "field 'tvDiagnose'", TextView.class);
        target.tvTimeKaifeng = Utils.findRequiredViewAsType(source, R.id.tv_time_kaifeng, "field 'tvTimeKaifeng'", TextView.class);
        // Looked up as a RecyclerView because initViews sets a layout manager, adapter and item
        // decoration on it.
        target.rvMedicine = Utils.findRequiredViewAsType(source, R.id.rv_medicine, "field 'rvMedicine'", RecyclerView.class);
        target.tvAllPrice = Utils.findRequiredViewAsType(source, R.id.tv_all_price, "field 'tvAllPrice'", TextView.class);
        target.tvCompoundDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_compound_doctor_name, "field 'tvCompoundDoctorName'", TextView.class);
        target.tvDistributeDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_distribute_doctor_name, "field 'tvDistributeDoctorName'", TextView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvStyleName = Utils.findRequiredViewAsType(source, R.id.tv_style_name, "field 'tvStyleName'", TextView.class);
        target.tvReceiveName = Utils.findRequiredViewAsType(source, R.id.tv_receive_name, "field 'tvReceiveName'", TextView.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
        target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
        target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
        // Looked up as a ConstraintLayout, so the element with this id in the layout must be that
        // class.
        target.clAddress = Utils.findRequiredViewAsType(source, R.id.cl_address, "field 'clAddress'", ConstraintLayout.class);
        target.ivAuditorSignImg = Utils.findRequiredViewAsType(source, R.id.iv_auditorSignImg, "field 'ivAuditorSignImg'", ImageView.class);
        target.ivOpenDoctorSignImg = Utils.findRequiredViewAsType(source, R.id.iv_openDoctorSignImg, "field 'ivOpenDoctorSignImg'", ImageView.class);
        target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tvDoctorName'", TextView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
        target.imghead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imghead'", ImageView.class);
        target.tvDiagnoseAdvice = Utils.findRequiredViewAsType(source, R.id.tv_diagnose_advice, "field 'tvDiagnoseAdvice'", TextView.class);
        target.tvAdvice = Utils.findRequiredViewAsType(source, R.id.tv_advice, "field 'tvAdvice'", TextView.class);
        target.tv_check = Utils.findRequiredViewAsType(source, R.id.tv_check, "field 'tv_check'", TextView.class);
        // Although named like a button, it is bound as a TextView, which is enough for the
        // visibility and click listener the activity uses.
        target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local first lets the activity field be cleared before the views are
        // released.
        AtyOrderMedicineDetailActivity target = this.activity;
        // A second call finds null here and throws, so each binding can be unbound only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;

        // After this point the activity holds no references to these views. Any callback that
        // touches them after unbinding, such as a late network response, will find null.
        target.tvTitle = null;
        target.tvChufangNumber = null;
        target.tvPatientName = null;
        target.tvPatientSex = null;
        target.tvPatientAge = null;
        target.tvPatientNo = null;
        target.tvDiagnose = null;
        target.tvTimeKaifeng = null;
        target.rvMedicine = null;
        target.tvAllPrice = null;
        target.tvCompoundDoctorName = null;
        target.tvDistributeDoctorName = null;
        target.tvStatus = null;
        target.tvStyleName = null;
        target.tvReceiveName = null;
        target.tvNumber = null;
        target.tvCreateTime = null;
        target.tvPayTime = null;
        target.clAddress = null;
        target.ivAuditorSignImg = null;
        target.ivOpenDoctorSignImg = null;
        target.tvDoctorName = null;
        target.tvMessage = null;
        target.imghead = null;
        target.tvDiagnoseAdvice = null;
        target.tvAdvice = null;
        target.tv_check = null;
        target.btn_confirm = null;
    }
}
