/*
 * Butter Knife binder for PayActivity. The constructor assigns the three text views and the
 * checkbox image. It wires the checkbox to check_container and the confirm button to btn_confirm
 * with debounced listeners. unbind nulls the four fields and removes both listeners, and throws if
 * called a second time.
 */
package com.taltevex.ysg.doctor.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltevex.ysg.doctor.R;

public class PayActivity_ViewBinding implements Unbinder {
  private PayActivity target;

  private View checkboxView;

  private View btnConfirmView;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    // Uses the decor view as the lookup root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_info = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tv_info'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    // The checkbox is both a field and a click target, so it is found once, and the same view
    // serves both bindings.
    view = Utils.findRequiredView(source, R.id.checkbox, "field 'checkbox' and method 'check_container'");
    // castView throws IllegalStateException if the view with this id is not an ImageView.
    target.checkbox = Utils.castView(view, R.id.checkbox, "field 'checkbox'", ImageView.class);
    // Kept so unbind can detach the checkbox listener after the field is nulled.
    checkboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.check_container();
      }
    });
    // The confirm button has only a click binding, stored in btnConfirmView for removal in unbind.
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
    PayActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_info = null;
    target.tv_price = null;
    target.checkbox = null;

    // Both listeners are detached so the views no longer call into the activity.
    checkboxView.setOnClickListener(null);
    checkboxView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
