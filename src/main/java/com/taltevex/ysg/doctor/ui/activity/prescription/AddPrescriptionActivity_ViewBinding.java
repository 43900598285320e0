/*
 * Binds the views of AddPrescriptionActivity's layout into the activity's fields and routes clicks
 * on five of them to its single onViewClicked handler, then releases all of it in unbind. The
 * constructor looks up each view by id under a root view, and each lookup fails with an exception
 * if the id is absent or the view has the wrong type. The one-argument constructor uses the
 * window's decor view as that root. Five views are also kept in private fields so unbind can
 * detach their listeners. unbind may run only once: the cleared target makes a second call throw.
 */
package com.taltevex.ysg.doctor.ui.activity.prescription;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltevex.ysg.doctor.R;

public class AddPrescriptionActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null here to mean the bindings are
   * already released.
   */
  private AddPrescriptionActivity target;

  /**
   * Kept only so unbind can remove their click listeners; mould_container has no field on the
   * activity, so mouldContainerView is the only reference to it.
   */
  private View yuanneiView;
  private View guoyaoView;
  private View addView;
  private View confirmView;
  private View mouldContainerView;

  @UiThread
  public AddPrescriptionActivity_ViewBinding(AddPrescriptionActivity target) {
    // Looks views up from the whole window, so the activity's content must already be set or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPrescriptionActivity_ViewBinding(final AddPrescriptionActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the exception message when the view is missing or is not
    // an EditText.
    target.edt_advice = Utils.findRequiredViewAsType(source, R.id.edt_advice, "field 'edt_advice'", EditText.class);
    target.edt_notice = Utils.findRequiredViewAsType(source, R.id.edt_notice, "field 'edt_notice'", EditText.class);
    target.pre = Utils.findRequiredViewAsType(source, R.id.pre, "field 'pre'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.second_recyclerView = Utils.findRequiredViewAsType(source, R.id.second_recyclerView, "field 'second_recyclerView'", RecyclerView.class);
    target.tv_is_child = Utils.findRequiredViewAsType(source, R.id.tv_is_child, "field 'tv_is_child'", CheckBox.class);
    // Found as a plain View first, because the same object is needed for the listener and for
    // unbind, then cast for the field.
    view = Utils.findRequiredView(source, R.id.btn_yuannei, "field 'btn_yuannei' and method 'onViewClicked'");
    target.btn_yuannei = Utils.castView(view, R.id.btn_yuannei, "field 'btn_yuannei'", RadioButton.class);
    yuanneiView = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previously
    // dispatched debounced click has been handled, so rapid taps reach the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same method with the clicked view, so onViewClicked must
        // tell them apart by the view passed in.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_guoyao, "field 'btn_guoyao' and method 'onViewClicked'");
    target.btn_guoyao = Utils.castView(view, R.id.btn_guoyao, "field 'btn_guoyao'", RadioButton.class);
    guoyaoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", RelativeLayout.class);
    target.tvMouldName = Utils.findRequiredViewAsType(source, R.id.tv_mould_name, "field 'tvMouldName'", TextView.class);
    target.secondAdd = Utils.findRequiredViewAsType(source, R.id.second_add, "field 'secondAdd'", ImageView.class);
    target.secondDiagnose = Utils.findRequiredViewAsType(source, R.id.second_diagnose, "field 'secondDiagnose'", LinearLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", ImageView.class);
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.svAll = Utils.findRequiredViewAsType(source, R.id.sv_all, "field 'svAll'", ScrollView.class);
    target.tvMouldTip = Utils.findRequiredViewAsType(source, R.id.tv_mould_tip, "field 'tvMouldTip'", TextView.class);
    // Bound for its click only; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.mould_container, "method 'onViewClicked'");
    mouldContainerView = view;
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
    AddPrescriptionActivity target = this.target;
    // The target is read into a local before this.target is cleared, so the field resets below
    // still reach the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields lets the activity drop its view references once unbound.
    target.edt_advice = null;
    target.edt_notice = null;
    target.pre = null;
    target.recyclerView = null;
    target.second_recyclerView = null;
    target.tv_is_child = null;
    target.btn_yuannei = null;
    target.btn_guoyao = null;
    target.tvTitle = null;
    target.btnBack = null;
    target.title = null;
    target.tvMouldName = null;
    target.secondAdd = null;
    target.secondDiagnose = null;
    target.radioGroup = null;
    target.btnAdd = null;
    target.btnConfirm = null;
    target.svAll = null;
    target.tvMouldTip = null;

    // Each anonymous listener captures target, so removing it breaks the link from these views
    // back to the activity.
    yuanneiView.setOnClickListener(null);
    yuanneiView = null;
    guoyaoView.setOnClickListener(null);
    guoyaoView = null;
    addView.setOnClickListener(null);
    addView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    mouldContainerView.setOnClickListener(null);
    mouldContainerView = null;
  }
}
