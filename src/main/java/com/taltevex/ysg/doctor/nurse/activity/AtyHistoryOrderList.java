/*
 * Shows a paged list of past orders filtered by status type, keyword and date range, plus two
 * order counters. Each filter change (status row tap, search key, date picker, pull-to-refresh,
 * resume) takes the same path: set the filter field, reset current to 1, then call
 * getHisOrderList, which replaces mList and notifies HistoryOrderAdapter. Load-more calls
 * getHisOrderListMore, which sends the same filter fields for the next page and appends the
 * results. handleLoadMore compares current with totalPage, which is set from each first-page
 * response, to decide whether another page is requested. initData fetches the two counters
 * separately.
 */
package com.taltevex.ysg.doctor.nurse.activity;

import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseActivity;
import com.taltevex.ysg.doctor.ui.adapter.HistoryOrderAdapter;
import com.taltevex.ysg.doctor.ui.dialog.SelectTimeDialog;
import com.rest.response.BaseStringResponse;
import com.rest.response.DocOrderListVO;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.api.response.RemoteApi;
import app.helper.ToastUtils;
import app.helper.KeyboardUtils;
import app.util.ListUtils;
import app.util.LogUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 历史订单
public class AtyHistoryOrderList extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.edt_search)
    public EditText edtSearch;
    @BindView(R.id.ll_time)
    public LinearLayout llTime;
    @BindView(R.id.tv_sure_num)
    public TextView tvSureNum;
    @BindView(R.id.ll_end)
    public LinearLayout llEnd;
    @BindView(R.id.tv_cancel_num)
    public TextView tvCancelNum;
    @BindView(R.id.ll_cancel)
    public LinearLayout llCancel;
    @BindView(R.id.ll_search)
    public LinearLayout llSearch;
    @BindView(R.id.rv_history)
    public RecyclerView rvHistory;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    /**
     * Status filter sent as "type". It stays null until a status row is tapped, so earlier
     * requests put a null value in the map.
     */
    private String type;
    /**
     * keyword: 搜索关键字
     * type： 订单状态
     * startDate: 开始时间
     * endDate：结束时间
     */
    private String startDate = "";
    private String endDate = "";
    /**
     * Null until the first search. After that it holds the trimmed input, so a blank search sends
     * an empty string.
     */
    private String keyWord;

    /**
     * Parsed from the "pages" field of the latest first-page response. It is 0 until one arrives,
     * so a load-more before then stops at once, because 1 >= 0.
     */
    public int totalPage;
    /**
     * One-based page index. Every reload resets it to 1 and load-more advances it.
     */
    public int current = 1;

    /**
     * The adapter holds this list by reference. It is changed in place and then
     * notifyDataSetChanged is called, so reassigning the field would cut the adapter off from
     * later data.
     */
    public List<DocOrderListVO.AcceptOrderList> mList = new ArrayList<>();

    @BindView(R.id.cl_empty)
    public ConstraintLayout clEmpty;

    public Boolean isLoadMore = true;

    private HistoryOrderAdapter historyOrderAdapter;

    @Override
    public int getLayoutResource() {
        return R.layout.aty_history_order_list;
    }

    @Override
    public void initViews() {
        tvTitle.setText("历史订单");
        // 设置布局管理器
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvHistory.setLayoutManager(linearLayoutManager);
        historyOrderAdapter = new HistoryOrderAdapter(mContext, mList);
        rvHistory.setAdapter(historyOrderAdapter);


        refreshLayout.setPrimaryColors(Color.WHITE, 0xFF55B8A9);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshListener(this::handleRefresh);
        refreshLayout.setOnLoadMoreListener(this::handleLoadMore);
        edtSearch.setOnEditorActionListener(this::onSearchAction);
    }

    /**
     * Ends the pull animation at once and clears the no-more-data flag so load-more works again
     * after an earlier end. It then reloads page 1, and the observer finishes the refresh again on
     * completion or error.
     */
    private void handleRefresh(RefreshLayout refreshlayout) {
        refreshLayout.finishRefresh();
        refreshLayout.setNoMoreData(false);
        current = 1;
        getHisOrderList();

    }

    private void handleLoadMore(RefreshLayout refreshey) {
        LogUtil.errorDefaultTagStack("总数---" + totalPage);
        // Example: with pages "3", load-more takes current from 1 to 2, then from 2 to 3. At 3
        // this check shows the toast and the no-more-data footer instead of sending a request.
        if (current >= totalPage) {
            refreshey.finishLoadMore();
            refreshey.finishLoadMoreWithNoMoreData();
            ToastUtils.showToast(mContext, "数据全部加载完毕");
        } else {
            getHisOrderListMore();
        }
    }

    @Override
    public void initData() {
        getOrderDoneCount();
        getCancelCount();
    }

    @OnClick({R.id.ll_cancel, R.id.ll_end, R.id.ll_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_cancel:
                type = "4";
                refreshLayout.finishRefresh();
                refreshLayout.setNoMoreData(false);
                current = 1;
                getHisOrderList();
                break;
            case R.id.ll_end:
                type = "0";
                refreshLayout.finishRefresh();
                refreshLayout.setNoMoreData(false);
                current = 1;
                getHisOrderList();
                break;
            case R.id.ll_time:
                showSelectTimeDialog();
                break;
        }
    }

    private void showSelectTimeDialog() {
        SelectTimeDialog dialog = SelectTimeDialog.newInstance();
        // Guards against showing the same dialog instance while it is already added or visible.
        if (!dialog.isAdded()&&!dialog.isShowing()) {
            dialog.show(getSupportFragmentManager(), "mTimeDialogFragment");
        }
        // The listener is attached after show(). On selection it logs the previous range, stores
        // the new one, reloads page 1 and then dismisses the dialog. Cancel leaves the range
        // unchanged.
        dialog.setmListener(new SelectTimeDialog.TimeRangeListener() {
            @Override
            public void onTimeRangeSelected(String starTime, String endTime) {
                LogUtil.errorDefaultTagStack("时间页面--" + startDate + "-----" + endDate);
                startDate = starTime;
                endDate = endTime;
                refreshLayout.finishRefresh();
                refreshLayout.setNoMoreData(false);
                current = 1;
                getHisOrderList();
                dialog.dismiss();

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 搜索关键字
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {

        // Only the IME search action starts a search. Returning false leaves the event unconsumed,
        // so the editor's default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            keyWord = edtSearch.getText().toString().trim();
            refreshLayout.finishRefresh();
            refreshLayout.setNoMoreData(false);
            current = 1;
            getHisOrderList();

            KeyboardUtils.hideKeyboard(mContext);
        }
        return false;
    }

    /**
     * 获取 历史订单数据
     */
    private void getHisOrderList() {
        // Values go in as strings, or null for unset fields. Size is fixed at 10 records per page.
        Map<String, Object> map = new HashMap<>();
        map.put("current", current + "");
        map.put("type", type);
        map.put("keyWord", keyWord);
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        map.put("size", "10");
        RemoteApi.getInstance().queryDocOrderList(map, new Observer<DocOrderListVO>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DocOrderListVO orderList) {
                try {
                    // A null or non-numeric pages value throws into the catch below, so the list
                    // is not updated for that response.
                    totalPage = Integer.parseInt(orderList.data.pages);
                    List<DocOrderListVO.AcceptOrderList> records = orderList.data.records;
                    if (!ListUtils.isEmpty(records)) {
                        refreshLayout.setVisibility(View.VISIBLE);
                        clEmpty.setVisibility(View.GONE);
                        // A non-empty first page replaces the whole list and drops any pages
                        // appended earlier.
                        mList.clear();
                        mList.addAll(records);
                        historyOrderAdapter.notifyDataSetChanged();
                    } else {
                        // An empty result swaps the list for the empty view. mList keeps its
                        // previous rows, but they are hidden.
                        refreshLayout.setVisibility(View.GONE);
                        clEmpty.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(mContext, e);
                // Passing false marks the refresh as failed in the refresh layout.
                refreshLayout.finishRefresh(false);
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh(true);
            }
        });
    }

    private void getHisOrderListMore() {
        // The page index advances before the request is sent and steps back if the request
        // fails.
        current = current + 1;
        Map<String, Object> map = new HashMap<>();
        // After the increment above, a current of 1 becomes request page "2".
        map.put("current", current + "");
        // 与首页相同的筛选条件
        map.put("type", type);
        map.put("keyWord", keyWord);
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        map.put("size", "10");
        RemoteApi.getInstance().queryDocOrderList(map, new Observer<DocOrderListVO>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DocOrderListVO orderList) {
                // Records are appended after the existing rows. An empty page leaves the list as
                // it was.
                List<DocOrderListVO.AcceptOrderList> records = orderList.data.records;
                if (!ListUtils.isEmpty(records)) {
                    mList.addAll(records);
                    historyOrderAdapter.notifyDataSetChanged();
                    refreshLayout.finishLoadMore();
                }

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(mContext, e);
                current = current - 1;
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onComplete() {
                refreshLayout.finishLoadMore();
            }
        });
    }

    //    已完成单数
    private void getOrderDoneCount() {
        // Sends the filter fields without paging. The response's data string is shown as-is in
        // tvSureNum, and any exception while setting it is only printed.
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("keyWord", keyWord);
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        RemoteApi.getInstance().queryOrderDoneCount(map, new Observer<BaseStringResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringResponse doneCount) {
                try {
                    tvSureNum.setText(doneCount.data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(mContext, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //   已取消单数
    private void getCancelCount() {
        // Mirrors getOrderDoneCount against the cancel-count endpoint and writes its data string
        // into tvCancelNum.
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("keyWord", keyWord);
        map.put("startDate", startDate);
        map.put("endDate", endDate);
        RemoteApi.getInstance().queryCancelCount(map, new Observer<BaseStringResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseStringResponse cancelCount) {
                try {
                    tvCancelNum.setText(cancelCount.data);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(mContext, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume and reloads from page 1, replacing the pages loaded so far.
        refreshLayout.setNoMoreData(false);
        current = 1;
        getHisOrderList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initTimePicker() {}
}
