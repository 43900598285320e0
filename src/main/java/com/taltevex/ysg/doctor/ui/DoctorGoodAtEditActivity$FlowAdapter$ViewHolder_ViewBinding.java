/*
 * Fills the list item holder's single text field from its item view and clears it again on unbind.
 * The lookup throws if flow_text is missing or is not a TextView. unbind nulls the target first,
 * so a second call throws IllegalStateException.
 */
package com.taltevex.ysg.doctor.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltevex.ysg.doctor.R;

public class DoctorGoodAtEditActivity$FlowAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DoctorGoodAtEditActivity.FlowAdapter.ViewHolder target;

  /**
   * There is no decor-view constructor, because a holder has no window; the item view is passed as
   * the search root.
   */
  @UiThread
  public DoctorGoodAtEditActivity$FlowAdapter$ViewHolder_ViewBinding(
      DoctorGoodAtEditActivity.FlowAdapter.ViewHolder target, View source) {
    this.target = target;

    target.flowText = Utils.findRequiredViewAsType(source, R.id.flow_text, "field 'flowText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorGoodAtEditActivity.FlowAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowText = null;

  }
}
