/*
 * Lists the entries returned by queryCheckList with first argument "0", and runs a chain of server
 * calls when a row is tapped. The tap calls querySignStatus. That call shows SignatureDialog
 * unless the user info has realNameStatus "0" and a signature image; otherwise it calls
 * queryOauthStatus. queryOauthStatus opens CheckActivity for the row on success; on error code
 * 2300 it calls authOauth, which opens SignatureActivity with the returned URL. The list reloads
 * on every onResume and on pull-to-refresh. newInstance keeps one instance in a static field until
 * Logout clears it.
 */
package com.taltevex.ysg.doctor.pharmacist.fragment;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.DensityUtils;
import app.helper.ImageLoader;
import app.helper.ToastUtils;
import app.network.api.ApiClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseApplication;
import com.taltevex.ysg.doctor.base.BaseFragment;
import com.taltevex.ysg.doctor.pharmacist.activity.CheckActivity;
import com.taltevex.ysg.doctor.pharmacist.activity.PrescriptionCheckedActivity;
import com.taltevex.ysg.doctor.ui.activity.mine.SignatureActivity;
import com.taltevex.ysg.doctor.ui.activity.mine.SignatureSettingActivity;
import com.taltevex.ysg.doctor.ui.dialog.SignatureDialog;
import com.rest.exception.BusinessException;
import com.rest.response.AuthOauthVo;
import com.rest.response.CheckResponse;
import com.rest.response.OauthStatusResponse;
import com.rest.response.UserInfoBean;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.scwang.smart.refresh.footer.BallPulseFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PrescriptionFragment extends BaseFragment {
    @BindView(R.id.refreshLayout)
    public RefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    /**
     * Rows shown by MyAdapter. querySignStatus takes the tapped row from this list when the row is
     * tapped, and every load clears and refills it.
     */
    private List<CheckResponse.Check> list = new ArrayList<>();
    private MyAdapter adapter;
    @SuppressLint("StaticFieldLeak")
    private static PrescriptionFragment prescriptionFragment;

    /**
     * Resets the shared instance, so the next newInstance call builds a new fragment.
     */
    public static void Logout(){
        prescriptionFragment = null;
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_prescription;
    }

    /**
     * Creates the instance lazily. Repeated calls return the same object until Logout runs.
     */
    public static PrescriptionFragment newInstance() {
        if (prescriptionFragment == null) {
            prescriptionFragment = new PrescriptionFragment();
        }
        return prescriptionFragment;
    }

    @Override
    public void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // A 1 dp gap below each row, converted to pixels and left undrawn, so it acts as a
                // separator.
                outRect.bottom = DensityUtils.dp2px(mContext, 1.0F);
            }

            @Override
            public void onDraw(@NotNull Canvas c, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });

        refreshLayout.setRefreshFooter(new BallPulseFooter(requireActivity()).setSpinnerStyle(SpinnerStyle.Scale));
        refreshLayout.setRefreshHeader(new ClassicsHeader(requireActivity()));
        // Load-more is disabled. Even if it fired, onLoadMore would reload the whole list, because
        // getCheckList replaces it.
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setOnRefreshListener(this::onRefresh);
        refreshLayout.setOnLoadMoreListener(this::onLoadMore);
    }

    private void onRefresh(RefreshLayout refreshLayout){
        initData();
    }

    private void onLoadMore(RefreshLayout refreshLayout){
        initData();
    }

    /**
     * Reloads on every resume, including the first display. Returning from CheckActivity or any
     * other screen therefore shows the list as the server has it now.
     */
    @Override
    public void onResume() {
        super.onResume();
        initData();
    }

    @Override
    public void initData() {
        getCheckList();
    }

    private void getCheckList() {
        // The first argument "0" is the only difference from PrescriptionCheckedActivity, which
        // passes "1". The second argument is an empty string.
        ApiClient.getInstance().checkList("0", "", new Observer<CheckResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(CheckResponse checkResponse) {
                // Replaces rather than appends, so a refresh never duplicates rows.
                list.clear();
                list.addAll(checkResponse.data.records);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                // On failure the old rows are kept, the error is shown as a toast, and the refresh
                // closes in its failed state.
                ToastUtils.showError(mContext,e);
                refreshLayout.finishRefresh(false);
            }

            @Override
            public void onComplete() {
                refreshLayout.finishRefresh(true);
            }

        });
    }

    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {

        @NotNull
        @Override
        public Holder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(getActivity()).inflate(R.layout.item_im, parent, false));
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // The bound position is captured, and a tap starts the querySignStatus chain with it.
            holder.itemView.setOnClickListener(v -> onItemClick(position,v));

            holder.tv_name.setText(list.get(position).strType+"处方");
            // The department field of the shared row layout is hidden here.
            holder.tv_department.setVisibility(View.GONE);
            holder.tv_message.setText(list.get(position).docName);
            holder.tv_time.setText(list.get(position).createTime);
            holder.tv_unreadCount.setVisibility(View.GONE);
            ImageLoader.getInstance().loadImage(mContext, list.get(position).url, holder.img_head);
        }

        private void onItemClick(int position, View v){
            querySignStatus(position);
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class Holder extends RecyclerView.ViewHolder {

            public TextView tv_name, tv_unreadCount, tv_time, tv_department, tv_message;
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
     * Opens PrescriptionCheckedActivity. PrescriptionFragment_ViewBinding attaches this to the
     * button with a debouncing listener.
     */
    @OnClick({R.id.btn_checked})
    public void btn_checked(){
        startActivity(PrescriptionCheckedActivity.class);
    }


    /**
     * First step of opening a row: fetches the user info for BaseApplication.currentUserId. A
     * failure only shows a toast, and nothing is opened.
     */
    public void querySignStatus(int position){
        final CheckResponse.Check check = list.get(position);
        ApiClient.getInstance().getUserInfo(BaseApplication.currentUserId, new Observer<UserInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(UserInfoBean response) {
                // Example: realNameStatus "0" with a non-empty signatureImg continues to
                // queryOauthStatus. Any other realNameStatus, or "0" with a null or empty
                // signatureImg (TextUtils.isEmpty treats both as empty), shows the dialog and
                // stops.
                if (!"0".equals(response.data.realNameStatus) || TextUtils.isEmpty(response.data.signatureImg)) {
                    SignatureDialog mSignatureDialog = SignatureDialog.newInstance();
                    mSignatureDialog.setmListener(new SignatureDialog.OnSignatureListener() {
                        @Override
                        public void onSettingClick() {
                            // The dialog's setting action opens SignatureSettingActivity. Cancel
                            // does nothing, so the row stays unopened.
                            startActivity(SignatureSettingActivity.class);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                    // Shown through the child fragment manager, so the dialog belongs to this
                    // fragment.
                    mSignatureDialog.show(getChildFragmentManager(),"mSignatureDialog");
                }else {
                    queryOauthStatus(check);
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(mContext,e);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * Second step. A successful response opens CheckActivity for the row at position, which is
     * read from list when the call starts.
     */
    public void queryOauthStatus(int position){
        queryOauthStatus(list.get(position));
    }

    private void queryOauthStatus(CheckResponse.Check check){
        ApiClient.getInstance().getOauthStatus(new Observer<OauthStatusResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(OauthStatusResponse response) {
                Bundle bundle = new Bundle();
                // Passes the check under the key "obj", the same key PrescriptionCheckedActivity
                // uses for its detail screen.
                bundle.putSerializable("obj",check);
                startActivity(CheckActivity.class,bundle);
            }

            @Override
            public void onError(Throwable e) {
                // Code 2300 switches to authOauth; any other error shows a toast.
                if (e instanceof BusinessException){
                    BusinessException businessException = (BusinessException) e;
                    if (businessException.errorCode == 2300){
                        authOauth();
                    }else {
                        ToastUtils.showError(mContext,e);
                    }
                }else {
                    ToastUtils.showError(mContext,e);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Third step, reached only through code 2300. It opens SignatureActivity with the returned
     * oauthURL under "url" and type 1. A failure shows a toast and leaves the user on this
     * list.
     */
    public void authOauth(){
        ApiClient.getInstance().authOauth(new Observer<AuthOauthVo>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(AuthOauthVo vo) {
                Bundle bundle = new Bundle();
                bundle.putString("url",vo.data.oauthURL);
                bundle.putInt("type",1);
                startActivity(SignatureActivity.class,bundle);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(mContext,e);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
