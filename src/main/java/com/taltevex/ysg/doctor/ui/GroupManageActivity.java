/*
 * Lists the groups returned by queryGroups so the user can move the patient named by the "id"
 * intent extra into one of them, add new groups through a dialog, or delete groups in an edit
 * mode. getGroupInfo refills the shared list and refreshes the adapter. The checkbox sets or
 * clears each group's flag, and the adapter reads that flag to show delete icons.
 * DeleteClickListener and its dialog listeners call back into delGroup. Tapping a row calls
 * updatePatientGroup, which returns a result and finishes the screen. Network observers touch
 * list, adapter and refreshLayout, so the adapter must exist by the time a response arrives.
 */
package com.taltevex.ysg.doctor.ui;

import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseActivity;
import com.taltevex.ysg.doctor.ui.dialog.AddGroupDialog;
import com.rest.response.BaseResponse;
import com.rest.response.GroupResponse;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

import app.helper.DensityUtils;
import app.helper.ToastUtils;
import app.api.response.RemoteApi;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class GroupManageActivity extends BaseActivity {

    /**
     * Patient id read from the "id" intent extra in initData and passed as the first argument of
     * updatePatientGroup.
     */
    public String id;
    /**
     * Groups shown by the adapter. getGroupInfo refills it in place, so the adapter and the delete
     * listeners, which read it by index, always see the same list object.
     */
    public List<GroupResponse.Group> list = new ArrayList<>();
    /**
     * Edit-mode toggle: checking it shows the delete icon on every row, and unchecking it hides
     * the icons.
     */
    @BindView(R.id.checkbox)
    public CheckBox checkbox;

    /**
     * Deletes one group by id. On success it reloads the list and leaves delete mode; on failure a
     * toast is shown and the list stays as it was.
     */
    final void delGroup(String id) {
        RemoteApi.getInstance().deleteGroup(id, new Observer<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse info) {
                // Refetches the groups, then unchecks the toggle so its listener clears every flag
                // and hides the delete icons.
                getGroupInfo();
                checkbox.setChecked(false);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(GroupManageActivity.this, e);
            }

            @Override
            public void onComplete() {


            }
        });
    }

    /**
     * Fetches all groups and replaces the contents of list. The refresh spinner stops as finished
     * on completion or as failed on error; no toast is shown for errors here.
     */
    private void getGroupInfo() {
        RemoteApi.getInstance().queryGroups(new Observer<GroupResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GroupResponse info) {
                // Clearing and then adding keeps the same list instance, which the adapter and
                // delete listeners index into.
                list.clear();
                list.addAll(info.data);
                // A full notify rebinds every row, so each row's captured position and delete-icon
                // visibility match the new contents.
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Throwable e) {
                refreshLayout.finishRefresh(false);
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh(true);

            }
        });

    }

    /**
     * Adapter over the activity's list, one row per group. Each row shows the group name and a
     * delete icon that is visible only while that group's flag is set.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {

        // Outer activity, used by the delete listeners
        final GroupManageActivity activity = GroupManageActivity.this;

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // The third argument is the group's name, so the "group" extra returned to the caller
            // holds the name rather than the group id.
            holder.itemView.setOnClickListener(v -> {
                updatePatientGroup(id, list.get(position).id, list.get(position).groupName);
            });

            holder.tv_name.setText(list.get(position).groupName);
            if (list.get(position).flag) {
                holder.btn_del.setVisibility(View.VISIBLE);
            } else {
                holder.btn_del.setVisibility(View.GONE);

            }
            // Each bind creates a new listener carrying this bind's position into the delete
            // dialog, replacing the listener from any earlier bind of this row.
            holder.btn_del.setOnClickListener(new DeleteClickListener(this, position));
        }

        public class Holder extends RecyclerView.ViewHolder {
            public TextView tv_name;
            public ImageView btn_del;

            public Holder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                btn_del = itemView.findViewById(R.id.btn_del);

            }
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(GroupManageActivity.this).inflate(R.layout.item_group, parent, false));
        }
    }


    @Override
    public int getLayoutResource() {
        return R.layout.aty_group_manage;
    }

    @Override
    public void initData() {
        getGroupInfo();
        id = getIntent().getStringExtra("id");
    }

    @Override
    public void initViews() {

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter field must be set here because getGroupInfo and the checkbox listener call
        // notifyDataSetChanged on it.
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 16dp gap below every row, converted to pixels for the screen's density.
                outRect.bottom = DensityUtils.dp2px(GroupManageActivity.this, 16.0F);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });
        // The footer is configured, but load-more is switched off below and its listener is empty,
        // so the groups arrive in one request with no paging.
        refreshLayout.setRefreshFooter(new BallPulseFooter(this).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Pull-to-refresh reruns initData, which refetches the groups and reads the
                // patient id extra again.
                initData();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

            }
        });

        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each toggle sets or clears flag on every group now in list, then rebinds all
                // rows, and the label switches between its two texts. For example, with 3 groups,
                // checking sets all 3 flags true and all 3 rows show the delete icon.
                if (isChecked) {
                    checkbox.setText("完成");
                    for (GroupResponse.Group group : list) {

                        group.flag = true;
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    checkbox.setText("编辑");
                    for (GroupResponse.Group group : list) {

                        group.flag = false;
                    }
                    adapter.notifyDataSetChanged();

                }
            }
        });

    }


    @BindView(R.id.recycler_view)
    public RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    public RefreshLayout refreshLayout;

    /**
     * A new dialog replaces this one on every add click.
     */
    private AddGroupDialog mAddGroupDialog;
    @BindView(R.id.btn_add)
    public LinearLayout btn_add;

    public MyAdapter adapter;


    @OnClick(R.id.btn_add)
    public void btn_add() {
        showAddGroupDialog();
    }

    private void showAddGroupDialog() {
        mAddGroupDialog = AddGroupDialog.newInstance();
        mAddGroupDialog.show(getSupportFragmentManager(), "mAddGroupDialog");
        // The listener is attached after show(). Once a group is reported as added, the list is
        // refetched; cancelling changes nothing.
        mAddGroupDialog.setmListener(new AddGroupDialog.GroupListener() {


            @Override
            public void onGroupAdded(String groupId) {


                getGroupInfo();


            }

            @Override
            public void onCancel() {

            }

        });
    }


    /**
     * Moves patient idNo into group id. On success it returns RESULT_OK with "group" set to
     * groupId and closes; on error the screen stays open and a toast is shown.
     */
    private void updatePatientGroup(String idNo, String id, String groupId) {

        RemoteApi.getInstance().updatePatientCategory(idNo, id, new Observer<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse info) {
                Intent data=new Intent();
                data.putExtra("group",groupId);
                setResult(RESULT_OK,data);
                // Finishing right after setResult delivers RESULT_OK and the "group" extra to the
                // screen that started this one.
                finish();


            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(GroupManageActivity.this, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }


}
