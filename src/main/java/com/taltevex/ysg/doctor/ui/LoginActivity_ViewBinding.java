/*
 * Binds LoginActivity's views by id from a root view, writing them into the activity's fields and
 * sending clicks on five views to its single onViewClicked handler through ButterKnife's
 * debouncing listener. The constructor does every lookup up front, and each required lookup throws
 * at once if its id is missing. unbind reverses the binding once, nulling the activity's fields
 * and detaching every listener the constructor set.
 */
package com.taltevex.ysg.doctor.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltevex.ysg.doctor.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind treats null here as a sign that it has already run.
   */
  private LoginActivity activity;

  /**
   * The five View fields keep the views that carry listeners so unbind can detach them. This
   * includes views with no field on the activity: checkContainer, btnRegister, btnLogin and
   * tvAgree.
   */
  private View ivPasswordHideView;

  private View checkContainerView;

  private View btnRegisterView;

  private View btnLoginView;

  private View tvAgreeView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.activity = target;

    View view;
    target.edtUserName = Utils.findRequiredViewAsType(source, R.id.edt_user_name, "field 'edtUserName'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    // ivPasswordHide is looked up once as a plain View and then cast, so the same view fills the
    // field and gets the click listener. The description string names both uses in any lookup
    // error.
    view = Utils.findRequiredView(source, R.id.iv_password_hide, "field 'ivPasswordHide' and method 'onViewClicked'");
    target.ivPasswordHide = Utils.castView(view, R.id.iv_password_hide, "field 'ivPasswordHide'", ImageView.class);
    ivPasswordHideView = view;
    // The debouncing listener ignores clicks that arrive before the main thread has finished with
    // an earlier one, so a fast double tap reaches onViewClicked once. The handler tells the views
    // apart by the View argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llPassword = Utils.findRequiredViewAsType(source, R.id.ll_password, "field 'llPassword'", LinearLayout.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", ImageView.class);
    target.cbAgree = Utils.findRequiredViewAsType(source, R.id.cb_agree, "field 'cbAgree'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.check_container, "method 'onViewClicked'");
    checkContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_register, "method 'onViewClicked'");
    btnRegisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onViewClicked'");
    btnLoginView = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.activity;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    target.edtUserName = null;
    target.etPassword = null;
    target.ivPasswordHide = null;
    target.llPassword = null;
    target.checkbox = null;
    target.cbAgree = null;

    // Each listener is cleared before its view reference is dropped, so the views stop holding the
    // anonymous listeners that capture the activity.
    ivPasswordHideView.setOnClickListener(null);
    ivPasswordHideView = null;
    checkContainerView.setOnClickListener(null);
    checkContainerView = null;
    btnRegisterView.setOnClickListener(null);
    btnRegisterView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvAgreeView.setOnClickListener(null);
    tvAgreeView = null;
  }
}
