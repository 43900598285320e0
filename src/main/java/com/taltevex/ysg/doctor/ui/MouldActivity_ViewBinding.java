/*
 * Butter Knife binder for MouldActivity. The constructor looks up the search field, refresh layout
 * and list in the given root view, assigns them to the activity's fields, and attaches a debounced
 * click handler that calls tv_add. unbind nulls those fields and detaches the handler.
 */
package com.taltevex.ysg.doctor.ui;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltevex.ysg.doctor.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class MouldActivity_ViewBinding implements Unbinder {
  private MouldActivity target;

  private View tvAddView;

  @UiThread
  public MouldActivity_ViewBinding(MouldActivity target) {
    // Uses the window's decor view as the root, so the views must already be in the content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MouldActivity_ViewBinding(final MouldActivity target, View source) {
    this.target = target;

    View view;
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
    // tv_add has only a click binding and no field. The view is kept in tvAddView solely so unbind
    // can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_add, "method 'tv_add'");
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tv_add();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MouldActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.recyclerView = null;
    target.edt_search = null;

    tvAddView.setOnClickListener(null);
    tvAddView = null;
  }
}
