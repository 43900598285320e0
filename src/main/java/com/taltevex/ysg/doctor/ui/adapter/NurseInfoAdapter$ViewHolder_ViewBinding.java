/*
 * Sets the single text view field of a NurseInfoAdapter.ViewHolder from a row by id and nulls it
 * on unbind.
 */
package com.taltevex.ysg.doctor.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltevex.ysg.doctor.R;

public class NurseInfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NurseInfoAdapter.ViewHolder target;

  @UiThread
  public NurseInfoAdapter$ViewHolder_ViewBinding(NurseInfoAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvCheckName = Utils.findRequiredViewAsType(source, R.id.tv_check_name, "field 'tvCheckName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NurseInfoAdapter.ViewHolder target = this.target;
    // Target is cleared on the first unbind, so a repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCheckName = null;
  }
}
