/*
 * Dialog that lets the user build a list of consumables for one appointment, shows their running
 * total and submits them. The list lives in a static field shared by every instance. The
 * RecyclerView adapter is built on that same list, so rows added by addItem or edited through the
 * adapter are exactly what addConsumables validates and sends. setAllPrice is static: it reads
 * that list and writes the total into the static price label, which onCreateView points at the
 * current view and onDestroyView releases. Cancel and a successful submit both clear the list; a
 * failed submit keeps it.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevex.ysg.doctor.R;
import com.taltevex.ysg.doctor.base.BaseDialogFragment;
import com.taltevex.ysg.doctor.ui.adapter.AddExtraAdapter;
import com.rest.response.ConsumablesAddDto;
import com.rest.response.NurseItemsVo;

import app.api.response.RemoteApi;
import app.helper.ToastUtils;
import app.helper.StringUtils;

import io.reactivex.Observer;

import io.reactivex.disposables.Disposable;

import app.util.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * <p>描述:添加耗材</p>
 */
public class AddExtraDialog extends BaseDialogFragment {
    private Dialog mDialog;
    private ExtraListener mListener;
    /**
     * Created in onCreateView over mList itself, so notifyDataSetChanged reflects changes made
     * directly to that list.
     */
    private AddExtraAdapter addExtraAdapter;

    /**
     * Static, so it outlives any single dialog. It is emptied only by clearAndDismiss and by a
     * successful submit, which keeps old rows out of the next dialog.
     */
    private static List<NurseItemsVo.ConsumablesItemVO> mList = new ArrayList<>();
    private static List<NurseItemsVo.ConsumablesItemVO> mListItems = new ArrayList<>();

    /**
     * Read from the arguments in onCreateView and sent as "id" together with the list.
     */
    private String appointmentId;

    /**
     * 添加一个条目
     *
     * @param view
     */
    private void addItem(View view) {
        // A new row has no consumables or number yet. Submitting before it is filled in stops at
        // the validation in addConsumables.
        NurseItemsVo.ConsumablesItemVO consumablesItemVO = new NurseItemsVo.ConsumablesItemVO();
        mList.add(consumablesItemVO);
        addExtraAdapter.notifyDataSetChanged();
    }

    /**
     * 添加耗材信息
     */
    private void addConsumables() {
        // Every row is checked before any request. The first row missing its consumables or number
        // shows a toast, and nothing is sent.
        for (NurseItemsVo.ConsumablesItemVO model : mList) {
            if (StringUtils.isEmpty(model.consumables)) {
                ToastUtils.showToast(mContext, "请选择耗材");
                return;
            }
            if (StringUtils.isEmpty(model.number)) {
                ToastUtils.showToast(mContext, "请选择耗材数量");
                return;
            }
        }
        showProgressDialog(mContext);
        Map<String, Object> params = new HashMap<>();
        params.put("id", appointmentId);
        // The list object itself goes into the map, so the request holds the rows exactly as the
        // adapter left them.
        params.put("consumablesList", mList);
        RemoteApi.getInstance().addConsumables(params, new Observer<ConsumablesAddDto>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(ConsumablesAddDto consumablesAddDto) {
                // Clearing before dismiss keeps the shared static list from carrying these rows
                // into the next dialog.
                mList.clear();
                mListener.onExtraAdded();
                dismiss();
            }

            @Override
            public void onError(Throwable e) {
                // On error the rows stay in the list and the dialog stays open, so the user can
                // retry.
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
     * 取消
     *
     * @param view
     */
    private void clearAndDismiss(View view) {
        // Cancel drops every row, including ones that were never sent.
        if (!ListUtils.isEmpty(mList)) {
            mList.clear();
        }
        dismiss();
    }

    /**
     * 确定
     *
     * @param view
     */
    private void confirmExtras(View view) {
        // With an empty list, confirm does nothing: no toast, no request and no dismiss.
        if (!ListUtils.isEmpty(mList)) {
            addConsumables();
        }
    }

    /**
     * 传递数据过来
     *
     * @param appointmentId
     * @return
     */
    public static AddExtraDialog newInstance(String appointmentId) {
        Bundle args = new Bundle();
        args.putString("appointmentId", appointmentId);
        AddExtraDialog fragment = new AddExtraDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 计算价格
     */
    @SuppressLint("SetTextI18n")
    public static void setAllPrice() {
        // The total is the sum of price times number over all rows, then divided by 100. Example:
        // rows with price "250", number "2" and price "100", number "1" give 500 + 100 = 600,
        // shown as "¥6.0".
        double PricesCount = 0.0;
        for (NurseItemsVo.ConsumablesItemVO model : mList) {
            // If any row is still incomplete, the method returns before touching the label, which
            // keeps showing the previous total.
            if (StringUtils.isEmpty(model.consumables)) {
                return;
            }
            if (StringUtils.isEmpty(model.number)) {
                return;
            }
            double price = StringUtils.multiplyDouble(Double.parseDouble(model.price), Double.parseDouble(model.number));
            PricesCount = StringUtils.addDouble(price, PricesCount);
        }

        try {
            // divideDouble declares IllegalAccessException. When it is thrown, the stack trace is
            // printed and the label is left unchanged.
            double priceDouble = StringUtils.divideDouble(PricesCount, 100.0, 3);
            // The label is null when no dialog view exists, so the total can be computed without a
            // visible dialog.
            if (tvExtraPrice != null) {
                tvExtraPrice.setText("¥" + priceDouble);
            }
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Static so that the static setAllPrice can reach it. It points at the view of the most
     * recently created dialog while that view exists.
     */
    @SuppressLint("StaticFieldLeak")
    private static TextView tvExtraPrice;


    public ExtraListener getmListener() {
        return mListener;
    }

    public boolean isShowing() {
        return mDialog != null && mDialog.isShowing();
    }


    @Override
    public void onActivityCreated(Bundle saveInstanceState) {
        Objects.requireNonNull(getDialog().getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(saveInstanceState);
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
        setCancelable(false);
        Window window = mDialog.getWindow();
        if (null != window) {
            window.setGravity(Gravity.BOTTOM);
        }
        return mDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Assigning tvExtraPrice here makes later setAllPrice calls update this dialog's label.
        View contentView = inflater.inflate(R.layout.dialog_add_extra, container);
        RecyclerView rvExtra = contentView.findViewById(R.id.rv_extra);
        TextView tvAddExtra = contentView.findViewById(R.id.tv_add_extra);

        TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
        TextView tvConfirm = contentView.findViewById(R.id.tv_confirm);
        tvExtraPrice = contentView.findViewById(R.id.tv_extra_price);


        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvExtra.setLayoutManager(layoutManager);
        // The adapter gets the shared list itself, not a copy. That is why addItem only has to add
        // to mList and then call notifyDataSetChanged.
        addExtraAdapter = new AddExtraAdapter(mContext, mList);
        rvExtra.setAdapter(addExtraAdapter);
        //添加耗材
        tvAddExtra.setOnClickListener(view -> addItem(view));
        //取消
        tvCancel.setOnClickListener(view -> clearAndDismiss(view));
        //确定
        tvConfirm.setOnClickListener(view -> confirmExtras(view));
        // Read after the click handlers are set. No click can arrive before the view is returned,
        // so confirm always sees the id.
        appointmentId = getArguments().getString("appointmentId");
        return contentView;
    }


    public void setmListener(ExtraListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onDestroyView() {
        // The static label is cleared only when it still belongs to this view. A newer dialog that
        // has already reassigned it keeps its label.
        if (getView() != null && tvExtraPrice == getView().findViewById(R.id.tv_extra_price)) {
            tvExtraPrice = null;
        }
        super.onDestroyView();
    }


    /**
     * Implemented by the host; onExtraAdded is called once the server has accepted the list.
     */
    public interface ExtraListener {
        /**
         * 确定
         */
        void onExtraAdded();

    }
}
