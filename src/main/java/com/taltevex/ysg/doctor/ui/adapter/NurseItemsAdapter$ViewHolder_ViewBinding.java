/*
 * Sets the one text view field of a NurseItemsAdapter.ViewHolder from a row by id, then nulls it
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

public class NurseItemsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NurseItemsAdapter.ViewHolder target;

  @UiThread
  public NurseItemsAdapter$ViewHolder_ViewBinding(NurseItemsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvCheckName = Utils.findRequiredViewAsType(source, R.id.tv_check_name, "field 'tvCheckName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NurseItemsAdapter.ViewHolder target = this.target;
    // First unbind nulls target, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCheckName = null;
  }
}
