/*
 * Connects SignatureSettingActivity's layout to its public view fields and sends clicks on five
 * views to the single onViewClicked(View), which switches on the view id. Each clickable view is
 * kept in its own field so unbind can detach its listener later. A view that is both a field and a
 * click target is looked up once and then cast, so one lookup serves both roles. unbind clears the
 * activity's fields and every listener, and may be called only once.
 */
package com.taltevex.ysg.doctor.ui.activity.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltevex.ysg.doctor.R;

public class SignatureSettingActivity_ViewBinding implements Unbinder {
  private SignatureSettingActivity target;

  private View viewTvResetSignature;

  private View viewBtnStartAuth;

  private View viewBtnBack;

  private View viewBtnAchieve;

  private View viewTvSetSignature;

  @UiThread
  public SignatureSettingActivity_ViewBinding(SignatureSettingActivity target) {
    // The search root defaults to the window's decor view, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignatureSettingActivity_ViewBinding(final SignatureSettingActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvUnauthorized = Utils.findRequiredViewAsType(source, R.id.tv_unauthorized, "field 'tvUnauthorized'", TextView.class);
    target.llAuthorized = Utils.findRequiredViewAsType(source, R.id.ll_authorized, "field 'llAuthorized'", LinearLayout.class);
    // The description names both the field and the method, so an error about a missing view says
    // which binding needs it.
    view = Utils.findRequiredView(source, R.id.tv_reset_signature, "field 'tvResetSignature' and method 'onViewClicked'");
    // castView checks that the found view is a TextView and throws otherwise.
    target.tvResetSignature = Utils.castView(view, R.id.tv_reset_signature, "field 'tvResetSignature'", TextView.class);
    viewTvResetSignature = view;
    // Every listener passes the clicked view through so onViewClicked can tell the views apart by
    // id; the debouncing listener ignores clicks that come too close together.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llUnsigned = Utils.findRequiredViewAsType(source, R.id.ll_unsigned, "field 'llUnsigned'", LinearLayout.class);
    target.llSigned = Utils.findRequiredViewAsType(source, R.id.ll_signed, "field 'llSigned'", LinearLayout.class);
    target.ivSignature = Utils.findRequiredViewAsType(source, R.id.iv_signature, "field 'ivSignature'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_start_auth, "field 'btnStartAuth' and method 'onViewClicked'");
    target.btnStartAuth = Utils.castView(view, R.id.btn_start_auth, "field 'btnStartAuth'", TextView.class);
    viewBtnStartAuth = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_achieve, "field 'btnAchieve' and method 'onViewClicked'");
    target.btnAchieve = Utils.castView(view, R.id.btn_achieve, "field 'btnAchieve'", TextView.class);
    viewBtnAchieve = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_set_signature, "field 'tvSetSignature' and method 'onViewClicked'");
    target.tvSetSignature = Utils.castView(view, R.id.tv_set_signature, "field 'tvSetSignature'", TextView.class);
    viewTvSetSignature = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The back button has a click handler but no field on the activity, so it is looked up without
    // a cast.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignatureSettingActivity target = this.target;
    // Guards against a second unbind, which would otherwise call setOnClickListener on views
    // already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding stops referencing the activity even while its
    // views are still being reset.
    this.target = null;

    target.tvTitle = null;
    target.tvUnauthorized = null;
    target.llAuthorized = null;
    target.tvResetSignature = null;
    target.llUnsigned = null;
    target.llSigned = null;
    target.ivSignature = null;
    target.btnStartAuth = null;
    target.btnAchieve = null;
    target.tvSetSignature = null;

    // Removing the listeners drops their references to the activity, so the views no longer keep
    // it reachable.
    viewTvResetSignature.setOnClickListener(null);
    viewTvResetSignature = null;
    viewBtnStartAuth.setOnClickListener(null);
    viewBtnStartAuth = null;
    viewBtnAchieve.setOnClickListener(null);
    viewBtnAchieve = null;
    viewTvSetSignature.setOnClickListener(null);
    viewTvSetSignature = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
