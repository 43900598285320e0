/*
 * Shows one image full screen with zoom enabled, loading it from the "url" extra sent by
 * AddRegistrationActivity. A progress dialog that cannot be canceled covers the screen while the
 * image loads. The display listener closes it on completion, error or cancel. A long press
 * snapshots what the view currently draws and saves it as a PNG in the root of external storage.
 * It then adds the image to the media store and asks for a media scan.
 */
package com.taltevex.ysg.doctor.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseActivity;

import app.helper.ToastUtils;

import me.panpf.sketch.decode.ImageAttrs;
import me.panpf.sketch.request.DisplayListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.panpf.sketch.SketchImageView;
import me.panpf.sketch.request.CancelCause;
import me.panpf.sketch.request.ErrorCause;
import me.panpf.sketch.request.ImageFrom;

public class BigImageActivity extends BaseActivity {

    @BindView(R.id.scaleview)
    public SketchImageView scaleview;

    public ProgressDialog dialog;

    public String url;
    /**
     * 1 for a local file and 2 for a server url, as sent by AddRegistrationActivity.
     */
    public int type;//标识是从哪里跳过来的

    @Override
    public int getLayoutResource() {
        return R.layout.aty_big_image;
    }

    @Override
    public void initData() {

        // Dismissed from the display listener when loading completes, fails or is canceled.
        dialog = ProgressDialog.show(BigImageActivity.this, "提示", "加载中…", true, false, null);

    }

    @Override
    public void initViews() {
        url = getIntent().getStringExtra("url");
        // Defaults to 0 when absent, in which case neither branch below displays anything.
        type = getIntent().getIntExtra("type", 0);
        scaleview.setZoomEnabled(true);

        scaleview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // The drawing cache is enabled only for the snapshot, so the saved image matches
                // the current zoom and pan rather than the source file.
                scaleview.setDrawingCacheEnabled(true);
                Bitmap b = Bitmap.createBitmap(scaleview.getDrawingCache());
                scaleview.setDrawingCacheEnabled(false);

                saveBitmap(b);
                // Returning false leaves the long press unconsumed, so other long-press handling
                // on the view still runs.
                return false;
            }
        });


        scaleview.setDisplayListener(new DisplayListener() {
            @Override
            public void onCanceled(@NonNull CancelCause cause) {
                dialog.dismiss();
            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onCompleted(@NonNull Drawable drawable, @NonNull ImageFrom from, @NonNull ImageAttrs info) {
                dialog.dismiss();
            }

            @Override
            public void onError(@NonNull ErrorCause cause) {
                dialog.dismiss();
            }
        });

        // Both types go through the same displayImage call.
        if (type == 1)
            scaleview.displayImage(url);
        else if (type == 2) {
            scaleview.displayImage(url);
        }
    }

    /**
     * Returns the saved path, or an empty string with a failure toast after an IOException.
     */
    public String saveBitmap(Bitmap bitmap) {
        try {
            //创建一个位于SD卡上的文件
            String path = Environment.getExternalStorageDirectory().getPath();
            //图片名
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "HomePic_" + timeStamp;
            // Written straight to the external storage root as a .png file, not to an app
            // directory.
            String file = path + "/" + imageFileName + ".png";
            File file1 = new File(file);
            FileOutputStream out = new FileOutputStream(file1);
            //采用压缩转档方法
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            //刷新缓冲区
            out.flush();
            out.close();

            //保存图片后发送广播通知更新数据库
            Uri uri = Uri.fromFile(file1);
            // insertImage adds a copy to the media store, and the scan broadcast makes the saved
            // file itself visible to gallery apps.
            MediaStore.Images.Media.insertImage(getContentResolver(), file1.getAbsolutePath(), imageFileName + ".png", null);

            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            ToastUtils.showToast(mContext, "保存成功");

            return file;
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtils.showToast(mContext, "保存失败");
        }

        return "";
    }
}
