/*
 * Connects ResetPwdActivity's fields to its layout and routes clicks on the tv_achieve view to
 * onViewClicked through a debouncing listener that ignores rapid repeat clicks. The clickable view
 * is kept so that unbind can remove its listener after nulling the activity's fields.
 */
package com.taltevex.ysg.doctor.ui.activity.mine;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltevex.ysg.doctor.R;

public class ResetPwdActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbound, which makes a second unbind throw.
   */
  private ResetPwdActivity target;

  /**
   * Kept so that unbind can detach the click listener.
   */
  private View tvAchieveView;

  @UiThread
  public ResetPwdActivity_ViewBinding(ResetPwdActivity target) {
    // Searches from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPwdActivity_ViewBinding(final ResetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
    target.etPwdAgain = Utils.findRequiredViewAsType(source, R.id.et_pwd_again, "field 'etPwdAgain'", EditText.class);
    // One lookup provides both the tvAchieve field and the click source.
    view = Utils.findRequiredView(source, R.id.tv_achieve, "field 'tvAchieve' and method 'onViewClicked'");
    target.tvAchieve = Utils.castView(view, R.id.tv_achieve, "field 'tvAchieve'", TextView.class);
    tvAchieveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // onViewClicked takes no argument, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.etNewPwd = null;
    target.etPwdAgain = null;
    target.tvAchieve = null;

    // Detaching the listener stops the view from calling into the activity after unbind.
    tvAchieveView.setOnClickListener(null);
    tvAchieveView = null;
  }
}
