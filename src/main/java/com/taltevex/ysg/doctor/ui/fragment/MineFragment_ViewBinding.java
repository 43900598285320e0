/*
 * Wires MineFragment to its inflated layout. The constructor looks up fifteen views by id, casts
 * each to its declared type and stores it in the fragment. It also attaches a debouncing click
 * listener to eight views, which forwards the clicked view to the fragment's onViewClicked. The
 * binding keeps its own references to those eight views so unbind() can detach their listeners
 * later. The constructor runs on the UI thread against a source that already contains every
 * required id, and unbind() may succeed only once.
 */
package com.taltevex.ysg.doctor.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.shape.layout.ShapeFrameLayout;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeTextView;
import com.taltevex.ysg.doctor.R;

/**
 * Fills MineFragment's view fields from the inflated layout and routes eight click targets to
 * onViewClicked. unbind() undoes both.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(); a null here marks the binding as already
   * released.
   */
  private MineFragment target;

  /**
   * References to the eight clicked views, held so unbind() can remove their listeners; the
   * update-password view has no fragment field and is reachable only through
   * btnUpdatePasswordView.
   */
  private View btnMouldView;
  private View btnSignatureSettingView;
  private View llHeadView;
  private View tvLogoutView;
  private View llCallPersonView;
  private View btnUpdatePasswordView;
  private View btnDrugDirectoryView;
  private View tvUpdateVersionView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from source or the view has another type,
    // with the field description in the message, so a layout change fails at bind time rather than
    // as a later null.
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.img_head = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'img_head'", ImageView.class);
    target.btnSwitch = Utils.findRequiredViewAsType(source, R.id.btnSwitch, "field 'btnSwitch'", Switch.class);
    // For clickable views the view is fetched untyped first and then cast, so the same reference
    // can be stored both for the listener and for unbind().
    View view = Utils.findRequiredView(source, R.id.btn_mould, "field 'btn_mould' and method 'onViewClicked'");
    target.btn_mould = Utils.castView(view, R.id.btn_mould, "field 'btn_mould'", ShapeLinearLayout.class);
    btnMouldView = view;
    // The anonymous listener captures the fragment, so the view keeps the fragment reachable until
    // unbind() removes it; debouncing drops rapid repeat taps before onViewClicked sees them.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.btn_setting = Utils.findRequiredViewAsType(source, R.id.btn_setting, "field 'btn_setting'", ShapeRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_signature_setting, "field 'btnSignatureSetting' and method 'onViewClicked'");
    target.btnSignatureSetting = Utils.castView(view, R.id.btn_signature_setting, "field 'btnSignatureSetting'", ShapeLinearLayout.class);
    btnSignatureSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_drug_directory, "field 'btnDrugDirectory' and method 'onViewClicked'");
    target.btnDrugDirectory = Utils.castView(view, R.id.btn_drug_directory, "field 'btnDrugDirectory'", ShapeLinearLayout.class);
    btnDrugDirectoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.dot = Utils.findRequiredView(source, R.id.dot, "field 'dot'");
    view = Utils.findRequiredView(source, R.id.tv_update_version, "field 'tvUpdateVersion' and method 'onViewClicked'");
    target.tvUpdateVersion = Utils.castView(view, R.id.tv_update_version, "field 'tvUpdateVersion'", TextView.class);
    tvUpdateVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.btnCheckVersion = Utils.findRequiredViewAsType(source, R.id.btn_check_version, "field 'btnCheckVersion'", ShapeFrameLayout.class);
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_head, "field 'llHead' and method 'onViewClicked'");
    target.llHead = Utils.castView(view, R.id.ll_head, "field 'llHead'", LinearLayout.class);
    llHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv, "field 'iv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_logout, "field 'tvLogout' and method 'onViewClicked'");
    target.tvLogout = Utils.castView(view, R.id.tv_logout, "field 'tvLogout'", ShapeTextView.class);
    tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_call_person, "field 'llCallPerson' and method 'onViewClicked'");
    target.llCallPerson = Utils.castView(view, R.id.ll_call_person, "field 'llCallPerson'", ShapeLinearLayout.class);
    llCallPersonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only a click handler is bound here; the fragment gets no field for this view.
    view = Utils.findRequiredView(source, R.id.btn_update_password, "method 'onViewClicked'");
    btnUpdatePasswordView = view;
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
    MineFragment target = this.target;
    // Checking and nulling target before any other work makes a second unbind() fail fast instead
    // of touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.img_head = null;
    target.btnSwitch = null;
    target.btn_mould = null;
    target.btn_setting = null;
    target.btnSignatureSetting = null;
    target.btnDrugDirectory = null;
    target.dot = null;
    target.tvUpdateVersion = null;
    target.btnCheckVersion = null;
    target.tvVersion = null;
    target.llHead = null;
    target.iv = null;
    target.tvLogout = null;
    target.llCallPerson = null;

    // Removing each listener drops the view's captured reference to the fragment, then the
    // binding's own reference to the view is released.
    btnMouldView.setOnClickListener(null);
    btnMouldView = null;
    btnSignatureSettingView.setOnClickListener(null);
    btnSignatureSettingView = null;
    llHeadView.setOnClickListener(null);
    llHeadView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
    llCallPersonView.setOnClickListener(null);
    llCallPersonView = null;
    btnUpdatePasswordView.setOnClickListener(null);
    btnUpdatePasswordView = null;
    btnDrugDirectoryView.setOnClickListener(null);
    btnDrugDirectoryView = null;
    tvUpdateVersionView.setOnClickListener(null);
    tvUpdateVersionView = null;
  }
}
