/*
 * Binds every view field of AtyOrderMedicineDetail from its layout by id, and clears those fields
 * again in unbind. No click listeners are attached, so unbind only has to null the references.
 * Each lookup fails with the quoted field name if the id is missing from the layout or the view is
 * not of the expected class.
 */
package com.taltevex.ysg.doctor.ui.activity.prescription;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltevex.ysg.doctor.R;

public class AtyOrderMedicineDetail_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which uses null here to tell that it has already run.
   */
  private AtyOrderMedicineDetail target;

  @UiThread
  public AtyOrderMedicineDetail_ViewBinding(AtyOrderMedicineDetail target) {
    // Without an explicit root, lookups search the whole decor view of the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyOrderMedicineDetail_ViewBinding(AtyOrderMedicineDetail target, View source) {
    this.target = target;

    // findRequiredViewAsType checks that the id exists and that the view casts to the given class;
    // the quoted text names the field in the failure message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvChufangNumber = Utils.findRequiredViewAsType(source, R.id.tv_chufang_number, "field 'tvChufangNumber'", TextView.class);
    target.tvPatientName = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tvPatientName'", TextView.class);
    target.tvPatientSex = Utils.findRequiredViewAsType(source, R.id.tv_patient_sex, "field 'tvPatientSex'", TextView.class);
    target.tvPatientAge = Utils.findRequiredViewAsType(source, R.id.tv_patient_age, "field 'tvPatientAge'", TextView.class);
    target.tvPatientNo = Utils.findRequiredViewAsType(source, R.id.tv_patient_no, "field 'tvPatientNo'", TextView.class);
    target.tvDiagnose = Utils.findRequiredViewAsType(source, R.id.tv_diagnose, "field 'tvDiagnose'", TextView.class);
    target.tvTimeKaifeng = Utils.findRequiredViewAsType(source, R.id.tv_time_kaifeng, "field 'tvTimeKaifeng'", TextView.class);
    // Only the reference is set here; the activity's initViews gives it a layout manager, an
    // adapter and item spacing.
    target.rvMedicine = Utils.findRequiredViewAsType(source, R.id.rv_medicine, "field 'rvMedicine'", RecyclerView.class);
    target.tvAllPrice = Utils.findRequiredViewAsType(source, R.id.tv_all_price, "field 'tvAllPrice'", TextView.class);
    target.tvDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctorName, "field 'tvDoctorName'", TextView.class);
    target.tvCompoundDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_compound_doctor_name, "field 'tvCompoundDoctorName'", TextView.class);
    target.tvDistributeDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_distribute_doctor_name, "field 'tvDistributeDoctorName'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvStyleName = Utils.findRequiredViewAsType(source, R.id.tv_style_name, "field 'tvStyleName'", TextView.class);
    target.tvReceiveName = Utils.findRequiredViewAsType(source, R.id.tv_receive_name, "field 'tvReceiveName'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tvPayTime'", TextView.class);
    target.clAddress = Utils.findRequiredViewAsType(source, R.id.cl_address, "field 'clAddress'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyOrderMedicineDetail target = this.target;
    // Calling unbind a second time throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, any activity code that touches these fields gets null, so it must
    // not run once unbind is done.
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
    target.tvDoctorName = null;
    target.tvCompoundDoctorName = null;
    target.tvDistributeDoctorName = null;
    target.tvStatus = null;
    target.tvStyleName = null;
    target.tvReceiveName = null;
    target.tvNumber = null;
    target.tvCreateTime = null;
    target.tvPayTime = null;
    target.clAddress = null;
  }
}
