/*
 * Butter Knife binder for PatientDetailActivity. The constructor finds nine views in the root and
 * assigns them to the activity's fields. It attaches debounced click handlers that call group()
 * and btn_phone(), keeping those two views so the handlers can be removed later. unbind nulls
 * every assigned field and detaches both handlers, and may run only once.
 */
package com.taltevex.ysg.doctor.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltevex.ysg.doctor.R;

public class PatientDetailActivity_ViewBinding implements Unbinder {
  private PatientDetailActivity target;

  private View groupView;

  private View btnPhoneView;

  @UiThread
  public PatientDetailActivity_ViewBinding(PatientDetailActivity target) {
    // Binds against the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatientDetailActivity_ViewBinding(final PatientDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, if the id is
    // missing or the view has another type.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_detail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tv_detail'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_diagnose = Utils.findRequiredViewAsType(source, R.id.tv_diagnose, "field 'tv_diagnose'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.tv_group = Utils.findRequiredViewAsType(source, R.id.tv_group, "field 'tv_group'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The group row has only a click binding. It is kept in groupView so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.group, "method 'group'");
    groupView = view;
    // The debouncing listener ignores a second tap that arrives before the first one's handling
    // re-enables clicks, so a double tap cannot start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.group();
      }
    });
    // The phone button has only a click binding, held in btnPhoneView for later removal.
    view = Utils.findRequiredView(source, R.id.btn_phone, "method 'btn_phone'");
    btnPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_phone();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientDetailActivity target = this.target;
    // Clearing target first makes any later unbind call throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_detail = null;
    target.tv_phone = null;
    target.tv_address = null;
    target.tv_diagnose = null;
    target.tv_time = null;
    target.img_head = null;
    target.tv_group = null;
    target.recyclerView = null;

    // Removing the listeners stops the views from keeping the finished activity reachable through
    // the click callbacks.
    groupView.setOnClickListener(null);
    groupView = null;
    btnPhoneView.setOnClickListener(null);
    btnPhoneView = null;
  }
}
