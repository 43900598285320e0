/*
 * Binds the views of a diagnose-order detail screen into the activity's fields and sends clicks on
 * the chat_container view to the activity's chat_container method. The one-argument constructor
 * searches under the window's decor view and passes it to the two-argument constructor, which does
 * the lookups. Each lookup throws if the id is absent or the view has another type. unbind undoes
 * everything once: it nulls all twelve bound fields and detaches the click listener.
 */
package com.taltevex.ysg.doctor.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltevex.ysg.doctor.R;

public class DiagnoseOrderDetailActivity_ViewBinding implements Unbinder {
  private DiagnoseOrderDetailActivity target;

  /**
   * The chat container has no field on the activity, so it is held here only so unbind can remove
   * its listener.
   */
  private View chatContainerView;

  @UiThread
  public DiagnoseOrderDetailActivity_ViewBinding(DiagnoseOrderDetailActivity target) {
    // The decor view is the window's root, so every id in the activity's layout is reachable from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DiagnoseOrderDetailActivity_ViewBinding(final DiagnoseOrderDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvLevel = Utils.findRequiredViewAsType(source, R.id.tv_level, "field 'tvLevel'", TextView.class);
    target.tvRecipel = Utils.findRequiredViewAsType(source, R.id.tv_recipel, "field 'tvRecipel'", TextView.class);
    target.tvDeptName = Utils.findRequiredViewAsType(source, R.id.tv_deptName, "field 'tvDeptName'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.tvOneselfState = Utils.findRequiredViewAsType(source, R.id.tv_oneselfState, "field 'tvOneselfState'", TextView.class);
    target.tvMain = Utils.findRequiredViewAsType(source, R.id.tv_main, "field 'tvMain'", TextView.class);
    target.tvAdvice = Utils.findRequiredViewAsType(source, R.id.tv_advice, "field 'tvAdvice'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingBar, "field 'ratingBar'", RatingBar.class);
    view = Utils.findRequiredView(source, R.id.chat_container, "method 'chat_container'");
    chatContainerView = view;
    // The debouncing listener ignores a repeat tap until the previous one has been handled, so
    // chat_container is not entered twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.chat_container();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DiagnoseOrderDetailActivity target = this.target;
    // target is cleared before anything else, so a second unbind fails here instead of touching
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.imgHead = null;
    target.tvName = null;
    target.tvLevel = null;
    target.tvRecipel = null;
    target.tvDeptName = null;
    target.tvDetail = null;
    target.tvOneselfState = null;
    target.tvMain = null;
    target.tvAdvice = null;
    target.tvTime = null;
    target.ratingBar = null;

    // Removing the listener drops the anonymous class's hold on the activity.
    chatContainerView.setOnClickListener(null);
    chatContainerView = null;
  }
}
