/*
 * Builds the doctor's "mine" tab: profile header, consultation-accept switch, entry visibility by
 * audit state, manual update check and logout. initView registers the fragment with EventBus and
 * attaches the switch listener, and onDestroy unregisters it. initData loads the switch state from
 * the server. onResume redraws the header and chooses which entries to show from the static
 * BaseApplication fields. Version results reach the "check update" row through the sticky
 * VersionUpdateEvent subscriber, whether they come from this fragment's own check or from the home
 * tab's.
 */
package com.taltevex.ysg.doctor.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.helper.ImageLoader;
import app.util.NetworkUtils;
import app.helper.StringUtils;
import app.helper.ToastUtils;
import app.network.api.ApiClient;
import app.http.HttpClientManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.shape.layout.ShapeFrameLayout;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.layout.ShapeRelativeLayout;
import com.hjq.shape.view.ShapeTextView;
import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseApplication;
import com.taltevex.ysg.doctor.base.BaseFragment;
import com.taltevex.ysg.doctor.eventbus.Logout;
import com.taltevex.ysg.doctor.eventbus.VersionUpdateEvent;
import com.taltevex.ysg.doctor.nurse.activity.AtyAddCallPerson;
import com.taltevex.ysg.doctor.service.WebSocketService;
import com.taltevex.ysg.doctor.ui.MouldActivity;
import com.taltevex.ysg.doctor.ui.UpdatePasswordActivity;
import com.taltevex.ysg.doctor.ui.UserInfoActivity;
import com.taltevex.ysg.doctor.ui.activity.mine.DrugDirectoryActivity;
import com.taltevex.ysg.doctor.ui.activity.mine.SignatureSettingActivity;
import com.taltevex.ysg.doctor.ui.activity.mine.WxLoginActivity;
import com.taltevex.ysg.doctor.ui.dialog.GuideDialog;
import com.taltevex.ysg.doctor.ui.dialog.UpdateDialog;
import com.rest.response.BaseResponse;
import com.rest.response.MineResponse;
import com.rest.response.VersionResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import app.util.SharedPrefs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseFragment {

    @SuppressLint("StaticFieldLeak")
    private static MineFragment mineFragment;
    @BindView(R.id.ll_call_person)
    public ShapeLinearLayout llCallPerson;
    @BindView(R.id.btn_mould)
    public ShapeLinearLayout btn_mould;
    @BindView(R.id.btn_setting)
    public ShapeRelativeLayout btn_setting;
    @BindView(R.id.btn_signature_setting)
    public ShapeLinearLayout btnSignatureSetting;
    @BindView(R.id.btn_drug_directory)
    public ShapeLinearLayout btnDrugDirectory;
    @BindView(R.id.dot)
    public View dot;
    @BindView(R.id.tv_logout)
    public ShapeTextView tvLogout;
    @BindView(R.id.tv_update_version)
    public TextView tvUpdateVersion;
    @BindView(R.id.btn_check_version)
    public ShapeFrameLayout btnCheckVersion;

    public static MineFragment newInstance() {
        if (mineFragment == null) {
            mineFragment = new MineFragment();
        }
        return mineFragment;
    }

    public static void Logout() {
        mineFragment = null;
    }

    @BindView(R.id.img_head)
    public ImageView img_head;
    @BindView(R.id.tv_name)
    public TextView tv_name;
    @BindView(R.id.btnSwitch)
    public Switch btnSwitch;
    @BindView(R.id.tv_version)
    public TextView tvVersion;
    @BindView(R.id.iv)
    public ImageView iv;
    @BindView(R.id.ll_head)
    public LinearLayout llHead;

    /**
     * Maps the switch state to the server flag: checked sends "1" and unchecked sends "0".
     */
    private void onConsultSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            accpetConsultation("1");
        } else {
            accpetConsultation("0");
        }
    }

    /**
     * If the request fails, an error is shown and the switch is put back to its previous state
     * without sending another request.
     */
    private void accpetConsultation(String flag) {
        ApiClient.getInstance().isAcceptConsultation(flag, new Observer<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse t) {

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(mContext, e);
                btnSwitch.setOnCheckedChangeListener(null);
                btnSwitch.setChecked(!"1".equals(flag));
                btnSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onConsultSwitchChanged(buttonView, isChecked));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void getMineInfo() {
        ApiClient.getInstance().getMineInfo(new Observer<MineResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(MineResponse t) {
                // A value of 1 checks the switch and any other value unchecks it. If the initView
                // listener is already attached, a state change here also fires
                // onConsultSwitchChanged and sends the same value back to the server.
                if (t.data.value == 1) {
                    btnSwitch.setChecked(true);
                } else {
                    btnSwitch.setChecked(false);
                }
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

    /**
     * Manual update check. Unlike the home tab, it offers the dialog whenever the server version
     * is higher, whatever isUpdate is, and it confirms with a toast when the app is current.
     */
    private void getVersion() {
        ApiClient.getInstance().getVision(new Observer<VersionResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(VersionResponse t) {
                PackageManager pm = mContext.getPackageManager();
                String versionName = "";
                int versionCode = 0;
                try {
                    PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);
                    versionCode = pi.versionCode;
                    versionName = pi.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // For example, vision 12 against installed 10 offers the dialog (or the settings
                // guide off Wi-Fi), while vision 10 against 10 shows "已经是最新版本了！".
                if (t.data.vision > versionCode) {
                    if (NetworkUtils.getNetworkType(mContext) == ConnectivityManager.TYPE_WIFI) {
                        showCodeDialog(t.data.url, t.data.isUpdate);
                    } else {
                        showPureModeDialog();
                    }
                } else {
                    ToastUtils.showToast(mContext, "已经是最新版本了！");
                }
                // Builds the same event as the home tab, so the subscriber below refreshes the dot
                // and version text after a manual check too.
                EventBus.getDefault().postSticky(new VersionUpdateEvent(t.data.url, versionName, t.data.vision > versionCode));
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

    @Override
    public void initData() {
        getMineInfo();
    }

    @Override
    public void initView() {
        // Registration here is paired with unregister in onDestroy. Because the subscriber is
        // sticky, the most recent VersionUpdateEvent is delivered as soon as registration happens.
        EventBus.getDefault().register(this);
        // The listener is attached after the views are bound, so later setChecked calls that
        // change the state also reach the server.
        btnSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onConsultSwitchChanged(buttonView, isChecked));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fragment_mine;
    }

    private void showPureModeDialog() {
        GuideDialog guideDialog = GuideDialog.newInstance("other");
        guideDialog.setmListener(new GuideDialog.OnGuideListener() {
            @Override
            public void onConfirm() {
                //进入系统设置界面
                Intent intent = new Intent(Settings.ACTION_SETTINGS);
                startActivity(intent);
            }

            @Override
            public void onCancel() {

            }
        });
        guideDialog.show(getChildFragmentManager(), "guideDialog");
    }

    private void showCodeDialog(String url, int isUpdate) {
        //显示更新的dialog
        UpdateDialog updateDialog = UpdateDialog.newInstance(isUpdate, false);
        updateDialog.show(getChildFragmentManager(), "mUpdateDialog");
        updateDialog.setmListener(new UpdateDialog.UpdateDialogListener() {
            @Override
            public void onConfirm() {
                //确定更新
                Intent intent = new Intent();
                intent.setData(Uri.parse(url));
                intent.setAction(Intent.ACTION_VIEW);
                startActivity(intent);
                requireActivity().finish();
            }

            @Override
            public void onCancel() {
                //点击取消
            }
        });
    }

    /**
     * Session teardown happens only after the server accepts the logout. It stops the WebSocket
     * service, blanks the in-memory token, clears cookies and the persisted "token", opens the
     * WeChat login screen, sends a Logout event and finishes the activity. On error only a toast
     * is shown and the session stays intact.
     */
    private void logOut() {
        ApiClient.getInstance().logOut(new Observer<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse t) {
                mContext.stopService(new Intent(mContext, WebSocketService.class));
                HttpClientManager.getInstance().authToken = "";
                HttpClientManager.getInstance().clearCookies();
                // The token is overwritten with an empty string rather than removed, so later
                // reads of "token" see an empty value.
                SharedPrefs.getInstance().putString(mContext, "token", "");
                startActivity(WxLoginActivity.class);
                EventBus.getDefault().postSticky(new Logout(6));
                mContext.finish();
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


    @Override
    public void onResume() {
        super.onResume();
        tv_name.setText(BaseApplication.name);
        if (!StringUtils.isEmptyOrNull(BaseApplication.avatar)) {
            ImageLoader.getInstance().load(mContext, BaseApplication.avatar, img_head);
        } else {
            if ("女".equals(BaseApplication.sex)) {
                img_head.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_girl));
            } else {
                img_head.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_boy));
            }
        }
        // Any nonzero isAudit hides the template and settings entries, and only 0 shows them.
        if (BaseApplication.isAudit != 0) {
            btn_mould.setVisibility(View.GONE);
            btn_setting.setVisibility(View.GONE);
        } else {
            btn_mould.setVisibility(View.VISIBLE);
            btn_setting.setVisibility(View.VISIBLE);
        }
        // Values 0 and 1 show signature and drug directory and hide call person; any other value
        // does the reverse. So isAudit 1 hides template, settings and call person, while isAudit 2
        // shows only call person among these.
        if (BaseApplication.isAudit == 0 || BaseApplication.isAudit == 1) {
            btnSignatureSetting.setVisibility(View.VISIBLE);
            llCallPerson.setVisibility(View.GONE);
            btnDrugDirectory.setVisibility(View.VISIBLE);
        } else {
            llCallPerson.setVisibility(View.VISIBLE);
            btnSignatureSetting.setVisibility(View.GONE);
            btnDrugDirectory.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.ll_head, R.id.btn_mould, R.id.btn_update_password, R.id.btn_signature_setting, R.id.tv_update_version, R.id.btn_drug_directory ,R.id.tv_logout,R.id.ll_call_person})
    public void onViewClicked(View view) {
        // Each bound view opens one screen, except tv_logout, which runs the logout request, and
        // tv_update_version, which runs the manual version check.
        switch (view.getId()) {
            case R.id.btn_update_password:
                startActivity(UpdatePasswordActivity.class);
                break;
            case R.id.btn_signature_setting:
                startActivity(SignatureSettingActivity.class);
                break;
            case R.id.btn_mould:
                startActivity(MouldActivity.class);
                break;
            case R.id.tv_logout:
                logOut();
                break;
            case R.id.tv_update_version:
                getVersion();
                break;
            case R.id.ll_head:
                startActivity(new Intent(getActivity(), UserInfoActivity.class));
                break;
            case R.id.btn_drug_directory:
                startActivity(new Intent(mContext, DrugDirectoryActivity.class));
                break;
            case R.id.ll_call_person:
                startActivity(AtyAddCallPerson.class);
                break;
        }
    }


    /**
     * Runs on the main thread because it touches views. isUpdate true shows the dot and the
     * download prompt, and false hides the dot and restores "检查更新". The installed version name is
     * written in both cases.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onVersionUpdate(VersionUpdateEvent event) {
        if (event.isUpdate) {
            dot.setVisibility(View.VISIBLE);
            tvUpdateVersion.setText("请下载最新版本");
        } else {
            dot.setVisibility(View.GONE);
            tvUpdateVersion.setText("检查更新");
        }
        tvVersion.setText(event.currentVersion);
    }
}
