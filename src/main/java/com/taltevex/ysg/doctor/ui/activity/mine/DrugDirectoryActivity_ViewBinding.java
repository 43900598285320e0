/*
 * Connects DrugDirectoryActivity's public view fields to the views in its layout by id, and clears
 * them again on unbind. Lookups run once in the constructor, so the layout must already be in
 * place when it is called.
 */
package com.taltevex.ysg.doctor.ui.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltevex.ysg.doctor.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DrugDirectoryActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the binding as cleared.
     */
    private DrugDirectoryActivity target;

    @UiThread
    public DrugDirectoryActivity_ViewBinding(DrugDirectoryActivity target) {
        // Uses the window's decor view as the root, so the ids are searched across the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DrugDirectoryActivity_ViewBinding(DrugDirectoryActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type, with the quoted
        // field name in the message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", EditText.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DrugDirectoryActivity target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.tvTitle = null;
        target.edt_search = null;
        target.recyclerView = null;
        target.tvEmpty = null;
        target.refreshLayout = null;
    }
}
