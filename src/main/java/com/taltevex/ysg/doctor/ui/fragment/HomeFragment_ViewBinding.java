/*
 * Wires a HomeFragment to the views under one root: each required id is looked up under source,
 * checked for its expected type and stored into the fragment, and each clickable one gets a
 * debounced listener that passes the clicked view to target.onViewClicked. The binder keeps its
 * own reference to the fragment and to each clickable view, the state unbind needs to clear the
 * fragment's 24 view fields and detach every listener. A missing id or wrong view type throws
 * during construction, leaving fields bound so far already set.
 */
package com.taltevex.ysg.doctor.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.hjq.shape.view.ShapeTextView;
import com.taltevex.ysg.doctor.R;

/**
 * Binds HomeFragment's @BindView fields and routes its twelve @OnClick ids to onViewClicked. The
 * three numeric ids of the @OnClick list are R.id.iv_call, R.id.iv_news and R.id.tv_work_status
 * (res/values/public.xml). unbind() undoes both and must run exactly once.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null once unbind has run; unbind uses this to reject a second call.
   */
  private HomeFragment target;
  /**
   * These fields hold the clickable views separately so unbind can still remove their listeners
   * after the fragment's own fields are cleared; ll_team has no fragment field at all.
   */
  private View daijiezhenView;
  private View tvAskOngoingView;
  private View quanbuyueyueView;
  private View tvCloudOngoingView;
  private View btnHistoryCloudView;
  private View btnHistoryView;
  private View llTeamView;
  private View btnTeamManageView;
  private View chufangbohuiView;
  private View ivCallView;
  private View ivNewsView;
  private View tvWorkStatusView;

  /**
   * Must be called on the UI thread with source being the inflated root that contains every id
   * below; all lookups search under source.
   */
  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, naming the field and method from the
    // description string, when source has no view with this id; castView throws likewise when the
    // view is not a TextView.
    view = Utils.findRequiredView(source, R.id.btn_history_cloud, "field 'btnHistoryCloud' and method 'onViewClicked'");
    target.btnHistoryCloud = Utils.castView(view, R.id.btn_history_cloud, "field 'btnHistoryCloud'", TextView.class);
    btnHistoryCloudView = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable it posts to the view has
    // run, so a quick double tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every clickable view forwards here with itself as v, so onViewClicked has to branch on
        // v's id to tell them apart.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_history, "field 'btnHistory' and method 'onViewClicked'");
    target.btnHistory = Utils.castView(view, R.id.btn_history, "field 'btnHistory'", TextView.class);
    btnHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views use findRequiredViewAsType, which finds and casts in one step and
    // attaches no listener.
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chufangbohui, "field 'chufangbohui' and method 'onViewClicked'");
    target.chufangbohui = Utils.castView(view, R.id.chufangbohui, "field 'chufangbohui'", RelativeLayout.class);
    chufangbohuiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_team_manage, "field 'btnTeamManage' and method 'onViewClicked'");
    target.btnTeamManage = Utils.castView(view, R.id.btn_team_manage, "field 'btnTeamManage'", TextView.class);
    btnTeamManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_call, "field 'ivCall' and method 'onViewClicked'");
    target.ivCall = Utils.castView(view, R.id.iv_call, "field 'ivCall'", ImageView.class);
    ivCallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvPatient = Utils.findRequiredViewAsType(source, R.id.tv_patient, "field 'tvPatient'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tvScore'", TextView.class);
    target.tvAccess = Utils.findRequiredViewAsType(source, R.id.tv_access, "field 'tvAccess'", TextView.class);
    target.tvAccept = Utils.findRequiredViewAsType(source, R.id.tv_accept, "field 'tvAccept'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_news, "field 'ivNews' and method 'onViewClicked'");
    target.ivNews = Utils.castView(view, R.id.iv_news, "field 'ivNews'", ImageView.class);
    ivNewsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.daijiezhen, "field 'daijiezhen' and method 'onViewClicked'");
    // The cast is checked at bind time, so a layout that puts a different view type under this id
    // fails here rather than at first use.
    target.daijiezhen = Utils.castView(view, R.id.daijiezhen, "field 'daijiezhen'", ShapeTextView.class);
    daijiezhenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ask_ongoing, "field 'tvAskOngoing' and method 'onViewClicked'");
    target.tvAskOngoing = Utils.castView(view, R.id.tv_ask_ongoing, "field 'tvAskOngoing'", ShapeTextView.class);
    tvAskOngoingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.quanbuyueyue, "field 'quanbuyueyue' and method 'onViewClicked'");
    target.quanbuyueyue = Utils.castView(view, R.id.quanbuyueyue, "field 'quanbuyueyue'", ShapeTextView.class);
    quanbuyueyueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cloud_ongoing, "field 'tvCloudOngoing' and method 'onViewClicked'");
    target.tvCloudOngoing = Utils.castView(view, R.id.tv_cloud_ongoing, "field 'tvCloudOngoing'", ShapeTextView.class);
    tvCloudOngoingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvUnreadDaijiezhen = Utils.findRequiredViewAsType(source, R.id.tv_unread_daijiezhen, "field 'tvUnreadDaijiezhen'", ShapeTextView.class);
    target.tvUnreadJinxingzhong = Utils.findRequiredViewAsType(source, R.id.tv_unread_jinxingzhong, "field 'tvUnreadJinxingzhong'", ShapeTextView.class);
    target.tvUnreadQuanbuyueyue = Utils.findRequiredViewAsType(source, R.id.tv_unread_quanbuyueyue, "field 'tvUnreadQuanbuyueyue'", ShapeTextView.class);
    target.tvUnreadDaizhenduan = Utils.findRequiredViewAsType(source, R.id.tv_unread_daizhenduan, "field 'tvUnreadDaizhenduan'", ShapeTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_work_status, "field 'tvWorkStatus' and method 'onViewClicked'");
    target.tvWorkStatus = Utils.castView(view, R.id.tv_work_status, "field 'tvWorkStatus'", TextView.class);
    tvWorkStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    // ll_team is bound for its click only: there is no target field, so the view is reachable
    // solely through llTeamView.
    view = Utils.findRequiredView(source, R.id.ll_team, "method 'onViewClicked'");
    llTeamView = view;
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
    HomeFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the binder drops its reference to the fragment before the remaining steps
    // run.
    this.target = null;

    // Nulling the fragment's fields lets the old view hierarchy be collected while the fragment
    // instance itself lives on.
    target.btnHistoryCloud = null;
    target.btnHistory = null;
    target.tvDetail = null;
    target.tvName = null;
    target.chufangbohui = null;
    target.imgHead = null;
    target.btnTeamManage = null;
    target.ivCall = null;
    target.tvPatient = null;
    target.tvScore = null;
    target.tvAccess = null;
    target.tvAccept = null;
    target.ivNews = null;
    target.daijiezhen = null;
    target.tvAskOngoing = null;
    target.quanbuyueyue = null;
    target.tvCloudOngoing = null;
    target.tvNum = null;
    target.tvUnreadDaijiezhen = null;
    target.tvUnreadJinxingzhong = null;
    target.tvUnreadQuanbuyueyue = null;
    target.tvUnreadDaizhenduan = null;
    target.tvWorkStatus = null;
    target.textView2 = null;

    // Each anonymous listener captures target, so removing them breaks the views' references back
    // to the fragment before the binder forgets the views.
    daijiezhenView.setOnClickListener(null);
    daijiezhenView = null;
    tvAskOngoingView.setOnClickListener(null);
    tvAskOngoingView = null;
    quanbuyueyueView.setOnClickListener(null);
    quanbuyueyueView = null;
    tvCloudOngoingView.setOnClickListener(null);
    tvCloudOngoingView = null;
    btnHistoryCloudView.setOnClickListener(null);
    btnHistoryCloudView = null;
    btnHistoryView.setOnClickListener(null);
    btnHistoryView = null;
    llTeamView.setOnClickListener(null);
    llTeamView = null;
    btnTeamManageView.setOnClickListener(null);
    btnTeamManageView = null;
    chufangbohuiView.setOnClickListener(null);
    chufangbohuiView = null;
    ivCallView.setOnClickListener(null);
    ivCallView = null;
    ivNewsView.setOnClickListener(null);
    ivNewsView = null;
    tvWorkStatusView.setOnClickListener(null);
    tvWorkStatusView = null;
  }
}
