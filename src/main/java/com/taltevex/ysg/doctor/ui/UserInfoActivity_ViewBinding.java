/*
 * Binds UserInfoActivity's twelve views to its public fields and sends taps on the four row
 * layouts to onViewClicked; unbind releases all of it. Every lookup is required, so a layout that
 * lacks one of these ids, or holds a different view type, throws during binding with a message
 * naming the field. Only the row views are kept in private fields, because unbind needs them to
 * remove their listeners.
 */
package com.taltevex.ysg.doctor.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltevex.ysg.doctor.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  private View viewAvatar;

  private View viewName;

  private View viewIntroduction;

  private View viewGoodAt;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // Searches the decor view, which covers the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Fields that take no clicks are found and typed in a single call, with no listener.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'ivAvatar'", ImageView.class);
    // The row is both a bound field and a click target. It is found once as a plain View, cast to
    // RelativeLayout for the field, and kept as viewAvatar for unbind; the other three rows follow
    // the same steps.
    view = Utils.findRequiredView(source, R.id.rl_avatar, "field 'rlAvatar' and method 'onViewClicked'");
    target.rlAvatar = Utils.castView(view, R.id.rl_avatar, "field 'rlAvatar'", RelativeLayout.class);
    viewAvatar = view;
    // Each row gets its own debouncing listener, but all four pass the tapped view to the same
    // onViewClicked, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_name, "field 'rlName' and method 'onViewClicked'");
    target.rlName = Utils.castView(view, R.id.rl_name, "field 'rlName'", RelativeLayout.class);
    viewName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_introduction, "field 'rlIntroduction' and method 'onViewClicked'");
    target.rlIntroduction = Utils.castView(view, R.id.rl_introduction, "field 'rlIntroduction'", RelativeLayout.class);
    viewIntroduction = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'tvIntroduction'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_goodAt, "field 'rlGoodAt' and method 'onViewClicked'");
    target.rlGoodAt = Utils.castView(view, R.id.rl_goodAt, "field 'rlGoodAt'", RelativeLayout.class);
    viewGoodAt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvGoodAt = Utils.findRequiredViewAsType(source, R.id.tv_goodAt, "field 'tvGoodAt'", TextView.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    target.tvManufacturer = Utils.findRequiredViewAsType(source, R.id.tv_manufacturer, "field 'tvManufacturer'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // Throws on a second call; target is cleared before the fields so a repeat is caught.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.btnBack = null;
    target.ivAvatar = null;
    target.rlAvatar = null;
    target.tvUsername = null;
    target.rlName = null;
    target.rlIntroduction = null;
    target.tvIntroduction = null;
    target.rlGoodAt = null;
    target.tvGoodAt = null;
    target.tvVersion = null;
    target.tvManufacturer = null;

    // Listeners are removed before the references are dropped, so the row views stop holding
    // listeners that capture the activity.
    viewAvatar.setOnClickListener(null);
    viewAvatar = null;
    viewName.setOnClickListener(null);
    viewName = null;
    viewIntroduction.setOnClickListener(null);
    viewIntroduction = null;
    viewGoodAt.setOnClickListener(null);
    viewGoodAt = null;
  }
}
