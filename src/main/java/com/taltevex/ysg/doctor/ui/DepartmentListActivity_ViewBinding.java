/*
 * Wires DepartmentListActivity's refresh layout, two RecyclerViews and search box to views found
 * by id under a root view, and clears them again on unbind. Each lookup must find a view of the
 * stated type, or it fails with a message naming the field.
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

public class DepartmentListActivity_ViewBinding implements Unbinder {
    private DepartmentListActivity target;

    @UiThread
    public DepartmentListActivity_ViewBinding(DepartmentListActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DepartmentListActivity_ViewBinding(DepartmentListActivity target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.doctor_recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.department_recyclerView = Utils.findRequiredViewAsType(source, R.id.department_recyclerView, "field 'department_recyclerView'", RecyclerView.class);
        target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DepartmentListActivity target = this.target;
        // A second unbind throws, because target is nulled first, which marks the binding as
        // spent. Nulling the fields drops the activity's view references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
        target.department_recyclerView = null;
        target.edt_search = null;
    }
}
