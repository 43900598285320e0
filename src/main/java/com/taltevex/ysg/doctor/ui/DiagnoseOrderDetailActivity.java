/*
 * Shows one diagnosis order fetched from the remote API and opens its chat when the server allows
 * it. initData reads the diagnosis id from the launching intent, and each onResume queries the
 * order again with that id. The observer fills the bound views and stores canChat and orderId from
 * the response. The chat click handler reads canChat, so until a response arrives it is still 0
 * and the click only shows a toast.
 */
package com.taltevex.ysg.doctor.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseActivity;
import com.rest.response.DiagnoseOrderDetailResponse;

import app.helper.ToastUtils;
import app.helper.ImageLoader;
import app.api.response.RemoteApi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class DiagnoseOrderDetailActivity extends BaseActivity {

    @BindView(R.id.title)
    public RelativeLayout title;
    @BindView(R.id.img_head)
    public ImageView imgHead;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_recipel)
    public TextView tvRecipel;
    @BindView(R.id.tv_deptName)
    public TextView tvDeptName;
    @BindView(R.id.tv_level)
    public TextView tvLevel;
    @BindView(R.id.tv_detail)
    public TextView tvDetail;
    @BindView(R.id.tv_oneselfState)
    public TextView tvOneselfState;
    @BindView(R.id.tv_main)
    public TextView tvMain;
    @BindView(R.id.tv_advice)
    public TextView tvAdvice;
    @BindView(R.id.tv_time)
    public TextView tvTime;
    @BindView(R.id.ratingBar)
    public RatingBar ratingBar;
    /**
     * Key for both the detail query and the chat screen; getStringExtra gives null when the intent
     * lacks the extra.
     */
    public String diagnoseId;
    /**
     * Copied from each response; only the value 1 lets the chat click open the chat screen.
     */
    public int canChat;
    public String orderId;

    @Override
    public void initData() {
        diagnoseId = getIntent().getStringExtra("diagnoseId");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Querying on every resume, not once in initData, refreshes the screen each time the user
        // returns, for example from the chat screen.
        diagnoseOrderDetail();
    }

    public void diagnoseOrderDetail() {
        RemoteApi.getInstance().queryDiagnoseOrderDetail(diagnoseId, new Observer<DiagnoseOrderDetailResponse>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(DiagnoseOrderDetailResponse response) {
                ImageLoader.getInstance().loadImage(DiagnoseOrderDetailActivity.this,
                        response.data.avatar, imgHead, R.mipmap.img_default);
                tvName.setText(response.data.docName);
                // A value of 0 picks the first label; any other value picks the second.
                if (response.data.isPrescription == 0) {
                    tvRecipel.setText("非处方");
                } else {
                    tvRecipel.setText("处方");
                }
                tvDeptName.setText(response.data.deptName);
                tvLevel.setText(response.data.docJobTitle);
                tvDetail.setText(response.data.patientInfo);
                tvOneselfState.setText(response.data.descriptionInfo);
                tvMain.setText(response.data.mainDiagnosis);
                tvAdvice.setText(response.data.docProposal);
                tvTime.setText(response.data.endTime);
                // An empty or null score is skipped, so the rating bar keeps its earlier value; a
                // score such as "4.5" sets 4.5 stars.
                if (! TextUtils.isEmpty(response.data.score)) {
                    ratingBar.setRating(Float.parseFloat(response.data.score));
                }
                orderId=response.data.orderId;
                canChat=response.data.canChat;
            }

            @Override
            public void onComplete() {

            }

            // On error a message is shown, and the screen keeps whatever it last showed.
            @Override
            public void onError(Throwable e) {
                ToastUtils.showToast(mContext, "加载失败，请稍后重试");
            }
        });
    }


    @Override
    public void initViews() {

    }

    @Override
    public int getLayoutResource() {
        return R.layout.aty_diagnose_order_detail;
    }

    @OnClick(R.id.chat_container)
    public void chat_container() {
        // Any value other than exactly 1, including the default before loading, falls to the toast
        // branch.
        if (canChat==1){
            Bundle bundle=new Bundle();
            bundle.putSerializable("diagnoseId",diagnoseId);
            startActivity(ChatActivity.class,bundle);
        }
        else {
            ToastUtils.showToast(mContext,"暂无聊天记录");
        }
    }
}
