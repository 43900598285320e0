/*
 * Binds SendMessageActivity's title and three rows, and sends clicks on each row to its
 * onViewClicked method through debouncing listeners. It keeps its own references to the three
 * clickable views, so unbind can detach their listeners after clearing the activity's fields.
 * Unbind may run once; a second call throws.
 */
package com.taltevex.ysg.doctor.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltevex.ysg.doctor.R;

public class SendMessageActivity_ViewBinding implements Unbinder {
  private SendMessageActivity target;

  /**
   * This is held apart from the activity's fields so that unbind can still reach the view to
   * remove its listener after target's fields are nulled.
   */
  private View viewRlBaodao;

  private View viewRlOnline;

  private View viewRlSureChufang;

  @UiThread
  public SendMessageActivity_ViewBinding(SendMessageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendMessageActivity_ViewBinding(final SendMessageActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The view is fetched once and used both for the typed field and for the listener. The
    // description names both the field and the method for the missing-view error.
    view = Utils.findRequiredView(source, R.id.rl_baodao, "field 'rlBaodao' and method 'onViewClicked'");
    target.rlBaodao = Utils.castView(view, R.id.rl_baodao, "field 'rlBaodao'", LinearLayout.class);
    viewRlBaodao = view;
    // ButterKnife's debouncing listener ignores a quick repeat tap and passes the accepted click
    // to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three rows call the same handler, which tells them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_online, "field 'rlOnline' and method 'onViewClicked'");
    target.rlOnline = Utils.castView(view, R.id.rl_online, "field 'rlOnline'", LinearLayout.class);
    viewRlOnline = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_sure_chufang, "field 'rlSureChufang' and method 'onViewClicked'");
    target.rlSureChufang = Utils.castView(view, R.id.rl_sure_chufang, "field 'rlSureChufang'", LinearLayout.class);
    viewRlSureChufang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SendMessageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.rlBaodao = null;
    target.rlOnline = null;
    target.rlSureChufang = null;

    // Removing each listener drops the views' reference to the anonymous listener, which captures
    // target.
    viewRlBaodao.setOnClickListener(null);
    viewRlBaodao = null;
    viewRlOnline.setOnClickListener(null);
    viewRlOnline = null;
    viewRlSureChufang.setOnClickListener(null);
    viewRlSureChufang = null;
  }
}
