/*
 * Connects AddMouldActivity to its layout. The constructor finds each required view by id under a
 * source view, assigns it to the matching activity field, and gives every clickable view a
 * debouncing listener that forwards to onViewClicked. The clickable views are also kept here, so
 * unbind can detach their listeners after it clears the activity's fields. The one-argument
 * constructor searches the whole window. unbind works once; a second call throws
 * IllegalStateException.
 */
package com.taltevex.ysg.doctor.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltevex.ysg.doctor.R;

public class AddMouldActivity_ViewBinding implements Unbinder {
  /**
   * Reset to null by unbind, and that null is what marks the bindings as cleared.
   */
  private AddMouldActivity target;

  /**
   * These references are kept apart from the activity's fields because unbind nulls those fields
   * before removing the listeners.
   */
  private View preView;

  private View mainView;

  private View tailView;

  private View yuanneiView;

  private View guoyaoView;

  private View secondAddView;

  private View btnAddView;

  private View btnConfirmView;

  private View btnDelView;

  /**
   * iv_delete has no field in the activity, so this reference is the only handle for clearing its
   * listener.
   */
  private View deleteView;

  @UiThread
  public AddMouldActivity_ViewBinding(AddMouldActivity target) {
    // The decor view is the root of the window, so every id in the activity's layout can be found
    // under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMouldActivity_ViewBinding(final AddMouldActivity target, View source) {
    this.target = target;

    // Reused for each clickable view, so the same instance gets both the field assignment and the
    // listener.
    View view;
    // A missing id or a view of the wrong class makes the lookup throw; the quoted text names the
    // field in that error.
    target.edt_mould_name = Utils.findRequiredViewAsType(source, R.id.edt_mould_name, "field 'edt_mould_name'", EditText.class);
    target.edt_advice = Utils.findRequiredViewAsType(source, R.id.edt_advice, "field 'edt_advice'", EditText.class);
    target.edt_notice = Utils.findRequiredViewAsType(source, R.id.edt_notice, "field 'edt_notice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.pre, "field 'pre' and method 'onViewClicked'");
    target.pre = Utils.castView(view, R.id.pre, "field 'pre'", TextView.class);
    preView = view;
    // The debouncing listener drops a click that arrives too soon after an earlier one, so a quick
    // double tap, for example on btn_confirm, reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.main, "field 'main' and method 'onViewClicked'");
    target.main = Utils.castView(view, R.id.main, "field 'main'", TextView.class);
    mainView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tail, "field 'tail' and method 'onViewClicked'");
    target.tail = Utils.castView(view, R.id.tail, "field 'tail'", TextView.class);
    tailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_yuannei, "field 'btn_yuannei' and method 'onViewClicked'");
    target.btn_yuannei = Utils.castView(view, R.id.btn_yuannei, "field 'btn_yuannei'", RadioButton.class);
    yuanneiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    target.second_recyclerView = Utils.findRequiredViewAsType(source, R.id.second_recyclerView, "field 'second_recyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.second_add, "field 'secondAdd' and method 'onViewClicked'");
    target.secondAdd = Utils.castView(view, R.id.second_add, "field 'secondAdd'", ImageView.class);
    secondAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.secondDiagnose = Utils.findRequiredViewAsType(source, R.id.second_diagnose, "field 'secondDiagnose'", LinearLayout.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", ImageView.class);
    btnAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", TextView.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_del, "field 'btnDel' and method 'onViewClicked'");
    target.btnDel = Utils.castView(view, R.id.btn_del, "field 'btnDel'", TextView.class);
    btnDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the click handler is bound here; no field is assigned.
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onViewClicked'");
    deleteView = view;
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
    AddMouldActivity target = this.target;
    // Guards against a second unbind, which would otherwise clear the fields of an activity that
    // is no longer bound.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any later unbind call hits the guard.
    this.target = null;

    target.edt_mould_name = null;
    target.edt_advice = null;
    target.edt_notice = null;
    target.pre = null;
    target.main = null;
    target.tail = null;
    target.recyclerView = null;
    target.btn_yuannei = null;
    target.btn_guoyao = null;
    target.second_recyclerView = null;
    target.tvTitle = null;
    target.secondAdd = null;
    target.secondDiagnose = null;
    target.radioGroup = null;
    target.btnAdd = null;
    target.btnConfirm = null;
    target.btnDel = null;

    // Removing each listener stops these views from calling onViewClicked on an activity whose
    // fields are now null.
    preView.setOnClickListener(null);
    preView = null;
    mainView.setOnClickListener(null);
    mainView = null;
    tailView.setOnClickListener(null);
    tailView = null;
    yuanneiView.setOnClickListener(null);
    yuanneiView = null;
    guoyaoView.setOnClickListener(null);
    guoyaoView = null;
    secondAddView.setOnClickListener(null);
    secondAddView = null;
    btnAddView.setOnClickListener(null);
    btnAddView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    btnDelView.setOnClickListener(null);
    btnDelView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
  }
}
