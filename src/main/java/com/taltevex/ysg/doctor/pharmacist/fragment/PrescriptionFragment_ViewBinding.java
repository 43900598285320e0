/*
 * Binds refreshLayout and recyclerView of PrescriptionFragment, and routes clicks on btn_checked
 * to target.btn_checked through a DebouncingOnClickListener. The only constructor takes an
 * explicit root view supplied by the caller. unbind clears both fields, detaches the click
 * listener and throws if called twice.
 */
package com.taltevex.ysg.doctor.pharmacist.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltevex.ysg.doctor.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class PrescriptionFragment_ViewBinding implements Unbinder {
    private PrescriptionFragment target;

    /**
     * Kept so unbind can remove the click listener. Removing it stops the button from calling into
     * the fragment after its bindings are cleared.
     */
    private View checkedButton;

    @UiThread
    public PrescriptionFragment_ViewBinding(final PrescriptionFragment target, View source) {
        this.target = target;

        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        View view;
        // Required lookup that throws if btn_checked is missing. The quoted text names the bound
        // method in that error.
        view = Utils.findRequiredView(source, R.id.btn_checked, "method 'btn_checked'");
        checkedButton = view;
        // A click arriving right after an accepted one is dropped, so a quick double tap starts
        // PrescriptionCheckedActivity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btn_checked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PrescriptionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;

        checkedButton.setOnClickListener(null);
        checkedButton = null;
    }
}
