/*
 * Shows a nurse's paged order list in one of two modes, chosen by the "fromWhere" intent extra:
 * "accept" uses AcceptOrderAdapter over mAcceptList, and "wait" uses WaitOrderAdapter over
 * mWaitList. Pull-to-refresh and onResume reset the page counter current to 1 and call
 * refreshData, which replaces the list with page 1. Pull-up calls loadMoreData, which advances
 * current and appends the next page until current reaches totalPage, read from the last page-1
 * response. In accept mode an item action is sent through updateDocSetOut, and its success reloads
 * page 1 of the accepted list. The refresh layout and the empty view clEmpty swap visibility
 * depending on whether page 1 had records.
 */
package com.taltevex.ysg.doctor.nurse.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseActivity;
import com.taltevex.ysg.doctor.ui.adapter.AcceptOrderAdapter;
import com.taltevex.ysg.doctor.ui.adapter.WaitOrderAdapter;
import com.rest.response.BaseResponse;
import com.rest.response.DocOrderListVO;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.api.response.RemoteApi;
import app.network.api.ApiClient;
import app.helper.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import app.util.LogUtil;
import app.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 护士的  已接单，待接单
 */
public class AtyNurseOrderList extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.btn_back)
    public ImageView btnBack;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.cl_empty)
    public ConstraintLayout clEmpty;

    private AcceptOrderAdapter acceptOrderAdapter;
    private WaitOrderAdapter waitOrderAdapter;

    /**
     * Read once in initData. Any value other than "accept" or "wait" leaves the list without an
     * adapter and makes refreshData and loadMoreData do nothing.
     */
    private String fromWhere;//accept 已接单   wait待接单模块
    /**
     * 1-based number of the last requested page. It is reset to 1 before each reload and raised by
     * one for each load-more request.
     */
    public int current = 1;
    /**
     * Page count parsed from the last page-1 response. It stays 0 until one arrives, so an earlier
     * pull-up counts as no more data because 1 >= 0.
     */
    public int totalPage;
    public Boolean isLoadMore = true;

    /**
     * Both lists hold AcceptOrderList records and are only cleared and appended, never reassigned,
     * so the list objects given to the adapters in initViews stay the ones being changed.
     */
    public List<DocOrderListVO.AcceptOrderList> mAcceptList = new ArrayList<>();
    public List<DocOrderListVO.AcceptOrderList> mWaitList = new ArrayList<>();


    @Override
    public int getLayoutResource() {
        return R.layout.aty_nurse_base_list;
    }

    @Override
    public void initData() {
        fromWhere = getIntent().getStringExtra("fromWhere");
    }

    @Override
    public void initViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);


        // Only one adapter is created and the other stays null; the loaders for each mode touch
        // only their own adapter.
        if ("accept".equals(fromWhere)) {
            tvTitle.setText("已接单");
            acceptOrderAdapter = new AcceptOrderAdapter(mContext, mAcceptList);
            recyclerView.setAdapter(acceptOrderAdapter);

            // Only the accepted list reacts to item actions. The callback's position indexes
            // mAcceptList, so the adapter must report positions in that list.
            acceptOrderAdapter.setOnItemClickLitener((action, position, content, photos) -> setOutOrder(position, action, content, photos));

        } else if ("wait".equals(fromWhere)) {
            tvTitle.setText("待接单");
            waitOrderAdapter = new WaitOrderAdapter(mContext, mWaitList);
            recyclerView.setAdapter(waitOrderAdapter);

        }

        refreshLayout.setPrimaryColors(Color.WHITE, 0xFF55B8A9);//主题颜色
        refreshLayout.setEnableLoadMore(true);
        // Both listeners only work through the refresh layout. The choice between the accept and
        // wait requests is made later, in refreshData and loadMoreData.
        refreshLayout.setOnRefreshListener((refreshLayout) -> refreshFirstPage(refreshLayout));
        refreshLayout.setOnLoadMoreListener((refreshLayout) -> loadMorePage(refreshLayout));

    }


    /**
     * 上门寄出切换
     */
    private void setOutOrder(int position, int action, String content, List<String> photos) {
        // Sends the button's action code as type, the item's id, and the end-nursing text and
        // photo ids; on success the accepted list is reloaded from page 1.
        updateDocSetOut(action, mAcceptList.get(position).docAppointmentId, content, photos);
    }


    /**
     * 刷新
     */
    private void refreshFirstPage(RefreshLayout layout) {
        refreshLayout.finishRefresh();
        refreshLayout.setNoMoreData(false);//恢复上拉状态
        // Resetting to 1 makes refreshData request page 1, whose handler replaces the list instead
        // of appending to it.
        current = 1;
        refreshData();
    }

    /**
     * 加载更多---上拉加载
     */
    private void loadMorePage(RefreshLayout refreshLayout) {
        LogUtil.errorDefaultTagStack("总数---" + totalPage);
        // Example: with totalPage 3 and current 3, the pull-up ends with no more data and a toast;
        // with current 2, loadMoreData asks for page 3.
        if (current >= totalPage) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
            ToastUtils.showToast(mContext, "数据全部加载完毕");
        } else {
            loadMoreData();
        }
    }


    /**
     * 加载更多
     */
    private void loadMoreData() {
        if ("accept".equals(fromWhere))
            getOrderListMore();
        else if ("wait".equals(fromWhere))
            getWaitListMore();
    }

    /**
     * 刷新
     */
    private void refreshData() {
        if ("accept".equals(fromWhere))
            getOrderList();
        else if ("wait".equals(fromWhere))
            getWaitList();
    }


    /**
     * 护士-已接单列表
     */
    private void getOrderList() {
        // Sends current as a string page number and, on success, replaces mAcceptList with the
        // returned records.
        RemoteApi.getInstance().queryOrderList(current + "", new Observer<DocOrderListVO>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(DocOrderListVO response) {

                // Any failure while reading the response, such as a null data object or a pages
                // value that is not an integer, is only printed, and the shown list stays
                // unchanged.
                try {
                    totalPage = Integer.parseInt(response.data.pages);
                    List<DocOrderListVO.AcceptOrderList> records = response.data.records;
                    // An empty page 1 hides the refresh layout and shows clEmpty. The old
                    // mAcceptList entries are kept but are no longer visible.
                    if (!ListUtils.isEmpty(records)) {
                        refreshLayout.setVisibility(View.VISIBLE);
                        clEmpty.setVisibility(View.GONE);
                        // Clearing before adding makes each reload replace the list, so repeated
                        // refreshes do not duplicate items.
                        mAcceptList.clear();
                        mAcceptList.addAll(records);
                        acceptOrderAdapter.notifyDataSetChanged();
                    } else {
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
                // finishRefresh(false) marks the refresh as failed; on success, onComplete closes
                // it with true instead.
                refreshLayout.finishRefresh(false);
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh(true);
            }
        });
    }

    /**
     * 护士-已接单列表-加载更多
     */
    private void getOrderListMore() {
        // The counter is raised before the request so that the next page is asked for, and onError
        // lowers it again so a retry asks for the same page. Example: current 2 requests page 3,
        // and a failure returns it to 2.
        current += 1;
        RemoteApi.getInstance().queryOrderList(current + "", new Observer<DocOrderListVO>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(DocOrderListVO response) {
                // Records of later pages are appended. This handler does not reread totalPage,
                // which comes only from page 1.
                List<DocOrderListVO.AcceptOrderList> records = response.data.records;
                if (!ListUtils.isEmpty(records)) {
                    mAcceptList.addAll(records);
                    acceptOrderAdapter.notifyDataSetChanged();
                    refreshLayout.finishLoadMore();

                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(mContext, e);
                current -= 1;
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onComplete() {
                // Closing the load-more spinner here as well covers an empty page, where onNext
                // adds nothing and does not close it.
                refreshLayout.finishLoadMore();
            }
        });
    }


    /**
     * 护士-待接单列表
     */
    private void getWaitList() {
        // Same flow as getOrderList, but the records go to mWaitList and waitOrderAdapter.
        RemoteApi.getInstance().queryWaitList(current + "", new Observer<DocOrderListVO>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(DocOrderListVO response) {
                try {
                    totalPage = Integer.parseInt(response.data.pages);
                    List<DocOrderListVO.AcceptOrderList> records = response.data.records;
                    if (!ListUtils.isEmpty(records)) {
                        refreshLayout.setVisibility(View.VISIBLE);
                        clEmpty.setVisibility(View.GONE);
                        mWaitList.clear();
                        mWaitList.addAll(records);
                        waitOrderAdapter.notifyDataSetChanged();
                    } else {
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
                refreshLayout.finishRefresh(false);
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh(true);
            }
        });
    }

    /**
     * 护士--待接单-加载更多
     */
    private void getWaitListMore() {
        // Same page stepping and rollback as getOrderListMore, applied to the waiting list.
        current += 1;
        RemoteApi.getInstance().queryWaitList(current + "", new Observer<DocOrderListVO>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(DocOrderListVO response) {
                List<DocOrderListVO.AcceptOrderList> records = response.data.records;
                if (!ListUtils.isEmpty(records)) {
                    mWaitList.addAll(records);
                    waitOrderAdapter.notifyDataSetChanged();
                    refreshLayout.finishLoadMore();

                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(mContext, e);
                current -= 1;
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onComplete() {
                refreshLayout.finishLoadMore();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every time the screen returns, it reloads from page 1. The first load also starts here,
        // since initViews requests nothing.
        refreshLayout.setNoMoreData(false);
        current = 1;
        refreshData();
    }


    /**
     * 护士--修改是否上门记录寄出
     */
    private void updateDocSetOut(int action, String docAppointmentId, String content, List<String> photos) {
        // Sends the action code, the appointment id, the text and the photo list. Only success
        // triggers a reload.
        ApiClient.getInstance().updateDocSetOut(action, docAppointmentId, content, photos, new Observer<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onNext(BaseResponse response) {

                // Resetting to 1 matters because getOrderList clears the list and refills it with
                // the requested page. After two load-mores current is 3, and without the reset the
                // list would then hold only page 3.
                current = 1;
                getOrderList();

            }

            @Override
            public void onError(Throwable e) {
                // A failure only shows the error and leaves the list as it was.
                ToastUtils.showError(mContext, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }


}
