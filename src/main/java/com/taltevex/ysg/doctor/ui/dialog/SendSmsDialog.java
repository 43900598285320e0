/*
 * Two-button confirmation for sending an SMS notice to a patient, sized to 80% of the screen
 * width. The prompt text is chosen from the type argument, and each button dismisses first and
 * then calls the listener.
 */
package com.taltevex.ysg.doctor.ui.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseDialogFragment;

/**
 * Confirms sending an SMS notice to the patient. type "1" check-in, "2" online consultation,
 * "3" prescription confirmation (the rows of SendMessageActivity). Both buttons close the dialog.
 */
public class SendSmsDialog extends BaseDialogFragment {
    private SmsListener mListener;

    public static SendSmsDialog newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("type", type);
        SendSmsDialog fragment = new SendSmsDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public void setmListener(SmsListener mListener) {
        this.mListener = mListener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_send_sms, container);
        TextView tv_message = view.findViewById(R.id.tv_message);
        // Without arguments, or for a type other than the three handled, the message view keeps
        // the layout's default text.
        String type = getArguments() != null ? getArguments().getString("type") : null;
        if ("1".equals(type)) {
            tv_message.setText("确定发送报到短信？");
        } else if ("2".equals(type)) {
            tv_message.setText("确定发送在线问诊短信？");
        } else if ("3".equals(type)) {
            tv_message.setText("确定发送处方确认短信？");
        }
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            // The listener runs after dismiss has been requested, so it is free to show another
            // dialog straight away.
            dismiss();
            if (mListener != null) {
                mListener.onCancel();
            }
        });
        view.findViewById(R.id.btn_confirm).setOnClickListener(v -> {
            dismiss();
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
        // Integer maths in pixels: a screen width of 1080 gives 1080 * 4 / 5 = 864, and height
        // follows the content.
        getDialog().getWindow().setLayout(mScreenWidth * 4 / 5, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface SmsListener {
        void onConfirm();

        void onCancel();
    }
}
