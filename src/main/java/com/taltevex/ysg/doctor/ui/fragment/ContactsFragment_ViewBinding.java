/*
 * Connects ContactsFragment to its layout. The constructor finds the RecyclerView and the search
 * field in source, stores them in the fragment's fields, and sends clicks on the search field and
 * the add button to the fragment's methods through debouncing listeners. unbind reverses this by
 * nulling the fields and removing both click listeners. It may run only once, since a second call
 * finds target null and throws IllegalStateException.
 */
package com.taltevex.ysg.doctor.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltevex.ysg.doctor.R;

public class ContactsFragment_ViewBinding implements Unbinder {
  private ContactsFragment target;

  private View edtSearchView;

  private View btnAddView;

  @UiThread
  public ContactsFragment_ViewBinding(final ContactsFragment target, View source) {
    this.target = target;

    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
    View view;
    // The search view is both stored in a field and given a click handler, so it is looked up once
    // and then cast to TextView.
    view = Utils.findRequiredView(source, R.id.edt_search, "field 'edt_search' and method 'edt_search'");
    target.edt_search = Utils.castView(view, R.id.edt_search, "field 'edt_search'", TextView.class);
    edtSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.edt_search();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'btn_add'");
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btn_add();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerview = null;
    target.edt_search = null;

    edtSearchView.setOnClickListener(null);
    edtSearchView = null;
    btnAddView.setOnClickListener(null);
    btnAddView = null;
  }
}
