/*
 * Fills the five view fields of an ExtraListAdapter.ViewHolder (order number, status, nested list,
 * price and cancel text) from views under a root view. On unbind it nulls them, so the holder no
 * longer refers to those views. The constructor binds, and a single unbind follows.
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

public class ExtraListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ExtraListAdapter.ViewHolder target;

  @UiThread
  public ExtraListAdapter$ViewHolder_ViewBinding(ExtraListAdapter.ViewHolder target, View source) {
    this.target = target;

    // Fields are looked up in order, so if one id is absent the constructor throws and the fields
    // after it stay unset.
    target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
    target.tvExtraStatus = Utils.findRequiredViewAsType(source, R.id.tv_extra_status, "field 'tvExtraStatus'", TextView.class);
    target.rvExtra = Utils.findRequiredViewAsType(source, R.id.rv_extra, "field 'rvExtra'", RecyclerView.class);
    target.tvExtraPrice = Utils.findRequiredViewAsType(source, R.id.tv_extra_price, "field 'tvExtraPrice'", TextView.class);
    target.tvCancelExtra = Utils.findRequiredViewAsType(source, R.id.tv_cancel_extra, "field 'tvCancelExtra'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtraListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are nulled, so a repeated unbind meets the null
    // check above and throws.
    this.target = null;

    target.tvOrderNumber = null;
    target.tvExtraStatus = null;
    target.rvExtra = null;
    target.tvExtraPrice = null;
    target.tvCancelExtra = null;
  }
}
