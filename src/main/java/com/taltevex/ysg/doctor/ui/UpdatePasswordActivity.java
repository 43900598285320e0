/*
 * Profile password change screen with three fields: the old password, the new password and its
 * confirmation. Tapping save runs a chain of checks. Each check returns at the first failure with
 * its own toast, so at most one message appears per tap. The request is sent only when all fields
 * are non-empty, both new entries pass StringUtils.isStrongPassword and the two new entries match.
 * The old and new passwords are each passed through AesCipher.encryptToBase64 first. On success
 * the app opens MainActivity and this screen finishes; on error the message is shown and the user
 * can tap save again.
 */
package com.taltevex.ysg.doctor.ui;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import app.helper.StringUtils;
import app.helper.AesCipher;
import app.helper.ToastUtils;
import app.network.api.ApiClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseActivity;
import com.rest.response.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/***
 * 修改密码
 */
public class UpdatePasswordActivity extends BaseActivity {

    @BindView(R.id.edt_password)
    public EditText edt_password;
    @BindView(R.id.edt_newPassword)
    public EditText edt_newPassword;
    @BindView(R.id.edt_newPassword2)
    public EditText edt_newPassword2;
    @BindView(R.id.btn_back)
    public ImageView btnBack;

    @Override
    public int getLayoutResource() {
        return R.layout.aty_update_password;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigns the @BindView fields and the save click handler through the generated
        // UpdatePasswordActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    public void initViews() {
    }

    @Override
    public void initData() {
        // An "isFrom" extra of "login" removes the back button; any other value, or no extra at
        // all, shows it. Calling equals on the literal keeps a missing extra (null) from throwing.
        String from = getIntent().getStringExtra("isFrom");
        if ("login".equals(from)) {
            btnBack.setVisibility(View.GONE);
        } else {
            btnBack.setVisibility(View.VISIBLE);
        }
    }

    /**
     * After every edit it trims the text and shows a long toast if the result fails the strength
     * check, so each keystroke on a weak value raises another toast.
     */
    public class PasswordTextWatcher implements TextWatcher {
        public EditText editText;

        public PasswordTextWatcher(EditText editText) {
            this.editText = editText;
        }


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (!StringUtils.isStrongPassword(s.toString().trim())) {
                ToastUtils.showLongToast(mContext, "密码至少包含字母、数字以及特殊字符，长度至少为8位");
            }
        }
    }

    @OnClick({R.id.btn_save})
    public void btn_save() {
        updatePassword();
    }

    /**
     * The order is fixed: all three fields must be non-empty, then each new entry must be strong,
     * then the two must be equal. Example: old "a", new "Abc12345!", confirmation "Abc12345?"
     * passes the empty checks and, if both count as strong, the strength checks, then stops at
     * equality with "两次输入密码不一致".
     */
    private void updatePassword() {
        // The trimmed copies feed only the empty checks; the request reads the raw field text, so
        // spaces around a password are kept when it is sent.
        String mobile = edt_password.getText().toString().trim();
        String inviteNo = edt_newPassword.getText().toString().trim();
        if (StringUtils.isEmptyOrNull(mobile)) {
            ToastUtils.showToast(mContext, "旧密码不能为空");
            return;
        }

        if (StringUtils.isEmptyOrNull(inviteNo)) {
            ToastUtils.showToast(mContext, "新密码不能为空");
            return;
        }

        String inviteCode = edt_newPassword2.getText().toString().trim();
        if (StringUtils.isEmptyOrNull(inviteCode)) {
            ToastUtils.showToast(mContext, "验证新密码不能为空");
            return;
        }

        if (!StringUtils.isStrongPassword(edt_newPassword.getText().toString().trim())) {
            ToastUtils.showLongToast(mContext, "新密码至少包含字母、数字以及特殊字符，长度至少为8位");
            return;
        }

        if (!StringUtils.isStrongPassword(edt_newPassword2.getText().toString().trim())) {
            ToastUtils.showLongToast(mContext, "验证新密码至少包含字母、数字以及特殊字符，长度至少为8位");
            return;
        }

        // Compares the untrimmed texts, so "abc " and "abc" differ here even though both passed
        // the trimmed checks above.
        if (!edt_newPassword.getText().toString().equals(edt_newPassword2.getText().toString())) {
            ToastUtils.showToast(mContext, "两次输入密码不一致");
            return;
        }

        try {
            // The dialog is dismissed in both onNext and onError, whichever the request ends with.
            showProgressDialog(mContext);
            // Old and new passwords are encrypted with the same key before sending; the
            // confirmation field is only checked locally and never sent.
            ApiClient.getInstance().changePassword(AesCipher.encryptToBase64(edt_password.getText().toString(), "AES_KEY_16_CHARS"), AesCipher.encryptToBase64(edt_newPassword.getText().toString(), "AES_KEY_16_CHARS"), new Observer<BaseResponse>() {
                @Override
                public void onSubscribe(@NonNull Disposable d) {

                }

                @Override
                public void onNext(@NonNull BaseResponse baseResponse) {
                    dismissProgressDialog();
                    ToastUtils.showToast(mContext, "操作成功");

                    // After a successful change the app moves on to MainActivity, and finish()
                    // removes this screen so back does not return to it.
                    startActivity(MainActivity.class);
                    finish();
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    dismissProgressDialog();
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
}
