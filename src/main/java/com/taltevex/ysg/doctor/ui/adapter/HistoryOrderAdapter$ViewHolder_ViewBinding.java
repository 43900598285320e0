/*
 * Connects a HistoryOrderAdapter.ViewHolder to nine views under one root: person name, sex, age,
 * address and time, order status, the check items list, cancel reason and sure text. The
 * constructor does every lookup at once on the UI thread. Unbind reverses them and can only be
 * called once, after which target is null.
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

public class HistoryOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HistoryOrderAdapter.ViewHolder target;

  @UiThread
  public HistoryOrderAdapter$ViewHolder_ViewBinding(HistoryOrderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each id must exist under source and match the requested type, or an IllegalStateException
    // carrying the quoted field description is thrown.
    target.tvPersonName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tvPersonName'", TextView.class);
    target.tvPersonSex = Utils.findRequiredViewAsType(source, R.id.tv_person_sex, "field 'tvPersonSex'", TextView.class);
    target.tvPersonAge = Utils.findRequiredViewAsType(source, R.id.tv_person_age, "field 'tvPersonAge'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvPersonAddress = Utils.findRequiredViewAsType(source, R.id.tv_person_address, "field 'tvPersonAddress'", TextView.class);
    target.tvPersonTime = Utils.findRequiredViewAsType(source, R.id.tv_person_time, "field 'tvPersonTime'", TextView.class);
    target.rvCheckItems = Utils.findRequiredViewAsType(source, R.id.rv_check_items, "field 'rvCheckItems'", RecyclerView.class);
    target.tvCancelReason = Utils.findRequiredViewAsType(source, R.id.tv_cancel_reason, "field 'tvCancelReason'", TextView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryOrderAdapter.ViewHolder target = this.target;
    // A second unbind throws here instead of doing nothing, because the first call set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // These nulls mirror the nine constructor assignments, so a field added there needs a matching
    // line here.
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
