/*
 * Card at 80% of the screen width with a cancel button and a settings button. Each button calls
 * its listener method first and then dismisses.
 */
package com.taltevex.ysg.doctor.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseDialogFragment;

/**
 * Shown when the doctor has no usable electronic signature yet: "go to settings" or cancel.
 * Either button closes the dialog.
 */
public class SignatureDialog extends BaseDialogFragment {
    private OnSignatureListener mListener;

    public static SignatureDialog newInstance() {
        Bundle args = new Bundle();
        SignatureDialog fragment = new SignatureDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public void setmListener(OnSignatureListener mListener) {
        this.mListener = mListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_signature, container);
        // Listener before dismiss, the same order as the settings button below.
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onCancel();
            }
            dismiss();
        });
        // The confirm button maps to onSettingClick rather than to a confirm method.
        view.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onSettingClick();
            }
            dismiss();
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Width comes from the base class's mScreenWidth, e.g. 1080 px becomes 864 px; height
        // follows the content.
        getDialog().getWindow().setLayout(mScreenWidth * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface OnSignatureListener {
        void onSettingClick();

        void onCancel();
    }
}
