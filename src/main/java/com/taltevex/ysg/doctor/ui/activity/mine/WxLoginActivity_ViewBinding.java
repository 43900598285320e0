/*
 * Binding runs in two steps. The constructor looks up each view and either stores it in the
 * activity's cbAgree field or attaches a click listener that forwards to onViewClicked. It also
 * keeps its own reference to each clicked view. unbind() then uses those references to remove the
 * listeners and clear the field. The one-argument constructor binds against the activity's decor
 * view.
 */
package com.taltevex.ysg.doctor.ui.activity.mine;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltevex.ysg.doctor.R;

/**
 * Binds WxLoginActivity's agreement check box and routes its three click targets to
 * onViewClicked. The bindings can be undone only once, through unbind().
 */
public class WxLoginActivity_ViewBinding implements Unbinder {
  /**
   * target is set to null by unbind(), so it also marks whether the bindings are still in place.
   */
  private WxLoginActivity target;

  private View btnWxLoginView;

  private View tvAgreeView;

  private View btnToLoginView;

  @UiThread
  public WxLoginActivity_ViewBinding(WxLoginActivity target) {
    // The window's decor view holds the whole content, so every id below is searched there.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WxLoginActivity_ViewBinding(final WxLoginActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw if the id is not in source. The quoted description names the
    // field or method that needed it.
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_wx_login, "method 'onViewClicked'");
    btnWxLoginView = view;
    // The debouncing listener turns rapid repeated clicks into one call. Each of the three targets
    // receives the clicked view, so onViewClicked must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agree, "method 'onViewClicked'");
    tvAgreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_to_login, "method 'onViewClicked'");
    btnToLoginView = view;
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
    WxLoginActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cbAgree = null;

    btnWxLoginView.setOnClickListener(null);
    btnWxLoginView = null;
    tvAgreeView.setOnClickListener(null);
    tvAgreeView = null;
    btnToLoginView.setOnClickListener(null);
    btnToLoginView = null;
  }
}
