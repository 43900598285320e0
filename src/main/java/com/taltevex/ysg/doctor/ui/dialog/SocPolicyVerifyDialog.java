/*
 * Centred, full-width card for one policy-limited medicine that closes only through its buttons.
 * newInstance stores the item name and limit message as arguments; onCreateView reads them back
 * into the title and message. Confirm reports whether the limit radio button is checked as 1 or 0,
 * and each button calls its listener method before dismissing.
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
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseDialogFragment;

/**
 * Shows one medicine that the social-insurance policy check marked as limited: its charge item
 * name and the limit message. The doctor picks the medicine's limitType (1 限制用药, 0 非限制用药)
 * and confirms, or cancels. Both buttons tell OnVerifyListener and close the dialog.
 */
public class SocPolicyVerifyDialog extends BaseDialogFragment {
    private Dialog mDialog;
    private OnVerifyListener mListener;

    public static SocPolicyVerifyDialog newInstance(String chargeItemName, String limitMsg) {
        Bundle args = new Bundle();
        args.putString("chargeItemName", chargeItemName);
        args.putString("limitMsg", limitMsg);
        SocPolicyVerifyDialog fragment = new SocPolicyVerifyDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public void setmListener(OnVerifyListener mListener) {
        this.mListener = mListener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = super.onCreateDialog(savedInstanceState);
        // With cancel disabled, the only ways out are the two buttons, so a set listener always
        // receives either onConfirm or onCancel.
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
        View view = inflater.inflate(R.layout.dialog_soc_policy_verify, container, false);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_message = view.findViewById(R.id.tv_message);
        RadioButton rb_limit = view.findViewById(R.id.rb_limit);
        // getArguments() is used without a null check, so this fragment must be created through
        // newInstance.
        tv_title.setText(getArguments().getString("chargeItemName"));
        tv_message.setText(getArguments().getString("limitMsg"));
        view.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            if (mListener != null) {
                // Only rb_limit is read: any other state, including no choice at all, reports 0;
                // with rb_limit checked the call is onConfirm(1).
                mListener.onConfirm(rb_limit.isChecked() ? 1 : 0);
            }
            // dismiss comes after the callback, so the listener still sees the dialog attached.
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
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface OnVerifyListener {
        void onConfirm(int limitType);

        void onCancel();
    }
}
