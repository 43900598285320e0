/*
 * Connects a HomeNurseFragment to its inflated view by looking up each required view under source
 * and assigning it to the fragment's fields. Clicks on the wait, accept, history and police-call
 * views go to the fragment's onViewClicked through debouncing listeners. Those four views are also
 * kept here, so unbind can detach their listeners after it nulls the fragment's fields. The caller
 * must pass the fragment's root view, and unbind throws if it is called twice.
 */
package com.taltevex.ysg.doctor.nurse.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltevex.ysg.doctor.R;

public class HomeNurseFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, where a null value marks the binding as already released.
   */
  private HomeNurseFragment target;

  /**
   * Held only so unbind can remove this view's click listener.
   */
  private View waitView;

  private View acceptView;

  private View historyView;

  private View policeCallView;

  @UiThread
  public HomeNurseFragment_ViewBinding(HomeNurseFragment target, View source) {
    this.target = target;

    View view;
    // Any id missing from source makes the lookup throw with the field named in its message, so a
    // layout that drops one of these ids fails here rather than later.
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvWaitNum = Utils.findRequiredViewAsType(source, R.id.tv_wait_num, "field 'tvWaitNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_wait, "field 'llWait' and method 'onViewClicked'");
    target.llWait = Utils.castView(view, R.id.ll_wait, "field 'llWait'", LinearLayout.class);
    waitView = view;
    // Clicks that arrive in quick succession are dropped by the debouncing listener, so one tap
    // opens the order list once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The fragment switches on the view id to decide what each of the four clickable views
        // does.
        target.onViewClicked(v);
      }
    });
    target.tvAcceptNum = Utils.findRequiredViewAsType(source, R.id.tv_accept_num, "field 'tvAcceptNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_accept, "field 'llAccept' and method 'onViewClicked'");
    target.llAccept = Utils.castView(view, R.id.ll_accept, "field 'llAccept'", LinearLayout.class);
    acceptView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_history, "field 'llHistory' and method 'onViewClicked'");
    target.llHistory = Utils.castView(view, R.id.ll_history, "field 'llHistory'", LinearLayout.class);
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvAmNum = Utils.findRequiredViewAsType(source, R.id.tv_am_num, "field 'tvAmNum'", TextView.class);
    target.tvPmNum = Utils.findRequiredViewAsType(source, R.id.tv_pm_num, "field 'tvPmNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_police_call, "field 'ivPoliceCall' and method 'onViewClicked'");
    target.ivPoliceCall = Utils.castView(view, R.id.iv_police_call, "field 'ivPoliceCall'", ImageView.class);
    policeCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvDate = Utils.findRequiredViewAsType(source, R.id.rv_date, "field 'rvDate'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeNurseFragment target = this.target;
    // A second unbind throws instead of dereferencing listener views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHead = null;
    target.tvName = null;
    target.tvWaitNum = null;
    target.llWait = null;
    target.tvAcceptNum = null;
    target.llAccept = null;
    target.llHistory = null;
    target.tvAmNum = null;
    target.tvPmNum = null;
    target.ivPoliceCall = null;
    target.rvDate = null;

    // Listeners are cleared through the views kept here, because the fragment's fields were nulled
    // just above.
    waitView.setOnClickListener(null);
    waitView = null;
    acceptView.setOnClickListener(null);
    acceptView = null;
    historyView.setOnClickListener(null);
    historyView = null;
    policeCallView.setOnClickListener(null);
    policeCallView = null;
  }
}
