/*
 * Hosts the signed-in main screen: a bottom navigation bar whose tabs and fragments depend on
 * BaseApplication.isAudit (0 gives three tabs, 2 and any other value give two), swapping fragments
 * into layFrame as tabs change and restyling the status bar per tab. On start it fetches the
 * doctor id, registers for EventBus Logout events and restarts WebSocketService; a Logout event
 * can finish the activity and remove the floating overlay icon. showFloatingWindow builds a
 * draggable overlay icon and is reached from the location permission callback or from
 * checkPermissions. A back press exits only when it is repeated within one second.
 */
package com.taltevex.ysg.doctor.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.location.Address;
import android.os.Build;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseActivity;
import com.taltevex.ysg.doctor.base.BaseApplication;
import com.taltevex.ysg.doctor.eventbus.Logout;
import com.taltevex.ysg.doctor.nurse.fragment.HomeNurseFragment;
import com.taltevex.ysg.doctor.pharmacist.fragment.PrescriptionFragment;
import com.taltevex.ysg.doctor.service.WebSocketService;
import com.taltevex.ysg.doctor.ui.dialog.ApplyPermissionDialog;
import com.taltevex.ysg.doctor.ui.fragment.ContactsFragment;
import com.taltevex.ysg.doctor.ui.fragment.HomeFragment;
import com.taltevex.ysg.doctor.ui.fragment.MineFragment;
import com.rest.response.BaseResponse;
import com.rest.response.DocInfoVO;

import app.permission.PermissionHelper;
import app.helper.ToastUtils;
import app.helper.StringUtils;
import app.api.response.RemoteApi;
import com.gyf.immersionbar.ImmersionBar;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import app.helper.LocationUtils;
import app.util.LogUtil;
import app.util.SharedPrefs;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

public class MainActivity extends BaseActivity implements BottomNavigationBar.OnTabSelectedListener{


    public BottomNavigationBar bottomNavigationBar;
    /**
     * Tab fragments in tab order. onTabSelected and onTabUnselected index this list by tab
     * position, so getFragments must add fragments in the same order as the items added in
     * initViews.
     */
    private ArrayList<Fragment> fragments;
    /**
     * Set by showFloatingWindow and null until then; onMessageEvent checks for that.
     */
    private WindowManager windowManager;
    /**
     * Shared with FloatingWindowTouchListener, which moves the overlay by editing x and y here.
     */
    private WindowManager.LayoutParams layoutParams;
    /**
     * The current overlay icon; showFloatingWindow removes the previous one before adding a new
     * one.
     */
    private ImageView imageView;
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int PERMISSION_REQUEST_LOCATION = 1;
    /**
     * Location permissions requested by the confirm button in checkPermissions.
     */
    public String[] permissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    private Handler myHandler=new Handler();
    public String meetingID="";
    public String token="";


    @Override
    public int getLayoutResource() {
        return R.layout.aty_main;
    }

    @Override
    public void initViews() {
        bottomNavigationBar = findViewById(R.id.bottom_navigation_bar);

        // setBottomNavigationItem looks up the fixed-mode tab view ids, so it depends on this
        // mode.
        bottomNavigationBar.setMode(BottomNavigationBar.MODE_FIXED);
        bottomNavigationBar.setBackgroundStyle(BottomNavigationBar.BACKGROUND_STYLE_STATIC);
        // These three isAudit branches must mirror getFragments and the position checks in
        // onTabSelected: 0 adds three items, and 2 or any other value adds two.
        // setFirstSelectedPosition(0) followed by initialise() builds the tabs with the first one
        // selected.
        if(  BaseApplication.isAudit==0){
            bottomNavigationBar.addItem(new BottomNavigationItem(R.mipmap.myturn, "首页")
                    .setActiveColor((getResources().getColor(R.color.mainGreen))))
                    .addItem(new BottomNavigationItem(R.mipmap.im, "我的患者")
                            .setActiveColor((getResources().getColor(R.color.mainGreen))))
                    .addItem(new BottomNavigationItem(R.mipmap.mine, "个人中心")
                            .setActiveColor((getResources().getColor(R.color.mainGreen))))
                    .setFirstSelectedPosition(0).initialise();

        }else if(  BaseApplication.isAudit==2){
            bottomNavigationBar.addItem(new BottomNavigationItem(R.mipmap.icon_nurse_home, "首页")
                    .setActiveColor((getResources().getColor(R.color.mainGreen))))
                    .addItem(new BottomNavigationItem(R.mipmap.mine, "个人中心")
                            .setActiveColor((getResources().getColor(R.color.mainGreen))))
                    .setFirstSelectedPosition(0).initialise();
        }else{
            bottomNavigationBar.addItem(new BottomNavigationItem(R.mipmap.zaixian, "处方审核")
                    .setActiveColor("#209187"))
                    .addItem(new BottomNavigationItem(R.mipmap.mine, "个人中心")
                    .setActiveColor("#209187"))
                    .setFirstSelectedPosition(0).initialise();


        }

        // Order matters here. The fragment list must exist before the listener is attached, and
        // setBottomNavigationItem needs the tab views that initialise() created.
        fragments = getFragments();
        setDefaultFragment();
        // The listener is attached after initialise(), so the first tab's content comes from
        // setDefaultFragment and not from onTabSelected.
        bottomNavigationBar.setTabSelectedListener(this);
        setBottomNavigationItem(bottomNavigationBar);

        // Only the isAudit 0 layout prompts for the overlay permission.
        if( BaseApplication.isAudit==0){
            checkPermissionAndShow();
        }

    }


    @Override
    public void initData() {
        // The doctor-info request returns asynchronously; its result lands in
        // BaseApplication.doctorId.
        getUserInfo();
        EventBus.getDefault().register(this);
        // Stops any running WebSocketService instance before starting it again.
        stopService(new Intent(this, WebSocketService.class));
        // From API 26 a service started this way must be started with startForegroundService, and
        // the service is then expected to call startForeground promptly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(new Intent(this, WebSocketService.class));
        }else{
            startService(new Intent(this, WebSocketService.class));

        }




    }


    /**
     * Builds one fragment per tab, in the same order as the items in initViews; the isAudit checks
     * here must stay in step with that method.
     */
    private ArrayList<Fragment> getFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        /*审核模式*/
        if (BaseApplication.isAudit==0) {
            HomeFragment fragment1 = HomeFragment.newInstance();
            fragments.add(fragment1);
            ContactsFragment fragment2 = ContactsFragment.newInstance();
            fragments.add(fragment2);
            MineFragment fragment3 = MineFragment.newInstance();
            fragments.add(fragment3);
        }else  if (BaseApplication.isAudit==2) {
            HomeNurseFragment fragment1 = HomeNurseFragment.newInstance();
            fragments.add(fragment1);
            MineFragment fragment3 = MineFragment.newInstance();
            fragments.add(fragment3);
        } else {
            PrescriptionFragment fragment1 = PrescriptionFragment.newInstance();
            fragments.add(fragment1);
            MineFragment fragment2 = MineFragment.newInstance();
            fragments.add(fragment2);
        }


        return fragments;
    }

    /**
     * Shows the tab's fragment in layFrame and sets the status bar colours. A position at or past
     * the list size skips the fragment swap but still restyles the bar. commitAllowingStateLoss
     * lets the swap run even after the activity state has been saved, at the cost of that change
     * not being restored.
     */
    @Override
    public void onTabSelected(int position) {
        if (fragments != null) {
            if (position < fragments.size()) {
                FragmentManager fm =  getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                Fragment fragment = fragments.get(position);
                // A fragment that is already added is replaced into the frame; one that is not yet
                // added is added on top of the current content.
                if (fragment.isAdded()) {
                    ft.replace(R.id.layFrame, fragment);
                } else {
                    ft.add(R.id.layFrame, fragment);
                }
                ft.commitAllowingStateLoss();
            }
        }

        // Colours per layout: the last tab, which is MineFragment in every layout, gets fff8f8f8.
        // The first tab of the isAudit 0 layout gets mainGreen, and every other tab gets white.
        if( BaseApplication.isAudit==0) {
            if (position == 0) {
                ImmersionBar.with(this)
                    .keyboardEnable(true)
                    .statusBarColor(R.color.mainGreen)
                    .fitsSystemWindows(true) //解决状态栏和布局重叠问题
                    .navigationBarColor(R.color.black)
                    .autoStatusBarDarkModeEnable(true)
                    .init();
        }  else if (position == 2) {
            ImmersionBar.with(this)
                    .keyboardEnable(true)
                    .statusBarColor(R.color.fff8f8f8)
                    .fitsSystemWindows(true) //解决状态栏和布局重叠问题

                    .navigationBarColor(R.color.black)
                    .autoStatusBarDarkModeEnable(true)
                    .init();
        }else{
            ImmersionBar.with(this)
                    .keyboardEnable(true)
                    .statusBarColor(R.color.white)
                    .fitsSystemWindows(true) //解决状态栏和布局重叠问题
                    .navigationBarColor(R.color.black)
                    .autoStatusBarDarkModeEnable(true)
                    .init();
            }
        } else if( BaseApplication.isAudit==2){
            if (position == 1) {

                ImmersionBar.with(this)
                        .keyboardEnable(true)
                        .statusBarColor(R.color.fff8f8f8)
                        .fitsSystemWindows(true) //解决状态栏和布局重叠问题
                        .navigationBarColor(R.color.black)
                        .autoStatusBarDarkModeEnable(true)
                        .init();
            }else{
                ImmersionBar.with(this)
                        .keyboardEnable(true)
                        .statusBarColor(R.color.white)
                        .fitsSystemWindows(true) //解决状态栏和布局重叠问题
                        .navigationBarColor(R.color.black)
                        .autoStatusBarDarkModeEnable(true)
                        .init();
            }

        } else {
            if (position == 0) {
                ImmersionBar.with(this)
                        .keyboardEnable(true)
                        .statusBarColor(R.color.white)
                        .fitsSystemWindows(true) //解决状态栏和布局重叠问题
                        .navigationBarColor(R.color.black)
                        .autoStatusBarDarkModeEnable(true)
                        .init();

            } else {
                ImmersionBar.with(this)
                        .keyboardEnable(true)
                        .statusBarColor(R.color.fff8f8f8)
                        .fitsSystemWindows(true) //解决状态栏和布局重叠问题
                        .navigationBarColor(R.color.black)
                        .autoStatusBarDarkModeEnable(true)
                        .init();
            }
        }



    }

    /**
     * Removes the outgoing tab's fragment. Once that transaction runs, the fragment's isAdded() is
     * false, so selecting the tab again takes the add branch in onTabSelected.
     */
    @Override
    public void onTabUnselected(int position) {
        if (fragments != null) {
            if (position < fragments.size()) {
                FragmentManager fm =  getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                Fragment fragment = fragments.get(position);
                ft.remove(fragment);
                ft.commitAllowingStateLoss();
            }
        }
    }

    /**
     * Tapping the current tab again does nothing.
     */
    @Override
    public void onTabReselected(int position) {
    }

    /**
     * Reads the library's private mTabContainer field by reflection and restyles every tab view in
     * it. getDeclaredFields sees only the fields declared on the bar's own runtime class, so if no
     * field has that name the loop finds nothing and no styling is applied.
     */
    private void setBottomNavigationItem(BottomNavigationBar bottomNavigationBar) {
        Field[] fields = bottomNavigationBar.getClass().getDeclaredFields();

        for (int i=0;i<fields.length;i++){
            Field field = fields[i];
            // setAccessible is called on every field, although only mTabContainer is read.
            field.setAccessible(true);
            if (field.getName().equals("mTabContainer")) {
                try {
                    LinearLayout mTabContainer = (LinearLayout) field.get(bottomNavigationBar);
                    for (int j = 0; j < mTabContainer.getChildCount(); j++) {


                        View view = mTabContainer.getChildAt(j);
                        // Each child is one tab's view, and its parts are found by the library's
                        // own ids. At density 2.625, the 56dp height becomes 147 px, the 12dp side
                        // padding becomes 32 px and the 20dp icon becomes 53 px square.
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, dip2px(56f));

                        //设置container的布局高度

                        FrameLayout fixed_bottom_navigation_container = view.findViewById(R.id.fixed_bottom_navigation_container);
                        fixed_bottom_navigation_container.setLayoutParams(params);
                        fixed_bottom_navigation_container.setPadding(dip2px(12f),dip2px(0f),dip2px(12f),dip2px(0f));
                        //设置标题
                        TextView fixed_bottom_navigation_title = view.findViewById(R.id.fixed_bottom_navigation_title);
                        fixed_bottom_navigation_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10f);
                        fixed_bottom_navigation_title.setIncludeFontPadding(false);
                        fixed_bottom_navigation_title.setPadding(0,0,0,dip2px(10f));
                        //设置icon的布局参数
                        ImageView fixed_bottom_navigation_icon = view.findViewById(R.id.fixed_bottom_navigation_icon);
                        FrameLayout.LayoutParams iconLayoutParams = new FrameLayout.LayoutParams(
                                dip2px(20f),dip2px(20f));
                        iconLayoutParams.setMargins(0, 0, 0, 0);
                        iconLayoutParams.gravity = Gravity.CENTER;
                        fixed_bottom_navigation_icon.setLayoutParams(iconLayoutParams);


                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Puts the first tab's content into layFrame. commit() would throw after onSaveInstanceState,
     * but this runs from initViews. Only the isAudit 0 branch styles the status bar here.
     */
    private void setDefaultFragment() {
        FragmentManager fm =  getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if(  BaseApplication.isAudit==0){
            transaction.replace(R.id.layFrame, HomeFragment.newInstance());

            ImmersionBar.with(this)
                    .keyboardEnable(true)
                    .statusBarColor(R.color.mainGreen)
                    .navigationBarColor(R.color.black)
                    .autoStatusBarDarkModeEnable(true)
                    .init();
        }else if( BaseApplication.isAudit==2){
            transaction.replace(R.id.layFrame, HomeNurseFragment.newInstance());

        }
        else{
            transaction.replace(R.id.layFrame, PrescriptionFragment.newInstance());

        }

        transaction.commit();
    }


    /*
     * 根据手机的分辨率将dp(像素)转成为px(像素)
     */
    public int dip2px(float dpValue) {
        // Rounds half up by adding 0.5 before the int cast. At density 2.625, 10dp gives 26.25 +
        // 0.5 = 26.75, so 26 px, and 20dp gives 52.5 + 0.5 = 53.0, so 53 px.
        final float scale = this.getApplication().getResources()
                .getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }


    /**
     * Shows a dialog only when PermissionHelper reports the permission as missing. The positive
     * button leads to openOverlaySettings, and cancelling just dismisses the dialog.
     */
    public void checkPermissionAndShow() {
        if (!PermissionHelper.getInstance().checkPermission(MainActivity.this)) {

            new AlertDialog.Builder(MainActivity.this)
                    .setTitle("悬浮窗权限未开启")
                    .setMessage("你的手机没有授权" + getString(R.string.app_name) + "获得悬浮窗权限，视频悬浮窗功能将无法正常使用")
                    .setPositiveButton("开启", (dialog, which) -> {
                        openOverlaySettings(dialog, which);
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
    }
    /*打开权限设置界面*/
    private void openOverlaySettings(DialogInterface dialog, int which) {
        // Any exception from opening the settings screen is printed and swallowed.
        try {
            PermissionHelper.getInstance().requestPermissionWithActivity(mContext);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh draggable icon and adds it as an overlay window, replacing any icon shown
     * earlier. windowManager is assigned near the end, so the removal at the top relies on an
     * earlier call having set it.
     */
    @SuppressLint({"ClickableViewAccessibility", "RtlHardcoded"})
    private void showFloatingWindow()
    {


        if (imageView != null) {
            // 清除之前的视图
            windowManager.removeView(imageView);
        }


        imageView = new ImageView(mContext);
        imageView.setImageDrawable(ContextCompat.getDrawable(mContext,R.mipmap.icon_police));
        imageView.setOnTouchListener(new FloatingWindowTouchListener());
        imageView.setOnClickListener(view -> onFloatingIconClick(view));


        layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, 0, 0, PixelFormat.TRANSPARENT);
        // WRAP_CONTENT sizes the window to the icon. FLAG_NOT_TOUCH_MODAL passes touches outside
        // the icon to the windows behind it, FLAG_NOT_FOCUSABLE keeps key input, including back,
        // going to the activity, and FLAG_SHOW_WHEN_LOCKED lets the icon appear over the lock
        // screen.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;



            /*系统兼容性*/
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0新特性
            // Apps cannot use TYPE_PHONE from API 26, so TYPE_APPLICATION_OVERLAY is used there.
            // Either type needs the draw-over-other-apps permission to be granted.
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.format = PixelFormat.RGBA_8888;
        // With TOP|LEFT gravity, x and y are pixel offsets from the screen's top-left corner. The
        // icon starts 300 px in from each edge, and the touch listener moves it by changing these
        // offsets.
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.x = 300;
        layoutParams.y = 300;
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(imageView, layoutParams);
    }


    ///漂浮框OnTouchListener/
    public class FloatingWindowTouchListener implements  View.OnTouchListener {

        /**
         * Raw position of the previous DOWN or MOVE event, in screen pixels.
         */
        private int lastRawX;
        private int lastRawY;

        private FloatingWindowTouchListener() {
        }


        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastRawX = (int) event.getRawX();
                    lastRawY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Example: DOWN at (500, 800), then MOVE to (530, 790), gives dx 30 and dy
                    // -10, which moves the window from (300, 300) to (330, 290).
                    int rawX = (int) event.getRawX();
                    int rawY = (int) event.getRawY();
                    int dx = rawX - lastRawX;
                    int dy = rawY - lastRawY;
                    lastRawX = rawX;
                    lastRawY = rawY;
                    layoutParams.x = layoutParams.x + dx;
                    layoutParams.y = layoutParams.y + dy;
                    // 更新悬浮窗位置
                    windowManager.updateViewLayout(v, layoutParams);
                    break;
                default:
                    break;
            }
            // Returning false lets the view's own touch handling see the events too, which is what
            // lets the click listener fire on a tap.
            return false;
        }

    }


    private void onFloatingIconClick(View view) {
        // Tapping the overlay replaces the location listener through showAddCallPersonDialog, then
        // logs a stack trace through LogUtil.
        showAddCallPersonDialog();
        LogUtil.errorDefaultTagStack("带你带那点");


    }


    /*获取经纬度*/
    private void getLocation() {
            // Sets a listener on the LocationUtils singleton that only logs the coordinates and
            // the resolved address. Unlike showAddCallPersonDialog, it does not remove the
            // existing listener first.
            LocationUtils.getInstance(mContext).setLocationListener(new LocationUtils.LocationListener() {
                @Override
                public void onLocationChanged(double latitude, double longitude) {
                    LogUtil.error("定位经纬度", latitude + "维度" + longitude);

                }

                @Override
                public void onAddressResolved(Address address) {
                    String country = address.getCountryName(); // 国家
                    String province = address.getAdminArea(); // 省份
                    String city = address.getLocality(); // 城市
                    String district = address.getSubLocality(); // 区县
                    String street = address.getFeatureName(); // 街道

                    // String concatenation turns any missing address part into the text null
                    // instead of skipping it.
                    LogUtil.error("定位地址--", province + city + district + address.getSubAdminArea() + street);

                }
            });
    }

    private void getUserInfo(){
        RemoteApi.getInstance().getDocInfo(new Observer<DocInfoVO>() {
            @Override
            public void onNext(DocInfoVO o) {
                // Only docId from the response is kept. An exception while reading it, such as a
                // null data field, is printed, and doctorId keeps its previous value.
                try {
                    BaseApplication.doctorId = o.data.docId;

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Request failures are shown to the user as a toast built from the throwable.
                ToastUtils.showError(mContext,throwable);

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(Disposable d) {

            }
        });
    }

    private void showAddCallPersonDialog() {
            // Removes the listener currently held by the LocationUtils singleton before installing
            // one that logs the coordinates and the full address, subAdminArea included.
            final LocationUtils.LocationListener listener= LocationUtils.getInstance(mContext).getLocationListener();
            LocationUtils.getInstance(mContext).removeLocationListener(listener);
            LocationUtils.getInstance(mContext).setLocationListener(new LocationUtils.LocationListener() {
                @Override
                public void onLocationChanged(double latitude, double longitude) {
                    LogUtil.error("定位经纬度", latitude + "维度" + longitude);

                }

                @Override
                public void onAddressResolved(Address address) {
                    String country =
                            address.getCountryName(); // 国家
            String province = address.getAdminArea(); // 省份
            String city = address.getLocality(); // 城市
            String district = address.getSubLocality(); // 区县
            String street = address.getFeatureName(); // 街道
            String subAdminArea = address.getSubAdminArea();

            LogUtil.error("定位地址--", province + city + district + subAdminArea+street);

                }
            });

    }

    private void updateUmengDevice() {
        // Sends the token stored in SharedPrefs to the server only when it is non-empty. All
        // response callbacks are empty, so success and failure look the same to this code.
        String uMengToken = SharedPrefs.getInstance().getString(this, "uMengToken");
        LogUtil.error("uMengToken-----------", uMengToken);
        if (!StringUtils.isEmpty(uMengToken)) {
            RemoteApi.getInstance().updateMobile(uMengToken, "0", new Observer<BaseResponse>() {
                @Override
                public void onNext(BaseResponse response) {

                }

                @Override
                public void onComplete() {

                }

                @Override
                public void onError(Throwable throwable) {

                }

                @Override
                public void onSubscribe(Disposable d) {

                }
            });
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus to match the register call in initData. It also detaches the
        // listener LocationUtils currently holds, so the singleton no longer keeps a listener tied
        // to this activity.
        EventBus.getDefault().unregister(this);
        final LocationUtils.LocationListener listener= LocationUtils.getInstance(mContext).getLocationListener();
        LocationUtils.getInstance(mContext).removeLocationListener(listener);


        super.onDestroy();

    }

    /*用户返回退出程序*/
    private long firstTime = 0;
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Handles back on key release. firstTime starts at 0, so the first press toasts and
        // records the time. Presses at 10000 ms and 10800 ms differ by 800, which is not over
        // 1000, so the app exits. A second press at 11500 ms would differ by 1500, toast again and
        // restart the window.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            long secondTime = System.currentTimeMillis();
            if (secondTime - firstTime > 1000) {          // 如果两次按键时间间隔大于1秒，则不退出
                ToastUtils.showToast(mContext,"再按一次退出程序");
                firstTime = secondTime;
                return true;
            } else {                                      // 两次按键小于1秒时，退出应用
                // The service is stopped before System.exit ends the process, so the return below
                // is reached only for other keys and for the back key's non-release actions.
                stopService(new Intent(this, WebSocketService.class));
                System.exit(0);
            }
        }
        return super.onKeyUp(keyCode, event);
    }


    /*订阅账号被踢事件*/
    @Subscribe
    public void onMessageEvent(Logout event) {
        // Cases 1 and 3 clear each tab fragment's static state and finish. Case 6 clears the nurse
        // Home tab and removes the overlay. Any other value returns without touching the overlay.
        switch (event.logout) {
            case 1:
            case 3://处理离线登录
                HomeNurseFragment.Logout();
                HomeFragment.Logout();
                ContactsFragment.Logout();
                MineFragment.Logout();
                PrescriptionFragment.Logout();
                this.finish();
                break;
            case 6://退出登录
                HomeNurseFragment.Logout();
                break;
            default:
                return;
        }
        // Reached after cases 1, 3 and 6; the null checks skip removal when showFloatingWindow
        // never ran.
        if (windowManager != null && imageView != null) {
            windowManager.removeView(imageView);
        }
    }


    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onRequestPermissionsResult(int requestCode,  @androidx.annotation.NonNull String[] permissions, @androidx.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Stores agreeLocation as true without reading grantResults, so later checkPermissions
            // calls go straight to showFloatingWindow. It then shows the overlay and installs the
            // location listener.
            case PERMISSION_REQUEST_LOCATION:
                LogUtil.errorDefaultTagStack("权限回调--"+ Arrays.toString(permissions));
                SharedPrefs.getInstance().putBoolean(mContext, "agreeLocation", true);

                showFloatingWindow();
                showAddCallPersonDialog();

                    break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * While agreeLocation is unset, shows ApplyPermissionDialog and requests the location
     * permissions only when the user confirms. The result arrives in onRequestPermissionsResult
     * under PERMISSION_REQUEST_LOCATION. Once the flag is stored, the overlay is shown directly.
     */
    private void checkPermissions() {
        // 申请权限
        boolean agreeLocation = SharedPrefs.getInstance().getBoolean(mContext, "agreeLocation");
        if (!agreeLocation) {
            String title = "7";
            final ApplyPermissionDialog applyPermissionDialog = ApplyPermissionDialog.newInstance(title, true);
            applyPermissionDialog.show(getSupportFragmentManager(), "applyPermissionDialog");
            applyPermissionDialog.setmListener(new ApplyPermissionDialog.PermissionListener() {
                @Override
                public void onConfirm() {
                    ActivityCompat.requestPermissions(mContext, permissions, PERMISSION_REQUEST_LOCATION);
                }

                @Override
                public void onCancel() {
                }
            });
        } else {
            showFloatingWindow();
        }
    }



}
