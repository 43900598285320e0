/*
 * Finds the status icon, step name, error text and divider line of a prescription step row, stores
 * them in the holder, and clears them in unbind. The line is fetched as a plain View because only
 * its background and visibility are used.
 */
package com.taltevex.ysg.doctor.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltevex.ysg.doctor.R;

public class PrescriptionStatusAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PrescriptionStatusAdapter.ViewHolder target;

  @UiThread
  public PrescriptionStatusAdapter$ViewHolder_ViewBinding(PrescriptionStatusAdapter.ViewHolder target, View source) {
    this.target = target;

    target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
    target.tvStepName = Utils.findRequiredViewAsType(source, R.id.tv_step_name, "field 'tvStepName'", TextView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
    // Unlike the typed lookups above, this does no type check, but it still throws if the id is
    // absent.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PrescriptionStatusAdapter.ViewHolder target = this.target;
    // Only one unbind is allowed; target is null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivStatus = null;
    target.tvStepName = null;
    target.tvError = null;
    target.line = null;
  }
}
