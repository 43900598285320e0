/*
 * Connects AddRegistrationActivity's grid and note field to their views by id and routes
 * confirm-button clicks to btn_confirm; unbind clears those references and the click listener.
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

public class AddRegistrationActivity_ViewBinding implements Unbinder {
  private AddRegistrationActivity target;

  private View viewBtnConfirm;

  @UiThread
  public AddRegistrationActivity_ViewBinding(AddRegistrationActivity target) {
    // Without an explicit root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddRegistrationActivity_ViewBinding(final AddRegistrationActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the id, naming the field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.edt_state = Utils.findRequiredViewAsType(source, R.id.edt_state, "field 'edt_state'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'btn_confirm'");
    viewBtnConfirm = view;
    // The debouncing listener drops a quick repeated click, so a fast double tap calls btn_confirm
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddRegistrationActivity target = this.target;
    // A second unbind fails here instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.edt_state = null;

    viewBtnConfirm.setOnClickListener(null);
    viewBtnConfirm = null;
  }
}
