/*
 * First step of password recovery: the user enters a staff number, a phone number and an SMS code.
 * The code button checks the phone, asks the server to send a code, and starts a 60-second
 * countdown that `runnable` drives on `mHandler`, keeping the button disabled. The next button
 * checks that all three fields are filled and sends them for verification. On success it opens
 * ResetPwdActivity with the staff number under "doctorCode" and closes itself. The phone and staff
 * number are passed through AesCipher.encryptToBase64 before each request.
 */
package com.taltevex.ysg.doctor.ui.activity.mine;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.helper.AesCipher;
import app.helper.StringUtils;
import app.helper.ToastUtils;
import app.network.api.ApiClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.shape.view.ShapeTextView;
import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseActivity;
import com.rest.response.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ForgetActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    public TextView tvTitle;

    @BindView(R.id.et_account)
    public EditText etAccount;
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.et_code)
    public EditText etCode;
    @BindView(R.id.btn_code)
    public ShapeTextView btnCode;
    @BindView(R.id.btn_next)
    public ShapeTextView btnNext;

    /**
     * A Handler created with the activity uses the main looper, so `runnable` may update btnCode
     * directly.
     */
    private Handler mHandler = new Handler();
    /**
     * Seconds left in the countdown; reset to 60 each time a code is requested.
     */
    public int second = 60;
    /**
     * Ticks once a second: it decrements, then either reschedules itself or stops. Starting at 60,
     * the first tick shows 59 and the tick that reaches 0 restores the label and re-enables the
     * button without reposting, about 60 seconds in all.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            second--;
            if(second == 0){
                btnCode.setText("发送验证码");
                btnCode.setEnabled(true);
            }else{
                mHandler.postDelayed(runnable, 1000);
                btnCode.setEnabled(false);
                btnCode.setText(second + "秒后重试");
            }
        }
    };

    @Override
    public int getLayoutResource() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        tvTitle.setText("忘记密码");

    }

    @OnClick({R.id.btn_code, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_code:
                // Both phone checks run before anything else. If either fails, the button stays
                // enabled and no countdown starts.
                if (etPhone.getText().toString().isEmpty()) {
                    ToastUtils.showToast(mContext, "请填写手机号");
                    return;
                }
                if (!StringUtils.isPhoneNumber(etPhone.getText().toString())) {
                    ToastUtils.showToast(mContext, "手机格式不正确");
                    return;
                }
                // Reset before getCode so each new request counts down from the full 60.
                second = 60;
                getCode();
                break;
            case R.id.btn_next:
                // validate only checks that fields are non-empty; whether the code is correct is
                // decided by the server.
                if (validate()) {
                    validateInfo();
                }
                break;
        }
    }

    //获取验证码
    private void getCode() {
        // The button is disabled and the countdown starts before the request, so a failed request
        // still waits out the countdown; onError only shows a toast.
        btnCode.setEnabled(false);
        mHandler.postDelayed(runnable, 1000);
        try {
            ApiClient.getInstance().sendSms(AesCipher.encryptToBase64(etPhone.getText().toString(), "REPLACE_WITH_KEY"), new Observer<BaseResponse>() {
                @Override
                public void onSubscribe(Disposable d) {

                }
                // Success gives no message; the running countdown is the only feedback.
                @Override
                public void onNext(BaseResponse response) {
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.showError(ForgetActivity.this, e);
                }

                @Override
                public void onComplete() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks account, then phone, then code; the first empty one gets a toast and stops the check.
     */
    private boolean validate() {
        if (etAccount.getText().toString().isEmpty()) {
            ToastUtils.showToast(mContext, "请填写工号");
            return false;
        }
        if (etPhone.getText().toString().isEmpty()) {
            ToastUtils.showToast(mContext, "请填写手机号");
            return false;
        }
        if (etCode.getText().toString().isEmpty()) {
            ToastUtils.showToast(mContext, "请填写验证码");
            return false;
        }
        return true;
    }

    //验证输入的验证码
    private void validateInfo() {
        try {
            // The code is sent as typed, while the phone and staff number are encrypted.
            ApiClient.getInstance().validateInfoToPass(etCode.getText().toString(), AesCipher.encryptToBase64(etPhone.getText().toString(), "REPLACE_WITH_KEY"),
                    AesCipher.encryptToBase64(etAccount.getText().toString(), "REPLACE_WITH_KEY"), new Observer<BaseResponse>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseResponse response) {
                    Bundle bundle = new Bundle();
                    // The plain staff number is passed on; ResetPwdActivity reads it under this
                    // same key.
                    bundle.putString("doctorCode", etAccount.getText().toString());
                    startActivity(ResetPwdActivity.class, bundle);
                    // Finishing means that leaving the reset screen does not return to this one.
                    finish();
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.showError(ForgetActivity.this, e);
                }

                @Override
                public void onComplete() {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
