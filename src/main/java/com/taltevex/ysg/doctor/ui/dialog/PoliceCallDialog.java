/*
 * Shows a bottom-anchored dialog where the user either sends their current address or picks one
 * entry from a list loaded from the server, and reports the choice through AddressSelectListener.
 * newInstance stores an Address in the arguments. onCreateView binds the list to the adapter,
 * reads the address back, keeps its first line and starts the request. The response fills the
 * shared list or shows the empty-state text. Each selection calls the listener and then dismisses,
 * so setmListener must be called before the user can click.
 */
package com.taltevex.ysg.doctor.ui.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseDialogFragment;
import com.taltevex.ysg.doctor.ui.adapter.PoliceAddressAdapter;
import com.rest.response.DocOrderBaseVO;

import app.api.response.RemoteApi;
import app.helper.ToastUtils;

import app.util.ListUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PoliceCallDialog extends BaseDialogFragment {

    /**
     * Kept from onCreateDialog so isShowing can report whether the dialog is currently on screen.
     */
    private Dialog mDialog;
    private AddressSelectListener mListener;//监听
    private PoliceAddressAdapter adapter;
    private Address address;
    /**
     * First address line of the passed Address; it is the first argument of every listener call.
     */
    private String addressLocation;
    private TextView tvNoPolice;
    private RecyclerView rvPoliceAddress;

    /**
     * The adapter is built over this same list instance, so it is refreshed in place with clear
     * and addAll rather than reassigned.
     */
    private List<DocOrderBaseVO.DocOrderBaseDTO> mList = new ArrayList<>();

    /**
     * 发送当前地址
     */
    private void onSendAddressClick(View view) {
        // The police address and name are passed as empty strings, which tells this case apart
        // from an item pick.
        mListener.onAddressSelected(addressLocation, "", "");
        dismiss();
    }

    /**
     * Makes the clicked row the only selected one: with three rows and position 1, the flags end
     * as false, true, false. The row's adress and name go to the listener with the current address
     * line.
     */
    private void onPoliceItemSelected(View view, int position) {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).isSelect = false;
        }
        mList.get(position).isSelect = true;
        adapter.notifyDataSetChanged();
        mListener.onAddressSelected(addressLocation, mList.get(position).adress, mList.get(position).name);
        dismiss();
    }
    /**
     * On a non-empty response, the list is swapped in and the RecyclerView is shown. On an empty
     * one, only the "no police" text is shown. Exceptions inside onNext are printed and not passed
     * on, while request errors appear as a toast.
     */
    private void currentPatientList() {
        RemoteApi.getInstance().getCurrentPatientList(new Observer<DocOrderBaseVO>() {
            @Override
            public void onNext(DocOrderBaseVO docOrderBaseVO) {
                try {
                    if (!ListUtils.isEmpty(docOrderBaseVO.data)) {
                        tvNoPolice.setVisibility(View.GONE);
                        rvPoliceAddress.setVisibility(View.VISIBLE);
                        mList.clear();
                        mList.addAll(docOrderBaseVO.data);
                        adapter.notifyDataSetChanged();
                    } else {
                        tvNoPolice.setVisibility(View.VISIBLE);
                        rvPoliceAddress.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSubscribe(Disposable d) {

            }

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
     * 取消监听
     */
    private void onCancelClick(View view) {
        // With no listener set, a cancel click leaves the dialog open.
        if (mListener != null) {
            dismiss();
        }
    }

    /**
     * The Address goes into the fragment arguments under "address", which is the key onCreateView
     * reads back.
     */
    public static PoliceCallDialog newInstance(Address address) {
        Bundle args = new Bundle();
        args.putParcelable("address", address);
        PoliceCallDialog dialog = new PoliceCallDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public AddressSelectListener getmListener() {
        return mListener;
    }

    public boolean isShowing() {
        return null != mDialog && mDialog.isShowing();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        // The no-title feature has to be requested before super runs, because a window feature
        // cannot be requested after its content has been added.
        Objects.requireNonNull(window).requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        // The transparent background and full width with wrapped height let the layout's own shape
        // fill the screen width.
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
        // With cancelable off, a back press or a tap outside does not close the dialog. It closes
        // only through the buttons or an item click.
        setCancelable(false);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        return mDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_police_call, container);

        rvPoliceAddress = view.findViewById(R.id.rv_police_address);
        tvNoPolice = view.findViewById(R.id.tv_no_police);
        TextView tv_send_address = view.findViewById(R.id.tv_send_address);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvPoliceAddress.setLayoutManager(layoutManager);
        adapter = new PoliceAddressAdapter(mContext,mList);
        rvPoliceAddress.setAdapter(adapter);

        // The first address line is read and the list is requested only when arguments exist,
        // which is the case for dialogs made through newInstance.
        if (getArguments() != null) {
            address =  getArguments().getParcelable("address");
            addressLocation = address.getAddressLine(0);
            currentPatientList();
        }
        //发送地址
        tv_send_address.setOnClickListener(v -> onSendAddressClick(v));
        //列表项点击监听
        adapter.setOnItemClickLitener((v, position) -> onPoliceItemSelected(v, position));
        //取消按钮点击监听
        tv_cancel.setOnClickListener(v -> onCancelClick(v));

        return view;
    }

    /**
     * 地址选择监听
     */
    public interface AddressSelectListener {
        void onAddressSelected(String address,String policeAddress,String policeName);
    }

    public void setmListener(AddressSelectListener listener) {
        this.mListener = listener;
    }
}
