/*
 * Connects the three row controls of an AddExtraAdapter holder to views found by id in the
 * inflated row, and releases all three on unbind.
 */
package com.taltevex.ysg.doctor.ui.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltevex.ysg.doctor.R;

public class AddExtraAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AddExtraAdapter.ViewHolder target;

  @UiThread
  public AddExtraAdapter$ViewHolder_ViewBinding(AddExtraAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the quoted field
    // name goes into that error message.
    target.tvChooseExtra = Utils.findRequiredViewAsType(source, R.id.tv_choose_extra, "field 'tvChooseExtra'", TextView.class);
    target.etExtraNum = Utils.findRequiredViewAsType(source, R.id.et_extra_num, "field 'etExtraNum'", EditText.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddExtraAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail fast.
    this.target = null;

    target.tvChooseExtra = null;
    target.etExtraNum = null;
    target.ivDelete = null;
  }
}
