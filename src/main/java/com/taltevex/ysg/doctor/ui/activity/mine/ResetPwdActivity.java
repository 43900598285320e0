/*
 * Second step of password recovery: takes the staff number from the "doctorCode" extra set by
 * ForgetActivity, checks the two password fields, and sends the encrypted staff number and new
 * password to the server. onViewClicked runs the checks in order and stops at the first failure;
 * modifyPassword shows a progress dialog that both the success and error callbacks dismiss.
 * PasswordWatcher gives a live strength warning for whatever EditText it is attached to.
 */
package com.taltevex.ysg.doctor.ui.activity.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import app.helper.AesCipher;
import app.helper.StringUtils;
import app.helper.ToastUtils;
import app.network.api.ApiClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseActivity;
import com.rest.response.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ResetPwdActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.et_new_pwd)
    public EditText etNewPwd;
    @BindView(R.id.et_pwd_again)
    public EditText etPwdAgain;
    @BindView(R.id.tv_achieve)
    public TextView tvAchieve;

    /**
     * Staff number from the launching intent; null if the extra is absent.
     */
    public String doctorCode;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_reset_pwd;
    }

    @Override
    public void initData() {
        doctorCode = getIntent().getStringExtra("doctorCode");
    }

    @Override
    public void initViews() {
        tvTitle.setText("忘记密码");
    }

    /**
     * Order of checks: both fields non-empty, both strong, then equal.
     */
    @OnClick(R.id.tv_achieve)
    public void onViewClicked() {
        String newPwd = etNewPwd.getText().toString();
        if (newPwd.isEmpty()) {
            ToastUtils.showToast(mContext, "请输入新密码");
            return;
        }
        if (etPwdAgain.getText().toString().isEmpty()) {
            ToastUtils.showToast(mContext, "确认新密码不能为空");
            return;
        }
        // Strength is judged on trimmed text but equality on raw text, so "Abc123!x " passes this
        // check yet fails the match against "Abc123!x".
        if (!StringUtils.isStrongPassword(etNewPwd.getText().toString().trim())) {
            ToastUtils.showLongToast(mContext, "新密码至少包含字母、数字以及特殊字符，长度至少为8位");
            return;
        }
        if (!StringUtils.isStrongPassword(etPwdAgain.getText().toString().trim())) {
            ToastUtils.showLongToast(mContext, "确认新密码至少包含字母、数字以及特殊字符，长度至少为8位");
            return;
        }

        if (!newPwd.equals(etPwdAgain.getText().toString())) {
            ToastUtils.showToast(mContext, "两次密码输入不一致，请重新输入");
            // On a mismatch only the confirmation is cleared; the new password stays for another
            // try.
            etPwdAgain.setText("");
            return;
        }
        modifyPassword();
    }

    //修改密码
    private void modifyPassword() {
        // Shown before the request; each callback below is responsible for dismissing it.
        showProgressDialog(mContext);
        try {
            ApiClient.getInstance().editPassword(AesCipher.encryptToBase64(doctorCode, "REPLACE_WITH_KEY"),
                    AesCipher.encryptToBase64(etNewPwd.getText().toString(), "REPLACE_WITH_KEY"), new Observer<BaseResponse>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(BaseResponse response) {
                    // On success the screen closes and a toast confirms. ForgetActivity has
                    // already finished, so the user lands on whatever screen was beneath it.
                    ResetPwdActivity.this.finish();
                    ToastUtils.showToast(mContext, "修改密码成功");
                    dismissProgressDialog();
                }

                @Override
                public void onError(Throwable e) {
                    ToastUtils.showError(mContext, e);
                    dismissProgressDialog();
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
     * TextWatcher that re-checks the password after every edit.
     */
    public class PasswordWatcher implements TextWatcher {

        public EditText editText;
        public double unusedValueOne, unusedValueTwo;

        public PasswordWatcher(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Fires on every change while the trimmed text is weak, so typing a strong password
            // one character at a time shows the toast for each earlier, shorter state.
            if (!StringUtils.isStrongPassword(editable.toString().trim())) {
                ToastUtils.showLongToast(mContext, "密码至少包含字母、数字以及特殊字符，长度至少为8位");
            }
        }

    }
}
