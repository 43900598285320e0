/*
 * Connects UpdatePasswordActivity's views to its public fields and routes taps on the save view to
 * btn_save(); unbind undoes both. Each lookup throws if the id is missing from the layout or the
 * view has another type, and the message names the field.
 */
package com.taltevex.ysg.doctor.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltevex.ysg.doctor.R;

public class UpdatePasswordActivity_ViewBinding implements Unbinder {
  private UpdatePasswordActivity target;

  private View viewSave;

  @UiThread
  public UpdatePasswordActivity_ViewBinding(UpdatePasswordActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdatePasswordActivity_ViewBinding(final UpdatePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.edt_password = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edt_password'", EditText.class);
    target.edt_newPassword = Utils.findRequiredViewAsType(source, R.id.edt_newPassword, "field 'edt_newPassword'", EditText.class);
    target.edt_newPassword2 = Utils.findRequiredViewAsType(source, R.id.edt_newPassword2, "field 'edt_newPassword2'", EditText.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'btn_save'");
    viewSave = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap on save calls btn_save once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_save();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdatePasswordActivity target = this.target;
    // A second unbind throws instead of quietly running again; target is cleared before the fields
    // so a repeat call is caught.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_password = null;
    target.edt_newPassword = null;
    target.edt_newPassword2 = null;
    target.btnBack = null;

    // Removing the listener stops the save view from keeping a listener that captures the
    // activity.
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
