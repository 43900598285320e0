/*
 * Bottom-anchored dialog that edits one of three emergency-contact slots and then sends all three
 * to the server. newInstance packs the slot index and the six current name/phone values into the
 * arguments. onCreateView copies them into fields and wires the cancel icon and the confirm
 * button. Confirm validates the two inputs, overwrites only the chosen slot and calls addContact,
 * which posts every slot through RemoteApi.addEmergencyContact. The host learns the outcome
 * through CallPersonListener, set with setmListener.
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
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.shape.view.ShapeTextView;
import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseDialogFragment;
import com.rest.response.BaseResponse;

import app.api.response.RemoteApi;
import app.helper.ToastUtils;
import app.helper.StringUtils;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * <p>描述:添加联系人</p>
 */
public class AddCallPersonDialog extends BaseDialogFragment {
    /**
     * Captured in onCreateDialog so isShowing can query the underlying dialog; it is null until
     * the fragment has built its dialog.
     */
    private Dialog mDialog;
    private CallPersonListener mListener;

    /**
     * mName 呼叫人姓名
     * mPhone 呼叫人手机号
     * number 此用户为第几个联系人 取值为1,2,3
     */
    private String mName, mPhone;
    /**
     * Read from the "number" argument in onCreateView. confirmContact uses it to pick which slot
     * to overwrite; any value other than 1, 2 or 3 overwrites no slot, yet the request is still
     * sent.
     */
    private int number;

    /**
     * 联系人1
     */
    private String contactName1;
    private String contactPhone1;

    /**
     * 联系人2
     */
    private String contactName2;
    private String contactPhone2;

    /**
     * 联系人3
     */
    private String contactName3;
    private String contactPhone3;

    /**
     * 取消
     *
     * @param view
     */
    private void cancelDialog(View view) {
        if (mListener != null) {
            mListener.onCancel();
            dismiss();
        }
    }

    /**
     * 添加联系人
     * 传对应的手机号及姓名
     */
    private void addContact() {
        showProgressDialog(mContext);
        // The map always carries all six keys. Slots the user did not edit are resent with the
        // values passed to newInstance, nulls included.
        Map<String, Object> map = new HashMap<>();
        map.put("contactName1", contactName1);
        map.put("contactPhone1", contactPhone1);
        map.put("contactName2", contactName2);
        map.put("contactPhone2", contactPhone2);
        map.put("contactName3", contactName3);
        map.put("contactPhone3", contactPhone3);

        // onNext notifies the host and dismisses. onError shows the error and hides the progress
        // dialog but leaves this dialog open for another try. onComplete hides the progress dialog
        // after a success.
        RemoteApi.getInstance().addEmergencyContact(map, new Observer<BaseResponse>() {
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onNext(BaseResponse baseResponse) {
                mListener.onContactAdded();
                dismiss();
            }

            @Override
            public void onError(Throwable e) {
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
     * 确定
     *
     * @param view
     */
    private void confirmContact(EditText contactName, EditText contactPhone, View view) {
        // Inputs are trimmed before each check and before storing. A name of only spaces is
        // rejected, and stored values carry no surrounding spaces.
        if (StringUtils.isEmpty(contactName.getText().toString().trim())) {
            ToastUtils.showToast(mContext, "联系人姓名不能为空");
            return;
        }

        // The phone must be non-empty and pass StringUtils.isPhoneNumber. Either failure shows the
        // same toast and returns before anything is stored or sent.
        if (StringUtils.isEmpty(contactPhone.getText().toString().trim()) || !StringUtils.isPhoneNumber(contactPhone.getText().toString().trim())) {
            ToastUtils.showToast(mContext, "请输入正确的手机号");
            return;
        }


        // Example: number == 2 with inputs " Li " and a valid phone sets contactName2 to "Li" and
        // contactPhone2 to the trimmed phone. Slots 1 and 3 stay as they were received.
        if (number == 1) {
            contactName1 = contactName.getText().toString().trim();
            contactPhone1 = contactPhone.getText().toString().trim();
        } else if (number == 2) {
            contactName2 = contactName.getText().toString().trim();
            contactPhone2 = contactPhone.getText().toString().trim();
        } else if (number == 3) {
            contactName3 = contactName.getText().toString().trim();
            contactPhone3 = contactPhone.getText().toString().trim();
        }
        // Because validation comes first, addContact only runs with a non-empty name and a phone
        // that passed isPhoneNumber.
        addContact();

    }

    /**
     * 传递数据过来
     *
     * @param number 此用户为第几个联系人
     * @return
     */
    public static AddCallPersonDialog newInstance(int number, String name1, String phone1, String name2, String phone2, String name3, String phone3) {

        // These keys are the ones onCreateView reads back, so renaming a key on one side needs the
        // same change on the other.
        Bundle args = new Bundle();
        args.putInt("number", number);
        args.putString("contactName1", name1);
        args.putString("contactPhone1", phone1);

        args.putString("contactName2", name2);
        args.putString("contactPhone2", phone2);

        args.putString("contactName3", name3);
        args.putString("contactPhone3", phone3);

        AddCallPersonDialog fragment = new AddCallPersonDialog();
        fragment.setArguments(args);
        return fragment;
    }


    public CallPersonListener getmListener() {
        return mListener;
    }

    /**
     * Returns false before onCreateDialog has run, since mDialog is still null then.
     */
    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }


    @Override
    public void onActivityCreated(Bundle saveInstanceState) {
        // Window.requestFeature must be called before the dialog gets its content, which
        // super.onActivityCreated sets. That is why the no-title request comes before the super
        // call.
        Objects.requireNonNull(getDialog().getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(saveInstanceState);
        // The transparent background lets the inflated layout draw its own shape, and MATCH_PARENT
        // width stretches it across the screen.
        Objects.requireNonNull(getDialog().getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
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
        // Not cancelable, so back presses and outside taps do not close it. Closing goes through
        // the cancel icon or a successful save.
        setCancelable(false);
        Window window = mDialog.getWindow();
        if (null != window) {
            window.setGravity(Gravity.BOTTOM);
        }
        return mDialog;
    }

    @SuppressLint("WrongViewCast")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialog_add_call, container);
        // getArguments is taken as non-null, which holds when the dialog is built through
        // newInstance.
        number = getArguments().getInt("number");
        /**
         * 联系人1
         */
        contactName1 = getArguments().getString("contactName1");
        contactPhone1 = getArguments().getString("contactPhone1");

        /**
         * 联系人2
         */
        contactName2 = getArguments().getString("contactName2");
        contactPhone2 = getArguments().getString("contactPhone2");

        /**
         * 联系人3
         */
        contactName3 = getArguments().getString("contactName3");
        contactPhone3 = getArguments().getString("contactPhone3");

        ImageView ivCancel = contentView.findViewById(R.id.iv_cancel);
        EditText etName = contentView.findViewById(R.id.et_call_name);
        EditText etPhone = contentView.findViewById(R.id.et_phone);

        ShapeTextView tvSure = contentView.findViewById(R.id.tv_sure);

        // The confirm handler captures the two EditTexts and reads their text at click time, not
        // when the view is created.
        ivCancel.setOnClickListener(view -> cancelDialog(view));
        tvSure.setOnClickListener(view -> confirmContact(etName, etPhone, view));


        return contentView;
    }


    public void setmListener(CallPersonListener mListener) {
        this.mListener = mListener;

    }


    /**
     * Implemented by the host. onContactAdded fires after the server answers the save; onCancel
     * fires when the cancel icon is tapped.
     */
    public interface CallPersonListener {
        /**
         * 添加成功
         */
        void onContactAdded();

        /**
         * 取消
         */
        void onCancel();
    }
}
