/*
 * Binds refreshLayout and recyclerView of PrescriptionCheckedActivity, searching either the
 * window's decor view or a given root, and nulls them on unbind. Calling unbind a second time
 * throws IllegalStateException because the target has already been cleared.
 */
package com.taltevex.ysg.doctor.pharmacist.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltevex.ysg.doctor.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class PrescriptionCheckedActivity_ViewBinding implements Unbinder {
    private PrescriptionCheckedActivity target;

    @UiThread
    public PrescriptionCheckedActivity_ViewBinding(PrescriptionCheckedActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PrescriptionCheckedActivity_ViewBinding(PrescriptionCheckedActivity target, View source) {
        this.target = target;

        // Both views are required. A missing id, or a view that is not a RefreshLayout or
        // RecyclerView, makes the lookup throw during binding, before the activity uses either
        // field.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PrescriptionCheckedActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
    }
}
