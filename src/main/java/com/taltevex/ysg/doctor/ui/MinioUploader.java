/*
 * Uploads a local file with an HTTP PUT when run: run measures the file's byte count, then queues
 * an OkHttp request sending the whole file as an image/png body to ApiPaths.ALT_SERVER_URL, and
 * hands this uploader and the count to UploadCallback, which reads activity and filePath back from
 * it.
 */
package com.taltevex.ysg.doctor.ui;

import android.util.Log;

import app.api.ApiPaths;

import java.io.File;
import java.io.FileInputStream;

public class MinioUploader implements Runnable {
    public final ChatActivity activity;
    public final String filePath;

    public MinioUploader(ChatActivity chatActivity, String filePath) {
        this.activity = chatActivity;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        try {
            Log.e("TAG-路径-----", this.filePath);
            File file = new File(this.filePath);
            FileInputStream fis = new FileInputStream(file);
            // Bytes readable from a freshly opened stream, taken as the file size.
            int fileSize = fis.available();
            fis.close();
            Log.e("字节数---", "" + fileSize);
            okhttp3.OkHttpClient mOkHttpClient = new okhttp3.OkHttpClient();
            okhttp3.RequestBody fileBody = okhttp3.RequestBody.create(okhttp3.MediaType.parse("image/png"), file);
            mOkHttpClient.newCall(new okhttp3.Request.Builder().url(ApiPaths.ALT_SERVER_URL).put(fileBody).build()).enqueue(new com.taltevex.ysg.doctor.ui.UploadCallback(this, fileSize));
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
