/*
 * Handles the reply to the presigned PUT on an OkHttp thread. A network failure or a status
 * outside 2xx closes the upload dialog. A success passes the file path and its byte count to
 * uploadFileTb for the recording step.
 */
package com.taltevex.ysg.doctor.ui;

import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class MinioUploadCallback implements Callback {
    public final MinioUploadTask uploadTask;
    /**
     * Byte count measured by MinioUploadTask, passed on as a string.
     */
    public final int fileSize;

    public MinioUploadCallback(MinioUploadTask uploadTask, int fileSize) {
        this.uploadTask = uploadTask;
        this.fileSize = fileSize;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.e("TAG-失败：", e.toString());
        uploadTask.activity.dialog.dismiss();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            if (!response.isSuccessful()) {
                Log.e("TAG-失败：", response.code() + "");
                uploadTask.activity.dialog.dismiss();
                return;
            }
            Log.e("minio成功---", response.body().toString());
            uploadTask.activity.uploadFileTb(uploadTask.filePath, fileSize + "");
        } finally {
            // Closes the response on every path, including the early return, so the connection is
            // released.
            response.close();
        }
    }
}
