/*
 * Observer for the request that records an uploaded picture; a reply is handed to UploadResultTask
 * on the UI thread, and an error goes to ToastUtils.showError.
 */
package com.taltevex.ysg.doctor.ui;

import com.rest.response.PicUploadResponse;

import app.helper.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class TbUploadCallback implements Observer<PicUploadResponse> {
    public final AddRegistrationActivity activity;
    public final String filePath;

    public TbUploadCallback(AddRegistrationActivity activity, String filePath) {
        this.activity = activity;
        this.filePath = filePath;
    }

    @Override
    public void onNext(PicUploadResponse response) {
        try {
            // Posted to the UI thread because UploadResultTask changes the list and the adapter.
            activity.runOnUiThread(new UploadResultTask(this, response));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onError(Throwable e) {
        ToastUtils.showError(activity, e);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onSubscribe(Disposable d) {
    }
}
