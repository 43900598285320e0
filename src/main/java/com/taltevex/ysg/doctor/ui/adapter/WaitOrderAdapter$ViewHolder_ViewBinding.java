/*
 * Binds the nine views of a pending order row into the holder's fields, including a nested
 * RecyclerView for check items, and nulls them all in unbind. Construction runs on the UI thread
 * against an inflated row. Every lookup is required, so the layout must contain each id.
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

public class WaitOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WaitOrderAdapter.ViewHolder target;

  @UiThread
  public WaitOrderAdapter$ViewHolder_ViewBinding(WaitOrderAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each typed lookup throws if its id is missing or the view has a different type. The quoted
    // field name appears in that error.
    target.tvPersonName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tvPersonName'", TextView.class);
    target.tvPersonSex = Utils.findRequiredViewAsType(source, R.id.tv_person_sex, "field 'tvPersonSex'", TextView.class);
    target.tvPersonAge = Utils.findRequiredViewAsType(source, R.id.tv_person_age, "field 'tvPersonAge'", TextView.class);
    target.tvOrderStatus = Utils.findRequiredViewAsType(source, R.id.tv_order_status, "field 'tvOrderStatus'", TextView.class);
    target.tvPersonAddress = Utils.findRequiredViewAsType(source, R.id.tv_person_address, "field 'tvPersonAddress'", TextView.class);
    target.tvPersonTime = Utils.findRequiredViewAsType(source, R.id.tv_person_time, "field 'tvPersonTime'", TextView.class);
    // Typed as RecyclerView so the adapter can set its layout manager and adapter without a cast.
    target.rvCheckItems = Utils.findRequiredViewAsType(source, R.id.rv_check_items, "field 'rvCheckItems'", RecyclerView.class);
    target.tvCancelReason = Utils.findRequiredViewAsType(source, R.id.tv_cancel_reason, "field 'tvCancelReason'", TextView.class);
    target.tvSure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tvSure'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitOrderAdapter.ViewHolder target = this.target;
    // unbind works once; because target is already cleared, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views, so they can be released
    // while the holder object remains.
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
