/*
 * Connects ConsultOrderChatActivity to its layout by finding each required view under a root view
 * and assigning it to the activity's fields. Nine of those views also get debouncing click
 * listeners that all forward to the activity's onViewClicked, and each is remembered in a private
 * field. unbind undoes both steps once. A second call fails, so the lifecycle is one construction
 * followed by at most one unbind.
 */
package com.taltevex.ysg.doctor.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.ui.widget.AudioRecorderButton;

public class ConsultOrderChatActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value here means unbinding has already
   * happened.
   */
  private ConsultOrderChatActivity target;

  /**
   * Private references to the views that received listeners. They let unbind detach the listeners
   * independently of the activity's fields, which it nulls first.
   */
  private View sendButton;

  private View endButton;

  private View addButton;

  private View addPhotoButton;

  private View videoButton;

  private View prescriptionButton;

  private View historyButton;

  private View refundButton;

  private View yuyinButton;

  @UiThread
  public ConsultOrderChatActivity_ViewBinding(ConsultOrderChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsultOrderChatActivity_ViewBinding(final ConsultOrderChatActivity target, View source) {
    this.target = target;

    // Holds each clickable view between its untyped lookup, the cast into the activity field and
    // the listener registration.
    View view;
    target.chat_recyclerView = Utils.findRequiredViewAsType(source, R.id.chat_recyclerView, "field 'chat_recyclerView'", RecyclerView.class);
    target.photo_recyclerView = Utils.findRequiredViewAsType(source, R.id.photo_recyclerView, "field 'photo_recyclerView'", RecyclerView.class);
    // Unlike the other clickable fields, the send view's field here is named btn_send, as the
    // description string and the unbind line also use.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btn_send' and method 'onViewClicked'");
    target.btn_send = Utils.castView(view, R.id.btn_send, "field 'btn_send'", TextView.class);
    sendButton = view;
    // Each anonymous listener holds the target parameter directly, so the view references the
    // activity until unbind clears the listener. After one debounced click, clicks on any
    // debounced view are ignored until the main thread runs the posted re-enable step.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_oneselfState = Utils.findRequiredViewAsType(source, R.id.tv_oneselfState, "field 'tv_oneselfState'", TextView.class);
    target.btn_show = Utils.findRequiredViewAsType(source, R.id.btn_show, "field 'btn_show'", CheckBox.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.top, "field 'top'", LinearLayout.class);
    target.edt_context = Utils.findRequiredViewAsType(source, R.id.edt_context, "field 'edt_context'", EditText.class);
    target.tv_patient_detail = Utils.findRequiredViewAsType(source, R.id.tv_patient_detail, "field 'tv_patient_detail'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.linearLayout, "field 'linearLayout'", LinearLayout.class);
    // The cast to i_2 is checked at bind time, so a layout change to another class under
    // refreshLayout fails here.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.tv_pass = Utils.findRequiredViewAsType(source, R.id.tv_pass, "field 'tv_pass'", TextView.class);
    target.tv_allergy = Utils.findRequiredViewAsType(source, R.id.tv_allergy, "field 'tv_allergy'", TextView.class);
    target.tv_close = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'tv_close'", TextView.class);
    target.tv_wait = Utils.findRequiredViewAsType(source, R.id.tv_wait, "field 'tv_wait'", LinearLayout.class);
    target.bottom = Utils.findRequiredViewAsType(source, R.id.bottom, "field 'bottom'", ConstraintLayout.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_remain_time = Utils.findRequiredViewAsType(source, R.id.tv_remain_time, "field 'tv_remain_time'", TextView.class);
    target.remain_time_container = Utils.findRequiredViewAsType(source, R.id.remain_time_container, "field 'remain_time_container'", ConstraintLayout.class);
    target.pass_container = Utils.findRequiredViewAsType(source, R.id.pass_container, "field 'pass_container'", LinearLayout.class);
    target.allergy_container = Utils.findRequiredViewAsType(source, R.id.allergy_container, "field 'allergy_container'", LinearLayout.class);
    // All clickable views share one onViewClicked entry point, so that method gets the clicked
    // view and decides by itself which action to take.
    view = Utils.findRequiredView(source, R.id.btn_end, "field 'btn_end' and method 'onViewClicked'");
    target.btn_end = Utils.castView(view, R.id.btn_end, "field 'btn_end'", TextView.class);
    endButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // btn_yuyin is bound without a listener; the click handling for voice input in this binding
    // sits on yuyin instead.
    target.btn_yuyin = Utils.findRequiredViewAsType(source, R.id.btn_yuyin, "field 'btn_yuyin'", AudioRecorderButton.class);
    view = Utils.findRequiredView(source, R.id.btn_add, "field 'btnAdd' and method 'onViewClicked'");
    target.btnAdd = Utils.castView(view, R.id.btn_add, "field 'btnAdd'", ImageView.class);
    addButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nested_scrollView, "field 'nestedScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_photo, "field 'btnAddPhoto' and method 'onViewClicked'");
    target.btnAddPhoto = Utils.castView(view, R.id.btn_add_photo, "field 'btnAddPhoto'", ImageView.class);
    addPhotoButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_video, "field 'btnVideo' and method 'onViewClicked'");
    target.btnVideo = Utils.castView(view, R.id.btn_video, "field 'btnVideo'", ImageView.class);
    videoButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_prescription, "field 'btnPrescription' and method 'onViewClicked'");
    target.btnPrescription = Utils.castView(view, R.id.btn_prescription, "field 'btnPrescription'", ImageView.class);
    prescriptionButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // tv1 is a plain lookup placed between the prescription and history bindings. unbind clears it
    // at the matching position.
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_history, "field 'btnHistory' and method 'onViewClicked'");
    target.btnHistory = Utils.castView(view, R.id.btn_history, "field 'btnHistory'", ImageView.class);
    historyButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_refund, "field 'btnRefund' and method 'onViewClicked'");
    target.btnRefund = Utils.castView(view, R.id.btn_refund, "field 'btnRefund'", ImageView.class);
    refundButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Last clickable binding. After it, every private view field is non-null, which unbind assumes
    // when it calls setOnClickListener on each.
    view = Utils.findRequiredView(source, R.id.yuyin, "field 'yuyin' and method 'onViewClicked'");
    target.yuyin = Utils.castView(view, R.id.yuyin, "field 'yuyin'", ImageView.class);
    yuyinButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  /**
   * Subclasses that override this must call super, or the fields and listeners stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Nulling this.target before clearing anything makes a repeated call throw
    // IllegalStateException right away, instead of reaching the already-null private view fields.
    ConsultOrderChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Mirrors the constructor's assignments one for one, including tv1. A field bound there but
    // not cleared here would keep its view referenced by the activity.
    target.chat_recyclerView = null;
    target.photo_recyclerView = null;
    target.btn_send = null;
    target.tv_title = null;
    target.tv_oneselfState = null;
    target.btn_show = null;
    target.top = null;
    target.edt_context = null;
    target.tv_patient_detail = null;
    target.linearLayout = null;
    target.refreshLayout = null;
    target.tv_pass = null;
    target.tv_allergy = null;
    target.tv_close = null;
    target.tv_wait = null;
    target.bottom = null;
    target.tv_time = null;
    target.tv_remain_time = null;
    target.remain_time_container = null;
    target.pass_container = null;
    target.allergy_container = null;
    target.btn_end = null;
    target.btn_yuyin = null;
    target.btnAdd = null;
    target.nestedScrollView = null;
    target.btnAddPhoto = null;
    target.btnVideo = null;
    target.btnPrescription = null;
    target.tv1 = null;
    target.btnHistory = null;
    target.btnRefund = null;
    target.yuyin = null;

    // Clearing each listener removes the view's reference to the captured activity. Nulling the
    // private field afterward leaves this binding holding no views.
    sendButton.setOnClickListener(null);
    sendButton = null;
    endButton.setOnClickListener(null);
    endButton = null;
    addButton.setOnClickListener(null);
    addButton = null;
    addPhotoButton.setOnClickListener(null);
    addPhotoButton = null;
    videoButton.setOnClickListener(null);
    videoButton = null;
    prescriptionButton.setOnClickListener(null);
    prescriptionButton = null;
    historyButton.setOnClickListener(null);
    historyButton = null;
    refundButton.setOnClickListener(null);
    refundButton = null;
    yuyinButton.setOnClickListener(null);
    yuyinButton = null;
  }
}
