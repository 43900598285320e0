/*
 * Links the layout's views to AtyHistoryOrderList's public fields and routes taps on the time,
 * completed and cancelled rows to its onViewClicked. The constructor looks up each view by id and
 * fails at once if a view is missing or has the wrong type, so the activity's content must already
 * be set. unbind reverses the work by clearing every field and detaching the three click
 * listeners, and it may run only once.
 */
package com.taltevex.ysg.doctor.nurse.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltevex.ysg.doctor.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AtyHistoryOrderList_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and that is how a second unbind call is detected.
   */
  private AtyHistoryOrderList target;

  /**
   * The three clickable views are kept here so unbind can detach their listeners after the
   * activity's fields are cleared.
   */
  private View timeView;

  private View endView;

  private View cancelView;

  @UiThread
  public AtyHistoryOrderList_ViewBinding(AtyHistoryOrderList target) {
    // Uses the window's decor view as the lookup root, so views anywhere in the activity's window
    // are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AtyHistoryOrderList_ViewBinding(final AtyHistoryOrderList target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.edtSearch = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edtSearch'", EditText.class);
    // The description string goes into the exception message if the id is not found.
    view = Utils.findRequiredView(source, R.id.ll_time, "field 'llTime' and method 'onViewClicked'");
    target.llTime = Utils.castView(view, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    timeView = view;
    // The debouncing listener forwards the tapped view to onViewClicked, which tells the rows
    // apart by id. Repeated rapid taps are suppressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSureNum = Utils.findRequiredViewAsType(source, R.id.tv_sure_num, "field 'tvSureNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_end, "field 'llEnd' and method 'onViewClicked'");
    target.llEnd = Utils.castView(view, R.id.ll_end, "field 'llEnd'", LinearLayout.class);
    endView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvCancelNum = Utils.findRequiredViewAsType(source, R.id.tv_cancel_num, "field 'tvCancelNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_cancel, "field 'llCancel' and method 'onViewClicked'");
    target.llCancel = Utils.castView(view, R.id.ll_cancel, "field 'llCancel'", LinearLayout.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rv_history, "field 'rvHistory'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.clEmpty = Utils.findRequiredViewAsType(source, R.id.cl_empty, "field 'clEmpty'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AtyHistoryOrderList target = this.target;
    // A second unbind throws here instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.edtSearch = null;
    target.llTime = null;
    target.tvSureNum = null;
    target.llEnd = null;
    target.tvCancelNum = null;
    target.llCancel = null;
    target.llSearch = null;
    target.rvHistory = null;
    target.refreshLayout = null;
    target.clEmpty = null;

    // Removing the listeners drops the anonymous listeners' references to the activity held by
    // these views.
    timeView.setOnClickListener(null);
    timeView = null;
    endView.setOnClickListener(null);
    endView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
