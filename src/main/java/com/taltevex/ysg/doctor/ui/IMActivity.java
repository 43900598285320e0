/*
 * Shows a doctor's list of consultations in one state, chosen by the imFlag intent extra, and
 * fetches rows from RemoteApi into the shared list that the inner adapter renders. The list
 * reloads on every resume, on pull-to-refresh, on a WebSocket event whose eventFlag is 0, and
 * after a pin change succeeds. A fetch with rows replaces the list contents and notifies the
 * adapter. An empty result hides the refresh layout and shows the empty view instead. Tapping a
 * row opens ChatActivity for its diagnoseId, and a long press offers to pin or unpin the row
 * through updateTop.
 */
package com.taltevex.ysg.doctor.ui;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Color;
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

import butterknife.BindView;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseActivity;
import com.taltevex.ysg.doctor.base.BaseApplication;
import com.taltevex.ysg.doctor.eventbus.WebSocket;
import com.rest.response.BaseResponse;
import com.rest.response.IMListResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.helper.ImageLoader;
import app.helper.StringUtils;

import app.api.response.RemoteApi;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import app.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import androidx.annotation.NonNull;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述： 问诊列表
 */
public class IMActivity extends BaseActivity {
    /**
     * Assigned by IMActivity_ViewBinding; the text is set in initData according to imFlag.
     */
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    /**
     * Shown in place of refreshLayout when a fetch returns no records.
     */
    @BindView(R.id.cl_empty)
    public ConstraintLayout clEmpty;
    /**
     * Created in initViews; queryIMList calls notifyDataSetChanged on it after refilling list.
     */
    public MyAdapter adapter;
    /**
     * Backing data shared by the adapter and queryIMList; the adapter reads rows by position, so
     * this list must only be changed together with a notify call.
     */
    public List<IMListResponse.IMItem> list = new ArrayList<>();
    /**
     * Read from the intent in initData, sent unchanged as the filter to queryPatientList, and
     * checked again in onBindViewHolder to choose the preview text.
     */
    public String imFlag; // "0" 待接诊，其余 进行中
    @Override
    public int getLayoutResource() {
        return R.layout.aty_base_list;
    }

    @Override
    public void initData() {
        // This must be set before queryIMList runs on the next line, because the request sends
        // imFlag as its filter.
        imFlag = getIntent().getStringExtra("imFlag");
        queryIMList();
        // Paired with the unregister in onDestroy; while registered, onMessageEvent receives
        // WebSocket events.
        EventBus.getDefault().register(this);
        if ("0".equals(imFlag)) {
            tvTitle.setText("待接诊");
        } else {
            tvTitle.setText("进行中");
        }
    }

    @Override
    public void initViews() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);

        refreshLayout.setPrimaryColors(Color.WHITE, Color.parseColor("#ff55b8a9"));
        // Load-more is turned off, so pull-to-refresh is the only gesture that reloads.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(refreshLayout -> onRefresh(refreshLayout));
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventBus from holding this destroyed activity and from calling it
        // with later events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(WebSocket webSocket) {
        // Only eventFlag 0 triggers a reload; every other WebSocket event is ignored here.
        if (webSocket.eventFlag == 0) {
            queryIMList();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume picks up changes made in the chat screen, for example read
        // messages lowering unreadCount.
        queryIMList();

    }

    private void onRefresh(RefreshLayout refreshlayout) {
        queryIMList();
    }

    private void queryIMList() {
        // No request is made until login has stored currentUserId in BaseApplication.
        if (BaseApplication.currentUserId == null) return;
        RemoteApi.getInstance().queryPatientList(BaseApplication.currentUserId, imFlag, new Observer<IMListResponse>() {

            @Override
            public void onError(Throwable e) {
                // Ends the pull-to-refresh spinner and reports the refresh as failed; list and
                // views keep their previous contents.
                refreshLayout.finishRefresh(false);
            }

            @Override
            public void onSubscribe(Disposable d) {
            }


            @Override
            public void onComplete() {
                // Marks the refresh as successful once the stream completes after onNext.
                refreshLayout.finishRefresh(true);
            }

            @Override
            public void onNext(IMListResponse imListResponse) {
                // With records present, the list is swapped in place. With none, only visibility
                // changes and the previous rows stay in list, hidden behind the empty view.
                if (!ListUtils.isEmpty(imListResponse.data.records)) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    clEmpty.setVisibility(View.GONE);
                    // The list is cleared before adding so rows from the last fetch are not
                    // repeated, and the notify below redraws everything at once.
                    list.clear();
                    list.addAll(imListResponse.data.records);
                    adapter.notifyDataSetChanged();

                } else {
                    refreshLayout.setVisibility(View.GONE);
                    clEmpty.setVisibility(View.VISIBLE);
                }
            }


        });
    }

    /**
     * Sends the new pin state for one consultation, "1" to pin or "0" to unpin. Only a successful
     * response reloads the list, so the new order comes from the server. Errors are dropped.
     */
    private void updateTop(String diagnoseId, String isTop) {
        RemoteApi.getInstance().updateIsTop(diagnoseId, isTop, new Observer<BaseResponse>() {
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                queryIMList();
            }


        });
    }

    /**
     * Renders list rows with the item_im layout and attaches the tap and long-press actions to
     * each row.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {


        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(Holder holder, int position) {

            // The listeners capture the position at bind time and look the row up in list when
            // they fire.
            holder.itemView.setOnClickListener(v -> openChat(position, v));
            holder.itemView.setOnLongClickListener(v -> showTopDialog(position, v));

            holder.tv_name.setText(list.get(position).patientName);
            // Sex and age are joined with one space, for example "男" and 35 become "男 35".
            holder.tv_department.setText(list.get(position).sex + " " + list.get(position).age);
            // Pending consultations preview the patient's own description. Otherwise messageType
            // picks the preview: 0 shows the message content, 1, 2 and 6 show fixed bracketed
            // labels, and -1 or any other value shows an empty string.
            if (imFlag.equals("0")) {
                holder.tv_message.setText("病情描述:" + list.get(position).oneselfState);
            } else {
                if (list.get(position).messageType == 0) {
                    holder.tv_message.setText(list.get(position).content);
                } else if (list.get(position).messageType == 1) {
                    holder.tv_message.setText("[图片]");
                } else if (list.get(position).messageType == -1) {
                    holder.tv_message.setText("");
                } else if (list.get(position).messageType == 6) {
                    holder.tv_message.setText("[处方]");
                }else if (list.get(position).messageType == 2) {
                    holder.tv_message.setText("[语音]");
                } else {
                    holder.tv_message.setText("");
                }

            }

            holder.tv_time.setText(list.get(position).sendTime);

            // A count of 3 shows "3"; a count of 0 hides the badge, which resets recycled views
            // that showed one before.
            if (list.get(position).unreadCount != 0) {
                holder.tv_unreadCount.setVisibility(View.VISIBLE);
                holder.tv_unreadCount.setText(list.get(position).unreadCount + "");
            } else {
                holder.tv_unreadCount.setVisibility(View.GONE);
            }

            // Without an avatar URL, the row falls back to a bundled icon: icon_girl when sex
            // equals "女", otherwise icon_boy, including when sex is null.
            if (!StringUtils.isEmpty(list.get(position).patientAvatar)) {
                ImageLoader.getInstance().loadImage(IMActivity.this, list.get(position).patientAvatar, holder.img_head);
            } else {
                if ("女".equals(list.get(position).sex)) {
                    holder.img_head.setImageDrawable(ContextCompat.getDrawable(IMActivity.this, R.mipmap.icon_girl));
                } else {
                    holder.img_head.setImageDrawable(ContextCompat.getDrawable(IMActivity.this, R.mipmap.icon_boy));
                }

            }

        }

        /**
         * Returning true consumes the long press, so the row's tap listener does not also open the
         * chat.
         */
        private boolean showTopDialog(int position, View v) {
            // A patientIsTop of 0 means the row is not pinned and offers pinning. Any other value
            // offers unpinning.
            if (list.get(position).patientIsTop == 0) {
                new AlertDialog.Builder(IMActivity.this)
                        .setTitle("置顶").setMessage("是否置顶该聊天")
                        .setPositiveButton("确定", (dialog, which) -> {
                            pinChat(position, dialog, which);
                        })
                        .setNegativeButton("取消", null)
                        .show();
            } else {
                new AlertDialog.Builder(IMActivity.this)
                        .setTitle("置顶").setMessage("是否取消置顶该聊天")
                        .setPositiveButton("确定", (dialog, which) -> {
                            unpinChat(position, dialog, which);
                        })
                        .setNegativeButton("取消", null)
                        .show();
            }

            return true;
        }

        private void unpinChat(int position, DialogInterface dialog, int which) {
            // Sends "0" for the row's diagnoseId; the dialog and button arguments are not used.
            updateTop(list.get(position).diagnoseId, "0");
        }

        private void pinChat(int position, DialogInterface dialog, int which) {
            // Sends "1" for the row's diagnoseId; the reload in updateTop then shows the pinned
            // order.
            updateTop(list.get(position).diagnoseId, "1");
        }

        private void openChat(int position, View v) {
            Bundle bundle = new Bundle();
            // ChatActivity receives the consultation id under the "diagnoseId" key through
            // BaseActivity's startActivity helper.
            bundle.putSerializable("diagnoseId", list.get(position).diagnoseId);
            startActivity(ChatActivity.class, bundle);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates with attachToRoot false because RecyclerView attaches the item view itself.
            return new Holder(LayoutInflater.from(IMActivity.this).inflate(R.layout.item_im, parent, false));
        }

        /**
         * Looks up the row's subviews once per holder so that binding does not repeat
         * findViewById.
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

}
