/*
 * onCreateDialog blocks the cancel routes, and the two buttons only report the choice to the
 * OnReceiveReferralListener. Neither button calls dismiss, so the dialog stays up until the caller
 * closes it. Without a listener, the buttons do nothing at all.
 */
package com.taltevex.ysg.doctor.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseDialogFragment;

/**
 * Asks whether to take a pending referral: accept (onConfirm) or decline (onCancel). It cannot be
 * closed by back or an outside touch; the caller dismisses it.
 */
public class ReceiveReferralDialog extends BaseDialogFragment {
    private OnReceiveReferralListener mListener;

    public static ReceiveReferralDialog newInstance() {
        Bundle args = new Bundle();
        ReceiveReferralDialog fragment = new ReceiveReferralDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public void setmListener(OnReceiveReferralListener mListener) {
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Both flags are set on the dialog so that neither back nor a touch outside the window
        // cancels it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The key listener returns true for the back key, which consumes the event before the
        // dialog can act on it. Other keys return false and are handled as usual.
        dialog.setOnKeyListener((d, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_receive_referral, container);
        // Unlike the other dialogs in this package, neither button calls dismiss here.
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onCancel();
            }
        });
        view.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onConfirm();
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The width is four fifths of mScreenWidth, and the multiplication happens first. For
        // example, 1080 × 4 / 5 = 864, and 1081 gives 4324 / 5 = 864 after integer division.
        getDialog().getWindow().setLayout(mScreenWidth * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface OnReceiveReferralListener {
        void onConfirm();

        void onCancel();
    }
}
