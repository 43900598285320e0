/*
 * Runs on its own thread to send one image file with an HTTP PUT to the presigned URL stored in
 * ApiPaths.ALT_SERVER_URL. It measures the file size first, then enqueues the request with a
 * MinioUploadCallback that continues the chain. Any exception before that point closes the upload
 * dialog.
 */
package com.taltevex.ysg.doctor.ui;

import android.util.Log;

import app.api.ApiPaths;

import java.io.File;
import java.io.FileInputStream;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class MinioUploadTask implements Runnable {
    public final AddRegistrationActivity activity;
    public final String filePath;

    public MinioUploadTask(AddRegistrationActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        try {
            Log.e("TAG-路径-----", filePath);
            File file = new File(filePath);
            FileInputStream fileInputStream = new FileInputStream(file);
            // On an unread FileInputStream for a regular file this is the file length, which later
            // travels as the size field.
            int ava = fileInputStream.available();
            fileInputStream.close();
            Log.e("字节数---", ava + "");
            OkHttpClient okHttp = new OkHttpClient();
            // The body is the file itself, labeled image/png whatever its real format.
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/png"), file);
            Request request = new Request.Builder().url(ApiPaths.ALT_SERVER_URL).put(requestBody).build();
            okHttp.newCall(request).enqueue(new MinioUploadCallback(this, ava));
        } catch (Exception e) {
            e.printStackTrace();
            // A missing file or a bad URL ends the upload here.
            activity.dialog.dismiss();
        }
    }
}
