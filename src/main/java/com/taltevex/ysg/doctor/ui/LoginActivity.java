/*
 * Signs a doctor in. The screen checks the employee number, the password and the agreement box,
 * encrypts both credentials with AesCipher, and calls RemoteApi.login. A successful response
 * copies the user's profile into static fields on BaseApplication, stores the token and video
 * account in SharedPrefs, gives the token to HttpClientManager, and replaces this screen with
 * MainActivity. A separate "remember" toggle, isCheckBox, decides whether the password is saved
 * and refilled on the next launch. Other controls open registration through a permission dialog,
 * show or hide the password, and show the rules dialog.
 */
package com.taltevex.ysg.doctor.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.ainemo.sdk.otf.ConnectNemoCallback;
import com.ainemo.sdk.otf.LoginResponseData;
import com.ainemo.sdk.otf.NemoSDK;
import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseApplication;
import com.taltevex.ysg.doctor.base.BaseLoginActivity;
import com.taltevex.ysg.doctor.eventbus.Logout;
import com.taltevex.ysg.doctor.service.WebSocketService;
import com.taltevex.ysg.doctor.ui.dialog.ApplyPermissionDialog;
import com.taltevex.ysg.doctor.ui.dialog.RulesDialogFragment;
import com.rest.response.LoginResponse;

import app.helper.AesCipher;
import app.helper.KeyboardUtils;
import app.helper.ToastUtils;
import app.helper.StringUtils;

import app.api.response.RemoteApi;

import app.http.HttpClientManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import app.util.LogUtil;
import app.util.SharedPrefs;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述： 登陆
 */
public class LoginActivity extends BaseLoginActivity {
    /**
     * Assigned through ButterKnife; its border switches between two stroke drawables depending on
     * whether the trimmed text is blank.
     */
    @BindView(R.id.edt_user_name)
    public EditText edtUserName;
    @BindView(R.id.et_password)
    public EditText etPassword;
    @BindView(R.id.ll_password)
    public LinearLayout llPassword;
    @BindView(R.id.iv_password_hide)
    public ImageView ivPasswordHide;
    /**
     * The agreement box; login refuses to proceed while it is unchecked.
     */
    @BindView(R.id.cb_agree)
    public CheckBox cbAgree;
    /**
     * An image standing in for the "remember" checkbox; its icon mirrors isCheckBox.
     */
    @BindView(R.id.checkbox)
    public ImageView checkbox;
    /**
     * The "remember" flag. It is loaded from SharedPrefs in initData and toggled by
     * check_container, but it is only written back after a successful login.
     */
    private boolean isCheckBox;
    /**
     * Created once on the first showLoginDialog call and reused on later attempts.
     */
    private ProgressDialog mDialog;
    private boolean isShowPassword = false;
    /**
     * Set in onSubscribe so onDestroy can dispose a pending login and stop its callbacks from
     * touching a finished activity.
     */
    private Disposable mLoginDisposable;
    private RulesDialogFragment mRulesDialogFragment;

    @Override
    public int getLayoutResource() {
        return R.layout.aty_login;
    }

    @Override
    public void onDestroy() {
        if (mLoginDisposable != null) {
            mLoginDisposable.dispose();
        }
        super.onDestroy();
    }

    @Override
    public void initData() {
        // When remember was saved, the icon, the flag and both text fields are restored. Otherwise
        // the flag starts false and the fields stay empty.
        if (SharedPrefs.getInstance().getBoolean(this, "isCheckBox")) {
            checkbox.setImageResource(R.mipmap.check_focus);
            isCheckBox = true;
            edtUserName.setText(SharedPrefs.getInstance().getString(this, "username"));
            etPassword.setText(SharedPrefs.getInstance().getString(this, "password"));
        } else {
            checkbox.setImageResource(R.mipmap.check);
            isCheckBox = false;
        }

    }

    @Override
    public void initViews() {
        // Refills the same two fields as initData when remember is set; setting the same text
        // twice leaves the same result.
        if (SharedPrefs.getInstance().getBoolean(this, "isCheckBox")) {
            edtUserName.setText(SharedPrefs.getInstance().getString(this, "username"));
            etPassword.setText(SharedPrefs.getInstance().getString(this, "password"));
        }

        edtUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text made only of spaces counts as empty, so it shows the second stroke
                // drawable, the same as an empty field.
                if (!StringUtils.isEmpty(s.toString().trim())) {
                    edtUserName.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_stroke_ffe7e7e7));
                } else {
                    edtUserName.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_stroke_fff54c4c));
                }
            }
        });

        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtils.isEmpty(s.toString().trim())) {
                    llPassword.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_stroke_ffe7e7e7));
                } else {
                    llPassword.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_stroke_fff54c4c));
                }
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Stops WebSocketService whenever this screen is visible. After login, onNext calls
        // checkServiceRunning before leaving.
        stopService(new Intent(mContext, WebSocketService.class));
    }

    @OnClick({R.id.btn_login, R.id.btn_register, R.id.iv_password_hide,R.id.tv_agree,R.id.check_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // Cookies are cleared before each attempt, so the request carries no cookie from
                // an earlier session.
                HttpClientManager.getInstance().clearCookies();
                login();
                break;
            case R.id.btn_register:
                // Registration opens only after onConfirm; cancelling does nothing.
                ApplyPermissionDialog applyPermissionDialog = ApplyPermissionDialog.newInstance("2", true);
                applyPermissionDialog.show(getSupportFragmentManager(), "applyPermissionDialog");
                applyPermissionDialog.setmListener(new ApplyPermissionDialog.PermissionListener() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        startActivity(RegisterActivity.class);
                    }
                });
                break;
            case R.id.iv_password_hide:
                // When the password is shown it gets masked again with
                // PasswordTransformationMethod; otherwise HideReturnsTransformationMethod shows it
                // in plain text. The flag flips after the icon and method change.
                if (isShowPassword) {
                    ivPasswordHide.setImageResource(R.mipmap.icon_password_open);
                    etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    ivPasswordHide.setImageResource(R.mipmap.icon_password_hide);
                    etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                isShowPassword = !isShowPassword;
                break;
            case R.id.tv_agree:
                showRulesDialogFragment();
                break;
            case R.id.check_container:
                // Only the flag and icon change here; SharedPrefs is updated on the next
                // successful login.
                if (isCheckBox) {
                    checkbox.setImageResource(R.mipmap.check);
                } else {
                    checkbox.setImageResource(R.mipmap.check_focus);

                }
                isCheckBox = !isCheckBox;
                break;
        }
    }


    /*=============登录==============*/
    private void login() {
        // Both values are trimmed, so surrounding spaces are neither checked nor sent.
        String password = etPassword.getText().toString().trim();
        String accountName = edtUserName.getText().toString().trim();
        // The checks run in order: account, then password, then agreement. The first failure shows
        // its toast and returns before any dialog or request.
        if (StringUtils.isEmpty(accountName)) {
            ToastUtils.showToast(mContext, "请输入院内工号");
            return;
        }
        if (StringUtils.isEmpty(password)) {
            ToastUtils.showToast(mContext, "密码不能为空");
            return;
        }
        if (!cbAgree.isChecked()) {
            ToastUtils.showToast(mContext, "请先阅读并同意法律声明及隐私权政策");
            return;
        }
        showLoginDialog(getString(R.string.logining_msg));
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // Both credentials are encrypted to Base64 strings before sending, and the third
            // argument is an empty string. Exceptions thrown while building the request are caught
            // below and only printed.
            RemoteApi.getInstance().login(AesCipher.encryptToBase64(accountName, "REPLACE_WITH_KEY"), AesCipher.encryptToBase64(password, "REPLACE_WITH_KEY"), "", new Observer<LoginResponse>() {
                @Override
                public void onError(Throwable e) {
                    // Hides the progress dialog and shows the error to the user; no field is
                    // cleared.
                    dismissLoginDialog();
                    e.printStackTrace();
                    ToastUtils.showError(mContext, e);
                }

                @Override
                public void onSubscribe(Disposable d) {
                    mLoginDisposable = d;
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onNext(LoginResponse loginResponse) {
                    dismissLoginDialog();
                    checkServiceRunning(mContext);
                    KeyboardUtils.hideKeyboard(etPassword);
                    KeyboardUtils.hideKeyboard(edtUserName);

                    // This assumes the response includes data and videoAccountDTO. The static
                    // fields set here are what other screens read; for example, IMActivity skips
                    // its list request while currentUserId is null.
                    LoginResponse.Login login = loginResponse.data;
                    BaseApplication.currentUserId = login.userId;
                    BaseApplication.name = login.name;
                    BaseApplication.jobTitle = login.jobTitle;
                    BaseApplication.avatar = login.avatar;
                    BaseApplication.sex = login.sex;
                    BaseApplication.isAudit = login.isAudit;
                    BaseApplication.xyAccount = login.videoAccountDTO.account;
                    BaseApplication.xyPassword = login.videoAccountDTO.password;

                    SharedPrefs.getInstance().putString(mContext, "username", edtUserName.getText().toString());
                    // The username is always saved. The password is saved only when remember is
                    // set; otherwise an empty string overwrites any earlier saved value.
                    SharedPrefs.getInstance().putString(mContext, "password", isCheckBox ? etPassword.getText().toString() : "");
                    SharedPrefs.getInstance().putString(mContext, "token", loginResponse.data.token);
                    SharedPrefs.getInstance().putString(mContext, "xyAccount", loginResponse.data.videoAccountDTO.account);
                    SharedPrefs.getInstance().putString(mContext, "xyPassword", loginResponse.data.videoAccountDTO.password);
                    BaseApplication.userType = loginResponse.data.hosType;
                    // Later HTTP requests through HttpClientManager can use this token.
                    HttpClientManager.getInstance().authToken = loginResponse.data.token;
                    SharedPrefs.getInstance().putBoolean(mContext, "isCheckBox", isCheckBox);

                    startActivity(MainActivity.class);
                    // Finishing removes the login screen, so back from MainActivity does not
                    // return here.
                    finish();
                }


            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showLoginDialog(String msg) {
        // Reuses the same dialog across attempts and only sets its title and style again before
        // showing it.
        if (mDialog == null) {
            mDialog = new ProgressDialog(this);
        }
        // Touches outside the dialog do not cancel it, so it stays up until a login callback
        // dismisses it.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setTitle(msg);
        mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mDialog.show();
    }

    public void dismissLoginDialog() {
        // Safe to call when the dialog was never created or is already hidden.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }


    /*=============小鱼登陆==============*/
    private void xyLogin(String xyAccount, String xyPassword) {
        NemoSDK.getInstance().loginXYlinkAccount(xyAccount, xyPassword, new ConnectNemoCallback() {
            @Override
            public void onSuccess(LoginResponseData loginResponseData, boolean isReconnect) {
                LogUtil.errorDefaultTagStack("小鱼登陆成功");
                EventBus.getDefault().postSticky(new Logout(5));
                startActivity(MainActivity.class);
                finish();
            }

            @Override
            public void onFailed(String errorCode) {
                LogUtil.errorDefaultTagStack("小鱼登陆失败错误码：$errorCode" + errorCode);

            }

            @Override
            public void onNetworkTopologyDetectionFinished(LoginResponseData data) {

            }
        });
    }

    /*========隐私协议========*/

    private void showRulesDialogFragment() {
        // Shows the rules dialog built with the argument "7". Its listener only dismisses the
        // dialog, and the instance is kept in mRulesDialogFragment.
        final RulesDialogFragment dialog = RulesDialogFragment.newInstance("7");
        mRulesDialogFragment = dialog;
        mRulesDialogFragment.setmListener(() -> {
            dialog.dismiss();

        });
        mRulesDialogFragment.show(getSupportFragmentManager(), "mSchudeleDialogFragment");
    }
}
