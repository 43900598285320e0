/*
 * Fills the two text view fields of a NurseExtraItemsAdapter.ViewHolder from an inflated row, and
 * clears them again. The constructor finds each view by id and fails if it is missing or of
 * another type; unbind nulls the fields.
 */
package com.taltevex.ysg.doctor.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltevex.ysg.doctor.R;

public class NurseExtraItemsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private NurseExtraItemsAdapter.ViewHolder target;

  @UiThread
  public NurseExtraItemsAdapter$ViewHolder_ViewBinding(NurseExtraItemsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvExtraName = Utils.findRequiredViewAsType(source, R.id.tv_extra_name, "field 'tvExtraName'", TextView.class);
    target.tvExtraNum = Utils.findRequiredViewAsType(source, R.id.tv_extra_num, "field 'tvExtraNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NurseExtraItemsAdapter.ViewHolder target = this.target;
    // Target is nulled on the first call, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvExtraName = null;
    target.tvExtraNum = null;
  }
}
