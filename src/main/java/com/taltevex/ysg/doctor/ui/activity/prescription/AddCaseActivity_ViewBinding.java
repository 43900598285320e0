/*
 * Connects AddCaseActivity's annotated fields to the views found by id under a root view, and
 * routes clicks on seven ids to onViewClicked through Butter Knife debouncing listeners. The
 * constructor does all lookups at once, and unbind reverses every step: it clears the activity's
 * view fields, detaches the listeners and drops its own references. unbind must be called at most
 * once.
 */
package com.taltevex.ysg.doctor.ui.activity.prescription;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltevex.ysg.doctor.R;

public class AddCaseActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private AddCaseActivity target;

  /**
   * References to each clicked view, kept only so that unbind can remove their listeners.
   */
  private View viewSubmit;

  private View viewPrefix;

  private View viewMiddle;

  private View viewSuffix;

  private View viewSecondAdd;

  private View viewDelete;

  private View viewNext;

  @UiThread
  public AddCaseActivity_ViewBinding(AddCaseActivity target) {
    // Uses the window's decor view as the root, so every id is looked up across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCaseActivity_ViewBinding(final AddCaseActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or a wrong type fails here at bind time instead of leaving a null field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", ImageView.class);
    target.edtState = Utils.findRequiredViewAsType(source, R.id.edt_state, "field 'edtState'", EditText.class);
    target.btnYes = Utils.findRequiredViewAsType(source, R.id.btn_yes, "field 'btnYes'", RadioButton.class);
    target.btnNo = Utils.findRequiredViewAsType(source, R.id.btn_no, "field 'btnNo'", RadioButton.class);
    target.edtPast = Utils.findRequiredViewAsType(source, R.id.edt_past, "field 'edtPast'", EditText.class);
    target.edtXbs = Utils.findRequiredViewAsType(source, R.id.edt_xbs, "field 'edtXbs'", EditText.class);
    // Views that are both a field and a click target are found once and then cast, so the same
    // view gets the field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    viewSubmit = view;
    // The debouncing listener drops a click that comes right after another debounced click, so a
    // quick double tap does not run onViewClicked twice, for example saving twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'tvSave'", TextView.class);
    target.edtDept = Utils.findRequiredViewAsType(source, R.id.edt_dept, "field 'edtDept'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_prefix, "field 'tvPrefix' and method 'onViewClicked'");
    target.tvPrefix = Utils.castView(view, R.id.tv_prefix, "field 'tvPrefix'", TextView.class);
    viewPrefix = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_middle, "field 'tvMiddle' and method 'onViewClicked'");
    target.tvMiddle = Utils.castView(view, R.id.tv_middle, "field 'tvMiddle'", TextView.class);
    viewMiddle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_suffix, "field 'tvSuffix' and method 'onViewClicked'");
    target.tvSuffix = Utils.castView(view, R.id.tv_suffix, "field 'tvSuffix'", TextView.class);
    viewSuffix = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_second_add, "field 'ivSecondAdd' and method 'onViewClicked'");
    target.ivSecondAdd = Utils.castView(view, R.id.iv_second_add, "field 'ivSecondAdd'", ImageView.class);
    viewSecondAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.secondRecyclerView = Utils.findRequiredViewAsType(source, R.id.second_recyclerView, "field 'secondRecyclerView'", RecyclerView.class);
    target.edtAdvice = Utils.findRequiredViewAsType(source, R.id.edt_advice, "field 'edtAdvice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The delete icon has no field in the activity; it is bound only for its click, and viewDelete
    // is the only reference kept to it.
    view = Utils.findRequiredView(source, R.id.iv_delete, "method 'onViewClicked'");
    viewDelete = view;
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
    AddCaseActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding on to views after unbinding.
    target.tvTitle = null;
    target.btnBack = null;
    target.edtState = null;
    target.btnYes = null;
    target.btnNo = null;
    target.edtPast = null;
    target.edtXbs = null;
    target.tvSubmit = null;
    target.tvSave = null;
    target.edtDept = null;
    target.tvPrefix = null;
    target.tvMiddle = null;
    target.tvSuffix = null;
    target.ivSecondAdd = null;
    target.secondRecyclerView = null;
    target.edtAdvice = null;
    target.tvNext = null;

    // Removing the listeners drops the anonymous classes' hold on the activity held in the final
    // target parameter.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewPrefix.setOnClickListener(null);
    viewPrefix = null;
    viewMiddle.setOnClickListener(null);
    viewMiddle = null;
    viewSuffix.setOnClickListener(null);
    viewSuffix = null;
    viewSecondAdd.setOnClickListener(null);
    viewSecondAdd = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
