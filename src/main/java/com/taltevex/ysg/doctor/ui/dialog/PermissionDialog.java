/*
 * A centered, non-cancelable consent dialog with confirm and cancel buttons plus a link that opens
 * WebViewActivity with fixed extras. Each button calls PermissionListener and then dismisses. The
 * listener must be set through setmListener before either button does anything. The window is made
 * transparent and full-width in onActivityCreated.
 */
package com.taltevex.ysg.doctor.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseDialogFragment;
import com.taltevex.ysg.doctor.ui.WebViewActivity;

import java.util.Objects;

public class PermissionDialog extends BaseDialogFragment {

    private Dialog mDialog;
    /**
     * Without a listener, neither button closes the dialog.
     */
    private PermissionListener mListener;

    /**
     * Calls the listener and dismisses only when a listener is set; otherwise the tap has no
     * effect, and the dialog cannot be cancelled any other way.
     */
    private void onCancelClick(View view) {

        if (mListener != null) {
            mListener.onCancel();
            dismiss();
        }


    }

    private void onConfirmClick(View view) {


        if (mListener != null) {

            // The listener runs before dismiss, so it sees the dialog still attached.
            mListener.onConfirm();
            dismiss();
        }

    }

    private void onPermissionClick(View view) {
        // Opens the page on top and leaves the dialog open underneath.
        startActivity(new Intent(mContext, WebViewActivity.class).putExtra("fromWhere", "PermissionDialog").putExtra("rulesType", "7"));
    }

    public static PermissionDialog newInstance() {
        Bundle args = new Bundle();
        PermissionDialog fragment = new PermissionDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public PermissionDialog.PermissionListener getmListener() {
        return mListener;
    }

    public void setmListener(PermissionDialog.PermissionListener mListener) {
        this.mListener = mListener;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The transparent background lets the layout draw its own shape; getDialog is non-null at
        // this point in the lifecycle.
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        mDialog = super.onCreateDialog(savedInstanceState);
        // Both the back key and outside taps are disabled, so the buttons are the only way out.
        setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);

        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }

        return mDialog;
    }

    @SuppressLint("WrongViewCast")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_permission, container);
        TextView tv_confirm = view.findViewById(R.id.tv_confirm);
        TextView iv_cancel = view.findViewById(R.id.iv_cancel);

        TextView tv_permission = view.findViewById(R.id.tv_permission);
        iv_cancel.setOnClickListener(v -> onCancelClick(v));
        tv_confirm.setOnClickListener(v -> onConfirmClick(v));
        tv_permission.setOnClickListener(v -> onPermissionClick(v));

        return view;
    }

    public interface PermissionListener {

        void onConfirm();

        void onCancel();

    }
}
