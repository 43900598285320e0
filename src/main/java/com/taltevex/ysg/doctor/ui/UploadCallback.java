/*
 * Handles the reply to MinioUploader's PUT: a network failure or a non-2xx status logs and
 * dismisses the activity's progress dialog, while success passes the file path and the byte count,
 * as a string, on to the activity's uploadFileTb.
 */
package com.taltevex.ysg.doctor.ui;

import android.util.Log;

import java.io.IOException;

public class UploadCallback implements okhttp3.Callback {
    public final MinioUploader minioUploader;
    public final int fileSize;

    public UploadCallback(MinioUploader minioUploader, int i) {
        this.minioUploader = minioUploader;
        this.fileSize = i;
    }

    @Override
    public void onFailure(okhttp3.Call call, IOException iOException) {
        Log.e("TAG-失败：", iOException.toString() + "");
        minioUploader.activity.dismissProgressDialog();
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
        try {
            if (!response.isSuccessful()) {
                Log.e("TAG-失败：", response.code() + "");
                minioUploader.activity.dismissProgressDialog();
                return;
            }
            Log.e("minio成功---", response.body().toString() + "");
            this.minioUploader.activity.uploadFileTb(this.minioUploader.filePath, this.fileSize + "");
        } finally {
            // Closing in finally releases the response on both paths, including the early return.
            response.close();
        }
    }
}
