/*
 * Looks up the activity's refresh layout, patient list and search box in its view tree and assigns
 * them to its fields, then nulls those fields on unbind. The fields can be used only after
 * binding, and unbind may run once.
 */
package com.taltevex.ysg.doctor.ui;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltevex.ysg.doctor.R;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class SearchPatientActivity_ViewBinding implements Unbinder {
  private SearchPatientActivity target;

  @UiThread
  public SearchPatientActivity_ViewBinding(SearchPatientActivity target) {
    // Searching the window's decor view works only after the activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchPatientActivity_ViewBinding(SearchPatientActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // text names the field in that error.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.doctor_recyclerView = Utils.findRequiredViewAsType(source, R.id.doctor_recyclerView, "field 'doctor_recyclerView'", RecyclerView.class);
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchPatientActivity target = this.target;
    // A null target marks the bindings as already released, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.doctor_recyclerView = null;
    target.edt_search = null;
  }
}
