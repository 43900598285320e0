/*
 * Looks up the three views of a police address row, stores them in the holder's fields, and clears
 * them again in unbind. The constructor must run against an inflated row before the holder is
 * used, and unbind may run only once.
 */
package com.taltevex.ysg.doctor.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltevex.ysg.doctor.R;

public class PoliceAddressAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PoliceAddressAdapter.ViewHolder target;

  @UiThread
  public PoliceAddressAdapter$ViewHolder_ViewBinding(PoliceAddressAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each typed lookup throws if the id is missing from the row or the view has another type. The
    // quoted string names the field in that error.
    target.tvPoliceName = Utils.findRequiredViewAsType(source, R.id.tv_police_name, "field 'tvPoliceName'", TextView.class);
    target.tvPoliceAddress = Utils.findRequiredViewAsType(source, R.id.tv_police_address, "field 'tvPoliceAddress'", TextView.class);
    target.llContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'llContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PoliceAddressAdapter.ViewHolder target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPoliceName = null;
    target.tvPoliceAddress = null;
    target.llContainer = null;
  }
}
