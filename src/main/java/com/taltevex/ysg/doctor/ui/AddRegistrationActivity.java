/*
 * Collects a free-text state note and a set of photos, then submits them together when the confirm
 * button is pressed. Photos appear in a three-column grid whose extra last cell opens a
 * camera-or-gallery picker after a permission check. A chosen image passes through a chain of
 * steps. First a presigned URL is fetched, then MinioUploadTask PUTs the file to it on a
 * background thread. MinioUploadCallback then calls uploadFileTb to record the resource, and
 * TbUploadCallback hands the reply to UploadResultTask, which appends the photo to list on the UI
 * thread. These steps share the dialog field, the static resourceId and imgPathOri, and
 * ApiPaths.ALT_SERVER_URL.
 */
package com.taltevex.ysg.doctor.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.RequiresApi;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseActivity;
import com.taltevex.ysg.doctor.base.BaseApplication;
import com.taltevex.ysg.doctor.ui.dialog.ApplyPermissionDialog;
import com.taltevex.ysg.doctor.ui.dialog.SelectPicModeDialog;
import com.rest.response.BaseResponse;
import com.rest.response.BaseStringResponse;
import com.rest.response.RegistrationDetailResponse;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.api.response.RemoteApi;
import app.api.ApiPaths;
import app.helper.ToastUtils;
import app.helper.ImageLoader;
import app.helper.PermissionsChecker;
import app.helper.FileUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AddRegistrationActivity extends BaseActivity {

    /**
     * Request codes that onActivityResult uses to tell a camera capture from a gallery pick.
     */
    public static final int REQUEST_OPEN_CAMERA = 0x11;
    public static final int REQUEST_GALLERY = 0x22;


    /**
     * Checked through PermissionsChecker before the picker opens; if any is missing,
     * checkPermission asks the system for the same three.
     */
    public static final String[] PERMISSIONS = new String[]{//相机、存储等权限设置
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    /**
     * Reads list directly and shows one more cell than list holds, for the add button.
     */
    public MyAdapter adapter;

    /**
     * Created by getPresignedUrl for each new upload and dismissed by whichever step ends that
     * upload's chain.
     */
    public ProgressDialog dialog;

    private PermissionsChecker mPermissionsChecker; // 权限检测器
    /**
     * A file URI before Android 7.0 and a FileProvider content URI from then on; the camera app
     * writes the captured image to it.
     */
    public Uri imgUriOri; // 原始图片的uri

    /**
     * Set by createOriImageFile and read back in onActivityResult, because the camera result does
     * not carry the file path.
     */
    public static String imgPathOri; // 原始图片的路径
    private SelectPicModeDialog mSelectPicModeDialog = null;
    @BindView(R.id.edt_state)
    public EditText edt_state;

    /**
     * Photos already uploaded; UploadResultTask appends each with its local path and server
     * resourceId, and the delete button removes them.
     */
    public List<RegistrationDetailResponse.Photo> list = new ArrayList<>();

    /**
     * Last path segment of the latest presigned URL, written by getPresignedUrl and read by
     * uploadFileTb when recording the resource.
     */
    public static String resourceId;

    @Override
    public void initData() {
    }

    @Override
    public int getLayoutResource() {
        return R.layout.aty_add_registration;
    }

    @Override
    public void initViews() {
        // Three photos per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves a one-pixel gap under every cell.
                outRect.bottom = 1;
            }

            @Override
            public void onDraw(@NotNull Canvas c, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
                super.onDraw(c, parent, state);
            }
        });
        mPermissionsChecker = new PermissionsChecker(mContext);
    }

    @OnClick(R.id.btn_confirm)
    public void btn_confirm() {
        savePatientState();
    }

    /**
     * Sends the note and the ids of all listed photos; the screen closes only when the server
     * accepts them.
     */
    private void savePatientState() {


        System.out.println(list.size());

        if (!list.isEmpty()) {
            System.out.println(list.get(0).resourceId);
        }

        // Each id is followed by a comma, so photos with ids 7, 8 and 9 give "7,8,9,", and an
        // empty list sends an empty string.
        String photoIds = "";

        for (RegistrationDetailResponse.Photo photo : list) {
            photoIds = photoIds + photo.resourceId + ",";
        }

        // Uses the current user and doctor held in BaseApplication, so currentDoctor must be set
        // before this screen submits.
        RemoteApi.getInstance().savePatientState(BaseApplication.currentUserId, BaseApplication.currentDoctor.id, edt_state.getText().toString()
                , photoIds, new Observer<BaseResponse>() {
                    @Override
                    public void onNext(BaseResponse response) {
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the screen stays open with its note and photos, so confirm
                        // can be pressed again.
                        ToastUtils.showError(AddRegistrationActivity.this, e);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                    }
                });
    }

    /**
     * Grid adapter over list with one extra trailing cell for adding a photo.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(AddRegistrationActivity.this).inflate(R.layout.item_photo, parent, false));
        }

        public class Holder extends RecyclerView.ViewHolder {
            public ImageView image, btn_del_photo;

            public Holder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.image);
                btn_del_photo = itemView.findViewById(R.id.btn_del_photo);
            }
        }

        @Override
        public void onBindViewHolder(final Holder holder, final int position) {
            // The position equal to list.size() is the extra last cell, so it shows the add button
            // and hides the delete button.
            if (position - list.size() == 0) {
                holder.image.setImageResource(R.mipmap.btn_add_photo);
                holder.btn_del_photo.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(list.get(position).url)) {
                    // A server url is loaded with ".sm" appended, while a local uri is loaded as
                    // is; photos added by UploadResultTask carry only a uri.
                    ImageLoader.getInstance().load(AddRegistrationActivity.this, list.get(position).url + ".sm", holder.image);
                } else if (!TextUtils.isEmpty(list.get(position).uri)) {
                    ImageLoader.getInstance().load(AddRegistrationActivity.this, list.get(position).uri, holder.image);
                }

                holder.btn_del_photo.setVisibility(View.VISIBLE);
                // Removes the photo bound at this position and redraws the whole grid, so the
                // cells after it shift back by one.
                holder.btn_del_photo.setOnClickListener(view -> {
                    list.remove(position);
                    notifyDataSetChanged();
                });
            }
            holder.image.setOnClickListener(view -> {
                // The add cell opens the picker directly when all permissions are held, and
                // otherwise shows the permission explanation first.
                if ((position - list.size()) == 0) {
                    //自定义权限弹框
                    if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
                        checkPermission();
                    } else showSelectHeadPicDialog();
                } else {
                    // A local uri takes precedence over a server url; type 1 marks a local image
                    // and type 2 a remote one for BigImageActivity.
                    if (!TextUtils.isEmpty(list.get(position).uri)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", list.get(position).uri);
                        bundle.putInt("type", 1);
                        startActivity(BigImageActivity.class, bundle);
                    } else if (!TextUtils.isEmpty(list.get(position).url)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", list.get(position).url);
                        bundle.putInt("type", 2);
                        startActivity(BigImageActivity.class, bundle);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // For three photos this returns 4, the last cell being the add button.
            return list.size() + 1;
        }
    }

    /**
     * 弹出底部框
     */
    private void showSelectHeadPicDialog() {
        // The dialog and its listener are built once and reused on later taps.
        if (mSelectPicModeDialog == null) {
            mSelectPicModeDialog = SelectPicModeDialog.newInstance();
            mSelectPicModeDialog.setOnItemClickListener(new SelectPicModeDialog.OnItemClickListener() {
                @Override
                public void onTakePhoto() {
                    Intent imgCaptureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); //获取拍照的意图
                    File file = null; // 创建用于保存原始图片的文件
                    try {
                        // If the target file cannot be created, the capture is abandoned with only
                        // a stack trace.
                        file = createOriImageFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }
                    // From Android 7.0 a file URI may not be shared with another app, so a
                    // FileProvider content URI is used instead.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) { // 7.0以前使用这种方式
                        imgUriOri = Uri.fromFile(file);
                    } else { // 7.0及以上使用这种方式
                        imgUriOri = FileProvider.getUriForFile(AddRegistrationActivity.this, "com.ysg.doc.provider", file);
                    }
                    imgCaptureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri); // 将拍照得到的数据保存在这个Uri中
                    //给其所有读写权限
                    imgCaptureIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startActivityForResult(imgCaptureIntent, REQUEST_OPEN_CAMERA);
                }

                @Override
                public void onPickFromAlbum() {
                    // Opens the system picker for images in shared storage; the result arrives
                    // under REQUEST_GALLERY.
                    Intent album = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    album.setType("image/*");
                    startActivityForResult(album, REQUEST_GALLERY);
                }
            });
        }
        mSelectPicModeDialog.show(getSupportFragmentManager(), "SelectPicModeDialog");
    }


    @SuppressLint("CheckResult")
    private void checkPermission() {
        // Shows an explanation dialog first; the system request runs only if the user confirms,
        // and canceling does nothing.
        ApplyPermissionDialog mApplyPermissionDialog = ApplyPermissionDialog.newInstance("3", true);
        mApplyPermissionDialog.show(getSupportFragmentManager(), "applyPermissionDialog");
        mApplyPermissionDialog.setmListener(new ApplyPermissionDialog.PermissionListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onConfirm() {
                RxPermissions mPermissionRequester = new RxPermissions(AddRegistrationActivity.this);
                // RxPermissions emits true only when all three permissions are granted.
                mPermissionRequester.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe(this::handlePermissionResult);
            }

            @Override
            public void onCancel() {

            }

            private void handlePermissionResult(Boolean aBoolean) throws Exception {
                // When all are granted the picker opens; otherwise a toast asks for the
                // permissions and startNotificationSetting is called.
                if (aBoolean) showSelectHeadPicDialog();
                else {
                    ToastUtils.showToast(mContext, "请同意相册和存储权限，否则功能无法使用");
                    startNotificationSetting(mContext);
                }
            }
        });
    }

    /**
     * 创建保存原生的图片文件
     */
    public File createOriImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // Names start with HomePic_ and a yyyyMMdd_HHmmss stamp; createTempFile adds digits of its
        // own, so two shots in the same second still get distinct files.
        String imageFileName = "HomePic_" + timeStamp;
        // Lives under OriPicture inside the app's own Pictures directory on external storage.
        File storageDir = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/OriPicture");

        if (!storageDir.exists()) {
            // Creates missing directories so createTempFile does not fail on the first capture.
            storageDir.mkdirs();
        }

        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Recorded so onActivityResult can find the capture later.
        imgPathOri = image.getAbsolutePath();
        return image;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled camera or picker returns another code and is ignored, leaving the list
        // unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_OPEN_CAMERA://拍照
                // The camera wrote to the file made by createOriImageFile, so that path is used
                // rather than the returned intent.
                getPresignedUrl(imgPathOri);
                break;
            case REQUEST_GALLERY://从图库选取
                if (data != null) {
                    // Turns the picked content URI into a file path for upload.
                    String path = FileUtils.getFilePath(this, data.getData());
                    getPresignedUrl(path);
                }
                break;
        }
    }

    private void getPresignedUrl(String imgPath) {
        // This dialog cannot be cancelled by the user. It is dismissed by UploadResultTask after
        // the record step, by MinioUploadCallback on a network failure or an error status, or
        // below when the presigned URL request or its reply fails.
        dialog = ProgressDialog.show(AddRegistrationActivity.this, "提示", "正在上传中…", true, false, null);
        // Requests the presigned URL; the reply's data holds the full URL with its query string.
        RemoteApi.getInstance().getPresignedUrl("1", new Observer<BaseStringResponse>() {
            @Override
            public void onNext(BaseStringResponse response) {
                try {
                    String data = response.data;
                    //获取参数前面的url
                    if (data.contains("?")) {
                        data = data.substring(0, data.indexOf("?"));
                        resourceId = data.substring(data.lastIndexOf("/") + 1);
                        Log.e("presignedUrl -----", resourceId);
                        // The full URL, query included, is stored because MinioUploadTask PUTs to
                        // ALT_SERVER_URL; resourceId is set first because uploadFileTb reads it
                        // after the PUT.
                        ApiPaths.ALT_SERVER_URL = response.data;
                        uploadFileMinio(imgPath);
                    }
                } catch (Exception e) {
                    // A failure while parsing, such as a null data field, ends the chain here and
                    // closes the dialog.
                    e.printStackTrace();
                    dialog.dismiss();
                }
            }

            @Override
            public void onError(Throwable e) {
                dialog.dismiss();
                ToastUtils.showError(AddRegistrationActivity.this, e);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(Disposable d) {
            }
        });
    }

    private void uploadFileMinio(String imgPath) {
        // Runs off the main thread because MinioUploadTask opens the file before handing the
        // request to OkHttp.
        new Thread(new MinioUploadTask(this, imgPath)).start();
    }

    /**
     * Called from MinioUploadCallback on an OkHttp thread after the PUT succeeds. It records the
     * resource under resourceId with its byte size, and TbUploadCallback moves the result back to
     * the UI thread.
     */
    final void uploadFileTb(String filePath, String fileByteSize) {
        RemoteApi.getInstance().uploadPictureResource("1", "15", resourceId, BaseApplication.currentUserId, fileByteSize, "0",
                new TbUploadCallback(this,filePath));
    }
}
