/*
 * Signs a doctor in through the WeWork API (IWWAPI) and stores the resulting session. A tap on the
 * login button, allowed only when the privacy box is checked, sends an authorization request
 * through the API object registered in initData. The response reaches handleWxAuthResponse, whose
 * success code hands the temporary code to wxLogin. wxLogin exchanges that code with the server,
 * copies the profile and video account into BaseApplication's static fields and SpHelper, sets the
 * HTTP client token, then opens MainActivity and finishes.
 */
package com.taltevex.ysg.doctor.ui.activity.mine;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import app.helper.ToastUtils;
import app.http.HttpClientManager;
import app.network.api.ApiClient;
import app.util.SharedPrefs;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseApplication;
import com.taltevex.ysg.doctor.base.BaseLoginActivity;
import com.taltevex.ysg.doctor.service.WebSocketService;
import com.taltevex.ysg.doctor.ui.LoginActivity;
import com.taltevex.ysg.doctor.ui.MainActivity;
import com.taltevex.ysg.doctor.ui.dialog.RulesDialogFragment;
import com.rest.response.LoginResponse;
import com.tencent.wework.api.IWWAPI;
import com.tencent.wework.api.WWAPIFactory;
import com.tencent.wework.api.model.BaseMessage;
import com.tencent.wework.api.model.WWAuthMessage;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.UUID;

public class WxLoginActivity extends BaseLoginActivity {

    /**
     * Used both to register the app in initData and as the scheme on every request, so the two
     * always agree.
     */
    private static final String SCHEMA = "YOUR_WWAUTH_SCHEMA";

    @BindView(R.id.cb_agree)
    public CheckBox cbAgree;

    /**
     * Created and registered in initData; the login click relies on it being set.
     */
    public IWWAPI iwwapi;

    private ProgressDialog mDialog;

    private Disposable mLoginDisposable;

    private RulesDialogFragment mRulesDialogFragment;

    @Override
    public int getLayoutResource() {
        return R.layout.aty_wx_login;
    }

    @Override
    public void initData() {
        iwwapi = WWAPIFactory.createWWAPI(this);
        iwwapi.registerApp(SCHEMA);
    }

    @Override
    public void initViews() {
        // The box starts checked only if the privacy flag was stored as true, which wxLogin does
        // after a successful login.
        if(SharedPrefs.getInstance().getBoolean(this,"isAgreePrivacy")){
            cbAgree.setChecked(true);
        }else{
            cbAgree.setChecked(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so the WebSocket service is stopped whenever
        // this screen comes back to the front.
        stopService(new Intent(mContext, WebSocketService.class));
    }

    @Override
    public void onDestroy() {
        if (mLoginDisposable != null) {
            mLoginDisposable.dispose();
        }
        super.onDestroy();
    }

    @OnClick({R.id.btn_wx_login, R.id.tv_agree, R.id.btn_to_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_wx_login:
                if(!cbAgree.isChecked()){
                    ToastUtils.showToast(mContext,"请先阅读并同意法律声明及隐私权政策");
                    return;
                }
                WWAuthMessage.Req req = new WWAuthMessage.Req();
                req.sch = SCHEMA;
                req.appId = "YOUR_CORP_ID";
                req.agentId = "YOUR_AGENT_ID";
                // A random UUID as state makes each request distinct; the returned state is not
                // compared anywhere here.
                req.state = UUID.randomUUID().toString();
                //调用接口发送授权请求
                iwwapi.sendMessage(req, resp -> handleWxAuthResponse(resp));
                break;
            case R.id.tv_agree:
                showRulesDialogFragment();
                break;
            case R.id.btn_to_login: {
                startActivity(new Intent(mContext, LoginActivity.class));
                break;
            }

        }
    }

    private void handleWxAuthResponse(BaseMessage resp) {
        if (resp instanceof WWAuthMessage.Resp) {
            WWAuthMessage.Resp wwAuthResp = (WWAuthMessage.Resp) resp;
            // Codes other than 0, 1 and 2, and responses of any other message type, are dropped
            // with no feedback.
            int errCode = wwAuthResp.errCode;
            if (errCode == 1) {
                //用户取消登录
                ToastUtils.showToast(mContext, "登录取消");
            } else if (wwAuthResp.errCode == 2) {
                //登录失败
                ToastUtils.showToast(mContext, "登录失败");
            } else if (wwAuthResp.errCode == WWAuthMessage.ERR_OK) {
                //获取临时登录凭证（code）
                wxLogin(wwAuthResp.code);
            }
        }
    }

    /**
     * 声明弹框
     */
    private void showRulesDialogFragment() {
        // Each tap creates a new fragment, and mRulesDialogFragment always points at the latest
        // one; each fragment's listener dismisses that fragment.
        final RulesDialogFragment dialog = RulesDialogFragment.newInstance("7");
        mRulesDialogFragment = dialog;
        mRulesDialogFragment.setmListener(() -> {
            dialog.dismiss();
        });
        mRulesDialogFragment.show(getSupportFragmentManager(), "mSchudeleDialogFragment");
    }

    private void wxLogin(String code) {
        // The dialog stays up until onNext or onError dismisses it.
        showLoginDialog(getString(R.string.logining_msg));
        ApiClient.getInstance().loginByQywx(code, new Observer<LoginResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                mLoginDisposable = d;
            }

            @Override
            public void onError(Throwable e) {
                dismissLoginDialog();
                ToastUtils.showError(mContext, e);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onNext(LoginResponse body) {
                dismissLoginDialog();
                checkServiceRunning(mContext);
                // The session fields are filled before MainActivity starts; videoAccountDTO must
                // be non-null or this step throws before anything is stored.
                BaseApplication.currentUserId = body.data.userId;
                BaseApplication.name = body.data.name;
                BaseApplication.jobTitle = body.data.jobTitle;
                BaseApplication.avatar = body.data.avatar;
                BaseApplication.sex = body.data.sex;
                BaseApplication.isAudit = body.data.isAudit;
                BaseApplication.xyAccount = body.data.videoAccountDTO.account;
                BaseApplication.xyPassword = body.data.videoAccountDTO.password;
                // The token and video account go to SpHelper so they outlive the process, unlike
                // the static BaseApplication fields, and the same token is set on the shared HTTP
                // client below.
                SharedPrefs.getInstance().putString(mContext, "token", body.data.token);
                SharedPrefs.getInstance().putString(mContext, "xyAccount", body.data.videoAccountDTO.account);
                SharedPrefs.getInstance().putString(mContext, "xyPassword", body.data.videoAccountDTO.password);
                SharedPrefs.getInstance().putBoolean(mContext,"isAgreePrivacy",true);
                BaseApplication.userType = body.data.hosType;
                HttpClientManager.getInstance().authToken = body.data.token;
                startActivity(MainActivity.class);
                finish();
            }
        });
    }

    /**
     * 显示对话框
     */
    public void showLoginDialog(String title) {
        // The dialog is created once and reused, and each call only updates its title and shows it
        // again.
        if (mDialog == null) {
            mDialog = new ProgressDialog(this);
        }
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setTitle(title);
        mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mDialog.show();
    }

    /**
     * 让加载圈圈消失
     */
    public void dismissLoginDialog() {
        // Does nothing if the dialog was never created or is already hidden, so both callbacks can
        // call it.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
