/*
 * Assigns TeamListActivity's title, list, refresh layout and empty-state view from its view tree,
 * and fails at once if any id is missing or of the wrong type. Unbind clears the four fields, and
 * a second unbind throws.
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

public class TeamListActivity_ViewBinding implements Unbinder {
  private TeamListActivity target;

  @UiThread
  public TeamListActivity_ViewBinding(TeamListActivity target) {
    // Searching the decor view requires the activity's content view to be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamListActivity_ViewBinding(TeamListActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // The view is cast to SmartRefreshLayout to match the field, so finishRefresh and
    // setPrimaryColors can be called on it.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.clEmpty = Utils.findRequiredViewAsType(source, R.id.clEmpty, "field 'clEmpty'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamListActivity target = this.target;
    // A null target means the bindings were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.clEmpty = null;
  }
}
