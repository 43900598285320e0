/*
 * Wires ConsultOrderListActivity's four view fields to views found by id under a root view, and
 * clears them again on unbind. Each lookup must find a view of the stated type, or it fails with a
 * message naming the field.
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

public class ConsultOrderListActivity_ViewBinding implements Unbinder {
    private ConsultOrderListActivity target;

    @UiThread
    public ConsultOrderListActivity_ViewBinding(ConsultOrderListActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ConsultOrderListActivity_ViewBinding(ConsultOrderListActivity target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.clEmpty = Utils.findRequiredViewAsType(source, R.id.cl_empty, "field 'clEmpty'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConsultOrderListActivity target = this.target;
        // A second unbind throws, because target is nulled first, which marks the binding as
        // spent. Nulling the fields drops the activity's view references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.clEmpty = null;
    }
}
