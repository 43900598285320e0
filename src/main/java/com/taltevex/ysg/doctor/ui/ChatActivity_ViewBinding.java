/*
 * Looks up the chat screen's views under a root view and stores them in ChatActivity's fields,
 * then detaches them again. The two-argument constructor fills every field in one pass and routes
 * the nine clickable views to the activity's single onViewClicked handler through debouncing
 * listeners. It also keeps each clickable view in a private field of its own. unbind reverses that
 * work by clearing the activity's fields and removing the listeners, and it may run only once per
 * instance, after construction.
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

public class ChatActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binding fills. unbind sets it to null, and that null is what marks
   * the bindings as cleared.
   */
  private ChatActivity target;

  /**
   * Clickable views are kept here apart from the activity's typed fields, so unbind can still
   * reach them to remove their listeners after the activity's fields are nulled. Each is non-null
   * from construction until unbind.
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
  public ChatActivity_ViewBinding(ChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    target.chat_recyclerView = Utils.findRequiredViewAsType(source, R.id.chat_recyclerView, "field 'chat_recyclerView'", RecyclerView.class);
    target.photo_recyclerView = Utils.findRequiredViewAsType(source, R.id.photo_recyclerView, "field 'photo_recyclerView'", RecyclerView.class);
    // Clickable views are first found untyped, so one reference can go both into the typed
    // activity field and into the private field that unbind uses.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", TextView.class);
    sendButton = view;
    // The listener captures the final target parameter rather than this.target, so the view keeps
    // the activity reachable until unbind removes the listener. The debouncing base drops further
    // clicks on any debounced view until the main thread runs the re-enable step posted by the
    // previous click.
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
    // refreshLayout is cast to i_2, so a view of any other class under this id fails at bind time.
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
    // btn_end and the clickable views below report to the same onViewClicked as btnSend. That
    // handler receives the clicked view and must tell the sources apart itself.
    view = Utils.findRequiredView(source, R.id.btn_end, "field 'btn_end' and method 'onViewClicked'");
    target.btn_end = Utils.castView(view, R.id.btn_end, "field 'btn_end'", TextView.class);
    endButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // btn_yuyin is only looked up and gets no listener here, unlike the yuyin view bound last.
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
    // With yuyin bound, all nine private view fields are non-null, which unbind relies on when it
    // clears their listeners.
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
   * Overrides must call super so the activity's fields and listeners are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field nulled before any clearing, so a second call
    // throws IllegalStateException before the already-null view fields could cause a
    // NullPointerException.
    ChatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every field the constructor set, in the same order. A field added to the constructor
    // needs a matching line here, or the activity keeps that view.
    target.chat_recyclerView = null;
    target.photo_recyclerView = null;
    target.btnSend = null;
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
    target.btnHistory = null;
    target.btnRefund = null;
    target.yuyin = null;

    // Removing each listener drops the view's hold on the captured activity. The private field is
    // then cleared so this binding keeps no views either.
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
