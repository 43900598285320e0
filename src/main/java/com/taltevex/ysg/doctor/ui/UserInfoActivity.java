/*
 * Profile screen. It loads the profile with getDocInfo and shows name, introduction, specialties
 * and avatar, and it lets the user edit each one. Each field editor is started with
 * startActivityForResult and its own request code. onActivityResult then writes the returned
 * "editData" into the view or, for specialties, reloads the whole profile. The avatar path runs
 * checkPermission, then the permission result, then showSelectHeadPicDialog. From there it goes to
 * the camera (code 17, writing to a file made by createOriImageFile) or the gallery (code 34), and
 * ends in uploadPic. The static imgPathOri carries the camera file path from file creation to the
 * code-17 result.
 */
package com.taltevex.ysg.doctor.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import app.helper.Constants;
import app.helper.ImageLoader;
import app.helper.ImageUploader;
import app.helper.FileUtils;
import app.helper.PermissionsChecker;
import app.helper.StringUtils;
import app.helper.ToastUtils;
import app.network.api.ApiClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseActivity;
import com.taltevex.ysg.doctor.base.BaseApplication;
import com.taltevex.ysg.doctor.ui.dialog.ApplyPermissionDialog;
import com.taltevex.ysg.doctor.ui.dialog.SelectPicModeDialog;
import com.rest.response.DocInfoVO;
import com.rest.response.PicUploadResponse;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import app.config.AppConfig;
import app.util.LogUtil;
import app.util.SharedPrefs;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Objects;


/**
 * 个人信息
 */
public class UserInfoActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.btn_back)
    public ImageView btnBack;
    @BindView(R.id.avatar)
    public ImageView ivAvatar;
    @BindView(R.id.rl_avatar)
    public RelativeLayout rlAvatar;

    @BindView(R.id.tv_username)
    public TextView tvUsername;
    @BindView(R.id.rl_name)
    public RelativeLayout rlName;

    @BindView(R.id.rl_introduction)
    public RelativeLayout rlIntroduction;
    @BindView(R.id.tv_introduction)
    public TextView tvIntroduction;

    @BindView(R.id.rl_goodAt)
    public RelativeLayout rlGoodAt;
    @BindView(R.id.tv_goodAt)
    public TextView tvGoodAt;

    @BindView(R.id.tv_version)
    public TextView tvVersion;

    @BindView(R.id.tv_manufacturer)
    public TextView tvManufacturer;

    /**
     * Raw values from the last getDocInfo reply or edit. name and introduction seed the editor as
     * "editData" and goodAt is sent as "goodAtCode". A saved name or introduction replaces its
     * field, and a saved goodAt reloads the profile.
     */
    private String name;
    private String introduction;
    private String goodAt;
    private String docId;

    /**
     * Decides in getUserInfo whether the network avatar or a default icon is shown.
     */
    private String avatarUrl;

    /**
     * Request code for requestPermissions; onRequestPermissionsResult matches it through the
     * literal 1.
     */
    private static final int PERMISSION_REQUEST_CAMERA = 1;
    private static final int PERMISSION_REQUEST_STORAGE = 2;

    private PermissionsChecker mPermissionsChecker; // 权限检测器

    // 需要的权限数组
    public static final String[] cameraPermissions = {
            Manifest.permission.CAMERA
    };

    /**
     * Built on first use and reused, so the picker listeners are attached only once.
     */
    private SelectPicModeDialog mSelectPicModeDialog = null;


    /**
     * Request codes for the three editor screens. onActivityResult tells results apart by these
     * values, so they must stay distinct from each other and from the camera (17) and gallery (34)
     * codes.
     */
    public static final int REQUEST_EDIT_NAME = 51;
    public static final int REQUEST_EDIT_INTRODUCTION = 68;
    public static final int REQUEST_EDIT_GOODAT = 85;

    public static String resourceId;
    public ProgressDialog dialog;

    @Override
    public int getLayoutResource() {
        return R.layout.aty_userinfo;
    }

    /**
     * Shows ApplyPermissionDialog before any system prompt; the runtime request only follows the
     * user agreeing. Once the "agreeCamera" flag is stored in SpHelper, later taps skip straight
     * to the picture dialog. Cancelling leaves everything unchanged.
     */
    @SuppressLint("CheckResult")
    private void checkPermission() {
        ApplyPermissionDialog dialog = ApplyPermissionDialog.newInstance(
                "3", true);
        dialog.show(getSupportFragmentManager(), "applyPermissionDialog");

        dialog.setmListener(new ApplyPermissionDialog.OnPermissionListener() {
            @Override
            public void requestPermission() {
                if (!SharedPrefs.getInstance().getBoolean(mContext, "agreeCamera")) {
                    // Requests all three entries of PERMISSIONS (camera plus external storage read
                    // and write) together under code 1.
                    ActivityCompat.requestPermissions(mContext, PERMISSIONS, PERMISSION_REQUEST_CAMERA);
                } else {
                    showSelectHeadPicDialog();
                }
            }

            @Override
            public void onCancel() {

            }
        });

    }

    /**
     * An instance field set during construction, so it is filled before any click can reach
     * checkPermission, even though it is declared after it.
     */
    public String[] PERMISSIONS = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    @RequiresApi(api = Build.VERSION_CODES.O)
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a granted camera permission for code 1 stores "agreeCamera" and opens the
        // picture dialog.
        switch (requestCode) {
            case 1:
                LogUtil.debugDefaultTagStack("权限回调--" + Arrays.toString(permissions));
                if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    SharedPrefs.getInstance().putBoolean(mContext, "agreeCamera", true);
                    showSelectHeadPicDialog();
                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as backing out of the camera or an editor, is
        // dropped before the switch.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // Gallery pick: PathUtils turns the returned content Uri into a file path before
            // upload.
            case 34:
                if (null != data) {
                    uploadPic(FileUtils.getFilePath(UserInfoActivity.this, data.getData()));
                }
                break;
            // Shows the returned name and keeps it, so the editor opens with it next time.
            case REQUEST_EDIT_NAME:
                String nameData = data.getStringExtra("editData");
                name = nameData;
                tvUsername.setText(nameData);
                break;
            case REQUEST_EDIT_INTRODUCTION:
                String introductionData = data.getStringExtra("editData");
                introduction = introductionData;
                tvIntroduction.setText(introductionData);
                break;
            // The result text is not shown. The profile is fetched again so tvGoodAt gets the
            // server's goodAtInfo. Objects.requireNonNull throws if the editor returned no
            // "editData".
            case REQUEST_EDIT_GOODAT:
                String editData = data.getStringExtra("editData");
                Log.e("REQUEST_EDIT_GOODAT---", Objects.requireNonNull(editData));
                getUserInfo();
                break;
            // Camera capture: the image is read from the path saved by createOriImageFile, because
            // a camera given EXTRA_OUTPUT writes there and may return no data Uri.
            case 17:
                uploadPic(UserInfoActivity.imgPathOri);
                break;
        }
    }

    /**
     * Fills the title, version and device lines. A nonzero BaseApplication.isAudit hides both the
     * introduction and specialties rows along with their text.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void initViews() {
        tvTitle.setText("我的信息");
        tvVersion.setText(AppConfig.VERSION_NAME);
        tvManufacturer.setText(Build.MANUFACTURER + " " + Build.MODEL);

        mPermissionsChecker = new PermissionsChecker(mContext);
        if (BaseApplication.isAudit != 0) {
            rlIntroduction.setVisibility(View.GONE);
            tvIntroduction.setVisibility(View.GONE);
            rlGoodAt.setVisibility(View.GONE);
            tvGoodAt.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
        getUserInfo();
    }

    /**
     * Runs on first load and again after the specialties editor returns. The whole reply handler
     * sits in a try, so a missing data.data or an unbound view only logs the exception. For the
     * avatar, a non-empty avatarUrl is loaded from the network. Otherwise a BaseApplication.sex of
     * "女" picks icon_girl, and any other value, null included, picks icon_boy.
     */
    private void getUserInfo() {
        ApiClient.getInstance().getDocInfo(new Observer<DocInfoVO>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }

            @Override
            public void onNext(@NonNull DocInfoVO data) {
                try {
                    name = data.data.name;
                    introduction = data.data.introduction;
                    goodAt = data.data.goodAt;

                    tvUsername.setText(data.data.name);
                    tvIntroduction.setText(data.data.introduction);
                    // The view shows goodAtInfo, while the goodAt field above keeps goodAt for the
                    // specialties editor.
                    tvGoodAt.setText(data.data.goodAtInfo);
                    docId = data.data.docId;
                    avatarUrl = data.data.avatarUrl;
                    if (!StringUtils.isEmptyOrNull(avatarUrl)) {
                        ImageLoader.getInstance().load(mContext, avatarUrl, ivAvatar);
                    } else if ("女".equals(BaseApplication.sex)) {
                        ivAvatar.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_girl));
                    } else {
                        ivAvatar.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_boy));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed load only shows a toast; the views keep what they showed before.
            @Override
            public void onError(@NonNull Throwable e) {
                ToastUtils.showError(mContext, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Both choices use startActivityForResult, so the picture comes back through onActivityResult
     * under code 17 (camera) or 34 (gallery).
     */
    private void showSelectHeadPicDialog() {
        if (mSelectPicModeDialog == null) {
            mSelectPicModeDialog = SelectPicModeDialog.newInstance();
            mSelectPicModeDialog
                    .setOnItemClickListener(new SelectPicModeDialog.OnItemClickListener() {
                        @Override
                        public void onTakePhoto() {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                            File file = null;
                            try {
                                file = createOriImageFile();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (file == null) {
                                return;
                            }

                            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                                imgUriOri = Uri.fromFile(file);
                            } else {
                                imgUriOri = FileProvider.getUriForFile(mContext, Constants.FILE_PROVIDER_AUTHORITY, file);
                            }

                            intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUriOri);
                            // Lets the camera app read and write the content Uri it is handed.
                            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION); // 授予临时读写权限
                            startActivityForResult(intent, 17);
                        }

                        @Override
                        public void onPickFromAlbum() {
                            Intent intent = new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                            intent.setType("image/*");
                            startActivityForResult(intent,
                                    34);
                        }
                    });
        }

        mSelectPicModeDialog.show(getSupportFragmentManager(),
                "SelectPicModeDialog");
    }

    /**
     * Static, so it outlives this activity instance for the life of the process. It holds the path
     * of the latest capture file, written by createOriImageFile and read for code 17.
     */
    public static String imgPathOri;        //原图地址
    public Uri imgUriOri;           //原图Uri

    /**
     * Creates an empty .jpg in the OriPicture subfolder of the app's external Pictures directory.
     * The name starts with "HomePic_" and the local time as yyyyMMdd_HHmmss. createTempFile adds
     * random characters, so two captures in the same second still get distinct files.
     * requireNonNull throws when getExternalFilesDir returns null because shared storage is
     * unavailable.
     */
    public File createOriImageFile() throws IOException {
        // 创建文件名
        String imageFileName = "HomePic_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        storageDir = new File(Objects.requireNonNull(storageDir).getAbsolutePath() + "/" + "OriPicture");
        if (!storageDir.exists())
            storageDir.mkdirs();
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // 保存文件路径
        imgPathOri = image.getAbsolutePath();
        return image;
    }

    /**
     * Shows the progress dialog, then passes the file path to ImageUploader with fixed arguments.
     * The success work is wrapped in runOnUiThread so the view changes happen on the main thread
     * whichever thread calls back. A non-empty shareUrl becomes BaseApplication.avatar and is
     * shown; an empty one just closes the dialog.
     */
    private void uploadPic(String path) {
        showProgressDialog(UserInfoActivity.this);
        ImageUploader.startUpload("3", "30", path, "0", new ImageUploader.UploadCallback() {
            @Override
            public void onImageUploaded(PicUploadResponse.ImageBean response) {
                try {
                    runOnUiThread(() -> {
                        dismissProgressDialog();

                        Log.e("头像---", String.valueOf(response.shareUrl));
                        if (!StringUtils.isEmptyOrNull(response.shareUrl)) {
                            BaseApplication.avatar = response.shareUrl;
                            ImageLoader.getInstance().load(mContext, response.shareUrl, ivAvatar);
                        }

                    });
                } catch (Exception e) {
                    dismissProgressDialog();
                    e.printStackTrace();
                }
            }

            @Override
            public void onUploadError(Throwable throwable) {
                dismissProgressDialog();
                runOnUiThread(() -> ToastUtils.showError(mContext, throwable));
            }
        });
    }

    /**
     * One handler for four rows, dispatched on view id. The avatar row goes through the permission
     * flow. Name and introduction open UserInfoEditActivity with an "editType" and the cached text
     * as "editData". Specialties open DoctorGoodAtEditActivity with the stored goodAt code.
     */
    @OnClick({R.id.rl_avatar, R.id.rl_name, R.id.rl_introduction, R.id.rl_goodAt})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.rl_avatar:
                checkPermission();
                break;
            case R.id.rl_name:
                intent = new Intent(mContext, UserInfoEditActivity.class);
                intent.putExtra("editType", "name");
                intent.putExtra("editData", name);
                startActivityForResult(intent, REQUEST_EDIT_NAME);
                break;
            case R.id.rl_introduction:
                intent = new Intent(mContext, UserInfoEditActivity.class);
                intent.putExtra("editType", "introduction");
                intent.putExtra("editData", introduction);
                startActivityForResult(intent, REQUEST_EDIT_INTRODUCTION);
                break;
            case R.id.rl_goodAt:
                intent = new Intent(mContext, DoctorGoodAtEditActivity.class);
                intent.putExtra("goodAtCode", goodAt);
                startActivityForResult(intent, REQUEST_EDIT_GOODAT);
                break;
        }
    }
}
