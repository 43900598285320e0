/*
 * Connects an AtyWaitAccept screen to its layout by looking up each required view under a root
 * view and storing it in the activity's fields. Clicks on the look-record, accept and reject views
 * all go to the activity's single onViewClicked method through debouncing listeners. The binding
 * keeps its own references to those three clickable views so that unbind can detach their
 * listeners later. unbind nulls the activity's fields and removes the listeners, and a second call
 * throws.
 */
package com.taltevex.ysg.doctor.nurse.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltevex.ysg.doctor.R;

public class AtyWaitAccept_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards, which is how a repeated unbind is detected.
   */
  private AtyWaitAccept target;

  /**
   * Kept only so unbind can remove this view's click listener, because the activity's own field is
   * nulled first.
   */
  private View lookRecordView;

  private View acceptView;

  private View rejectView;

  @UiThread
  public AtyWaitAccept_ViewBinding(AtyWaitAccept target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyWaitAccept_ViewBinding(final AtyWaitAccept target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws if the id is absent under source or the view has another type,
    // so binding stops at the first mismatch and later fields stay unset.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_look_record, "field 'tvLookRecord' and method 'onViewClicked'");
    target.tvLookRecord = Utils.castView(view, R.id.tv_look_record, "field 'tvLookRecord'", TextView.class);
    lookRecordView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
    // reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All three listeners call the same method, and the activity tells them apart by the view
        // passed in.
        target.onViewClicked(v);
      }
    });
    target.tvPersonName = Utils.findRequiredViewAsType(source, R.id.tv_person_name, "field 'tvPersonName'", TextView.class);
    target.tvPersonSex = Utils.findRequiredViewAsType(source, R.id.tv_person_sex, "field 'tvPersonSex'", TextView.class);
    target.tvPersonAge = Utils.findRequiredViewAsType(source, R.id.tv_person_age, "field 'tvPersonAge'", TextView.class);
    target.tvPersonTel = Utils.findRequiredViewAsType(source, R.id.tv_person_tel, "field 'tvPersonTel'", TextView.class);
    target.tvPersonAddress = Utils.findRequiredViewAsType(source, R.id.tv_person_address, "field 'tvPersonAddress'", TextView.class);
    target.tvPersonTime = Utils.findRequiredViewAsType(source, R.id.tv_person_time, "field 'tvPersonTime'", TextView.class);
    target.clAddress = Utils.findRequiredViewAsType(source, R.id.cl_address, "field 'clAddress'", ConstraintLayout.class);
    target.rvInfo = Utils.findRequiredViewAsType(source, R.id.rv_info, "field 'rvInfo'", RecyclerView.class);
    target.rvItems = Utils.findRequiredViewAsType(source, R.id.rv_items, "field 'rvItems'", RecyclerView.class);
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollView, "field 'nestedScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_accept, "field 'tvAccept' and method 'onViewClicked'");
    target.tvAccept = Utils.castView(view, R.id.tv_accept, "field 'tvAccept'", TextView.class);
    acceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reject, "field 'tvReject' and method 'onViewClicked'");
    target.tvReject = Utils.castView(view, R.id.tv_reject, "field 'tvReject'", TextView.class);
    rejectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyWaitAccept target = this.target;
    // Guards against a second unbind, which would otherwise dereference listener views that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvLookRecord = null;
    target.tvPersonName = null;
    target.tvPersonSex = null;
    target.tvPersonAge = null;
    target.tvPersonTel = null;
    target.tvPersonAddress = null;
    target.tvPersonTime = null;
    target.clAddress = null;
    target.rvInfo = null;
    target.rvItems = null;
    target.nestedScrollView = null;
    target.tvAccept = null;
    target.tvReject = null;
    target.llBottom = null;

    // Listeners are removed through the references held here, since the activity's fields were
    // just cleared.
    lookRecordView.setOnClickListener(null);
    lookRecordView = null;
    acceptView.setOnClickListener(null);
    acceptView = null;
    rejectView.setOnClickListener(null);
    rejectView = null;
  }
}
