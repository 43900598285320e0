/*
 * Shows the doctor teams returned by queryDoctorTeamList in a vertical list inside a
 * pull-to-refresh layout. When the server returns no teams, it swaps to an empty-state view. The
 * list is fetched in initData, on every onResume and on each pull-to-refresh. doctorList is the
 * single list that the fetch callback fills and DoctorAdapter reads. Tapping a team opens
 * TeamManageActivity with that team's id, but only when isLeader is 1.
 */
package com.taltevex.ysg.doctor.ui;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseActivity;
import com.rest.response.TeamListResponse;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.helper.DensityUtils;
import app.helper.ImageLoader;
import app.api.response.RemoteApi;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import app.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Description:我的团队
 */
public class TeamListActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    public SmartRefreshLayout refreshLayout;
    @BindView(R.id.clEmpty)
    public ConstraintLayout clEmpty;

    public DoctorAdapter doctorAdapter;
    /**
     * DoctorAdapter reads this list by position, so every change must be followed by
     * notifyDataSetChanged.
     */
    public List<TeamListResponse.Team> doctorList = new ArrayList<>();
    public int diagType;

    private void onRefresh(RefreshLayout refreshLayout) {
        // Clearing and notifying first empties the visible list while the new request is running.
        doctorList.clear();
        doctorAdapter.notifyDataSetChanged();
        getTeamList();
    }

    @Override
    public void initData() {
        getTeamList();
    }

    private void getTeamList() {
        RemoteApi.getInstance().queryDoctorTeamList(new Observer<TeamListResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(TeamListResponse o) {
                // A non-empty result shows the list, hides the empty state and replaces
                // doctorList. A null or empty result hides the refresh layout and shows clEmpty,
                // and leaves doctorList as it was.
                if (!ListUtils.isEmpty(o.data)) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    clEmpty.setVisibility(View.GONE);
                    doctorList.clear();
                    doctorList.addAll(o.data);
                    doctorAdapter.notifyDataSetChanged();
                } else {
                    refreshLayout.setVisibility(View.GONE);
                    clEmpty.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The two finishRefresh calls end the pull-to-refresh indicator, as failed on
                // error and as successful on completion. They also run for fetches from initData
                // and onResume.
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
        tvTitle.setText("我的团队");

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        doctorAdapter = new DoctorAdapter();
        recyclerView.setAdapter(doctorAdapter);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each row gets 16dp of bottom spacing, converted to pixels for the screen
                // density.
                outRect.bottom = DensityUtils.dp2px(TeamListActivity.this, 16f);
            }

            @Override
            public void onDraw(@NotNull Canvas c, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });

        // The colors are ARGB ints: -1 is 0xFFFFFFFF, which is opaque white.
        refreshLayout.setPrimaryColors(-1, 0xff55b8a9);
        // Only pull-down refresh is offered, because getTeamList fetches the whole list in one
        // request.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this::onRefresh);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.aty_base_list;
    }

    public class DoctorAdapter extends RecyclerView.Adapter<DoctorAdapter.Holder> {

        @NotNull
        @Override
        public Holder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(TeamListActivity.this).inflate(R.layout.item_book_doctor_team, parent, false);
            return new Holder(v);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // The listener captures this bind's position. It is set again on every bind, so a
            // recycled holder always points at its current row.
            holder.itemView.setOnClickListener((View view) -> {
                onItemClick(position, view);
            });
            // String concatenation builds the text, for example "负责人:" + name + " " + title. A
            // null field prints as "null".
            holder.tv_leader.setText("负责人:" + doctorList.get(position).leaderDoctorName + " " + doctorList.get(position).leaderDoctorTitle);
            holder.tv_skill.setText("擅长:" + doctorList.get(position).goodAtNames);
            holder.tv_star.setText(doctorList.get(position).score);
            holder.tv_name.setText(doctorList.get(position).name);
            // The same score string is shown as text and parsed for the stars. For example, "4.5"
            // gives 4.5 stars. A non-numeric score throws NumberFormatException.
            holder.ratingBar.setRating(Float.parseFloat(doctorList.get(position).score));
            ImageLoader.getInstance().loadImage(TeamListActivity.this, doctorList.get(position).thumbnailUrl, holder.img_head, R.mipmap.img_default);
        }

        private void onItemClick(int position, View view) {
            // Taps on teams the user does not lead do nothing.
            if (doctorList.get(position).isLeader == 1) {
                Bundle bundle = new Bundle();
                // Concatenating with "" turns the id into a string whatever its type.
                // TeamManageActivity reads it with getStringExtra("id").
                bundle.putString("id", "" + doctorList.get(position).id);
                startActivity(TeamManageActivity.class, bundle);
            }
        }

        @Override
        public int getItemCount() {
            return doctorList.size();
        }

        public class Holder extends RecyclerView.ViewHolder {
            public ImageView img_head, ivRecommend;
            public TextView tv_name, tv_level, tv_skill, tv_star, tv_leader, tv_recipel;
            public RatingBar ratingBar;

            /**
             * Row views are found once per inflated row, so onBindViewHolder only sets their
             * contents.
             */
            public Holder(View v) {
                super(v);
                tv_name = v.findViewById(R.id.tv_name);
                tv_level = v.findViewById(R.id.tv_level);
                tv_leader = v.findViewById(R.id.tv_leader);
                tv_skill = v.findViewById(R.id.tv_skill);
                tv_star = v.findViewById(R.id.tv_star);
                img_head = v.findViewById(R.id.img_head);
                ratingBar = v.findViewById(R.id.ratingBar);
            }
        }
    }

    @Override
    public void onResume() {
        // The team list is fetched again each time the screen returns to the foreground, so
        // changes made in TeamManageActivity appear in the list.
        getTeamList();
        super.onResume();
    }

}
