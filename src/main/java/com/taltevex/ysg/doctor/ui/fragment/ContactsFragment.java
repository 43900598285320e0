/*
 * Lists the doctor's patients grouped under collapsible headers and fetches the groups again from
 * RemoteApi.listGroups on every onResume. Each response rebuilds mDatas, pairing a "name,count"
 * header string with the group's patient list, and PatientAdapter splits that string apart again
 * when it binds the header. currentGroup holds the index of the highlighted header; the group
 * click listener toggles it and onBindGroupHolder reads it. Tapping a patient opens
 * PatientDetailActivity with that patient's id, while the search field and add button open other
 * activities. newInstance and Logout manage a single static instance.
 */
package com.taltevex.ysg.doctor.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseFragment;
import com.taltevex.ysg.doctor.ui.GroupManageActivity;
import com.taltevex.ysg.doctor.ui.PatientDetailActivity;
import com.taltevex.ysg.doctor.ui.SearchPatientActivity;
import com.rest.response.GroupResponse;
import com.rest.response.Patient;

import app.api.response.RemoteApi;

import drawthink.expandablerecyclerview.adapter.BaseRecyclerViewAdapter;
import drawthink.expandablerecyclerview.holder.BaseViewHolder;

import drawthink.expandablerecyclerview.bean.RecyclerViewData;
import drawthink.expandablerecyclerview.listener.OnRecyclerViewListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class ContactsFragment extends BaseFragment {
    @SuppressLint("StaticFieldLeak")
    private static ContactsFragment contactsFragment;

    public static ContactsFragment newInstance() {

        // Returns the same fragment on every call until Logout clears the static field, after
        // which the next call creates a new one.
        if (null == contactsFragment) {
            contactsFragment = new ContactsFragment();
        }
        return contactsFragment;
    }

    @BindView(R.id.edt_search)
    public TextView edt_search;

    public static void Logout() {
        contactsFragment = null;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_contacts;
    }

    @Override
    public void initData() {

    }

    /**
     * Index of the highlighted header, or -1 for none. It is 0 by Java default until the first
     * response resets it to -1.
     */
    private int currentGroup;
    private PatientAdapter adapter;
    /**
     * Holds one RecyclerViewData per group, in the same order as groupList, so an adapter position
     * indexes both lists alike.
     */
    private List<RecyclerViewData> mDatas = new ArrayList<>();
    private List<GroupResponse.Group> groupList = new ArrayList<>();

    @OnClick(R.id.btn_add)
    public void btn_add() {
        startActivity(GroupManageActivity.class);
    }

    @BindView(R.id.recyclerview)
    public RecyclerView mRecyclerview;


    @OnClick(R.id.edt_search)
    public void edt_search() {
        startActivity(SearchPatientActivity.class);
    }

    @Override
    public void initView() {
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerview.setLayoutManager(manager);
        adapter = new PatientAdapter(getActivity(), mDatas);
        adapter.setOnItemClickListener(new OnRecyclerViewListener.OnItemClickListener() {
            @Override
            public void onChildItemClick(int flatPosition, int groupPosition, int childPosition, View childView) {
                Bundle bundle = new Bundle();
                // groupPosition and childPosition index mDatas; the child is cast to Patient and
                // its id is passed under the key "id".
                bundle.putString("id", ((Patient) mDatas.get(groupPosition).getChild(childPosition)).id);
                startActivity(PatientDetailActivity.class, bundle);
            }

            @Override
            public void onGroupItemClick(int flatPosition, int groupPosition, View groupView) {
                // Tapping the highlighted header clears the highlight, and tapping another header
                // moves it. With currentGroup at 2, tapping group 2 sets it to -1 and tapping
                // group 4 sets it to 4. The full refresh then repaints the colour and arrow of
                // every header.
                if (groupPosition == currentGroup) {
                    currentGroup = -1;
                } else {
                    currentGroup = groupPosition;
                }
                adapter.notifyDataSetChanged();

            }
        });
        adapter.setOnItemLongClickListener(null);
        mRecyclerview.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        // Fetching on each resume makes the list match the server's current groups whenever the
        // fragment comes back.
        getGroupList();
        super.onResume();
    }

    private void getGroupList() {
        RemoteApi.getInstance().listGroups(new Observer<GroupResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GroupResponse groupResponse) {
                // Both lists are cleared and the highlight reset before refilling, so each
                // response fully replaces the previous groups.
                mDatas.clear();
                groupList.clear();
                currentGroup = -1;
                groupList.addAll(groupResponse.data);
                for (int i = 0; i < groupResponse.data.size(); i++) {
                    // The header text joins groupName and num with a comma, which
                    // onBindGroupHolder later splits at the last comma.
                    mDatas.add(new RecyclerViewData(groupList.get(i).groupName + "," + groupList.get(i).num, groupResponse.data.get(i).groupData, false));
                }

                adapter.notifyRecyclerViewData();
                adapter.notifyDataSetChanged();
            }

            // Errors are ignored, so the list keeps whatever the last successful response put in
            // it.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public class PatientAdapter extends BaseRecyclerViewAdapter<String, Patient, PatientViewHolder> {
        private LayoutInflater mInflater;

        public PatientAdapter(Context context, List<RecyclerViewData> groups) {
            super(context, groups);
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public View getGroupView(ViewGroup parent) {
            return mInflater.inflate(R.layout.title_item_layout, parent, false);
        }

        @Override
        public View getChildView(ViewGroup parent) {
            return mInflater.inflate(R.layout.item_layout, parent, false);
        }

        @Override
        public boolean canExpandAll() {
            return false;
        }

        @Override
        public PatientViewHolder createRealViewHolder(Context context, View view, int viewType) {
            return new PatientViewHolder(context, view, viewType);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindChildpHolder(PatientViewHolder holder, int groupPosition, int childPosition, int flatPosition, Patient info) {
            holder.tvName.setText(info.patientName);
            holder.tv_detail.setText(info.sex + " " + info.age);
            holder.tv_message.setText("最近主诊断：" + info.diagnoseName);
            holder.tv_time.setText(info.updateTime);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindGroupHolder(PatientViewHolder holder, int groupPosition, int flatPosition, String info) {
            // The header is coloured and its arrow switched when its groupPosition equals
            // currentGroup.
            if (groupPosition == currentGroup) {
                holder.tvTitle.setTextColor(getResources().getColor(R.color.mainGreen));
                holder.xiala.setImageResource(R.mipmap.xiala2);
            } else {
                holder.tvTitle.setTextColor(getResources().getColor(R.color.commonBlack));
                holder.xiala.setImageResource(R.mipmap.xiala);
            }

            // The text before the last comma becomes the title and the rest the count:
            // "Family,12" shows "Family" and "12人".
            holder.tvTitle.setText(info.substring(0, info.lastIndexOf(",")));
            // Splitting at the last comma keeps any commas inside a name: "A,B,3" gives the title
            // "A,B" and the count "3人".
            holder.tv_num.setText(info.substring(info.lastIndexOf(",") + 1) + "人");

        }
    }


    /**
     * One holder class serves both header rows and patient rows. getGroupViewResId and
     * getChildViewResId give the library the root ids R.id.group and R.id.child.
     */
    public static class PatientViewHolder extends BaseViewHolder {
        public TextView tvTitle;
        public TextView tvName;
        public TextView tv_detail;
        public TextView tv_message;
        public TextView tv_time;
        public TextView tv_num;
        public ImageView img_head;
        public ImageView xiala;

        public PatientViewHolder(Context context, View itemView, int viewType) {
            super(context, itemView, viewType);
            tvName = itemView.findViewById(R.id.tv_name);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tv_detail = itemView.findViewById(R.id.tv_detail);
            tv_message = itemView.findViewById(R.id.tv_message);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_num = itemView.findViewById(R.id.tv_num);
            xiala = itemView.findViewById(R.id.xiala);
        }

        @Override
        public int getGroupViewResId() {
            return R.id.group;
        }

        @Override
        public int getChildViewResId() {
            return R.id.child;
        }
    }
}
