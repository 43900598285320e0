/*
 * Binds the edit screen's list, save button and title into activity fields, and sends save clicks
 * to onViewClicked. tv_save is looked up once and serves both as the tvSave field and as the click
 * source. saveView keeps that view so unbind can detach its listener after nulling the fields. A
 * second unbind throws IllegalStateException.
 */
package com.taltevex.ysg.doctor.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltevex.ysg.doctor.R;

public class DoctorGoodAtEditActivity_ViewBinding implements Unbinder {
  private DoctorGoodAtEditActivity target;

  private View saveView;

  @UiThread
  public DoctorGoodAtEditActivity_ViewBinding(DoctorGoodAtEditActivity target) {
    // The search starts from the window's decor view, the root of the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorGoodAtEditActivity_ViewBinding(final DoctorGoodAtEditActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // One lookup serves both the field and the click method; castView then checks that the view is
    // a TextView.
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onViewClicked'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorGoodAtEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvSave = null;
    target.tvTitle = null;

    // Detaching the listener releases the anonymous class's reference to the activity.
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
