/*
 * Builds the doctor's home tab: a profile header, visit statistics, consultation status counts, an
 * update check and a video-account login. initData fires the doctor-info, version and video-login
 * requests. onResume re-fetches the status counts and redraws the header from the static
 * BaseApplication fields each time the fragment resumes. Each request is an RxJava Observer whose
 * onNext writes straight into the bound views, and errors leave those views unchanged.
 * onViewClicked turns taps into activity launches, passing a Bundle flag so that IMActivity and
 * CloudListActivity know which list to open.
 */
package com.taltevex.ysg.doctor.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.helper.ImageLoader;
import app.util.NetworkUtils;
import app.helper.StringUtils;
import app.network.api.ApiClient;
import app.http.HttpClientManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ainemo.sdk.otf.ConnectNemoCallback;
import com.ainemo.sdk.otf.LoginResponseData;
import com.ainemo.sdk.otf.NemoSDK;
import com.hjq.shape.view.ShapeTextView;
import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseApplication;
import com.taltevex.ysg.doctor.base.BaseFragment;
import com.taltevex.ysg.doctor.eventbus.VersionUpdateEvent;
import com.taltevex.ysg.doctor.ui.HistoryListActivity;
import com.taltevex.ysg.doctor.ui.IMActivity;
import com.taltevex.ysg.doctor.ui.RefuseListActivity;
import com.taltevex.ysg.doctor.ui.TeamListActivity;
import com.taltevex.ysg.doctor.ui.dialog.GuideDialog;
import com.taltevex.ysg.doctor.ui.dialog.UpdateDialog;
import com.taltevex.ysg.doctor.ui.kotlin.CloudListActivity;
import com.rest.response.DocInfoResponse;
import com.rest.response.DocStatusCountResponse;
import com.rest.response.VersionResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import app.util.LogUtil;

import org.greenrobot.eventbus.EventBus;

public class HomeFragment extends BaseFragment {

    @SuppressLint("StaticFieldLeak")
    private static HomeFragment homeFragment;

    /**
     * Returns the same fragment on every call until Logout clears the field, so a caller after a
     * logout gets a fresh instance with fresh bindings.
     */
    public static HomeFragment newInstance() {
        if (homeFragment == null) {
            homeFragment = new HomeFragment();
        }
        return homeFragment;
    }

    public static void Logout() {
        homeFragment = null;
    }

    @BindView(R.id.btn_history_cloud)
    public TextView btnHistoryCloud;
    @BindView(R.id.btn_history)
    public TextView btnHistory;
    @BindView(R.id.tv_detail)
    public TextView tvDetail;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.chufangbohui)
    public RelativeLayout chufangbohui;
    @BindView(R.id.img_head)
    public ImageView imgHead;
    @BindView(R.id.btn_team_manage)
    public TextView btnTeamManage;
    @BindView(R.id.iv_call)
    public ImageView ivCall;
    @BindView(R.id.tv_patient)
    public TextView tvPatient;
    @BindView(R.id.tv_score)
    public TextView tvScore;
    @BindView(R.id.tv_access)
    public TextView tvAccess;
    @BindView(R.id.tv_accept)
    public TextView tvAccept;
    @BindView(R.id.iv_news)
    public ImageView ivNews;
    @BindView(R.id.daijiezhen)
    public ShapeTextView daijiezhen;
    @BindView(R.id.tv_ask_ongoing)
    public ShapeTextView tvAskOngoing;
    @BindView(R.id.quanbuyueyue)
    public ShapeTextView quanbuyueyue;
    @BindView(R.id.tv_cloud_ongoing)
    public ShapeTextView tvCloudOngoing;
    @BindView(R.id.tv_num)
    public TextView tvNum;
    @BindView(R.id.tv_unread_daijiezhen)
    public ShapeTextView tvUnreadDaijiezhen;
    @BindView(R.id.tv_unread_jinxingzhong)
    public ShapeTextView tvUnreadJinxingzhong;
    @BindView(R.id.tv_unread_quanbuyueyue)
    public ShapeTextView tvUnreadQuanbuyueyue;
    @BindView(R.id.tv_unread_daizhenduan)
    public ShapeTextView tvUnreadDaizhenduan;
    @BindView(R.id.tv_work_status)
    public TextView tvWorkStatus;
    @BindView(R.id.textView2)
    public TextView textView2;

    private void getDocInfo() {
        ApiClient.getInstance().getMyDate(new Observer<DocInfoResponse>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(DocInfoResponse t) {
                // The four statistics from the doctor-info response go into the views unchanged,
                // with no formatting or null handling here.
                tvPatient.setText(t.data.allPatient);
                tvScore.setText(t.data.avgScore);
                tvAccess.setText(t.data.lastDayVisit);
                tvAccept.setText(t.data.lastDayReceive);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Each consultation label shows its count in brackets only when the count is nonzero, so
     * notInquiry 3 gives "待接诊(3)" and notInquiry 0 gives the bare "待接诊".
     */
    private void getCountStatus() {
        ApiClient.getInstance().getRejectCount(new Observer<DocStatusCountResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @SuppressLint("SetTextI18n")
            @Override
            public void onNext(DocStatusCountResponse t) {
                if (t.data.notInquiry != 0) {
                    daijiezhen.setText("待接诊" + "(" + t.data.notInquiry + ")");
                } else {
                    daijiezhen.setText("待接诊");
                }
                if (t.data.inInquiry != 0) {
                    tvAskOngoing.setText("进行中" + "(" + t.data.inInquiry + ")");
                } else {
                    tvAskOngoing.setText("进行中");
                }
                // The cloud "进行中" label is driven by clouddjz, not by inInquiry, even though its
                // text matches the consultation label above.
                if (t.data.clouddjz != 0) {
                    tvCloudOngoing.setText("进行中" + "(" + t.data.clouddjz + ")");
                } else {
                    tvCloudOngoing.setText("进行中");
                }

                if (t.data.cloudtotal != 0) {
                    quanbuyueyue.setText("全部预约" + "(" + t.data.cloudtotal + ")");
                } else {
                    quanbuyueyue.setText("全部预约");
                }
                // Unlike the labels above, the reject count is always shown with its unit, even
                // when it is zero, e.g. "0条".
                tvNum.setText(t.data.rejectCount + "条");
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts are re-requested on every resume rather than once in initData, so returning from
        // a list screen shows current numbers.
        getCountStatus();
        tvName.setText(BaseApplication.name);
        tvDetail.setText(BaseApplication.jobTitle);
        // A null or empty avatar URL falls back to a bundled icon chosen by sex; "女".equals is
        // null-safe, so a null or any other sex value gets the boy icon.
        if (!StringUtils.isEmptyOrNull(BaseApplication.avatar)) {
            ImageLoader.getInstance().load(mContext, BaseApplication.avatar, imgHead);
        } else {
            if ("女".equals(BaseApplication.sex)) {
                imgHead.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_girl));
            } else {
                imgHead.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_boy));
            }
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.fra_home;
    }

    @Override
    public void initView() {

    }

    /**
     * Compares the server's version number with the installed versionCode and builds a
     * VersionUpdateEvent whatever the outcome.
     */
    private void getVersion() {
        ApiClient.getInstance().getVision(new Observer<VersionResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(VersionResponse t) {
                PackageManager pm = mContext.getPackageManager();
                // If the package lookup fails these defaults stay, and a versionCode of 0 makes
                // any positive server version count as newer.
                String versionName = "";
                int versionCode = 0;
                try {
                    PackageInfo pi = pm.getPackageInfo(mContext.getPackageName(), 0);
                    versionCode = pi.versionCode;
                    versionName = pi.versionName;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // The prompt appears only when the server version is higher and isUpdate is 1;
                // otherwise nothing is shown. For example, vision 12 against installed 10 with
                // isUpdate 0 shows no dialog, yet the event below still carries true.
                if (t.data.vision > versionCode && t.data.isUpdate == 1) {
                    // Wi-Fi offers the download dialog, and any other type opens the
                    // guide dialog that leads to system settings.
                    if (NetworkUtils.getNetworkType(mContext) == ConnectivityManager.TYPE_WIFI) {
                        showCodeDialog(t.data.url, t.data.isUpdate);
                    } else {
                        showPureModeDialog();
                    }
                }
                // The event carries the download URL, the installed versionName and whether the
                // server is newer; MineFragment's sticky onVersionUpdate subscribes to this event
                // type to draw its update dot.
                EventBus.getDefault().postSticky(new VersionUpdateEvent(t.data.url, versionName, t.data.vision > versionCode));
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The dialog is shown before its listener is attached. On confirm the URL is opened with a
     * generic ACTION_VIEW intent, and the hosting activity is then finished.
     */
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
     * Logs into the NemoSDK account with the credentials held in BaseApplication. The only lasting
     * result is the BaseApplication.isXyLogin flag: true on success, false on failure, with no
     * retry here.
     */
    private void xyLogin() {

        NemoSDK.getInstance().loginXYlinkAccount(BaseApplication.xyAccount, BaseApplication.xyPassword, new ConnectNemoCallback() {
            @Override
            public void onNetworkTopologyDetectionFinished(LoginResponseData loginResponseData) {
            }

            @Override
            public void onFailed(String errorMsg) {
                BaseApplication.isXyLogin = false;
                LogUtil.debugDefaultTagStack("小鱼登陆失败错误码：$errorCode" + errorMsg);
            }

            @Override
            public void onSuccess(LoginResponseData loginResponseData, boolean flag) {
                BaseApplication.isXyLogin = true;
                LogUtil.debugDefaultTagStack("小鱼登陆成功");
            }
        });

    }

    /**
     * Confirm opens the system Settings screen and cancel does nothing. Here the listener is
     * attached before show, the opposite order from showCodeDialog.
     */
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

    /**
     * The doctor info and the version check are requested once here rather than on every resume.
     */
    @Override
    public void initData() {
        getDocInfo();
        getVersion();

        // The video login is attempted only when an HTTP auth token is present, so a null or empty
        // token skips it entirely.
        if (!StringUtils.isEmptyOrNull(HttpClientManager.getInstance().authToken)) {
            xyLogin();
        }

    }

    // 最后三个 id 只绑定点击，不做处理
    @OnClick({R.id.daijiezhen, R.id.tv_ask_ongoing, R.id.quanbuyueyue, R.id.tv_cloud_ongoing, R.id.btn_history_cloud,
            R.id.btn_history, R.id.ll_team, R.id.btn_team_manage, R.id.chufangbohui,
            R.id.iv_call, R.id.iv_news, R.id.tv_work_status})
    public void onViewClicked(View view) {
        // The two IM entries differ only in imFlag ("0" for waiting, "1" for ongoing). The three
        // cloud entries differ only in flag ("304", "300", "302"). ll_team and btn_team_manage
        // share one target. Any bound id without a case falls through and does nothing.
        switch (view.getId()) {
            case R.id.btn_history:
                startActivity(HistoryListActivity.class);
                break;
            case R.id.btn_history_cloud:
                Bundle bundle_cloud = new Bundle();
                bundle_cloud.putString("flag", "304");
                startActivity(CloudListActivity.class, bundle_cloud);
                break;
            case R.id.daijiezhen:
                Bundle bundle = new Bundle();
                bundle.putString("imFlag", "0");
                startActivity(IMActivity.class, bundle);
                break;
            case R.id.quanbuyueyue:
                Bundle bundle_quanbu = new Bundle();
                bundle_quanbu.putString("flag", "300");
                startActivity(CloudListActivity.class, bundle_quanbu);
                break;
            case R.id.tv_cloud_ongoing:
                Bundle bundle_cloud_ongoing = new Bundle();
                bundle_cloud_ongoing.putString("flag", "302");
                startActivity(CloudListActivity.class, bundle_cloud_ongoing);
                break;
            case R.id.tv_ask_ongoing:
                Bundle bundle_yijiangjinxing = new Bundle();
                bundle_yijiangjinxing.putString("imFlag", "1");
                startActivity(IMActivity.class, bundle_yijiangjinxing);
                break;
            case R.id.chufangbohui:
                startActivity(RefuseListActivity.class);
                break;
            case R.id.ll_team:
            case R.id.btn_team_manage:
                startActivity(TeamListActivity.class);
                break;
        }
    }

}
