/*
 * Centered dialog that takes a code typed by the user and asks the server to add the matching
 * group. Confirm calls addGroup, which sends the raw field text through RemoteApi.addGroup. On
 * success it hands the same code to GroupListener.onGroupAdded and closes. Cancel reports onCancel
 * and closes. Both buttons act only once a listener has been set with setmListener.
 */
package com.taltevex.ysg.doctor.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseDialogFragment;
import com.rest.response.BaseResponse;

import app.api.response.RemoteApi;
import app.helper.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * <p>描述:添加分组dialog</p>
 */
public class AddGroupDialog extends BaseDialogFragment {
    /**
     * Kept from onCreateDialog for isShowing; it is null before the dialog is built.
     */
    private Dialog mDialog;
    private GroupListener mListener;

    private TextView btn_confirm;
    private TextView btn_cancel;
    /**
     * The code input; addGroup reads it when confirm is tapped.
     */
    private EditText edt_code;

    private TextView btn_code;
    private TextView tv_message;

    private Handler mHandler = new Handler();
    public int second = 60;


    private void addGroup() {
        // An empty field returns with no toast and no request. The text is not trimmed, so a code
        // of only spaces is still sent.
        if (TextUtils.isEmpty(edt_code.getText().toString())) {
            return;
        }
        // Declared final so the Observer can pass on this exact string after the network call.
        final String code = edt_code.getText().toString();
        RemoteApi.getInstance().addGroup(code, new Observer<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                // The callback gets the code that was sent, not what the field holds now.
                mListener.onGroupAdded(code);
                dismiss();
            }

            // On error a toast shows it and the dialog stays open.
            @Override
            public void onError(Throwable e) {
                ToastUtils.showError(mContext, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Takes no data; the empty Bundle only gives the fragment an arguments object.
     */
    public static AddGroupDialog newInstance() {
        Bundle args = new Bundle();

        AddGroupDialog fragment = new AddGroupDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public GroupListener getmListener() {
        return mListener;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }


    @Override
    public void onActivityCreated(Bundle saveInstanceState) {
        // No-title is requested before super.onActivityCreated gives the dialog its content, as
        // requestFeature requires.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(saveInstanceState);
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
        // Not cancelable, so back presses and outside taps do not close it; only the buttons
        // decide.
        setCancelable(false);
        Window window = mDialog.getWindow();
        if (null != window) {
            // Shown in the middle of the screen.
            window.setGravity(Gravity.CENTER);
        }
        return mDialog;
    }

    @SuppressLint("WrongViewCast")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialog_add_group, container);
        btn_confirm = contentView.findViewById(R.id.btn_confirm);
        btn_cancel = contentView.findViewById(R.id.btn_cancel);
        edt_code = contentView.findViewById(R.id.edt_code);


        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onCancel();
                    dismiss();
                }
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This listener check also covers onNext, which calls mListener without checking
                // it.
                if (mListener != null) {
                    addGroup();
                }
            }
        });


        return contentView;
    }


    public void setmListener(GroupListener mListener) {
        this.mListener = mListener;

    }


    /**
     * Implemented by the host. onGroupAdded receives the code the server accepted; onCancel
     * follows the cancel button.
     */
    public interface GroupListener {
        /**
         * 添加成功后 回传输入的编码
         */
        void onGroupAdded(String code);

        /**
         * 取消
         */
        void onCancel();
    }
}
