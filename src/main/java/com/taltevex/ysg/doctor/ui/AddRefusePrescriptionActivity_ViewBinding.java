/*
 * Finds each bound view of AddRefusePrescriptionActivity by id, stores it in the activity's field,
 * and attaches click listeners that call the matching handler methods. The clickable views are
 * kept here so unbind can remove their listeners and clear the activity's fields. The one-argument
 * constructor uses the window's decor view as the root to search, and a missing id or wrong view
 * type makes the lookup throw while binding.
 */
package com.taltevex.ysg.doctor.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltevex.ysg.doctor.R;

public class AddRefusePrescriptionActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks bindings as already released.
   */
  private AddRefusePrescriptionActivity target;

  /**
   * The five fields of this kind keep the clickable views so unbind can detach their listeners.
   */
  private View view2131231248;

  private View view2131230880;

  private View view2131230856;

  private View view2131230842;

  private View view2131230850;

  @UiThread
  public AddRefusePrescriptionActivity_ViewBinding(AddRefusePrescriptionActivity target) {
    // The decor view covers the whole window, so every id in the layout can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddRefusePrescriptionActivity_ViewBinding(final AddRefusePrescriptionActivity target,
      View source) {
    this.target = target;

    View view;
    target.edt_advice = Utils.findRequiredViewAsType(source, R.id.edt_advice, "field 'edt_advice'", TextView.class);
    target.edt_notice = Utils.findRequiredViewAsType(source, R.id.edt_notice, "field 'edt_notice'", EditText.class);
    target.tv_doctor = Utils.findRequiredViewAsType(source, R.id.tv_doctor, "field 'tv_doctor'", TextView.class);
    target.pre = Utils.findRequiredViewAsType(source, R.id.pre, "field 'pre'", TextView.class);
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", TextView.class);
    target.tail = Utils.findRequiredViewAsType(source, R.id.tail, "field 'tail'", TextView.class);
    target.tv_reason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tv_reason'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    // This view is both a field and a click target, so it is found once, cast, stored here and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.mould_container, "field 'mould_container' and method 'mould_container'");
    target.mould_container = Utils.castView(view, R.id.mould_container, "field 'mould_container'", RelativeLayout.class);
    view2131231248 = view;
    // DebouncingOnClickListener drops a repeat click that arrives before the first one has been
    // handled, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mould_container();
      }
    });
    target.second_recyclerView = Utils.findRequiredViewAsType(source, R.id.second_recyclerView, "field 'second_recyclerView'", RecyclerView.class);
    target.tv_is_child = Utils.findRequiredViewAsType(source, R.id.tv_is_child, "field 'tv_is_child'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.btn_yuannei, "field 'btn_yuannei' and method 'btn_yuannei'");
    target.btn_yuannei = Utils.castView(view, R.id.btn_yuannei, "field 'btn_yuannei'", RadioButton.class);
    view2131230880 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_yuannei();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_guoyao, "field 'btn_guoyao' and method 'btn_guoyao'");
    target.btn_guoyao = Utils.castView(view, R.id.btn_guoyao, "field 'btn_guoyao'", RadioButton.class);
    view2131230856 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_guoyao();
      }
    });
    // btn_add and btn_confirm have no field in the activity; only the view is kept here, for
    // unbind.
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'btn_add'");
    view2131230842 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_add();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'btn_confirm'");
    view2131230850 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btn_confirm();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddRefusePrescriptionActivity target = this.target;
    // A second call throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the views.
    target.edt_advice = null;
    target.edt_notice = null;
    target.tv_doctor = null;
    target.pre = null;
    target.main = null;
    target.tail = null;
    target.tv_reason = null;
    target.recyclerView = null;
    target.mould_container = null;
    target.second_recyclerView = null;
    target.tv_is_child = null;
    target.btn_yuannei = null;
    target.btn_guoyao = null;

    // Removing the listeners stops the views from calling into the activity after unbind.
    view2131231248.setOnClickListener(null);
    view2131231248 = null;
    view2131230880.setOnClickListener(null);
    view2131230880 = null;
    view2131230856.setOnClickListener(null);
    view2131230856 = null;
    view2131230842.setOnClickListener(null);
    view2131230842 = null;
    view2131230850.setOnClickListener(null);
    view2131230850 = null;
  }
}
