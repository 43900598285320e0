/*
 * Fills an AcceptOrderAdapter.ViewHolder's view fields by looking up each view id in the item
 * view, and clears them again on unbind. The constructor must run once per holder before any field
 * is read, and unbind may be called only once.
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

public class AcceptOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as already cleared.
   */
  private AcceptOrderAdapter.ViewHolder target;

  @UiThread
  public AcceptOrderAdapter$ViewHolder_ViewBinding(AcceptOrderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup needs the id to exist in the item layout with the stated view type. Otherwise
    // the lookup fails with an exception that names the field, so a layout change that drops an id
    // breaks holder creation.
    target.tvPersonName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tvPersonName'", TextView.class);
    target.tvPersonSex = Utils.findRequiredViewAsType(source, R.id.tv_person_sex, "field 'tvPersonSex'", TextView.class);
    target.tvPersonAge = Utils.findRequiredViewAsType(source, R.id.tv_person_age, "field 'tvPersonAge'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvPersonAddress = Utils.findRequiredViewAsType(source, R.id.tv_person_address, "field 'tvPersonAddress'", TextView.class);
    target.tvPersonTime = Utils.findRequiredViewAsType(source, R.id.tv_person_time, "field 'tvPersonTime'", TextView.class);
    target.rvCheckItems = Utils.findRequiredViewAsType(source, R.id.rv_check_items, "field 'rvCheckItems'", RecyclerView.class);
    target.tvCancelReason = Utils.findRequiredViewAsType(source, R.id.tv_cancel_reason, "field 'tvCancelReason'", TextView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
    target.tvDispose = Utils.findRequiredViewAsType(source, R.id.tv_dispose, "field 'tvDispose'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AcceptOrderAdapter.ViewHolder target = this.target;
    // A second unbind throws here instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so the target is released even while the fields
    // are still being reset.
    this.target = null;

    target.tvPersonName = null;
    target.tvPersonSex = null;
    target.tvPersonAge = null;
    target.tvOrderStatus = null;
    target.tvPersonAddress = null;
    target.tvPersonTime = null;
    target.rvCheckItems = null;
    target.tvCancelReason = null;
    target.tvSure = null;
    target.tvDispose = null;
  }
}
