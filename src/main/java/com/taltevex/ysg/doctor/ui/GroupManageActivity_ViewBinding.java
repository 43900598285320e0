/*
 * Binds GroupManageActivity's recycler view, refresh layout, checkbox and add button from a view
 * tree by id, and wires the add button to btn_add(). Each lookup throws if the view is missing or
 * has the wrong type, so the layout must contain all four ids. The binding holds its target until
 * unbind(), which clears the fields and the click listener; a second unbind() call throws.
 */
package com.taltevex.ysg.doctor.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltevex.ysg.doctor.R;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class GroupManageActivity_ViewBinding implements Unbinder {
  private GroupManageActivity target;

  private View btnAddView;

  @UiThread
  public GroupManageActivity_ViewBinding(GroupManageActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupManageActivity_ViewBinding(final GroupManageActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", RefreshLayout.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btn_add' and method 'btn_add'");
    target.btn_add = Utils.castView(view, R.id.btn_add, "field 'btn_add'", LinearLayout.class);
    btnAddView = view;
    // The debouncing listener ignores a click that follows another too closely, so a quick double
    // tap opens only one add dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_add();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.checkbox = null;
    target.btn_add = null;

    // Removes the click listener so the add button no longer holds the activity through it.
    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}
