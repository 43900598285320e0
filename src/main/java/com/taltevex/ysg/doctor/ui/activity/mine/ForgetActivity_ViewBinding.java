/*
 * Connects ForgetActivity's fields to its layout and routes clicks on both buttons to the shared
 * onViewClicked, which tells them apart by id. Each click listener is a DebouncingOnClickListener,
 * which drops repeat clicks that arrive in quick succession. The clickable views are kept in this
 * object so that unbind can detach their listeners as well as null the activity's fields.
 */
package com.taltevex.ysg.doctor.ui.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.shape.view.ShapeTextView;
import com.taltevex.ysg.doctor.R;

public class ForgetActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind then throws.
   */
  private ForgetActivity target;

  /**
   * Kept only so that unbind can remove the listener set below.
   */
  private View btnCodeView;

  private View btnNextView;

  @UiThread
  public ForgetActivity_ViewBinding(ForgetActivity target) {
    // The whole window's decor view serves as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetActivity_ViewBinding(final ForgetActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    // The view is fetched once and used both as the field value and as the click source, so both
    // refer to the same view.
    view = Utils.findRequiredView(source, R.id.btn_code, "field 'btnCode' and method 'onViewClicked'");
    target.btnCode = Utils.castView(view, R.id.btn_code, "field 'btnCode'", ShapeTextView.class);
    btnCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The clicked view is passed through because onViewClicked switches on its id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", ShapeTextView.class);
    btnNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etAccount = null;
    target.etPhone = null;
    target.etCode = null;
    target.btnCode = null;
    target.btnNext = null;

    // Removing the listeners stops the views from holding callbacks into the activity after
    // unbind.
    btnCodeView.setOnClickListener(null);
    btnCodeView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
