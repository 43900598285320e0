/*
 * Sign-up screen, opened from LoginActivity's register button once the ID-card notice
 * (ApplyPermissionDialog "2") is accepted. btn_code checks the phone, asks the server to text a code
 * and counts down 60 seconds; btn_register checks that every field is filled and registers through
 * ApiClient.register. A success shows a toast and closes the screen, back to the login screen.
 */
package com.taltevex.ysg.doctor.ui;

import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.helper.AesCipher;
import app.helper.StringUtils;
import app.helper.ToastUtils;
import app.network.api.ApiClient;

import com.rest.response.BaseResponse;
import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseActivity;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class RegisterActivity extends BaseActivity {

    private EditText edtName;
    private EditText edtIdCard;
    private EditText etPhone;
    private EditText etCode;
    private EditText etPassword;
    private TextView btnCode;

    /**
     * A Handler built with no looper argument binds to the looper of the thread that creates the
     * activity (the main thread), so the runnable runs there and may touch btnCode.
     */
    private final Handler mHandler = new Handler();
    /**
     * Seconds left before another code may be requested.
     */
    private int second = 60;
    /**
     * Each run lowers second by one and reposts itself one second later until second reaches 0.
     * Starting from 60, the first run (after 1 s) shows "59秒后重试", and the sixtieth run (after 60
     * s) restores the label and re-enables the button. The text does not change until that first
     * run.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            second--;
            if (second == 0) {
                btnCode.setText("发送验证码");
                btnCode.setEnabled(true);
            } else {
                mHandler.postDelayed(runnable, 1000);
                btnCode.setText(second + "秒后重试");
            }
        }
    };

    @Override
    public int getLayoutResource() {
        return R.layout.aty_register;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        edtName = findViewById(R.id.edt_name);
        edtIdCard = findViewById(R.id.edt_id_card);
        etPhone = findViewById(R.id.et_phone);
        etCode = findViewById(R.id.et_code);
        etPassword = findViewById(R.id.et_password);
        btnCode = findViewById(R.id.btn_code);
        // Both buttons are wired here, so the EditText fields must be found first, as they are
        // above.
        btnCode.setOnClickListener(this::onCodeClick);
        findViewById(R.id.btn_register).setOnClickListener(this::onRegisterClick);
    }

    private void onCodeClick(View view) {
        String phone = etPhone.getText().toString();
        if (phone.isEmpty()) {
            ToastUtils.showToast(mContext, "请填写手机号");
            return;
        }
        if (!StringUtils.isPhoneNumber(phone)) {
            ToastUtils.showToast(mContext, "手机格式不正确");
            return;
        }
        // A finished countdown leaves second at 0, so it is reset before each new one. The button
        // is disabled for the whole countdown, so two countdowns cannot overlap.
        second = 60;
        btnCode.setEnabled(false);
        // The countdown starts before the request is sent and keeps running if the request fails.
        // onError only shows a toast; it does not re-enable the button.
        mHandler.postDelayed(runnable, 1000);
        // encryptToBase64 can throw a checked exception. In that case the stack trace is printed,
        // no SMS request is sent, and the countdown already started keeps running.
        try {
            // The phone goes to the SMS endpoint encrypted, as ForgetActivity sends it there.
            ApiClient.getInstance().sendSms(AesCipher.encryptToBase64(phone, "REPLACE_WITH_KEY"), new Observer<BaseResponse>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                // The response body is not read. Only a failure shows anything to the user.
                @Override
                public void onNext(BaseResponse response) {
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.showError(mContext, e);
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
     * Each field is checked for emptiness only, in the order name, ID card, phone, code, password.
     * The first empty field gets a toast and stops the click. Text is not trimmed, so a field
     * holding only spaces passes.
     */
    private void onRegisterClick(View view) {
        String name = edtName.getText().toString();
        String idCard = edtIdCard.getText().toString();
        String phone = etPhone.getText().toString();
        String code = etCode.getText().toString();
        String password = etPassword.getText().toString();
        if (name.isEmpty()) {
            ToastUtils.showToast(mContext, "请填写姓名");
            return;
        }
        if (idCard.isEmpty()) {
            ToastUtils.showToast(mContext, "请填写身份证号");
            return;
        }
        if (phone.isEmpty()) {
            ToastUtils.showToast(mContext, "请填写手机号");
            return;
        }
        if (code.isEmpty()) {
            ToastUtils.showToast(mContext, "请填写验证码");
            return;
        }
        if (password.isEmpty()) {
            ToastUtils.showToast(mContext, "请填写密码");
            return;
        }
        // The arguments go as name, idCard, password, code, phone, which is not the order of the
        // fields on screen. Keep this order when editing the call.
        ApiClient.getInstance().register(name, idCard, password, code, phone, new Observer<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The progress dialog opens on subscribe. It is closed by onError or by
                // onComplete, and one of these ends every stream.
                showProgressDialog(mContext);
            }

            @Override
            public void onNext(BaseResponse response) {
                ToastUtils.showToast(mContext, "注册成功");
                // finish() runs in onNext. onComplete still follows and dismisses the progress
                // dialog.
                finish();
            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                ToastUtils.showError(mContext, e);
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    @Override
    public void onDestroy() {
        // This removes a pending countdown tick so the runnable does not touch btnCode after the
        // screen is gone.
        mHandler.removeCallbacks(runnable);
        super.onDestroy();
    }
}
