/*
 * Shows a bottom sheet where a nurse writes a closing summary and attaches photos, then hands the
 * trimmed text and the uploaded resource ids to OnSubmitListener. The photo grid is backed by
 * photos, whose index 0 is an empty placeholder tile that opens the picker, while real image paths
 * start at index 1. Picking runs in order: a permission request, then an image picker started with
 * REQUEST_CODE_CHOOSE, then onActivityResult, which appends the paths and starts one upload per
 * path. Each finished upload appends its resource id to resIds, and the delete branch removes the
 * id recorded for the deleted path.
 */
package com.taltevex.ysg.doctor.ui.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.ImageUploader;
import app.helper.StringUtils;
import app.helper.ToastUtils;
import com.zhihu.matisse.engine.impl.GlideEngine;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseDialogFragment;
import com.taltevex.ysg.doctor.ui.adapter.NursePhotoAdapter;
import com.rest.response.PicUploadResponse;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class EndNurseDialog extends BaseDialogFragment {

    /**
     * Set in onCreateDialog; isShowing reads it and reports false before that has run.
     */
    private Dialog mDialog;
    private OnSubmitListener mListener;
    /**
     * Grid data: index 0 holds the placeholder "" and the picked local paths follow, so the grid
     * is never empty.
     */
    private ArrayList<String> photos = new ArrayList<>();
    /**
     * Resource ids returned by finished uploads, added in completion order; this is the list
     * passed to onSubmit.
     */
    private ArrayList<String> resIds = new ArrayList<>();
    private Map<String, String> resIdByPath = new HashMap<>();
    private NursePhotoAdapter mAdapter;

    public static EndNurseDialog newInstance() {
        Bundle args = new Bundle();

        EndNurseDialog fragment = new EndNurseDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public OnSubmitListener getmListener() {
        return mListener;
    }

    public void setmListener(OnSubmitListener mListener) {
        this.mListener = mListener;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    //    创建Dialog
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = super.onCreateDialog(savedInstanceState);
        // Not cancelable, so back and outside taps do nothing; only the cancel and confirm actions
        // close it.
        setCancelable(false);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        return mDialog;
    }


    //      dialog 绑定视图和点击事件
    @SuppressLint("WrongViewCast")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dialog_end_nurse, container);
        TextView tvCancel = inflate.findViewById(R.id.tv_cancel);
        EditText etReason = inflate.findViewById(R.id.et_reason);
        TextView tvSure = inflate.findViewById(R.id.tv_sure);

        RecyclerView rvNurse = inflate.findViewById(R.id.rv_nurse);
        // Four columns, so the placeholder plus picked photos wrap every four tiles.
        rvNurse.setLayoutManager(new GridLayoutManager(getContext(), 4));

        // The field starts empty, so on first creation this places the placeholder at index 0,
        // which handleChildClick relies on.
        photos.add("");
        mAdapter = new NursePhotoAdapter(photos, true);
        // Only taps on these two child views reach handleChildClick; the view id decides whether
        // it is an open or a delete.
        mAdapter.addChildClickViewIds(R.id.iv_image, R.id.iv_delete);
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> handleChildClick(adapter, view, position));
        rvNurse.setAdapter(mAdapter);

        tvCancel.setOnClickListener(v -> onCancelClick(v));
        tvSure.setOnClickListener(v -> onSubmitClick(etReason, v));
        return inflate;

    }


    private void handleChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (view.getId() == R.id.iv_image) {
            // Position 0 is the placeholder tile, so a tap there starts picking rather than
            // viewing.
            if (position == 0) {
                selectPicture();
            } else {
                // Passes only the real photos (index 1 onward) and shifts the position by one to
                // match; tapping grid row 3 opens the viewer at index 2 of that sublist.
                PictureViewerDialog dialog = PictureViewerDialog.newInstance(position - 1, new ArrayList<>(photos.subList(1, photos.size())));
                dialog.show(getChildFragmentManager(), "PictureViweerDialog");
            }

        } else {
            // Any child tap other than iv_image is a delete, e.g. position 2 removes photos[2] and
            // the resource id uploaded for that path, if any.
            String removedPath = photos.remove(position);
            String removedId = resIdByPath.remove(removedPath);
            if (removedId != null) {
                resIds.remove(removedId);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    private void onCancelClick(View view) {
        // Closes only when a listener has been set; the listener is not called here.
        if (mListener != null) {
            dismiss();

        }
    }

    private void onSubmitClick(EditText etReason, View view) {
        // A summary of only whitespace counts as empty, so the toast asking for a nursing summary
        // shows and nothing is submitted.
        if (StringUtils.isEmptyOrNull((etReason.getText().toString().trim()))) {
            ToastUtils.showToast(mContext, "护理小结不能为空");
            return;
        }
        if (resIds.size() < photos.size() - 1) {
            ToastUtils.showToast(mContext, "图片上传中，请稍候");
            return;
        }
        // mListener is called without a null check, so setmListener must be called before the
        // dialog is shown.
        mListener.onSubmit(etReason.getText().toString().trim(), resIds);
        dismiss();
    }

    /*
     * 在onActivityCreated中修改 宽高
     * */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Transparent window background plus full width and content height, so the layout's own
        // background and shape show along the bottom edge.
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface OnSubmitListener {
        void onSubmit(String des, List<String> resIds);
    }

    @SuppressLint("CheckResult")
    private void selectPicture() {
        final RxPermissions rxPermissions = new RxPermissions(mContext);
        // The result arrives as a Boolean and is handed to onPermissionResult; both storage
        // permissions are requested together.
        rxPermissions
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe(granted -> onPermissionResult(granted));
    }

    private void onPermissionResult(Boolean granted) throws Exception {
        if (granted) {
            Matisse.from(this)
                    .choose(MimeType.ofImage())
                    .countable(true)
                    .maxSelectable(7 - photos.size())
                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                    .thumbnailScale(0.85f)
                    .imageEngine(new GlideEngine())
                    .showPreview(false)
                    .forResult(REQUEST_CODE_CHOOSE);
        } else {
            // On refusal nothing is picked and a warning toast asks the user to grant the album
            // and storage permissions.
            ToastUtils.showToast(mContext, "请同意相册和存储权限，否则功能无法使用");
        }
    }


    public static final int REQUEST_CODE_CHOOSE = 1000;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with other request codes, or a cancelled picker, leave photos and resIds
        // untouched.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            List<String> selected = Matisse.obtainPathResult(data);
            photos.addAll(selected);
            // only the newly picked images are uploaded
            for (String imgPath : selected) {
                ImageUploader.startUpload("8", "81", imgPath, "0", new ImageUploader.UploadCallback() {
                    @Override
                    public void onImageUploaded(PicUploadResponse.ImageBean imageBean) {
                        // Ids are appended as uploads finish, so their order can differ from the
                        // order of paths in photos.
                        if (!photos.contains(imgPath)) {
                            return;
                        }
                        resIdByPath.put(imgPath, imageBean.resourceId);
                        resIds.add(imageBean.resourceId);
                    }

                    @Override
                    public void onUploadError(Throwable t) {
                        // A failed upload drops its path from the grid data, so a photo without a
                        // resource id is not kept, and the grid is refreshed.
                        mContext.runOnUiThread(() -> {
                            photos.remove(imgPath);
                            mAdapter.notifyDataSetChanged();
                        });
                    }
                });
            }
            // Runs right after the uploads start, before any callback, so the new paths show at
            // once while their ids arrive later.
            mAdapter.notifyDataSetChanged();
        }
    }
}
