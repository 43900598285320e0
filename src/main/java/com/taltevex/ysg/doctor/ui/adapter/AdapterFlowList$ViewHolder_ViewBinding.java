/*
 * Fills the single text field of an AdapterFlowList row holder from its item view and clears it
 * again on unbind. The holder's ButterKnife.bind call reaches this class by its name, so the
 * constructor runs once per holder.
 */
package com.taltevex.ysg.doctor.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltevex.ysg.doctor.R;

public class AdapterFlowList$ViewHolder_ViewBinding implements Unbinder {
  private AdapterFlowList.ViewHolder target;

  @UiThread
  public AdapterFlowList$ViewHolder_ViewBinding(AdapterFlowList.ViewHolder target, View source) {
    this.target = target;

    target.tvCheckName = Utils.findRequiredViewAsType(source, R.id.tv_check_name, "field 'tvCheckName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterFlowList.ViewHolder target = this.target;
    // Once target is null, any further unbind call fails here, so unbinding works at most once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCheckName = null;
  }
}
