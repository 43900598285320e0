/*
 * Bottom dialog with three buttons. Check and refuse notify the CheckListener set through
 * setOnItemClickListener and then close the dialog, while cancel only closes it. Back press and
 * outside taps are turned off, so these buttons are the only way to leave the dialog.
 */
package com.taltevex.ysg.doctor.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseDialogFragment;

public class CheckDialog extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Must be set before check or refuse is tapped.
     */
    private CheckListener mListener;
    private Dialog mDialog;

    public interface CheckListener {
        void onCheck();

        void onRefuse();
    }

    public static CheckDialog newInstance() {
        return new CheckDialog();
    }

    public void setOnItemClickListener(CheckListener listener) {
        this.mListener = listener;
    }

    public boolean isShowing() {
        return (mDialog != null) && mDialog.isShowing();
    }

    @Override
    public void onClick(View view) {
        // In each branch the listener is notified before dismiss is requested.
        switch (view.getId()) {
            case R.id.tv_check:/* 复核*/
                mListener.onCheck();
                dismiss();
                break;
            case R.id.tv_refuse:/* 拒绝*/
                mListener.onRefuse();
                dismiss();
                break;
            case R.id.txt_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = super.onCreateDialog(savedInstanceState);
        // Turns off both back-press and outside-tap cancelling.
        setCancelable(false);
        Window win = mDialog.getWindow();
        if (win != null) {
            win.setGravity(Gravity.BOTTOM);
        }

        return mDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_check, container, false);
        // Stretches the content to the screen width held by the base class, so the bottom dialog
        // spans the screen.
        view.setMinimumWidth(mScreenWidth);

        view.findViewById(R.id.tv_check).setOnClickListener(this);
        view.findViewById(R.id.tv_refuse).setOnClickListener(this);
        view.findViewById(R.id.txt_cancel).setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Sets the outside-tap rule again on the dialog itself once the view exists.
        getDialog().setCanceledOnTouchOutside(false);
    }
}
