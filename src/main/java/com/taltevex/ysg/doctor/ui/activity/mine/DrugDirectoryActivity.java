/*
 * Shows a searchable, paged list of drugs loaded from the server. The search key on the keyboard,
 * pull-to-refresh and load-more all set the shared `page` field and then call queryDrug with the
 * stored keyword. The response handler reads that same `page` to decide whether to replace or
 * append to `drugs`, and which finish call the refresh layout gets. The adapter wraps the list
 * created in initData, so that list must exist before initViews builds the adapter.
 */
package com.taltevex.ysg.doctor.ui.activity.mine;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.KeyboardUtils;
import app.helper.ToastUtils;
import app.network.api.ApiClient;

import butterknife.BindView;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseActivity;
import com.taltevex.ysg.doctor.ui.adapter.DrugDirectoryAdapter;
import com.rest.response.DrugResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class DrugDirectoryActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.edt_search)
    public EditText edt_search;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.tv_empty)
    public TextView tvEmpty;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;


    /**
     * Last submitted search term. Refresh and load-more reuse it rather than the current text in
     * the box, so typing without pressing search does not change what later pages fetch.
     */
    public String keyword = "";
    /**
     * 1-based page number shared by every trigger and read back when the response arrives; 1 means
     * the list is replaced rather than extended.
     */
    public int page = 1;

    public DrugDirectoryAdapter mAdapter;
    /**
     * Backing list passed by reference to mAdapter and only changed in place, so
     * notifyDataSetChanged is enough for the adapter to see new rows.
     */
    public List<DrugResponse.Drug> drugs;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_drug_directory;
    }

    @Override
    public void initData() {

        drugs = new ArrayList<>();

    }

    @Override
    public void initViews() {
        tvTitle.setText("互联网药品目录");

        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        mAdapter = new DrugDirectoryAdapter(drugs);
        recyclerView.setAdapter(mAdapter);

        edt_search.setOnEditorActionListener(this::onEditorAction);
        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);

        // The first load uses the empty keyword and page 1.
        queryDrug(keyword);
    }

    /**
     * Only the keyboard's search action starts a new query from page 1 with the box text.
     * Returning false leaves the event unconsumed for every action.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            page = 1;
            keyword = edt_search.getText().toString();
            queryDrug(keyword);
            KeyboardUtils.hideKeyboard(this);
        }
        return false;
    }

    private void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        queryDrug(keyword);
    }

    /**
     * Advances before querying, e.g. from page 3 to 4, so the response is appended.
     */
    private void onLoadMore(RefreshLayout refreshLayout) {
        page += 1;
        queryDrug(keyword);
    }

    public void queryDrug(String keyword) {
        // The `keyword` parameter shadows the field, while the page is always taken from the
        // field.
        ApiClient.getInstance().searchWestern(keyword, page, new Observer<DrugResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DrugResponse response) {
                // Page 1 replaces the rows and later pages append: page 2 with 10 records on top
                // of 20 shown gives 30.
                if (page == 1) {
                    drugs.clear();
                }
                drugs.addAll(response.data.records);
                mAdapter.notifyDataSetChanged();
                // The empty view reflects the whole list, not just the page that just arrived.
                if (drugs.isEmpty()) {
                    tvEmpty.setVisibility(View.VISIBLE);
                } else {
                    tvEmpty.setVisibility(View.GONE);
                }
                if (page == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    // An empty later page puts the layout into its no-more-data state instead of a
                    // plain load-more finish.
                    if (response.data.records.isEmpty()) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                // On failure the rows stay as they were, the spinner for the running action is
                // stopped, and a failed load-more steps the page back so a retry asks for it again.
                ToastUtils.showError(mContext, e);
                if (page == 1) {
                    refreshLayout.finishRefresh();
                } else {
                    page -= 1;
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
