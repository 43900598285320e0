/*
 * Centered dialog that lists the address lines of an android.location.Address as tappable rows and
 * reports the one chosen. newInstance stores the Address in the arguments. onCreateView reads it,
 * attaches AddressAdapter to the RecyclerView, and then fills mList through addressItemList.
 * Tapping a row passes that row's text to the AddressSelectListener and closes the dialog, so the
 * listener must be set before rows are tapped. mList is the one data store, shared by the fill
 * step and the adapter.
 */
package com.taltevex.ysg.doctor.ui.dialog;

import android.app.Dialog;
import android.location.Address;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseDialogFragment;

import app.helper.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/****
 * 周边地址选择dialog
 *
 */
public class ChooseAddressDialog extends BaseDialogFragment {

    /**
     * Backing list for the adapter. addressItemList clears and refills it, and the adapter reads
     * it by position.
     */
    private List<String> mList = new ArrayList<>();;
    private AddressAdapter adapter;
    /**
     * Read from the arguments in onCreateView. It must be non-null before addressItemList runs.
     */
    private Address address;
    private AddressSelectListener mListener;
    private Dialog mDialog;

    /**
     * dialog关闭
     */
    private void onCloseClick(View view) {
        // Closes only when a listener has been set.
        if (mListener != null) {
            dismiss();
        }
    }

    /**
     * A non-static inner class, so it can reach mList, getActivity and dismiss of the enclosing
     * dialog.
     */
    public class AddressAdapter extends RecyclerView.Adapter<AddressAdapter.Holder> {
        public class Holder extends RecyclerView.ViewHolder {
            public TextView tv_name;
            public Holder(View view) {
                super(view);
                tv_name = view.findViewById(R.id.text);
            }
        }
        @NotNull
        @Override
        public Holder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(getActivity()).inflate(R.layout.item_textview, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            // The click handler captures the position from this bind. Both the displayed text and
            // the reported value come from mList at that index.
            holder.itemView.setOnClickListener(v ->
                    onItemClick(position, v)
            );
            holder.tv_name.setText(mList.get(position));
        }

        private void onItemClick(int position, View v) {
            // Reports exactly the displayed string and then closes the whole dialog, not just the
            // row.
            mListener.onAddressSelected(mList.get(position));
            dismiss();
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }

    private void addressItemList() {
        mList.clear();

        for (int i = 0; address.getAddressLine(i) != null ; i ++) {
            String addressLine = address.getAddressLine(i);
            System.out.println("addressLine====="+ addressLine);
                mList.add(addressLine);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 点击搜索键时隐藏键盘
     */
    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action hides the keyboard. Returning false leaves the editor's default
        // handling in place.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            KeyboardUtils.hideKeyboard(Objects.requireNonNull(getActivity()));
        }
        return false;
    }

    /**
     * The Address travels in the arguments as a Parcelable, so it is restored together with the
     * fragment.
     */
    public static ChooseAddressDialog newInstance(Address address) {
        ChooseAddressDialog fragment = new ChooseAddressDialog();
        Bundle args = new Bundle();
        args.putParcelable("address", address);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnItemClickListener(AddressSelectListener listener) {
        this.mListener = listener;
    }

    /**
     * @return dialog是否展示中
     */
    public boolean isShowing() {
        return (mDialog != null) && mDialog.isShowing();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = super.onCreateDialog(savedInstanceState);
        // Back press closes this dialog, while outside taps are turned off later in onViewCreated.
        mDialog.setCancelable(true);
        Window win = mDialog.getWindow();
        if (win != null) {
            win.setGravity(Gravity.CENTER);
        }
        return mDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.dialog_item_extra, container, false);
        view.setMinimumWidth(mScreenWidth);
        // Read before addressItemList below, which depends on it.
        address = getArguments().getParcelable("address");
        final LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(RecyclerView.VERTICAL);
        final RecyclerView recyclerView = view.findViewById(R.id.recyc_medecine);
        final ImageView iv_cancel = view.findViewById(R.id.iv_cancel);
        final TextView tv_type = view.findViewById(R.id.tv_type);
        final EditText edt_search = view.findViewById(R.id.edt_search);

        recyclerView.setLayoutManager(llm);
        // The adapter field is assigned here, before addressItemList calls notifyDataSetChanged on
        // it.
        recyclerView.setAdapter(adapter = new ChooseAddressDialog.AddressAdapter());

        // INVISIBLE hides the search field but keeps its space in the layout, and its listeners
        // stay attached.
        edt_search.setVisibility(View.INVISIBLE);

        iv_cancel.setOnClickListener(v -> onCloseClick(v));
        edt_search.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) ->
                onSearchAction(v, actionId, event)
        );

        // All three callbacks are empty, so typing does not change the list.
        edt_search.addTextChangedListener(new TextWatcher() {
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

        tv_type.setText("周边信息");

        addressItemList();
        return view;

    }

    @Override
    public void onViewCreated(@NotNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Works with setCancelable(true) in onCreateDialog: back press closes the dialog, but a
        // tap outside does not.
        Objects.requireNonNull(getDialog()).setCanceledOnTouchOutside(false);
    }

    public interface AddressSelectListener {
        void onAddressSelected(String address);
    }

}
