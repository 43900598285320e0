/*
 * Binds CheckActivity's annotated fields to views in its layout and routes two clicks to the
 * activity's handler methods; unbind undoes this. The constructor looks each view up by id in the
 * given source view and fails if a view is missing or has the wrong type. It also keeps the two
 * clickable views so that unbind can remove their listeners. unbind may be called only once per
 * binding.
 */
package com.taltevex.ysg.doctor.pharmacist.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltevex.ysg.doctor.R;

public class CheckActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the binding as already released.
   */
  private CheckActivity target;

  /**
   * Kept only so unbind can remove the confirm listener, because the confirm button has no field
   * on the activity.
   */
  private View confirmView;

  private View checkStatusView;

  @UiThread
  public CheckActivity_ViewBinding(CheckActivity target) {
    // With no explicit source, lookups run against the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckActivity_ViewBinding(final CheckActivity target, View source) {
    this.target = target;

    View view;
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.tv_doctor_name = Utils.findRequiredViewAsType(source, R.id.tv_doctor_name, "field 'tv_doctor_name'", TextView.class);
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    target.tv_patient_name = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tv_patient_name'", TextView.class);
    target.tv_patient_detail = Utils.findRequiredViewAsType(source, R.id.tv_patient_detail, "field 'tv_patient_detail'", TextView.class);
    target.tv_advice = Utils.findRequiredViewAsType(source, R.id.tv_advice, "field 'tv_advice'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_notice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tv_notice'", TextView.class);
    // This view is both a field and a click target, so it is found once, then cast for the field
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_check_status, "field 'tv_check_status' and method 'tv_check_status'");
    target.tv_check_status = Utils.castView(view, R.id.tv_check_status, "field 'tv_check_status'", TextView.class);
    checkStatusView = view;
    // DebouncingOnClickListener drops further clicks until the first one has been handled, so one
    // double tap does not open the dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.tv_check_status();
      }
    });
    target.edt_reason = Utils.findRequiredViewAsType(source, R.id.edt_reason, "field 'edt_reason'", EditText.class);
    target.pre = Utils.findRequiredViewAsType(source, R.id.pre, "field 'pre'", TextView.class);
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", TextView.class);
    target.tail = Utils.findRequiredViewAsType(source, R.id.tail, "field 'tail'", TextView.class);
    target.check_container = Utils.findRequiredViewAsType(source, R.id.check_container, "field 'check_container'", LinearLayout.class);
    target.second_recyclerView = Utils.findRequiredViewAsType(source, R.id.second_recyclerView, "field 'second_recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'btn_confirm'");
    confirmView = view;
    // Same debouncing for confirm, so a double tap does not start two submissions before
    // onSubscribe disables the button.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckActivity target = this.target;
    // A second call throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_head = null;
    target.tv_doctor_name = null;
    target.tv_message = null;
    target.tv_patient_name = null;
    target.tv_patient_detail = null;
    target.tv_advice = null;
    target.recyclerView = null;
    target.tv_notice = null;
    target.tv_check_status = null;
    target.edt_reason = null;
    target.pre = null;
    target.main = null;
    target.tail = null;
    target.check_container = null;
    target.second_recyclerView = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the activity.
    checkStatusView.setOnClickListener(null);
    checkStatusView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
