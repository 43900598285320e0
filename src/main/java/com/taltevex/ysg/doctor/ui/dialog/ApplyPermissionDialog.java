/*
 * Centered dialog that cannot be dismissed, explaining why a permission is about to be requested
 * and letting the user agree or decline. newInstance stores a status string in the arguments, and
 * onCreateView uses it to reveal extra views or swap the message text. Confirm and cancel forward
 * to PermissionListener and then close. Back presses are swallowed by keylistener and outside
 * touches are ignored, so the buttons are the way out.
 */
package com.taltevex.ysg.doctor.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseDialogFragment;

import java.util.Objects;

/**
 * <p>描述:type 1默认所有权限申请，2:身份证权限，3：相机权限，4：麦克风权限 5:视频时打开麦克风 6：视频时打开麦克风视相机 7 定位</p>
 */
public class ApplyPermissionDialog extends BaseDialogFragment {
    private Dialog mDialog;
    private PermissionListener mListener;
    /**
     * Starts as the empty string, so when there are no arguments the checks in onCreateView match
     * no branch.
     */
    private String status = "";

    private void onCancelClick(View v) {
        if (mListener != null) {
            mListener.onCancel();
            dismiss();
        }
    }

    /**
     * The listener runs before dismiss is called, so onConfirm executes while the fragment is
     * still attached.
     */
    private void onConfirmClick(View v) {
        if (mListener != null) {
            mListener.onConfirm();
            dismiss();
        }
    }

    /**
     * The status is compared as a string, so callers pass "1" to "7" as text, not as ints.
     */
    public static ApplyPermissionDialog newInstance(String status, boolean option) {
        Bundle args = new Bundle();
        args.putString("status", status);
        args.putBoolean("noUpdate", option);
        ApplyPermissionDialog fragment = new ApplyPermissionDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public PermissionListener getmListener() {
        return mListener;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }


    @Override
    public void onActivityCreated(Bundle saveInstanceState) {
        Objects.requireNonNull(getDialog().getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(saveInstanceState);
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = super.onCreateDialog(savedInstanceState);
        setCancelable(false);
        // Together with setCancelable(false), this means outside taps never close the dialog.
        mDialog.setCanceledOnTouchOutside(false);
        // keylistener is already set at this point: field initializers run when the fragment is
        // constructed, even though its declaration comes later in the file.
        mDialog.setOnKeyListener(keylistener);
        Window window = mDialog.getWindow();
        if (null != window) {
            window.setGravity(Gravity.CENTER);
        }
        return mDialog;
    }

    // 拦截返回键，使弹窗无法通过返回键关闭
    private DialogInterface.OnKeyListener keylistener = (dialog1, keyCode, event) -> {
        // Returning true consumes the back key, so the dialog never acts on it. Every back event
        // with repeat count 0 is caught, which covers both the press and the release of a single
        // tap. Other keys, and repeats while back is held, return false and reach the dialog as
        // usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            return true;
        } else {
            return false;
        }
    };

    @SuppressLint("WrongViewCast")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialog_apply_permission, container);
        TextView tvTips = contentView.findViewById(R.id.tv_tips);
        TextView tvMessage = contentView.findViewById(R.id.tv_message);
        TextView tvCall = contentView.findViewById(R.id.tv_call);
        TextView tvConfirm = contentView.findViewById(R.id.tv_confirm);
        TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(view -> onCancelClick(view));
        tvConfirm.setOnClickListener(view -> onConfirmClick(view));

        // Without arguments, status stays "" and the layout is shown as inflated.
        if (getArguments() != null) {
            status = getArguments().getString("status");
        }
        // "1" keeps the layout's message and shows the tips and call views. "2" to "7" each
        // replace the message text. Any other value, including null, changes nothing.
        if ("1".equals(status)) {
            tvTips.setVisibility(View.VISIBLE);
            tvCall.setVisibility(View.VISIBLE);
        } else if ("2".equals(status)) {
            tvMessage.setText("我们申请收集身份证号，经您授权之后用于您注册功能");
        } else if ("3".equals(status)) {
            tvMessage.setText("我们访问您的相机和相册存储权限,为您进行拍摄并上传照片，用于上传头像或者问诊等功能");
        } else if ("4".equals(status)) {
            tvMessage.setText("我们访问您录音和存储权限,为您录制和播放语音，用于语音消息功能");
        } else if ("5".equals(status)) {
            tvMessage.setText("我们访问您录音和存储权限,为您开启视频，用于视频问诊功能");
        } else if ("6".equals(status)) {
            tvMessage.setText("我们访问您的相机权限,为您进行扫码、拍摄并上传照片，用于视频问诊等功能，我们申请收集身份证号，经您授权之后用于您或者亲人的身份认证，添加家庭成员");
        } else if ("7".equals(status)) {
            tvMessage.setText("我们访问您的定位权限,为您进行定位，用于一键报警功能，请同意");
        }

        return contentView;
    }


    public void setmListener(PermissionListener mListener) {
        this.mListener = mListener;

    }


    /**
     * onConfirm follows the agree button and onCancel the decline button; both are called just
     * before dismiss.
     */
    public interface PermissionListener {
        /**
         * 确定
         */
        void onConfirm();

        /**
         * 取消
         */
        void onCancel();
    }

    /**
     * PermissionListener whose confirm is named requestPermission.
     */
    public interface OnPermissionListener extends PermissionListener {
        void requestPermission();

        /**
         * Lets a caller supply only requestPermission and onCancel; tapping confirm then triggers
         * requestPermission.
         */
        default void onConfirm() {
            requestPermission();
        }
    }
}
