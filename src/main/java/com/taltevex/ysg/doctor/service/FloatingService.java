/*
 * Shows a draggable overlay window above other apps and turns a short tap on it into a broadcast.
 * onCreate builds one shared WindowManager.LayoutParams. Each start command inflates the layout
 * and adds it, but only on API 23 or later with overlay permission granted. The inner touch
 * listener moves the window by editing those same params, and onDestroy removes the view if one
 * was added.
 */
package com.taltevex.ysg.doctor.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.taltevex.ysg.doctor.R;

@SuppressLint("Registered")
public class FloatingService extends Service {
    private static final String TAG = "FloatingService";
    private View view;
    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;
    /**
     * Static flag set true in onCreate and false in onDestroy, so the service's running state can
     * be read without an instance.
     */
    public static boolean isStarted;

    private void showFloatingWindow(long currentUserId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Below API 23, or without overlay permission, nothing is added and view stays null,
            // which is why onDestroy checks it before removeView.
            if (Settings.canDrawOverlays(this)) {
                //新建悬浮窗控件
                view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.float_view_inner_layout, null);

                //将悬浮窗控件添加到WindowManager
                windowManager.addView(view, layoutParams);
                view.setOnTouchListener(new FloatingOnTouchListener());
            }
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        isStarted = true;
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        //设置window type
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        //设置图片格式，效果为背景透明
        layoutParams.format = PixelFormat.RGBA_8888;
        //设置浮动窗口不可聚焦（实现操作除浮动窗口外的其他可见窗口的操作）
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        //调整悬浮窗一开始显示的位置
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        //设置悬浮窗长宽数据
        layoutParams.width = 300;
        layoutParams.height = 500;

        // With gravity LEFT|TOP, x and y are pixel offsets from the screen's top-left corner, so
        // the window starts 300 px right and 300 px down; the touch listener later shifts these
        // same fields.
        layoutParams.x = 300;
        layoutParams.y = 300;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isStarted = false;
        if (view != null) {
            //移除悬浮窗
            windowManager.removeView(view);
        }
    }

    /**
     * A non-static inner class, so it can change the service's layoutParams and call
     * updateViewLayout on its windowManager. x/y track the last finger position for drag deltas,
     * while downx/downy keep the press point for tap detection.
     */
    public class FloatingOnTouchListener implements View.OnTouchListener {
        private int x;
        private int y;
        public int downx = 0;
        public int downy = 0;

        private FloatingOnTouchListener() {}

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    x = (int) event.getRawX();
                    y = (int) event.getRawY();
                    downx = (int) event.getRawX();
                    downy = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // The window moves by the delta since the previous event, not since the press:
                    // a finger going from (100,200) to (110,205) adds 10 to layoutParams.x and 5
                    // to layoutParams.y, then x/y become (110,205) for the next move.
                    int nowX = (int) event.getRawX();
                    int nowY = (int) event.getRawY();
                    int movedX = nowX - x;
                    int movedY = nowY - y;
                    x = nowX;
                    y = nowY;
                    layoutParams.x = layoutParams.x + movedX;
                    layoutParams.y = layoutParams.y + movedY;
                    windowManager.updateViewLayout(view, layoutParams);
                    break;
                case MotionEvent.ACTION_UP:
                    //获取相对屏幕的坐标，即以屏幕左上角为原点
                    int upx = (int) event.getRawX();
                    int upy = (int) event.getRawY();

                    int movedx = Math.abs(upx - downx);
                    int movedy = Math.abs(upy - downy);
                    //按下点与抬起点之间的距离，通过勾股定理计算
                    double moveddistance = Math.sqrt(Math.pow(movedx, 2) + Math.pow(movedy, 2));
                    Log.e(TAG, "onTouch:moveddistance " + moveddistance);
                    Log.e("Upx-Upy", "upx:" + upx + "upy:" + upy);
                    if (moveddistance < 20) {  // 移动的距离停止值，单位是像素
                        Intent intent = new Intent();
                        intent.setAction("returnmeeting");
                        intent.putExtra("RETURNTOMEETING", 1);
                        sendBroadcast(intent);
                    }
                    break;
            }
            // Returning false leaves every event unconsumed here, so the view's own onTouchEvent
            // still runs.
            return false;
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
       showFloatingWindow(intent != null ? intent.getLongExtra("userid",0) : 0);
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
