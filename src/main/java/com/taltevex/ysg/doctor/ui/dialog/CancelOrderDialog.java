/*
 * Bottom dialog that takes one text entry in one of two modes chosen by the fromWhere argument.
 * With "1" it asks for a reason to cancel the order and sends it to the server. Any other value
 * asks for a nursing summary and hands the text straight to the caller. newInstance stores id and
 * fromWhere in the arguments, onCreateView reads them and sets the title and hint, and the confirm
 * button leads to onSureClick. Both modes report through CancelReasonListener, so setmListener
 * must be called before confirm is tapped.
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
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseDialogFragment;
import com.rest.response.BaseResponse;

import app.network.api.ApiClient;
import app.helper.ToastUtils;
import app.helper.StringUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/*****
 * 取消订单 / 护理小结 dialog
 */
public class CancelOrderDialog extends BaseDialogFragment {

    /**
     * Order id sent as the "id" request parameter. It is read from the arguments in onCreateView.
     */
    private String id;
    /**
     * Mode switch. "1" selects cancel-order, and any other value, including null, selects nursing
     * summary.
     */
    private String fromWhere;
    private EditText edt_detail;
    private CancelReasonListener mListener;
    /**
     * Kept from onCreateDialog so that isShowing can report the window state.
     */
    private Dialog mDialog;

    /**
     * dialog关闭
     */
    private void onCloseClick(View v) {
        // The close tap dismisses only when a listener has been set. With no listener it does
        // nothing.
        if (mListener != null) {
            dismiss();
        }
    }

    /**
     * Trims the text and rejects empty or blank input with a toast, leaving the dialog open. In
     * cancel-order mode the text goes to the server and the dialog stays open until a response
     * arrives. In nursing-summary mode the listener gets the trimmed text and the dialog closes at
     * once.
     */
    private void onSureClick(EditText editText, View v) {

        if ("1".equals(fromWhere)) {
            if (StringUtils.isEmpty(editText.getText().toString().trim())) {
                ToastUtils.showToast(mContext, "取消订单原因不能为空");
                return;
            }
            cancelForDoc(editText.getText().toString().trim());
        } else {
            if (StringUtils.isEmpty(editText.getText().toString().trim())) {
                ToastUtils.showToast(mContext, "护理小结不能为空");
                return;
            }
            mListener.onReasonSubmitted(editText.getText().toString().trim());
            dismiss();
        }

    }

    /**
     * 医生界面申请取消订单
     */
    private void cancelForDoc(String cancelReason) {

        // The progress dialog is shown before the request and is closed later by onError or
        // onComplete.
        showProgressDialog(mContext);
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        params.put("cancelReason", cancelReason);

        // The response body is not inspected, so any response that is delivered counts as success.
        ApiClient.getInstance().cancelAppointmentForDoc(params, new Observer<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(BaseResponse response) {
                // The listener receives an empty string in this mode, because the reason has
                // already gone to the server. Closing the progress dialog is left to onComplete.
                mListener.onReasonSubmitted("");  /* 关闭自身*/
                dismiss();
            }

            @Override
            public void onError(Throwable e) {
                // On failure the dialog stays open with the typed reason, so the user can submit
                // again.
                ToastUtils.showError(mContext, e);
                dismissProgressDialog();
            }

            @Override
            public void onComplete() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Values in the fragment arguments are restored when the fragment is recreated, so id and
     * fromWhere are passed here and not through setters.
     */
    public static CancelOrderDialog newInstance(String id, String fromWhere) {
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("fromWhere", fromWhere);
        CancelOrderDialog fragment = new CancelOrderDialog();
        fragment.setArguments(args);
        return fragment;
    }

    public CancelReasonListener getmListener() {
        return mListener;
    }

    public void setmListener(CancelReasonListener mListener) {
        this.mListener = mListener;
    }

    /**
     * @return dialog是否展示中
     */
    public boolean isShowing() {
        // Returns false until onCreateDialog has run.
        return (mDialog != null) && mDialog.isShowing();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The no-title feature is requested before super.onActivityCreated attaches the content
        // view, because requesting a window feature after content is set throws.
        Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        // The transparent background lets only the layout's own background show. The window then
        // takes full width and a height that fits its content.
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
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
        // Turns off both back-press and outside-tap cancelling, so only the close and confirm
        // buttons end the dialog.
        setCancelable(false);
        Window win = mDialog.getWindow();
        if (win != null) {
            // Anchors the window to the bottom of the screen.
            win.setGravity(Gravity.BOTTOM);
        }
        return mDialog;
    }

    @SuppressLint("WrongViewCast")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.dialog_cancel_order, container);
        id = getArguments().getString("id");
        fromWhere = getArguments().getString("fromWhere");
        final TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        final TextView tv_type = view.findViewById(R.id.tv_type);
        final EditText edt_detail = view.findViewById(R.id.et_cancel_reason);

        final TextView tv_sure = view.findViewById(R.id.tv_sure);

        // Uses the same mode test as onSureClick, so the title and hint match what confirm will
        // do.
        if ("1".equals(fromWhere)) {
            tv_type.setText("取消订单");
            edt_detail.setHint("请填写取消订单原因");
        } else {
            tv_type.setText("护理小结");
            edt_detail.setHint("请填写护理小结");
        }

        tv_cancel.setOnClickListener(v -> onCloseClick(v));

        tv_sure.setOnClickListener(v -> onSureClick(edt_detail, v));

        return view;

    }

    /**
     * Delivers the trimmed summary text in nursing-summary mode, or an empty string after a
     * successful cancel.
     */
    public interface CancelReasonListener {
        void onReasonSubmitted(String reason);
    }

}
