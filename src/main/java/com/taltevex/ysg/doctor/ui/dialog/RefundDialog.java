/*
 * The reason typed in edt_cause is trimmed and checked before it is handed on. An empty reason
 * keeps the dialog open with a toast. A non-empty one goes to onRefund, and then the dialog
 * closes. Cancel calls onCancel and closes.
 */
package com.taltevex.ysg.doctor.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseDialogFragment;

import app.helper.ToastUtils;

/**
 * Asks for the refund reason. Confirm hands the typed reason to onRefund (the caller sends it as
 * refundReason with the order's refund request); cancel just closes. Both close the dialog.
 */
public class RefundDialog extends BaseDialogFragment {
    private OnRefundListener mListener;

    public static RefundDialog newInstance() {
        Bundle args = new Bundle();
        RefundDialog fragment = new RefundDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public void setmListener(OnRefundListener mListener) {
        this.mListener = mListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_refund, container);
        EditText edt_cause = view.findViewById(R.id.edt_cause);
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onCancel();
            }
            dismiss();
        });
        view.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            // The text is trimmed first, so a reason of only spaces counts as empty, and onRefund
            // always receives the trimmed text.
            String cause = edt_cause.getText().toString().trim();
            if (cause.isEmpty()) {
                ToastUtils.showToast(mContext, "请输入退费原因");
                // Returning here leaves the dialog open, so the user can still type a reason.
                return;
            }
            if (mListener != null) {
                mListener.onRefund(cause);
            }
            dismiss();
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The width is four fifths of mScreenWidth, rounded down by integer division. For example,
        // 720 gives 576.
        getDialog().getWindow().setLayout(mScreenWidth * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface OnRefundListener {
        void onRefund(String cause);

        void onCancel();
    }
}
