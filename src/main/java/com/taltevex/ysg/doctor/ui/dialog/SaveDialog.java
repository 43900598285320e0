/*
 * Centred, full-width confirmation card for saving a prescription that closes only through its two
 * buttons. Each button calls the matching listener method first and dismisses afterwards, so the
 * listener runs while the dialog is still attached.
 */
package com.taltevex.ysg.doctor.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseDialogFragment;

/**
 * Asks whether to save the prescription. Save and cancel each tell OnSaveListener and close the
 * dialog.
 */
public class SaveDialog extends BaseDialogFragment {
    private Dialog mDialog;
    private OnSaveListener mListener;

    public static SaveDialog newInstance() {
        return new SaveDialog();
    }

    public void setmListener(OnSaveListener mListener) {
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = super.onCreateDialog(savedInstanceState);
        // Back presses and outside taps no longer close the dialog, so every close goes through
        // save or cancel and a set listener always hears which one was chosen.
        setCancelable(false);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        return mDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Passing false for attachToRoot makes inflate return the layout's own root view, which
        // the fragment then places in its dialog.
        View view = inflater.inflate(R.layout.dialog_save, container, false);
        view.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onConfirm();
            }
            dismiss();
        });
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onCancel();
            }
            dismiss();
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Width fills the window and height follows the content; the dialog's window exists by
        // this point, after onCreateDialog and onCreateView.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface OnSaveListener {
        void onConfirm();

        void onCancel();
    }
}
