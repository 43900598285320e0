/*
 * Shows a centered confirm/cancel dialog in a transparent, title-less window that spans the screen
 * width, and passes each button tap to an optional FinishClickListener. The caller sets the
 * listener through setmListener. Neither tap dismisses the dialog, so onConfirm and onCancel must
 * close it if that is wanted. setCancelable(false) is applied when the dialog is built, so back
 * presses and outside touches do not close it either.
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
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseDialogFragment;

public class FinishDialog extends BaseDialogFragment {

    /**
     * Kept from onCreateDialog so that isShowing can query the live Dialog; it is null until then.
     */
    private Dialog mDialog;

    private TextView tv_message;

    private TextView btn_confirm;

    private TextView btn_cancel;


    /**
     * Optional; when it is null, button taps do nothing.
     */
    private FinishClickListener mListener;


    public FinishDialog() {
    }

    public static FinishDialog newInstance() {

        Bundle args = new Bundle();
        FinishDialog fragment = new FinishDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // requestFeature must run before super.onActivityCreated, which sets the dialog's content
        // view; requesting a window feature after content is set throws, so this order matters.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);//去掉标题
        super.onActivityCreated(savedInstanceState);
        // The transparent background lets the layout's own background show, and the layout size
        // below makes the window span the screen width while its height follows the content.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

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
        Window window = mDialog.getWindow();
        if (window != null) window.setGravity(Gravity.CENTER);
        return mDialog;
    }

    @SuppressLint("WrongViewCast")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.dialog_finish, container);
        btn_confirm = rootView.findViewById(R.id.btn_confirm);
        btn_cancel = rootView.findViewById(R.id.btn_cancel);


        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The button only notifies; it never closes the dialog itself.
                if (mListener != null) {
                    mListener.onCancel();
                }

            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (mListener != null) {
                    mListener.onConfirm();
                }

            }
        });


        return rootView;
    }


    /**
     * Returns false before onCreateDialog has run, because mDialog is still null then.
     */
    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }

    public interface FinishClickListener {


        void onConfirm();

        void onCancel();


    }


    public void setmListener(FinishClickListener mListener) {
        this.mListener = mListener;
    }

    public FinishClickListener getmListener() {
        return mListener;
    }
}
