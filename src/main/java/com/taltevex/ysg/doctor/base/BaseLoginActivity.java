/*
 * A base activity that locks the screen to portrait, loads the subclass layout, binds views with
 * ButterKnife and then runs the setup hooks in a fixed order. Each time the screen resumes, it
 * brings WebSocketService in line with the login state. The service is started when an auth token
 * exists and the service is not found running, and it is stopped when there is no token. A press
 * outside the filtered views clears focus from the chosen EditTexts. It also offers navigation
 * helpers with slide animations and one progress dialog, held in a static field that every
 * instance shares.
 */
package com.taltevex.ysg.doctor.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.service.WebSocketService;

import app.helper.StringUtils;
import app.http.HttpClientManager;

import app.util.NetworkUtils;

import java.util.List;

public abstract class BaseLoginActivity extends AppCompatActivity {
    /**
     * Set in onCreate to the simple name of the concrete subclass.
     */
    public String TAG;
    public Activity mContext;
    /**
     * This is static, so it holds only the dialog most recently shown by any instance of any
     * subclass.
     */
    private static ProgressDialog progressDialog;
    /**
     * 返回按钮
     */
    public ImageView btn_back;
    public boolean flag = false;

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Runs after setContentView. A layout without an R.id.btn_back view simply gets no back
     * listener.
     */
    public void initBack() {
        btn_back = findViewById(R.id.btn_back);
        if (null != btn_back) {
            btn_back.setOnClickListener(v -> onBackClick(v));
        }
    }

    /**
     * 设置布局资源文件
     *
     * @return
     */
    public abstract int getLayoutResource();
    /**
     * 初始化数据
     */
    public abstract void initData();

    /**
     * 初始化布局控件
     */
    public abstract void initViews();


    /**
     * Subclasses return views whose touches skip focus clearing. The default null means no view is
     * filtered.
     */
    public View[] filterViewByIds() {
        return null;
    }

    /***
     * return 需要隐藏软件进度键盘的EditText IDs
     */
    public int[] hideSoftByEditViewIds() {
        // The default null turns off focus clearing entirely in dispatchTouchEvent.
        return null;
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置竖屏方向
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // A launch that only brought an existing task to the front finishes at once. For that
        // instance, TAG, mContext and every hook stay unset and never run.
        int flag = getIntent().getFlags();
        if ((flag & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }
        TAG = this.getClass().getSimpleName();
        mContext = this;
        // requestWindowFeature must come before setContentView, or Android throws.
        doBeforeSetcontentView();
        this.setContentView(this.getLayoutResource());
        // Binding needs the content view in place, so it must follow setContentView.
        ButterKnife.bind(this);
        setStatusBar();
        initBack();
        // initData runs before initViews. initState runs last, so the layout's root child already
        // exists.
        initData();
        initViews();
        initState();

    }

    public void checkServiceRunning(Context context) {
        // A non-empty auth token is the only sign of being logged in.
        if (!StringUtils.isEmpty(HttpClientManager.getInstance().authToken)) {//登录
            // The match is on the fully qualified class name string, so renaming or moving the
            // service class means it is never found.
            if (!isServiceRunning(BaseLoginActivity.this.mContext, "com.taltevex.ysg.doctor.service.WebSocketService")) {//服务已经死亡
                Log.e("基类服务死了---", "妈的");
                // From Android O, a background start needs startForegroundService, and the service
                // must then call startForeground.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    Intent intent = new Intent(BaseLoginActivity.this.mContext, WebSocketService.class);
                    BaseLoginActivity.this.startForegroundService(intent);
                } else {
                    Intent intent = new Intent(BaseLoginActivity.this.mContext, WebSocketService.class);
                    BaseLoginActivity.this.startService(intent);
                }
            } else {
                Log.e("基类服务还在---", "哈哈哈");
            }
        } else {//退出
            // When logged out, stopService is called whether or not the service is running.
            Intent intent = new Intent(BaseLoginActivity.this.mContext, WebSocketService.class);
            BaseLoginActivity.this.stopService(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because this runs on every resume, returning to any subclass screen restarts a stopped
        // service while a token exists.
        checkServiceRunning(mContext);
    }

    @Override
    public void onDestroy() {
        // The dialog is dismissed only when this activity owns it. Nulling the shared field stops
        // other screens from acting on a dead dialog.
        if (progressDialog != null && progressDialog.getOwnerActivity() == this) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onDestroy();
    }

    /***
     * 隐藏键盘
     *
     * @param v       当前焦点的EditText
     * @param viewIds 需要隐藏软件进度键盘的EditText IDs
     */
    public void clearViewFocus(View v, int... viewIds) {
        // A null view or a null or empty id list does nothing.
        if (v != null && viewIds != null && viewIds.length > 0) {
            for (int viewId : viewIds) {
                if (v.getId() == viewId) {
                    v.clearFocus();
                    break;
                }
            }
        }
    }

    /***
     * 判断当前焦点是否为我们需要隐藏软件进度键盘的EditText
     *
     * @param v       当前焦点的View
     * @param viewIds 需要隐藏软件进度键盘的EditText IDs
     * @return true:是我们的进度表格 false:不是我们需要的表格
     */
    public boolean isFocusEditText(View v, int... viewIds) {
        // A null or non-EditText view returns false. viewIds must be non-null; dispatchTouchEvent
        // checks this before calling.
        if (v instanceof EditText) {
            for (int viewId : viewIds) {
                if (v.getId() == viewId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 判断当前点击的view是否在过滤view组中
     *
     * @param views 过滤view数组
     * @param ev    点击事件
     * @return
     */
    public boolean isTouchView(View[] views, MotionEvent ev) {
        if (views == null || views.length == 0) {
            return false;
        }
        // One array is reused for every view's screen position.
        int[] location = new int[2];
        for (View view : views) {
            view.getLocationOnScreen(location);
            int x = location[0];
            int y = location[1];
            // Edges are excluded by the strict comparisons. For example, a view at x=100 with
            // width 50 matches x=120 but not x=100 or x=150.
            if (ev.getX() > x && ev.getX() < (x + view.getWidth())
                    && ev.getY() > y && ev.getY() < (y + view.getHeight())) {
                return true;
            }

        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is inspected, and every event still reaches super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isTouchView(filterViewByIds(), ev)) {
                return super.dispatchTouchEvent(ev);
            }
            // hideSoftByEditViewIds can be called up to three times per press, so overrides should
            // return the same ids each time.
            if (hideSoftByEditViewIds() == null || hideSoftByEditViewIds().length == 0) {
                return super.dispatchTouchEvent(ev);
            }
            // 获取当前获得焦点的View
            View v = getCurrentFocus();
            // Clearing focus on the matching EditText is the whole effect here.
            if (isFocusEditText(v, hideSoftByEditViewIds())) {
                clearViewFocus(v, hideSoftByEditViewIds());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 设置状态栏颜色
     */
    public void setStatusBar() {

    }

    /**
     * 初始化状态栏背景色
     */
    public void initState() {
        // setStatusBarColor needs API 21 (Lollipop).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            w.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            w.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            w.setStatusBarColor(Color.WHITE);
            // This replaces any other system UI flags. The light-status-bar flag draws dark icons
            // on the white bar.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            ViewGroup mContentView = w.findViewById(Window.ID_ANDROID_CONTENT);
            // The first child of the content frame is the root of the subclass layout.
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                //注意不是设置ContentView的FitsSystemWindows, 而是设置ContentView的第一个子View . 使其不为系统 View 预留空间.
                androidx.core.view.ViewCompat.setFitsSystemWindows(mChildView, false);
                androidx.core.view.ViewCompat.requestApplyInsets(mChildView);
            }
        }

    }

    private void doBeforeSetcontentView() {
        // 设置没有title
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * activity跳转
     *
     * @param clazz 需要跳转的activity
     */
    public void startActivity(Class<?> clazz) {
        // The two-argument overload already applies this same transition, and it is set again
        // here.
        startActivity(clazz, null);
        overridePendingTransition(R.anim.activity_in_right, R.anim.activity_out_left);
    }

    /**
     * activity跳转并等待结果
     *
     * @param clazz     需要跳转的activity
     * @param requestCode 请求码
     */
    public void startActivityForResult(Class<?> clazz, int requestCode) {
        // This delegates to the three-argument overload, which also sets the transition.
        startActivityForResult(clazz, null, requestCode);
        overridePendingTransition(R.anim.activity_in_right, R.anim.activity_out_left);
    }

    /**
     * activity携带数据跳转
     *
     * @param clazz activity
     * @param bundle  携带数据
     */
    public void startActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        // A null bundle just starts the activity without extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.activity_in_right, R.anim.activity_out_left);
    }

    /**
     * @param clazz     需要跳转的activity
     * @param b       数据
     * @param requestCode 请求码
     */
    public void startActivityForResult(Class<?> clazz, Bundle b, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        if (b != null) {
            intent.putExtras(b);
        }
        startActivityForResult(intent, requestCode);
        overridePendingTransition(R.anim.activity_in_right, R.anim.activity_out_left);
    }
    /**
     * 显示Dialog
     * <p>
     * 联网请求类请求类需要的dialog
     *
     * @param activity
     */
    public void showProgressDialog(Activity activity) {
        // The activity argument is only null-checked. The dialog is always built on and owned by
        // this activity, and nothing is shown when there is no network.
        if (NetworkUtils.isNetworkAvailable(this) && activity != null) {
            //背景透明度0-1
            //0.0f为背景透明 1.0f为背景完全黑色
            getWindow().setDimAmount(3f);
            // This replaces the shared reference without dismissing any dialog it already held.
            progressDialog = new ProgressDialog(this, R.style.loading_dialog);
            progressDialog.setOwnerActivity(this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setMessage("加载中...");
            progressDialog.setIndeterminate(false);
            // Because it is cancelable, the back key can close the dialog without
            // dismissProgressDialog.
            progressDialog.setCancelable(true);
            progressDialog.show();
        }
    }

    /**
     * Dialog关闭
     */
    public void dismissProgressDialog() {
        // The field is not cleared here, so repeat calls dismiss the same dialog again.
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void startNotificationSetting(final Context context) {
        // Opens this package's app details screen in settings. FLAG_ACTIVITY_NEW_TASK lets any
        // Context start it, and any exception is swallowed, so a failure does nothing.
        try {
            Intent localIntent = new Intent();
            localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
            }else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                localIntent.setAction(Intent.ACTION_VIEW);
                localIntent.setClassName("com.android.settings", "com.android.setting.InstalledAppDetails");
                localIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
            }
            context.startActivity(localIntent);
        } catch (Exception e) {
        }
    }

    public boolean isServiceRunning(Context context, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // From Android O, getRunningServices reports only the caller's own services. That is
        // enough to find WebSocketService.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className)) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }
}
