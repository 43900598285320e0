/*
 * Presents a centered dialog with a search box above a list of sickness entries fetched through
 * RemoteApi.getSickListByHelpCode. The tapped entry's name and icdId go to an Item2SelectListener,
 * and then the dialog dismisses. Every text change starts a search with the trimmed text, and the
 * keyboard search action starts one with the untrimmed text. Searches are numbered in mSearchSeq
 * and the current subscription is held in mSearchDisposable. A newer search disposes the previous
 * one, and a late response to an older search is ignored. setOnItemClickListener must be called
 * before the user taps an item, because the tap handler calls the listener directly.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseDialogFragment;
import com.rest.response.SickListResponse;

import app.helper.ToastUtils;
import app.helper.KeyboardUtils;
import app.api.response.RemoteApi;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class Item2Dialog extends BaseDialogFragment {
    private Dialog mDialog;

    private EditText edt_search;

    private Item2SelectListener mListener;
    private SickAdapter adapter;

    /**
     * Backing data shared by the adapter and the network callbacks; each accepted response
     * replaces its whole contents.
     */
    private List<SickListResponse.Sick> list = new ArrayList<>();

    /**
     * Subscription of the newest search; it is disposed when a newer search subscribes or when the
     * view is destroyed.
     */
    private Disposable mSearchDisposable;
    /**
     * Incremented once per search; each callback compares the number it captured with this one to
     * detect that a newer search has started.
     */
    private int mSearchSeq;

    public Item2Dialog() {
    }

    public static Item2Dialog newInstance(int type) {
        Item2Dialog fragment = new Item2Dialog();
        Bundle args = new Bundle();
        args.putInt("type", type);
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


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = super.onCreateDialog(savedInstanceState);
        // Back presses still close this dialog; onViewCreated separately stops touches outside
        // from closing it.
        mDialog.setCancelable(true);
        Window window = mDialog.getWindow();
        if (window != null) window.setGravity(Gravity.CENTER);
        return mDialog;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.dialog_item2, container, false);

        // Makes the content at least as wide as the base class's mScreenWidth, so the dialog does
        // not size itself narrower than that.
        rootView.setMinimumWidth(mScreenWidth);

        int type = getArguments().getInt("type");


        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        edt_search = rootView.findViewById(R.id.edt_search);
        edt_search.setOnEditorActionListener((v, actionId, event) ->
                onSearchAction(v, actionId, event));
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SickAdapter();
        recyclerView.setAdapter(adapter);

        edt_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Searches on every edit, including deletions down to an empty string, so typing
                // "ab" starts two requests numbered 1 and 2.
                getDicList(editable.toString().trim());
            }
        });
        return rootView;
    }

    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            getDicList(edt_search.getText().toString());

            KeyboardUtils.hideKeyboard(Objects.requireNonNull(getActivity()));
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }

    @Override
    public void onViewCreated(@NotNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Objects.requireNonNull(getDialog()).setCanceledOnTouchOutside(false);
    }

    @Override
    public void onDestroyView() {
        // Disposing here stops a pending search from delivering into the adapter after the views
        // are gone.
        if (mSearchDisposable != null) {
            mSearchDisposable.dispose();
            mSearchDisposable = null;
        }
        super.onDestroyView();
    }

    public class SickAdapter extends RecyclerView.Adapter<SickAdapter.Holder> {
        @Override
        @NotNull
        public SickAdapter.Holder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
            return new SickAdapter.Holder(LayoutInflater.from(getActivity()).inflate(R.layout.item_textview,
                    parent, false));
        }

        @Override
        public void onBindViewHolder(SickAdapter.Holder holder, int position) {

            // The click lambda captures the position at bind time; notifyDataSetChanged after each
            // response rebinds every row, so positions stay in step with list.
            holder.itemView.setOnClickListener((v -> onItemClicked(position, v)));
            holder.tv_name.setText(list.get(position).name);
        }

        private void onItemClicked(int position, View v) {
            mListener.onItemSelected(list.get(position).name, list.get(position).icdId);
            dismiss();
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public class Holder extends RecyclerView.ViewHolder {

            public TextView tv_name;

            public Holder(View itemView) {
                super(itemView);
                tv_name = itemView.findViewById(R.id.text);
            }
        }
    }

    private void getDicList(String key) {
        // The number is taken before the request is made, so the callbacks below can tell whether
        // they still belong to the latest search.
        final int seq = ++mSearchSeq;


        RemoteApi.getInstance().getSickListByHelpCode(key,
                new Observer<SickListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Cancels the previous search's subscription and keeps this one as the
                        // current search.
                        if (mSearchDisposable != null) {
                            mSearchDisposable.dispose();
                        }
                        mSearchDisposable = d;
                    }

                    @Override
                    public void onNext(SickListResponse data) {
                        // Drops stale responses: if searches 1 and 2 were started, a reply to
                        // search 1 that arrives later finds 1 != 2 and returns without touching
                        // the list.
                        if (seq != mSearchSeq) {
                            return;
                        }

                        // Each response replaces the whole list instead of appending; only the
                        // response to the latest request is shown.
                        list.clear();
                        list.addAll(data.data);

                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Errors are reported for every search, including ones that a newer search
                        // has already replaced.
                        ToastUtils.showError(getActivity(), t);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    public interface Item2SelectListener {//定义监听器，供其他类调用
        void onItemSelected(String name, String icdId);
    }

    public void setOnItemClickListener(Item2SelectListener listener) {

        this.mListener = listener;

    }
}
