/*
 * Applies a successful record reply on the UI thread. It appends a photo with the local file path
 * and the server's resourceId to the activity's list, refreshes the grid and closes the upload
 * dialog.
 */
package com.taltevex.ysg.doctor.ui;

import com.rest.response.PicUploadResponse;
import com.rest.response.RegistrationDetailResponse;

public class UploadResultTask implements Runnable {
    public final TbUploadCallback tbCallback;
    public final PicUploadResponse response;

    public UploadResultTask(TbUploadCallback tbCallback, PicUploadResponse response) {
        this.tbCallback = tbCallback;
        this.response = response;
    }

    @Override
    public void run() {
        RegistrationDetailResponse.Photo photo = new RegistrationDetailResponse.Photo();
        photo.uri = tbCallback.filePath;
        // The id comes from the record reply, and it is what savePatientState later joins into the
        // submitted ids.
        photo.resourceId = response.data.resourceId;
        tbCallback.activity.list.add(photo);
        tbCallback.activity.adapter.notifyDataSetChanged();
        tbCallback.activity.dialog.dismiss();
    }
}
