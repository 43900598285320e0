/*
 * A centered, full-width confirmation dialog. Confirm calls the ArriveListener set through
 * setmListener and then closes the dialog. Cancel only closes it.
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
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseDialogFragment;

/**
 * 到达确认框：护士确认已到达后才开始护理。确定时回调监听并关闭，取消只关闭
 */
public class ArriveDialog extends BaseDialogFragment {

    private ArriveListener mListener;

    /**
     * The arguments bundle is empty, so the dialog carries no data.
     */
    public static ArriveDialog newInstance() {
        Bundle args = new Bundle();
        ArriveDialog fragment = new ArriveDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // The dialog's window may be null, so gravity is set only when one exists.
        if (window != null) window.setGravity(Gravity.CENTER);
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A transparent window background lets the layout's own background show. The width matches
        // the parent, and the height follows the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_arrive, container);
        rootView.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        // The listener lives only in this instance, not in the arguments. After the system
        // recreates the dialog it is null until set again, and the null check then leaves only the
        // dismiss.
        rootView.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onArrive();
            }
            dismiss();
        });
        return rootView;
    }

    public interface ArriveListener {
        void onArrive();
    }

    public void setmListener(ArriveListener mListener) {
        this.mListener = mListener;
    }
}
