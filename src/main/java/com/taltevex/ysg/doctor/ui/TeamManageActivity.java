/*
 * Edits one doctor team identified by the string extra "id". getTeamDetail loads the team's name,
 * description and members. Doctors chosen in TeamDoctorDialog are added, and non-leader members
 * can be deleted; each change goes to the server as its own request while the local list changes
 * at once. The confirm button saves the edited name and description with saveDoctorTeam and closes
 * the screen on success. The list field is shared by the detail callback, the dialog listener, the
 * delete buttons and the adapter.
 */
package com.taltevex.ysg.doctor.ui;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseActivity;
import com.taltevex.ysg.doctor.ui.dialog.TeamDoctorDialog;
import com.rest.response.BaseResponse;
import com.rest.response.DoctorResponse;
import com.rest.response.TeamDetailResponse;

import app.helper.ToastUtils;
import app.api.response.RemoteApi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:我的团队管理
 */
public class TeamManageActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.edt_mould_name)
    public EditText edt_mould_name;
    @BindView(R.id.edt_advice)
    public EditText edt_advice;

    public MyAdapter adapter;
    public List<DoctorResponse.Doctor> list = new ArrayList<>();
    /**
     * The team id is passed unchanged to every request: detail, save, add member and delete
     * member.
     */
    public String id;
    /**
     * This holds the latest dialog, and showDialog replaces it on each call.
     */
    private TeamDoctorDialog mTeamDoctorDialog = null;

    @OnClick(R.id.btn_add)
    public void btn_add() {
        showDialog();
    }

    @OnClick(R.id.btn_confirm)
    public void btn_confirm() {
        updateTeamDetail();
    }

    @Override
    public void initData() {
        id = getIntent().getStringExtra("id");
        // id must be set before getTeamDetail, which sends it.
        getTeamDetail();
    }

    @Override
    public void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 1-pixel gap under each row in raw pixels, not dp.
                outRect.bottom = 1;
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });
    }

    @Override
    public int getLayoutResource() {
        return R.layout.aty_team_manage;
    }

    private void getTeamDetail() {
        RemoteApi.getInstance().getTeamDetail(id, new Observer<TeamDetailResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }


            @Override
            public void onNext(TeamDetailResponse o) {
                edt_mould_name.setText(o.data.name);
                edt_advice.setText(o.data.description);
                // addAll appends and does not replace, so each call to getTeamDetail adds the
                // whole member list again. Here it is called only from initData.
                list.addAll(o.data.detailDtoList);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(TeamManageActivity.this, e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void updateTeamDetail() {
        // Sends the current text of both fields. Only onNext finishes the screen; on error a toast
        // shows and the edits stay.
        RemoteApi.getInstance().saveDoctorTeam(id, edt_mould_name.getText().toString(), edt_advice.getText().toString(), new Observer<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }


            @Override
            public void onNext(BaseResponse o) {
                finish();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(TeamManageActivity.this, e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(TeamManageActivity.this).inflate(R.layout.item_team_doctor, parent, false);
            return new Holder(v);
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            holder.tv_name.setText(list.get(position).docName);
            holder.tv_job.setText(list.get(position).jobTitleName);
            // A memberType of 0 is a plain member with a delete button. Any other value is shown
            // as the leader and has no delete button.
            if (list.get(position).memberType == 0) {
                holder.tv_type.setText("成员");
                holder.btn_del.setVisibility(View.VISIBLE);
            } else {
                holder.tv_type.setText("负责人");
                holder.btn_del.setVisibility(View.GONE);
            }
            // The row is removed locally at once. The delete request runs alongside, and a failure
            // is only reported through ToastUtils.showError.
            holder.btn_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The member id is read before the row is removed. notifyDataSetChanged
                    // rebinds every row, which refreshes the positions the buttons captured. For
                    // example, deleting B at position 1 from A, B, C leaves A, C, and C's button
                    // then uses position 1.
                    delTeamMember(id, list.get(position).id);
                    list.remove(position);
                    adapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class Holder extends RecyclerView.ViewHolder {
            public TextView tv_name, tv_type, tv_job;
            public ImageView btn_del;

            public Holder(View v) {
                super(v);
                tv_name = v.findViewById(R.id.tv_name);
                tv_job = v.findViewById(R.id.tv_job);
                tv_type = v.findViewById(R.id.tv_type);
                btn_del = v.findViewById(R.id.btn_del);
            }
        }
    }


    private void showDialog() {
        final TeamDoctorDialog dialog = TeamDoctorDialog.newInstance();
        mTeamDoctorDialog = dialog;
        mTeamDoctorDialog.setOnItemClickListener(new TeamDoctorDialog.DoctorClickListener() {
            @Override
            public void onItemClick(DoctorResponse.Doctor doctor) {
                // The doctor is appended locally with no duplicate check, so choosing a doctor
                // already in the team adds a second row. If the add request fails, an error shows
                // but the row stays.
                list.add(doctor);
                addTeamMember(id, doctor.id);
                adapter.notifyDataSetChanged();
                // Closes the dialog through the captured final local variable.
                dialog.dismiss();
            }
        });
        mTeamDoctorDialog.show(getSupportFragmentManager(), "TeamDoctorDialog");
    }


    private void addTeamMember(String id, String docId) {
        RemoteApi.getInstance().modifyDoctorTeamMember(id, docId, new Observer<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            // Success needs no further step, because the row was already added locally.
            @Override
            public void onNext(BaseResponse o) {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(TeamManageActivity.this, e);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void delTeamMember(String id, String docId) {
        RemoteApi.getInstance().deleteDoctorTeamMember(id, docId, new Observer<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            // Success needs no further step, because the row was already removed locally.
            @Override
            public void onNext(BaseResponse o) {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(TeamManageActivity.this, e);
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
