/*
 * Shows a centered confirmation dialog with confirm and cancel buttons that the user can leave
 * only through those buttons, because it cannot be cancelled, ignores outside taps and consumes
 * the back key. newInstance stores two arguments that onCreateView reads to adjust the buttons and
 * text. Each button calls the matching UpdateDialogListener method and then dismisses the dialog.
 * onActivityCreated removes the title bar and makes the window transparent and full width.
 */
package com.taltevex.ysg.doctor.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseDialogFragment;

public class UpdateDialog extends BaseDialogFragment {
    private Dialog mDialog;
    private TextView btn_cancel;
    private TextView btn_confirm;


    /**
     * An isUpdate of 1 hides the cancel button, and a noUpdate of true swaps in a fixed title and
     * message.
     */
    public static UpdateDialog newInstance(int isUpdate,boolean noUpdate ) {
        Bundle args = new Bundle();
        args.putInt("isUpdate",isUpdate);
        args.putBoolean("noUpdate",noUpdate);
        UpdateDialog fragment = new UpdateDialog();
        fragment.setArguments(args);
        return fragment;
    }

    private UpdateDialogListener mListener;

    public UpdateDialogListener getmListener() {
        return mListener;
    }

    public boolean isShowing() {
        if (mDialog == null) {
            return false;
        } else {
            return mDialog.isShowing();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // requestFeature must come before super.onActivityCreated, which installs the content view
        // on the dialog. Android rejects window features requested after content has been added.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        // The transparent background lets the layout's own shape show through, and the
        // MATCH_PARENT width stretches the window across the screen.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = super.onCreateDialog(savedInstanceState);
        setCancelable(false);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOnKeyListener(keylistener);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER); // 设置对话框位置
        }
        return mDialog;
    }

    public DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Back presses with a repeat count of 0 are consumed, so the dialog stays open.
            // Repeats from holding the key, and every other key, return false and get default
            // handling.
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                return true;
            } else {
                return false; // 默认返回 false
            }
        }

    };

    @SuppressLint("WrongViewCast")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_update, container);
        TextView tv_tips = view.findViewById(R.id.tv_tips);
        TextView tv_message = view.findViewById(R.id.tv_message);
        btn_confirm = view.findViewById(R.id.btn_confirm);
        btn_cancel = view.findViewById(R.id.btn_cancel);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss is inside the null check, so with no listener set the button leaves the
                // dialog open.
                if (mListener != null) {
                    mListener.onCancel();
                    dismiss();
                }

            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onConfirm();
                    dismiss();
                }

            }
        });

        int isUpdate = getArguments().getInt("isUpdate");
        // With cancel hidden, confirm is the only button left.
        if (isUpdate==1) {
            btn_cancel.setVisibility(View.GONE);
        }

        boolean noUpdate = getArguments().getBoolean("noUpdate");
        if (noUpdate) {
            tv_tips.setText("温馨提示");
            tv_message.setText("确定要删除该处方？");
        }
        return view;
    }




    public void setmListener(UpdateDialogListener mListener) {
        this.mListener = mListener;
    }

    public interface UpdateDialogListener {
        void onCancel();

        void onConfirm();
    }
}
