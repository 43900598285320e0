/*
 * Looks up the five views of AtyNurseOrderList by id, stores them in its public fields, and clears
 * those fields again on unbind.
 */
package com.taltevex.ysg.doctor.nurse.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltevex.ysg.doctor.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AtyNurseOrderList_ViewBinding implements Unbinder {
    private AtyNurseOrderList target;

    @UiThread
    public AtyNurseOrderList_ViewBinding(AtyNurseOrderList target) {
        // Uses the window's decor view as the search root, so the activity's layout must already
        // be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AtyNurseOrderList_ViewBinding(AtyNurseOrderList target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an error naming the given field when the id is missing
        // or the view has another type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.clEmpty = Utils.findRequiredViewAsType(source, R.id.cl_empty, "field 'clEmpty'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AtyNurseOrderList target = this.target;
        // A second unbind throws, because the first one nulls target before clearing the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.btnBack = null;
        target.recyclerView = null;
        target.refreshLayout = null;
        target.clEmpty = null;
    }
}
