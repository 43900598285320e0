/*
 * Fills nine view fields of a NurseOrderAdapter.ViewHolder from an inflated order row, and clears
 * them on unbind. The constructor looks up each view by id and checks its type, so the row layout
 * must contain every listed id with a matching view class, or building the holder throws. Eight
 * fields are text views; one holds a nested RecyclerView for the order's check items.
 */
package com.taltevex.ysg.doctor.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltevex.ysg.doctor.R;

public class NurseOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NurseOrderAdapter.ViewHolder target;

  @UiThread
  public NurseOrderAdapter$ViewHolder_ViewBinding(NurseOrderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvPersonName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tvPersonName'", TextView.class);
    target.tvPersonSex = Utils.findRequiredViewAsType(source, R.id.tv_person_sex, "field 'tvPersonSex'", TextView.class);
    target.tvPersonAge = Utils.findRequiredViewAsType(source, R.id.tv_person_age, "field 'tvPersonAge'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvPersonAddress = Utils.findRequiredViewAsType(source, R.id.tv_person_address, "field 'tvPersonAddress'", TextView.class);
    target.tvPersonTime = Utils.findRequiredViewAsType(source, R.id.tv_person_time, "field 'tvPersonTime'", TextView.class);
    // Cast to RecyclerView, so the view with this id must be one.
    target.rvCheckItems = Utils.findRequiredViewAsType(source, R.id.rv_check_items, "field 'rvCheckItems'", RecyclerView.class);
    target.tvCancelReason = Utils.findRequiredViewAsType(source, R.id.tv_cancel_reason, "field 'tvCancelReason'", TextView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NurseOrderAdapter.ViewHolder target = this.target;
    // Target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound above is nulled so the holder stops pointing at the row's views.
    target.tvPersonName = null;
    target.tvPersonSex = null;
    target.tvPersonAge = null;
    target.tvOrderStatus = null;
    target.tvPersonAddress = null;
    target.tvPersonTime = null;
    target.rvCheckItems = null;
    target.tvCancelReason = null;
    target.tvSure = null;
  }
}
