/*
 * Shows a centered, non-cancelable form with a feedback text box and passes the trimmed text to
 * OnFeedbackListener when commit is tapped. The cancel icon always closes the dialog. Commit
 * neither validates nor closes, so emptiness checks and dismissal are left to the listener.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseDialogFragment;

public class FeedBackDialogFragment extends BaseDialogFragment {
    /**
     * Set in onCreateDialog; isShowing returns false until then.
     */
    private Dialog mDialog;
    private OnFeedbackListener mListener;
    private ImageView btn_cancel;
    private Button btn_save;
    private Button btn_commit;
    private EditText edt_feedback;

    public static FeedBackDialogFragment newInstance() {
        // No arguments are attached, unlike the other dialogs here; nothing in this class reads
        // getArguments.
        return new FeedBackDialogFragment();
    }

    public OnFeedbackListener getmListener() {
        return mListener;
    }

    public void setmListener(OnFeedbackListener mListener) {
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
        // Back and outside taps are ignored, so the cancel icon is the only built-in way out.
        setCancelable(false);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        return mDialog;
    }


    //      dialog 绑定视图和点击事件
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View dialogMain = inflater.inflate(R.layout.dialog_feedback, container);
        btn_save = dialogMain.findViewById(R.id.btn_save);
        btn_commit = dialogMain.findViewById(R.id.btn_commit);
        edt_feedback = dialogMain.findViewById(R.id.edt_feedback);
        btn_cancel = dialogMain.findViewById(R.id.btn_cancel);
        // Dismisses whether or not a listener is set, and the listener is not told.
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        btn_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing unless setmListener was called; empty or whitespace-only input
                // arrives as an empty string and the dialog stays open.
                if (mListener != null) {
                    mListener.onFeedbackSubmit(edt_feedback.getText().toString().trim());
                }
            }
        });
        return dialogMain;
    }

    /**
     * 在onActivityCreated中修改 宽高
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Transparent background with full width and content height, so the layout's own
        // background defines the visible card.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public interface OnFeedbackListener {
        void onFeedbackSubmit(String feedback);
    }
}
