/*
 * Butter Knife binder for PayResultActivity, with no field bindings. It only attaches a debounced
 * click handler to the confirm button that calls btn_confirm, and unbind removes that handler.
 */
package com.taltevex.ysg.doctor.ui;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltevex.ysg.doctor.R;

public class PayResultActivity_ViewBinding implements Unbinder {
  private PayResultActivity target;

  private View btnConfirmView;

  @UiThread
  public PayResultActivity_ViewBinding(PayResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayResultActivity_ViewBinding(final PayResultActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws IllegalStateException if the layout has no btn_confirm.
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'btn_confirm'");
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayResultActivity target = this.target;
    // Throws if bindings were already cleared by an earlier unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


    // Detaching the listener releases the reference to the activity held by the click callback.
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
