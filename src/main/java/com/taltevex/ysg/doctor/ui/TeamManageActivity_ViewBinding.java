/*
 * Wires a TeamManageActivity to its layout: the constructor finds two EditText views and a
 * RecyclerView by id, stores them in the activity's fields, and hooks the add and confirm buttons
 * to its btn_add and btn_confirm methods. The button views are kept so unbind can later detach
 * their listeners. unbind clears all of this and may run only once.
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

public class TeamManageActivity_ViewBinding implements Unbinder {
  private TeamManageActivity target;

  private View btnAddView;

  private View btnConfirmView;

  @UiThread
  public TeamManageActivity_ViewBinding(TeamManageActivity target) {
    // The window's decor view is the lookup root, so the activity's content view must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TeamManageActivity_ViewBinding(final TeamManageActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent or the view is not an EditText; the quoted text names the field
    // in that error.
    target.edt_mould_name = Utils.findRequiredViewAsType(source, R.id.edt_mould_name, "field 'edt_mould_name'", EditText.class);
    target.edt_advice = Utils.findRequiredViewAsType(source, R.id.edt_advice, "field 'edt_advice'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'btn_add'");
    btnAddView = view;
    // The debouncing listener ignores rapid repeat clicks, so btn_add is not triggered twice by
    // one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_add();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'btn_confirm'");
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TeamManageActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.edt_mould_name = null;
    target.edt_advice = null;
    target.recyclerView = null;

    // Removing the listeners drops their hold on the activity through the captured target.
    btnAddView.setOnClickListener(null);
    btnAddView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
