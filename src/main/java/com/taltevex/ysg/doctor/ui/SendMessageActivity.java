/*
 * Offers three SMS notifications for the outpatient record whose id arrives in the intent extra
 * "outpId". Tapping a row opens SendSmsDialog with a type code. Confirming sends that code to the
 * server with updateOutpatientType, then shows a toast and closes the screen on success.
 * Cancelling the dialog also closes the screen. When outpId is empty, taps do nothing.
 */
package com.taltevex.ysg.doctor.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseActivity;
import com.taltevex.ysg.doctor.ui.dialog.SendSmsDialog;
import com.rest.response.BaseResponse;

import app.helper.ToastUtils;
import app.helper.StringUtils;
import app.api.response.RemoteApi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SendMessageActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.rl_baodao)
    public LinearLayout rlBaodao;
    @BindView(R.id.rl_online)
    public LinearLayout rlOnline;
    @BindView(R.id.rl_sure_chufang)
    public LinearLayout rlSureChufang;

    private String outpId;

    @Override
    public void initData() {
        // This is null when the extra is absent, so each click case checks it with
        // StringUtils.isEmpty before opening the dialog.
        outpId = getIntent().getStringExtra("outpId");
    }

    @Override
    public void initViews() {
        tvTitle.setText("短信通知");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and wires the @OnClick handler. Until this runs, tvTitle and
        // the three rows are null.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.rl_baodao, R.id.rl_online, R.id.rl_sure_chufang})
    public void onViewClicked(View view) {
        // Each row maps to a fixed code: rl_baodao sends "1", rl_online sends "2" and
        // rl_sure_chufang sends "3".
        switch (view.getId()) {
            case R.id.rl_baodao:
                if (!StringUtils.isEmpty(outpId)){
                    showSendSmsDialog("1");
                }
                break;
            case R.id.rl_online:
                if (!StringUtils.isEmpty(outpId)){
                    showSendSmsDialog("2");
                }
                break;
            case R.id.rl_sure_chufang:
                if (!StringUtils.isEmpty(outpId)){
                    showSendSmsDialog("3");
                }
                break;
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.aty_send_mes;
    }

    private void showSendSmsDialog(String type) {
        // The same type string builds the dialog and is captured by the listener for sendSms. The
        // request therefore carries the code that the dialog was opened with.
        SendSmsDialog smsDialog = SendSmsDialog.newInstance(type);
        smsDialog.show(getSupportFragmentManager(), "sendSmsDialog");
        smsDialog.setmListener(new SendSmsDialog.SmsListener() {
            @Override
            public void onConfirm() {
                sendSms(type);
            }

            @Override
            public void onCancel() {
                // Cancelling finishes the whole activity, not only the dialog.
                finish();
            }
        });
    }

    private void sendSms(String type) {
        // Only onNext shows the success toast and finishes. onError shows the error and leaves the
        // screen open with outpId unchanged.
        RemoteApi.getInstance().updateOutpatientType(outpId, type, new Observer<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                ToastUtils.showToast(mContext, "发送成功");
                finish();
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(mContext, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
