/*
 * Bottom sheet offering camera or album as the picture source. Each choice dismisses first and
 * then calls the listener, so the listener can open a camera or picker screen without the sheet
 * still on top. Cancel only dismisses and reports nothing.
 */
package com.taltevex.ysg.doctor.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseDialogFragment;

/**
 * Bottom chooser for where a picture comes from: camera or album. A choice closes the dialog and
 * then calls the listener; callers keep one instance and show it again.
 */
public class SelectPicModeDialog extends BaseDialogFragment {
    private OnItemClickListener mListener;

    public static SelectPicModeDialog newInstance() {
        Bundle args = new Bundle();
        SelectPicModeDialog fragment = new SelectPicModeDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_select_pic_mode, container);
        view.findViewById(R.id.btn_take_photo).setOnClickListener(v -> {
            // Because dismiss comes first, the sheet is already closing even if the listener opens
            // another screen or throws.
            dismiss();
            if (mListener != null) {
                mListener.onTakePhoto();
            }
        });
        view.findViewById(R.id.btn_album).setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onPickFromAlbum();
            }
        });
        // Cancel calls no listener, so a caller cannot tell it apart from any other way the sheet
        // is closed.
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // BOTTOM gravity with MATCH_PARENT width and WRAP_CONTENT height makes the sheet span the
        // full width along the bottom edge.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface OnItemClickListener {
        void onTakePhoto();

        void onPickFromAlbum();
    }
}
