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
 * Tells the user a new version is out but the phone is not on Wi-Fi, and offers to open the
 * system settings (confirm) or not (cancel). Either button closes the dialog.
 */
public class GuideDialog extends BaseDialogFragment {
    private OnGuideListener mListener;

    /**
     * @param type which guide to show; callers ask for "other", the general one
     */
    public static GuideDialog newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        GuideDialog fragment = new GuideDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public void setmListener(OnGuideListener mListener) {
        this.mListener = mListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_guide, container);
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onCancel();
            }
            dismiss();
        });
        view.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onConfirm();
            }
            dismiss();
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(mScreenWidth * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface OnGuideListener {
        void onConfirm();

        void onCancel();
    }
}
