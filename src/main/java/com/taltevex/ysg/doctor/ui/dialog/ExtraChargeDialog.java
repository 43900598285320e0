/*
 * Shows a centered list of extra charge items, fetched from the server, and reports the one the
 * user taps to OnItemSelectedListener. newInstance stores a "fromWhere" tag in the arguments;
 * onCreateView reads it, and only the value "1" sets the title and starts the request. The
 * request's onNext fills the shared mList that the inner ChargeItemAdapter renders. A tap on a
 * row scales the item's price by 100, passes code, name and that amount to the listener, then
 * closes the dialog.
 */
package com.taltevex.ysg.doctor.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.helper.KeyboardUtils;
import app.helper.StringUtils;
import app.helper.ToastUtils;
import app.network.api.ApiClient;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseDialogFragment;
import com.rest.response.NurseItemsVo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;


public class ExtraChargeDialog extends BaseDialogFragment {

    private Dialog mDialog;
    private OnItemSelectedListener mListener;
    private ChargeItemAdapter adapter;
    /**
     * Shared between the fetch callback, which replaces its contents, and the adapter, which reads
     * it by position.
     */
    private List<NurseItemsVo.NurseMaterialDto> mList = new ArrayList<>();

    public ExtraChargeDialog() {
    }

    public static ExtraChargeDialog newInstance(String value) {
        ExtraChargeDialog fragment = new ExtraChargeDialog();
        Bundle args = new Bundle();
        // Read back in onCreateView; any value other than "1" leaves the title unset and the list
        // empty.
        args.putString("fromWhere", value);
        fragment.setArguments(args);
        return fragment;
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
        // Cancelable, so the back key closes it; outside taps are turned off separately in
        // onViewCreated.
        mDialog.setCancelable(true);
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
        View dialogMain = inflater.inflate(R.layout.dialog_item_extra, container, false);
        // mScreenWidth comes from BaseDialogFragment and keeps the content at least one screen
        // wide.
        dialogMain.setMinimumWidth(mScreenWidth);
        Bundle bundle = getArguments();
        String fromWhere = bundle.getString("fromWhere");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        RecyclerView rvList = dialogMain.findViewById(R.id.list);
        ImageView ivCancel = dialogMain.findViewById(R.id.iv_cancel);
        TextView tvTitle = dialogMain.findViewById(R.id.tvtitle);
        EditText edtSearch = dialogMain.findViewById(R.id.edt_search);

        rvList.setLayoutManager(layoutManager);
        adapter = new ChargeItemAdapter();
        rvList.setAdapter(adapter);

        // The search box is hidden but keeps its space in the layout, and its listeners stay
        // attached.
        edtSearch.setVisibility(View.INVISIBLE);
        ivCancel.setOnClickListener(v -> onCloseClick(v));
        // Pressing the keyboard's search action only hides the keyboard; no filtering runs.
        edtSearch.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
        // All three callbacks are empty, so typing has no effect on the list.
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        if ("1".equals(fromWhere)) {
            tvTitle.setText("耗材列表");
            // The request is asynchronous: the list shows empty until onNext arrives.
            nurseItemList();
        }
        return dialogMain;
    }

    @Override
    public void onViewCreated(@androidx.annotation.NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Throws if the dialog is absent; with setCancelable(true) above, back still closes the
        // dialog but outside taps do not.
        Objects.requireNonNull(getDialog()).setCanceledOnTouchOutside(false);
    }

    private void onCloseClick(View view) {
        // The close icon works only after setOnItemClickListener has been called; it does not
        // notify the listener.
        if (mListener != null) {
            dismiss();
        }
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtils.hideKeyboard(requireActivity());
        }
        // Returning false lets the EditText carry on with its default handling of the action.
        return false;
    }

    public void setOnItemClickListener(OnItemSelectedListener mListener) {
        this.mListener = mListener;
    }

    public interface OnItemSelectedListener {
        /**
         * Receives the charge item code, its name and the price in hundredths, in the order built
         * by onItemClick.
         */
        void onItemSelected(String chargeItemCode, String chargeItemName, String priceCent);
    }

    private void nurseItemList() {

        ApiClient.getInstance().getProjectItems(new Observer<NurseItemsVo>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(NurseItemsVo value) {
                mList.clear();
                // Replaces rather than appends, so a repeated response does not duplicate rows.
                mList.addAll(value.data.chargeItems);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                // On failure mList keeps its earlier contents and only a toast is shown.
                ToastUtils.showError(mContext, e);
            }

            @Override
            public void onComplete() {

            }
        });
    }


    public class ChargeItemAdapter extends RecyclerView.Adapter<ChargeItemAdapter.Holder> {
        public ChargeItemAdapter() {

        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
            return new ChargeItemAdapter.Holder(layoutInflater.inflate(R.layout.item_textview, parent, false));
        }

        @Override
        public void onBindViewHolder(ChargeItemAdapter.Holder holder, final int position) {
            // The position is captured at bind time and used later to index mList.
            holder.itemView.setOnClickListener(v -> onItemClick(position, v));
            holder.tv_name.setText(mList.get(position).chargeItemName);

        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        private void onItemClick(int position, View v) {


            // The price goes through a string and is parsed back as a double, then multiplied by
            // 100 with StringUtils.multiplyDouble: a price of 12.5 gives 1250.0 before formatting.
            double priceCent = StringUtils.multiplyDouble(Double.parseDouble(String.valueOf(mList.get(position).price)), 100.0);
            // mListener is used without a null check, so it must be set before any row is tapped.
            mListener.onItemSelected(mList.get(position).chargeItemCode, mList.get(position).chargeItemName, StringUtils.formatInteger(priceCent));
            dismiss();
        }


        public class Holder extends RecyclerView.ViewHolder {
            public TextView tv_name;

            public Holder(View itemView) {
                super(itemView);
                // R.id.text in item_textview is the only view bound per row.
                tv_name = itemView.findViewById(R.id.text);
            }
        }

    }


}
