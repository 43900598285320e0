/*
 * Shows a centered confirm/cancel prompt that the user cannot close with back, outside taps or
 * anything else built in. Both buttons only forward to OnFinish2Listener, so the caller decides
 * what happens and must dismiss the dialog itself. mDialog is kept so isShowing can report the
 * dialog's state.
 */
package com.taltevex.ysg.doctor.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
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

public class Finish2Dialog extends BaseDialogFragment {
    /**
     * Assigned in onCreateDialog; before that isShowing returns false.
     */
    private Dialog mDialog;
    private OnFinish2Listener mListener;
    private TextView btn_cancel;
    private TextView btn_confirm;
    private TextView tv_message;

    public static Finish2Dialog newInstance() {
        Bundle args = new Bundle();
        Finish2Dialog fragment = new Finish2Dialog();
        // The arguments bundle is empty; nothing here reads it.
        fragment.setArguments(args);
        return fragment;
    }

    public OnFinish2Listener getmListener() {
        return mListener;
    }

    public void setmListener(OnFinish2Listener mListener) {
        this.mListener = mListener;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //    创建Dialog
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = super.onCreateDialog(savedInstanceState);
        // Together with the line below and the key listener, these leave the two buttons as the
        // only way to act on the dialog.
        setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        // swallow the back key so the dialog cannot be closed with it
        mDialog.setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        return mDialog;
    }


    //      dialog 绑定视图和点击事件
    @SuppressLint("WrongViewCast")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View dialogMain = inflater.inflate(R.layout.dialog_finish2, container);
        btn_confirm = dialogMain.findViewById(R.id.btn_confirm);
        // No message text is set here, so dialog_finish2 shows its layout's own wording.
        btn_cancel = dialogMain.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(v -> onCancelClick(v));
        btn_confirm.setOnClickListener(v -> onConfirmClick(v));
        return dialogMain;
    }

    private void onCancelClick(View view) {
        // With no listener set, tapping cancel does nothing, and the dialog stays open in either
        // case.
        if (mListener != null) {
            mListener.onCancel();

        }
    }

    private void onConfirmClick(View view) {
        if (mListener != null) {
            // The dialog does not close itself after confirming; the listener must call dismiss if
            // it should close.
            mListener.onConfirm();
        }
    }

    /**
     * 在onActivityCreated中修改 宽高
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Clears the window background and makes the dialog full width with content height.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface OnFinish2Listener {
        /**
         * Called on every confirm tap, so repeated taps call it repeatedly unless the listener
         * closes the dialog.
         */
        void onConfirm();

        void onCancel();
    }
}
