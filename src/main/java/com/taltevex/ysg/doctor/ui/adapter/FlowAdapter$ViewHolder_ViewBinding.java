/*
 * Binds the single text view of a FlowAdapter.ViewHolder from a root view and clears it again on
 * unbind.
 */
package com.taltevex.ysg.doctor.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltevex.ysg.doctor.R;

public class FlowAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FlowAdapter.ViewHolder target;

  @UiThread
  public FlowAdapter$ViewHolder_ViewBinding(FlowAdapter.ViewHolder target, View source) {
    this.target = target;

    target.flowText = Utils.findRequiredViewAsType(source, R.id.flow_text, "field 'flowText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the field be cleared while the holder stays reachable for nulling its
    // view, and a null here means unbind already ran.
    FlowAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flowText = null;
  }
}
