/*
 * Shows the doctor's signature status and launches the signing page. querySignStatus fetches the
 * current user's info and switches panels: nothing changes unless realNameStatus is "0", in which
 * case the authorized panel appears with either the unsigned panel or the decoded signature image.
 * toSignature asks the server for a signing URL and opens SignatureActivity with request code
 * 2000. When that returns RESULT_OK, onActivityResult runs the query again so a new signature
 * appears.
 */
package com.taltevex.ysg.doctor.ui.activity.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.helper.ToastUtils;
import app.network.api.ApiClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseActivity;
import com.taltevex.ysg.doctor.base.BaseApplication;
import com.rest.response.SignBean;
import com.rest.response.UserInfoBean;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SignatureSettingActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_unauthorized)
    public TextView tvUnauthorized;
    @BindView(R.id.ll_authorized)
    public LinearLayout llAuthorized;
    @BindView(R.id.tv_reset_signature)
    public TextView tvResetSignature;
    @BindView(R.id.ll_unsigned)
    public LinearLayout llUnsigned;
    @BindView(R.id.ll_signed)
    public LinearLayout llSigned;
    @BindView(R.id.iv_signature)
    public ImageView ivSignature;
    @BindView(R.id.btn_start_auth)
    public TextView btnStartAuth;
    @BindView(R.id.btn_achieve)
    public TextView btnAchieve;
    @BindView(R.id.tv_set_signature)
    public TextView tvSetSignature;

    @Override
    public int getLayoutResource() {
        return R.layout.activity_signature_setting;
    }

    @Override
    public void initData() {
        // Runs on every creation and shows a progress dialog until the request ends.
        querySignStatus();
    }

    @Override
    public void initViews() {
        tvTitle.setText("签名设置");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the pairing of RESULT_OK with code 2000 refreshes; a back press or a type=0 auth
        // finish leaves the screen unchanged.
        if(resultCode==RESULT_OK){
            if(requestCode==2000){
                querySignStatus();
            }
        }
    }

    @OnClick({R.id.btn_back, R.id.btn_start_auth, R.id.btn_achieve, R.id.tv_set_signature, R.id.tv_reset_signature})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_start_auth:
            // This button only shows a hint toast and makes no request.
            ToastUtils.showToast(mContext,"请先去小程序完成实名认证");
                break;
            case R.id.btn_achieve:
                finish();
                break;
            case R.id.tv_set_signature:
                toSignature();
                break;
            // Setting and resetting share one path, and each fetches a fresh signing URL.
            case R.id.tv_reset_signature:
                toSignature();
                break;
        }
    }

    public void querySignStatus() {
        showProgressDialog(mContext);
        // Uses the static current user id set at login. An error dismisses the dialog and shows
        // a toast, leaving the panels at their layout defaults.
        ApiClient.getInstance().getUserInfo(BaseApplication.currentUserId, new Observer<UserInfoBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                ToastUtils.showError(mContext, e);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(UserInfoBean body) {
                // Any realNameStatus other than "0", null included, skips every view change, so
                // the layout's initial visibility stays.
                if ("0".equals(body.data.realNameStatus)) {
                    tvUnauthorized.setVisibility(View.GONE);
                    llAuthorized.setVisibility(View.VISIBLE);
                    // A null or empty signatureImg counts as unsigned.
                    if (TextUtils.isEmpty(body.data.signatureImg)) {
                        llUnsigned.setVisibility(View.VISIBLE);
                    } else {
                        llUnsigned.setVisibility(View.GONE);
                        llSigned.setVisibility(View.VISIBLE);
                        // 签名图片为 Base64 编码
                        byte[] decode = Base64.decode(body.data.signatureImg, Base64.DEFAULT);
                            // decodeByteArray returns null for bytes that are not an image, and
                            // setImageBitmap(null) then leaves the image view blank.
                            Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                        ivSignature.setImageBitmap(bitmap);
                        // Once a signature exists, the start-auth button gives way to the finish
                        // button and the reset link appears.
                        btnStartAuth.setVisibility(View.GONE);
                        btnAchieve.setVisibility(View.VISIBLE);
                        tvResetSignature.setVisibility(View.VISIBLE);
                    }
                }
                // The dialog is dismissed here on success and in onError on failure; onComplete
                // does nothing.
                dismissProgressDialog();
            }
        });
    }
    public void toSignature() {
        // Passes the signature-complete address as the return target, which is the same address
        // SignatureActivity watches for before finishing. On error a toast is shown and no
        // activity opens.
        ApiClient.getInstance().getUserSignature("https://app-host.example/caSignature", new Observer<SignBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(mContext, e);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(SignBean body) {
                Bundle bundle=new Bundle();
                bundle.putString("url",body.data.url);
                // Request code 2000 must match the check in onActivityResult.
                startActivityForResult(SignatureActivity.class,bundle,2000);
            }
        });
    }
}
