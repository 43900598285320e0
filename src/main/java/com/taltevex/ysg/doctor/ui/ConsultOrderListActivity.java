/*
 * Shows the current user's consultation orders in a pull-to-refresh list, filtered by the imFlag
 * string from the launching intent, and switches to an empty view when the server returns no
 * records. Every reload goes through queryConsultOrderList. It runs on start, on resume, on pull,
 * after a pin change succeeds, and when a WebSocket event with eventFlag 0 arrives through
 * EventBus. Each non-empty response replaces the shared list field, and the inner adapter reads
 * that field by position for every row. Tapping a row opens the chat for its diagnoseId, and a
 * long press offers to pin or unpin it through updateTop.
 */
package com.taltevex.ysg.doctor.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.ImageLoader;
import app.helper.StringUtils;
import app.network.api.ApiClient;
import app.util.ListUtils;

import butterknife.BindView;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseActivity;
import com.taltevex.ysg.doctor.base.BaseApplication;
import com.taltevex.ysg.doctor.eventbus.WebSocket;
import com.rest.response.BaseResponse;
import com.rest.response.ConsultOrderListResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * The four public view fields are assigned directly by ConsultOrderListActivity_ViewBinding from
 * ids in the inflated layout, so they cannot be made private.
 */
public class ConsultOrderListActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.cl_empty)
    public ConstraintLayout clEmpty;
    private ConsultOrderListAdapter adapter;

    /**
     * Rows backing the adapter. The field is final so the adapter always reads the same instance,
     * and each non-empty response clears and refills it in place before notifyDataSetChanged.
     */
    private final List<ConsultOrderListResponse.ConsultOrderListDataBean.recordsBean> list = new ArrayList<>();
    /**
     * Status filter read once from the intent. It is sent unchanged to the server, and the adapter
     * also uses it to decide what the message line shows.
     */
    private String imFlag;

    @Override
    public void initData() {
        // The title follows the filter: "1", "2" and "-1" each pick a string resource, and any
        // other value, including null, leaves the title as the layout sets it.
        imFlag = getIntent().getStringExtra("imFlag");
        queryConsultOrderList();
        // This registration is undone in onDestroy; without that, EventBus would keep a reference
        // to this activity and keep delivering events to it after it is gone.
        EventBus.getDefault().register(this);
        if ("1".equals(imFlag)) {
            tvTitle.setText(R.string.string_waiting_reception);
        } else if ("2".equals(imFlag)) {
            tvTitle.setText(R.string.string_in_progress);
        } else if ("-1".equals(imFlag)) {
            tvTitle.setText(R.string.string_consult_history);
        }
    }

    /**
     * Pull-to-refresh callback, and its argument is unused. The spinner is stopped by
     * finishRefresh in the query observer, not here.
     */
    private void onRefresh(RefreshLayout refreshLayout) {
        queryConsultOrderList();
    }

    private void queryConsultOrderList() {
        // With no current user id, nothing is requested, so a pull spinner started in that state
        // is not ended by this method.
        if (BaseApplication.currentUserId == null) {
            return;
        }
        ApiClient.getInstance().findNurseConsultList(BaseApplication.currentUserId, imFlag, new Observer<ConsultOrderListResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ConsultOrderListResponse consultOrderListResponse) {
                // Non-empty records show the list, hide the empty view and replace the rows. Empty
                // records hide the list and show the empty view, and the earlier rows stay in list
                // but are not visible.
                if (!ListUtils.isEmpty(consultOrderListResponse.getData().getRecords())) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    clEmpty.setVisibility(View.GONE);
                    list.clear();
                    list.addAll(consultOrderListResponse.getData().getRecords());
                    adapter.notifyDataSetChanged();
                } else {
                    refreshLayout.setVisibility(View.GONE);
                    clEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable e) {
                // RxJava ends a stream with either onError or onComplete, so exactly one
                // finishRefresh call stops the spinner: false on failure, true on success.
                refreshLayout.finishRefresh(false);
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh(true);
            }
        });
    }

    @Override
    public void initViews() {
        // initViews must run before the first response reaches onNext, because onNext calls
        // adapter.notifyDataSetChanged().
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new ConsultOrderListAdapter();
        recyclerView.setAdapter(adapter);

        // Two opaque ARGB colors for the refresh header. Load-more is disabled, so only pull-down
        // refresh is active and the empty load-more listener is inert.
        refreshLayout.setPrimaryColors(0xFFFFFFFF, 0xFF55B8A9);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this::onRefresh);

        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.aty_base_list;
    }


    /**
     * An inner, non-static class, so it reads the activity's list and imFlag directly and uses the
     * activity as its Context.
     */
    public class ConsultOrderListAdapter extends RecyclerView.Adapter<ConsultOrderListAdapter.Holder> {

        @NotNull
        @Override
        public Holder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(ConsultOrderListActivity.this)
                    .inflate(R.layout.item_im, parent, false));
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // Both handlers capture the position passed at bind time and use it to index list when
            // they fire.
            holder.itemView.setOnClickListener(view -> openChat(position, view));
            holder.itemView.setOnLongClickListener(view -> showTopDialog(position, view));

            holder.tv_name.setText(list.get(position).getPatientName());
            // Joins sex and age with one space; for example, sex "F" and age 30 give "F 30".
            holder.tv_department.setText(list.get(position).getSex() + " " + list.get(position).getAge());
            // Under filter "1", the message line shows a label followed by the patient's own
            // description. Otherwise it follows messageType: -1 gives blank, 0 gives the text
            // content, and 1, 2 and 6 each give a fixed label.
            if ("1".equals(imFlag)) {
                holder.tv_message.setText(getString(R.string.string_description_illness) + list.get(position).getOneselfState());
            } else {
                switch (list.get(position).getMessageType()) {
                    case -1:
                        holder.tv_message.setText("");
                        break;
                    case 0:
                        holder.tv_message.setText(list.get(position).getContent());
                        break;
                    case 1:
                        holder.tv_message.setText(R.string.string_picture);
                        break;
                    case 2:
                        holder.tv_message.setText(R.string.string_voice);
                        break;
                    case 6:
                        holder.tv_message.setText(R.string.string_prescription);
                        break;
                    default:
                        holder.tv_message.setText("");
                        break;
                }
            }
            holder.tv_time.setText(list.get(position).getSendTime());

            if (list.get(position).getUnreadCount() != 0) {
                holder.tv_unreadCount.setVisibility(View.VISIBLE);
                // Concatenating with "" turns the count into text. Passing a bare int would select
                // the setText(int) overload, which treats the number as a string resource id.
                holder.tv_unreadCount.setText("" + list.get(position).getUnreadCount());
            } else {
                holder.tv_unreadCount.setVisibility(View.GONE);
            }

            // A non-empty avatar URL is loaded through ImageLoader. Otherwise a built-in icon is
            // chosen by comparing sex with a fixed literal, and any other value, null included,
            // gets icon_boy.
            if (!StringUtils.isEmpty(list.get(position).getPatientAvatar())) {
                ImageLoader.getInstance().load(ConsultOrderListActivity.this, list.get(position).getPatientAvatar(), holder.img_head);
            } else {
                if ("女".equals(list.get(position).getSex())) {
                    holder.img_head.setImageDrawable(ContextCompat.getDrawable(ConsultOrderListActivity.this, R.mipmap.icon_girl));
                } else {
                    holder.img_head.setImageDrawable(ContextCompat.getDrawable(ConsultOrderListActivity.this, R.mipmap.icon_boy));
                }
            }
        }

        /**
         * Chooses the pin or unpin prompt from the row's current getPatientIsTop value. Confirming
         * calls updateTop and cancelling does nothing. It returns true, so the long press is
         * reported as consumed.
         */
        private boolean showTopDialog(int position, View view) {
            if (!list.get(position).getPatientIsTop()) {
                new AlertDialog.Builder(ConsultOrderListActivity.this)
                        .setTitle(R.string.string_top)
                        .setMessage(R.string.string_top_chat)
                        .setPositiveButton(R.string.string_confirm, (dialog, which) -> pinChat(position, dialog, which))
                        .setNegativeButton(R.string.string_cancel, null)
                        .show();
            } else {
                new AlertDialog.Builder(ConsultOrderListActivity.this)
                        .setTitle(R.string.string_top)
                        .setMessage(R.string.string_cancel_top_chat)
                        .setPositiveButton(R.string.string_confirm, (dialog, which) -> unpinChat(position, dialog, which))
                        .setNegativeButton(R.string.string_cancel, null)
                        .show();
            }
            return true;
        }

        /**
         * Passes the row's diagnoseId under the key "diagnoseId" to ConsultOrderChatActivity
         * through the base activity's startActivity(Class, Bundle).
         */
        private void openChat(int position, View view) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("diagnoseId", list.get(position).getDiagnoseId());
            startActivity(ConsultOrderChatActivity.class, bundle);
        }

        /**
         * Dialog callbacks that ignore dialog and which. "0" here clears the pin, and "1" in
         * pinChat sets it.
         */
        private void unpinChat(int position, DialogInterface dialog, int which) {
            updateTop(list.get(position).getDiagnoseId(), "0");
        }

        private void pinChat(int position, DialogInterface dialog, int which) {
            updateTop(list.get(position).getDiagnoseId(), "1");
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        /**
         * Looks up the row's views once per inflated item_im, so binding doesn't search the view
         * tree again.
         */
        public class Holder extends RecyclerView.ViewHolder {

            public TextView tv_name;
            public TextView tv_unreadCount;
            public TextView tv_time;
            public TextView tv_department;
            public TextView tv_message;
            public ImageView img_head;

            public Holder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.tv_name);
                tv_unreadCount = itemView.findViewById(R.id.tv_unreadCount);
                tv_time = itemView.findViewById(R.id.tv_time);
                tv_department = itemView.findViewById(R.id.tv_department);
                tv_message = itemView.findViewById(R.id.tv_message);
                img_head = itemView.findViewById(R.id.img_head);
            }
        }
    }

    /**
     * Sends the pin flag for one diagnoseId. Only a successful onNext triggers a reload, so the
     * list order and dialog choice reflect the new state. onError does nothing, and the list then
     * stays as it was.
     */
    private void updateTop(String diagnoseId, String patientIsTop) {
        ApiClient.getInstance().updateIsTop(diagnoseId, patientIsTop, new Observer<BaseResponse>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                queryConsultOrderList();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register call in initData.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocket webSocket) { //监听到有新的消息返回刷新
        // Only eventFlag 0 causes a reload, and other WebSocket events delivered here are ignored.
        // ThreadMode.MAIN runs this method on the UI thread.
        if (webSocket.eventFlag == 0) {
            queryConsultOrderList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads each time the screen returns to the foreground, such as after leaving a chat
        // opened from a row, so unread counts and last messages are refetched.
        queryConsultOrderList();
    }
}
