/*
 * Shows a centered, non-cancelable prompt warning that a list of medicines will be cleared, and
 * forwards the choice to OnFinish3Listener. newInstance stores an int "type" in the arguments;
 * onCreateView reads it to choose which of two warning texts to show. The buttons do not close the
 * dialog, so the listener decides the outcome and dismisses it.
 */
package com.taltevex.ysg.doctor.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseDialogFragment;

public class Finish3Dialog extends BaseDialogFragment {
    private Dialog mDialog;
    private OnFinish3Listener mListener;
    private TextView btn_cancel;
    private TextView btn_confirm;
    private TextView tv_message;

    public static Finish3Dialog newInstance(int type) {
        Bundle args = new Bundle();
        // Read in onCreateView: 0 selects the in-hospital medicines warning, and any other value
        // the other one.
        args.putInt("type", type);
        Finish3Dialog fragment = new Finish3Dialog();
        fragment.setArguments(args);
        return fragment;
    }

    public OnFinish3Listener getmListener() {
        return mListener;
    }

    public void setmListener(OnFinish3Listener mListener) {
        this.mListener = mListener;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //    创建Dialog
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = super.onCreateDialog(savedInstanceState);
        // Not cancelable, so back and outside taps do not close it; only the listener can end it
        // by dismissing.
        setCancelable(false);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        return mDialog;
    }


    //      dialog 绑定视图和点击事件
    @SuppressLint("WrongViewCast")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View dialogMain = inflater.inflate(R.layout.dialog_finish3, container);
        btn_confirm = dialogMain.findViewById(R.id.btn_confirm);
        btn_cancel = dialogMain.findViewById(R.id.btn_cancel);
        tv_message = dialogMain.findViewById(R.id.tv_message);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the button does nothing, and with one the dialog stays open
                // unless the listener dismisses it.
                if (mListener != null) {
                    mListener.onCancel();

                }
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does not clear anything itself; the listener does the clearing and
                // closing.
                if (mListener != null) {
                    mListener.onConfirm();
                }
            }
        });
        // getInt returns 0 when the key is missing, so a dialog created without newInstance shows
        // the in-hospital message.
        int type = getArguments().getInt("type");
        if (type == 0) {
            tv_message.setText("院内药品将被清空，是否继续");
        } else {
            tv_message.setText("国药药品将被清空，是否继续");
        }
        return dialogMain;
    }

    /**
     * 在onActivityCreated中修改 宽高
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Transparent background and full width with content height, the same sizing as the other
        // dialogs here.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * onCancel and onConfirm come only from the two buttons, since the dialog cannot be cancelled
     * any other way.
     */
    public interface OnFinish3Listener {
        void onConfirm();

        void onCancel();
    }


}
