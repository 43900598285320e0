/*
 * Connects IMActivity's four @BindView fields to their views and later clears them, following
 * ButterKnife's Unbinder contract. The one-argument constructor searches the activity's window
 * decor view. Each lookup throws if the id is missing or the view has another type, so the layout
 * must contain all four views.
 */
package com.taltevex.ysg.doctor.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltevex.ysg.doctor.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class IMActivity_ViewBinding implements Unbinder {
  private IMActivity target;

  @UiThread
  public IMActivity_ViewBinding(IMActivity target) {
    // Delegates with the decor view as the root, so the lookup covers the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IMActivity_ViewBinding(IMActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.clEmpty = Utils.findRequiredViewAsType(source, R.id.cl_empty, "field 'clEmpty'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released with the activity, and later access then shows
    // up as a NullPointerException.
    target.tvTitle = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.clEmpty = null;
  }
}
