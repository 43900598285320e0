/*
 * Connects the five controls of an AddMedicineAdapter row holder, four texts and a delete icon, to
 * views found by id in the inflated row, and clears all of them on unbind.
 */
package com.taltevex.ysg.doctor.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltevex.ysg.doctor.R;

public class AddMedicineAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddMedicineAdapter.ViewHolder target;

  @UiThread
  public AddMedicineAdapter$ViewHolder_ViewBinding(AddMedicineAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws when its id is missing or the view is not of the expected type, naming
    // the field in the message. A row layout lacking any of these ids therefore fails when the
    // holder is created.
    target.tvMedicineName = Utils.findRequiredViewAsType(source, R.id.tv_medicine_name, "field 'tvMedicineName'", TextView.class);
    target.tvMedicineBaseNum = Utils.findRequiredViewAsType(source, R.id.tv_medicine_base_num, "field 'tvMedicineBaseNum'", TextView.class);
    target.tvMedicineNum = Utils.findRequiredViewAsType(source, R.id.tv_medicine_num, "field 'tvMedicineNum'", TextView.class);
    target.tvMedicinePrice = Utils.findRequiredViewAsType(source, R.id.tv_medicine_price, "field 'tvMedicinePrice'", TextView.class);
    target.btnDel = Utils.findRequiredViewAsType(source, R.id.btn_del, "field 'btnDel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMedicineAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // With target cleared first, a second unbind throws instead of nulling the fields again.
    this.target = null;

    target.tvMedicineName = null;
    target.tvMedicineBaseNum = null;
    target.tvMedicineNum = null;
    target.tvMedicinePrice = null;
    target.btnDel = null;
  }
}
