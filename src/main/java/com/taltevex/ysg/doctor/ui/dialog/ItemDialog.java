/*
 * Presents a centered dialog listing dictionary entries for the kind of field chosen by the type
 * argument. The tapped entry's name and code go to an ItemSelectListener, and then the dialog
 * dismisses. onCreateView reads the type, siteId and isGuoYao arguments and loads the list once
 * with an empty key; later searches come only from the keyboard search action. requestData picks
 * the source. When isGuoYao is set, or the type is neither 1 nor 5, it calls queryDicts with a
 * dictionary name chosen in getDicList. Otherwise it calls queryRouteAndSiteById with the type and
 * siteId. Each successful response replaces the shared list and refreshes the adapter.
 */
package com.taltevex.ysg.doctor.ui.dialog;

import android.app.Dialog;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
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
import com.rest.response.DicResponse;

import app.helper.DensityUtils;
import app.helper.KeyboardUtils;
import app.helper.ToastUtils;
import app.api.response.RemoteApi;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class ItemDialog extends BaseDialogFragment {
    private Dialog mDialog;
    private RecyclerView recyclerView;
    private EditText edt_search;

    private ItemSelectListener mListener;
    /**
     * Selects which dictionary is queried; getDicList and requestData list the values they handle.
     */
    public int type;

    /**
     * Switches between the two sets of dictionary names and, when false, sends types 1 and 5 to
     * the site-based query.
     */
    private boolean isGuoYao;
    /**
     * Used only by queryRouteAndSiteById; the queryDicts path ignores it.
     */
    public String siteId;


    public DicAdapter adapter;

    /**
     * Shared by DicAdapter and both response callbacks; cleared and refilled on every successful
     * response.
     */
    public List<DicResponse.Dic> list = new ArrayList<>();

    public ItemDialog() {
    }

    /**
     * isGuoYao is unboxed when passed to putBoolean, so a null value throws NullPointerException.
     */
    public static ItemDialog newInstance(int type, String siteId, Boolean isGuoYao) {
        ItemDialog fragment = new ItemDialog();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("siteId", siteId);
        args.putBoolean("isGuoYao", isGuoYao);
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
        mDialog.setCancelable(true);
        Window window = mDialog.getWindow();
        if (window != null) window.setGravity(Gravity.CENTER);
        return mDialog;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.dialog_item, container, false);

        rootView.setMinimumWidth(mScreenWidth);

        // The arguments are read here rather than in onCreate, so type, siteId and isGuoYao keep
        // their field defaults until the view is created.
        type = getArguments().getInt("type");
        siteId = getArguments().getString("siteId");
        isGuoYao = getArguments().getBoolean("isGuoYao");


        edt_search = rootView.findViewById(R.id.edt_search);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DicAdapter();
        recyclerView.setAdapter(adapter);

        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds the value DensityUtils.dp2px returns for 1.0F below every row, leaving a
                // thin gap between items.
                outRect.bottom = DensityUtils.dp2px(getActivity(), 1.0F);

            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.onDraw(c, parent, state);

            }
        });


        // Fills the list with the result for an empty key before the user types; no text watcher
        // is attached, so only the search action refreshes the list afterwards.
        requestData("");
        edt_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // The text is sent untrimmed.
                    requestData(edt_search.getText().toString());

                    KeyboardUtils.hideKeyboard(Objects.requireNonNull(getActivity()));
                }
                return false;
            }
        });


        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With the dialog cancelable from onCreateDialog, back presses close it but touches
        // outside do not.
        Objects.requireNonNull(getDialog()).setCanceledOnTouchOutside(false);
    }

    public class DicAdapter extends RecyclerView.Adapter<DicAdapter.Holder> {
        @Override
        @NotNull
        public DicAdapter.Holder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
            return new DicAdapter.Holder(LayoutInflater.from(getActivity()).inflate(R.layout.item_textview,
                    parent, false));
        }

        @Override
        public void onBindViewHolder(DicAdapter.Holder holder, int position) {

            // The click lambda captures the position at bind time; each response calls
            // notifyDataSetChanged, which rebinds the rows.
            holder.itemView.setOnClickListener((v -> onItemClicked(position, v)));
            holder.tv_name.setText(list.get(position).name);
        }

        private void onItemClicked(int position, View v) {
            // Reports the entry's code as the second value. The listener must be set before the
            // first tap, because it is called without a check.
            mListener.onItemSelected(list.get(position).name, list.get(position).code);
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


        // The mapping works out as follows. With isGuoYao, types 0, 1 and 5 give drug_frequency,
        // drug_route and drug_position. Without isGuoYao, only type 0 is mapped, to
        // ysg_drug_frequency. Any type that matches no branch keeps the empty dicType.
        String dicType = "";

        if (isGuoYao) {
            if (type == 0) {
                dicType = "drug_frequency";//频次
            } else if (type == 1) {
                dicType = "drug_route";//用法
            } else if (type == 5) {
                dicType = "drug_position";//部位
            }
        } else {
            if (type == 0) {
                dicType = "ysg_drug_frequency";//频次
            }

        }

        // This runs after the isGuoYao branch and for both of its values, so types 2 and 4 always
        // use the diagnose dictionaries; for example, type 4 with isGuoYao true ends as
        // diagnose_suffix.
        if (type == 2) {
            dicType = "diagnose_prefix";
        } else if (type == 4) {
            dicType = "diagnose_suffix";//后缀
        }


        RemoteApi.getInstance().queryDicts(key, dicType,
                new Observer<DicResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DicResponse data) {

                        // Requests here carry no sequence number, so the response that arrives
                        // last decides the list.
                        list.clear();
                        list.addAll(data.data);

                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable t) {
                        ToastUtils.showError(getActivity(), t);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void requestData(String key) {

        // Example: isGuoYao false with type 5 calls queryRouteAndSiteById("5", siteId, key), while
        // isGuoYao true with type 5 calls getDicList and queries drug_position.
        if (isGuoYao) {
            getDicList(key);

        } else {
            if (type == 1 || type == 5) {
                queryRouteAndSiteById(type + "", siteId, key);
            } else {
                getDicList(key);
            }
        }
    }

    private void queryRouteAndSiteById(String type, String siteId, String key) {

        RemoteApi.getInstance().queryRouteAndSiteById(type, siteId, key,
                new Observer<DicResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(DicResponse data) {

                        // A null response is ignored and the current list is kept.
                        if (data != null) {

                            // Exceptions thrown while refilling are caught and printed here
                            // instead of propagating out of onNext.
                            try {
                                list.clear();
                                // Only types 1 and 5 refill the list, and these are the only types
                                // requestData sends here; any other type would leave the list
                                // empty after the clear.
                                if (ItemDialog.this.type == 1) {
                                    list.addAll(data.data);
                                } else if (ItemDialog.this.type == 5) {
                                    list.addAll(data.data);
                                }
                                adapter.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                        ToastUtils.showError(getActivity(), t);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    public interface ItemSelectListener {//定义监听器，供其他类调用
        void onItemSelected(String name, String code);
    }

    public void setOnItemClickListener(ItemSelectListener listener) {

        this.mListener = listener;

    }
}
