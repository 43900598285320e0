/*
 * Shows one patient's details and diagnosis history. initData takes the "id" extra and calls
 * getPatientInfo, which fills the header views and stores tbPatientId. Only then does it call
 * getRecord, because the history query needs that id. The phone button requests CALL_PHONE through
 * RxPermissions and dials whatever number tv_phone shows. The group button opens
 * GroupManageActivity with request code 1, and onActivityResult writes the returned group name.
 * Each history row opens DiagnoseOrderDetailActivity for its record.
 */
package com.taltevex.ysg.doctor.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseActivity;
import com.rest.response.PatientResponse;
import com.rest.response.RecordResponse;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.helper.DensityUtils;
import app.helper.ToastUtils;
import app.api.response.RemoteApi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PatientDetailActivity extends BaseActivity {
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.tv_detail)
    public TextView tv_detail;
    @BindView(R.id.tv_phone)
    public TextView tv_phone;
    @BindView(R.id.tv_group)
    public TextView tv_group;
    @BindView(R.id.tv_address)
    public TextView tv_address;
    @BindView(R.id.tv_diagnose)
    public TextView tv_diagnose;
    @BindView(R.id.tv_time)
    public TextView tv_time;
    @BindView(R.id.img_head)
    public ImageView img_head;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * Taken from the "id" extra and used only for the queryPatient call.
     */
    public String id;
    /**
     * Stays null until the patient response arrives. group() checks for that, and getRecord sends
     * it as its query key.
     */
    public String tbPatientId;
    public MyAdapter adapter;
    /**
     * History rows for MyAdapter. getRecord appends to it and never clears it.
     */
    public List<RecordResponse.Record> list = new ArrayList<>();

    @Override
    public int getLayoutResource() {
        return R.layout.aty_patient_detail;
    }

    @Override
    public void initData() {
        id = getIntent().getStringExtra("id");
        getPatientInfo(id);
    }

    @OnClick(R.id.btn_phone)
    public void btn_phone() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // request emits true when the permission is granted and false when it is refused.
        rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean response) {
                if (response) {
                    Intent intent = new Intent(Intent.ACTION_CALL);
                    // Dials the text currently in tv_phone, so before the patient loads the URI is
                    // just the "tel:" prefix with that text appended.
                    intent.setData(Uri.parse("tel:" + tv_phone.getText().toString()));
                    // The permission is checked again before startActivity, because ACTION_CALL
                    // needs CALL_PHONE at the moment of the call. If it is not granted, the method
                    // returns without any message.
                    if (ContextCompat.checkSelfPermission(mContext,
                            Manifest.permission.CALL_PHONE)
                            != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    startActivity(intent);
                } else {
                    // The toast tells the user that the call permission was refused.
                    ToastUtils.showToast(mContext, "你禁止了拨打电话的权限");
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @OnClick(R.id.group)
    public void group() {
        // Guards taps made before getPatientInfo has set tbPatientId. The toast says the patient
        // information has not loaded yet.
        if (tbPatientId == null) {
            ToastUtils.showToast(mContext, "患者信息尚未加载");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("id", tbPatientId);
        // Request code 1 must match the check in onActivityResult.
        startActivityForResult(GroupManageActivity.class, bundle, 1);
    }

    @Override
    public void initViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 1dp gap below every row, converted to pixels for the current screen
                // density.
                outRect.bottom = DensityUtils.dip2px(PatientDetailActivity.this, 1.0F);
            }

            @Override
            public void onDraw(@NotNull Canvas c, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reads data only on RESULT_OK, and expects the "group" extra when the request code is 1.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                tv_group.setText(data.getStringExtra("group"));
            }
        }
    }

    private void getPatientInfo(String id) {
        RemoteApi.getInstance().queryPatient(id, new Observer<PatientResponse>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onNext(PatientResponse response) {
                tv_name.setText(response.data.patientName);
                tv_phone.setText(response.data.phone);
                tv_address.setText(response.data.addr);
                tv_diagnose.setText(response.data.diagnoseName);
                // Joins sex and age with one space. For example, values "F" and 30 show as "F 30".
                tv_detail.setText(response.data.sex + " " + response.data.age);
                tv_time.setText(response.data.createTime);
                tv_group.setText(response.data.groupName);
                // tbPatientId is set before getRecord runs, since the history query reads this
                // field.
                tbPatientId = response.data.tbPatientId;
                getRecord();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast(mContext, "获取患者信息失败");
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    private void getRecord() {
        RemoteApi.getInstance().queryHistoryDiagnoseList(tbPatientId, new Observer<RecordResponse>() {
            @Override
            public void onNext(RecordResponse response) {
                // Appends the returned records, so each getRecord call adds to the rows already
                // shown.
                list.addAll(response.data.records);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast(mContext, "获取诊断记录失败");
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {


        @NotNull
        @Override
        public Holder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(PatientDetailActivity.this).inflate(R.layout.item_record, parent, false));
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onBindViewHolder(@NotNull Holder holder, int position) {
            // The first row gets the R.mipmap.shijian icon and mainGreen text. Every later row
            // gets R.mipmap.shijian1 and lightBlack. Both branches set all three properties so
            // that recycled holders do not keep the other style.
            if (position == 0) {
                holder.img.setImageResource(R.mipmap.shijian);
                holder.tv_type.setTextColor(getResources().getColor(R.color.mainGreen));
                holder.tv_time.setTextColor(getResources().getColor(R.color.mainGreen));
            } else {
                holder.img.setImageResource(R.mipmap.shijian1);
                holder.tv_type.setTextColor(getResources().getColor(R.color.lightBlack));
                holder.tv_time.setTextColor(getResources().getColor(R.color.lightBlack));
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    // The record's id is passed as "diagnoseId" for the detail screen.
                    bundle.putString("diagnoseId", list.get(position).id);
                    startActivity(DiagnoseOrderDetailActivity.class, bundle);
                }
            });
            holder.tv_type.setText(list.get(position).diagType);
            holder.tv_time.setText(list.get(position).createTime);
            // The labels prefix the main diagnosis ("主诊断:") and the doctor's opinion ("医生意见:").
            holder.tv_main.setText("主诊断:" + list.get(position).diagnoseName);
            holder.tv_advice.setText("医生意见:" + list.get(position).diagnoseResult);
        }


        public class Holder extends RecyclerView.ViewHolder {
            public ImageView img;
            public TextView tv_type, tv_time, tv_main, tv_advice;

            public Holder(View v) {
                super(v);
                tv_type = v.findViewById(R.id.tv_type);
                tv_time = v.findViewById(R.id.tv_time);
                tv_main = v.findViewById(R.id.tv_main);
                tv_advice = v.findViewById(R.id.tv_advice);
                img = v.findViewById(R.id.img);
            }

        }
    }
}
