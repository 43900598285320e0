/*
 * Binds the views of a PrescriptionListActivity into its fields and sends clicks on btn_back,
 * btn_add and tv_add_pre to the activity's onViewClicked, then undoes both in unbind. The
 * constructor looks up each required id and fails if the layout lacks one. Clicks go through
 * DebouncingOnClickListener, which drops clicks that come too fast after another one.
 */
package com.taltevex.ysg.doctor.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltevex.ysg.doctor.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class PrescriptionListActivity_ViewBinding implements Unbinder {
  private PrescriptionListActivity target;

  /**
   * The clickable views are kept here so unbind can detach their listeners; tv_add_pre has no
   * field on the activity, so this is its only reference.
   */
  private View btnBackView;

  private View btnAddView;

  private View tvAddPreView;

  @UiThread
  public PrescriptionListActivity_ViewBinding(PrescriptionListActivity target) {
    // The window's decor view is used as the root, so any id in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrescriptionListActivity_ViewBinding(final PrescriptionListActivity target, View source) {
    this.target = target;

    View view;
    // The lookup is assigned to view first, so the same object fills btnBack and gets the click
    // listener; the quoted text appears in the error if the id is missing.
    target.btnBack = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onViewClicked'"), R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnAdd = Utils.castView(view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'"), R.id.btn_add, "field 'btnAdd'", ImageView.class);
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    // tv_add_pre is bound only for its click handler, so no activity field is set.
    tvAddPreView = Utils.findRequiredView(source, R.id.tv_add_pre, "method 'onViewClicked'");
    tvAddPreView.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrescriptionListActivity target = this.target;
    // A second call to unbind throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnBack = null;
    target.tvTitle = null;
    target.btnAdd = null;
    target.title = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.tvEmpty = null;

    // The listeners are detached so the views no longer reach the activity through the anonymous
    // listeners.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnAddView.setOnClickListener(null);
    btnAddView = null;
    tvAddPreView.setOnClickListener(null);
    tvAddPreView = null;
  }
}
